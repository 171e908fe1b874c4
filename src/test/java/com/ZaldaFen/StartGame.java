package com.ZaldaFen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * The start example (mvn -B test -Dtest=StartGame): opens the title screen, clicks Play and lets
 * the game run on a device's surface until it is over or 8 s pass, then prints the score and saves
 * the last frame as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.ShadowGameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		GameHost.mediaInfo();
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		entry.findViewById(R.id.entry_game).performClick();
		NinjaCatActivity game = Robolectric.buildActivity(NinjaCatActivity.class,
				shadowOf(entry).getNextStartedActivity()).setup().get();
		GameHost.surfaceCreated(game);
		boolean over = GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 8000);
		GameHost.surfaceDestroyed(game);
		System.out.println("score: " + game.drawRunning.score + ", houses passed: "
				+ (game.drawRunning.houseNum - 6) + ", game over: " + over);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			GameHost.surface(game).frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
