/*
 * Cycles frames on a timer at a fixed x, y, in the same way as the plain frame cycler, and either
 * loops or returns null when the run ends.
 */
package com.ZaldaFen;

import android.graphics.Bitmap;

import java.util.Date;

public class CatFallDraw {
	protected Bitmap[] bitmaps;
	protected float x;
	protected float y;
	protected long duration;
	protected Long lastBitmapTime;
	protected int step;
	protected boolean repeat;
	public CatFallDraw(float x, float y, Bitmap bitmap, long duration) {
		this.x = x;
		this.y = y;
		this.bitmaps = new Bitmap[] {bitmap};
		this.duration = duration;
		this.repeat = true;
		this.lastBitmapTime = null;
		this.step = 0;
	}
	public CatFallDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
	}
	
	public Bitmap nextFrame() {
		if (this.step >= this.bitmaps.length) {
			if(!this.repeat){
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
			// With three frames, frame 0 is shown from the first call until more than duration ms
			// pass, and is returned once more on the call that advances. Frame 2 is returned only
			// on the call that sets step to 3; the next call then loops or returns null.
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
