/*
 * A settings screen backed by the same "wallpapersettings" preferences file the wallpaper engine
 * listens to, so changes reach a running wallpaper. It also holds preferences that open store
 * links.
 */
package com.brineria.wallpaper.winterpenguin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;

public class WallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        //Inflate the settings pane
        getPreferenceManager().setSharedPreferencesName( "wallpapersettings" );
        addPreferencesFromResource(R.xml.wallpaper_settings);
        getPreferenceManager().getSharedPreferences().
        registerOnSharedPreferenceChangeListener(this);
        
        //Set listeners for buttons
        Preference myPref = findPreference("allApps");
        myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          
          public boolean onPreferenceClick(Preference preference) {
            Uri uri = Uri.parse("market://search?q=pub:\"Example Developer\"");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            return true;
          }
        });

        ButtonPreference bestApps = (ButtonPreference) findPreference("bestApps");
        bestApps.parentSettings = this;
    }

    /**
     * Every store link here and in ButtonPreference starts through this; without an app for the
     * link nothing happens.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    
    }
    
    /**
     * Its View parameter suits an XML onClick handler.
     */
    public void showContent(View view) {
        Uri uri = Uri.parse("market://details?id=com.brineria.wallpaper.starlight");
        Intent it = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(it);
    }
}
