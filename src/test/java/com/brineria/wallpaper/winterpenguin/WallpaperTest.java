/*
 * Runs the wallpaper service and its engine under Robolectric and checks them through their fields
 * and callbacks. It covers manifest registration, resource loading, snow amount and placement,
 * time-based movement, blinking, the frame animation class, settings changes and shutdown.
 * startEngine gives the other tests in the package the system's call order, engine creation and
 * then the surface change, and flakes exist only after the surface size is set. drawBackground
 * measures time from its previous call, so tests draw once to set the clock and then use
 * SystemClock.sleep, which advances Robolectric's clock, to control the elapsed time.
 */
package com.brineria.wallpaper.winterpenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.brineria.wallpaper.winterpenguin.Wallpaper.WallpaperEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/** Starts the service and its engine in the system's order, up to the surface's size. */
	static WallpaperEngine startEngine(int width, int height) {
		Wallpaper service = Robolectric.setupService(Wallpaper.class);
		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		return engine;
	}

	/**
	 * commit writes synchronously, so the engine's reaction can be asserted on the very next line.
	 */
	static void setPreference(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("wallpapersettings", 0)
				.edit().putString(key, value).commit();
	}

	/**
	 * A canvas with no bitmap: the tests that use it need only the state changes that drawing
	 * causes.
	 */
	private final Canvas canvas = new Canvas();

	@Test
	@Config(qualifiers = "hdpi")
	public void systemStartsTheServiceAndItsEngineLoadsEverything() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo declared = app.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		// Only holders of the wallpaper bind permission may bind the service.
		assertEquals("android.permission.BIND_WALLPAPER", declared.serviceInfo.permission);
		// WallpaperInfo parses the service's meta-data, which must name the settings activity, the
		// description and the thumbnail.
		WallpaperInfo info = new WallpaperInfo(app, declared);
		assertEquals(WallpaperSettings.class.getName(), info.getSettingsActivity());
		assertEquals(app.getString(R.string.description), info.loadDescription(app.getPackageManager()));
		assertNotNull(info.loadThumbnail(app.getPackageManager()));

		Wallpaper service = Robolectric.setupService(Wallpaper.class);
		// The hdpi qualifier gives a density of 1.5.
		assertEquals(1.5f, service.density, 0);
		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		for (Bitmap b : new Bitmap[] {engine.background, engine.hat, engine.eyes, engine.blush,
				engine.snow1, engine.snow3, engine.blank}) {
			assertTrue(b.getWidth() > 0);
		}
		assertNotNull(engine.typeFace);
		assertEquals(2, engine.eyeAnim.animation.size());
		// The draw thread is already running right after engine creation, before any surface
		// exists.
		assertTrue(engine.draw.isAlive());
	}

	@Test
	public void snowAmountFollowsSnowPref() {
		WallpaperEngine engine = (WallpaperEngine)
				Robolectric.setupService(Wallpaper.class).onCreateEngine();
		// Before the surface size is known the flakes are sized but not built.
		assertEquals(25, engine.flakes.length);
		assertEquals(null, engine.flakes[0]);
		setPreference("snowPref", "Heavy");
		assertEquals(125, engine.snowAmount);
		setPreference("snowPref", "Medium");
		assertEquals(75, engine.snowAmount);
		setPreference("snowPref", "Light");
		// Returning to Light shrinks the array again, so the flake count can go down as well as
		// up.
		assertEquals(25, engine.flakes.length);
	}

	@Test
	public void rotationRebuildsSnowAndSetsLandscape() {
		WallpaperEngine engine = startEngine(480, 800);
		assertFalse(engine.isLandscape);
		// Width above height switches to landscape and rebuilds every flake for 800 x 480. A
		// flake's x may lie past the width, up to 880.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 800, 480);
		assertTrue(engine.isLandscape);
		for (WallpaperEngine.Particle p : engine.flakes) {
			assertTrue(p.x >= 0 && p.x < 880 && p.y >= 0 && p.y < 480);
		}
	}

	@Test
	public void snowMovesByElapsedTimeAndRespawnsInTheSameFrame() {
		WallpaperEngine engine = startEngine(480, 800);
		// The first draw only sets the time base, so later draws measure from here.
		engine.drawBackground(canvas);
		WallpaperEngine.Particle flake = engine.flakes[0];
		WallpaperEngine.Particle gone = engine.flakes[1];
		flake.x = 100;
		flake.y = 100;
		// 900 is past the 826 at which the next test shows a kill on an 800 px surface, so this
		// flake must die in the next update.
		gone.y = 900;
		SystemClock.sleep(30);
		engine.drawBackground(canvas);
		// Speeds are per millisecond: x falls by 30 * speedX and y rises by 30 * speedY. For
		// example, a speedY of 0.1 moves the flake 3 px down.
		assertEquals(100 - 30 * flake.speedX, flake.x, 1e-3);
		assertEquals(100 + 30 * flake.speedY, flake.y, 1e-3);
		// The flake is killed and respawned in the same draw, so the flag is already clear and the
		// flake is back above the bottom.
		assertFalse(gone.killed);
		assertTrue(gone.y < 800);
	}

	@Test
	public void particleDiesOnlyPastEitherSideOrTheBottom() {
		WallpaperEngine.Particle p = startEngine(480, 800).flakes[0];
		// Each row is x, y and the expected kill for a 480 x 800 surface. A flake survives at x
		// -24, x 505 and y 825 and dies at -26, 506 and 826, so it may drift about 25 px past the
		// sides and the bottom.
		float[][] places = {{-24, 10, 0}, {-26, 10, 1}, {505, 10, 0}, {506, 10, 1}, {10, 825, 0}, {10, 826, 1}};
		for (float[] place : places) {
			p.killed = false;
			p.x = place[0];
			p.y = place[1];
			// With zero elapsed time the position stays put, so only the bounds check decides the
			// kill.
			p.update(0);
			assertEquals(place[2] == 1, p.killed);
		}
	}

	@Test
	public void firstFrameAndLongGapsCountAsNoTime() {
		WallpaperEngine engine = startEngine(480, 800);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		engine.drawBackground(canvas);
		// The first frame counts as no time, so the full 1000 ms of touch time is left.
		assertEquals(1000, engine.touchTime);
		SystemClock.sleep(40);
		engine.drawBackground(canvas);
		assertEquals(960, engine.touchTime);
		SystemClock.sleep(1001);
		// The 40 ms gap counted normally, but this 1001 ms gap counts as nothing, so a stalled
		// draw does not eat the reaction.
		engine.drawBackground(canvas);
		assertEquals(960, engine.touchTime);
	}

	@Test
	public void eyesBlinkFor100msEvery3To7Seconds() {
		WallpaperEngine engine = startEngine(480, 800);
		WallpaperEngine.Animation eyes = engine.eyeAnim;
		// Any start time works, and the first call shows the closed eyes.
		long t = 10000;
		assertSame(engine.eyes, eyes.getNextFrame(t).getBitmap());
		for (int blink = 0; blink < 50; blink++) {
			// Each blink shows closed eyes up to 99 ms, then blank from 100 ms for a random 3000
			// to 6999 ms, then closed eyes again. Fifty rounds sample that range.
			assertSame(engine.eyes, eyes.getNextFrame(t + 99).getBitmap());
			WallpaperEngine.AnimationFrame open = eyes.getNextFrame(t + 100);
			assertSame(engine.blank, open.getBitmap());
			int wait = open.getTimeToNextFrame();
			assertTrue(wait >= 3000 && wait < 7000);
			assertSame(engine.blank, eyes.getNextFrame(t + 100 + wait - 1).getBitmap());
			t += 100 + wait;
			assertSame(engine.eyes, eyes.getNextFrame(t).getBitmap());
		}
	}

	@Test
	public void animationWrapsCompletesAndReverses() {
		WallpaperEngine engine = startEngine(480, 800);
		// A fresh animation with three frames repeats by default, so leaving the last frame wraps
		// to 0.
		WallpaperEngine.Animation a = engine.new Animation();
		WallpaperEngine.AnimationFrame f0 = engine.new AnimationFrame();
		WallpaperEngine.AnimationFrame f2 = engine.new AnimationFrame();
		a.addFrame(f0);
		a.addFrame(engine.new AnimationFrame());
		a.addFrame(f2);
		a.currentFrame = 2;
		a.updateCurrentFrame();
		assertEquals(0, a.currentFrame);

		// reverse flips the list and renumbers each frame to its new position.
		a.reverse();
		assertSame(f2, a.animation.get(0));
		assertEquals(0, f2.getFrameNumber());
		assertEquals(2, f0.getFrameNumber());

		// With auto-reverse and a completion target, reaching the end reverses the list back and
		// restarts at 0 instead of completing.
		a.setAutoReverse(true);
		a.atCompletionGoTo(engine.new Animation());
		a.currentFrame = 2;
		a.updateCurrentFrame();
		assertSame(f0, a.animation.get(0));
		assertEquals(0, a.currentFrame);
		assertFalse(a.getIsAnimationComplete());

		// Without auto-reverse, the same end marks the animation complete and keeps the last
		// index.
		a.setAutoReverse(false);
		a.currentFrame = 2;
		a.updateCurrentFrame();
		assertTrue(a.getIsAnimationComplete());
		assertEquals(2, a.currentFrame);

		WallpaperEngine.Animation once = engine.new Animation();
		once.addFrame(f0);
		// A non-repeating one-frame animation completes on its first update.
		once.setIsRepeating(false);
		once.updateCurrentFrame();
		assertTrue(once.getIsAnimationComplete());
	}

	@Test
	public void settingsChangesReachTheRunningWallpaper() {
		WallpaperEngine engine = startEngine(480, 800);
		// Changes made through the activity's preferences reach the engine at once. Its surface
		// size is already known, so all 125 new flakes are built, unlike before a surface exists.
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		((ListPreference) settings.findPreference("snowPref")).setValue("Heavy");
		((CheckBoxPreference) settings.findPreference("checkBoxHatPref")).setChecked(false);
		assertEquals(125, engine.flakes.length);
		assertNotNull(engine.flakes[124]);
		assertFalse(engine.showHat);
	}

	@Test
	public void stopEndsTheDrawThreadAndRecyclesTheBitmaps() throws Exception {
		WallpaperEngine engine = startEngine(480, 800);
		// Destroys the surface and then calls onDestroy, in the order the system uses. The thread
		// then gets up to a second to end.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
		engine.draw.join(1000);
		assertFalse(engine.draw.isAlive());
		for (Bitmap b : new Bitmap[] {engine.background, engine.hat, engine.eyes, engine.blush,
				engine.snow1, engine.snow3}) {
			assertTrue(b.isRecycled());
		}
	}
}
