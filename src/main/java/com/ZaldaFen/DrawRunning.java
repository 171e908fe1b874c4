/*
 * Runs the game loop of a side-scrolling runner on a SurfaceHolder. The constructor loads sounds,
 * bitmaps and the level strings. run() then locks a canvas, calls doDraw and posts the frame for
 * as long as the volatile running flag stays true; the constructor does not set that flag. Each
 * doDraw frame scrolls the house and coin windows by offSpeed, works out the cell under the cat,
 * collects coins whose height meets cat_y, and advances five animation lists in a fixed order. The
 * cat's state lives in cat_type, and the run, jump, fly and fall loops hand control to one another
 * by changing it and queuing the next animation through the add methods, which only touch buffer
 * lists guarded by this. Game events reach the UI as Bundles sent to mHandler by setState, and
 * saveState copies the scalar progress fields into a Bundle.
 */
package com.ZaldaFen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds all game state as mutable fields that doDraw reads and writes on the drawing thread; the
 * public fields can also be changed by other code between frames.
 */
public class DrawRunning implements Runnable {
	// 游戏里用到的图片
	private Bitmap background;// 背景图片

	/**
	 * Index 0 is drawn for a houseState of 1 at y 238, and index 1 for a houseState of 2 at y 25.
	 */
	public Bitmap[] houseBitmaps;
	/**
	 * Two frames given to the CatFallDraw that is queued when the cat drops into a gap.
	 */
	public Bitmap[] catFall;
	/**
	 * Each of the nine fly images fills two consecutive slots, so the array holds 18 entries.
	 */
	public Bitmap [] ninjaCat_Fly;
	/**
	 * Roll frames for the type 2 CatFlyDraw, which is queued when the type 1 fly animation runs
	 * out of frames.
	 */
	public Bitmap [] ninjaCat_Rote;

	public Bitmap[] ninjaCat;//猫平跑

	/**
	 * Four frames queued at the hook's position when it catches a high house.
	 */
	public Bitmap[] explote;
	/**
	 * Star frames shown at x 75 when a silver coin is collected, with star_g as the gold
	 * counterpart.
	 */
	public Bitmap[] star_s;//silver
	public Bitmap[] star_g;//gold

	/**
	 * Indexed by digit value and drawn 15 px apart from x 35 to show the score.
	 */
	private Bitmap[] number_bitmap;
	private Bitmap[] high_number_bitmap;
	/**
	 * A single frame, cropped to 60 by 52 from the top-left of the source image.
	 */
	public Bitmap[] ninjaCatJump;
	/**
	 * Index 0 is the silver coin for states "1" to "6", and index 1 is the gold coin for states
	 * "a" to "f"; index 1 also serves as the score icon.
	 */
	public Bitmap[] coin;
	/**
	 * Index 0 is a fixed bar, and index 1 is a marker drawn at x houseNum+2, so it moves one pixel
	 * for every house passed.
	 */
	private Bitmap[] banner;
	/**
	 * In doDraw, 0 and 5 are drawn on every frame. Index 1 is the idle backdrop, 2 is shown after
	 * every 25 houses, 3 shakes during a speed-up, and 4 shakes after the cat falls.
	 */
	private Bitmap[] background_cat;

	  // 要使用的声音
	public SoundPool soundPool;
	// 记录声音的ID和声音资源的键值对
	public HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Looping background music; PlayBgSound releases and replaces this player on each call.
	 */
	MediaPlayer BigSound;
	// 记录当前音量
	float streamVolume;
	
	// 当前draw的猫背景时的type 区别装背景
	public int catBg_type = 1;
	//catbg更换时候的倒数截至时间
	public int drawBgTime = 0;
	
	/**
	 * This holds the houseState cell under the cat: 0 makes a running cat fall, and 1 lets a jump or
	 * roll land.
	 */
	public int  cat_under_foot = 1;
	
	/**
	 * Values for cat_type. doDraw sets RUN, JUMP-exit, FALL, HUAXING when the hook catches a
	 * house, and ROTE when the fly frames end.
	 */
	public static int CAT_TYPE_CAT_RUN = 1;
	public static int CAT_TYPE_CAT_JUMP = 2;
	public static int CAT_TYPE_CAT_FALL = 3;
	public static int CAT_TYPE_CAT_HUAXING = 4;
	public static int CAT_TYPE_CAT_ROTE = 5;
	public static int CAT_TYPE_CAT_CHUGOU = 6;
	
	/**
	 * Frame counter for the jump arc: frames 1 to 12 rise 7 px each, 13 to 15 hang, and later
	 * frames fall 9 px each. It is reset to 0 only on a landing.
	 */
	public int ninjaCatJumpTime = 0;
	
	/**
	 * Read by every cat loop in doDraw to decide which animation stays alive.
	 */
	public int cat_type = CAT_TYPE_CAT_RUN;
	
		//猫的y 用做和硬币y比较
	public int cat_y = 190;
	public int cat_x;
	
	//游戏的地图速度
		public int offSpeed = 6;
	
	//每隔coinPoint个单位,硬币系列集合一个
	public  float coinPoint = 24;
	//每隔 housePoint个单位, 房子系列集合一个
	public  float housePoint = -155;
	//到现在为止,硬币已经偏移了多少个单位
	public  float nowCoinOffset = 0;
	//到现在为止,已经实例化了多少个硬币系列
	public  int coinNum = 25;
	//到现在为止,房子已经偏移了多少单位
	public float nowHouseOffset = 0;
	//到现在为止,屏幕里已经画出了多少房子
	public int houseNum = 0;
	//得分情况，金银币
	public int score = 0;
	//剧情中断时不能软件可以操作
	public boolean canDoDraw = true;
	//false没被按下true被按下
	public boolean pauseButtonState = false;
	
	/**
	 * Also used as the lock in run, setState and saveState, so those calls never interleave with a
	 * frame being drawn.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * Live effect list. Type 1 entries follow the hook path, type 3 entries scroll with the map,
	 * and other types are drawn in place.
	 */
	private List<AnimationDraw> animationDraws;
	// 保存AnimationDraw的缓冲集合
	private List<AnimationDraw> buffers;
	
	/**
	 * Each animation kind has a live list that only doDraw iterates and a buffer that the add
	 * methods fill under the this lock.
	 */
	private List<CatRunDraw> catRunAnimationDraws;
	private List<CatRunDraw> catRunBuffers;

	private List<CatJumpDraw> catJumpAnimationDraws;
	private List<CatJumpDraw> catJumpBuffers;

	private List<CatFlyDraw> catFlyAnimationDraws;
	private List<CatFlyDraw> catFlyBuffers;
	
	private List<CatFallDraw> catFallAnimationDraws;
	private List<CatFallDraw> catFallBuffers;
	
	// 控制游戏是否继续
	public volatile boolean running;
	/**
	 * Receives the Bundles built by setState.
	 */
	private Handler mHandler;
	private Context gameContext;
	/**
	 * One single-character string per coin slot, flattened from coin_arr. "0" is empty, "1" to "6"
	 * are silver coins from low to high, and "a" to "f" are gold coins; a slot becomes "0" once it
	 * is collected.
	 */
	private String[] coinState;

	// 关卡地图数据
	public String[] house_arr;
    /**
     * One digit per house slot, flattened from house_arr: 0 is a gap, 1 a low house and 2 a high
     * house the hook can catch.
     */
    private int[] houseState;
    public String[] coin_arr;

	private SQLiteDatabase mDb;
	private DbAdapter ninjaCatDbHelper;
	private Cursor mScoreCursor;

	public DrawRunning(SurfaceHolder surfaceHolder, Handler mHandler,
			Context gameContext) {
		// 获取控件
		this.surfaceHolder = surfaceHolder;
		// 实例化animationDraws
		this.animationDraws = new ArrayList<AnimationDraw>();
		// 实例化buffers
		this.buffers = new ArrayList<AnimationDraw>();

		this.catRunAnimationDraws = new ArrayList<CatRunDraw>();
		this.catRunBuffers = new ArrayList<CatRunDraw>();

		this.catJumpAnimationDraws = new ArrayList<CatJumpDraw>();
		this.catJumpBuffers = new ArrayList<CatJumpDraw>();

		this.catFlyAnimationDraws = new ArrayList<CatFlyDraw>();
		this.catFlyBuffers = new ArrayList<CatFlyDraw>();

		this.catFallAnimationDraws = new ArrayList<CatFallDraw>();
		this.catFallBuffers = new ArrayList<CatFallDraw>();

		this.mHandler = mHandler;
		this.gameContext = gameContext;

		// 初始化SoundPool
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		// 初始化HashMap
		soundPoolMap = new HashMap<Integer, Integer>();
		// 获取声音资源；这里使用的背景音乐
		// 创建音频
		// 初始化声音
		BigSound = MediaPlayer.create(gameContext, R.raw.snd_gamebg);
		BigSound.setVolume(1F, 1F);
		// 获得当前音量
		AudioManager am = (AudioManager) gameContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Half of the current music stream volume, on play's 0 to 1 scale, is used for both channels.
		streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC) / 2f
				/ am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Keys 1 to 10 are the ids that play() expects, and each maps to the id SoundPool returns
		// for that resource; for example, play(9, 0) at a speed-up plays snd_speedup.
		soundPoolMap.put(1,soundPool.load(gameContext, R.raw.snd_silvercoin, 1));
		soundPoolMap.put(2,soundPool.load(gameContext, R.raw.snd_goldcoin, 1));
		soundPoolMap.put(3,soundPool.load(gameContext, R.raw.snd_run, 1));
		soundPoolMap.put(4,soundPool.load(gameContext, R.raw.snd_ropeup, 1));
		soundPoolMap.put(5,soundPool.load(gameContext, R.raw.snd_jumpdown, 1));
		soundPoolMap.put(6,soundPool.load(gameContext, R.raw.snd_shoot, 1));
		soundPoolMap.put(7,soundPool.load(gameContext, R.raw.snd_gameover, 1));
		soundPoolMap.put(8,soundPool.load(gameContext, R.raw.snd_ropecatch, 1));
		soundPoolMap.put(9,soundPool.load(gameContext, R.raw.snd_speedup, 1));
		soundPoolMap.put(10,soundPool.load(gameContext, R.raw.snd_btn, 1));
		
		
		// initCoin plays sound 10, so it must run after the sound map is filled. It must also run
		// before the first frame, because doDraw indexes houseState and coinState.
		initCoin();
		Log.e("houseState[0]", "=" + houseState.length);
		background = BitmapFactory.decodeResource(this.gameContext.getResources(),
				R.drawable.bg_game);
		background_cat = new Bitmap[6];
		background_cat[0] = BitmapFactory.decodeResource(
        		 this.gameContext.getResources(),R.drawable.cat_body);
         background_cat[1] = BitmapFactory.decodeResource(
        		 this.gameContext.getResources(),R.drawable.cat_bg);
         background_cat[2] = BitmapFactory.decodeResource(
        		 this.gameContext.getResources(),R.drawable.cat_bg_good);
         background_cat[3] = BitmapFactory.decodeResource(
        		 this.gameContext.getResources(),R.drawable.cat_bg_speedup);
         background_cat[4] = BitmapFactory.decodeResource(
        		 this.gameContext.getResources(),R.drawable.cat_bg_lose);
         background_cat[5] = BitmapFactory.decodeResource(
        		 this.gameContext.getResources(),R.drawable.cat_bg_hand);
         
		houseBitmaps = new Bitmap[2];
		houseBitmaps[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.house1);
		houseBitmaps[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.house2);

		// Each of the five run frames is cropped to 60 by 52 from the top-left corner of its own
		// source image.
		ninjaCat = new Bitmap[5];
		//一部分初始化是用来显示帧动画的
		Bitmap ninjaCatBitmap_1 = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat1);
		ninjaCat[0] = Bitmap
				.createBitmap(ninjaCatBitmap_1, 0, 0, 60, 52);
		
		Bitmap ninjaCatBitmap_2 = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat2);
		ninjaCat[1] = Bitmap
				.createBitmap(ninjaCatBitmap_2, 0, 0, 60, 52);
		
		Bitmap ninjaCatBitmap_3 = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat3);
		ninjaCat[2] = Bitmap
				.createBitmap(ninjaCatBitmap_3, 0, 0, 60, 52);
		
		Bitmap ninjaCatBitmap_4 = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat4);
		ninjaCat[3] = Bitmap
				.createBitmap(ninjaCatBitmap_4, 0, 0, 60, 52);
		
		Bitmap ninjaCatBitmap_5 = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat5);
		ninjaCat[4] = Bitmap
				.createBitmap(ninjaCatBitmap_5, 0, 0, 60, 52);
		
		catFall = new Bitmap[2];
		catFall[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fall1);
		catFall[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fall2);
		
		// Loading each image into two slots doubles how long every fly pose stays on screen as the
		// animation steps through the array.
		ninjaCat_Fly = new Bitmap[18];
		ninjaCat_Fly[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly1);
		ninjaCat_Fly[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly1);
		
		ninjaCat_Fly[2] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly2);
		ninjaCat_Fly[3] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly2);
		
		ninjaCat_Fly[4] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly3);
		ninjaCat_Fly[5] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly3);
		
		ninjaCat_Fly[6] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly4);
		ninjaCat_Fly[7] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly4);
		
		ninjaCat_Fly[8] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly5);
		ninjaCat_Fly[9] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly5);
		
		ninjaCat_Fly[10] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly6);
		ninjaCat_Fly[11] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly6);
		
		ninjaCat_Fly[12] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly7);
		ninjaCat_Fly[13] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly7);
		
		ninjaCat_Fly[14] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly8);
		ninjaCat_Fly[15] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly8);
		
		
		ninjaCat_Fly[16] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly9);
		ninjaCat_Fly[17] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_fly9);
		
		ninjaCat_Rote = new Bitmap[8];
		ninjaCat_Rote[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_rote1);
		ninjaCat_Rote[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_rote2);
		ninjaCat_Rote[2] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_rote3);
		ninjaCat_Rote[3] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_rote4);
		ninjaCat_Rote[4] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_rote5);
		ninjaCat_Rote[5] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_rote6);
		ninjaCat_Rote[6] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_rote7);
		ninjaCat_Rote[7] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_rote8);
		
		explote = new Bitmap[4];
		explote[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.explote_1);
		explote[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.explote_2);
		explote[2] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.explote_3);
		explote[3] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.explote_4);
		
		star_s = new Bitmap[4];
		star_s[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.star_s1);
		star_s[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.star_s2);
		star_s[2] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.star_s3);
		star_s[3] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.star_s4);
		
		star_g = new Bitmap[4];
		star_g[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.star_g1);
		star_g[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.star_g2);
		star_g[2] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.star_g3);
		star_g[3] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.star_g4);

		number_bitmap = new Bitmap[10];
		number_bitmap[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number0);
		number_bitmap[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number1);
		number_bitmap[2] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number2);
		number_bitmap[3] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number3);
		number_bitmap[4] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number4);
		number_bitmap[5] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number5);
		number_bitmap[6] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number6);
		number_bitmap[7] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number7);
		number_bitmap[8] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number8);
		number_bitmap[9] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.number9);

		high_number_bitmap = new Bitmap[10];
		high_number_bitmap[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number0);
		high_number_bitmap[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number1);
		high_number_bitmap[2] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number2);
		high_number_bitmap[3] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number3);
		high_number_bitmap[4] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number4);
		high_number_bitmap[5] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number5);
		high_number_bitmap[6] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number6);
		high_number_bitmap[7] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number7);
		high_number_bitmap[8] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number8);
		high_number_bitmap[9] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.high_number9);

		ninjaCatJump = new Bitmap[1];
		Bitmap ninjaCatJump_bitmap = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.cat_jump);
		ninjaCatJump[0] = Bitmap
				.createBitmap(ninjaCatJump_bitmap, 0, 0, 60, 52);

		coin = new Bitmap[2];
		coin[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.coin_s);
		coin[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.coin_g);


		// Starting at 6 makes the first window cover houseState[0] to houseState[5].
		houseNum = 6;
		
		
		banner = new Bitmap[2];
		banner[0] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.banner);
		banner[1] = BitmapFactory.decodeResource(
				this.gameContext.getResources(), R.drawable.banner_cat);
	
		
	}
	//打开背景音乐
	public void PlayBgSound(){
		// Each call releases the previous player, then creates a new one and starts it looping at 0.8.
		if(BigSound!=null){
			BigSound.release();
		}
		BigSound=MediaPlayer.create(this.gameContext, R.raw.snd_gamebg);
		BigSound.setVolume(0.8f, 0.8f);
		if(BigSound!=null){
		if(!BigSound.isPlaying()){
			BigSound.setLooping(true);
		BigSound.start();}
		}
		else{	if(!BigSound.isPlaying()){
			BigSound.setLooping(true);
			
		BigSound.start();}}
        
	}
	//关闭背景音乐
	public void StopBgSound(){
		// Stops only a player that is playing; PlayBgSound creates a fresh player rather than
		// restarting this one.
		if((BigSound!=null)&&(BigSound.isPlaying())){
			BigSound.stop();
		}
	}
	/**
	 * sound must be one of the keys 1 to 10, because any other key gives null from the map and
	 * that cannot unbox to int. Both channels use streamVolume, the priority is 1 and the rate is
	 * 1f; uLoop 0 plays the sound once.
	 */
	public void play(int sound, int uLoop) {
		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1,
				uLoop, 1f);
	}

	// 从数据库读取记录
	private void PrepareData() {
		// Retrieve the notes from the database
		ninjaCatDbHelper = new DbAdapter(this.gameContext);
		ninjaCatDbHelper.open();
		mScoreCursor = ninjaCatDbHelper.getAllNotes(mDb);
		Log.d("mScoreCursor", "=" + mScoreCursor);
		Log.d("mScoreCursor", "=" + mScoreCursor.getColumnCount());
		if (mScoreCursor != null && mScoreCursor.getColumnCount() > 0) {
			mScoreCursor.moveToFirst();
		}
		mScoreCursor.close();

		ninjaCatDbHelper.close();
	}

	// 开始游戏
	public void run() {
		// There is no sleep between frames, so the frame rate follows how quickly lockCanvas hands
		// back a canvas.
		while (running) {
			Canvas c = null;
			// doDraw runs inside this lock, and the setState calls it makes take the same lock
			// again, which works because Java monitors are reentrant.
			synchronized (surfaceHolder) {
				try {
					c = surfaceHolder.lockCanvas(null);
					doDraw(c);
				} finally {
					// Posts only a canvas that was actually locked.
					if (c != null) {
						surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

	// 画图片
	private void doDraw(Canvas canvas) {
		
		//返回键按下后并且活动变成后台不消失后，再次回到活动来
		if(pauseButtonState==true){
			// The flag is consumed once, so the type 5 message goes out on a single frame.
			setState(5, "");
			pauseButtonState = false;
		}
		
		canvas.drawBitmap(background, 0, 0, null);
		canvas.drawBitmap(coin[1], 10, 20, null);
		// Drawn one character at a time: for a score of 135, the digits '1', '3' and '5' are
		// placed at x 35, 50 and 65.
		String scoreStr = "" + score;
		//画分数
		for (int i = 0; i < scoreStr.length(); i++) {
			String s = scoreStr.substring(i, i + 1);
			if ("0".equals(s)) {
				canvas.drawBitmap(number_bitmap[0], 35 + i * 15, 23,
						null);
			} else if ("1".equals(s)) {
				canvas.drawBitmap(number_bitmap[1], 35 + i * 15, 23,
						null);
			} else if ("2".equals(s)) {
				canvas.drawBitmap(number_bitmap[2], 35 + i * 15, 23,
						null);
			} else if ("3".equals(s)) {
				canvas.drawBitmap(number_bitmap[3], 35 + i * 15, 23,
						null);
			} else if ("4".equals(s)) {
				canvas.drawBitmap(number_bitmap[4], 35 + i * 15, 23,
						null);
			} else if ("5".equals(s)) {
				canvas.drawBitmap(number_bitmap[5], 35 + i * 15, 23,
						null);
			} else if ("6".equals(s)) {
				canvas.drawBitmap(number_bitmap[6], 35 + i * 15, 23,
						null);
			} else if ("7".equals(s)) {
				canvas.drawBitmap(number_bitmap[7], 35 + i * 15, 23,
						null);
			} else if ("8".equals(s)) {
				canvas.drawBitmap(number_bitmap[8], 35 + i * 15, 23,
						null);
			} else if ("9".equals(s)) {
				canvas.drawBitmap(number_bitmap[9], 35 + i * 15, 23,
						null);
			}
		}
		// Types 2 and 3 count drawBgTime down and return to 1 at zero, so type 2 shows for 50
		// frames and type 3 shakes for 100. Any other type, such as 4 after a fall, never resets.
		if (catBg_type == 1) {
			canvas.drawBitmap(background_cat[1],215, 117,
					null);
		} else if(catBg_type == 2){
			canvas.drawBitmap(background_cat[2],215, 117,
					null);
			drawBgTime--;
			if (drawBgTime == 0) {
				catBg_type = 1;
			}
			
		} else if(catBg_type == 3){
			if (drawBgTime%2 == 0) {
				canvas.drawBitmap(background_cat[3],213, 120,
						null);	
				
			}else {
				canvas.drawBitmap(background_cat[3],217, 120,
						null);	
			}
			drawBgTime--;
			if (drawBgTime == 0) {
				catBg_type = 1;
			}
			
		}else {
			// For type 4, drawBgTime keeps dropping below zero. In Java, -1 % 2 is -1, not 0, so
			// the y shake between 117 and 120 continues indefinitely.
			if (drawBgTime%2 == 0) {
			canvas.drawBitmap(background_cat[4],215, 117,
					null);
			}else {
				canvas.drawBitmap(background_cat[4],215, 120,
						null);
			}
			drawBgTime--;
			
		}
		canvas.drawBitmap(background_cat[5],115, 80,
				null);
		canvas.drawBitmap(background_cat[0],110, 80,
				null);
		//移动层的坐标设置
		if(cat_type!=CAT_TYPE_CAT_FALL&&canDoDraw){
		nowHouseOffset += offSpeed;
		nowCoinOffset += offSpeed;}
		//画房子系列, 之后再画猫并判断猫的state
		for (int i = houseNum - 6; i < houseNum; i++) {	
			if (houseState[i] == 1) {
				canvas.drawBitmap(houseBitmaps[0], (i - (houseNum - 6)) * 115 + 35 - 75 - nowHouseOffset,
						238, null);

			} else if (houseState[i] == 2) {
				canvas.drawBitmap(houseBitmaps[1], (i - (houseNum - 6)) * 115 + 35 - 75 - nowHouseOffset,
						25, null);

			} 
		}
		//第一座房子移出后，换到下一座房子
		if (35 - 75 - nowHouseOffset <= housePoint) {
			houseNum++;
			// Shows backdrop 2 for 50 frames on every 25th house. At house 400 the 80 rule below
			// also fires, and its type 3 overrides this one.
			if(houseNum%25==0){
				catBg_type = 2;
	          	drawBgTime = 50;	
	        }
			//每80座房子加速
			if(houseNum%80==0){
				catBg_type = 3;
	          	drawBgTime = 100;	
	          	 offSpeed++;
	          	 play(9, 0);
	        }
			// Subtracts 115 (40-155), which shifts the window by one slot without a visible jump.
			nowHouseOffset += 40 - 155;
			// After the shift, index houseNum-5 is slot 1, which spans x 75 to 190 at offset 0 and
			// so lies under the cat at x 100.
			cat_under_foot = houseState[houseNum-5];
		} else {
			// Once the offset passes 100 while running, or 75 in any other state, slot 2
			// (houseNum-4) counts as underfoot. At offset 100 that slot's left edge is x 90, and
			// at offset 75 it is x 115.
			if(cat_type==CAT_TYPE_CAT_RUN){
			if (nowHouseOffset > 100) {
				cat_under_foot = houseState[houseNum-4];
			}}
			else {
				if (nowHouseOffset > 75) {
					cat_under_foot = houseState[houseNum-4];
				}
			}
		}
		//画积分情况
		canvas.drawBitmap(banner[0], 2, 290, null);
		// The marker's x grows with houseNum, so it tracks progress through the level.
		canvas.drawBitmap(banner[1], houseNum+2, 292, null);
		
		//金银币系列硬币, 判断猫有没有捕捉到硬币
		if (coinNum != 0) {
			for (int i = coinNum - 24; i < coinNum; i++) {
				// Empty and already-collected slots draw nothing.
				if (coinState[i].equals("0")) {

				} 
				else if (coinState[i].equals("1")) {
				
					// Silver states "1" to "6" sit at y 210, 190, 170, 150, 130 and 110. A coin is
					// taken only when j*25 lies strictly between 85 and 150, which means window
					// slots 4 and 5 (x 100 and 125) before the offset is subtracted.
					canvas.drawBitmap(coin[0], (i - (coinNum - 24)) * 25
							- nowCoinOffset, 210, null);
					if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
					{
						// The coin line, its y plus 10, must lie strictly between cat_y and
						// cat_y+50. A running cat at y 190 covers 191 to 239, so states "1" (220)
						// and "2" (200) are collected but "3" (180) is not.
						if((220>cat_y)&&(220<(cat_y+50)))
						{
							// Sound plays only for even indices, so a run of adjacent coins sounds
							// on every other coin, while the score still rises by 15 for each one.
							if(i%2==0){play(1, 0);}
							score = score+15;
							coinState[i] ="0";
							
							// The star is placed 10 px above the coin's row at the fixed cat
							// column x 75.
							addAnimationDraw(new AnimationDraw(75,200,star_s,20,false,5));
						}
					}
					
				} else if (coinState[i].equals("2")) {
					canvas.drawBitmap(coin[0], (i - (coinNum - 24)) * 25
							- nowCoinOffset, 190, null);
					if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
					{
						if((200>cat_y)&&(200<(cat_y+50)))
						{
							if(i%2==0){play(1, 0);}
							score = score+15;
							coinState[i] ="0";
							addAnimationDraw(new AnimationDraw(75,180,star_s,20,false,5));
						}
					}
				} else if (coinState[i].equals("3")) {
					canvas.drawBitmap(coin[0], (i - (coinNum - 24)) * 25
							- nowCoinOffset, 170, null);
					if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
					{
						if((180>cat_y)&&(180<(cat_y+50)))
						{
							if(i%2==0){play(1, 0);}
							score = score+15;
							coinState[i] ="0";
							addAnimationDraw(new AnimationDraw(75,160,star_s,20,false,5));
						}
					}
				} else if (coinState[i].equals("4")) {
					canvas.drawBitmap(coin[0], (i - (coinNum - 24)) * 25
							- nowCoinOffset, 150, null);
					if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
					{
						if((160>cat_y)&&(160<(cat_y+50)))
						{
							if(i%2==0){play(1, 0);}
							score = score+15;
							coinState[i] ="0";
							addAnimationDraw(new AnimationDraw(75,140,star_s,20,false,5));
						}
					}
				} else if (coinState[i].equals("5")) {
					canvas.drawBitmap(coin[0], (i - (coinNum - 24)) * 25
							- nowCoinOffset, 130, null);
					if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
					{
						if((140>cat_y)&&(140<(cat_y+50)))
						{
							if(i%2==0){play(1, 0);}
							score = score+15;
							coinState[i] ="0";
							addAnimationDraw(new AnimationDraw(75,120,star_s,20,false,5));
						}
					}
					
				} else if (coinState[i].equals("6")) {
					canvas.drawBitmap(coin[0], (i - (coinNum - 24)) * 25
							- nowCoinOffset, 110, null);
					if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
					{
						if((120>cat_y)&&(120<(cat_y+50)))
						{
							if(i%2==0){play(1, 0);}
							score = score+15;
							coinState[i] ="0";
							addAnimationDraw(new AnimationDraw(75,100,star_s,20,false,5));
						}
					}
				}
				
			else if (coinState[i].equals("a")) {
		
				// Gold states "a" to "f" use the same heights and hit window as silver, but score
				// 20, play sound 2 and show star_g.
				canvas.drawBitmap(coin[1], (i - (coinNum - 24)) * 25
						- nowCoinOffset, 210, null);
				
				if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
				{
					if((220>cat_y)&&(220<(cat_y+50)))
					{
						if(i%2==0){play(2, 0);}
						score = score+20;
						coinState[i] ="0";
						
						addAnimationDraw(new AnimationDraw(75,200,star_g,20,false,5));
					}
				}
				
			} else if (coinState[i].equals("b")) {
				canvas.drawBitmap(coin[1], (i - (coinNum - 24)) * 25
						- nowCoinOffset, 190, null);
				if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
				{
					if((200>cat_y)&&(200<(cat_y+50)))
					{
						if(i%2==0){play(2, 0);}
						score = score+20;
						coinState[i] ="0";
						addAnimationDraw(new AnimationDraw(75,180,star_g,20,false,5));
					}
				}
			} else if (coinState[i].equals("c")) {
				canvas.drawBitmap(coin[1], (i - (coinNum - 24)) * 25
						- nowCoinOffset, 170, null);
				if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
				{
					if((180>cat_y)&&(180<(cat_y+50)))
					{
						if(i%2==0){play(2, 0);}
						score = score+20;
						coinState[i] ="0";
						addAnimationDraw(new AnimationDraw(75,160,star_g,20,false,5));
					}
				}
			} else if (coinState[i].equals("d")) {
				canvas.drawBitmap(coin[1], (i - (coinNum - 24)) * 25
						- nowCoinOffset, 150, null);
				
				if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
				{
					if((160>cat_y)&&(160<(cat_y+50)))
					{
						if(i%2==0){play(2, 0);}
						score = score+20;
						coinState[i] ="0";
						addAnimationDraw(new AnimationDraw(75,140,star_g,20,false,5));
					}
				}
			} else if (coinState[i].equals("e")) {
				canvas.drawBitmap(coin[1], (i - (coinNum - 24)) * 25
						- nowCoinOffset, 130, null);
				
				if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
				{
					if((140>cat_y)&&(140<(cat_y+50)))
					{
						if(i%2==0){play(2, 0);}
						score = score+20;
						coinState[i] ="0";
						addAnimationDraw(new AnimationDraw(75,120,star_g,20,false,5));
					}
				}
			} else if (coinState[i].equals("f")) {
				canvas.drawBitmap(coin[1], (i - (coinNum - 24)) * 25
						- nowCoinOffset, 110, null);
				if(((i - (coinNum - 24)) * 25<150)&&((i - (coinNum - 24)) * 25>85))
				{
					if((120>cat_y)&&(120<(cat_y+50)))
					{
						if(i%2==0){play(2, 0);}
						score = score+20;
						coinState[i] ="0";
						addAnimationDraw(new AnimationDraw(75,100,star_g,20,false,5));
					}
				}
			}
				
				
			}
		}
		
		
		
		//金银币画图判断执行完后，直到全部到后才进入新系列
	if (nowCoinOffset >= coinPoint) {
			coinNum++;
			nowCoinOffset = nowCoinOffset - coinPoint;
		}
		
		// Merged under the same lock that the add methods use, so other threads never touch the
		// list being iterated. Effects queued by coin pickups earlier in this frame are merged
		// here and show at once.
		synchronized (this) {
			// 将buffers中的AnimationDraw取出，添加到animationDraws集合中
			if (!buffers.isEmpty()) {
				animationDraws.addAll(buffers);
				buffers.clear();
			}
		}
		// 遍历动画对象集合，画出所有动画帧
		Iterator<AnimationDraw> bombIt = animationDraws.iterator();
		while (bombIt.hasNext()) {
			AnimationDraw bom = bombIt.next();
			Bitmap ba = bom.nextFrame();
			// A null frame means the effect is finished, and Iterator.remove drops it without a
			// ConcurrentModificationException.
			if (ba == null) {//释放该对象
				bombIt.remove();
				continue;//跳出本次循环
			}
			//取出，判断该帧动画的type
			if(bom.type==1){
				//也就是是桃子动画
				bom.pichuaiziTime++;
				//时间小于10单位甩出去，之后是落下
				if(bom.pichuaiziTime<10)
				{
					if(canDoDraw){
					//因为偏移坐标，故此处x y时的枣的坐标
					bom.x += 15;
					bom.y -= 15;}
					
					//枣子抛到
					if((bom.y<80)&&(bom.y>60))//甩的最大高度范围
					{
						// Checks only while the hook is between y 60 and 80. Slot i must hold a
						// high house (2) whose span [i*115-40-offset, +160) covers the hook's x,
						// and the cat must not be falling.
						for(int i=0;i<6;i++)
						{
							int lu = houseState[houseNum-6+i];
							//如果正好是那个位置
							if((lu==2)&&(bom.pichuaiziTime!=100)&&(i*115-40-nowHouseOffset<=bom.x+0)&&(i*115-40-nowHouseOffset+160>bom.x))
								{
								//有条if防止桃子砍杀两次，亦防止它死掉了，还砍杀虚空
								if(cat_type!=CAT_TYPE_CAT_FALL){
								Log.d("pichuanzi==","guazaiqiangshang");
		// A catch starts the fly animation at the cat's current height. Setting i to 6 ends the
		// slot scan, and setting the tick to 100 stops a second catch and starts the 31-frame
		// scroll-out.
		cat_type = CAT_TYPE_CAT_HUAXING;
		addCatFlyAnimationDraw(new CatFlyDraw(100,cat_y,ninjaCat_Fly,10,true,1));		
		i=6;
		bom.pichuaiziTime = 100;
		//音乐
		play(8, 0);
		//解释炸开来
		addAnimationDraw(new AnimationDraw(bom.x-5,bom.y-16,explote,100,false,3));		
								}
							}
							
							
						}
						
						}	
				}else if((bom.pichuaiziTime>=10)&&(bom.pichuaiziTime<20)){
					if(canDoDraw){
						bom.y += 15;
						bom.x -= 15;}
						
				}else if((bom.pichuaiziTime>=100)&&(bom.pichuaiziTime<=130)){
					if(canDoDraw){
					bom.x -= offSpeed;}
				}else {bombIt.remove();continue;}
			}
			// Explosions move left by offSpeed so they stay attached to the house they hit.
			if(bom.type==3){
				if(canDoDraw){
				bom.x -= offSpeed;}
			}
			
			canvas.drawBitmap(ba, bom.getX(), bom.getY(), null);
		}

		// 猫跑步
		synchronized (this) {
			// 将buffers中的AnimationDraw取出，添加到animationDraws集合中
			if (!catRunBuffers.isEmpty()) {
				catRunAnimationDraws.addAll(catRunBuffers);
				catRunBuffers.clear();
			}
		}
		// A run frame lives only while cat_type is RUN; any other state removes it on the next
		// frame.
		Iterator<CatRunDraw> CatRunDrawIt = catRunAnimationDraws.iterator();
		while (CatRunDrawIt.hasNext()) {
			CatRunDraw bom = CatRunDrawIt.next();
			Bitmap ba = bom.nextFrame();
			
			if (ba == null) {
				CatRunDrawIt.remove();
				continue;//跳出本次循环
			}
			if(cat_type!=CAT_TYPE_CAT_RUN){
				CatRunDrawIt.remove();
				continue;
			}
			else {
				// Running onto a gap ends the game: state FALL, message 3 to the UI, music
				// stopped, the game-over sound, backdrop 4, and a fall animation at (100, 190).
				// The last run frame is still drawn so the cat does not blink out.
				if(cat_under_foot==0){
					cat_type = CAT_TYPE_CAT_FALL;
					setState(3, "");
					
		Log.d("cat Run ", "cat_under_foot==0");
					StopBgSound();
					//gameover音乐
					play(7, 0);
					catBg_type = 4;
                    addCatFallAnimationDraw(new CatFallDraw(100,190,catFall,50,true));
                    
                    canvas.drawBitmap(ba, bom.getX(), bom.getY(), null);
					CatRunDrawIt.remove();
					continue;
				}else{
				canvas.drawBitmap(ba, bom.getX(), bom.getY(), null);
				}
			}
			
		}

		// 猫跳跃
		synchronized (this) {
			// 将buffers中的AnimationDraw取出，添加到animationDraws集合中
			if (!catJumpBuffers.isEmpty()) {
				catJumpAnimationDraws.addAll(catJumpBuffers);
				catJumpBuffers.clear();
			}
		}
		
		//画跳跃猫
		Iterator<CatJumpDraw> CatJumpDrawIt = catJumpAnimationDraws.iterator();
		while (CatJumpDrawIt.hasNext()) {
			CatJumpDraw bom = CatJumpDrawIt.next();
			//跳跃时间
			if(canDoDraw){
				// Incremented once per jump object per frame, so it counts frames only while one
				// jump is active.
				ninjaCatJumpTime++;}

			// If the hook catches a house mid-jump, the jump frame is drawn once more and dropped;
			// other non-JUMP states let the arc continue.
			if(cat_type!=CAT_TYPE_CAT_JUMP){ 
				if(cat_type==CAT_TYPE_CAT_HUAXING){
				canvas.drawBitmap(bom.bitmaps[0], bom.getX(),
						bom.getY(), null);
				CatJumpDrawIt.remove();
				continue;
				}
			}
		//12帧的上升时间
		if (ninjaCatJumpTime <= 12) {
			if(canDoDraw){
			bom.y = bom.y - 7;
			cat_y = (int) bom.y;}
			
		}
		//在最高点停留
		else if ((ninjaCatJumpTime > 12)&&(ninjaCatJumpTime < 16)) {
			
		}
		//正常下落
		else {
			if(canDoDraw){
			bom.y = bom.y + 9;
			cat_y = (int) bom.y;}
			//检测是否摔倒或者是落地
			//落地
			if((cat_y>=190)&&(cat_y<=200)){
					// Landing needs solid ground. Over a gap the cat keeps falling, passes 290 at
					// 106+9*21 = 295, and the game-over branch below takes over.
					if(cat_under_foot==1){
						Log.d("catJump(cat_y>=190&&cat_y<=200)", "cat_under_foot=1++++addCatRunAnimationDraw");
					cat_type = CAT_TYPE_CAT_RUN;
					ninjaCatJumpTime = 0;
					//落地音乐
					play(5, 0);
					addCatRunAnimationDraw(new CatRunDraw(100,190,ninjaCat,50,true));
					canvas.drawBitmap(bom.bitmaps[0], bom.getX(),
							bom.getY(), null);
					CatJumpDrawIt.remove();
			        continue;
					}
			}else if(cat_y>290){
				cat_type = CAT_TYPE_CAT_FALL;
				setState(3, "");
				
Log.d("cat Jump ", "cat_y>250");
				StopBgSound();
				//gameover音乐
				play(7, 0);
				catBg_type = 4;
				addCatFallAnimationDraw(new CatFallDraw(bom.x,bom.y,catFall,50,true));
				canvas.drawBitmap(bom.bitmaps[0], bom.getX(),
						bom.getY(), null);
				CatJumpDrawIt.remove();
		        continue;
			}
		}
		canvas.drawBitmap(bom.bitmaps[0], bom.getX(),
				bom.getY(), null);
		}
		//猫华星
		synchronized (this) {
			// 将buffers中的AnimationDraw取出，添加到animationDraws集合中
			if (!catFlyBuffers.isEmpty()) {
				catFlyAnimationDraws.addAll(catFlyBuffers);
				catFlyBuffers.clear();
			}
		}
		
		// While canDoDraw is false, nextFrameDontMove is used so the fly animation holds still.
		Iterator<CatFlyDraw> CatFlyDrawIt = catFlyAnimationDraws.iterator();
		while (CatFlyDrawIt.hasNext()) {
			
			CatFlyDraw bom = CatFlyDrawIt.next();
			Bitmap ba;
			if(canDoDraw)
			{	ba = bom.nextFrame();}
			else {
				ba = bom.nextFrameDontMove();
			}
			//1类型跟类型的比较，1：华星 2：后面空翻
			if(bom.catFlyType==1){
				if(cat_type!=CAT_TYPE_CAT_HUAXING){
					CatFlyDrawIt.remove();  
					
					if(cat_type==CAT_TYPE_CAT_RUN){
						cat_type = CAT_TYPE_CAT_RUN;
						addCatRunAnimationDraw(new CatRunDraw(100,190,ninjaCat,50,true));
					}
					  continue;
				}
			}//其他判断猫是不是空翻中
			else {
				if(cat_type!=CAT_TYPE_CAT_ROTE){
					CatFlyDrawIt.remove();  
					continue;
				}
			}
			
			// Coin checks follow the airborne cat through cat_y.
			cat_y = (int) bom.y;
			// When the fly frames run out, a roll animation is queued at the same y. When the roll
			// ends, the cat lands only if cat_under_foot is 1; otherwise the entry is left in the
			// list and checked again on the next frame.
			if (ba == null) {
				if(bom.catFlyType==1){
					CatFlyDrawIt.remove();  
					cat_type = CAT_TYPE_CAT_ROTE;
					Log.d("catFly","fanhui=null&&___addninjaCat_Rote");
					Log.e("catFly", "catFly.y="+bom.y);
					
					addCatFlyAnimationDraw(new CatFlyDraw(100,bom.y,ninjaCat_Rote,10,true,2));
				}
				
				if(bom.catFlyType==2){
					Log.d("catFly","fanhui=null___addCatRunAnimationDraw");
					if(cat_under_foot==1){
						CatFlyDrawIt.remove();  
						cat_type = CAT_TYPE_CAT_RUN;
						//落地音乐
						play(5, 0);
						addCatRunAnimationDraw(new CatRunDraw(100,190,ninjaCat,50,true));
						
					}}
				continue;//跳出本次循环
			}
			
			canvas.drawBitmap(ba, bom.getX(),
					bom.getY(), null);
		}
		//猫摔倒
		synchronized (this) {
			// 将buffers中的AnimationDraw取出，添加到animationDraws集合中
			if (!catFallBuffers.isEmpty()) {
				catFallAnimationDraws.addAll(catFallBuffers);
				catFallBuffers.clear();
			}
		}
		// The fall animation sinks 2 px per frame while canDoDraw is true and is removed when its
		// frames run out.
		if(!catFallAnimationDraws.isEmpty()){
		Iterator<CatFallDraw> CatFallDrawIt = catFallAnimationDraws.iterator();
		while (CatFallDrawIt.hasNext()) {
			CatFallDraw bom = CatFallDrawIt.next();
			Bitmap ba = bom.nextFrame();
		  //偏移
			if(canDoDraw){
		        bom.y += 2;}
			if (ba == null) {
				CatFallDrawIt.remove();    
				  continue;//跳出本次循环
				
			}
			canvas.drawBitmap(ba, bom.getX(),
					bom.getY(), null);
		}
			
		}
	}

	//存放动画对象数组
	public void addAnimationDraw(AnimationDraw bom) {
		synchronized (this) {
			buffers.add(bom);
		}
	}

	
	public void addCatRunAnimationDraw(CatRunDraw bom) {
		synchronized (this) {
			catRunBuffers.add(bom);
		}
	}

	public void addCatJumpAnimationDraw(CatJumpDraw bom) {
		synchronized (this) {
			catJumpBuffers.add(bom);
		}
	}

	public void addCatFallAnimationDraw(CatFallDraw bom) {
		synchronized (this) {
			catFallBuffers.add(bom);
		}
	}

	public void addCatFlyAnimationDraw(CatFlyDraw bom) {
		synchronized (this) {
			catFlyBuffers.add(bom);
		}
	}

	/**
	 * Because running is volatile, run sees the change and exits after the frame in progress.
	 */
	public void stopDrawing() {
		// 设置为true游戏继续运行，false游戏结束
		running = false;
	}

	// 通过Handler把游戏状态发给界面
	public void setState(int type, CharSequence message) {
		// Message shapes by type: 1 sends an empty Bundle, 2 sends only dialog 4, 3 is the fall or
		// game-over message, and 4 and 5 send their type with zeroed keys. Any other type sends
		// nothing.
		synchronized (surfaceHolder) {
			if (type == 1) {
				// 获取Message对象
				Message winMsg = mHandler.obtainMessage();
				// 获取Bundle对象
				Bundle winBundle = new Bundle();
				// Message 传递的数据
				winMsg.setData(winBundle);
				// Frame 获取传递Message
				
				mHandler.sendMessage(winMsg);
			} else if (type == 2) {
				Message winMsg = mHandler.obtainMessage();
				Bundle winBundle = new Bundle();
				winBundle.putInt("dialog", 4);
				winMsg.setData(winBundle);
				mHandler.sendMessage(winMsg);
			} else if (type == 3) {
				// 获取Message对象
				Message winMsg = mHandler.obtainMessage();
				// 获取Bundle对象
				Bundle winBundle = new Bundle();
				// Keys read by the handler: type 3, dialog 0, next 4 and playagain 0.
				winBundle.putString("hasCtach", "win");
				winBundle.putInt("type", 3);
				winBundle.putInt("dialog", 0);
				winBundle.putInt("next", 4);
				winBundle.putInt("playagain", 0);
				// Message 传递的数据
				winMsg.setData(winBundle);
				// Frame 获取传递Message
				mHandler.sendMessage(winMsg);
			}
			else if (type == 4) {
				// 获取Message对象
				Message winMsg = mHandler.obtainMessage();
				// 获取Bundle对象
				Bundle winBundle = new Bundle();
				winBundle.putInt("type", 4);
				winBundle.putInt("dialog", 0);
				winBundle.putInt("next", 0);
				winBundle.putInt("playagain", 0);
				// Message 传递的数据
				winMsg.setData(winBundle);
				// Frame 获取传递Message
				mHandler.sendMessage(winMsg);
			}
			else if (type == 5) {
				// 获取Message对象
				Log.d("sendMessage", "5");
				Message winMsg = mHandler.obtainMessage();
				// 获取Bundle对象
				Bundle winBundle = new Bundle();
				winBundle.putInt("type", 5);
				winBundle.putInt("dialog", 0);
				winBundle.putInt("next", 0);
				winBundle.putInt("playagain", 0);
				// Message 传递的数据
				winMsg.setData(winBundle);
				// Frame 获取传递Message
				mHandler.sendMessage(winMsg);
			}

			
		}
	}

	/**
	 * Flattens both level string arrays row by row. Every row must match the length of row 0: for
	 * example, three 40-character rows give 120 cells, with row i, character k stored at i*40+k. A
	 * longer row would write past the array, and a shorter one leaves trailing entries unset.
	 */
	public void initCoin() {
		
		house_arr = gameContext.getResources().getStringArray(R.array.mission);
		coin_arr = gameContext.getResources().getStringArray(R.array.coinString);
        
		int totalSize = coin_arr.length*coin_arr[0].length();
		int num = 0;
		coinState = new String[totalSize];
		Log.d("coin_arr.length", "="+coin_arr.length);
		for(int i=0;i<coin_arr.length;i++)
		{
			for(int k=0;k<coin_arr[i].length();k++)
			{
				coinState[num]= coin_arr[i].substring(k, k+1);
			
				num = num + 1;
				
			}
		}
		
		int totalSize_1 = house_arr.length*house_arr[0].length();
		num = 0;
		houseState = new int[totalSize_1];
		for(int i=0;i<house_arr.length;i++)
		{
			for(int k=0;k<house_arr[i].length();k++)
			{
				// Each house character must be a decimal digit, because any other character makes
				// parseInt throw NumberFormatException.
				houseState[num]=Integer.parseInt(house_arr[i].substring(k, k+1));
				num = num + 1;
				
			}
		}
		play(10, 0);
		PrepareData();
	}

	// 游戏暂停时保存退出游戏的足够数据
	public Bundle saveState(Bundle map) {
		// Runs under the drawing lock, so the saved values come from between frames. A null map is
		// returned unchanged with nothing written.
		synchronized (surfaceHolder) {
			if (map != null) {
				map.putInt("houseNum", houseNum);
				map.putInt("score", score);
				map.putInt("drawBgTime", drawBgTime);
				map.putInt("offSpeed", offSpeed);
			    map.putInt("cat_under_foot", cat_under_foot);
			    map.putInt("ninjaCatJumpTime", ninjaCatJumpTime);
			    map.putInt("cat_y", cat_y);
			    map.putInt("cat_x", cat_x);
			    map.putFloat("nowCoinOffset", nowCoinOffset);
			    map.putFloat("nowHouseOffset", nowHouseOffset);
			    map.putInt("catBg_type", catBg_type);
			    map.putInt("coinNum", coinNum);
			    map.putInt("cat_type", cat_type);
			}
			return map;
		}
	}

}
