/*
 * The start example: plays the wallpaper picker's part under Robolectric. It starts the service,
 * runs its engine through the system's callbacks, draws one frame to target/wallpaper.png and
 * shows the settings screen in target/settings.png. Run it with mvn -B test -Dtest=StartWallpaper.
 */
package com.brineria.wallpaper.winterpenguin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWallpaper {

	@Test
	public void start() throws Exception {
		// Starts the service and its engine in the system's order, then shows it.
		Wallpaper.WallpaperEngine engine = WallpaperTest.startEngine(480, 800);
		engine.onVisibilityChanged(true);

		// Robolectric gives the engine no surface, so the frames go onto a bitmap of its size.
		Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		for (int i = 0; i < 60; i++) {
			engine.drawBackground(canvas);
			SystemClock.sleep(30);
		}
		engine.drawBackground(canvas);
		System.out.println("Drew the wallpaper at 480 x 800 with " + engine.snowAmount + " snow flakes");
		System.out.println("Wrote " + write(frame, "wallpaper.png"));

		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference p = screen.getPreference(i);
			if (p.getKey() == null) {
				continue;
			}
			Object value = p instanceof TwoStatePreference ? ((TwoStatePreference) p).isChecked()
					: p instanceof ListPreference ? ((ListPreference) p).getValue() : "opens on a click";
			System.out.println("Settings shows " + p.getTitle() + " (" + p.getKey() + "): " + value);
		}
		View window = settings.getWindow().getDecorView();
		Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shown));
		System.out.println("Wrote " + write(shown, "settings.png"));
	}

	private static String write(Bitmap bitmap, String name) throws Exception {
		String path = "target/" + name;
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return path;
	}
}
