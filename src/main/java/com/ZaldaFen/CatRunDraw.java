/*
 * Steps through frames on a timer at a fixed position, looping them or returning null when a
 * one-shot run ends.
 */
package com.ZaldaFen;

import android.graphics.Bitmap;

import java.util.Date;

public class CatRunDraw {
	protected Bitmap[] bitmaps;
	protected float x;
	protected float y;
	protected long duration;
	protected Long lastBitmapTime;
	protected int step;
	protected boolean repeat;
	public CatRunDraw(float x, float y, Bitmap bitmap, long duration) {
		this.x = x;
		this.y = y;
		this.bitmaps = new Bitmap[] {bitmap};
		this.duration = duration;
		this.repeat = true;
		this.lastBitmapTime = null;
		this.step = 0;
	}
	public CatRunDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat) {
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
		// A null time marks a fresh start. This happens on the first call and after a repeating
		// cycle ends, and timing starts again from that call.
		if (this.lastBitmapTime == null) {
			this.lastBitmapTime = new Date().getTime();
			this.step = 0;
			ret = this.bitmaps[0];
		} else {
			long now = System.currentTimeMillis();
			// The test is strictly greater than duration, so with a duration of 100 a call exactly
			// 100 ms later still returns the current frame.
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
