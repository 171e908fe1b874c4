/*
 * Holds one image that slides left on a timer, or an array of frames cycled on a timer, at an x, y
 * that callers can also set. nextMove works with the single-image constructor. nextFrame needs the
 * frames array, which only the array constructor or setBitmaps fills.
 */
package com.ZaldaFen;

import android.graphics.Bitmap;

import java.util.Date;

public class HouseDraw {

	protected Bitmap singleBitmaps;
	protected float x;
	protected float y;
	protected long duration;
	protected Long lastBitmapTime;
	protected int step;
	protected boolean repeat;
	protected int house_type;
	protected Bitmap[] bitmaps;

	public HouseDraw(float x, float y, Bitmap bitmap, int type, long duration) {
		this.x = x;
		this.y = y;
		this.singleBitmaps = bitmap;
		this.repeat = true;
		this.lastBitmapTime = null;
		this.duration = duration;
		this.house_type = type;
		this.step = 0;
	}

	/**
	 * The first call only starts the clock and returns false. After that, a call moves x 4 to the
	 * left and returns true once more than duration ms have passed since the last move. With
	 * duration 50 and calls every 20 ms, moves happen at 60 ms, 120 ms and so on.
	 */
	public boolean nextMove() {
		boolean ret = false;
		if (this.lastBitmapTime == null) {
			this.lastBitmapTime = new Date().getTime();
		} else {
			long now = System.currentTimeMillis();
			if (now - this.lastBitmapTime > this.duration) {
				this.lastBitmapTime = now;
				this.x -= 4f;
				ret = true;
			}
		}
		return ret;
	}

	public HouseDraw(float x, float y, Bitmap[] bitmaps, long duration,
			boolean repeat) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
	}

	public Bitmap nextFrame() {
		// Reads bitmaps.length, so with the single-image constructor setBitmaps must be called
		// first.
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

	public Bitmap[] getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public Bitmap getSingleBitmaps() {
		return singleBitmaps;
	}

	public void setSingleBitmaps(Bitmap singleBitmaps) {
		this.singleBitmaps = singleBitmaps;
	}
}
