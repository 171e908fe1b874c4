/*
 * Plays frames on a timer and also moves y on each frame advance, along one of two paths chosen by
 * the fly type, returning null when the path ends. nextFrameDontMove advances frames on the same
 * timer without changing y or the tick count. The single-bitmap constructor leaves the fly type at
 * 0.
 */
package com.ZaldaFen;

import android.graphics.Bitmap;

import java.util.Date;

public class CatFlyDraw {
	protected Bitmap[] bitmaps;
	protected float x;
	protected float y;
	protected long duration;
	protected Long lastBitmapTime;
	protected int step;
	protected boolean repeat;
	protected int catFlyTime=0;
	protected int catFlyType=0;
	/**
	 * 0 while rising and 1 once y has gone below 20; only the non-type-1 path reads it.
	 */
	private int cat_up_or_down=0;
	public CatFlyDraw(float x, float y, Bitmap bitmap, long duration) {
		this.x = x;
		this.y = y;
		this.bitmaps = new Bitmap[] {bitmap};
		this.duration = duration;
		this.repeat = true;
		this.lastBitmapTime = null;
		this.step = 0;
		this.cat_up_or_down = 0;
		this.catFlyTime=0;
	}
	public CatFlyDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat,int myFlyType) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		this.lastBitmapTime = null;
		this.step = 0;
		this.catFlyType = myFlyType;
		this.cat_up_or_down = 0;
		this.catFlyTime=0;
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
			if (now - this.lastBitmapTime > this.duration) {
				this.lastBitmapTime = now;
				// Counts timer ticks and is never reset, so the type 1 path runs once even when
				// the frames loop.
				this.catFlyTime++;
				// type 1: sink, then rise back and finish on the 19th tick;
				// otherwise: rise to the top, then fall until below 190
				if(this.catFlyType == 1)
				{
					// Type 1 traced: ticks 1 to 8 add 6 each (+48), ticks 9 to 11 leave y alone,
					// and ticks 12 to 18 subtract 6 each (-42). When tick 19 returns null, y is 6
					// greater than at the start.
					if(this.catFlyTime<=8)this.y+=6f;
					else if(this.catFlyTime>11&& this.catFlyTime<=18)this.y-=6f;
					else if(this.catFlyTime<=8 || this.catFlyTime>10){
						if(this.catFlyTime==19)return null;
					}
				}
				else
				{
					// Starting from y=100: seven ticks of -12 reach 16, which is under 20, so the
					// direction flips. Then 22 ticks of +8 reach 192, which is over 190, and null
					// is returned.
					if(this.cat_up_or_down==0)
					{
						this.y-=12f;
						if(this.y<20)this.cat_up_or_down = 1;
					}
					else
					{
						this.y+=8f;
						if(this.y>190)return null;
					}
				}					
				ret = this.bitmaps[this.step++];
			} else {
				ret = this.bitmaps[this.step];
			}
		}
		return ret;
	}
	
	/**
	 * Steps through the frames on the same timer as nextFrame, but leaves position and catFlyTime
	 * unchanged.
	 */
	public Bitmap nextFrameDontMove() {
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
