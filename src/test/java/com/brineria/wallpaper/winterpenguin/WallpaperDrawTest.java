/*
 * Draws real frames from a started engine into bitmaps and compares their pixels with the engine's
 * own source bitmaps, so a mismatch points at placement, layering or timing rather than at image
 * content. One test checks the centring, hat, eyes, margins and a hand-placed flake, then the hat
 * setting. The other follows the touch reaction over about a second of frames.
 */
package com.brineria.wallpaper.winterpenguin;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brineria.wallpaper.winterpenguin.Wallpaper.WallpaperEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Checks the drawn pixels, so it runs with real graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperDrawTest {

	/**
	 * Each call draws one frame into a fresh bitmap, so it also advances the engine's time-driven
	 * state by the time since the previous call.
	 */
	private static Bitmap draw(WallpaperEngine engine, int width, int height) {
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		engine.drawBackground(new Canvas(frame));
		return frame;
	}

	@Test
	public void drawsCentredFaceHatEyesAndSnow() {
		// 600 x 1000 leaves 120 x 200 spare around the 480 x 800 picture, which is 60 and 100 on
		// each side.
		WallpaperEngine engine = WallpaperTest.startEngine(600, 1000);
		WallpaperEngine.Particle flake = engine.flakes[0];
		flake.x = 20;
		flake.y = 700;
		// The flake is placed left of the picture's 60 px margin and made half transparent, so the
		// pixel checked below can only come from the flake.
		flake.alpha = 128;
		Bitmap frame = draw(engine, 600, 1000);
		// The 480 x 800 picture is centred: its top-left corner lands at (60, 100).
		assertEquals(engine.background.getPixel(240, 500), frame.getPixel(300, 600));
		assertEquals(engine.hat.getPixel(240, 200), frame.getPixel(300, 300));
		Bitmap eyes = engine.eyeAnim.animation.get(engine.eyeAnim.currentFrame).getBitmap();
		assertEquals(eyes.getPixel(240, 390), frame.getPixel(300, 490));
		// (30, 300) lies in the left margin with no flake on it, so the margin stays fully
		// transparent.
		assertEquals(0, frame.getPixel(30, 300));
		assertEquals(128, Color.alpha(frame.getPixel(23, 703)));

		// Writing the preference file directly is enough. The next frame shows background where
		// the hat was, so the change reaches the engine without any call on it.
		RuntimeEnvironment.getApplication().getSharedPreferences("wallpapersettings", 0)
				.edit().putBoolean("checkBoxHatPref", false).commit();
		assertEquals(engine.background.getPixel(240, 200), draw(engine, 600, 1000).getPixel(300, 300));
	}

	@Test
	public void touchShowsBlushAndClosedEyesForOneSecond() {
		WallpaperEngine engine = WallpaperTest.startEngine(480, 800);
		draw(engine, 480, 800);
		// After 100 ms the first 100 ms blink is over, and the eye layer shows the blank bitmap.
		SystemClock.sleep(100);
		assertEquals(engine.blank.getPixel(240, 390), draw(engine, 480, 800).getPixel(240, 390));

		// A down event at any point starts the reaction; the test does not check the position
		// against the face.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		Bitmap frame = draw(engine, 480, 800);
		assertEquals(engine.blush.getPixel(240, 455), frame.getPixel(240, 455));
		assertEquals(engine.eyes.getPixel(240, 390), frame.getPixel(240, 390));
		// 35 frames of 30 ms: the blush shows while any of its 1000 ms is left at a frame's start.
		for (int frames = 0; frames < 35; frames++) {
			SystemClock.sleep(30);
			frame = draw(engine, 480, 800);
		}
		// By then 1050 ms have passed, so the mouth area shows plain background again.
		assertEquals(engine.background.getPixel(240, 455), frame.getPixel(240, 455));
	}
}
