/*
 * Drives the game's frame animations by hand and checks what each nextFrame or nextMove call
 * returns and how it moves the sprite. Calls are spaced a few milliseconds apart so that frame
 * durations of 0 count as passed. Shared helpers check that a two-frame sequence ends in null or,
 * with the repeat flag set, wraps back to its first frame. The fly tests trace the swing and roll
 * paths step by step, and the house test waits out a real duration.
 */
package com.ZaldaFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The frame animations that the game loop draws, each frame asked for after its duration. */
@RunWith(RobolectricTestRunner.class)
public class AnimationDrawTest {
	/**
	 * Two distinct 1 x 1 bitmaps, so assertSame can tell which frame came back.
	 */
	private final Bitmap a = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	private final Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	private final Bitmap[] frames = { a, b };

	/**
	 * Sleeps 3 ms before asking, so the clock has moved on since the previous call and a duration
	 * of 0 has passed.
	 */
	private static <T> T later(Supplier<T> next) {
		try {
			Thread.sleep(3);
		} catch (InterruptedException e) {
		}
		return next.get();
	}

	/** The first call starts the clock on frame 0; each later one moves a frame on. */
	private void playsOnce(Supplier<Bitmap> once) {
		assertSame(a, once.get());
		assertSame(a, later(once));
		assertSame(b, later(once));
		// Past its last frame, a sequence without the repeat flag answers null, and it answers
		// null again on the next call.
		assertNull(later(once));
		assertNull(later(once));
	}

	private void startsOver(Supplier<Bitmap> repeating) {
		repeating.get();
		later(repeating);
		later(repeating);
		// The fourth call, which gives null without the repeat flag, starts over at the first
		// frame here.
		assertSame(a, later(repeating));
	}

	private void playsOnceOrRepeats(Supplier<Bitmap> once, Supplier<Bitmap> repeating) {
		playsOnce(once);
		startsOver(repeating);
	}

	@Test
	public void sequencesEndInNullOrStartOver() {
		AnimationDraw draw = new AnimationDraw(0, 0, frames, 0, false, 0);
		AnimationDraw loop = new AnimationDraw(0, 0, frames, 0, true, 0);
		playsOnceOrRepeats(draw::nextFrame, loop::nextFrame);
		CatRunDraw run = new CatRunDraw(0, 0, frames, 0, false);
		CatRunDraw runLoop = new CatRunDraw(0, 0, frames, 0, true);
		playsOnceOrRepeats(run::nextFrame, runLoop::nextFrame);
		CatJumpDraw jump = new CatJumpDraw(0, 0, frames, 0, false);
		CatJumpDraw jumpLoop = new CatJumpDraw(0, 0, frames, 0, true);
		playsOnceOrRepeats(jump::nextFrame, jumpLoop::nextFrame);
		// After the one-off jump has run out, its drawTime reads 2.
		assertEquals(2, jump.drawTime);
		CatFallDraw fall = new CatFallDraw(0, 0, frames, 0, false);
		CatFallDraw fallLoop = new CatFallDraw(0, 0, frames, 0, true);
		playsOnceOrRepeats(fall::nextFrame, fallLoop::nextFrame);
		HouseDraw house = new HouseDraw(0, 0, frames, 0, false);
		HouseDraw houseLoop = new HouseDraw(0, 0, frames, 0, true);
		playsOnceOrRepeats(house::nextFrame, houseLoop::nextFrame);
	}

	@Test
	public void bombIsAnchoredUpAndLeftAndPlaysOnce() {
		BombAnimationDraw bomb = new BombAnimationDraw(150, 120, frames, 0);
		// Made at (150, 120), the bomb reports a position 100 pixels to the left and 100 up, at
		// (50, 20).
		assertEquals(50f, bomb.getX(), 0f);
		assertEquals(20f, bomb.getY(), 0f);
		playsOnce(bomb::nextFrame);
	}

	private Bitmap[] filled(int n) {
		Bitmap[] all = new Bitmap[n];
		Arrays.fill(all, a);
		return all;
	}

	@Test
	public void swingSinksThenRisesAndEndsOnItsNineteenthTickSixPixelsLower() {
		CatFlyDraw swing = new CatFlyDraw(100, 150, filled(18), 0, true, 1);
		float lowest = 150;
		int calls = 0;
		// The call count caps the loop at 100, so a swing that never ends fails the asserts
		// instead of hanging; y grows downward, so the largest y is the lowest point.
		for (Bitmap frame = swing.nextFrame(); frame != null && calls++ < 100; frame = later(swing::nextFrame)) {
			lowest = Math.max(lowest, swing.getY());
		}
		assertEquals(19, swing.catFlyTime);
		// The lowest point, 198, is 48 below the start, and the end at 156 is 6 below it.
		assertEquals(198f, lowest, 0f);
		assertEquals(156f, swing.getY(), 0f);
	}

	@Test
	public void rollRisesByTwelveUntilUnderTwentyThenFallsByEightPastTheGround() {
		CatFlyDraw roll = new CatFlyDraw(100, 150, filled(8), 0, true, 2);
		List<Float> path = new ArrayList<Float>();
		path.add(roll.getY());
		int calls = 0;
		for (Bitmap frame = roll.nextFrame(); frame != null && calls++ < 200; frame = later(roll::nextFrame)) {
			// Only changes of y are kept, so the list holds one entry per move.
			if (roll.getY() != path.get(path.size() - 1)) {
				path.add(roll.getY());
			}
		}
		// The call that returns null has still moved y, which the loop body never sees, so that
		// last position is appended here.
		path.add(roll.getY());
		int top = path.indexOf(18f);
		// 18 is the first y under 20, since 150 minus 11 rises of 12 gives 18.
		assertEquals(11, top);
		for (int i = 1; i < path.size(); i++) {
			assertEquals(i <= top ? -12f : 8f, path.get(i) - path.get(i - 1), 0f);
		}
		// From 18, falls of 8 reach 194 after 22 steps.
		assertEquals(194f, roll.getY(), 0f);
	}

	@Test
	public void frameWithoutMoveLeavesYAlone() {
		CatFlyDraw roll = new CatFlyDraw(100, 150, frames, 0, true, 2);
		roll.nextFrameDontMove();
		assertSame(a, later(roll::nextFrameDontMove));
		assertSame(b, later(roll::nextFrameDontMove));
		// Frames advance as usual, but neither y nor the fly counter moves.
		assertEquals(150f, roll.getY(), 0f);
		assertEquals(0, roll.catFlyTime);
	}

	@Test
	public void houseMovesFourLeftOnlyOnceItsDurationHasPassed() throws Exception {
		HouseDraw house = new HouseDraw(200, 238, a, 1, 200);
		assertFalse(house.nextMove());
		assertFalse(house.nextMove());
		assertEquals(200f, house.getX(), 0f);
		Thread.sleep(250);
		assertTrue(house.nextMove());
		// Once 200 ms have passed, one call moves the house 4 to the left, and the call right
		// after returns false again.
		assertEquals(196f, house.getX(), 0f);
		assertFalse(house.nextMove());
	}
}
