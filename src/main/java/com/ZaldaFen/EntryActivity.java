/*
 * Runs the full-screen title screen. It moves the play button to the right to suit the screen
 * width and loops the title music; a tap stops the music, plays a short sound and opens
 * NinjaCatActivity. The music stops in onPause and starts again with a new player in onResume, and
 * onDestroy releases the player and the sound pool. An ad view fades in, and its listener asks for
 * a new ad after every success and every failure.
 */
package com.ZaldaFen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;

import java.util.HashMap;

public class EntryActivity extends Activity {
	/**
	 * The width the layout was built for; onCreate replaces it with the real screen width.
	 */
	private float width = 480f;
	MediaPlayer BigSound;
    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundPoolMap;
    /**
     * The ratio of current to maximum music volume, for example 9 of 15 gives 0.6; play() uses it
     * for both channels.
     */
    float streamVolume;

	private ImageButton playButton;
	private DisplayMetrics dm;
	public AdView ad;

	/**
	 * Creates a new looping player at 0.8 volume each call and releases the previous BigSound.
	 */
	public void PlayBgSound() {
		if (BigSound != null)
			BigSound.release();
		BigSound = MediaPlayer.create(EntryActivity.this, R.raw.snd_titlebg);
		if (BigSound != null) {
			if (BigSound.isPlaying() == false) {
				BigSound.setVolume(0.8f, 0.8f);
				BigSound.setLooping(true);
				BigSound.start();
			}
		} else {
			BigSound = MediaPlayer.create(EntryActivity.this, R.raw.snd_titlebg);
			if (BigSound.isPlaying() == false) {
				BigSound.setVolume(0.8f, 0.8f);
				BigSound.setLooping(true);
				BigSound.start();
			}
		}

	}

	/**
	 * stop() is called only while playing. onResume starts the music again with a new player.
	 */
	public void StopBgSound() {
		if (BigSound != null && BigSound.isPlaying() == true)
			BigSound.stop();
	}

	public void play(int sound, int uLoop) {  
		// sound is a key of soundPoolMap, not a pool id. uLoop 0 plays the sound once, at priority
		// 1 and normal rate 1f. A missing key makes get return null, and unboxing it throws.
		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1,uLoop, 1f);
    }
	
	private View.OnClickListener enter_game = new View.OnClickListener() {
		public void onClick(View v) {
			StopBgSound();
			play(1, 0);
			Intent it = new Intent();
			it.setClass(EntryActivity.this, NinjaCatActivity.class);
			startActivity(it);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.entry);
		playButton = (ImageButton) findViewById(R.id.entry_game);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		Log.e("width", "=" + width);
		Log.e("width", "=" + (width / 480f));
		if (width == 480.0) {
			Log.e("width", "=480.0" + (width == 480.0));
		} else {
			// Scales the 275 offset to the screen. At 720 px wide, 720/480*275 = 412.5; minus 275
			// is 137.5, cast to 137, plus 10 gives a left padding of 147.
			playButton.setPadding((int) ((width / 480f * 275f) - 275f) + 10, 0,
					0, 0);
		}
		playButton.setOnClickListener(enter_game);
		// PlayBgSound releases this player and creates its own, so the music plays at 0.8, not
		// 1.0.
		BigSound = MediaPlayer.create(EntryActivity.this, R.raw.snd_titlebg);
		BigSound.setVolume(1.0f, 1.0f);
		PlayBgSound();
		
		// Allows up to 100 streams at once. Key 1 is the only sound loaded, and SoundPool loads in
		// the background, so a tap before loading finishes may play nothing.
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		AudioManager mgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		soundPoolMap.put(1, soundPool.load(this, R.raw.snd_ropecatch, 1));
		

		ad = (AdView) findViewById(R.id.ad);
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		setAd();
		ad.setAdListener(new LunarLanderListener());

	}
	
	public void setAd() {
		ad.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(400);
		// fillAfter keeps the view fully opaque after the 400 ms fade, and the accelerate
		// interpolator makes the fade start slowly.
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		ad.startAnimation(animation);
	}

	/**
	 * Every callback calls requestFreshAd, so requests keep going after both successes and
	 * failures; the two receive callbacks also replay the fade-in.
	 */
	private class LunarLanderListener extends SimpleAdListener {
		@Override
		public void onFailedToReceiveAd(AdView adView) {
			super.onFailedToReceiveAd(adView);
			Log.d("ad", "=" + ad);
			ad.requestFreshAd();
			Log.d("Lunar", "onFailedToReceiveAd");
		}

		@Override
		public void onFailedToReceiveRefreshedAd(AdView adView) {
			super.onFailedToReceiveRefreshedAd(adView);
			ad.requestFreshAd();
			Log.d("Lunar", "onFailedToReceiveRefreshedAd");
		}

		@Override
		public void onReceiveAd(AdView adView) {
			super.onReceiveAd(adView);
			Log.d("Lunar", "onReceiveAd");
			setAd();
			ad.requestFreshAd();
		}

		@Override
		public void onReceiveRefreshedAd(AdView adView) {
			super.onReceiveRefreshedAd(adView);
			setAd();
			ad.requestFreshAd();
			Log.d("Lunar", "onReceiveRefreshedAd");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BigSound.release();
		soundPool.release();
		Log.e(getClass().getName(), "onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here lets onResume see a player that is not playing and start a new one.
		StopBgSound();
		Log.e(getClass().getName(), "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume after onCreate the music is already playing, so nothing restarts.
		if (!BigSound.isPlaying())
			PlayBgSound();
		Log.e(getClass().getName(), "onResume");
	}
}
