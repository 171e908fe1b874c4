/*
 * Cycles through an array of frames on a timer and returns the frame to draw at a fixed x, y. Each
 * nextFrame call compares the clock with the time of the last advance, so the caller must call it
 * on every draw for the animation to move on.
 */
package com.ZaldaFen;

import android.graphics.Bitmap;

import java.util.Date;

public class AnimationDraw {
	protected Bitmap[] bitmaps;
	protected float x;
	protected float y;
	protected long duration;
	protected Long lastBitmapTime;
	protected int step;
	protected boolean repeat;
	protected int type = 0;
	protected int pichuaiziTime = 0;

	public AnimationDraw(float x, float y, Bitmap bitmap, long duration,
			int mytype) {
		this.x = x;
		this.y = y;
		this.bitmaps = new Bitmap[] { bitmap };
		this.duration = duration;
		this.repeat = true;
		this.lastBitmapTime = null;
		this.step = 0;
		this.type = mytype;
	}

	public AnimationDraw(float x, float y, Bitmap[] bitmaps, long duration,
			boolean repeat, int mytype) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		this.type = mytype;
	}

	public Bitmap nextFrame() {
		// Past the last frame, a one-shot animation returns null; a repeating one clears the timer
		// so the branch below restarts at frame 0.
		if (this.step >= this.bitmaps.length) {
			if (!this.repeat) {
				return null;
			}
			this.lastBitmapTime = null;
		}
		Bitmap ret;
		if (this.lastBitmapTime == null) {
			this.lastBitmapTime = new Date().getTime();
			this.step = 0;
			ret = this.bitmaps[0];

		} else {
			long now = System.currentTimeMillis();
			if (now - this.lastBitmapTime > this.duration) {
				this.lastBitmapTime = now;
				ret = this.bitmaps[this.step++];

			} else {
				ret = this.bitmaps[this.step];
			}
		}
		return ret;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}
}
