package com.ZaldaFen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Game screen. Its SurfaceView runs the DrawRunning loop; a touch makes the running cat jump and
 * a jumping cat throw the hook. The loop's messages bring the game-over and continue dialogs.
 */
public class NinjaCatActivity extends Activity implements SurfaceHolder.Callback {
	DrawRunning drawRunning;
	private Thread drawThread;
	private Bitmap hook;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.getData().getInt("type");
			if (type == 3) {
				gameOver();
			} else if (type == 5) {
				new AlertDialog.Builder(NinjaCatActivity.this).setTitle(R.string.pause)
						.setCancelable(false)
						.setPositiveButton(R.string.continue_game, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								drawRunning.canDoDraw = true;
								drawRunning.PlayBgSound();
							}
						}).show();
			}
		}
	};

	/**
	 * Stores the score with the current time, then offers a fresh game or the way back to the
	 * title.
	 */
	private void gameOver() {
		DbAdapter db = new DbAdapter(this);
		db.open();
		db.saveScore(drawRunning.score, getString(R.string.player),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		db.close();
		new AlertDialog.Builder(this).setTitle(R.string.game_over)
				.setMessage(getString(R.string.score, drawRunning.score))
				.setCancelable(false)
				.setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						recreate();
					}
				})
				.setNegativeButton(R.string.back_to_title, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		SurfaceView surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
		surfaceView.getHolder().addCallback(this);
		hook = BitmapFactory.decodeResource(getResources(), R.drawable.hook);
		drawRunning = new DrawRunning(surfaceView.getHolder(), mHandler, this);
		drawRunning.addCatRunAnimationDraw(new CatRunDraw(100, 190, drawRunning.ninjaCat, 50, true));
		drawRunning.PlayBgSound();
	}

	/**
	 * A running cat jumps; a jumping cat throws the hook, and the jump goes on under it. The jump
	 * counter starts from 0, since a jump that ended in a swing never reset it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && drawRunning.canDoDraw) {
			if (drawRunning.cat_type == DrawRunning.CAT_TYPE_CAT_RUN) {
				drawRunning.cat_type = DrawRunning.CAT_TYPE_CAT_JUMP;
				drawRunning.ninjaCatJumpTime = 0;
				drawRunning.play(3, 0);
				drawRunning.addCatJumpAnimationDraw(new CatJumpDraw(100, 190, drawRunning.ninjaCatJump, 50, true));
			} else if (drawRunning.cat_type == DrawRunning.CAT_TYPE_CAT_JUMP) {
				drawRunning.cat_type = DrawRunning.CAT_TYPE_CAT_CHUGOU;
				drawRunning.play(6, 0);
				drawRunning.addAnimationDraw(new AnimationDraw(100, drawRunning.cat_y, hook, 50, 1));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		drawRunning.running = true;
		drawThread = new Thread(drawRunning);
		drawThread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		drawRunning.stopDrawing();
		try {
			drawThread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The game freezes and its music stops; back on the screen the loop asks to continue.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		drawRunning.StopBgSound();
		drawRunning.canDoDraw = false;
		drawRunning.pauseButtonState = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		drawRunning.BigSound.release();
		drawRunning.soundPool.release();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		drawRunning.saveState(outState);
	}
}
