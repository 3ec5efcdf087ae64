/*
 * A live wallpaper that draws a centred face picture with an optional hat, blinking eyes, a blush
 * after a touch, and falling snow. Each engine loads its bitmaps once, reads its options from the
 * "wallpapersettings" preferences and starts a Draw thread that calls drawFrame about every 30 ms
 * while visible. Visibility, surface and offset callbacks also call drawFrame directly. drawFrame
 * locks the surface canvas and passes it to drawBackground, which moves the snow and the eye
 * animation on by the milliseconds since the last frame. Particles share the engine's Random and
 * its screen size, which is only known once onSurfaceChanged has run.
 */
package com.brineria.wallpaper.winterpenguin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Random;

public class Wallpaper extends WallpaperService {

	/**
	 * Created on the thread that builds the service and returned by getHandler; drawing here runs
	 * on the Draw thread instead.
	 */
	private final Handler mHandler = new Handler();

	boolean checksBattery = false;
	boolean checksSignal = false;
	/**
	 * Read in the engine's onCreate; without it no touch events arrive and touchTime never becomes
	 * positive, so the blush never shows.
	 */
	boolean usesTouch = true;
	/**
	 * Stays 1 until onCreate reads the default display's metrics.
	 */
	float density=1;// display density
	Display display;

	public Wallpaper() {
		super();
	}

	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		WindowManager window = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		display = window.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		density = outMetrics.density;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		// Every engine gets its own bitmaps, preference listener and drawing thread.
		return new WallpaperEngine();
	}

	/**
	 * Listens to preference changes so new options take effect while it runs.
	 */
	public class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

		Resources res;
		SharedPreferences preferences;// Shared preference manager for reading options
		Bitmap background;// All bitmaps
		Bitmap hat;
		Bitmap eyes;
		Bitmap blush;
		Bitmap snow1;
		Bitmap snow3;
		Bitmap snow2;
		Bitmap blank;

		/**
		 * drawBackground reads indexes 0 to snowAmount - 1, so the array length must match
		 * snowAmount; slots stay null until the screen width is known.
		 */
		Particle[] flakes;
		
		Typeface typeFace;//Fonts

		private final Paint mPaint = new Paint();
		private long mStartTime;
		private float mOffset;//Used to offset the screen when the user scrolls
		private float mTouchX = -1;// Touch coordinates
		private float mTouchY = -1;
		private float mCenterX;// Center of the screen
		private float mCenterY;
		private boolean mVisible;//Is the wallpaper visible right now

		/**
		 * RGB_565 has no alpha channel, so it is used only for the background, which is drawn
		 * first and needs no transparency.
		 */
		public final Bitmap.Config FAST_BITMAP_CONFIG = Bitmap.Config.RGB_565;
		Random random = new Random();

		//Animations
		Animation eyeAnim = new Animation();

		boolean isLandscape = false;// Portrait or landscape mode?

		float textWidth = 0;
		float textHeight = 0;

		int screen_height = 0;
		int screen_width = 0;

		/**
		 * elapsedRealtime of the previous drawn frame; 0 means nothing has been drawn yet.
		 */
		long last = 0;

		Draw draw = new Draw();

		//Options
		int snowAmount = 25;
		/**
		 * Milliseconds of blush left: set to maxTouchTime on a touch and lowered by each frame's
		 * elapsed time in drawBackground.
		 */
		int touchTime = 0;
		int maxTouchTime = 1000;
		boolean showHat = true;

		/**
		 * Resources must be fetched before any bitmap is loaded. The preference read at the end
		 * runs while screen_width is still 0, so it sizes flakes but leaves it empty.
		 */
		WallpaperEngine() {
			// Create a Paint to draw the lines for our drawing
			final Paint paint = mPaint;
			paint.setAntiAlias(true);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);
			res = getResources();
			
			//Load in each bitmap
			System.gc();
			// The background is drawn from its Drawable at intrinsic size into an RGB_565 bitmap;
			// the others are decoded as they are.
			background = loadBitmap(res.getDrawable(R.drawable.background), FAST_BITMAP_CONFIG);
			System.gc();
			hat = decodeBitmap(R.drawable.hat);
			System.gc();
			eyes = decodeBitmap(R.drawable.eyes_closed);
			System.gc();
			blush = decodeBitmap(R.drawable.blush);
			System.gc();
			snow1 = BitmapFactory.decodeResource(res, R.drawable.snow1);
			System.gc();
			snow3 = BitmapFactory.decodeResource(res, R.drawable.snow3);
			System.gc();
			blank = BitmapFactory.decodeResource(res, R.drawable.blank);
			System.gc();
			mStartTime = SystemClock.elapsedRealtime();

			// Load our font
			try {
				typeFace = Typeface.createFromAsset(
						Wallpaper.this.getAssets(), "fonts/ARIAL.TTF");
				mPaint.setTypeface(typeFace);
			} catch (Exception e) {

			}

			// Used to read options that the user has selected
			preferences = Wallpaper.this.getSharedPreferences(
					"wallpapersettings", Context.MODE_PRIVATE);
			preferences.registerOnSharedPreferenceChangeListener(this);
			// The handler ignores the key and rereads every option, so a null key applies the
			// current settings at startup.
			onSharedPreferenceChanged(preferences, null);

			//Add frames to eye animation
			AnimationFrame blankFrame = new AnimationFrame();
			blankFrame.setBitmap(blank);
			blankFrame.setRandomizeTimeToNextFrame(true);
			blankFrame.setBoundsForTimeToNextFrame(3000, 7000);
			AnimationFrame eyesFrame = new AnimationFrame();
			eyesFrame.setBitmap(eyes);
			eyesFrame.setTimeToNextFrame(100);
			eyeAnim.addFrame(blankFrame);
			eyeAnim.addFrame(eyesFrame);

			mPaint.setFakeBoldText(false);
			mPaint.setStrokeWidth(0f);
			mPaint.setTextSize(16f);

			//Starts animation thread
			draw.start();

		}

		//Method to load a Drawable into a Bitmap object
		public Bitmap loadBitmap(Drawable sprite, Bitmap.Config bitmapConfig) {
			int width = sprite.getIntrinsicWidth();
			int height = sprite.getIntrinsicHeight();

			Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
			Canvas canvas = new Canvas(bitmap);
			sprite.setBounds(0, 0, width, height);
			sprite.draw(canvas);

			return bitmap;
		}


		//Decode a purgeable bitmap at its full size
		private Bitmap decodeBitmap(int id) {

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, id, opts);

			BitmapFactory.Options scaledOpts = new BitmapFactory.Options();
			scaledOpts.inSampleSize = 1;
			scaledOpts.inPurgeable = true;

			return BitmapFactory.decodeResource(res, id, scaledOpts);
		}

		//Called when the user changes an option in the settings
		@Override
		public synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			showHat = sharedPreferences.getBoolean("checkBoxHatPref", true);

			//Set snow options
			String snowy = sharedPreferences.getString("snowPref", "Light");
			if (snowy.equalsIgnoreCase("Light")) {
				snowAmount = 25;
			} else if (snowy.equalsIgnoreCase("Heavy")) {
				snowAmount = 125;
			} else {
				snowAmount = 75;
			}

			flakes = new Particle[snowAmount];

			// Particle.create needs a positive range, so flakes are only built once the surface
			// width is known.
			if (screen_width > 0) {
				for (int x = 0; x < snowAmount; x++) {
					Particle p = new Particle();

					// Half the flakes spawn on the top edge: maxY - minY = 1, so y is always 0,
					// with x from 0 to 1.1 times the width. The other half spawn in a strip just
					// right of the screen, at any height. For a width of 1080, maxX is 1188.
					if (random.nextBoolean()) {
						p.minX = 0;
						p.maxX = (int) (screen_width * 1.1f);
						p.minY = 0;
						p.maxY = 1;
					} else {
						p.minX = screen_width;
						p.maxX = (int) (screen_width * 1.1f);
						p.minY = 0;
						p.maxY = screen_height;
					}

					p.minAlpha = 0.5f;
					p.maxAlpha = 1.0f;
					p.fadeSpeed = 0.001f;
					// From 0.035 to 0.07 pixels per millisecond, so about 1 to 2 pixels per 30 ms
					// frame.
					p.speedX = random.nextFloat() * 0.035f + 0.035f;
					p.speedY = random.nextFloat() * 0.035f + 0.035f;
					p.timeToLive = 10000;

					p.create();

					flakes[x] = p;
				}
			}

		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			//Only enables touch if we've registered to want to use it
			if (usesTouch) {
				setTouchEventsEnabled(true);
			}

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Ends the Draw thread and stops listening before the bitmaps are freed.
			draw.interrupt();
			preferences.unregisterOnSharedPreferenceChangeListener(this);
			// Frees the pixel memory of the loaded bitmaps when the engine goes away.
			background.recycle();
			eyes.recycle();
			hat.recycle();
			snow1.recycle();
			snow3.recycle();
			blush.recycle();
		}

		//Check when wallpaper becomes visible/invisible
		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				// Draws at once instead of waiting up to 30 ms for the Draw thread.
				drawFrame();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mCenterX = width / 2.0f;
			mCenterY = height / 2.0f;
			// The size must be stored before the flakes are rebuilt, because Particle.create and
			// the kill bounds in update read screen_width and screen_height.
			screen_height = height;
			screen_width = width;

			//Delete and rebuild snow
			for (int x = 0; x < snowAmount; x++) {

				Particle p = new Particle();

				if (random.nextBoolean()) {
					p.minX = 0;
					p.maxX = (int) (screen_width * 1.1f);
					p.minY = 0;
					p.maxY = 1;
				} else {
					p.minX = screen_width;
					p.maxX = (int) (screen_width * 1.1f);
					p.minY = 0;
					p.maxY = screen_height;
				}

				p.minAlpha = 0.5f;
				p.maxAlpha = 1.0f;
				p.fadeSpeed = 0.001f;
				p.speedX = random.nextFloat() * 0.035f + 0.035f;
				p.speedY = random.nextFloat() * 0.035f + 0.035f;
				p.timeToLive = 10000;

				p.create();

				flakes[x] = p;
			}

			//Check landscape
			if (width > height) {
				isLandscape = true;
			} else {
				isLandscape = false;
			}

			// Any failure in this first draw is ignored.
			try {
				drawFrame();
			} catch (Exception e) {

			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Stops the Draw thread from locking a surface that no longer exists.
			mVisible = false;
		}

		//Method called with user scrolls home screens
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			//Calculate offset
			mOffset = xPixels * 0.5f;
			drawFrame();
		}

		@Override
		public synchronized void onTouchEvent(MotionEvent event) {
			// Every touch event, moves included, restarts the blush at the full 1000 ms.
			touchTime = maxTouchTime;//Register the touch with a max time to show blush
			super.onTouchEvent(event);
		}

		//Thread that call drawFrame
		public class Draw extends Thread {
			@Override
			public void run() {

				while (true) {
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						// Interrupted by onDestroy: the engine is gone.
						return;
					}

					if (mVisible) {
						drawFrame();
					}
				}
			}
		}

		//Method to render a frame, displays our graphics
		void drawFrame() {
			// Called from both the Draw thread and the engine callbacks. lockCanvas returns null
			// when the surface is not available, and then nothing is drawn.
			final SurfaceHolder holder = getSurfaceHolder();//Holds the graphics to draw on

			Canvas canvas = null;//Object to draw on the surface
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					// Draw the background
					drawBackground(canvas);
				}
			} catch (Exception e) {
			} finally {
				//Ensure that we post the changes to the device
				if (canvas != null) {
					// Posts only a canvas that was actually locked, even when drawing threw.
					try {
						holder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
					}
				}
			}

		}

		//Method to actually draw our graphics
		synchronized void drawBackground(Canvas canvas) {
			// For example, with the last frame at 5000 ms and now at 5032, the snow moves by 32
			// ms. The first frame, and any gap over a second such as after being hidden, counts as
			// 0, so flakes do not jump.
			long now = SystemClock.elapsedRealtime();//Current time

			long elapsed = (now - last);//Elapsed time since last draw
			if (last == 0) {
				elapsed = 0;
			}

			//Ignore gaps longer than one second
			if (elapsed > 1000) {
				elapsed = 0;
			}

			//Update snow
			for (int x = 0; x < snowAmount; x++) {
				// A flake killed by this update is respawned in the same frame, so the count stays
				// at snowAmount.
				flakes[x].update(elapsed);
				if (flakes[x].killed) {
					flakes[x].create();
				}
			}

			//Where to draw our face elements
			float left = mCenterX - (background.getWidth() / 2);
			float top = mCenterY - (background.getHeight() / 2);

			//Draw our face and hat
			canvas.drawBitmap(background, left, top, mPaint);
			if (showHat) {
				canvas.drawBitmap(hat, left, top, mPaint);
			}

			//If the user is touching we need to draw some pretty eyes
			if (touchTime <= 0) {
				// The blink animation advances only on frames without a touch; during a touch the
				// closed-eyes bitmap is shown steadily.
				canvas.drawBitmap(eyeAnim.getNextFrame(now).getBitmap(), left, top, mPaint);
			} else {
				canvas.drawBitmap(eyes, left, top, mPaint);
			}

			//Draw the blush
			if (touchTime > 0) {
				canvas.drawBitmap(blush, left, top, mPaint);
				// At about 30 ms per frame, a 1000 ms touch shows the blush for about 33 frames;
				// touchTime may go below 0.
				touchTime -= elapsed;
			}

			//Draw snow!
			for (int x = 0; x < snowAmount; x++) {
				// Alpha is set on the shared paint for each flake, from 127 to 255, and reset to
				// 255 afterwards so the next frame's face draws opaque.
				mPaint.setAlpha(flakes[x].alpha);

				Bitmap snow;
				// type is 0 or 1, from create.
				if (flakes[x].type == 0) {
					snow = snow1;
				} else {
					snow = snow3;
				}
				canvas.drawBitmap(snow, flakes[x].x, flakes[x].y, mPaint);

			}
			mPaint.setAlpha(255);
			// Set only after drawing succeeds, so the next frame measures from this one.
			last = now;
		}

		//Animation class used to hold animation frames
		public class Animation {
			int currentFrame = 0;
			ArrayList<AnimationFrame> animation = new ArrayList<AnimationFrame>();
			Random rand = new Random();
			boolean hasNextAnimation = false;
			Animation nextAnimation;
			boolean animationComplete = false;
			boolean repeating = true;
			Animation previousAnimation;
			boolean hasPreviousAnimation = false;
			boolean reverseWhenCompleted = false;
			boolean autoReverse = false;

			/**
			 * Affects only the frames already added.
			 */
			public void setDefaultTimeToNextFrame(int wait) {
				for (AnimationFrame af : animation) {
					af.setTimeToNextFrame(wait);
				}
			}

			public boolean getIsRepeating() {
				return repeating;
			}

			public void setIsRepeating(boolean repeat) {
				this.repeating = repeat;
			}

			public boolean getIsAnimationComplete() {
				return animationComplete;
			}

			public void setIsAnimationComplete(boolean complete) {
				this.animationComplete = complete;
			}

			public boolean getHasNextAnimation() {
				return hasNextAnimation;
			}

			public void setHasNextAnimation(boolean hasNext) {
				hasNextAnimation = hasNext;
			}

			public boolean getHasPreviousAnimation() {
				return hasPreviousAnimation;
			}

			public void setHasPreviousAnimation(boolean hasPrevious) {
				this.hasPreviousAnimation = hasPrevious;
			}

			public boolean getReverseWhenCompleted() {
				return reverseWhenCompleted;
			}

			public void setReverseWhenCompleted(boolean reverse) {
				this.reverseWhenCompleted = reverse;
			}

			public boolean getAutoReverse() {
				return autoReverse;
			}

			public void setAutoReverse(boolean reverse) {
				this.autoReverse = reverse;
			}

			public Animation getNextAnimation() {
				return nextAnimation;
			}

			public Animation getPreviousAnimation() {
				return previousAnimation;
			}

			public void atCompletionGoTo(Animation next) {
				this.nextAnimation = next;
				hasNextAnimation = true;
			}

			public void atReverseGoTo(Animation previous) {
				this.previousAnimation = previous;
				hasPreviousAnimation = true;
			}

			/**
			 * The frame number comes from indexOf, which finds the first equal element, so adding
			 * one frame object twice gives both entries its first index.
			 */
			public void addFrame(AnimationFrame animationFrame) {
				animation.add(animationFrame);
				animationFrame.setFrameNumber(animation.indexOf(animationFrame));
			}

			/**
			 * Reverses the frame order, renumbers every frame and restarts at frame 0.
			 */
			public void reverse() {
				ArrayList<AnimationFrame> newAnimation = new ArrayList<AnimationFrame>();
				for (int x = (animation.size() - 1); x >= 0; x--) {
					AnimationFrame animationFrame = animation.get(x);
					newAnimation.add(animationFrame);
					animationFrame.setFrameNumber(newAnimation.indexOf(animationFrame));
				}
				animation = newAnimation;
				currentFrame = 0;
			}

			/**
			 * Swaps the next and previous targets; both has-flags end up true even if a target is
			 * null.
			 */
			public void reverseDestinations() {
				Animation currentNextAnimation = getNextAnimation();
				Animation currentPreviousAnimation = getPreviousAnimation();

				atCompletionGoTo(currentPreviousAnimation);
				atReverseGoTo(currentNextAnimation);
			}

			/**
			 * At the last frame, the list is reversed first if either reverse flag is set. Because
			 * && binds before ||, it completes when it has a next animation without autoReverse,
			 * or when it is not repeating, and stays on the last frame. Otherwise it wraps to 0,
			 * as the eye animation does.
			 */
			public void updateCurrentFrame() {
				if (currentFrame < (animation.size() - 1)) {
					currentFrame++;
				} else {
					if (autoReverse || reverseWhenCompleted) {
						reverse();
					}
					if (!autoReverse && getHasNextAnimation() || !repeating) {
						setIsAnimationComplete(true);
					} else {
						currentFrame = 0;
					}
				}
			}

			/**
			 * Throws if there are no frames. The random wait is drawn for the frame being left, so
			 * it applies the next time that frame shows. nextInt needs the high bound above the
			 * low bound. The new frame's lastTime is set to now, so its wait starts counting from
			 * this call.
			 */
			public AnimationFrame getNextFrame(long currentTime) {
				AnimationFrame currentAnimationFrame = animation.get(currentFrame);
				AnimationFrame newAnimationFrame;

				long elapsedTime = currentTime - currentAnimationFrame.getLastTime();

				if (elapsedTime >= currentAnimationFrame.getTimeToNextFrame()) {
					if (currentAnimationFrame.getRandomizeTimeToNextFrame()) {
						currentAnimationFrame.setTimeToNextFrame(rand.nextInt(currentAnimationFrame.timeToNextFrameHighBounds - currentAnimationFrame.timeToNextFrameLowBounds)
								+ currentAnimationFrame.timeToNextFrameLowBounds);
					}
					updateCurrentFrame();
					newAnimationFrame = animation.get(currentFrame);
					newAnimationFrame.lastTime = currentTime;
				} else {
					newAnimationFrame = currentAnimationFrame;
				}
				return newAnimationFrame;
			}

			/**
			 * Recycles every frame bitmap, then empties the list.
			 */
			public void reset() {
				for (AnimationFrame f : animation) {
					if (f.getBitmap() != null) {
						f.getBitmap().recycle();
					}
				}

				for (int i = 0; i < animation.size(); i++) {
					if (animation.get(i).getBitmap() != null) {
						animation.get(i).getBitmap().recycle();
					}
				}
				animation.clear();
			}

		}

		/**
		 * lastTime is set by Animation.getNextFrame when the frame becomes current. The random
		 * wait runs from the low bound, inclusive, to the high bound, exclusive.
		 */
		public class AnimationFrame {
			int frame = 0;
			int resourceID = 0;
			int timeToNextFrame = 100;
			long lastTime = 0;
			Bitmap bitmap;
			int id = 0;
			boolean randomizeTimeToNextFrame = false;
			int timeToNextFrameLowBounds = 50;
			int timeToNextFrameHighBounds = 150;

			public int getFrameNumber() {
				return frame;
			}

			public void setFrameNumber(int f) {
				this.frame = f;
			}

			public int getResourceID() {
				return resourceID;
			}

			public void setResourceID(int id) {
				this.resourceID = id;
			}

			public int getTimeToNextFrame() {
				return timeToNextFrame;
			}

			public void setTimeToNextFrame(int time) {
				this.timeToNextFrame = time;
			}

			public long getLastTime() {
				return lastTime;
			}

			public void setLastTime(long time) {
				this.lastTime = time;
			}

			public Bitmap getBitmap() {
				return bitmap;
			}

			public void setBitmap(Bitmap b) {
				this.bitmap = b;

			}

			public boolean getRandomizeTimeToNextFrame() {
				return randomizeTimeToNextFrame;
			}

			public void setRandomizeTimeToNextFrame(boolean randomize) {
				randomizeTimeToNextFrame = randomize;
			}

			public void setBoundsForTimeToNextFrame(int low, int high) {
				timeToNextFrameLowBounds = low;
				timeToNextFrameHighBounds = high;
			}
		}
		
		//Class to contain properties of a particle for snow
		class Particle {
            float x = 0;
            float y = 0;
            float alphaRatio = 1f;
            float rotation = 1f;
            int alpha = 255;
            float amount;

            float speedX = 0f;
            float speedY = 0f;
            float minSpeedX = 0f;
            float minSpeedY = 0f;
            float maxSpeedX = 0f;
            float maxSpeedY = 0f;

            float minAlpha = 0.5f;
            float maxAlpha = 1.0f;

            int type = 0;
            int minX;
            int minY;
            int maxX;
            int maxY;

            float fadeSpeed = 0.01f;
            int timeToLive = 1000;
            int timeAlive = 0;
            boolean killed = false;
            boolean killing = false;

            public void create() {
            	
                // nextInt needs maxX > minX and maxY > minY. With minX 1080 and maxX 1188, x falls
                // from 1080 to 1187. An alphaRatio of 0.5 to 1 gives an alpha of 127 to 255.
                x = random.nextInt(maxX - minX) + minX;
                y = random.nextInt(maxY - minY) + minY;
                killed = false;
                killing = false;
                timeAlive = 0;
                alphaRatio = random.nextFloat() * (maxAlpha - minAlpha) + minAlpha;
                alpha = (int) (alphaRatio * 255);
                type = random.nextInt(2);
            }

            public void update(long elapsed) {
                // With elapsed 30 and speedX 0.05, the flake moves 1.5 pixels left; y only grows,
                // so there is no check at the top.
                amount = elapsed * speedX;
                x = x - amount;
                amount = elapsed * speedY;
                y = y + amount;

                // A flake is killed once it is more than 25 pixels past either side or below the
                // bottom, so it is fully off screen before it respawns.
                if (x > (screen_width + 25) || x < -25) {
                    killed = true;
                }
                if (y > screen_height + 25) {
                    killed = true;
                }

            }
        }
	}

}
