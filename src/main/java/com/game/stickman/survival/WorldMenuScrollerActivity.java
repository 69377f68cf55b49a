/*
 * Shows a horizontally scrolling world-selection menu built with AndEngine. It draws one sprite
 * per world image, each with a lock overlay and a progress label read from SharedPreferences.
 * Every scene touch goes to both a ClickDetector and a SurfaceScrollDetector. A world sprite's own
 * touch handler records its 1-based number in iItemClicked, and onClick opens that world only if
 * its selectable flag is set. Opening a world starts LevelMenuScrollerActivity and finishes this
 * activity, and the HUD back button also finishes it. onLoadResources must run before onLoadScene,
 * which builds the HUD and the boxes from the loaded regions.
 */
package com.game.stickman.survival;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class WorldMenuScrollerActivity extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, 
	Scene.IOnSceneTouchListener, ClickDetector.IClickDetectorListener, Scene.IOnAreaTouchListener {
	
	/**
	 * These sizes are used by the camera, the resolution policy and all of the layout and scroll
	 * arithmetic below.
	 */
	protected static int CAMERA_WIDTH = 800;
	protected static int CAMERA_HEIGHT = 480;
	protected static int FONT_SIZE = 50; 
	protected static int PADDING = 100;
	/**
	 * This is the number of world images loaded (world0.png upward), so it fixes columns.size(),
	 * the number of world sprites and the length of selectable.
	 */
	protected static int MENUITEMS = 4; 
	
	/**
	 * This is the number of levels per world. A world counts as cleared once its stored level is
	 * greater than this, and the value is passed on to the level menu.
	 */
	protected static int mLevels = 45;

	/**
	 * mCurrentX is the camera's horizontal offset from the start, and a drag is accepted only
	 * while it stays within [mMinX, mMaxX]. mMaxX is set in CreateMenuBoxes.
	 */
	private float mMinX = 0, mMaxX = 0, mCurrentX = 0;

	private Rectangle scrollBar;
	private Camera mCamera;
	
	// ===========================================================
	// Fields
	// ===========================================================

	private TextureRegion mMenuLeftTextureRegion, mMenuRightTextureRegion, mBackgroundTextureRegion, mBackTextureRegion, mLockTextureRegion;
	private Texture mMenuTextureAtlas;
	
	private Sprite menuleft, menuright;

	private List<TextureRegion> columns = new ArrayList<TextureRegion>();

	private Scene mScene;

	private Font mFont;
	private ChangeableText leveltext;
	private Texture mFontTexture;

	/**
	 * selectable[i] tells whether world i+1 may be opened. Index 0 is set to true on every pass of
	 * the layout loop.
	 */
	private boolean []selectable;


	private SurfaceScrollDetector mScrollDetector;
	private ClickDetector mClickDetector;
	private ArrayList<Sprite> itemsprites;
	/**
	 * Holds the 1-based world number hit by the current touch, or -1 for none. A world sprite's
	 * area handler sets it, onClick reads it, and the end of each touch clears it.
	 */
	private int iItemClicked = -1;
	/**
	 * Ends up holding the last chapter number handled by the CreateMenuBoxes loop.
	 */
	private int mChapter;

	private HUD hud;
	private Sprite hud_back; 

	/**
	 * Once loadLevel sets this, later clicks launch nothing, so at most one level menu is started
	 * per instance.
	 */
	private boolean start = false;

	// ===========================================================
	// Methods
	// ===========================================================

	final Handler exitHandler = new Handler(); 

	private void exit(){
		reset();
	}

	/**
	 * The back button posts this runnable, which ends in finish().
	 */
	final Runnable exitRunnable = new Runnable() {
		public void run() {
			exit();
		}
	};

	/**
	 * The back button is placed on a HUD, so it stays 5 px in from the bottom-right corner while
	 * the camera scrolls. This method needs mCamera from onLoadEngine and mBackTextureRegion from
	 * onLoadResources.
	 */
	private void createHUD(){
		hud = new HUD();

		hud_back = new Sprite(CAMERA_WIDTH - mBackTextureRegion.getWidth()-5, CAMERA_HEIGHT - mBackTextureRegion.getHeight()-5, mBackTextureRegion){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, 
					final float pTouchAreaLocalX, 
					final float pTouchAreaLocalY)
			{

				if( pSceneTouchEvent.isActionDown() )
				{
					// Touch events arrive on the update thread (see onLoadEngine), so the press
					// feedback and the exit are handed to the UI thread.
					runOnUiThread(new Runnable(){public void run(){
						hud_back.setScale(1.2f);
						exitHandler.post(exitRunnable);
					}});
				}
				// Returning true consumes the touch, so it does not also reach the scene listener.
				return true;
			}
		};

		hud.attachChild(hud_back);
		hud.registerTouchArea(hud_back);
		mCamera.setHUD(hud);
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		TextureRegionFactory.setAssetBasePath("gfx/");

		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture,this,"font.ttf" ,FONT_SIZE, true, android.graphics.Color.WHITE);
		// This clears the font asset base path again once the font has been created.
		FontFactory.setAssetBasePath("");

		mEngine.getTextureManager().loadTextures(this.mFontTexture);
		mEngine.getFontManager().loadFonts(this.mFont);

		// Each world image gets its own 512x512 texture at 0,0. They are added in order, so
		// columns[x] holds world x.
		for(int i = 0; i < MENUITEMS; i++){
			Texture mMenuBitmapTextureAtlas = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TextureRegion worldTextureRegion= TextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas, this, "world"+i+".png",0, 0);
			mEngine.getTextureManager().loadTexture(mMenuBitmapTextureAtlas);
			columns.add(worldTextureRegion);
		}

		// The two arrows share one 128x64 atlas, with the left arrow at x 0 and the right at x 64.
		// The mMenuTextureAtlas field is reassigned for each atlas after the previous one has been
		// handed to the texture manager.
		mMenuTextureAtlas = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuLeftTextureRegion = TextureRegionFactory.createFromAsset(mMenuTextureAtlas, this, "menu_left.png", 0, 0);
		mMenuRightTextureRegion = TextureRegionFactory.createFromAsset(mMenuTextureAtlas, this, "menu_right.png", 64, 0);
		mEngine.getTextureManager().loadTexture(mMenuTextureAtlas);

		mMenuTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackTextureRegion = TextureRegionFactory.createFromAsset(mMenuTextureAtlas, this, "hud_back.png",0, 0);		
		mEngine.getTextureManager().loadTexture(mMenuTextureAtlas);

		// The background and the lock share a 1024x512 atlas, with the lock placed at x 900.
		mMenuTextureAtlas = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mMenuTextureAtlas, this, "levelselect.png",0, 0);
		mLockTextureRegion = TextureRegionFactory.createFromAsset(mMenuTextureAtlas, this, "lock.png", 900, 0);
		mEngine.getTextureManager().loadTexture(mMenuTextureAtlas);
	}

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		// Touch callbacks run on the update thread, which is the same thread that changes the
		// scene.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public Scene onLoadScene() {		
		// itemsprites[x] holds the sprite of world x+1, which matches the iItemClicked-1 index
		// used in onClick.
		itemsprites = new ArrayList<Sprite>();
		// One flag per menu item; CreateMenuBoxes writes selectable[x+1] for each column
		// but the last, so more columns than entries would overflow.
		selectable = new boolean[MENUITEMS];

		mScene = new Scene(2);

		// Autoparallax
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mBackgroundTextureRegion)));
		mScene.setBackground(autoParallaxBackground);

		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);

		mScene.setOnSceneTouchListener(this);
		// With binding on, the rest of a touch goes to the area where that touch began.
		mScene.setTouchAreaBindingEnabled(true);
		mScene.setOnAreaTouchListener(this);

		createHUD();
		CreateMenuBoxes();

		return mScene;	
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Returning false means this listener never claims a touch.
		return false;
	}


	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// onClick relies on iItemClicked having already been set by a world sprite's area handler.
		// That handler returns false so the same touch also reaches this method.
		mClickDetector.onTouchEvent(pSceneTouchEvent);
		mScrollDetector.onTouchEvent(pSceneTouchEvent);	
		// A touch forgets its item when it ends, so a later tap that misses every item opens nothing.
		if (pSceneTouchEvent.isActionUp()) {
			iItemClicked = -1;
		}
		return true;
	}

	@Override
	public void onLoadComplete() {

	}


	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {

		if(mCamera.getMinX() <= 15){
			menuleft.setVisible(false);
		} else {
			menuleft.setVisible(false);
		}

		if(mCamera.getMinX() > mMaxX - 15){
			menuright.setVisible(false);
		} else {
			menuright.setVisible(false);
		}

		// A drag applies only if the new offset stays within [mMinX, mMaxX]; if it would
		// overshoot, it is dropped rather than clamped. Example: with mCurrentX at 0, dragging
		// right by 10 gives -10, which is below 0, so it is ignored.
		if(!((mCurrentX -pDistanceX) < mMinX || (mCurrentX -pDistanceX) > mMaxX )){
			mCamera.offsetCenter(-pDistanceX,0);
			mCurrentX -= pDistanceX;

			float temp = mCamera.getCenterX()-CAMERA_WIDTH/2;
			// This maps the camera's left edge to the scroll bar's x in scene coordinates.
			// Example: with mMaxX 800 and the left edge at 400, the result is 400 + 400/1600*800 =
			// 600.
			temp = temp + temp / (mMaxX  + CAMERA_WIDTH) * CAMERA_WIDTH;

			scrollBar.setPosition(temp, scrollBar.getY());
			// Keeps the arrows pinned to the visible edges of the camera.
			menuright.setPosition(mCamera.getCenterX()+CAMERA_WIDTH/2 - menuright.getWidth(), menuright.getY());
			menuleft.setPosition(mCamera.getCenterX()-CAMERA_WIDTH/2, menuleft.getY());

			if(mCamera.getMinX() < 0) {
				mCamera.offsetCenter(0,0);
				mCurrentX = 0;
			}
		}
	}

	@Override
	public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) {

		// iItemClicked is 1-based, so the valid range is 1..selectable.length. The -1 left after a
		// touch ends fails this check.
		if( iItemClicked >= 1 && iItemClicked <= selectable.length) 
		{
			if(selectable[iItemClicked-1]){
				// The chosen world's sprite grows to 1.2x as feedback before the level menu opens.
				itemsprites.get(iItemClicked-1).setScale(1.2f);
				loadLevel(iItemClicked);
			}
		}
	}

	/**
	 * Lays out the world sprites left to right, starting at (60, 20). Each next x adds 120 plus
	 * the sprite's width. Progress comes from the "BoxPref" preferences.
	 */
	private void CreateMenuBoxes() {
		int spriteX = PADDING - 40;
		final int spriteY = PADDING - 80 ;

		int iItem = 1;
		for (int x=0; x<columns.size() ;x++){

			// A per-iteration copy is needed because the anonymous sprite cannot capture iItem,
			// which keeps changing.
			final int itemToLoad = iItem;
			final Sprite sprite = new Sprite(spriteX, spriteY, columns.get(x)){
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, 
						final float pTouchAreaLocalX, 
						final float pTouchAreaLocalY)
				{	
					iItemClicked = itemToLoad;
					// Returning false lets the touch continue to the scene listener and its
					// detectors.
					return false;
				}
			};

			// Centers the lock image over the world sprite.
			final Sprite spritelock = new Sprite(columns.get(x).getWidth()/2 + spriteX- mLockTextureRegion.getWidth()/2, columns.get(x).getHeight()/2 + spriteY- mLockTextureRegion.getHeight()/2, mLockTextureRegion);

			mChapter = iItem;
			// Every world reads "currentLevel_chapterN" (e.g. world 3 "currentLevel_chapter3"),
			// the key LoadingScreen and roundWon write.
			String extra = "_chapter"+ mChapter;
			SharedPreferences settings = getSharedPreferences("BoxPref", MODE_PRIVATE);
			Integer LastLevel = settings.getInt("currentLevel"+extra, 1);

			// The label shows the stored level minus one, or mLevels once the stored level passes
			// it. Example with mLevels 45: a stored 1 shows "0/45", 45 shows "44/45", and 46 shows
			// "45/45".
			int level = LastLevel;
			if(level > mLevels){
				level = mLevels;
			} else {
				level = LastLevel-1;
			}

			// Each world unlocks the next one only when its own stored level exceeds mLevels. For
			// example, a stored 46 for chapter 1 opens world 2.
			selectable[0] = true;
			if(x < columns.size()-1){
				if (LastLevel > mLevels){
					selectable[x+1] = true;
				} else {
					selectable[x+1] = false;
				};
			}

			// selectable[x] was already written on an earlier pass (or is index 0), so its value
			// is final here. Locked worlds are dimmed to half brightness.
			if(selectable[x]){
				sprite.setColor(1,1,1);
			} else {
				sprite.setColor(0.5f,0.5f,0.5f);
			}

			iItem++;

			itemsprites.add(sprite);

			mScene.attachChild(sprite);
			mScene.registerTouchArea(sprite);

			// The lock is shown only on locked worlds. It is attached after its world sprite, so
			// it is drawn on top.
			spritelock.setVisible(!selectable[x]);
			mScene.attachChild(spritelock);

			// The label can hold up to 20 characters. It sits 100 px right of the sprite's left
			// edge and 20 px below the sprite.
			leveltext = new ChangeableText(spriteX+100, columns.get(x).getHeight() + spriteY + 20, this.mFont, "0", 20);
			leveltext.setText(String.valueOf(level)+"/"+String.valueOf(mLevels));		
			mScene.attachChild(leveltext);

			spriteX = (int)(spriteX + (PADDING+20 + sprite.getWidth()));
		}

		// When all items fit on one screen this value is negative. No new offset can then lie in
		// [0, mMaxX], so every drag is ignored.
		mMaxX = spriteX - CAMERA_WIDTH;

		float scrollbarsize = CAMERA_WIDTH  /  ( (mMaxX + CAMERA_WIDTH) / CAMERA_WIDTH);
		// The scroll bar's width is CAMERA_WIDTH squared over the total content width; with 4
		// items of width w, mMaxX = 60 + 4*(120+w) - 800.
		scrollBar = new Rectangle(0, CAMERA_HEIGHT-6, scrollbarsize, 6);
		scrollBar.setColor(0.5f,0.5f,0.5f);
		mScene.attachChild(scrollBar);

		menuleft = new Sprite(0, CAMERA_HEIGHT/2 - mMenuLeftTextureRegion.getHeight()/2, mMenuLeftTextureRegion);

		menuright = new Sprite(CAMERA_WIDTH - mMenuRightTextureRegion.getWidth(), CAMERA_HEIGHT/2 - mMenuRightTextureRegion.getHeight()/2, mMenuRightTextureRegion);
		mScene.attachChild(menuright);

		menuleft.setVisible(false);
		mScene.attachChild(menuleft);

		// The bar and both arrows end up hidden, although onScroll still repositions them.
		scrollBar.setVisible(false);
		menuright.setVisible(false);
		menuleft.setVisible(false);
	}

	private void reset()
	{
		// Both the back button and a successful launch end here.
		finish();
	}

	/**
	 * iLevel is the 1-based world number, and it is passed on as "chapter".
	 */
	private void loadLevel (int iLevel)
	{
		if (iLevel != -1 && !start){
			start = true;
			// The click arrives on the update thread, so the Intent is built and started on the UI
			// thread.
			runOnUiThread(new Runnable(){public void run(){
				Intent intent = new Intent(getBaseContext(), LevelMenuScrollerActivity.class);
				intent.putExtra("chapter", iLevel);
				intent.putExtra("levels", mLevels);
				startActivity(intent);
				reset();
				iItemClicked = -1;
			}});
		}
	}
}
