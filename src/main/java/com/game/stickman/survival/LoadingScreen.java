/*
 * Runs the game's main menu as an AndEngine activity and prepares everything the gameplay activity
 * needs before play can start. onLoadResources starts a background thread that fills
 * ParticlyActivity's static texture maps and sound fields, while the engine thread loads the
 * menu's own textures and font. onLoadScene reads saved preferences and builds the menu: play,
 * achievement, an optional rate button, and a high-score panel that slides in from the left. Play
 * stays inert until the loader thread has finished and while the panel is shown. Taps reach exit,
 * achievement and rate by way of Handler-posted Runnables, and each of these starts another
 * activity.
 */
package com.game.stickman.survival;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Also registered as the scene's area-touch listener, but each button sprite handles its own
 * touches through its overridden onAreaTouched.
 */
public class LoadingScreen extends BaseGameActivity implements Scene.IOnAreaTouchListener {
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	
	/**
	 * These Handlers are created when the activity object is constructed, so they bind to that
	 * thread's Looper, and posted Runnables run there.
	 */
	final Handler exitHandler = new Handler(); 
	final Handler AchieveHandler = new Handler();
	final Handler RateHandler = new Handler();
	
	private Texture mTexture;
	private Texture mBackTexture;
	private TextureRegion mPlayRegion;
	private TextureRegion mHighscoreRegion;
	private TextureRegion mHighscoreBackRegion;
	private TextureRegion mHighscoreExitRegion;
	private TextureRegion mAchieveRegion;
	private TextureRegion mRateRegion;
	private Sprite mPlay;
	private Sprite mHighscore;
	private Sprite mScoreBackSprite;
	private Sprite mScoreBackButtonSprite;
	private Sprite mAchievement;
	private Sprite mRate;
	private Font mFont;
	private ChangeableText mBestRecordText;
	
	private ChangeableText rank1,rank2,rank3,rank4,rank5;
	/**
	 * Read from the "bestscore" preference in loadPreferences; this class never writes it back.
	 */
	private int bestrecord = 0;
	private PullScoreHandler parser;
	private List<ScoreEntry> scoreEntries;   
    public ScoreoID scoreoid;
    public Context context;
	
	/**
	 * Set once Play has been accepted, so further taps on Play cannot post exitRunnable again.
	 */
	private boolean start = false;
	/**
	 * Written by the loader thread started in onLoadResources and read by Play's touch handler on
	 * another thread, so it is volatile to make the loader's final write visible.
	 */
	private volatile boolean isloadingfinished = false;
	private int startcount = 0;
	/**
	 * True while the high-score panel is on screen; showHighScoreMenu sets it, hideHighScoreMenu
	 * clears it, and Play ignores taps while it is true.
	 */
	private boolean ismenushowed = false;
	
	private int r1score,r2score, r3score,r4score, r5score;
	/**
	 * Holds the five rank labels in rank order; updateHighScore uses its size, 5, as the cap on
	 * how many downloaded scores it copies.
	 */
	private ArrayList<ChangeableText> mRanks  = new ArrayList<ChangeableText>();
	
	protected Camera mCamera;
	protected TextureRegion mBackTextureRegion;
	private Scene mScene;
	private HUD hud;
	private ADBoard10 mADboard;
	/**
	 * Name of the SharedPreferences file that holds the best score, launch count and the five rank
	 * scores.
	 */
	private static final String MYPREFS = "gamestickman";
	
	/**
	 * Builds the HUD that carries the ad board and gives it to the camera. It must run after
	 * onLoadEngine has created mCamera; onLoadScene calls it near its end.
	 */
	private void createHUD()
    {
        hud = new HUD();
        //add ad
        mADboard = new ADBoard10(0f,0f,CAMERA_WIDTH,128f);
        // y = CAMERA_HEIGHT = 480 puts the board's top edge on the bottom edge of the 800x480
        // camera view, so the 128-pixel-high board starts just outside the visible area.
        mADboard.setPosition(0, CAMERA_HEIGHT);
		mADboard.init(hud, mEngine, this);
		hud.attachChild(mADboard);
        mCamera.setHUD(hud);
    }
	
	/**
	 * Back does not call super here, so it does not close the activity; it only asks the ad board
	 * to show.
	 */
	@Override
    public void onBackPressed() {
		mADboard.show();
    }
	
	
	
	/**
	 * Copies stored values into fields; onLoadScene calls it before it builds any label that shows
	 * them. Missing keys give 0 for best score and launch count and 2400 down to 2000 in steps of
	 * 100 for ranks one to five.
	 */
	private void loadPreferences(){
		// Get the settings
        SharedPreferences gamePreferences = getSharedPreferences(MYPREFS, 0);
        bestrecord = gamePreferences.getInt("bestscore",0);
        startcount = gamePreferences.getInt("startcount", 0); 
        r1score = gamePreferences.getInt("rank1",2400);
        r2score = gamePreferences.getInt("rank2", 2300);
        r3score = gamePreferences.getInt("rank3",2200);
        r4score = gamePreferences.getInt("rank4", 2100);
        r5score = gamePreferences.getInt("rank5",2000);
	}
	
	/**
	 * Writes the launch count and the five rank scores in one editor and commits synchronously;
	 * bestscore is not written by this method.
	 */
	private void savePreferences(){
		 // Get the settings
        SharedPreferences gamePreferences = getSharedPreferences(MYPREFS, 0);

        // Set the settings we want to customize
        SharedPreferences.Editor editor = gamePreferences.edit();
        editor.putInt("startcount", startcount);
        editor.putInt("rank1", r1score);
        editor.putInt("rank2", r2score);
        editor.putInt("rank3", r3score);
        editor.putInt("rank4", r4score);
        editor.putInt("rank5", r5score);
        editor.commit();
        
	}
	/**
	 * Prepares shared game state and moves to the gameplay activity. It is reached only through
	 * exitRunnable, after Play was tapped and loading had finished.
	 */
	private void exit(){
		Stats temp = new  Stats(this,"stats_data","_chapter1");
		// When a saved Stats object can be read it replaces the fresh one and is pointed at the
		// same file names; otherwise the fresh object made above is used.
		Stats read = temp.readObject(this);
		if (read != null)
		{
			ParticlyActivity.sStats = read;
			ParticlyActivity.sStats.setFile("stats_data","_chapter1");
		}
		else
			ParticlyActivity.sStats = temp;
		// Each accepted Play tap raises the launch count by one and saves it; onLoadScene shows
		// the rate button once the count read at scene load exceeds 5.
		startcount++;
		savePreferences();
		int chapter = 1;
		SharedPreferences settings = this.getSharedPreferences("BoxPref",Context.MODE_PRIVATE); // 0 - private mode   
        // Key built here is "currentLevel_chapter1"; a missing key means level 1.
        int maxLevel = settings.getInt("currentLevel"+"_chapter"+chapter, 1); 
        ParticlyActivity.sStats.setMaxLevel(maxLevel);
        SharedPreferences.Editor editor = settings.edit();
		// Writes back whatever getMaxLevel reports after the setMaxLevel call above, so that
		// stored value and the Stats object agree.
		editor.putInt("currentLevel"+"_chapter"+chapter, ParticlyActivity.sStats.getMaxLevel());
		editor.commit();
		// Extras start chapter 1 with levels and level both set to 1.
		final Intent intent = new Intent(getBaseContext(), ParticlyActivity.class);
		intent.putExtra("chapter", chapter);
		intent.putExtra("levels", 1);
		intent.putExtra("level", 1);
		startActivity(intent);
		// finish removes this menu, so leaving the gameplay activity does not come back to it.
		finish();
	}
	/**
	 * Opens the level scroller for chapter 1 with 13 levels, then finishes the menu the same way
	 * exit does.
	 */
	private void achievement(){
		int chapter = 1;
		final Intent intent = new Intent(getBaseContext(), LevelMenuScrollerActivity.class);
		intent.putExtra("chapter", chapter);
		intent.putExtra("levels", 13);
		startActivity(intent);
		finish();
	}
	private void rate(){
		Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// When no installed app handles the market link, the ActivityNotFoundException is caught
		// and the tap has no effect.
		try {
		    startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			
		}
	}
		
	
	/**
	 * Creates the 800x480 camera and a full-screen landscape engine whose ratio policy keeps the
	 * 5:3 shape on any screen.
	 */
	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		// With this option touch callbacks run on the engine's update thread, which is why the
		// button handlers hop to the UI thread with runOnUiThread before posting their Runnables.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);	
		// Keeps the screen on while this activity is running.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return new Engine(engineOptions);
	}

	/**
	 * Starts the gameplay asset loader in parallel, then loads the menu's own textures on the
	 * current thread. onLoadScene needs every region and the font set here.
	 */
	@Override
	public void onLoadResources() {
		// Runs load(), which flips isloadingfinished to true only after all gameplay textures and
		// sounds exist; until then Play does nothing.
		Thread t = new Thread(new Runnable() {
		    public void run() {
		    	load();
		    } 
	
		});
		
		//Start thread and cont. Load the game
		t.start();
		TextureRegionFactory.setAssetBasePath("gfx/");
		mTexture = new Texture(256, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPlayRegion = TextureRegionFactory.createFromAsset(mTexture, this, "play.png",0,0);
		// mTexture is reused for each menu texture, so each one is handed to the texture manager
		// before the field is overwritten; only the last one, the font texture, stays referenced
		// by the field.
		mEngine.getTextureManager().loadTexture(mTexture);
		
		mTexture = new Texture(128, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mAchieveRegion = TextureRegionFactory.createFromAsset(mTexture, this, "achievement.png",0,0);
		mEngine.getTextureManager().loadTexture(mTexture);
		
		mTexture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRateRegion = TextureRegionFactory.createFromAsset(mTexture, this, "rateme.png",0,0);
		mEngine.getTextureManager().loadTexture(mTexture);
		
		mTexture = new Texture(128, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHighscoreRegion = TextureRegionFactory.createFromAsset(mTexture, this, "highscore.png",0,0);
		mEngine.getTextureManager().loadTexture(mTexture);
		
		mTexture = new Texture(512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHighscoreBackRegion = TextureRegionFactory.createFromAsset(mTexture, this, "scoreback.png",0,0);
		mEngine.getTextureManager().loadTexture(mTexture);
		
		mTexture = new Texture(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHighscoreExitRegion = TextureRegionFactory.createFromAsset(mTexture, this, "scorebackbutton.png",0,0);
		mEngine.getTextureManager().loadTexture(mTexture);
		
		
		mBackTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackTextureRegion = TextureRegionFactory.createFromAsset(this.mBackTexture, this, "bg.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mBackTexture);
		
		mTexture = new Texture(512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 32-pixel antialiased font in a dark red; the rgb components are 95, 14 and 0 out of 255.
		// Labels that call setColor override this color.
		mFont = FontFactory.createFromAsset(mTexture, this, "font/font.ttf", 32, true, Color.rgb(95, 14, 0) );
		mEngine.getTextureManager().loadTexture(mTexture);
		mEngine.getFontManager().loadFont(mFont);
		
	}

	/**
	 * Builds the whole menu scene. Call order matters: the fields set by loadPreferences must be
	 * ready before the labels and the rate-button check read them, and the textures loaded in
	 * onLoadResources must exist before any sprite is made.
	 */
	@Override
	public Scene onLoadScene() {
		this.context = this;

		// scoreoid and context are used later by the thread that updateHighScore starts.
		this.scoreoid = new ScoreoID();

		loadPreferences();
		
		mScene = new Scene(2);
		// A single parallax layer with factor 0 and zero scroll speed, so the full-screen
		// background image stays still.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mBackTextureRegion)));
		mScene.setBackground(autoParallaxBackground);
		
		
		if(bestrecord>0){
			final float greenscaleText = 1;
			final float blueScaleText = 1;
			final float redScaleText = 1;
			String temp = "I killed XXXXXXX enemies!";
			mBestRecordText = new ChangeableText(5, 5, this.mFont, "I killed", temp.length());
			// All three components at 1 draw this text in white instead of the font's dark red.
			mBestRecordText.setColor(redScaleText, greenscaleText, blueScaleText);
			mScene.attachChild(mBestRecordText);
			mBestRecordText.setText("I killed "+bestrecord+" enemies!");
		}
		// Play is centred across the screen: x = (800 - region width) / 2, so a 200-pixel-wide
		// image would sit at x = 300, with its top at y = 330.
		mPlay = new Sprite((CAMERA_WIDTH-mPlayRegion.getWidth())/2,330, mPlayRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					// All three conditions must hold: not started yet, the loader thread done, and
					// the high-score panel hidden.
					if(!start && isloadingfinished && !ismenushowed){
						runOnUiThread(new Runnable(){
							@Override
							public void run(){
								// start is set before exitRunnable is posted, so a second tap that
								// arrives while the first is still queued is rejected by the check
								// above.
								start = true;
								mPlay.setScale(1.2f);
								exitHandler.post(exitRunnable);
							}
						});
					}
					
				}
				return true;
			}
		}; 
		mScene.attachChild(mPlay);
		mScene.registerTouchArea(mPlay);
		
		// The achievement button sits at the top right at (660, 5). It has no guard, so it works
		// even while assets are still loading or the panel is open.
		mAchievement = new Sprite(660,5,mAchieveRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					runOnUiThread(new Runnable(){
						@Override
						public void run(){
							mAchievement.setScale(1.2f);
							AchieveHandler.post(AchieveRunnable);
						}
					});
				}
				return true;
			}
		};
		mScene.attachChild(mAchievement);
		mScene.registerTouchArea(mAchievement);
		// The rate button is created only when the launch count read at scene load is above 5,
		// which means from the sixth accepted Play onward; otherwise mRate stays null and is never
		// touched.
		if(startcount>5){
			mRate = new Sprite(672,352,mRateRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						runOnUiThread(new Runnable(){
							@Override
							public void run(){
								mRate.setScale(1.2f);
								RateHandler.post(RateRunnable);
							}
						});
					}
					return true;
				}
			};
			// Swings the rate button between -3 and +3 degrees, 0.7 seconds each way; -1 as the
			// loop count makes the LoopEntityModifier repeat without end.
			mRate.registerEntityModifier(
					new LoopEntityModifier(null, -1, null,
							new SequenceEntityModifier(
									new RotationModifier(0.7f, -3, 3),
									new RotationModifier(0.7f, 3, -3)))
							);
			mScene.attachChild(mRate);
			mScene.registerTouchArea(mRate);
		}
		
		// The high-score button runs its work right on the touch thread, with no hop to the UI
		// thread.
		mHighscore = new Sprite(730,5,mHighscoreRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown()) {
					mHighscore.setScale(1.2f);
					// The fetch is started before the panel slides in, so the panel first shows
					// the stored ranks and the labels change when the background thread finishes.
					updateHighScore();
					showHighScoreMenu();
				}
				if(pSceneTouchEvent.isActionUp()) {
					mHighscore.setScale(1.0f);
				}
				return true;
			}
		};
		mScene.attachChild(mHighscore);
		mScene.registerTouchArea(mHighscore);
		
		mScoreBackSprite = new Sprite(-512,0,mHighscoreBackRegion);
		// The panel starts off screen with its left edge at -512 and is centred vertically: y =
		// (480 - height) / 2, so a 400-pixel-high image would get y = 40.
		mScoreBackSprite.setPosition(-512, (LoadingScreen.CAMERA_HEIGHT-mScoreBackSprite.getHeight()) * 0.5f);
		mScene.attachChild(mScoreBackSprite);
		
		// The close button is a child of the panel, so (399, 287) is measured from the panel's
		// corner and the button slides along with it.
		mScoreBackButtonSprite = new Sprite(399,287,mHighscoreExitRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
					hideHighScoreMenu();
				}
				if(pSceneTouchEvent.isActionUp()) {
					setScale(1f);
				}
				return true;
			}
			
		};
		// The close button is registered directly on the scene because only registered areas
		// receive touches; attaching it to the panel alone would not.
		mScene.registerTouchArea(mScoreBackButtonSprite);
		mScoreBackSprite.attachChild(mScoreBackButtonSprite);
		
		// Panel children use coordinates relative to the panel; the title gets 20 characters of
		// capacity, and "Top Killer" is 10.
		final ChangeableText title = new ChangeableText(151,36, this.mFont, "Top Killer", 20);
		mScoreBackSprite.attachChild(title);
		
		// rank1 gets 50 characters of capacity and the other four get 20, which leaves 17 digit
		// slots after the "n) " prefix.
		rank1 = new ChangeableText(63,110, this.mFont, "1) "+String.valueOf(r1score), 50);
		mScoreBackSprite.attachChild(rank1);
		mRanks.add(rank1);
		
		
		rank2 = new ChangeableText(63,160, this.mFont, "2) "+String.valueOf(r2score), 20);
		mScoreBackSprite.attachChild(rank2);
		mRanks.add(rank2);
		
		rank3 = new ChangeableText(63,210, this.mFont, "3) "+String.valueOf(r3score), 20);
		mScoreBackSprite.attachChild(rank3);
		mRanks.add(rank3);
		
		rank4 = new ChangeableText(63,260, this.mFont, "4) "+String.valueOf(r4score), 20);
		mScoreBackSprite.attachChild(rank4);
		mRanks.add(rank4);
		
		rank5 = new ChangeableText(63,310, this.mFont, "5) "+String.valueOf(r5score), 20);
		mScoreBackSprite.attachChild(rank5);
		mRanks.add(rank5);
		
		// The HUD is created after all scene entities exist; it is separate from the scene and
		// drawn on top of it by the camera.
		createHUD();
		
		mScene.setOnAreaTouchListener(this);	
		return mScene;
	}
	
	@Override
	public void onLoadComplete() {
	}
	
	/**
	 * Scene-level listener that claims no touch; each button acts through its own onAreaTouched
	 * override.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		

		return false;
	}
	@Override
	public void onResumeGame() {
		super.onResumeGame();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
	}
	
	/**
	 * Bridges a tap to exit(); it is posted to exitHandler only from Play's UI-thread Runnable.
	 */
	final Runnable exitRunnable = new Runnable() 
	{    
	  public void run() 
	  {           
		  exit();
	  }
	};
	
	/**
	 * Bridges the achievement tap to achievement() through AchieveHandler.
	 */
	final Runnable AchieveRunnable = new Runnable() 
	{    
	  public void run() 
	  {           
		  achievement();
	  }
	};
	
	/**
	 * Bridges the rate tap to rate() through RateHandler; it is only posted when the rate button
	 * exists.
	 */
	final Runnable RateRunnable = new Runnable() 
	{    
	  public void run() 
	  {           
		  rate();
	  }
	};
	/**
	 * Body of the loader thread. The order matters: loadTextures creates the sound arrays that
	 * loadSounds fills, and the flag goes true only after both return.
	 */
	private void load() {
		isloadingfinished = false;
		loadTextures();
		loadSounds();
		isloadingfinished = true;
	}
	
	/**
	 * Fills ParticlyActivity's static texture maps under fixed string keys and keeps every backing
	 * Texture in sTextureHolders. These textures are only created here; this method does not pass
	 * them to a texture manager.
	 */
	private void loadTextures() {
		ParticlyActivity.sTextures = new HashMap<>();
		ParticlyActivity.sTiledTextures = new HashMap<>();
		ParticlyActivity.sTextureHolders = new ArrayList<>();
		// The array lengths here set how many sound files loadSounds loads: 5 zombie-die sounds
		// and 7 each of gun-switch and gun-shot.
		ParticlyActivity.sZombieDieSound = new Sound[5];
		ParticlyActivity.sGunSwitchSound = new Sound[7];
		ParticlyActivity.sGunShotSound = new Sound[7];
		Texture texture;
		
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Installs a new active BufferObjectManager before any regions are made, replacing
		// whichever instance was active.
		BufferObjectManager.setActiveInstance(new BufferObjectManager());
		
		// Particles.
		texture = new Texture(32, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The three particle images are stacked in one 32x128 texture at y = 0, 32 and 64, each in
		// its own 32-pixel band.
		ParticlyActivity.sTextures.put("particle", TextureRegionFactory.createFromAsset(texture, this, "particle_point.png", 0, 0));
		ParticlyActivity.sTextures.put("particleWaypoint", TextureRegionFactory.createFromAsset(texture, this, "particle_waypoint.png", 0, 32));
		ParticlyActivity.sTextures.put("particleLauncher", TextureRegionFactory.createFromAsset(texture, this, "particle_launcher.png", 0, 64));
		ParticlyActivity.sTextureHolders.add(texture);

		// Player
		texture = new Texture(512, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// The player sheet is split into 7 columns and 1 row, so each frame is one seventh of the
		// image's width.
		ParticlyActivity.sTiledTextures.put("player", TextureRegionFactory.createTiledFromAsset(texture, this, "dude.png", 0,
				0,7,1));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//arm
		texture = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("arm", TextureRegionFactory.createFromAsset(texture, this, "arm.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		// Menus.
		texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The menu images share one 512x512 texture. Reset, next, select and main sit at x = 0,
		// 128, 256 and 384 on the top row, win sits at y = 128, and the two-frame sound toggle
		// sits at y = 328.
		ParticlyActivity.sTextures.put("menuReset", TextureRegionFactory.createFromAsset(texture, this, "menu_reset.png", 0, 0));
		ParticlyActivity.sTextures.put("menuNext", TextureRegionFactory.createFromAsset(texture, this, "menu_next.png", 128, 0));
		ParticlyActivity.sTextures.put("menuSelect", TextureRegionFactory.createFromAsset(texture, this, "menu_select.png", 256, 0));
		ParticlyActivity.sTiledTextures.put("menuWin", TextureRegionFactory.createTiledFromAsset(texture, this, "menu_win.png",0, 128,1,1));
		ParticlyActivity.sTiledTextures.put("menuSound", TextureRegionFactory.createTiledFromAsset(texture, this, "menu_sound.png", 0, 328, 2,1));
		ParticlyActivity.sTextures.put("menuMain", TextureRegionFactory.createFromAsset(texture, this, "menu_main.png", 384, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//highlight
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("largeStarGlow", TextureRegionFactory.createFromAsset(texture, this, "large_star_glow.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//move left
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("moveLeft", TextureRegionFactory.createFromAsset(texture, this, "move_left.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//move right
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("moveRight", TextureRegionFactory.createFromAsset(texture, this, "move_right.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		// Fire Button 
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("mMenuFire", TextureRegionFactory.createFromAsset(texture, this, "fire_btn.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
				
				
				
				
		//killed
		texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("killed", TextureRegionFactory.createFromAsset(texture, this, "killed.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//life
		texture = new Texture(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("life", TextureRegionFactory.createFromAsset(texture, this, "life.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//armor
		texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("armor", TextureRegionFactory.createFromAsset(texture, this, "armor.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);

		//doubledamage
		texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("doubledamage", TextureRegionFactory.createFromAsset(texture, this, "doubledamage.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
				
		//doublecriticalstrikerate
		texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("doublecriticalstrikerate", TextureRegionFactory.createFromAsset(texture, this, "doublecriticalstrikerate.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
				
		//doubledamagetext
		texture = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("doubledamagetext", TextureRegionFactory.createFromAsset(texture, this, "doubledamagetext.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//doublecriticalstrikeratetext
		texture = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("doublecriticalstrikeratetext", TextureRegionFactory.createFromAsset(texture, this, "doublecriticalstrikeratetext.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		// blood
		texture = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTiledTextures.put("blood", TextureRegionFactory.createTiledFromAsset(texture, this, "blood2.png", 0, 0,2,1));
		ParticlyActivity.sTextureHolders.add(texture);

		// explostion
		texture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The explosion sheet is cut into 5 columns and 2 rows, 10 frames in all.
		ParticlyActivity.sTiledTextures.put("explosion", TextureRegionFactory.createTiledFromAsset(texture, this, "explosion.png", 0, 0,5,2));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//perfect
		texture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("perfect", TextureRegionFactory.createFromAsset(texture, this, "perfect.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);		
		
		
		//newrecord
		texture = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("newrecord", TextureRegionFactory.createFromAsset(texture, this, "newrecord.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//criticalstrike
		texture = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("criticalstrike", TextureRegionFactory.createFromAsset(texture, this, "criticalstrike.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//newachievement
		texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("newachievement", TextureRegionFactory.createFromAsset(texture, this, "newachievement.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//gunsword(1)
		texture = new Texture(32, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("gunsword", TextureRegionFactory.createFromAsset(texture, this, "gunsword.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//gunrevolver(2)
		texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("gunrevolver", TextureRegionFactory.createFromAsset(texture, this, "gunrevolver.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//gunshot(3)
		texture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("gunshot", TextureRegionFactory.createFromAsset(texture, this, "gunshot.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//gunmp5(4)
		texture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("gunmp5", TextureRegionFactory.createFromAsset(texture, this, "gunmp5.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//gunmachine(5)
		texture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("gunmachine", TextureRegionFactory.createFromAsset(texture, this, "gunmachine.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		//gunrocket (6)
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("gunrocket", TextureRegionFactory.createFromAsset(texture, this, "gunrocket.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		
		// flybullet
		texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bullet and shell share one 32x32 texture, with the shell placed 16 pixels below the
		// bullet.
		ParticlyActivity.sTextures.put("flybullet", TextureRegionFactory.createFromAsset(texture, this, "flybullet.png", 0, 0));
		ParticlyActivity.sTextures.put("shell", TextureRegionFactory.createFromAsset(texture, this, "shell.png", 0, 16));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("bomb", TextureRegionFactory.createFromAsset(texture, this, "bomb.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		// rocket
		texture = new Texture(128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// The rocket sheet is cut into 1 column and 4 rows, so its frames run top to bottom.
		ParticlyActivity.sTiledTextures.put("rocket", TextureRegionFactory.createTiledFromAsset(texture, this, "rocket.png", 0, 0,1,4));
		ParticlyActivity.sTextureHolders.add(texture);
		
		// gunfire
		texture = new Texture(256, 64, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTiledTextures.put("gunfire", TextureRegionFactory.createTiledFromAsset(texture, this, "gunfire.png", 0, 0,4,1));
		ParticlyActivity.sTextureHolders.add(texture);
		
		// light
		texture = new Texture(256, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTiledTextures.put("light", TextureRegionFactory.createTiledFromAsset(texture, this, "light.png", 0, 0,2,1));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(512, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTiledTextures.put("zombie", TextureRegionFactory.createTiledFromAsset(texture, this, "zombie.png", 0, 0,7,1));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(512, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTiledTextures.put("zombie2", TextureRegionFactory.createTiledFromAsset(texture, this, "zombie2.png", 0, 0,7,1));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(512, 256, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTiledTextures.put("zombie3", TextureRegionFactory.createTiledFromAsset(texture, this, "zombie3.png", 0, 0,7,1));
		ParticlyActivity.sTextureHolders.add(texture);
		
		
		texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("b1", TextureRegionFactory.createFromAsset(texture, this, "b1.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("b2", TextureRegionFactory.createFromAsset(texture, this, "b2.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("b3", TextureRegionFactory.createFromAsset(texture, this, "b3.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("b4", TextureRegionFactory.createFromAsset(texture, this, "b4.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("b5", TextureRegionFactory.createFromAsset(texture, this, "b5.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("b6", TextureRegionFactory.createFromAsset(texture, this, "b6.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item0", TextureRegionFactory.createFromAsset(texture, this, "item0.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item1", TextureRegionFactory.createFromAsset(texture, this, "item1.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item2", TextureRegionFactory.createFromAsset(texture, this, "item2.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item3", TextureRegionFactory.createFromAsset(texture, this, "item3.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item4", TextureRegionFactory.createFromAsset(texture, this, "item4.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item5", TextureRegionFactory.createFromAsset(texture, this, "item5.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item6", TextureRegionFactory.createFromAsset(texture, this, "item6.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item7", TextureRegionFactory.createFromAsset(texture, this, "item7.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item8", TextureRegionFactory.createFromAsset(texture, this, "item8.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
		texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ParticlyActivity.sTextures.put("item9", TextureRegionFactory.createFromAsset(texture, this, "item9.png", 0, 0));
		ParticlyActivity.sTextureHolders.add(texture);
		
				
		
			
	}

	/**
	 * Loads every gameplay sound and the background music into ParticlyActivity's static fields.
	 * It relies on loadTextures having created the three sound arrays.
	 */
	private void loadSounds() {
		SoundManager m = new SoundManager();
		SoundFactory.setAssetBasePath("sfx/");

		try {
			int len = ParticlyActivity.sZombieDieSound.length;
			for (int i = 0; i < len; i++) {
				// Zombie-die files are numbered from 1, so i = 0 to 4 loads zombie_die1.ogg up to
				// zombie_die5.ogg; the two gun loops below number from 0.
				ParticlyActivity.sZombieDieSound[i] = SoundFactory.createSoundFromAsset(m, this, "zombie_die" + (i + 1) + ".ogg");
			}
			
			len = ParticlyActivity.sGunSwitchSound.length;
			for (int i = 0; i < len; i++) {
				ParticlyActivity.sGunSwitchSound[i] = SoundFactory.createSoundFromAsset(m, this, "gunswitch" + i + ".ogg");
			}
			
			len = ParticlyActivity.sGunShotSound.length;
			for (int i = 0; i < len; i++) {
				ParticlyActivity.sGunShotSound[i] = SoundFactory.createSoundFromAsset(m, this, "gunshot" + i + ".ogg");
			}
			
			// These single sounds share the same SoundManager as the arrays above.
			ParticlyActivity.sShellSound = SoundFactory.createSoundFromAsset(m, this, "shell.ogg");
			ParticlyActivity.sZombieBiteSound = SoundFactory.createSoundFromAsset(m, this, "zombie_bite.ogg");
			ParticlyActivity.sPumpSound = SoundFactory.createSoundFromAsset(m, this, "pump.ogg");
			ParticlyActivity.sBombdropSound = SoundFactory.createSoundFromAsset(m, this, "bombdrop.ogg");
			ParticlyActivity.sBombbangSound = SoundFactory.createSoundFromAsset(m, this, "bombbang.ogg");
			ParticlyActivity.sItemFalldownSound = SoundFactory.createSoundFromAsset(m, this, "itemfalldown.ogg");
			ParticlyActivity.sPickupItemSound = SoundFactory.createSoundFromAsset(m, this, "pickupitem.ogg");
			ParticlyActivity.sLoseSound = SoundFactory.createSoundFromAsset(m, this, "lose.ogg");
			ParticlyActivity.sPerfectSound = SoundFactory.createSoundFromAsset(m, this, "perfect.ogg");
			ParticlyActivity.sMonsterSound = SoundFactory.createSoundFromAsset(m, this, "monster.ogg");
			ParticlyActivity.sAchieveSound = SoundFactory.createSoundFromAsset(m, this, "achieve.ogg");

			MusicFactory.setAssetBasePath("sfx/");
			// The music is set to loop at 70% volume. It uses its own MusicManager and reads from
			// the same sfx/ folder.
			ParticlyActivity.sMusic = MusicFactory.createMusicFromAsset(new MusicManager(), this, "music.mp3");
			ParticlyActivity.sMusic.setLooping(true);
			ParticlyActivity.sMusic.setVolume(0.7f);
		} catch (final IOException e) {
			Slog.i("TMX File Error", e.toString());
		}
	}
	/**
	 * Slides the panel in from x = -512 over 2 seconds with strong ease-out, ending centred: x =
	 * 400 - width / 2, so a 400-pixel-wide panel ends at x = 200. A call while the panel is
	 * already shown does nothing.
	 */
	private void showHighScoreMenu(){
		if(!ismenushowed){
			ismenushowed = true;
			mScoreBackSprite.clearEntityModifiers();
	        // Any running slide is cleared first so two MoveModifiers never drive the panel at
	        // once; y stays where it is.
	        mScoreBackSprite.registerEntityModifier(
	        		new MoveModifier(2, -512,400-mScoreBackSprite.getWidth()*0.5f, mScoreBackSprite.getY(), mScoreBackSprite.getY(),EaseStrongOut.getInstance())
	        );
		}

	}
	/**
	 * Slides the panel from the centred x back to -512 over 2 seconds. The start x is the centred
	 * spot even if the panel is still mid-slide, so it can jump to centre before moving out.
	 */
	private void hideHighScoreMenu(){
		mScoreBackSprite.clearEntityModifiers();
		mScoreBackSprite.registerEntityModifier(
        		new MoveModifier(2, 400-mScoreBackSprite.getWidth()*0.5f, -512, mScoreBackSprite.getY(), mScoreBackSprite.getY(),EaseStrongOut.getInstance())
        );
		// The flag clears as soon as the slide-out begins, so Play accepts taps again before the
		// panel has left the screen.
		ismenushowed = false;
	}
	/**
	 * Refreshes the five rank scores on a new thread, then rewrites the rank labels and saves
	 * them. Every call starts another thread.
	 */
	private void updateHighScore(){
		Thread t = new Thread(new Runnable() {
		    public void run() {
		    	
				// Without a connection nothing is downloaded, and the labels and preferences are
				// rewritten with the stored or default scores.
				if(scoreoid.isHaveInternet(context))
				{

					String best = scoreoid.getScores(
							"YOUR_SCOREOID_API_KEY",
							"YOUR_SCOREOID_GAME_ID");

					try {
						// Any exception from the download result onward, including a null result
						// turned into a stream, is caught below and leaves the rank fields
						// unchanged.
						InputStream is = String2InputStream(best);

						parser = new PullScoreHandler();
						// scoreEntries and parser are fields, so each call replaces the previous
						// list.
						scoreEntries = parser.parse(is);  

					

						int i=0;
						for (ScoreEntry scoreEntry : scoreEntries)   {
							// Only the first mRanks.size() entries, five, are copied in list
							// order; i moves on only inside this check, so later entries are
							// skipped. With three entries, ranks four and five keep their old
							// values.
							if(i<mRanks.size()){
								// The score is narrowed to int before it is stored in a rank
								// field.
								int score = (int)scoreEntry.getScore();
								switch (i) {
							      case 0:
							    	  r1score = score;
							        break;
							      case 1:
							    	  r2score = score;
							        break;
							      case 2:
							    	  r3score = score;
							        break;
							      case 3:
							    	  r4score = score;
							        break;
							      case 4:
							    	  r5score = score;
							        break;
							    
							      
							    }
								i++;
							}



						}
					}
					catch(Exception e){
					}

				}
				// The labels are rewritten whether or not the download worked, each as "n) "
				// followed by the score.
				rank1.setText("1) "+String.valueOf(r1score));
				rank2.setText("2) "+String.valueOf(r2score));
				rank3.setText("3) "+String.valueOf(r3score));
				rank4.setText("4) "+String.valueOf(r4score));
				rank5.setText("5) "+String.valueOf(r5score));
				// Saves the ranks so the next launch starts from them; this also rewrites the
				// launch count with its current value.
				savePreferences();
		    } 

		});
		
		t.start();

	}
	/**
	 * Wraps the string's bytes, encoded with the platform default charset, in an in-memory stream
	 * for the parser. A null text throws NullPointerException.
	 */
	public InputStream String2InputStream(String text){
        return new ByteArrayInputStream(text.getBytes());
    }
}
