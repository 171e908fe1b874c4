/*
 * Runs the real game screen on the host's 480 x 320 surface and checks play as the draw loop sees
 * it: scrolling houses, a jump that lands or falls into a gap, the hook's swing and roll, coins
 * and the stored score, and pause and continue. The test starts the draw thread itself by firing
 * the surface callbacks after setup. After each test it fires surfaceDestroyed, which joins the
 * thread. The assertions read DrawRunning's fields while that thread runs, so most of them wait on
 * a condition through GameHost.waitFor, which also pumps the main looper so the loop's dialog
 * messages get handled.
 */
package com.ZaldaFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game screen as the play button opens it, with a device's surface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.ShadowGameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	private ActivityController<NinjaCatActivity> controller;
	private NinjaCatActivity game;
	private DrawRunning run;

	@Before
	public void start() {
		GameHost.mediaInfo();
		controller = Robolectric.buildActivity(NinjaCatActivity.class).setup();
		game = controller.get();
		run = game.drawRunning;
		// The surface does not call its callbacks by itself, so this is what starts the draw
		// thread.
		GameHost.surfaceCreated(game);
	}

	@After
	public void stop() {
		// Stops the loop and joins its thread so it does not run on into the next test.
		GameHost.surfaceDestroyed(game);
	}

	@Test
	public void loopStartsMusicAndScrollsHouses() {
		assertTrue(run.BigSound.isPlaying());
		// houseNum grows past 7 as the houses scroll by.
		assertTrue(GameHost.waitFor(() -> run.houseNum > 7));
		assertEquals(DrawRunning.CAT_TYPE_CAT_RUN, run.cat_type);
	}

	@Test
	public void touchJumpsAndLandsOnAHouseOrFallsPastTheScreenIntoAGap() {
		GameHost.touch(game);
		// The touch is handled at once on the main thread, so the jump state shows before any
		// frame is drawn.
		assertEquals(DrawRunning.CAT_TYPE_CAT_JUMP, run.cat_type);
		assertTrue(GameHost.waitFor(() -> run.cat_y < 120));
		assertTrue(GameHost.waitFor(() -> run.cat_type == DrawRunning.CAT_TYPE_CAT_RUN));
		// Landing sets the cat back to running, with its jump counter back at 0.
		assertEquals(0, run.ninjaCatJumpTime);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A jump from cell 8 comes down over the gap of cell 9.
		assertTrue(GameHost.waitFor(() -> run.houseNum == 12 && run.nowHouseOffset > 70));
		GameHost.touch(game);
		assertTrue(GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals(DrawRunning.CAT_TYPE_CAT_FALL, run.cat_type);
		// When the dialog shows, the cat is falling and already lower than 290 on the 320 px
		// surface.
		assertTrue(run.cat_y > 290);
	}

	@Test
	public void the25thHouseShowsTheGoodFaceAndThe80thSpeedsUp() {
		// Setting houseNum skips ahead, so the 25th and 80th houses come in quickly.
		run.houseNum = 24;
		assertTrue(GameHost.waitFor(() -> run.catBg_type == 2));
		run.houseNum = 79;
		assertTrue(GameHost.waitFor(() -> run.catBg_type == 3));
		// Past the 80th house the scroll speed is 7.
		assertEquals(7, run.offSpeed);
	}

	@Test
	public void hookInAJumpCatchesTheHighHouseThenSwingsRollsAndLands() {
		// The level's first high house is cell 4: a hook thrown as house 8 comes in reaches it.
		assertTrue(GameHost.waitFor(() -> run.houseNum == 8));
		GameHost.touch(game);
		// The first touch starts a jump, and the second, with the cat now jumping, throws the
		// hook.
		GameHost.touch(game);
		assertEquals(DrawRunning.CAT_TYPE_CAT_CHUGOU, run.cat_type);
		assertTrue(GameHost.waitFor(() -> run.cat_type == DrawRunning.CAT_TYPE_CAT_HUAXING));
		assertTrue(GameHost.waitFor(() -> run.cat_type == DrawRunning.CAT_TYPE_CAT_ROTE));
		// During the roll the cat rises above a y of 20.
		assertTrue(GameHost.waitFor(() -> run.cat_y < 20));
		assertTrue(GameHost.waitFor(() -> run.cat_type == DrawRunning.CAT_TYPE_CAT_RUN));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The next jump rises as high as the first.
		GameHost.touch(game);
		// Rising under 110 shows that the jump counter starts again from 0 after the swing.
		assertTrue(GameHost.waitFor(() -> run.cat_y < 110));
	}

	@Test
	public void coinsScoreAndAGapEndsTheGameWithTheScoreStored() {
		// A silver coin is worth 15, so this waits for the first coin.
		assertTrue(GameHost.waitFor(() -> run.score >= 15));
		assertTrue(GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals(DrawRunning.CAT_TYPE_CAT_FALL, run.cat_type);
		// Up to the gap of cell 9 the level lays nine silver and eight gold coins at the cat's height.
		assertEquals(9 * 15 + 8 * 20, run.score);
		// Game over stops the music.
		assertTrue(GameHost.waitFor(() -> !run.BigSound.isPlaying()));
		DbAdapter db = new DbAdapter(game).open();
		Cursor c = db.getAllNotes(null);
		assertTrue(c.moveToFirst());
		assertEquals(run.score, c.getInt(1));
		// The stored row holds the game's score with the default player name.
		assertEquals("Player", c.getString(2));
		c.close();
		db.close();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog shows the score through the score string.
		assertEquals("Score: " + run.score, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Play again calls recreate, and idling the looper lets the old screen be destroyed and a
		// new one built.
		shadowMainLooper().idle();
		// Play again: the screen starts over with a fresh game.
		assertTrue(game.isDestroyed());
		// The old screen's music player was released when that screen was destroyed.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(run.BigSound).getState());
		assertNotSame(game, controller.get());
		// The controller now holds the new screen, which starts at a score of 0 with the cat
		// running.
		assertEquals(0, controller.get().drawRunning.score);
		assertEquals(DrawRunning.CAT_TYPE_CAT_RUN, controller.get().drawRunning.cat_type);
	}

	@Test
	public void pauseFreezesTheGameAndSavesItsStateThenContinueResumes() throws Exception {
		assertTrue(GameHost.waitFor(() -> run.houseNum > 6));
		controller.pause();
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// The saved state carries houseNum and score under those keys.
		assertEquals(run.houseNum, state.getInt("houseNum"));
		assertEquals(run.score, state.getInt("score"));
		float offset = run.nowHouseOffset;
		Thread.sleep(100);
		// With drawing switched off, the houses have not moved 100 ms later.
		assertEquals(offset, run.nowHouseOffset, 0f);
		assertFalse(run.BigSound.isPlaying());
		controller.resume();
		// Back on screen, the loop posts the continue dialog.
		assertTrue(GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowMainLooper().idle();
		// Continue turns drawing back on and restarts the music, and then the houses move again.
		assertTrue(run.canDoDraw);
		assertTrue(run.BigSound.isPlaying());
		assertTrue(GameHost.waitFor(() -> run.nowHouseOffset != offset));
	}
}
