/*
 * Drives the preference activity directly. It reads and toggles its options, clicks its list rows
 * and dialog buttons, and checks the view intent that each click starts. Options must land in the
 * wallpapersettings preference file that the engine reads. Rows are found by preference key and
 * buttons by their text, so the tests do not depend on row order. Each check consumes one started
 * intent, in order.
 */
package com.brineria.wallpaper.winterpenguin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

	/**
	 * JUnit builds a new instance for each test method, so each test gets a fresh activity and no
	 * started intent or dialog carries over.
	 */
	private final WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();

	/**
	 * Returns the adapter position of the preference with this key, searching every row. An absent
	 * key fails with the key as the message.
	 */
	private int row(String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				return i;
			}
		}
		throw new AssertionError(key);
	}

	/**
	 * Takes the oldest started activity not yet checked, so calls must match clicks one for one.
	 * With no click pending, started is null and the test fails on getAction.
	 */
	private void assertOpensStore(String uri) {
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(uri, started.getDataString());
	}

	@Test
	public void optionsAreStoredInWallpaperSettings() {
		CheckBoxPreference hat = (CheckBoxPreference) settings.findPreference("checkBoxHatPref");
		ListPreference snow = (ListPreference) settings.findPreference("snowPref");
		// The defaults are the hat shown and Light snow, with exactly three entry values in this
		// order.
		assertTrue(hat.isChecked());
		assertEquals("Light", snow.getValue());
		assertArrayEquals(new CharSequence[] {"Light", "Medium", "Heavy"}, snow.getEntryValues());
		hat.setChecked(false);
		// Reading with a default of true proves that the false came from the toggle.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("wallpapersettings", 0)
				.getBoolean("checkBoxHatPref", true));
	}

	@Test
	public void allAppsSearchesThePublisher() {
		// Clicks the row through the list with no view, as a tap on the row would.
		settings.getListView().performItemClick(null, row("allApps"), 0);
		assertOpensStore("market://search?q=pub:\"Example Developer\"");
	}

	@Test
	public void bestAppsButtonsOpenTheirStorePages() {
		settings.getListView().performItemClick(null, row("bestApps"), 0);
		// The row opens a dialog, and its buttons are found by their visible text in the newest
		// dialog's window.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		String[][] buttons = {
				{"Panda Chub", "market://details?id=com.tokyopop.wallpaper.panda"},
				{"Lucky Star", "market://details?id=com.brineria.wallpaper.moonbun"},
				{"Hippo Moon", "market://details?id=com.brineria.wallpaper.sleepyhippo"},
				{"Sleepy Panda", "market://details?id=com.brineria.wallpaper.sleepypanda"}};
		for (String[] button : buttons) {
			ArrayList<View> found = new ArrayList<View>();
			dialog.findViewsWithText(found, button[0], View.FIND_VIEWS_WITH_TEXT);
			// Takes the first view whose text matches. Each click must start its own store page
			// before the next button is tried.
			found.get(0).performClick();
			assertOpensStore(button[1]);
		}
	}

	@Test
	public void showContentButtonOpensStarlight() {
		ListView list = settings.getListView();
		// The last row's own view is built and clicked, so the click goes to that view itself
		// rather than through the list's item click.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		assertOpensStore("market://details?id=com.brineria.wallpaper.starlight");
	}
}
