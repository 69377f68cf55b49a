/*
 * Runs one survival level on AndEngine with Box2D physics: it loads a chapter's parallax art and a
 * TMX map, places map objects through Entities, builds on-screen move and fire buttons, and spawns
 * zombies and falling item drops on wall-clock timers. onLoadScene builds the whole scene and
 * registers a per-frame handler that steers zombies, applies bites, tests sword, bullet and rocket
 * hits, and every half second flushes the buffered shell, item and bomb lists, recycles dead
 * zombies and shrinks power-up bars. Sprites come from static pools created per scene, and each
 * recycled object must go back to the pool matching its stored type. reset() disposes the physics
 * world, strips the scene and calls onLoadScene again, so that method runs on every restart and
 * recreates its state rather than clearing it. Best score and achievement flags persist in
 * SharedPreferences, while banner and interstitial ads and a pause or game-over menu overlay the
 * game.
 */
package com.game.stickman.survival;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseExponentialIn;
import org.anddev.andengine.util.modifier.ease.EaseExponentialOut;
import org.anddev.andengine.util.modifier.ease.EaseStrongIn;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Serves as its own scene-touch listener (a finger lift stops walking), menu-click listener and
 * area-touch listener (item pickup). The static texture tables and sStats must be filled before
 * this activity starts; when they are null, sanityCheck finishes it and opens LoadingScreen.
 */
public class ParticlyActivity extends BaseGameActivity implements IOnSceneTouchListener,
		MenuScene.IOnMenuItemClickListener, IOnAreaTouchListener {
	// ===========================================================
	// Constants
	public final static int CAMERA_WIDTH = 800;
	/**
	 * Logical 800x480 view; RatioResolutionPolicy scales it to the device, and every HUD
	 * coordinate in createHUD is in these units.
	 */
	public final static int CAMERA_HEIGHT = 480;
	/**
	 * State values are separate bits so mState can hold RUNNING and MENU together; code tests them
	 * with & and clears the menu bit with &= ~STATE_MENU. Example: RUNNING|MENU is 2|8 = 10, and
	 * 10 & 8 == 8 means a menu is open while play is still marked running.
	 */
	public final static int STATE_STOPPED = 1;
	public final static int STATE_RUNNING = 2;
	public final static int STATE_OVER = 4;
	public final static int STATE_MENU = 8;
	public static final boolean DEBUG = false;
	private static final float SCALE_FACTOR = 0.1f;
	/**
	 * Shared texture tables looked up by name, such as "shell", "zombie" or "b1"; sanityCheck
	 * treats any of them being null as not loaded.
	 */
	public static ArrayList<Texture> sTextureHolders;
	public static HashMap<String, TextureRegion> sTextures;
	public static HashMap<String, TiledTextureRegion> sTiledTextures;
	// Box2D filter
	private static final short WALL = 0x1;
	/**
	 * Collision category bits; Box2D lets two fixtures touch only when each one's category is in
	 * the other's mask. BODY is bit 4 (value 16) and BLANK bit 5 (value 32).
	 */
	private static final short OBJECT = 0x1 << 1;
	private static final short SHELL = 0x1 << 2;
	private static final short BODY = 0x1 << 4;
	private static final short BLANK = 0x1 << 5;
	/**
	 * Masks per category: objects hit walls and objects, shells hit walls only, body parts and
	 * items hit walls and BLANK, and walls accept 1|2|4|16 = 23, so dropped items and body parts
	 * pass through objects and each other but land on walls.
	 */
	private static final short MASK = WALL | OBJECT;
	private static final short MASK_SHELL = WALL;
	private static final short MASK_BODY = WALL | BLANK;
	private static final short MASK_WALL = WALL | OBJECT | SHELL | BODY;
	// ===========================================================
	// Fields
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0, 8.5f, false, WALL, MASK_WALL,(short) 0);
	/**
	 * createFixtureDef takes density, elasticity, friction, sensor flag, category, mask and group
	 * index. The goal definition is a sensor, so it reports contacts without pushing bodies; the
	 * shell definition is dense (10) and bouncy (0.5); the item definition has density 100 and
	 * friction 1, so dropped items land heavily and barely slide.
	 */
	public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0, 0, 10, true, WALL, MASK, (short) 0);
	public static final FixtureDef OBJECT_LEVEL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0, 10, false, OBJECT, MASK, (short) 0);
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.1f, 0.1f, false, OBJECT, MASK, (short) 0);
	public static final FixtureDef OBJECT_LEVEL_BALL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0, 0.7f, false, OBJECT,MASK, (short) 0);
	public static final FixtureDef OBJECT_LEVEL_BOXICE_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.5f, 0.1f, 0.1f, false, OBJECT,MASK, (short) 0);
	public static final FixtureDef OBJECT_LEVEL_BOXSPRING_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 1, 0.8f, false, OBJECT, MASK,(short) 0);
	public static final FixtureDef OBJECT_LEVEL_BOXMETAL_FIXTURE_DEF= PhysicsFactory
			.createFixtureDef(3.5f, 0, 0.3f, false,OBJECT, MASK, (short) 0);
	public static final FixtureDef OBJECT_SHELL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10, 0.5f, 0.5f, false, SHELL, MASK_SHELL,(short) 0);
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.1f, 0.1f, false,BODY, MASK_BODY, (short) 0);
	public static final FixtureDef OBJECT_ITEM_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(100, 0.1f, 1.0f, false,BODY, MASK_BODY, (short) 0);
	/**
	 * Pools are static but recreated in each onLoadScene; a sprite must be recycled into the same
	 * pool it was obtained from, which is why zombie and item removal switch on the type stored at
	 * spawn.
	 */
	private static ObjectPool SHELL_POOL;
	private static ObjectPool FULLBULLET_POOL;
	private static ObjectPool BOMB_POOL;
	private static AnimatedSpritePool BOMBBANG_POOL;
	private static ObjectPool BODY1_POOL;
	private static ObjectPool BODY2_POOL;
	private static ObjectPool BODY3_POOL;
	private static ObjectPool BODY4_POOL;
	private static ObjectPool BODY5_POOL;
	private static ObjectPool BODY6_POOL;
	public static ZombiePool ZOMBIE1_POOL;
	public static ZombiePool ZOMBIE2_POOL;
	public static ZombiePool ZOMBIE3_POOL;
	private static ItemPool ITEM0_POOL;
	private static ItemPool ITEM1_POOL;
	private static ItemPool ITEM2_POOL;
	private static ItemPool ITEM3_POOL;
	private static ItemPool ITEM4_POOL;
	private static ItemPool ITEM5_POOL;
	private static ItemPool ITEM6_POOL;
	private static ItemPool ITEM7_POOL;
	private static ItemPool ITEM8_POOL;
	private static ItemPool ITEM9_POOL;
	private static ParticleSystemBloodPool PARTICLESYSTEMBLOOD_POOL;
	/**
	 * Ten frame durations of 100 ms each.
	 */
	public static final long[] ANIMATION_DEFAULT = { 100L, 100L, 100L, 100L,
			100L, 100L, 100L, 100L, 100L, 100L };
	public static final long[] ANIMATION_CONTACT = { 100L, 100L, 100L, 100L,
			100L, 100L, 100L, 100L, 100L, 100L };
	/**
	 * Background music shared across the process; pause, resume and the sound toggles pause or
	 * play it alongside mSound.
	 */
	public static Music sMusic;
	/**
	 * Global sound switch, loaded from the "BoxPref" file in createMenuScene and written back when
	 * a sound button is used; the sound plays in this class are guarded by it.
	 */
	public static boolean mSound = true;
	public static Sound[] sGunSwitchSound;
	public static Sound[] sGunShotSound;
	/**
	 * While true, the scene's onManagedUpdate passes one tenth of the elapsed time, slowing the
	 * scene's modifiers, animations and the physics world registered on it; showImgNewRecord sets
	 * it for 1.5 s of engine time.
	 */
	private static boolean isSlowMotionActive=false;
	public static Sound[] sZombieDieSound;
	public static Sound sMonsterSound;
	public static Sound sZombieBiteSound;
	public static Sound sBombdropSound;
	public static Sound sBombbangSound;
	public static Sound sShellSound;
	public static Sound sAchieveSound;
	public static Sound sItemFalldownSound;
	public static Sound sPickupItemSound;
	public static Sound sLoseSound;
	public static Sound sPerfectSound;
	public static Sound sPumpSound;
	public static boolean mSelectable = false;
	/**
	 * Menu item IDs 0 to 4 handled in onMenuItemClicked; MENU_WIN has no case there, so a click on
	 * it falls to default and returns false.
	 */
	private static final int MENU_WIN = 0;
	private static final int MENU_NEXT = MENU_WIN + 1;
	private static final int MENU_RESET = MENU_NEXT + 1;
	private static final int MENU_SELECT = MENU_RESET + 1;
	private static final int MENU_SOUND = MENU_SELECT + 1;
	/**
	 * Level statistics shared across the process; getLevel fills the waypoint map, and saveLevel
	 * and setMaxLevel are called when a round is won.
	 */
	public static Stats sStats;
	/**
	 * Preferences file for best score, rank thresholds and the thirteen achievement flags; the
	 * sound setting and level progress are kept in a separate "BoxPref" file.
	 */
	private static final String MYPREFS = "gamestickman";
	/**
	 * User data maps attached to Box2D bodies, keyed by "type" to label what kind of body it is;
	 * bombUserData is replaced for each bomb in addBomb, while the shell and item maps are shared
	 * by every body of that kind.
	 */
	private static HashMap<String, String> bombUserData;
	private static HashMap<String, String> shellUserData;
	private static HashMap<String, String> itemUserData;
	/**
	 * Banner view created in onSetContentView; it is static, so showBannerAds and hideBannerAds
	 * reach it from any thread by posting to the UI thread.
	 */
	public static AdView adView;
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"; 
    private static final String FULLAD_UNIT_ID="YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Reused for two textures in onLoadResources: first the 1024x1024 back-and-mid sheet, then the
	 * 1024x512 bottom layer.
	 */
	private Texture mTexture2;
	public Context context;
	/**
	 * Called from gameOver on the update thread; runOnUiThread is needed because Android views may
	 * be changed only on the UI thread.
	 */
	public void showBannerAds(){
		this.runOnUiThread(new Runnable() {
            public void run() {
            	adView.setVisibility(View.VISIBLE);
            }
        });
	}
	/**
	 * Called at startup and whenever a menu button resumes play or leaves; INVISIBLE keeps the
	 * banner's space in the layout while hiding it.
	 */
	public void hideBannerAds(){
		this.runOnUiThread(new Runnable() {
            public void run() {
            	adView.setVisibility(View.INVISIBLE);
            }
        });
	}
	/**
	 * Shows the interstitial only if a load has finished; when none is loaded the call does
	 * nothing and is not retried.
	 */
	public void showInterstitialAds(){
		this.runOnUiThread(new Runnable() {
            public void run() {
            	if(interstitialAd.isLoaded())
            		interstitialAd.show();
            }
        });
	}
	/**
	 * Requests the first interstitial from onLoadScene; later requests come from the AdListener's
	 * onAdClosed in onSetContentView, so a new ad starts loading as soon as one is dismissed.
	 */
	public void loadInterstitialAds(){
		this.runOnUiThread(new Runnable() {
            public void run() {
            	 AdRequest adRequest = new AdRequest.Builder().build(); 
            	 interstitialAd.loadAd(adRequest);
            }
        });
	}
	/**
	 * Submits the kill count through the scoreoid helper only when it reports a network
	 * connection; gameOver calls this from a separate thread, so the request does not stall
	 * rendering or the update thread.
	 */
	public void sendScoreToServer(final float score){
		if (scoreoid.isHaveInternet(this)){
			scoreoid.setGameData("YOUR_SCOREOID_API_KEY", "YOUR_SCOREOID_GAME_ID", "DDDD", score);
		}
	}
    /**
     * Encodes the string with the platform default charset and wraps the bytes in an in-memory
     * stream.
     */
    public InputStream String2InputStream(String str) {
    return new ByteArrayInputStream(str.getBytes());
    }	
	// ===========================================================
	@Override
	protected void onSetContentView() {
		// Replaces the base activity's content view so an ad banner can sit over the render
		// surface: a RelativeLayout holds the GL surface centred and the banner aligned to the
		// top, and the banner draws above the surface because it is added second.
		final RelativeLayout relativeLayout = new RelativeLayout(this);

        final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
//        AdMobAds Code
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(FULLAD_UNIT_ID);
        // Reloading in onAdClosed keeps one interstitial loading or ready for the next game over.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build(); 
            	 interstitialAd.loadAd(adRequest);
              }
      });
       // The banner starts loading at once with a smart size, but hideBannerAds at the end of this
       // method makes it invisible until gameOver shows it.
       adView = new AdView(this);
       adView.setAdSize(AdSize.SMART_BANNER);  
       adView.setAdUnitId(AD_UNIT_ID);
       adView.refreshDrawableState();
       adView.setVisibility(View.VISIBLE);  
       AdRequest adRequest = new AdRequest.Builder().build();  
       adView.loadAd(adRequest);
       adView.setBackgroundColor(Color.TRANSPARENT);

        // mRenderSurfaceView is the base activity's field; setting the engine as its renderer is
        // what makes the game draw into this surface.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);

        // Both layout param objects start from the base activity's surface params sized by the
        // resolution policy; the banner's copy is then overridden to full width and wrap-content
        // height.
        final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

     // height
        adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // MATCH_PARENT width lets the smart banner span the screen above the game.
        adViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        
        
        relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
        relativeLayout.addView(adView, adViewLayoutParams);
        
        // The outer FrameLayout params fill the window, so the RelativeLayout and its children use
        // the whole screen.
        this.setContentView(relativeLayout, relativeLayoutLayoutParams);
        hideBannerAds();
	}
	/**
	 * Raises mBestScore to this run's kill count if that is higher, then commits it; called on
	 * pause and each time a menu opens, so the best score is written before reset clears
	 * zombiekilled.
	 */
	private void savePreferences(){
		//保存記錄
		SharedPreferences settings2= getSharedPreferences(MYPREFS,MODE_PRIVATE);
		SharedPreferences.Editor editor2= settings2.edit();
		// Example: best 120 and 150 kills this run gives 150 stored; with 90 kills the stored
		// value stays 120.
		if(zombiekilled>mBestScore)
			mBestScore=zombiekilled;
		editor2.putInt("bestscore",mBestScore);
		editor2.commit();
		//保存記錄結束
	}
	/**
	 * Reads the best score and five rank thresholds, which default to 400, 300, 200, 100 and 60
	 * when nothing is stored; gameOver compares kills against them before submitting a score.
	 */
	private void loadPreferences(){
		SharedPreferences settings = getSharedPreferences(MYPREFS,MODE_PRIVATE);
		mBestScore = settings.getInt("bestscore",0);
		r1score = settings.getInt("rank1",400);
		r2score = settings.getInt("rank2",300);
		r3score = settings.getInt("rank3",200);
		r4score = settings.getInt("rank4",100);
		r5score = settings.getInt("rank5",60);
	}
	/**
	 * Writes the thirteen achievement flags so unlocks survive restarts; since checkAchievement
	 * tests only flags that are false, a restored true flag keeps that achievement from being
	 * announced again.
	 */
	private void saveAchievementStatus(){
		SharedPreferences settings2= getSharedPreferences(MYPREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor2= settings2.edit();
		editor2.putBoolean("achieve1",achievement1);
		editor2.putBoolean("achieve2",achievement2);
		editor2.putBoolean("achieve3",achievement3);
		editor2.putBoolean("achieve4",achievement4);
		editor2.putBoolean("achieve5",achievement5);
		editor2.putBoolean("achieve6",achievement6);
		editor2.putBoolean("achieve7",achievement7);
		editor2.putBoolean("achieve8",achievement8);
		editor2.putBoolean("achieve9",achievement9);
		editor2.putBoolean("achieve10",achievement10);
		editor2.putBoolean("achieve11",achievement11);
		editor2.putBoolean("achieve12",achievement12);
		editor2.putBoolean("achieve13",achievement13);
		editor2.commit();	
	}
	/**
	 * Called from onResumeGame; a missing key reads as false, so on a fresh install every
	 * achievement can still unlock.
	 */
	private void loadAchievementStatus(){
		SharedPreferences settings = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		achievement1 = settings.getBoolean("achieve1", false);
		achievement2 = settings.getBoolean("achieve2", false);
		achievement3 = settings.getBoolean("achieve3", false);
		achievement4 = settings.getBoolean("achieve4", false);
		achievement5 = settings.getBoolean("achieve5", false);
		achievement6 = settings.getBoolean("achieve6", false);
		achievement7 = settings.getBoolean("achieve7", false);
		achievement8 = settings.getBoolean("achieve8", false);
		achievement9 = settings.getBoolean("achieve9", false);
		achievement10 = settings.getBoolean("achieve10", false);
		achievement11 = settings.getBoolean("achieve11", false);
		achievement12 = settings.getBoolean("achieve12", false);
		achievement13 = settings.getBoolean("achieve13", false);
	}
	// add polygon pal triangle body;
	public static Body createTriangleBody(MaxStepPhysicsWorld pPhysicsWorld,
			Shape pShape, BodyType pBodyType, FixtureDef pFixtureDef) {
		// Converts the shape's scaled size from pixels to meters by dividing by PhysicsConnector's
		// default pixel-to-meter ratio (32) and builds a triangle with its apex at top centre and
		// its base along the bottom, in body-local coordinates. Example: a 64x64 sprite has half
		// extents 1 m, giving vertices (0,-1), (1,1) and (-1,1).
		final float halfWidth = pShape.getWidthScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfWidth;
		final float right = halfWidth;

		// In Box2D's own axes these three points wind counter-clockwise, the vertex order its
		// polygon shapes expect.
		final Vector2[] TRIANGLE_VECTORS = { new Vector2(0, top),
				new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				TRIANGLE_VECTORS, pBodyType, pFixtureDef);
	}
	// add polygon crossup body;
	public static Body createCrossupBody(MaxStepPhysicsWorld pPhysicsWorld,
			Shape pShape, BodyType pBodyType, FixtureDef pFixtureDef) {
		// Same pixel-to-meter conversion as createTriangleBody, but builds an eight-vertex
		// outline: a stem one third of the full width running from the top to the centre line, on
		// top of a full-width lower half.
		final float halfWidth = pShape.getWidthScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfWidth;
		final float right = halfWidth;
		final float center = 0;

		// Example: a 96x64 sprite at ratio 32 has half extents 1.5 m and 1 m, so the stem spans x
		// from -0.5 to 0.5 m between y -1 and 0, and the base spans x from -1.5 to 1.5 m between y
		// 0 and 1.
		final Vector2[] CROSSUP_VECTORS = {
				new Vector2(center - halfWidth / 3, top),
				new Vector2(center + halfWidth / 3, top),
				new Vector2(center + halfWidth / 3, center),
				new Vector2(right, center), new Vector2(right, bottom),
				new Vector2(left, bottom), new Vector2(left, center),
				new Vector2(center - halfWidth / 3, center) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				CROSSUP_VECTORS, pBodyType, pFixtureDef);
	}
	// add polygon crossdown body;
	public static Body createCrossdownBody(MaxStepPhysicsWorld pPhysicsWorld,
			Shape pShape, BodyType pBodyType, FixtureDef pFixtureDef) {
		// Vertical mirror of createCrossupBody: a full-width upper half from the top to the centre
		// line, and a stem one third of the full width running down to the bottom; the array keeps
		// the name CROSSUP_VECTORS.
		final float halfWidth = pShape.getWidthScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfWidth;
		final float right = halfWidth;
		final float center = 0;

		final Vector2[] CROSSUP_VECTORS = { new Vector2(left, top),
				new Vector2(right, top), new Vector2(right, center),
				new Vector2(center + halfWidth / 3, center),
				new Vector2(center + halfWidth / 3, bottom),
				new Vector2(center - halfWidth / 3, bottom),
				new Vector2(center - halfWidth / 3, center),
				new Vector2(left, center) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				CROSSUP_VECTORS, pBodyType, pFixtureDef);
	}

	// ===========================================================
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// Level, chapter and level count come from saved state first, then from the launching
		// intent's extras; a zero from saved state, including an absent key which getInt reads as
		// 0, falls back to the extras, and missing extras give level 1, chapter 1 and 0 levels.
		super.onCreate(pSavedInstanceState);

		final Bundle extras = getIntent().getExtras();
		mLevel = pSavedInstanceState != null ? pSavedInstanceState
				.getInt("level") : 0;

		if (mLevel == 0)
			mLevel = extras != null ? extras.getInt("level") : 1;
		mChapter = pSavedInstanceState != null ? pSavedInstanceState
				.getInt("chapter") : 0;

		if (mChapter == 0)
			mChapter = extras != null ? extras.getInt("chapter") : 1;
		mLevels = pSavedInstanceState != null ? pSavedInstanceState
				.getInt("levels") : 0;

		if (mLevels == 0)
			mLevels = extras != null ? extras.getInt("levels") : 0;
		// On first creation mPhysicsWorld is still null, so reset only clears counters here; the
		// engine builds the scene later through onLoadResources and onLoadScene.
		reset();
	}

	/**
	 * Music is paused only when sound is on, since disableSound already paused it otherwise; the
	 * best score and achievement flags are persisted here so progress survives the activity being
	 * stopped in the background.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if (mSound)
			sMusic.pause();
		mPaused = true;
		savePreferences();
		saveAchievementStatus();
	}

	/**
	 * Reloads the stored best score, rank thresholds and achievement flags before the base class
	 * resumes the engine, so checkAchievement and gameOver use the values last written to disk.
	 */
	@Override
	public void onResumeGame() {
		if (mSound)
			sMusic.play();
		mPaused = true;
		loadPreferences();
		loadAchievementStatus();
		super.onResumeGame();
	}

	/**
	 * When an existing instance receives a new intent, the extras replace level, chapter and level
	 * count with no saved-state fallback, and reset then loads the TMX map for the new level into
	 * a freshly built scene.
	 */
	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		mLevel = extras != null ? extras.getInt("level") : 1;
		mChapter = extras != null ? extras.getInt("chapter") : 1;
		mLevels = extras != null ? extras.getInt("levels") : 0;
		reset();
	}

	@Override
	public Engine onLoadEngine() {
		// ShakeCamera covers the 800x480 view; the level's bounds are set on it later in
		// onLoadScene.
		mCamera = new ShakeCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera)
				.setNeedsSound(true).setNeedsMusic(true);

		// Touch events are delivered on the engine's update thread, so touch handlers can change
		// sprites, lists and physics in step with the game loop.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		// Multi-touch lets the move and fire buttons be held at the same time; it is enabled only
		// where the device supports it, and a MultiTouchException leaves the engine's default
		// touch controller in place.
		Engine eng = new Engine(engineOptions);

		try {
			if (MultiTouch.isSupported(this)) {
				eng.setTouchController(new MultiTouchController());
			}
		} catch (MultiTouchException e) {
		}

		return eng;
	}

	@Override
	public void onLoadResources() {
		// Asset paths below are relative to "gfx/". When sanityCheck fails it has already finished
		// the activity, and nothing is loaded.
		TextureRegionFactory.setAssetBasePath("gfx/");
		if (sanityCheck()) {
			for (Texture t : sTextureHolders) {
				mEngine.getTextureManager().loadTexture(t);
			}

			// One 1024x1024 repeating texture holds back.png at y 0 and mid.png at y 512, so each
			// of those images must fit within 1024x512.
			mTexture2 = new Texture(1024, 1024,
					TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
			mParallaxLayerBack = TextureRegionFactory.createFromAsset(
					mTexture2, this, "Chapter" + mChapter + "/back.png", 0, 0);
			mParallaxLayerMid = TextureRegionFactory.createFromAsset(mTexture2,
					this, "Chapter" + mChapter + "/mid.png", 0, 512);
			mEngine.getTextureManager().loadTexture(mTexture2);

			// The bottom layer gets its own 1024x512 texture with nearest filtering.
			mTexture2 = new Texture(1024, 512,
					TextureOptions.NEAREST_PREMULTIPLYALPHA);
			mParallaxLayerFront = TextureRegionFactory.createFromAsset(
					mTexture2, this, "Chapter" + mChapter + "/bottom.png", 0,
					0);
			mEngine.getTextureManager().loadTexture(mTexture2);

			mTexture = new Texture(1024, 1024,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// 44 px stroked font in opaque yellow with a 1 px black outline, used by every
			// ChangeableText in the scene and HUD.
			mFont = new StrokeFont(mTexture, Typeface.createFromAsset(
					getAssets(), "font/font.ttf"), 44, true, Color.argb(255,
					249, 214, 6), 1, Color.BLACK);

			// Renders these glyphs into the font texture up front so score, ammo, damage and title
			// text draw from prepared letters.
			mFont.prepareLettes("+1234567890:!ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
					.toCharArray());

			mEngine.getTextureManager().loadTexture(mTexture);
			mEngine.getFontManager().loadFont(mFont);
		}
	}

	@Override
	public Scene onLoadScene() {
		// Returns null without building anything when the shared data is missing. reset also calls
		// this after disposing the old world, so every list, pool, listener and sprite below is
		// created anew rather than cleared.
		if (!sanityCheck())
			return null;
		// Starts an interstitial load each time a scene is built, including after every reset.
		loadInterstitialAds();
		context=this;
		scoreoid = new ScoreoID();
		// Shared user data for all shells and all items; bombs get a fresh map per bomb in
		// addBomb.
		shellUserData = new HashMap<String, String>();
		shellUserData.put("type", "shell");
		itemUserData = new HashMap<String, String>();
		itemUserData.put("type", "item");
		// init all object pool
		SHELL_POOL = new ObjectPool(sTextures.get("shell"), this);
		FULLBULLET_POOL = new ObjectPool(sTextures.get("flybullet"), this);
		BOMB_POOL = new ObjectPool(sTextures.get("bomb"), this);
		BOMBBANG_POOL = new AnimatedSpritePool(sTiledTextures.get("explosion"),
				this);
		BODY1_POOL = new ObjectPool(sTextures.get("b1"), this);
		BODY2_POOL = new ObjectPool(sTextures.get("b2"), this);
		BODY3_POOL = new ObjectPool(sTextures.get("b3"), this);
		BODY4_POOL = new ObjectPool(sTextures.get("b4"), this);
		BODY5_POOL = new ObjectPool(sTextures.get("b5"), this);
		BODY6_POOL = new ObjectPool(sTextures.get("b6"), this);
		ZOMBIE1_POOL = new ZombiePool(sTiledTextures.get("zombie"), this);
		ZOMBIE2_POOL = new ZombiePool(sTiledTextures.get("zombie2"), this);
		ZOMBIE3_POOL = new ZombiePool(sTiledTextures.get("zombie3"), this);
		ITEM0_POOL = new ItemPool(sTextures.get("item0"), this);
		ITEM1_POOL = new ItemPool(sTextures.get("item1"), this);
		ITEM2_POOL = new ItemPool(sTextures.get("item2"), this);
		ITEM3_POOL = new ItemPool(sTextures.get("item3"), this);
		ITEM4_POOL = new ItemPool(sTextures.get("item4"), this);
		ITEM5_POOL = new ItemPool(sTextures.get("item5"), this);
		ITEM6_POOL = new ItemPool(sTextures.get("item6"), this);
		ITEM7_POOL = new ItemPool(sTextures.get("item7"), this);
		ITEM8_POOL = new ItemPool(sTextures.get("item8"), this);
		ITEM9_POOL = new ItemPool(sTextures.get("item9"), this);
		PARTICLESYSTEMBLOOD_POOL = new ParticleSystemBloodPool(
				sTextures.get("particle"), this);
		// Shared cooldown gate for the fire button; switchGun copies the selected gun's cooldown
		// into it.
		mCoolDown = CoolDown.sharedCoolDown();
		// Each projectile kind has three lists: new objects go into the Buffer list, its update
		// method merges the buffer into the live list, collects dead objects into ToRemove while
		// iterating, and removes them after the loop, so the live list is never changed while it
		// is being iterated.
		shells = new ArrayList<Shell>();
		shellsBuffer = new ArrayList<Shell>();
		shellsToRemove = new ArrayList<Shell>();

		fullbullets = new ArrayList<Shell>();
		fullbulletsBuffer = new ArrayList<Shell>();
		fullbulletsToRemove = new ArrayList<Shell>();

		Bombs = new ArrayList<Shell>();
		BombsBuffer = new ArrayList<Shell>();
		BombsToRemove = new ArrayList<Shell>();

		items = new ArrayList<ItemSprite>();
		itemsBuffer = new ArrayList<ItemSprite>();
		itemsToRemove = new ArrayList<ItemSprite>();

		mZombies = new ArrayList<Zombie>();
		mZombiesToRemove = new ArrayList<Zombie>();

		mGuns = new ArrayList<GunSprite>();
		mPaths = new HashMap<String, Vector2>();
		mParticleSystems = new ArrayList<ParticleSystem>();
		mTeleports = new HashMap<String, Teleporter>();

		// State is plain STATE_RUNNING with no menu bit; the HUD buttons compare mState to
		// STATE_RUNNING exactly, so they stop responding once a menu bit is set or the game is
		// over.
		mDragReady = false;

		// reset the scene state
		mState = STATE_RUNNING;

		// set up menu scene
		createMenuScene();

		// Gravity is SensorManager's standard value along +y, which points down the screen in
		// AndEngine coordinates.
		mPhysicsWorld = new MaxStepPhysicsWorld(16, new Vector2(0,
				SensorManager.STANDARD_GRAVITY), true);

		// Three child layers: layer 1 receives the TMX tile layers, and the last layer receives
		// the player's arm, guns, effects and texts. Overriding onManagedUpdate lets slow motion
		// scale time for everything the scene updates.
		mScene = new Scene(3) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// Example: a 16 ms frame is passed on as 1.6 ms, so physics, animations and entity
				// modifiers registered on the scene run at a tenth of normal speed.
				if(isSlowMotionActive){
					super.onManagedUpdate(pSecondsElapsed*0.1f);
				}else{
			super.onManagedUpdate(pSecondsElapsed);} 
			}
		};

		// Three parallax layers with factors -0.05, -0.062 and -1; their sprites sit at y 0, 93
		// and 166, and playerUpdateHandler feeds the camera centre to the background every frame.
		mBackground = new ParallaxBackground2d(0, 0, 0);

		mBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
				-0.05f, -0.0f, new Sprite(0, 0, mParallaxLayerMid), 0));
		mBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
				-0.062f, -0.0f, new Sprite(0, 93, mParallaxLayerBack), 0));
		mBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
				-1f, 0.0f, new Sprite(0, 166, mParallaxLayerFront), 0));
		mScene.setBackground(mBackground);

		// The map path is built as tmx/Chapter<n>/Level<m>.tmx; for chapter 1, level 3 that is
		// tmx/Chapter1/Level3.tmx. A load failure is logged through Slog.
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, mEngine
					.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// try to load the map
			mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/Chapter"
					+ mChapter + "/" + "Level" + mLevel + ".tmx");
		} catch (final TMXLoadException tmxle) {
			// this catches any error trying to read the map data from the file
			Slog.i("TMX File Error", tmxle.toString());
		}

		// The first layer's size bounds the camera: x from 0 to width and y from -100 to height,
		// which leaves 100 px above the map where item drops start at y -100.
		float width = 0, height = 0;

		// loop through each layer of the map from the TMX object
		for (final TMXLayer tmxLayer : this.mTMXTiledMap.getTMXLayers()) {
			// we use the first layer for the camera bound
			if (width == 0 && height == 0) {
				width = tmxLayer.getWidth();
				height = tmxLayer.getHeight();
			}

			// Every tile layer goes into layer 1, below the sprites attached to the last layer.
			mScene.getChild(1).attachChild(tmxLayer);
		}

		// sStats.getLevel receives mWayPoints for this level, which reset cleared beforehand.
		sStats.getLevel(mLevel, mWayPoints);

		// parse the object groups
		final ArrayList<TMXObjectGroup> groups = this.mTMXTiledMap
				.getTMXObjectGroups();

		// tex is declared outside both loops, so an object with no tile GID reuses the texture of
		// the last tiled object handled before it, or null when there was none.
		TextureRegion tex = null;
		for (final TMXObjectGroup tmxObjectGroup : groups) {
			for (final TMXObject tmxObject : tmxObjectGroup.getTMXObjects()) {
				// The type defaults to the value of the group's first property, and an object's
				// own "type" property overrides it. Example: a group whose first property value is
				// "wall" containing an object with type=goal yields "goal".
				String type = "";

				if (tmxObjectGroup.getTMXObjectGroupProperties().size() > 0) {
					type = tmxObjectGroup.getTMXObjectGroupProperties().get(0)
							.getValue();
				}

				// A fresh map per object copies its properties by name; a name that appears twice
				// keeps the later value.
				HashMap<String, String> properties = new HashMap<String, String>();
				int size = tmxObject.getTMXObjectProperties().size();

				for (int lValue = 0; lValue < size; lValue++) {
					properties
							.put(tmxObject.getTMXObjectProperties()
									.get(lValue).getName(),
									tmxObject.getTMXObjectProperties()
											.get(lValue).getValue());
				}

				if (properties.containsKey("type")) {
					type = properties.get("type");
				}

				// A GID of 0 means the object has no tile image, so tex keeps its previous value.
				if (tmxObject.getGID() != 0) {
					tex = this.mTMXTiledMap.getTextureRegionFromGlobalTileID(tmxObject.getGID());

				}

				// Every object, with or without a type, is handed to Entities.addEntity with its
				// box, type, properties and texture; the player sprite must come from here, since
				// createHUD, switchGun and the arm below read mPlayer.
				Entities.addEntity(this, mScene, tmxObject.getX(),
						tmxObject.getY(), tmxObject.getWidth(),
						tmxObject.getHeight(), type, properties, tex);
			}
		}

		// user interface texts
		mSayingText = new ChangeableText(-100, -100, mFont, "0",
				"XXXXXXXXXXXXXXX".length());
		// Capacity is 15 characters, the length of the X string; the text starts hidden at
		// (-100,-100), and Saying positions, shows and fades it.
		mSayingText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		mSayingText.setVisible(false);
		mScene.getLastChild().attachChild(mSayingText);

		// Damage numbers, up to 10 characters, drawn at 1.5x scale; culling skips drawing while it
		// sits off-screen.
		mHurtText = new ChangeableText(-100, -100, mFont, "0",
				"XXXXXXXXXX".length());
		mHurtText.setScale(1.5f);
		mHurtText.setCullingEnabled(true);
		mScene.getLastChild().attachChild(mHurtText);

		// A single reusable rocket sprite parked off-screen with updates ignored until
		// addRocketBullet enables it.
		mRocketBullet = new AnimatedSprite(-200, 0,
				sTiledTextures.get("rocket"));
		mRocketBullet.stopAnimation();
		mRocketBullet.setIgnoreUpdate(true);
		mScene.getLastChild().attachChild(mRocketBullet);

		// Parked at x -500, vertically centred; showImgPerfect slides it in along y 200.
		mImgPerfect = new Sprite(-500, .5f* (CAMERA_HEIGHT-sTextures.get("perfect").getHeight()),
				sTextures.get("perfect"));
		mScene.getLastChild().attachChild(mImgPerfect);
		
		// Parked at x -500; showImgCriticalStrike moves it above the struck zombie.
		mCriticalStrike=new Sprite(-500, 300, sTextures.get("criticalstrike"));
		mScene.getLastChild().attachChild(mCriticalStrike);
		
		// Bounds keep the camera inside the map width and from 100 px above the map down to its
		// height.
		mCamera.setBounds(0, width, -100, height);
		mCamera.setBoundsEnabled(true);

		// WorldContact receives this activity and handles Box2D contacts for the level.
		mContactListener = new WorldContact(this);
		mPhysicsWorld.setContactListener(mContactListener);

		mScene.setOnSceneTouchListener(this);
		// Registering the physics world on the scene, rather than on the engine, is what lets slow
		// motion slow the physics.
		mScene.registerUpdateHandler(mPhysicsWorld);

		// Order matters: createHUD creates mArmorText, which switchGun writes; initGuns fills
		// mGuns, which switchGun indexes; addItem(3) queues one drop of type 3, which switches to
		// gun index 1 when picked.
		createHUD();
		initGuns();
		switchGun(gunindex);
		addItem(3);
		// The arm starts 17 px right of and 39 px below the player's origin; playerUpdateHandler
		// then moves it to x +21 or +13 and y +34 each frame.
		mArm = new Sprite(17+mPlayer.getX(), 34 + 5+mPlayer.getY(),
				sTextures.get("arm"));
		mScene.getLastChild().attachChild(mArm);
		// Blood, gunfire and light effects are single sprites parked off-screen and repositioned
		// for each use.
		mBlood = new AnimatedSprite(-300, 0, sTiledTextures.get("blood"));
		mBlood.stopAnimation();
		mScene.getLastChild().attachChild(mBlood);
		mGunfire = new AnimatedSprite(-300, -300,
				sTiledTextures.get("gunfire"));
		// The gunfire starts on tile 4; each shot replays its animation once.
		mGunfire.setCurrentTileIndex(4);
		mScene.getLastChild().attachChild(mGunfire);
		mLight = new AnimatedSprite(-300, -300, sTiledTextures.get("light"));
		mLight.setCurrentTileIndex(1);
		mScene.getLastChild().attachChild(mLight);
		// The housekeeping and item timers start now, so the first item drop waits a full
		// cooldown; mZombieTime is not set here, and from its initial 0 the first zombie spawns on
		// the first update.
		mTime = System.currentTimeMillis();
		mItemTime = System.currentTimeMillis();
		mFirstLayerItemTime= System.currentTimeMillis();
		// Main per-frame game loop, running on the update thread at the scene's time scale; its
		// timers use System.currentTimeMillis, so spawn and housekeeping rates do not slow down in
		// slow motion.
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Each zombie turns toward the player every frame, so zombies converge from both
				// sides.
				if (mZombies.size() > 0) {
					for (Zombie z : mZombies) {
						if (z != null) {
							if (z.getX() < mPlayer.getX()) {
								z.changeDirectionToRight();
							} else {
								z.changeDirectionToLeft();
							}

							if (z.collidesWith(mPlayer)) {
								// A bite happens only while the zombie is not already eating, and
								// eating is set right after, so a zombie staying in contact does
								// not bite every frame. Example: 252 life drops to 172, 92, 12,
								// then -68 on the fourth bite, which ends the game.
								if(!z.isEating()){
									if (mSound)
										sZombieBiteSound.play();
									showBlood();
									// A bite sets the killer-achievement counter to -200000; only
									// food that brings life up to the 252 cap from below returns
									// it to 0, so those achievements count kills made since the
									// last full heal.
									aZombieKiller=-200000;
									mPlayer.setLife(mPlayer.getLife()-80);
									// Falling under 50 life sets the survivor counter to 0,
									// starting the count of kills toward the survivor
									// achievements; eating food sets it back to -20000.
									if(mPlayer.getLife()<50)
										aSurvivor=0;
									playerLifeRectangle.setWidth((mPlayer.getLife() <= 0) ? 0
											: mPlayer.getLife());
								if (mPlayer.getLife() <= 0) {		
									gameOver();
								}
								}
								z.setEating(true);
							}else{
								z.setMoving(true);
							}
							z.update();
						}
					}
				}
				// beupdate is true only while a list update is iterating; skipping then keeps
				// updateFullBullets from merging or removing bullets during another update.
				if (!beupdate)
					updateFullBullets();
				// Sword and rocket hit tests run every frame, in addition to the bullet test
				// above.
				updateSword();
				updateRocketBullet();
				// housekeeping every 0.5 sec
				if (System.currentTimeMillis() - mTime >= 500) {
					// These tasks run on a wall-clock half-second tick: buffered lists are
					// flushed, dead objects recycled, and the two power-up bars shrink by one
					// step.
					updateShells();
					updateItems();
					updateBomb();
					removeZombie();
					updateDoubledamage();
					updateCriticalstrikerate();
					// checkAchievement runs on every fourth tick, about every 2 s.
					achievementcheckcounter++;
					if (achievementcheckcounter>=4){
					checkAchievement();
					achievementcheckcounter=0;}
					delaycount++;
					// The monster sound plays on every 60th tick, about every 30 s.
					if (delaycount>=60){
						if (mSound){
							sMonsterSound.play();
							}
						delaycount=0;
					}
					mTime = System.currentTimeMillis();
				}
				// Each spawn picks a side at random and places the zombie 600 to 699 px from the
				// player at y 296 to 303, with type 1 to 3 and speed 1 to 6. Example: player at x
				// 1000, the right side and nextInt(100) = 42 give x 1642.
				if (System.currentTimeMillis() - mZombieTime >= mZombieCoolDown) {
					if(mRandom.nextBoolean()){
						addZombie(mPlayer.getX() + 600+mRandom.nextInt(100), 296+mRandom.nextInt(8),1+ mRandom.nextInt(3), 1+mRandom.nextInt(6));
					}else{
						addZombie(mPlayer.getX() - 600-mRandom.nextInt(100), 296+mRandom.nextInt(8),1+ mRandom.nextInt(3), 1+mRandom.nextInt(6));
					}
					mZombieTime = System.currentTimeMillis();
				}
				// After 200 kills, zombies come every 700 ms instead of 1200, and two item timers
				// run: types 0 to 3 every 8 s and types 4 to 9 every 10 s. Before that, one timer
				// drops any type 0 to 9 every 10 s. reset restores the 1200 ms cooldown.
				if (zombiekilled > 200) {
					mZombieCoolDown = 700;
					if (System.currentTimeMillis() - mFirstLayerItemTime >= mFirstLayerItemCoolDown) {
						addItem(mRandom.nextInt(4));
						mFirstLayerItemTime = System.currentTimeMillis();
					}

					if (System.currentTimeMillis() - mItemTime >= mItemCoolDown) {
						addItem(mRandom.nextInt(6)+4);
						mItemTime = System.currentTimeMillis();
					}
				} else {
					if (System.currentTimeMillis() - mItemTime >= mItemCoolDown) {
						addItem(mRandom.nextInt(10));
						mItemTime = System.currentTimeMillis();
					}
				}
			}
		});
		// Scene-level area touches are routed to onAreaTouched, which handles item pickup.
		mScene.setOnAreaTouchListener(this);
		// Requests garbage collection after building the scene, before play starts.
		System.gc();
		return mScene;
	}

	@Override
	public void onLoadComplete() {
		// Music starts once loading is complete, only if it exists and sound is on.
		if (sMusic != null && mSound)
			sMusic.play();
		System.gc();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Handles taps on registered touch areas; on a down event it scans the live item list for
		// the touched item and applies that item's effect. Any down event returns true, and other
		// actions return false.
		if (pSceneTouchEvent.isActionDown()) {
			if (items.size() > 0) {
				// ispickupitems makes updateItems skip its pass while this loop iterates items.
				ispickupitems=true;
				for (ItemSprite item : items) {
					if (item != null && !item.isDead()) {
						if (pTouchArea.equals(item)) {
							if (mSound)
								sPickupItemSound.play();
							item.setDead();
							// Item types 3 to 8 select gun indexes 1 to 6 (type minus 2); type 0
							// and any unlisted type fall to the food case.
							switch (item.getType()){
								default://Food
									// Food adds 80 life capped at 252. Example: 200 + 80 = 280
									// becomes 252, and since life was below 252 the killer counter
									// returns to 0; at exactly 252 beforehand the counter is left
									// alone.
									long lifepre=mPlayer.getLife();
									long life=mPlayer.getLife()+80;
									if (life>=252){
										life=252;
										if (lifepre<252)
											aZombieKiller=0;
									}
									aSurvivor=-20000;
									mPlayer.setLife(life);
									playerLifeRectangle.setWidth((mPlayer.getLife() <= 0) ? 0
											: mPlayer.getLife());
									break;
								// Refills the current gun and shows its new ammo count.
								case 1://bullet
									mGuns.get(gunindex).refillBullet();
									mArmorText.setText(""+mGuns.get(gunindex).getBullet());
									break;
								case 2://double damage
									showDoubledamage();
									break;
								case 3://revolver
									switchGun(1);
									break;
								case 4://shotgun
									switchGun(2);
									break;
								case 5://mp5
									switchGun(3);
									break;
								case 6://machinegun
									switchGun(4);
									break;
								case 7://bomb
									switchGun(5);
									break;
								case 8://rocket
									switchGun(6);
									break;
								case 9://criticalstrike
									showCriticalstrikerate();
									break;
							}
						}
					}
				}
				// Cleared after the scan so updateItems can run again on the next tick.
				ispickupitems=false;
			}

			return true;
		} else {
			return false;
		}
	}

	private void removeItem(final Sprite face, float x, float y) {

		// Handles a tapped physics sprite: bodies whose user data maps "bomb" to "bomb" get kicked
		// away from the touch point, and any other body is deactivated and animated out.
		// mCanCheckWon is set true on every call.
		PhysicsConnector facePhysicsConnector = mPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);
		mCanCheckWon = true;
		final Body faceBody = mPhysicsWorld.getPhysicsConnectorManager()
				.findBodyByShape(face);
		final HashMap<String, String> bodyData = (HashMap<String, String>) faceBody
				.getUserData();

			if (bodyData.get("bomb") != null) {
				if (bodyData.get("bomb").equals("bomb")) {
					Vector2 velocity;
					// A touch right of the sprite's centre gives velocity (-50,-50), so the body
					// flies left and up; a touch left of centre gives (50,-50). An angular impulse
					// of 60 adds spin.
					if (x >= face.getX() + face.getWidth() / 2) {
						velocity = Vector2Pool.obtain(-50, -50);
					} else {
						velocity = Vector2Pool.obtain(50, -50);
					}
					faceBody.setLinearVelocity(velocity);
					faceBody.applyAngularImpulse(60);
					Vector2Pool.recycle(velocity);
				}
			} else {
				// Unregistering the connector stops the sprite following the body, and
				// deactivating the body removes it from the simulation while the sprite stays on
				// screen for its exit animation.
				mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
				facePhysicsConnector.getBody().setActive(false);
				// Each second the sprite fades from opaque to 0.2, spins 360 degrees and shrinks
				// to 0.2 scale, looping until the timer below hides it.
				IEntityModifier entityModifier = new LoopEntityModifier(
						new ParallelEntityModifier(
								new AlphaModifier(1, 1, 0.2f),
								new RotationModifier(1, 0, 360),
								new ScaleModifier(1, 1, 0.2f)));

				face.registerEntityModifier(entityModifier);

				// After 1 s the sprite stops receiving touches and updates and is hidden.
				this.getEngine().registerUpdateHandler(
						new TimerHandler(1.0f, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								mScene.unregisterTouchArea(face);

								face.setIgnoreUpdate(true);
								face.setVisible(false);

							}
						}));
			}

	}

	public void BloodExplode(float pX, float pY) {
		// Takes a pooled particle system placed at the hit point; the emitter's centre is the
		// reference for the outward burst below.
		final ParticleSystem particleSystem = PARTICLESYSTEMBLOOD_POOL
				.obtainAt(pX, pY);
		final BaseParticleEmitter baseEmitter = (BaseParticleEmitter) particleSystem
				.getParticleEmitter();

		// Each particle's velocity is 55 times its offset from the emitter centre, so particles
		// fly straight outward. Example: a particle 2 px right and 1 px above centre gets velocity
		// (110,-55) px/s.
		particleSystem.addParticleInitializer(new IParticleInitializer() {
			@Override
			public void onInitializeParticle(Particle pParticle) {
				pParticle.getPhysicsHandler().setVelocityX(
						(pParticle.getX() - baseEmitter.getCenterX()) * 55);
				pParticle.getPhysicsHandler().setVelocityY(
						(pParticle.getY() - baseEmitter.getCenterY()) * 55);
			}
		});

		// Additive blending (source alpha, one) makes overlapping particles brighten.
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// Adds a random acceleration in -100..100 on each axis and a random rotation of 0 to 360
		// degrees per particle.
		particleSystem
				.addParticleInitializer(new AccelerationInitializer(-100, 100,
						-100, 100));
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360));

		// Particles start red.
		particleSystem.addParticleInitializer(new ColorInitializer(1, 0, 0));

		// Over their first 1.5 s particles grow from 0.5x to 3x, fade from opaque to transparent,
		// and shift from red to white as green and blue rise from 0 to 1.
		particleSystem.addParticleModifier(new org.anddev.andengine.entity.particle.modifier.ScaleModifier(0.5f, 3, 0, 1.5f));
		particleSystem
				.addParticleModifier(new org.anddev.andengine.entity.particle.modifier.AlphaModifier(1, 0, 0, 1.5f));
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 0, 1, 0, 1,
				0, 1.5f));

		// Spawning stops after 0.2 s, so each burst is a short puff.
		mEngine.registerUpdateHandler(new TimerHandler(0.2f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						particleSystem.setParticlesSpawnEnabled(false);
						mEngine.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		// After 1 s the system goes back to the pool; both timers unregister themselves after
		// firing.
		mEngine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						PARTICLESYSTEMBLOOD_POOL.recyclePoolItem(particleSystem);
						mEngine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Acts only while running with no menu open; a lift anywhere on the scene stops walking in
		// both directions and returns the player to frame 0, so walking stops even when the finger
		// is lifted outside the move buttons. Returning false leaves the event to other handlers.
		if (mPhysicsWorld != null && (mState & STATE_RUNNING) == STATE_RUNNING
				&& (mState & STATE_MENU) != STATE_MENU) {
			if (pSceneTouchEvent.isActionUp()) {
				mCanSeeMap = true;
				mPlayer.stopAnimation(0);
				bemovingright = false;
				bemovingleft = false;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// BACK, or MENU pressed down while running, goes to showMenu2, which opens the pause menu
		// or closes an open one, and the key is consumed.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				|| (pKeyCode == KeyEvent.KEYCODE_MENU
						&& pEvent.getAction() == KeyEvent.ACTION_DOWN
						&& (mState & STATE_RUNNING) == STATE_RUNNING)) {
			showMenu2(false);
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public void onBackPressed() {
		// Returns to the level menu for the current chapter, passing the level count, and finishes
		// this activity.
		Intent intent = new Intent(getBaseContext(), LevelMenuScrollerActivity.class);
		intent.putExtra("chapter", mChapter);
		intent.putExtra("levels", mLevels);
		startActivity(intent);
		finish();
	}

	// ===========================================================
	// initillize var
	private boolean mDragReady = false;
	private boolean mCanSeeMap = true;
	/**
	 * Shared random source for spawn sides, zombie types, item types, critical hits and ad choice.
	 */
	public Random mRandom = new Random();

	private int mLevel = 0;
	private int mLevels = 0;
	private int mChapter = 0;
	/**
	 * Bit set built from the STATE_ constants; starts stopped, becomes RUNNING in onLoadScene,
	 * gains or loses the MENU bit as menus open and close, and is replaced by STATE_OVER at game
	 * over or a won round.
	 */
	private int mState = STATE_STOPPED;
	/**
	 * reset sets this to 3; showMenu awards the second star at 2 or fewer and the third at 1 or
	 * fewer.
	 */
	private int mAttempts = 3;
	/**
	 * During play holds the time of the last half-second housekeeping tick; roundWon replaces it
	 * with the current time minus that value before saving stats.
	 */
	private long mTime = 0;
	private TMXTiledMap mTMXTiledMap;
	/**
	 * Waypoint flags by index; cleared by reset, passed to sStats.getLevel, and set true by
	 * removeWaypoint.
	 */
	public final HashMap<Integer, Boolean> mWayPoints = new HashMap<Integer, Boolean>();
	private Vector2 mGravityVector = new Vector2(0, SensorManager.STANDARD_GRAVITY);
	public Vector2 gravity;

	public MaxStepPhysicsWorld mPhysicsWorld;
	private HUD hud;
	private ChangeableText mSayingText;
	private ChangeableText mHurtText;
	private ChangeableText mAchievementText;
	private ChangeableText mZombieTotalText;
	private ChangeableText mArmorText;
	public ShakeCamera mCamera;

	private ParallaxBackground2d mBackground;
	private TextureRegion mParallaxLayerBack;
	private TextureRegion mParallaxLayerMid;
	private TextureRegion mParallaxLayerFront;
	private Texture mTexture;
	
	private Sprite mLife;
	/**
	 * Red life bar whose width mirrors the player's life, clamped at 0; it starts 249 px wide.
	 */
	private Rectangle playerLifeRectangle;
	private Font mFont;
	private CoolDown mCoolDown;
	private ArrayList<ItemSprite> items;
	private ArrayList<ItemSprite> itemsBuffer;
	private ArrayList<ItemSprite> itemsToRemove;
	private ArrayList<Shell> shells;
	private ArrayList<Shell> shellsBuffer;
	private ArrayList<Shell> shellsToRemove;
	private ArrayList<Shell> fullbullets;
	private ArrayList<Shell> fullbulletsBuffer;
	private ArrayList<Shell> fullbulletsToRemove;
	private ArrayList<Shell> Bombs;
	private ArrayList<Shell> BombsBuffer;
	private ArrayList<Shell> BombsToRemove;
	private ContactListener mContactListener;
	public PlayerSprite mPlayer;
	public ArrayList<Zombie> mZombies;
	public ArrayList<Zombie> mZombiesToRemove;
	public ArrayList<ParticleSystem> mParticleSystems;
	public HashMap<String, Teleporter> mTeleports;
	private Sprite mArm;
	private Line mLine;
	private float mLastVelocity = 0;
	/** ****************************************************************** */
	private CustomMenuScene mMenuScene;
	public Scene mScene;
	/** ****************************************************************** */
	public HashMap<String, Vector2> mPaths;
	private float mLastScrollX = 0;
	private float mLastScrollY = 0;
	private float force;
	private float playerx;
	private boolean mPaused = false;
	public boolean jumping = false;
	private boolean mCanRemove = true;
	public boolean mCanCheckWon = false;
	private boolean mIsMenuClicked = false;
	private boolean bemovingright=false,bemovingleft=false;
	private boolean facetoright=true;
	/**
	 * Lines spoken when the fire button finds an empty gun; 11 of the 34 entries are non-empty, so
	 * about one pick in three shows text.
	 */
	private String mSayings[]={"","help!!","","i hate stick!","","dork","","cool!","","%$#@!","","","dammit!","","help me!","","zombie!!","","","","come on!","","!!!","","","oops","","","","","stupid","","",""};
	private AnimatedSprite mBlood;
	private AnimatedSprite mLight;
	private AnimatedSprite mGunfire;
	private AnimatedSprite mRocketBullet;//火箭子弹
	private Sprite mImgPerfect;
	private  Sprite mCriticalStrike;
	private Sprite mKilled;
	
	private Sprite mImgNewrecord;
	private Sprite mNewAchievement;
	private Sprite mDoubledamage;
	private Sprite mDoubledamageText;
	private Sprite mDoublecriticalstrikerate;
	private Sprite mDoublecriticalstrikerateText;
	private Rectangle doubledamageRectangle;
	private Rectangle doublecriticalstrikerateRectangle;
	/**
	 * Rank thresholds from preferences; gameOver submits a score only when kills exceed r5score
	 * and equal none of the other four.
	 */
	private int r1score,r2score,r3score,r4score,r5score;
	/**
	 * Set while updateShells, updateFullBullets or updateItems iterates; addShell,
	 * addNormalBullet, addItem and the per-frame bullet update are skipped while it is true.
	 */
	private boolean beupdate=false;
	/**
	 * Seconds that body parts from a kill stay in the world before being recycled: 2 normally, 5
	 * while a new-record slow motion runs. Each part's timer reads the value when it is created.
	 */
	private float zombiebodylifecircle=2f;
	/**
	 * Force passed to hitZombie by bullets and bombs; on a kill it becomes the impulse strength
	 * that scatters the body parts.
	 */
	private float bangforce=6f;
	private AnimatedSprite mMenuSound;
	public int zombietotal=0;
	/**
	 * Achievement progress counters, kept in memory only and cleared by reset; a negative start
	 * value makes a counter need many kills before reaching its threshold.
	 */
	private int aZombieKiller=0;//殺人魔
	private int aBomber=0;//爆破手
	private int aSwordsman=0;//武侠
	private int aCommando=0;//突击队员
	private int aSurvivor=-20000;//幸存者
	/**
	 * Thresholds: killer titles at 100, 250 and 500; bomber at 20; swordsman at 100, 300 and 500;
	 * commando at 1000, 3000 and 10000; survivor at 100, 500 and 1000.
	 */
	private int KILLER1=100,KILLER2=250,KILLER3=500,
				BOMBER=20,SWORDSMAN1=100,SWORDSMAN2=300,SWORDSMAN3=500,
				COMMANDO1=1000,COMMANDO2=3000,COMMANDO3=10000,
				SURVIVOR1=100,SURVIVOR2=500,SURVIVOR3=1000;
	/**
	 * Thirteen unlock flags, one per threshold in the order above, persisted by
	 * saveAchievementStatus.
	 */
	private boolean achievement1=false,achievement2=false,achievement3=false,achievement4=false,achievement5=false,achievement6=false,
			achievement7=false,achievement8=false,achievement9=false,achievement10=false,achievement11=false,achievement12=false,achievement13=false;
	/**
	 * Kills this run; shown in the HUD, compared with mBestScore and the rank thresholds, and set
	 * to 0 by reset.
	 */
	private int zombiekilled=0;
	private int zombiekilledcombo=0;
	private long mZombieTime=0;
	/**
	 * Zombie spawn interval in ms; 700 after 200 kills, set back to 1200 by reset.
	 */
	private long mZombieCoolDown = 1200;//1.2second
	private long mItemTime=0;
	/**
	 * Interval for the main item timer, which drops types 0 to 9 before 200 kills and types 4 to 9
	 * after.
	 */
	private long mItemCoolDown = 10000;//10sec
	private long mFirstLayerItemTime=0;
	/**
	 * Interval for the second item timer, active after 200 kills, which drops types 0 to 3.
	 */
	private long mFirstLayerItemCoolDown=8000;//8sec
	private int gunindex=0;
	private boolean ispickupitems=false;
	/**
	 * A hit is critical with chance 1 in this value: 20 normally (5%) and 5 (20%) while the
	 * critical-strike bar is visible.
	 */
	private int mCriticalStrikeRate=20;
	private ScoreoID scoreoid;
	/**
	 * Pixels moved per update while a move button is held.
	 */
	private float PLAYERWALKSTEP=3.0f;
	private int mBestScore = 0;
	private boolean isbestrecordshowed=false;
	private InterstitialAd interstitialAd;
	private int achievementcheckcounter=0;
	private int delaycount=0;
	// ===========================================================
	public Handler data = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			new StatsTask().execute(sStats, getApplicationContext());
		}
	};
	/**
	 * Per-frame follower for the player: it places the arm and the current gun at fixed offsets,
	 * using dx1 when facing right and dx2 when facing left, applies the walk flags and feeds the
	 * camera centre to the parallax background. Example: the revolver facing right with the player
	 * at (500,300) is placed at (526,340).
	 */
	public IUpdateHandler playerUpdateHandler = new IUpdateHandler() {
		@Override
		public void onUpdate(float pSecondsElapsed) {
			if(facetoright){
				mArm.setPosition(mPlayer.getX()+21, 34 + mPlayer.getY());
			}else
				mArm.setPosition(mPlayer.getX()+13, 34 + mPlayer.getY());
			
			mBackground.setParallaxValue(mCamera.getCenterX(),
					mCamera.getCenterY());
			// player walk
			movetoright();
			movetoleft();

			if (mGuns.size() > 0) {
				if(facetoright){
					mGuns.get(gunindex).setPosition(
							mPlayer.getX() + mGuns.get(gunindex).getDx1(),
							mPlayer.getY() + mGuns.get(gunindex).getDy());
				}else{
					mGuns.get(gunindex).setPosition(
							mPlayer.getX() + mGuns.get(gunindex).getDx2(),
							mPlayer.getY() + mGuns.get(gunindex).getDy());
				}
				
			}

		}

		@Override
		public void reset() {
		}
	};

	/**
	 * Hides the bite blood once its one-shot animation ends.
	 */
	protected AnimatedSprite.IAnimationListener mBloodListener = new AnimatedSprite.IAnimationListener() {
		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			mBlood.setVisible(false);
		}
	};
	protected IEntityModifier.IEntityModifierListener mListener = new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierFinished(
				IModifier<IEntity> pEntityModifier, IEntity pEntity) {
		}
	};
///////////////////////////////////////////////////////////
	// 玩家在使用时候的方法
	private void movetoright() {
		// Moves 3 px per update while the right button is held, stopping once x passes the camera
		// bound width minus 50; the check comes before the step, so x can end up to one step past
		// the limit. Example: bound 1600 and x 1549 gives 1552, then movement stops.
		if (bemovingright ){
			if(mPlayer.getX() <=mCamera.getBoundsWidth()-50){
				playerx = mPlayer.getX();
				playerx += PLAYERWALKSTEP; 			
				mPlayer.setPosition(playerx, mPlayer.getY());
			}
		}
	}

	/**
	 * Mirror of movetoright with the limit at x 0: from x 1 the player moves to -2 and then stops.
	 */
	private void movetoleft() {
		if (bemovingleft ){
			if(mPlayer.getX() >=0){
				playerx = mPlayer.getX();
				playerx -= PLAYERWALKSTEP; 			
				mPlayer.setPosition(playerx, mPlayer.getY());
			}
		}
	}
	
	/** shell **************************************** */

	// 弹壳的释放
	private void updateShells() {
		// Runs on the half-second tick: merges newly added shells, advances each shell and removes
		// dead ones. Removal happens after the loop because removing from shells inside the
		// for-each would throw a ConcurrentModificationException.
		beupdate=true;
		if (shellsBuffer.size() > 0) {
			shells.addAll(shellsBuffer);
			shellsBuffer.clear();
		}

		if (shells.size() > 0) {
			for (Shell s : shells) {
				if (s != null) {
					s.update();
					if (s.isDead()) {
						shellsToRemove.add(s);
					}
				}
			}
		}

		if (shellsToRemove.size() > 0) {
			for (Shell s : shellsToRemove) {
				shells.remove(s);
				removeShell(s);
			}
			shellsToRemove.clear();
		}
		beupdate=false;
	}

	/**
	 * Queued to the update thread; the connector is unregistered and the body destroyed before the
	 * sprite returns to SHELL_POOL, and a shell without a connector is left unrecycled.
	 */
	private void removeShell(final Shell shell) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld
						.getPhysicsConnectorManager()
						.findPhysicsConnectorByShape(shell);

				if (facePhysicsConnector != null) {
					mPhysicsWorld
							.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
					SHELL_POOL.recyclePoolItem(shell);
				}
			}
		});
	}

	/**
	 * Skipped while a list update is running. The runnable spawns a shell at the gun's horizontal
	 * centre, 15 px below its top.
	 */
	private void addShell() {
		if(!beupdate){
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Shell mBullet = SHELL_POOL
						.obtainAt(
								mGuns.get(gunindex).getX()
										+ (mGuns.get(gunindex).getWidth() * .5f),
										mGuns.get(gunindex).getY() + 15);
				// The shell fixture's mask contains only WALL, so shells bounce off walls but not
				// off zombies, items or each other.
				final Body mBulletBody = PhysicsFactory.createBoxBody(
						mPhysicsWorld, mBullet, BodyType.DynamicBody,
						OBJECT_SHELL_FIXTURE_DEF);
				
				// Spin of 6.5 rad/s; the velocity is (-2,-8) m/s when facing right, throwing the
				// shell backward and up, and (2,-8) when facing left.
				mBulletBody.setAngularVelocity(6.5f);
				Vector2 velocity;
				if(facetoright) velocity= Vector2Pool.obtain(-2, -8);
				else velocity = Vector2Pool.obtain(2, -8);
				mBulletBody.setLinearVelocity(velocity);
				Vector2Pool.recycle(velocity);
				mBulletBody.setUserData(shellUserData);
				shellsBuffer.add(mBullet);
				mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
						mBullet, mBulletBody, true, true));
			}
		});
		}
	}

	////////////////////All guns//////////////////////
	private void addBullet(int type) {
		// type is the gun index: 1 to 4 fire a tweened bullet with a muzzle flash, 5 throws a
		// bomb, 6 launches the rocket, and 0 or any other value swings the sword.
		switch (type){
		case 1://revolver
		case 2://shotgun
		case 3://mp5
		case 4://machinegun
			addNormalBullet();
			// The flash is placed at the gun's right edge when facing right, or its full width
			// left of the gun's x when facing left, at the gun's y plus its gunfire offset; the
			// shared region is flipped to match.
			if(facetoright){
				mGunfire.getTextureRegion().setFlippedHorizontal(false);
				mGunfire.setPosition(mGuns.get(type).getX()+mGuns.get(type).getWidth(), mGuns.get(type).getY()+mGuns.get(type).getGunfireDy());
			}else{
				mGunfire.getTextureRegion().setFlippedHorizontal(true);
				mGunfire.setPosition(mGuns.get(type).getX()-mGunfire.getWidth(), mGuns.get(type).getY()+mGuns.get(type).getGunfireDy());
			}
			// Plays the muzzle flash once at 60 ms per frame.
			mGunfire.animate(60, false);
			break;
		case 5://bomb
			addBomb(mGuns.get(5).getX(), mGuns.get(5).getY());
			break;
		case 6://rocket
			addRocketBullet();
			break;
		// Sword swing: a light flash at the blade, plus an arm rotation that pivots on the arm's
		// top-left corner when facing right and its top-right corner when facing left.
		default://SWORD
				addSwordSlice();
				if (facetoright) {
					mLight.getTextureRegion().setFlippedHorizontal(false);
					mLight.setPosition(mGuns.get(type).getX(),mGuns.get(type).getY()-5);
				
					mArm.setRotationCenter(0, 0);
					// The arm tilts 0 to 15 degrees in 0.2 s with an elastic ease, then rotates 20
					// to 0 in 0.1 s; facing left uses the negated angles.
					mArm.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.2f, 0, 15,EaseElasticOut.getInstance()), new RotationModifier(0.1f, 20, 0)));
				} else {
					mLight.getTextureRegion().setFlippedHorizontal(true);
					mLight.setPosition(15+mGuns.get(type).getX()-mLight.getWidth(),mGuns.get(type).getY()-5);
				
					mArm.setRotationCenter(mArm.getWidth(), 0);
					mArm.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.2f, 0, -15,EaseElasticOut.getInstance()), new RotationModifier(0.1f,-20, 0)));
				}
				mLight.animate(80,false);
			break;
		}
	}
	
	////////////////////Swordslice//////////////////////
	//剑光
	private void addSwordSlice(){
	
		// Clearing modifiers first lets a new swing restart the arc instead of stacking on a
		// running one.
		mGuns.get(gunindex).clearEntityModifiers();
		if (facetoright) {
			// The blade pivots at (1.5,68) facing right or (13.5,68) facing left, swinging out to
			// the jump angle (80 degrees for the sword) in 0.2 s and back in 0.1 s.
			mGuns.get(gunindex).setRotationCenter(1.5f, 68);
			mGuns.get(gunindex).registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.2f, 0, mGuns.get(gunindex).getJumpAngle(),EaseElasticOut.getInstance()), new RotationModifier(0.1f, mGuns.get(gunindex).getJumpAngle(), 0)));
		} else {
			mGuns.get(gunindex).setRotationCenter(13.5f, 68);
			mGuns.get(gunindex).registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.2f, 0, -mGuns.get(gunindex).getJumpAngle(),EaseElasticOut.getInstance()), new RotationModifier(0.1f,-mGuns.get(gunindex).getJumpAngle(), 0)));
		}
	}

	//判断剑的打击点
	private void updateSword() {
		// Tests every frame in which the sword sprite is visible, not only during a swing; each
		// zombie overlapping it takes a hit with force 5.
		if (mGuns.get(0).isVisible()) {
			if (mZombies.size() > 0) {
				for (Zombie z : mZombies) {
					if (z != null) {
						if (mGuns.get(0).collidesWith(z)) {
							hitZombie(z,5);
						}
					}
				}
			}
		}
	}
	////////////////////Normal Bullet//////////////////////
	private void addNormalBullet(){
		// Skipped while a list update runs. The bullet is taken from the pool at (-100,-100) and a
		// MoveModifier carries it along the muzzle's y.
		if (!beupdate){
		Shell mBullet = FULLBULLET_POOL.obtainAt(-100, -100);
		mBullet.clearEntityModifiers();
		if(facetoright){
			mBullet.getTextureRegion().setFlippedHorizontal(false);
			// Over 6 s the bullet moves from the gun's x plus bulletdx1 to 1000 px past the gun's
			// x, with an elastic ease. Example: the revolver at x 526 fires from 562 to 1526.
			mBullet.registerEntityModifier(new MoveModifier(6, mGuns.get(gunindex).getX()+mGuns.get(gunindex).getBulletdx1(), mGuns.get(gunindex).getX()+800+200, mGuns.get(gunindex).getY()+mGuns.get(gunindex).getBulletdy1(), mGuns.get(gunindex).getY()+mGuns.get(gunindex).getBulletdy1(),EaseElasticOut.getInstance()));
		}else{
			mBullet.getTextureRegion().setFlippedHorizontal(true);
			mBullet.registerEntityModifier(new MoveModifier(6, mGuns.get(gunindex).getX()+mGuns.get(gunindex).getBulletdx2(), mGuns.get(gunindex).getX()-800-200,mGuns.get(gunindex).getY()+mGuns.get(gunindex).getBulletdy2(), mGuns.get(gunindex).getY()+mGuns.get(gunindex).getBulletdy2(),EaseElasticOut.getInstance()));
		}
		fullbulletsBuffer.add(mBullet);
		}
	}
	/**
	 * Runs every frame unless beupdate is set. Only zombies whose x lies inside the camera's
	 * horizontal span, widened left by the zombie's width, are tested, so off-screen zombies
	 * cannot be hit.
	 */
	private void updateFullBullets(){
		beupdate=true;
		if (fullbulletsBuffer.size() > 0) {
			fullbullets.addAll(fullbulletsBuffer);
			fullbulletsBuffer.clear();
		}
		if (fullbullets.size() > 0) {
			for (Shell b : fullbullets) {
				if (b != null) {
					b.update();
					if (b.isDead()) {
						fullbulletsToRemove.add(b);
					}else{
						if (mZombies.size() > 0) {
							for (Zombie z : mZombies) {
								if (z != null) {
									if (z.getX() < mCamera.getMaxX()
											&& z.getX() > (mCamera.getMinX()-z.getWidth())) {
										// The first hit marks the bullet dead, which makes the
										// isDead check skip any further zombies this frame; the
										// dead bullet is collected on the next call, since the
										// dead check comes before the hit test.
										if(b.collidesWith(z) && !b.isDead()){
											b.setDead();
											hitZombie(z,bangforce);
											b.clearEntityModifiers();
											b.setVisible(false);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		if (fullbulletsToRemove.size() > 0) {
			for (Shell b : fullbulletsToRemove) {
				fullbullets.remove(b);
				removeFullBullet(b);
			}
			fullbulletsToRemove.clear();
		}
		beupdate=false;
	}

	/**
	 * Normal bullets have no physics body, so they go straight back to the pool.
	 */
	private void removeFullBullet(final Shell shell) {
				FULLBULLET_POOL.recyclePoolItem(shell);
	}

	////////////////////Bomb//////////////////////
	private void launchBomb(float x, float y, float maxForce,
			float maxDistance) {
		// Radial impulse: every body within maxDistance meters of (x,y), given in pixels and
		// converted to meters, is pushed away from that point with strength falling linearly to
		// zero at maxDistance, and gets a random angular impulse in -10..9.
		for (Body b : mPhysicsWorld.getBodies()) {

			Vector2 b2TouchPosition = Vector2Pool.obtain(x / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT,
					y / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT);
			Vector2 b2BodyPosition = Vector2Pool.obtain(b.getPosition().x, b
					.getPosition().y);

			// Calculate force based on distance
			float distance = getDistance(b2BodyPosition, b2TouchPosition);
			Random random = new Random();
			// If within x meters
			if (distance < maxDistance) {
				// Example: maxForce 100, maxDistance 20 and a body 5 m away give strength 0.75 and
				// force 75; a body at 20 m or more is untouched.
				float strength = (maxDistance - distance) / maxDistance;
				float force = strength * maxForce;

				// The angle points from the body toward the blast point; dividing the vector by -1
				// reverses it, so the impulse pushes the body away from the point.
				float angle = (float) Math.atan2(b2TouchPosition.y
						- b2BodyPosition.y, b2TouchPosition.x
						- b2BodyPosition.x);

				b.applyAngularImpulse(random.nextInt(20) - 10);

				// Create vector of polar coordinates using angle and force
				Vector2 vec = Vector2Pool.obtain((float) Math.cos(angle)
						* force / -1, (float) Math.sin(angle) * force / -1);

				// Apply the vector
				b.applyLinearImpulse(vec, b.getPosition());

				// Pooled vectors are recycled each pass so the loop allocates no new Vector2
				// objects per body.
				Vector2Pool.recycle(vec);

			}
			Vector2Pool.recycle(b2TouchPosition);
			Vector2Pool.recycle(b2BodyPosition);
		}
	}

	/**
	 * Spawns six pooled body-part sprites in a 2x3 grid from (x,y), 10 px apart across and 15 px
	 * apart down, each with a circle body whose filter lets it touch walls only.
	 */
	private void addExplodeObject(float x, float y, TextureRegion pTexture1,
			TextureRegion pTexture2, TextureRegion pTexture3,
			TextureRegion pTexture4, TextureRegion pTexture5,
			TextureRegion pTexture6) {
		float dx = 10, dy = 15;

		// One user data map labelled "bodyobject" is shared by all six bodies.
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		final Shell face1 = BODY1_POOL.obtainAt(x, y);
		final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face1, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));
		// After zombiebodylifecircle seconds the part is torn down: its connector is unregistered,
		// its body destroyed and its sprite returned to its own pool; the connector check skips a
		// part that is already gone.
		getEngine().registerUpdateHandler(
				new TimerHandler(zombiebodylifecircle, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face1);
						if (facePhysicsConnector != null) {
							mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body1);
							BODY1_POOL.recyclePoolItem(face1);
							getEngine().unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell face2 = BODY2_POOL.obtainAt(x + dx, y);
		final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face2, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));
		getEngine().registerUpdateHandler(
				new TimerHandler(zombiebodylifecircle, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face2);
						if (facePhysicsConnector != null) {
							mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body2);
							BODY2_POOL.recyclePoolItem(face2);
							getEngine().unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell face3 = BODY3_POOL.obtainAt(x, y + dy);
		final Body body3 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face3, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body3.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));

		getEngine().registerUpdateHandler(
				new TimerHandler(zombiebodylifecircle, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face3);
						if (facePhysicsConnector != null) {
							mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body3);
							BODY3_POOL.recyclePoolItem(face3);
							getEngine().unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell face4 = BODY4_POOL.obtainAt(x + dx, y + dy);
		final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face4, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body4.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));
		getEngine().registerUpdateHandler(
				new TimerHandler(zombiebodylifecircle, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face4);
						if (facePhysicsConnector != null) {
							mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body4);
							BODY4_POOL.recyclePoolItem(face4);
							getEngine().unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell face5 = BODY5_POOL.obtainAt(x, 2 * dy + y);
		final Body body5 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face5, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body5.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5,
				body5, true, true));
		getEngine().registerUpdateHandler(
				new TimerHandler(zombiebodylifecircle, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face5);
						if (facePhysicsConnector != null) {
							mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body5);
							BODY5_POOL.recyclePoolItem(face5);
							getEngine().unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell face6 = BODY6_POOL.obtainAt(x + dx, 2 * dy + y);
		final Body body6 = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face6, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body6.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6,
				body6, true, true));
		getEngine().registerUpdateHandler(
				new TimerHandler(zombiebodylifecircle, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face6);
						if (facePhysicsConnector != null) {
							mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body6);
							BODY6_POOL.recyclePoolItem(face6);
							getEngine().unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
	}
	/**
	 * Stores the scatter force for the deferred runnable in hitZombie, which reads it back through
	 * getforce when it runs; a second kill before then overwrites the value.
	 */
	private void setforce(float pForce){
		force=pForce;
	}
	private float getforce(){
		return force;
	}
	/**
	 * Returns 2 with chance 1 in mCriticalStrikeRate when a gun other than the sword is held,
	 * otherwise 1, and shows the critical-strike banner on a 2. Example: rate 20 means nextInt(20)
	 * == 0 about once in 20 shots.
	 */
	private int getCriticalStrike(float x,float y){
		int criticalstrikepower=1;
		if(mRandom.nextInt(mCriticalStrikeRate)==0&&gunindex>0){
			showImgCriticalStrike(x,y);
			criticalstrikepower=2;
		}
		return criticalstrikepower;
	}
	/**
	 * Applies one hit: a blood burst at the zombie, damage equal to gun power times the critical
	 * multiplier, and either a knockback or a kill. force is the scatter strength used when the
	 * zombie dies.
	 */
	private void hitZombie(Zombie pZombie,float force){
		final int index=mRandom.nextInt(sZombieDieSound.length);
		final float pX = pZombie.getX();
		final float pY = pZombie.getY();
		BloodExplode(pX + 20, 40 + pY);			
		// Example: the shotgun at power 120 with a critical hit deals 240, which exactly kills a
		// type 3 zombie of 240 life, since only life above 0 survives.
		float hurt=mGuns.get(gunindex).getPower()*getCriticalStrike(pZombie.getX(),pZombie.getY());
		float life=pZombie.getLife()-hurt;
		pZombie.setLife(life);
		showHurt(pZombie.getX()+20,pZombie.getY(),String.valueOf((int)hurt));
		// A surviving zombie slides 10 px away from the player's facing direction over 0.5 s.
		if(life>0){
			if (facetoright){
				pZombie.registerEntityModifier(new MoveXModifier(0.5f,pZombie.getX(),pZombie.getX()+10,EaseExponentialOut.getInstance()));
			}else{
				pZombie.registerEntityModifier(new MoveXModifier(0.5f,pZombie.getX(),pZombie.getX()-10,EaseExponentialOut.getInstance()));
			}
		}else{
				if (mSound)
					sZombieDieSound[index].play();
			// A kill updates the HUD total and every achievement counter; swordsman counts only
			// sword kills, while commando and survivor count every kill.
			pZombie.setDead(true);
			zombiekilled++;
			mZombieTotalText.setText(""+zombiekilled);
			aZombieKiller++;
			if (gunindex==0){
				aSwordsman++;
			}
			aCommando++;
			aSurvivor++;
			// A new record is announced once per run and only when an earlier best exists; with
			// mBestScore at 0 the first run never shows it.
			if (zombiekilled>mBestScore && mBestScore!=0 && !isbestrecordshowed){
				isbestrecordshowed=true;
				// A new-record kill launches the body parts with 20 instead of the hit's force.
				force=20;
				showImgNewRecord();
			}
			setforce(force);
			// Body parts and the blast are created on the update thread, since they add Box2D
			// bodies.
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {

					addExplodeObject(pX, pY, sTextures.get("b1"), sTextures
								.get("b2"), sTextures.get("b3"), sTextures
								.get("b4"), sTextures.get("b5"), sTextures
								.get("b6"));
					// The blast point sits 10 px into the zombie when facing right and 40 px when
					// facing left, on the side toward the player, so parts fly away from the
					// player; the 4 m radius limits the push to nearby bodies.
					if(facetoright){
						launchBomb(pX + 10, pY + 40,getforce(), 4);
					}else{
						launchBomb(pX + 40, pY + 40,getforce(), 4);
					}
				}
			});

		}
	}

	/**
	 * Places the bite splash at a fixed offset from the player and plays it once at 300 ms per
	 * frame; mBloodListener hides it at the end.
	 */
	public void showBlood() {
		mBlood.setVisible(true);
		mBlood.setPosition(mPlayer.getX() - 62,mPlayer.getY()-41);
		mBlood.animate(300, false, mBloodListener);
	}

	/**
	 * Plays a pooled explosion once at 100 ms per frame and shakes the camera for 0.5 s at
	 * intensity 15; the sprite returns to the pool after 0.6 s.
	 */
	private void bombbang(float x, float y) {
		final AnimatedSprite bombbang = BOMBBANG_POOL.obtainAt(x, y);
		bombbang.animate(100,false);
		mCamera.shake(0.5f, 15);
		
		mEngine.registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback() {
			@Override
			public void onTimePassed( TimerHandler pTimerHandler )
			{
				BOMBBANG_POOL.recyclePoolItem(bombbang);
				getEngine().unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	/**
	 * Throws a bomb from the bomb gun's position with a circle body, spinning at -5 rad/s with
	 * damping 0.5 and launched at (4,-6) m/s facing right or (-4,-6) facing left; updateBomb
	 * explodes it once its isDead reports true.
	 */
	private void addBomb(float pX, float pY) {
		bombUserData = new HashMap<String, String>();
		Shell face = BOMB_POOL.obtainAt(pX, pY);
		// Lifetime value passed to Shell, which decides when isDead becomes true.
		face.setLifeTime(1000);
		Body body = PhysicsFactory.createCircleBody(mPhysicsWorld, face,
				BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		bombUserData.put("type", "bomb");
		body.setUserData(bombUserData);
		body.setAngularVelocity(-5.0f);
		body.setAngularDamping(0.5f);
		Vector2 velocity;
		if(facetoright){
			 velocity = Vector2Pool.obtain(4,-6);
		}else{
			 velocity = Vector2Pool.obtain(-4,-6);
		}
		body.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
		// The sprite's user data holds its own Box2D body.
		face.setUserData(body);
		BombsBuffer.add(face);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body,
				true, true));
	}
	/**
	 * Runs on the half-second tick, so a bomb explodes on the first tick after it reports dead.
	 */
	private void updateBomb() {
		if (BombsBuffer.size() > 0) {
			Bombs.addAll(BombsBuffer);
			BombsBuffer.clear();
		}
		if (Bombs.size() > 0) {
			for (Shell b : Bombs) {
				if (b != null) {
					b.update();
					if (b.isDead()) {
						BombsToRemove.add(b);
					}
				}
			}
		}
		if (BombsToRemove.size() > 0) {
			for (Shell b : BombsToRemove) {

				// The body is destroyed first, and the sprite's last position is copied before it
				// returns to the pool.
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld
				.getPhysicsConnectorManager()
				.findPhysicsConnectorByShape(b);

				if (facePhysicsConnector != null) {
					mPhysicsWorld
							.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
				}
				
				Bombs.remove(b);
				final float x=b.getX();
				final float y=b.getY();
				BOMB_POOL.recyclePoolItem(b);
				if (mZombies.size() > 0) {
					for (Zombie z : mZombies) {
						if (z != null) {
							// Zombies alive with x strictly between 150 px left and 120 px right
							// of the bomb each take a hit. Example: a bomb at x 1000 hits zombies
							// with x from 851 to 1119.
							if (z.isDead() == false&&z.getX()>(x-150)&&z.getX()<(x+120)) {
								hitZombie(z, bangforce);
								if(	z.isDead()){
									zombiekilledcombo++;
									aBomber++;
								}
							}
						}
					}
				}
				// Five or more kills from a single bomb show the Perfect banner; the combo resets
				// after every bomb.
				if (zombiekilledcombo >= 5) {
					showImgPerfect();
				}
				zombiekilledcombo = 0;
				// The explosion also pushes every body within 20 m with up to 100 units of
				// impulse.
				launchBomb(x,y, 100, 20);
				// Centres the explosion on the bomb: x shifts by half of (tile width - 32) and y
				// by half the tile height. Example: a 128x128 tile draws at x - 48, y - 64.
				bombbang(x-(sTiledTextures.get("explosion").getTileWidth()-32)*.5f,y-sTiledTextures.get("explosion").getTileHeight()*.5f);
				if (mSound) sBombbangSound.play();
			}
			
			BombsToRemove.clear();
		}
	}

	/**
	 * Euclidean distance; example (0,0) to (3,4) gives 5.
	 */
	private float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x)
				+ (des.y - src.y) * (des.y - src.y));
	}

	
	/**
	 * Turns the player back to face right, clearing flips when facing left; flipping is set on the
	 * shared TextureRegion, so it applies to every sprite drawn from that region.
	 */
	private void resetPlayerOrientation(){
		if (facetoright==false){
			mPlayer.getTextureRegion().setFlippedHorizontal(false);
			mGuns.get(gunindex).getTextureRegion().setFlippedHorizontal(false);
			mArm.getTextureRegion().setFlippedHorizontal(false);
		}
		facetoright=true;
	}
	//连杀
	private void showImgPerfect() {
		// The banner slides from the camera's left edge, less its own width, to the centre at y
		// 200 in 0.8 s, holds 1.5 s, slides past the right edge in 0.8 s, then jumps to y -400 to
		// stay out of view.
		if (mSound)
			sPerfectSound.play();
		mImgPerfect.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(0.8f,mCamera.getMaxX()-CAMERA_WIDTH-mImgPerfect.getWidth(),mCamera.getCenterX()- mImgPerfect.getWidth() * .5f,200,200, EaseStrongIn.getInstance()), new DelayModifier(1.5f),
				new MoveModifier(0.8f, mCamera.getCenterX() -mImgPerfect.getWidth() * .5f,mCamera.getMaxX()+10,200,200, EaseStrongOut.getInstance()),new MoveModifier(0.1f,mCamera.getMaxX()+10,mCamera.getMaxX()+10,200,-400, EaseStrongOut.getInstance())));
	}
	/**
	 * The critical-strike label rises 100 px over 1.8 s with an elastic ease, then moves up to y
	 * -200, off-screen.
	 */
	private void showImgCriticalStrike(float pX,float pY) {
		mCriticalStrike.clearEntityModifiers();
		mCriticalStrike.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1.8f,pX,pX,pY,pY-100, EaseElasticOut.getInstance()),new MoveModifier(0.1f,pX,pX,-100,-200, EaseStrongIn.getInstance())));
	}
	/**
	 * Recoil tilt: the gun rotates to the negated jump angle around its left end when facing
	 * right, or to the jump angle around its right end when facing left, in 0.2 s, then back in
	 * 0.1 s. Example: the shotgun tilts 15 degrees.
	 */
	private void shotgunJumpEffect() {
		mGuns.get(gunindex).clearEntityModifiers();
		if (facetoright) {
			mGuns.get(gunindex).setRotationCenterX(0);
			mGuns.get(gunindex).registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.2f, 0, -mGuns.get(gunindex).getJumpAngle()), new RotationModifier(0.1f,-mGuns.get(gunindex).getJumpAngle(), 0)));
		} else {
			mGuns.get(gunindex).setRotationCenterX(mGuns.get(gunindex).getWidth());
			mGuns.get(gunindex).registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.2f, 0, mGuns.get(gunindex).getJumpAngle()), new RotationModifier(0.1f, mGuns.get(gunindex).getJumpAngle(), 0)));
		}
	}
	/**
	 * Slow motion and 5 s body-part life last 1.5 s; the timer is registered on the engine rather
	 * than the scene, so it runs in real time and ends on schedule while the scene is slowed.
	 */
	private void showImgNewRecord() {
		isSlowMotionActive=true;
		zombiebodylifecircle=5f;
		// The banner slides from left of the view to the centre at y 100 in 0.5 s, holds 2.5 s,
		// leaves to x 850, then jumps to y -400.
		mImgNewrecord.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(0.5f,-mImgNewrecord.getWidth(),(CAMERA_WIDTH-mImgNewrecord.getWidth())* .5f,100,100, EaseStrongIn.getInstance()),
					new DelayModifier(2.5f),
					new MoveModifier(0.8f,	(CAMERA_WIDTH-mImgNewrecord.getWidth())* .5f,850,100,100, EaseStrongOut.getInstance()),new MoveModifier(0.1f,850,850,100,-400, EaseStrongOut.getInstance())));
		getEngine().registerUpdateHandler(
			new TimerHandler(1.5f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						zombiebodylifecircle=2f;
						isSlowMotionActive=false;
						getEngine().unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}
	
	/**
	 * Enables and shows the single rocket sprite, shakes the camera for 0.5 s at intensity 5 and
	 * loops its animation at 100 ms per frame.
	 */
	private void addRocketBullet(){
		mRocketBullet.setIgnoreUpdate(false);
		mRocketBullet.setVisible(true);
		mCamera.shake(0.5f, 5);
		mRocketBullet.setPosition(-200, -200);
		mRocketBullet.animate(100,true);
		mRocketBullet.clearEntityModifiers();
		if (facetoright) {
			mRocketBullet.getTextureRegion().setFlippedHorizontal(false);
			// The rocket flies 800 px past the gun's centre in 1 s with an exponential ease-in
			// along the muzzle's y, then is moved beyond the camera edge at y -400.
			mRocketBullet.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1, mGuns.get(gunindex).getX()+mGuns.get(gunindex).getBulletdx1(), mGuns.get(gunindex).getX()+mGuns.get(gunindex).getWidth()*.5f+800, mGuns.get(gunindex).getY()+mGuns.get(gunindex).getBulletdy1(), mGuns.get(gunindex).getY()+mGuns.get(gunindex).getBulletdy1(),EaseExponentialIn.getInstance()),
					new MoveModifier(.1f, mCamera.getMaxX() + 100,mCamera.getMaxX() + 100,100,-400, EaseStrongOut.getInstance())));
		} else {
			mRocketBullet.getTextureRegion().setFlippedHorizontal(true);
			mRocketBullet.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1,
					mGuns.get(gunindex).getX()+mGuns.get(gunindex).getBulletdx2(),
					mGuns.get(gunindex).getX()+mGuns.get(gunindex).getWidth()*.5f-800,
					mGuns.get(gunindex).getY()+mGuns.get(gunindex).getBulletdy2(),
					mGuns.get(gunindex).getY()+mGuns.get(gunindex).getBulletdy2(),
					EaseExponentialIn.getInstance()),new MoveModifier(.1f,
					mCamera.getMinX() - 200,mCamera.getMinX() - 200,100,
					-400,EaseStrongOut.getInstance())));
		}
	}
	//当火箭飞行时
	private void updateRocketBullet() {
		// Each frame the rocket is visible, every on-screen zombie overlapping it takes a hit with
		// force 20; the rocket keeps flying after a hit, so one shot can strike several zombies.
		if (mZombies.size() > 0 && mRocketBullet.isVisible()) {
			for (Zombie z : mZombies) {
				if (z != null) {
					if (z.getX() < mCamera.getMaxX()
							&& z.getX() > (mCamera.getMinX()-z.getWidth())) {
						if(mRocketBullet.collidesWith(z)){
							if (mRocketBullet.isVisible()){
								hitZombie(z,20);
							}
						}
					}
				}
			}
		}
	}
	
	// create the HUD (sound, menu, move and fire buttons, status displays)
	private void createHUD() {
		// The HUD is attached to the camera, so these controls stay fixed on screen while the
		// camera follows the level.
		hud = new HUD();

		// Sound toggle at (730,65): on finger lift it flips the sound on the UI thread and writes
		// the new setting to "BoxPref"; tile 0 means on and 1 means off.
		mMenuSound = new AnimatedSprite(730, 65,sTiledTextures.get("menuSound")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					ParticlyActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							if (mSound) {
								disableSound();
							} else {
								enableSound();
							}
							SharedPreferences settings = getSharedPreferences(
									"BoxPref", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("sound", mSound);
							editor.commit();
						}
					});
				}
				return true;
			};
		};

		if (mSound)
			mMenuSound.setCurrentTileIndex(0);
		else
			mMenuSound.setCurrentTileIndex(1);

		hud.attachChild(mMenuSound);//音效
		hud.registerTouchArea(mMenuSound);

		// Life frame at (69,84); the red life bar is drawn 3 px inside it.
		mLife = new Sprite(69, 84,sTextures.get("life"));
		hud.attachChild(mLife);
		
		// Pause button at (5,55) opens or closes the pause menu through showMenu2 on a down event.
		final Sprite mMenuMain = new Sprite(5, 55,sTextures.get("menuMain")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					ParticlyActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMenu2(false);//游戏暂停
						}
					});
				}
				return true;
			};
		};
		hud.attachChild(mMenuMain);
		hud.registerTouchArea(mMenuMain);

		final Sprite mMenuMoveleft = new Sprite(5, CAMERA_HEIGHT
				- sTextures.get("moveLeft").getHeight(),
				sTextures.get("moveLeft")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only while mState is exactly STATE_RUNNING. Pressing flips the player, gun
				// and arm regions if they faced right, starts the walk animation at 100 ms per
				// frame and sets the left flag; releasing stops both.
				if (pSceneTouchEvent.isActionDown() && mState == STATE_RUNNING) {
					this.setScale(1.1f);
					if(facetoright){
						mPlayer.getTextureRegion().setFlippedHorizontal(true);
						mGuns.get(gunindex).getTextureRegion().setFlippedHorizontal(true);
						mArm.getTextureRegion().setFlippedHorizontal(true);
					}
					mPlayer.animate(100);
					bemovingleft = true;
					facetoright=false;
				} else if (pSceneTouchEvent.isActionUp() && mState == STATE_RUNNING) {
					mPlayer.stopAnimation(0);
					this.setScale(1.0f);
					bemovingleft = false;
				}
				// Returns false on every event, so the touch is still offered to other areas and
				// the scene listener.
				return false;
			};
		};
		hud.attachChild(mMenuMoveleft);
		hud.registerTouchArea(mMenuMoveleft);

		// Right-move button, 100 px right of the left one; mirror of the left button with the
		// flips cleared.
		final Sprite mMenuMoveright = new Sprite(105, CAMERA_HEIGHT
				- sTextures.get("moveRight").getHeight(),
				sTextures.get("moveRight")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && mState == STATE_RUNNING) {

					this.setScale(1.1f);
					if(facetoright==false){
						mPlayer.getTextureRegion().setFlippedHorizontal(false);
						mGuns.get(gunindex).getTextureRegion().setFlippedHorizontal(false);
						mArm.getTextureRegion().setFlippedHorizontal(false);
					}
					
					mPlayer.animate(100);
					bemovingright = true;
					facetoright = true;																											
				} else if (pSceneTouchEvent.isActionUp() && mState == STATE_RUNNING) {
					mPlayer.stopAnimation(0);
					bemovingright = false;
					this.setScale(1.0f);
				}
				return false;
			};
		};
		hud.attachChild(mMenuMoveright);
		hud.registerTouchArea(mMenuMoveright);

		// Fire button at the bottom right; acts on down only while mState is exactly
		// STATE_RUNNING, and returns true so the touch stops here.
		final Sprite mMenuFire = new Sprite(693, CAMERA_HEIGHT- sTextures.get("mMenuFire").getHeight(),sTextures.get("mMenuFire")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && mState == STATE_RUNNING) {
					this.setScale(1.1f);
					// With an empty gun other than the sword, the player switches back to the
					// sword and says a random line from mSayings; many entries are empty, so often
					// nothing visible is said.
					if(mGuns.get(gunindex).getBullet()<=0 &&gunindex!=0){
						Saying(mSayings[mRandom.nextInt(mSayings.length)]);
						gunindex=0;
						switchGun(gunindex);
					}
					// The cooldown gate uses the delay switchGun copied from the gun, such as 500
					// ms for the shotgun; a refused shot returns false before any shell, sound or
					// bullet.
					if (!mCoolDown.checkValidity())
						return false;
						// The shell is ejected before the shot for guns that show shells
						// (revolver, shotgun, mp5 and machine gun).
						if (mGuns.get(gunindex).getShowBulletShell())
							addShell();
						if (mSound)							
							sGunShotSound[gunindex].play();
					// The sword uses no ammo and clears the ammo text; other guns recoil, fire and
					// drop one round. Example: a revolver at 30 shows 29 after a shot.
					if(gunindex==0){
						addBullet(gunindex);
						mArmorText.setText("");
					}
					else {
						shotgunJumpEffect();
						addBullet(gunindex);
						mGuns.get(gunindex).setBullet(mGuns.get(gunindex).getBullet()- 1);
						mArmorText.setText(""+ mGuns.get(gunindex).getBullet());
					}
				} else if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
				}

				return true;
			};

		};
		hud.attachChild(mMenuFire);
		hud.registerTouchArea(mMenuFire);
		
		// Kill counter icon near the bottom centre, with the total 54 px to its right.
		mKilled=new Sprite(315, CAMERA_HEIGHT-53,sTextures.get("killed"));
		hud.attachChild(mKilled);
		
		mZombieTotalText = new ChangeableText(mKilled.getX()+54,CAMERA_HEIGHT-55,mFont,"","XXXXXXX".length());
		mZombieTotalText.setColor(1, 1, 1);
		hud.attachChild(mZombieTotalText);
		mZombieTotalText.setText(""+zombiekilled);
		
		// The bar spans 249x15 px in red; the left scale centre anchors it to its left edge.
		playerLifeRectangle=new Rectangle(mLife.getX()+3,mLife.getY()+3,249,15);
		playerLifeRectangle.setColor(0.827451f, 0.02745098f, 0.02745098f);
		playerLifeRectangle.setScaleCenterX(0);
		hud.attachChild(playerLifeRectangle);

		final Sprite mArmor = new Sprite(16, 120,sTextures.get("armor"));
		hud.attachChild(mArmor);

		// Ammo count, up to 4 characters, beside the armor icon.
		mArmorText = new ChangeableText(mArmor.getX()+53,126, mFont,"","XXXX".length());
		mArmorText.setColor(1, 1, 1);
		hud.attachChild(mArmorText);
		mArmorText.setText("0");
		
		// Achievement banner centred horizontally and parked above the top by its own height; its
		// text sits 183 px below the banner's top.
		mNewAchievement=new Sprite(.5f*(CAMERA_WIDTH-sTextures.get("newachievement").getWidth()),-sTextures.get("newachievement").getHeight(),sTextures.get("newachievement"));
		hud.attachChild(mNewAchievement);
		mAchievementText = new ChangeableText(mNewAchievement.getX()+38+5, mNewAchievement.getY()+183,mFont,"","XXXXXXXXXXXXXXXXXXXX".length());
		mAchievementText.setScaleCenterX(0);
		mAchievementText.setColor(0, 0, 0);
		hud.attachChild(mAchievementText);
		
		// New-record banner, parked at x -500 and vertically centred.
		mImgNewrecord=new Sprite(-500, .5f* (CAMERA_HEIGHT-sTextures.get("newrecord").getHeight()), sTextures.get("newrecord"));
		hud.attachChild(mImgNewrecord);

		// Double-damage icon, 145x28 timer bar and label, hidden until picked up.
		mDoubledamage=new Sprite(580+3, 125,sTextures.get("doubledamage"));
		mDoubledamage.setVisible(false);
		hud.attachChild(mDoubledamage);
		
		doubledamageRectangle=new Rectangle(635+3,132,145,28);
		doubledamageRectangle.setColor(1, 0, 0,0.6f);
		doubledamageRectangle.setScaleCenterX(0);
		doubledamageRectangle.setVisible(false);
		hud.attachChild(doubledamageRectangle);
		
		mDoubledamageText=new Sprite(10+(mDoubledamage.getX()+mDoubledamage.getWidth()),130,sTextures.get("doubledamagetext"));
		mDoubledamageText.setVisible(false);
		hud.attachChild(mDoubledamageText);
		
		// Critical-strike icon, bar and label, 50 px below the double-damage row.
		mDoublecriticalstrikerate=new Sprite(580+3, 175,sTextures.get("doublecriticalstrikerate"));
		mDoublecriticalstrikerate.setVisible(false);
		hud.attachChild(mDoublecriticalstrikerate);
		
		doublecriticalstrikerateRectangle=new Rectangle(635+3,184,145,28);
		doublecriticalstrikerateRectangle.setColor(1, 0, 0,0.6f);
		doublecriticalstrikerateRectangle.setScaleCenterX(0);
		doublecriticalstrikerateRectangle.setVisible(false);
		hud.attachChild(doublecriticalstrikerateRectangle);
		
		mDoublecriticalstrikerateText=new Sprite(10+(mDoubledamage.getX()+mDoubledamage.getWidth()),183,sTextures.get("doublecriticalstrikeratetext"));
		mDoublecriticalstrikerateText.setVisible(false);
		hud.attachChild(mDoublecriticalstrikerateText);
		
		// Attaching the HUD to the camera makes it draw over the scene.
		mCamera.setHUD(hud);
	}

	/**
	 * Turns sound on, resumes music and shows tile 0 on the HUD button.
	 */
	private void enableSound() {
		mSound = true;
		sMusic.play();
		mMenuSound.setCurrentTileIndex(0);
	}

	/**
	 * Turns sound off, pauses music and shows tile 1 on the HUD button.
	 */
	private void disableSound() {
		mSound = false;
		sMusic.pause();
		mMenuSound.setCurrentTileIndex(1);
	}

	/**
	 * Builds seven guns whose list position is the gun index used throughout: 0 sword, 1 revolver,
	 * 2 shotgun, 3 mp5, 4 machine gun, 5 bomb, 6 rocket. sGunShotSound and sGunSwitchSound are
	 * indexed the same way. Every gun starts hidden, parked at (-200,-200) with updates ignored.
	 */
	private void initGuns() {
		
		GunSprite gun = new GunSprite(-200, -200,sTextures.get("gunsword"));//剑
		gun.setShowBulletShell(false);//是否显示上弹壳
		gun.setBullet(0);//当前子弹数
		gun.setMaxBullet(0);//最大子弹数
		gun.setJumpAngle(80);//开枪时角度
		gun.setDx1(36);
		gun.setDy(-2);
		gun.setDx2(16);
		gun.setBulletdx1(36);
		gun.setBulletdy1(6);
		gun.setBulletdx2(0);
		gun.setBulletdy2(6);
		gun.setCooldown(0);
		gun.setPower(10);//杀伤力
		gun.setMaxPower(10);
		gun.setCullingEnabled(true);
		gun.setIgnoreUpdate(true);
		gun.setVisible(false);
		mGuns.add(gun);
		mScene.getLastChild().attachChild(gun);

		// Revolver: 30 rounds, 200 ms cooldown, power 60.
		gun = new GunSprite(-200, -200,sTextures.get("gunrevolver"));
		gun.setShowBulletShell(true);
		gun.setBullet(30);
		gun.setMaxBullet(30);
		gun.setJumpAngle(5);
		gun.setDx1(26);
		gun.setDy(40);
		gun.setDx2(-26);
		gun.setBulletdx1(36);
		gun.setBulletdy1(6);
		gun.setBulletdx2(0);
		gun.setBulletdy2(6);
		gun.setCooldown(200);
		gun.setPower(60);
		gun.setMaxPower(60);
		gun.setGunfireDy(-18);
		gun.setCullingEnabled(true);
		gun.setIgnoreUpdate(true);
		gun.setVisible(false);
		mGuns.add(gun);
		mScene.getLastChild().attachChild(gun);

		// Shotgun: 15 rounds, 500 ms cooldown, power 120.
		gun = new GunSprite(-200, -200,sTextures.get("gunshot"));
		gun.setShowBulletShell(true);
		gun.setBullet(15);
		gun.setMaxBullet(15);
		gun.setJumpAngle(15);
		gun.setDx1(28);
		gun.setDy(44);
		gun.setDx2(-43);
		gun.setBulletdx1(48);
		gun.setBulletdy1(4);
		gun.setBulletdx2(2);
		gun.setBulletdy2(2);
		gun.setCooldown(500);
		gun.setPower(120);
		gun.setMaxPower(120);
		gun.setGunfireDy(-23);
		gun.setCullingEnabled(true);
		gun.setIgnoreUpdate(true);
		gun.setVisible(false);
		mGuns.add(gun);
		mScene.getLastChild().attachChild(gun);
		
		// Mp5: 50 rounds, 10 ms cooldown, power 60.
		gun = new GunSprite(-200, -200,sTextures.get("gunmp5"));
		gun.setShowBulletShell(true);
		gun.setBullet(50);
		gun.setMaxBullet(50);
		gun.setJumpAngle(3);
		gun.setDx1(7);
		gun.setDy(40);
		gun.setDx2(-37);
		gun.setBulletdx1(62);
		gun.setBulletdy1(10);
		gun.setBulletdx2(2);
		gun.setBulletdy2(10);
		gun.setCooldown(10);
		gun.setPower(60);
		gun.setMaxPower(60);
		gun.setGunfireDy(-13);
		gun.setCullingEnabled(true);
		gun.setIgnoreUpdate(true);
		gun.setVisible(false);
		mGuns.add(gun);
		mScene.getLastChild().attachChild(gun);

		// Machine gun: 50 rounds, no cooldown, power 120.
		gun = new GunSprite(-200, -200,sTextures.get("gunmachine"));
		gun.setShowBulletShell(true);
		gun.setBullet(50);
		gun.setMaxBullet(50);
		gun.setJumpAngle(1);
		gun.setDx1(7);
		gun.setDy(46);
		gun.setDx2(-65);
		gun.setBulletdx1(94);
		gun.setBulletdy1(22);
		gun.setBulletdx2(2);
		gun.setBulletdy2(22);
		gun.setCooldown(0);
		gun.setPower(120);
		gun.setMaxPower(120);
		gun.setGunfireDy(-5);
		gun.setCullingEnabled(true);
		gun.setIgnoreUpdate(true);
		gun.setVisible(false);
		mGuns.add(gun);
		mScene.getLastChild().attachChild(gun);
		
		// Bomb: 5 throws, 600 ms cooldown, power 300; it reuses the bomb texture and has no muzzle
		// flash.
		gun = new GunSprite(-200, -200,sTextures.get("bomb"));
		gun.setShowBulletShell(false);
		gun.setBullet(5);
		gun.setMaxBullet(5);
		gun.setJumpAngle(0);
		gun.setDx1(21);
		gun.setDy(61);
		gun.setDx2(16);
		gun.setBulletdx1(11);
		gun.setBulletdy1(61);
		gun.setBulletdx2(26);
		gun.setBulletdy2(61);
		gun.setCooldown(600);
		gun.setPower(300);
		gun.setMaxPower(300);
		gun.setCullingEnabled(true);
		gun.setIgnoreUpdate(true);
		gun.setVisible(false);
		mGuns.add(gun);
		mScene.getLastChild().attachChild(gun);

		// Rocket: 3 shots, 1000 ms cooldown, power 300.
		gun = new GunSprite(-200, -200,sTextures.get("gunrocket"));
		gun.setShowBulletShell(false);
		gun.setBullet(3);
		gun.setMaxBullet(3);
		gun.setJumpAngle(0);
		gun.setDx1(-25);
		gun.setDy(19);
		gun.setDx2(-34);
		gun.setBulletdx1(75);
		gun.setBulletdy1(20);
		gun.setBulletdx2(-78);
		gun.setBulletdy2(20);
		gun.setCooldown(1000);
		gun.setPower(300);
		gun.setMaxPower(300);
		gun.setGunfireDy(10);
		gun.setCullingEnabled(true);
		gun.setIgnoreUpdate(true);
		gun.setVisible(false);
		mGuns.add(gun);
		mScene.getLastChild().attachChild(gun);
	}
	
	/**
	 * Switching hides, parks and calls refillBullet on every gun, then shows the chosen one at the
	 * offset for the facing side.
	 */
	private void switchGun(int index) {
		if (mSound)							
			sGunSwitchSound[index].play();
		//设置所有枪的位置初始化
		if(mGuns.size()>0){
			for(GunSprite g:mGuns){
				g.setPosition(-200, -200);
				g.setIgnoreUpdate(true);
				g.setVisible(false);
				g.refillBullet();
			}
		}
		if(facetoright){
		mGuns.get(index).getTextureRegion().setFlippedHorizontal(false);
		mGuns.get(index).setPosition(mPlayer.getX()+mGuns.get(index).getDx1(),mPlayer.getY() + mGuns.get(index).getDy());
		}else{
		mGuns.get(index).getTextureRegion().setFlippedHorizontal(true);
		mGuns.get(index).setPosition(mPlayer.getX()+mGuns.get(index).getDx2(),mPlayer.getY() + mGuns.get(index).getDy());	
		}
		mGuns.get(index).setIgnoreUpdate(false);
		mGuns.get(index).setVisible(true);
		// Copies the gun's cooldown into the shared gate and shows its ammo; the bomber and
		// swordsman counters reset, so those achievements need kills made without switching guns.
		mCoolDown.setCooldownDelay(mGuns.get(index).getCooldown());
		gunindex=index;
		mArmorText.setText(""+mGuns.get(index).getBullet());
		aBomber=0;
		aSwordsman=0;
	}

	/**
	 * Gun list filled by initGuns; the order defines the gun index.
	 */
	public ArrayList<GunSprite> mGuns;
	//创建僵尸
	private void addZombie(float pX, float pY,int zombieType,float speed) {
		// Type 2 gets 60 life, type 3 gets 240, and type 1 or any other value gets 100 from
		// ZOMBIE1_POOL. Example: the revolver at power 60 kills a type 2 zombie in one hit and a
		// type 1 in two.
		Zombie mZombie;
		switch (zombieType){
		case 2:
			mZombie = ZOMBIE2_POOL.obtainAt(pX, pY);
			mZombie.setLife(60f);
			break;
		case 3:
			mZombie = ZOMBIE3_POOL.obtainAt(pX, pY);
			mZombie.setLife(240f);
			break;
		default:
			mZombie = ZOMBIE1_POOL.obtainAt(pX, pY);
			mZombie.setLife(100f);
			break;
		}
		mZombie.setCullingEnabled(true);
		// The stored type tells removeZombie which pool to return the zombie to.
		mZombie.setType(zombieType);
		mZombie.setSpeed(speed);
		mZombie.initDefaultAnimate();
		mZombies.add(mZombie);
		// Counts zombies spawned this run; reset sets it to 0.
		zombietotal++;
	}

	/**
	 * Runs on the half-second tick: dead zombies are collected first and then returned to their
	 * pools by type and removed from the live list.
	 */
	private void removeZombie() {
		if (mZombies.size() > 0) {
			for (Zombie z : mZombies) {
				if (z != null) {
					if (z.isDead()) {
						mZombiesToRemove.add(z);
					}
				}
			}
		}

		if (mZombiesToRemove.size() > 0) {
			for (Zombie z : mZombiesToRemove) {
				switch (z.getType()){
					case 1:
						ZOMBIE1_POOL.recyclePoolItem(z);
						mZombies.remove(z);
					break;
					case 2:
						ZOMBIE2_POOL.recyclePoolItem(z);
						mZombies.remove(z);
					break;
					case 3:
						ZOMBIE3_POOL.recyclePoolItem(z);
					mZombies.remove(z);
					break;
				}

			}
			mZombiesToRemove.clear();
		}
	}
	
	

    //掉落物品
	private void addItem(final int type) {
		// Skipped while a list update runs; the runnable drops an item from y -100 at a random x
		// from 600 px left to 599 px right of the player. Example: the player at x 800 with
		// nextInt(1200) = 900 gives x 1100.
		if(!beupdate){
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				ItemSprite mItem;
				switch (type){
				case 1:
					mItem = ITEM1_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(1);
					break;
				case 2:
					mItem = ITEM2_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(2);
					break;
				case 3:
					mItem = ITEM3_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(3);
					break;
				case 4:
					mItem = ITEM4_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(4);
					break;
				case 5:
					mItem = ITEM5_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(5);
					break;
				case 6:
					mItem = ITEM6_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(6);
					break;
				case 7:
					mItem = ITEM7_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(7);
					break;
				case 8:
					mItem = ITEM8_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(8);
					break;
				case 9:
					mItem = ITEM9_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(9);
					break;
				default:
					mItem = ITEM0_POOL.obtainAt(mPlayer.getX()-600+mRandom.nextInt(1200),-100);
					mItem.setType(0);
					break;
				}
				// Item bodies use the dense item fixture, so they fall, land on walls and pass
				// through zombies and other drops.
				final Body mItemBody = PhysicsFactory.createBoxBody(mPhysicsWorld, mItem, BodyType.DynamicBody, OBJECT_ITEM_FIXTURE_DEF);
				mItemBody.setUserData(itemUserData);
				itemsBuffer.add(mItem);
				mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mItem, mItemBody, true, true));
			}
		});
		}
	}

	// 清理
	private void updateItems() {
		// Skipped entirely while a pickup scan is iterating items; otherwise the same buffer,
		// update and remove pattern as updateShells.
		if(!ispickupitems){
		beupdate=true;
		if (itemsBuffer.size() > 0) {
			items.addAll(itemsBuffer);
			itemsBuffer.clear();
		}

		if (items.size() > 0) {
			for (ItemSprite s : items) {
				if (s != null) {
					s.update();
					if (s.isDead()) {
						itemsToRemove.add(s);
					}
				}
			}
		}

		if (itemsToRemove.size() > 0) {
			for (ItemSprite s : itemsToRemove) {
				items.remove(s);

				removeItem(s);
			}
			itemsToRemove.clear();
		}
		beupdate=false;
		}
	}
	//移除物品
	private void removeItem(final ItemSprite item) {
		// Queued to the update thread; after the body is destroyed, the sprite returns to the pool
		// matching its type, and any unlisted type goes to ITEM0_POOL.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final PhysicsConnector facePhysicsConnector = mPhysicsWorld
						.getPhysicsConnectorManager()
						.findPhysicsConnectorByShape(item);

				if (facePhysicsConnector != null) {
					mPhysicsWorld
							.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
					switch (item.getType()){
						default:
							ITEM0_POOL.recyclePoolItem(item);
							break;
						case 1:
							ITEM1_POOL.recyclePoolItem(item);
							break;
						case 2:
							ITEM2_POOL.recyclePoolItem(item);
							break;
						case 3:
							ITEM3_POOL.recyclePoolItem(item);
							break;
						case 4:
							ITEM4_POOL.recyclePoolItem(item);
							break;
						case 5:
							ITEM5_POOL.recyclePoolItem(item);
							break;
						case 6:
							ITEM6_POOL.recyclePoolItem(item);
							break;
						case 7:
							ITEM7_POOL.recyclePoolItem(item);
							break;
						case 8:
							ITEM8_POOL.recyclePoolItem(item);
							break;
						case 9:
							ITEM9_POOL.recyclePoolItem(item);
							break;
					}
				}
			}
		});
	}

	/**
	 * Shows the double-damage row with a full 145 px bar and doubles each gun's power.
	 */
	private void showDoubledamage(){
		mDoubledamage.setVisible(true);
		mDoubledamageText.setVisible(true);
		doubledamageRectangle.setVisible(true);
		// Each half-second tick takes 3.625 px off the bar, so 145 px lasts 40 ticks, about 20 s,
		// before updateDoubledamage ends the effect.
		doubledamageRectangle.setWidth(145);
    	if(mGuns.size()>0){
			 for(GunSprite g:mGuns){
				 g.doublePower();
               }
		   }
	}
	
	private void showCriticalstrikerate(){
		mDoublecriticalstrikerate.setVisible(true);
		mDoublecriticalstrikerateText.setVisible(true);
		doublecriticalstrikerateRectangle.setVisible(true);
		doublecriticalstrikerateRectangle.setWidth(145);
		// One in 5 hits becomes critical instead of one in 20 while the bar lasts, also about 20
		// s.
		mCriticalStrikeRate=5;
	}
	/**
	 * When the bar reaches 0, each gun's power is reset and the row is hidden; otherwise the bar
	 * shrinks by one step.
	 */
	private void updateDoubledamage(){
		if (doubledamageRectangle.isVisible()){
			if (doubledamageRectangle.getWidth()<=0){
				if(mGuns.size()>0){
					for(GunSprite g:mGuns){
						g.resetPower();
					}
				}
				mDoubledamage.setVisible(false);
				mDoubledamageText.setVisible(false);
				doubledamageRectangle.setVisible(false);
			}else{
				doubledamageRectangle.setWidth(doubledamageRectangle.getWidth()-3.625f);
			}
		}
	}
	
	/**
	 * When the bar reaches 0, the critical rate returns to 1 in 20 and the row is hidden.
	 */
	private void updateCriticalstrikerate(){
		if (doublecriticalstrikerateRectangle.isVisible()){
			if (doublecriticalstrikerateRectangle.getWidth()<=0){
				mCriticalStrikeRate=20;
				mDoublecriticalstrikerate.setVisible(false);
				mDoublecriticalstrikerateText.setVisible(false);
				doublecriticalstrikerateRectangle.setVisible(false);
			}else{
				doublecriticalstrikerateRectangle.setWidth(doublecriticalstrikerateRectangle.getWidth()-3.625f);
			}
		}
	}
	/**
	 * Tests each counter against its thresholds for flags not yet set; several can unlock in one
	 * call, and since each sets the same text sprite, the last one's name is what shows.
	 */
	private void checkAchievement(){
		if (aZombieKiller>=KILLER1&& achievement1==false){
			achievement1=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Stick Killer");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX(), mNewAchievement.getY()+183);
			// The banner drops from its parked y to 0 in 1 s, holds 3 s, then rises back above the
			// top in 0.8 s; the text follows at 183 px below it.
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		if (aZombieKiller>=KILLER2&& achievement2==false){
			achievement2=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Stick Assassin");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()-30, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		if (aZombieKiller>=KILLER3&& achievement3==false){
			achievement3=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Stick Hunter");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX(), mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		// Bomber needs 20 bomb kills without switching guns.
		if (aBomber>=BOMBER&& achievement4==false){
			achievement4=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Bomber");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+70, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		// Swordsman titles count sword kills since the last gun switch.
		if (aSwordsman>=SWORDSMAN1&& achievement5==false){
			achievement5=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Swordsman I");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+20, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		if (aSwordsman>=SWORDSMAN2&& achievement6==false){
			achievement6=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Swordsman II");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+10, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		if (aSwordsman>=SWORDSMAN3&& achievement7==false){
			achievement7=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Swordsman III");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX(), mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		// Commando titles count every kill this run.
		if (aCommando>=COMMANDO1&& achievement8==false){
			achievement8=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Commando I");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+30, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		if (aCommando>=COMMANDO2&& achievement9==false){
			achievement9=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Commando II");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+20, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		if (aCommando>=COMMANDO3&& achievement10==false){
			achievement10=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Commando III");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+10, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		// Survivor titles count kills after life dropped below 50 without eating food since.
		if (aSurvivor>=SURVIVOR1&& achievement11==false){
			achievement11=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Survivor I");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+30, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		if (aSurvivor>=SURVIVOR2&& achievement12==false){
			achievement12=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Survivor II");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+20, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
		if (aSurvivor>=SURVIVOR3&& achievement13==false){
			achievement13=true;
			if (mSound)
				sAchieveSound.play();
			mAchievementText.setText("Survivor III");
			mAchievementText.setScale(0.6f);
			mAchievementText.setPosition(mNewAchievement.getX()+10, mNewAchievement.getY()+183);
			mNewAchievement.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mNewAchievement.getX(),mNewAchievement.getX(),mNewAchievement.getY(),0, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mNewAchievement.getX(),mNewAchievement.getX(),0,-sTextures.get("newachievement").getHeight(), EaseStrongOut.getInstance())));
			mAchievementText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f,mAchievementText.getX(),mAchievementText.getX(),mAchievementText.getY(),183, EaseStrongIn.getInstance()), 
					new DelayModifier(3.0f),new MoveModifier(0.8f,mAchievementText.getX(),mAchievementText.getX(),183,-sTextures.get("newachievement").getHeight()+183, EaseStrongOut.getInstance())));
		}
	}
	

	protected void createMenuScene() {
		// Builds the menu shared by pause, game over and win: the win title, three star sprites
		// and the select, reset and next buttons, looked up later by name through mItems.
		mMenuScene = new CustomMenuScene(mCamera);

		final AnimatedSpriteMenuItem winMenuItem = new AnimatedSpriteMenuItem(MENU_WIN, sTiledTextures.get("menuWin"));
		winMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		winMenuItem.setCurrentTileIndex(0);

		final SpriteMenuItem nextMenuItem = new SpriteMenuItem(MENU_NEXT,sTextures.get("menuNext"));
		nextMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET, sTextures.get("menuReset"));
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

		final SpriteMenuItem selectMenuItem = new SpriteMenuItem(MENU_SELECT, sTextures.get("menuSelect"));
		selectMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

		final AnimatedSpriteMenuItem soundMenuItem = new AnimatedSpriteMenuItem(MENU_SOUND, sTiledTextures.get("menuSound"));
		soundMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The sound setting is read here, before createHUD runs in onLoadScene, so the HUD button
		// starts on the right tile.
		final SharedPreferences settings = getSharedPreferences("BoxPref",MODE_PRIVATE);
		mSound = settings.getBoolean("sound", true);

		soundMenuItem.setCurrentTileIndex(mSound ? 0 : 1);

		mMenuScene.add("menuWin", winMenuItem).br().add("star1",
				new Sprite(200, 30, sTextures.get("largeStarGlow")))
				.add("star2",
						new Sprite(270, 30,sTextures.get("largeStarGlow")))
				.add("star3",
						new Sprite(340, 30,sTextures.get("largeStarGlow"))).br()
				.add("menuSelect", selectMenuItem).add("menuReset",
						resetMenuItem)
				.add("menuNext", nextMenuItem).br();

		// Animations are built now and rebuilt each time a menu is shown, since visible items
		// change.
		mMenuScene.setMenuAnimator(new CustomMenuAnimator(2f));
		mMenuScene.buildAnimations();
		mMenuScene.setBackgroundEnabled(false);
		mMenuScene.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		// Handled clicks return true; the sound case and unknown IDs return false.
		switch (pMenuItem.getID()) {
		// Next closes the menu and clears the menu bit only if the button is visible, resuming
		// play.
		case MENU_NEXT:
			hideBannerAds();
			if (mMenuScene.mItems.get("menuNext").isVisible()) {
				mMenuScene.back();
				mState &= ~STATE_MENU;
			}
			break;
		// Reset faces the player right, closes the menu and rebuilds the whole scene.
		case MENU_RESET:
			hideBannerAds();
			resetPlayerOrientation();
			mScene.clearChildScene();
			this.reset();
			break;
		// Select returns to LoadingScreen and finishes this activity when the button is visible.
		case MENU_SELECT:
			hideBannerAds();
			resetPlayerOrientation();
			if (mMenuScene.mItems.get("menuSelect")
					.isVisible()) {
				Intent intent = new Intent(getBaseContext(),LoadingScreen.class);
				startActivity(intent);
				finish();
			}
			break;
		// Tile 0 means on: the stored setting becomes the opposite of the current tile, the tile
		// flips, and mSound follows. Example: tile 1 (off) stores true, shows tile 0 and turns
		// sound on. Music is not paused or resumed here.
		case MENU_SOUND:
			final SharedPreferences settings = getSharedPreferences(
					"BoxPref", MODE_PRIVATE);
			final SharedPreferences.Editor editor = settings.edit();

			int i = ((AnimatedSpriteMenuItem) mMenuScene.mItems
					.get("menuSound")).getCurrentTileIndex();

			editor.putBoolean("sound", i != 0);
			editor.commit();

			((AnimatedSpriteMenuItem) mMenuScene.mItems
					.get("menuSound")).setCurrentTileIndex(i == 0 ? 1
					: 0);

			mSound = (i != 0) ? false : true;

			return false;
		default:
			return false;
		}

		return true;
	}

	private void Saying(String pText) {
		// Speech rises 80 px above the player over 4 s with a back-out ease while fading from
		// opaque to transparent; clearing modifiers first restarts a running speech.
		mSayingText.clearEntityModifiers();
		mSayingText.setText(pText);
		IEntityModifier entityModifier = new ParallelEntityModifier(
				new MoveModifier(4.0f, mPlayer.getX(), mPlayer.getX(),
						mPlayer.getY(), mPlayer.getY() - 80,
						EaseBackOut.getInstance()), new AlphaModifier(4.0f,
						1.0f, 0.0f));
		mSayingText.registerEntityModifier(entityModifier);
		mSayingText.setAlpha(1);
		mSayingText.setVisible(true);
	}
	private void showHurt(float pX,float pY,String message){
		// The damage number rises 90 px over 1.8 s, then moves off-screen to y -200.
		mHurtText.clearEntityModifiers();
		mHurtText.setText(message);
		mHurtText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1.8f,pX,pX,pY,pY-90, EaseElasticOut.getInstance()),new MoveModifier(0.1f,pX,pX,-400,-200, EaseStrongIn.getInstance())));
	}

	// push the player away from the given point
	public void explode(float pX, float pY, boolean pUpdate) {
		// Velocity is one tenth of the pixel offset from the player's centre to (pX,pY). Example:
		// a point 100 px right of the centre gives an x velocity of 10 m/s.
		Vector2 vector = Vector2Pool.obtain(
				(pX - mPlayer.getX() - mPlayer.getWidth() / 2) * 0.1f,
				(pY - mPlayer.getY() - mPlayer.getHeight() / 2) * 0.1f);

		final Body b = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(mPlayer);

		b.setLinearVelocity(vector);

		Vector2Pool.recycle(vector);
	}

	/** **************************************************************** */
	private void reset() {
		// Resets run counters and timers; achievement flags and the best score are kept.
		mPaused = false;
		mAttempts = 3;
		mTime = 0;
		mWayPoints.clear();
		mLastVelocity = 0;
		mCanSeeMap = true;
		mDragReady = false;
		// A fresh guide line, 5 px wide at 0.7 alpha.
		mLine = new Line(1, 1, 1, 1);
		mLine.setAlpha(0.7f);
		mLine.setLineWidth(5);
		mPaths = new HashMap<String, Vector2>();
		isSlowMotionActive=false;
		bemovingright=false;
		bemovingleft=false;
		zombiekilled=0;
		zombietotal=0;
		aZombieKiller=0;//殺人魔
		aBomber=0;//爆破手
		aSwordsman=0;//武侠
		aCommando=0;//突击队员
		aSurvivor=-20000;//幸存者
		
		zombiekilledcombo=0;
		zombiebodylifecircle=2f;
		bangforce=6;
		gunindex=0;
		isbestrecordshowed=false;
		mZombieCoolDown = 1200;
		// With a world already built, everything is torn down and onLoadScene builds a new scene;
		// on first creation only the counters above reset.
		if (mPhysicsWorld != null) {
			// Unregister the physics ticks
			mEngine.unregisterUpdateHandler(mPhysicsWorld);
			// getScene still returns the old scene, which holds the physics world as an update
			// handler.
			mEngine.getScene().unregisterUpdateHandler(mPhysicsWorld);
			// Detach all remaining children
			for (int i = 0; i < mScene.getChildCount(); i++) {
				// Each layer loses its children, modifiers and update handlers before the scene
				// itself is reset.
				mScene.getChild(i).detachChildren();
				mScene.getChild(i).clearEntityModifiers();
				mScene.getChild(i).clearUpdateHandlers();
			}
			mScene.reset();
			mScene.detachChildren();
			mPlayer.clearUpdateHandlers();
			mScene.clearUpdateHandlers();
			mScene.clearTouchAreas();
			// Connectors are cleared before the world is disposed, so no connector still refers to
			// a disposed body.
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
			// onLoadScene assigns a new mScene and mPhysicsWorld; the engine is then pointed at
			// the new scene.
			this.onLoadScene();

			mEngine.setScene(null);
			mEngine.setScene(mScene);
		}
	}

	/** **************************************************************** */
	private void gameOver() {
		// STATE_OVER replaces all other bits, so the HUD buttons stop responding and showMenu
		// opens a fresh menu with no stars.
		if (mSound)
			sLoseSound.play();
		mState = STATE_OVER;
		// Score submission runs on its own thread only with a connection, and only when kills
		// exceed the fifth rank and equal none of the other four. Example: with ranks
		// 400/300/200/100/60, 61 kills are sent and 100 are not.
		if(scoreoid.isHaveInternet(this)){
			new Thread(new Runnable(){
				public void run() {
					if (zombiekilled>r5score&&zombiekilled!=r4score&&zombiekilled!=r3score&&zombiekilled!=r2score&&zombiekilled!=r1score)
					sendScoreToServer(zombiekilled);
				}}).start();
		}
		showMenu(false);
		mCanCheckWon = false;
		// 15 in 20 game overs show the banner; the rest show an interstitial after 0.5 s, if one
		// has loaded.
		if(mRandom.nextInt(20)<15){
			showBannerAds();
		}else{
			this.getEngine().registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback()
			{
				@Override
				public void onTimePassed( TimerHandler pTimerHandler )
				{
					showInterstitialAds();
				}
			}));
		}
	}

	public void roundWon() {
			// mTime becomes the current time minus its stored value before saving.
			mTime = System.currentTimeMillis() - mTime;
			mState = STATE_OVER;

			mCanCheckWon = false;

			// The boxed level is saved as is, then incremented for setMaxLevel. Example: winning
			// level 3 saves level 3 and stores currentLevel 4 if setMaxLevel reports a new
			// maximum.
			Integer currentLevel = mLevel;

			sStats.saveLevel(currentLevel, mAttempts, mTime, mWayPoints);
			// Persisting stats goes through the Handler, which starts StatsTask on the main
			// thread.
			data.sendEmptyMessage(1);
			if (sStats.setMaxLevel(++currentLevel)) {
				SharedPreferences settings = getSharedPreferences("BoxPref", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("currentLevel" + sStats.mFileExtra, currentLevel);
				editor.commit();
			}

		// Clearing the scene's update handlers removes the physics world and the game loop,
		// freezing play.
		mScene.clearUpdateHandlers();
	}

	public void showMenu2(boolean pWon) {
		// Pause menu toggle: the stars and the win title are hidden, and the best score is saved
		// first.
		savePreferences();//保存成绩
		mMenuScene.mItems.get("star3").setVisible(false);
		mMenuScene.mItems.get("star2").setVisible(false);
		mMenuScene.mItems.get("star1").setVisible(false);
		mMenuScene.mItems.get("menuWin")
				.setVisible(false);
		if (mScene.hasChildScene()) {

			// An open menu is closed only while still running, so after a game over this call
			// leaves it open.
			if ((mState & STATE_RUNNING) == STATE_RUNNING) {
				mMenuScene.back();
				mState &= ~STATE_MENU;
			}
		} else {
			
			// Next is offered when the round was won or when later levels are already unlocked.
			if (mLevel < sStats.getMaxLevel())
				pWon = true;
			mMenuScene.mItems.get("menuNext")
					.setVisible(pWon);
			mMenuScene.buildAnimations();
			// The menu becomes a child scene over the game, and the menu bit blocks the HUD
			// buttons.
			mScene.setChildScene(mMenuScene, false, true, true);
			mState |= STATE_MENU;
		}
	}
	
	public void showMenu(boolean pWon) {
		savePreferences();//保存成绩
		// End-of-round menu: if a menu is already open and play is still running it closes it and
		// hides the stars and title; otherwise it opens with stars for a win.
		if (mScene.hasChildScene()) {

			if ((mState & STATE_RUNNING) == STATE_RUNNING) {
				mMenuScene.back();
				mState &= ~STATE_MENU;
				mMenuScene.mItems.get("star3").setVisible(false);
				mMenuScene.mItems.get("star2").setVisible(false);
				mMenuScene.mItems.get("star1").setVisible(false);
				mMenuScene.mItems.get("menuWin").setVisible(false);
			}
		} else {
			// Stars follow mAttempts, which reset sets to 3: a win gives star 1, star 2 needs 2 or
			// fewer attempts and star 3 needs 1 or fewer. Example: a win at 3 attempts shows one
			// star.
			if (mAttempts <= 1 && pWon)
				mMenuScene.mItems.get("star3").setVisible(true);
			else
				mMenuScene.mItems.get("star3").setVisible(false);

			if (mAttempts <= 2 && pWon)
				mMenuScene.mItems.get("star2").setVisible(true);
			else
				mMenuScene.mItems.get("star2").setVisible(false);

			if (!pWon)
				mMenuScene.mItems.get("star1").setVisible(false);
			else
				mMenuScene.mItems.get("star1").setVisible(true);

			((AnimatedSpriteMenuItem) mMenuScene.mItems.get("menuWin"))
					.setCurrentTileIndex(0);
			// showMenu2 hides menuWin, so it is shown again here.
			mMenuScene.mItems.get("menuWin").setVisible(true);

			// Same rule as showMenu2: Next is shown on a win or when later levels are already
			// unlocked.
			if (mLevel < sStats.getMaxLevel())
				pWon = true;

			mMenuScene.mItems.get("menuNext")
					.setVisible(pWon);
			mMenuScene.buildAnimations();
			mScene.setChildScene(mMenuScene, false, true, true);
			mState |= STATE_MENU;
		}
	}

	public void removeWaypoint(int index) {
		// index is both the waypoint key and the position of its particle system in
		// mParticleSystems; the system stops spawning and is detached from the scene.
		mWayPoints.put(index, true);
		ParticleSystem ps = mParticleSystems.get(index);
		ps.setParticlesSpawnEnabled(false);
		ps.detachChildren();
		mScene.detachChild(ps);
	}

	public boolean sanityCheck() {
		// Any missing shared table finishes this activity and opens LoadingScreen; callers skip
		// their work when this returns false.
		if (sStats == null || sTextures == null || sTiledTextures == null || sTextureHolders == null) {
			finish();
			Intent nintent = new Intent(getBaseContext(),LoadingScreen.class);
			startActivity(nintent);
			return false;
		} else {
			return true;
		}
	}
}
