package com.ZaldaFen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.function.BooleanSupplier;

/**
 * The host's part that a device gives and Robolectric lacks: media info for MediaPlayer, a surface
 * whose canvas comes at a display's pace, its callbacks, and touches on the screen.
 */
public class GameHost {
	@Implements(SurfaceView.class)
	public static class ShadowGameSurface extends ShadowSurfaceView {
		private final Surface surface = new Surface();

		@Implementation
		protected SurfaceHolder getHolder() {
			return surface;
		}
	}

	/** A 480 x 320 surface; lockCanvas waits about one frame of a 60 Hz display. */
	public static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		public final Bitmap frame = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas(Rect dirty) {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
			}
			return new Canvas(frame);
		}
	}

	public static void mediaInfo() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	public static Surface surface(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (Surface) ((SurfaceView) content.getChildAt(0)).getHolder();
	}

	public static void surfaceCreated(Activity activity) {
		Surface surface = surface(activity);
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
		}
	}

	public static void surfaceDestroyed(Activity activity) {
		Surface surface = surface(activity);
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceDestroyed(surface);
		}
	}

	public static void touch(Activity activity) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 160, 0));
	}

	/** Runs the main looper until the condition holds; false after 10 s. */
	public static boolean waitFor(BooleanSupplier condition) {
		return waitFor(condition, 10000);
	}

	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.nanoTime() + ms * 1_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				return false;
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
			}
		}
		return true;
	}
}
