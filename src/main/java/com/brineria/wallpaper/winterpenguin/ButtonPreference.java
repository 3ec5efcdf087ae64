/*
 * Builds a settings dialog that shows a scrollable column of four rows, each a thumbnail image
 * beside a button. Each button's click sends an ACTION_VIEW intent for a market: URI through the
 * owning WallpaperSettings, so parentSettings has to be set before any button is clicked. The
 * preference stores no value, and its bind and initial-value hooks only defer to DialogPreference.
 */
package com.brineria.wallpaper.winterpenguin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ButtonPreference extends DialogPreference {
	
	/**
	 * Context from the constructor, used to create every view in the dialog.
	 */
	private Context mContext;
	/**
	 * Namespace URI of android: attributes, used to read the dialogMessage and text attributes
	 * from the XML declaration.
	 */
	private static final String androidns="http://schemas.android.com/apk/res/android";

	/**
	 * Set by the owning screen; each button's click handler launches its intent through it.
	 */
	WallpaperSettings parentSettings;
	private String mDialogMessage, mSuffix;
	

	public ButtonPreference(Context context, AttributeSet attrs) { 
		super(context,attrs); 
		mContext = context;
		// Non-persistent: the preference writes nothing to shared preferences, so opening the
		// dialog or clicking a button leaves no saved value.
		setPersistent(false);
		
		// getAttributeValue returns null when the attribute is absent from the XML, so both fields
		// may be null.
		mDialogMessage = attrs.getAttributeValue(androidns, "dialogMessage");
		mSuffix = attrs.getAttributeValue(androidns, "text");
	} 

	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	
	@Override 
	protected View onCreateDialogView() { 
		// The ScrollView wraps the column so all four rows stay reachable on short screens.
		ScrollView sv = new ScrollView(mContext);
		LinearLayout layout = new LinearLayout(mContext); 
		layout.setOrientation(LinearLayout.VERTICAL); 
		layout.setPadding(6,6,6,6); 
		
		LinearLayout l1 = new LinearLayout(mContext);
		l1.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView i1 = new ImageView(mContext);
		i1.setBackgroundResource(R.drawable.pandamini);
		l1.addView(i1);
		
		button1 = new Button(mContext);
		button1.setText("Panda Chub");
		// One LayoutParams object is reused for all four buttons. With weight 1.0 and wrap-content
		// width, each button takes the row width left beside its image, and fill-parent height
		// matches the row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT,
				1.0f
				);
		button1.setLayoutParams(params);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A market: URI opens the store listing; without an app that handles this scheme
				// WallpaperSettings.startActivity does nothing.
				Uri uri = Uri.parse("market://details?id=com.tokyopop.wallpaper.panda");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				parentSettings.startActivity(it);
			}});
		l1.addView(button1);
		
		LinearLayout l2 = new LinearLayout(mContext);
		l2.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView i2 = new ImageView(mContext);
		i2.setBackgroundResource(R.drawable.luckymini);
		l2.addView(i2);
		
		button2 = new Button(mContext);
		button2.setText("Lucky Star");
		button2.setLayoutParams(params);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id=com.brineria.wallpaper.moonbun");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				parentSettings.startActivity(it);
			}});
		l2.addView(button2);
		
		LinearLayout l3 = new LinearLayout(mContext);
		l3.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView i3 = new ImageView(mContext);
		i3.setBackgroundResource(R.drawable.hippomini);
		l3.addView(i3);
		
		button3 = new Button(mContext);
		button3.setText("Hippo Moon");
		button3.setLayoutParams(params);
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id=com.brineria.wallpaper.sleepyhippo");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				parentSettings.startActivity(it);
			}});
		l3.addView(button3);
		
		LinearLayout l4 = new LinearLayout(mContext);
		l4.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView i4 = new ImageView(mContext);
		i4.setBackgroundResource(R.drawable.sleepypandamini);
		l4.addView(i4);
		
		button4 = new Button(mContext);
		button4.setText("Sleepy Panda");
		button4.setLayoutParams(params);
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id=com.brineria.wallpaper.sleepypanda");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				parentSettings.startActivity(it);
			}});
		l4.addView(button4);
		
		// Rows are added top to bottom in this order. A ScrollView takes only one direct child, so
		// the rows go into the inner layout.
		layout.addView(l1);
		layout.addView(l2);
		layout.addView(l3);
		layout.addView(l4);
		sv.addView(layout);
		return sv; 
	} 
	
	@Override 
	protected void onBindDialogView(View v) { 
		super.onBindDialogView(v); 
	} 
	
	/**
	 * Only defers to DialogPreference; with persistence off there is no stored value to restore.
	 */
	@Override 
	protected void onSetInitialValue(boolean restore, Object defaultValue) { 
		super.onSetInitialValue(restore, defaultValue);
	} 
}
