/*
 * Opens the title screen through Robolectric's full create, start and resume setup and checks its
 * window, the play button's padding, the music and the ad. It also checks what the play button
 * does, that closing the screen releases the music player, and how failed ad requests repeat.
 * Media info is set first so the looping music can be prepared.
 */
package com.ZaldaFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.admob.android.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The title screen on an 800 px wide screen, as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EntryActivityTest {
	private ActivityController<EntryActivity> controller;
	private EntryActivity entry;

	@Before
	public void open() {
		// Gives each media source a 60 s duration, so Robolectric's MediaPlayer can prepare and
		// play the music.
		GameHost.mediaInfo();
		controller = Robolectric.buildActivity(EntryActivity.class).setup();
		entry = controller.get();
	}

	@Test
	public void opensFullScreenWithPaddedPlayButtonLoopingMusicAndTheAd() {
		assertTrue(entry.BigSound.isPlaying());
		assertTrue(entry.BigSound.isLooping());
		assertTrue((entry.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The test expects a left padding of 193 on this 800 dp wide landscape screen.
		assertEquals(193, entry.findViewById(R.id.entry_game).getPaddingLeft());
		assertEquals(View.VISIBLE, entry.ad.getVisibility());
		assertTrue(entry.ad.getAnimation().getFillAfter());
	}

	@Test
	public void playStopsTheMusicClicksAndOpensTheGame() {
		entry.findViewById(R.id.entry_game).performClick();
		assertFalse(entry.BigSound.isPlaying());
		// The click plays the rope-catch sound from the SoundPool.
		assertTrue(shadowOf(entry.soundPool).wasResourcePlayed(R.raw.snd_ropecatch));
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(NinjaCatActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void closingTheTitleReleasesItsMusic() {
		controller.pause().stop().destroy();
		// Destroying the screen releases its MediaPlayer, which leaves it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(entry.BigSound).getState());
	}

	@Test
	public void aFailedAdRequestAsksAgain() {
		// Idling for three request delays gives three logs under the tag Lunar, one per failed
		// request, which holds only if each failure asks for a new ad.
		shadowMainLooper().idleFor(Duration.ofMillis(3 * AdView.REQUEST_DELAY));
		assertEquals(3, ShadowLog.getLogsForTag("Lunar").size());
	}
}
