/*
 * Plays the given frames once, with the draw point moved 100 up and left.
 */
package com.ZaldaFen;

import android.graphics.Bitmap;

public class BombAnimationDraw extends AnimationDraw {
	public BombAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration) {
		super(x - 100, y - 100, bitmaps, duration, false, 0);
	}

}
