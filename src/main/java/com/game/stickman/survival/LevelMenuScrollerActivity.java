/*
 * Shows the levels of one chapter and starts the one chosen. The intent's chapter and levels
 * extras size the grid. The chapter's saved value in BoxPref decides which boxes are blue and open
 * and which are grey under a lock. Every scene touch feeds a click detector and then a scroll
 * detector. A box only records its level in mItemClicked, a drag pans the camera within
 * mMinX..mMaxX, and a click on an open level runs loadLevel. The HUD back button and the hardware
 * back key both return to the world menu.
 */
package com.game.stickman.survival;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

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

/**
 * Level menu of one chapter (the level twin of WorldMenuScrollerActivity): one numbered box per
 * level in columns of ROWS, dragged sideways; a tap on an unlocked level starts it.
 */
public class LevelMenuScrollerActivity extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener,
	Scene.IOnSceneTouchListener, ClickDetector.IClickDetectorListener {

	protected static int CAMERA_WIDTH = 800;
	protected static int CAMERA_HEIGHT = 480;
	protected static int FONT_SIZE = 50;
	protected static int PADDING = 60;
	/**
	 * Grid metrics in camera pixels: boxes step by BOX_SIZE + BOX_SPACING = 140 px, starting
	 * PADDING in from the top-left.
	 */
	protected static int BOX_SIZE = 100;
	protected static int BOX_SPACING = 40;
	/**
	 * Boxes per column: level n goes to column (n-1)/ROWS and row (n-1)%ROWS.
	 */
	protected static int ROWS = 3;

	// ===========================================================
	// Fields
	// ===========================================================

	private float mMinX = 0, mMaxX = 0, mCurrentX = 0;

	private Camera mCamera;
	private Scene mScene;
	private HUD mHud;
	private Sprite mHudBack;

	private TextureRegion mBackgroundTextureRegion, mBackTextureRegion, mLockTextureRegion;
	private Font mFont;

	private SurfaceScrollDetector mScrollDetector;
	private ClickDetector mClickDetector;

	/**
	 * Both come from the intent in onLoadEngine and default to 1.
	 */
	private int mChapter;
	private int mLevels;
	/** Highest unlocked level of this chapter (BoxPref "currentLevel_chapter"+chapter). */
	private int mLastLevel;
	/**
	 * Level of the box under the current touch, or -1 when none. A box sets it and every touch-up
	 * clears it.
	 */
	private int mItemClicked = -1;
	/**
	 * Set by the first loadLevel so that further taps start nothing more.
	 */
	private boolean mStart = false;

	/**
	 * exit runs through this Handler, later than the touch runnable that scaled the button,
	 * instead of inside it.
	 */
	final Handler mExitHandler = new Handler();

	final Runnable mExitRunnable = new Runnable() {
		public void run() {
			exit();
		}
	};

	// ===========================================================
	// Methods
	// ===========================================================

	/** Back to the world menu. */
	private void exit() {
		startActivity(new Intent(getBaseContext(), WorldMenuScrollerActivity.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	private void createHUD() {
		mHud = new HUD();

		// Placed 5 px in from the camera's bottom-right corner, on the HUD so it stays put while
		// the camera pans.
		mHudBack = new Sprite(CAMERA_WIDTH - mBackTextureRegion.getWidth()-5, CAMERA_HEIGHT - mBackTextureRegion.getHeight()-5, mBackTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					runOnUiThread(new Runnable() { public void run() {
						// Enlarges the button as feedback before the activity is left.
						mHudBack.setScale(1.2f);
						mExitHandler.post(mExitRunnable);
					}});
				}
				// Consumes every touch on the button, so the scene listener never turns it into a
				// scroll or a level click.
				return true;
			}
		};

		mHud.attachChild(mHudBack);
		mHud.registerTouchArea(mHudBack);
		mCamera.setHUD(mHud);
	}

	@Override
	public Engine onLoadEngine() {
		// Without the extras the menu shows a single level of chapter 1.
		mChapter = getIntent().getIntExtra("chapter", 1);
		mLevels = getIntent().getIntExtra("levels", 1);
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		// Touches run on the update thread, so UI work is posted with runOnUiThread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		TextureRegionFactory.setAssetBasePath("gfx/");

		final Texture fontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = FontFactory.createFromAsset(fontTexture, this, "font.ttf", FONT_SIZE, true, android.graphics.Color.WHITE);
		// The base path is static: LoadingScreen loads "font/font.ttf" from the default empty one.
		FontFactory.setAssetBasePath("");
		mEngine.getTextureManager().loadTexture(fontTexture);
		mEngine.getFontManager().loadFont(mFont);

		Texture texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackTextureRegion = TextureRegionFactory.createFromAsset(texture, this, "hud_back.png", 0, 0);
		mEngine.getTextureManager().loadTexture(texture);

		// Same atlas as the world menu: lock.png at x=900 beside levelselect.png.
		texture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(texture, this, "levelselect.png", 0, 0);
		mLockTextureRegion = TextureRegionFactory.createFromAsset(texture, this, "lock.png", 900, 0);
		mEngine.getTextureManager().loadTexture(texture);
	}

	@Override
	public Scene onLoadScene() {
		mScene = new Scene(2);

		// Parallax rates of 0 keep the backdrop still.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
		// Stretched to 800x480, the camera size.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, new Sprite(0, 0, 800, 480, mBackgroundTextureRegion)));
		mScene.setBackground(autoParallaxBackground);

		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);
		mScene.setOnSceneTouchListener(this);

		createHUD();
		createMenuBoxes();

		return mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// The boxes only record which level was touched; the click detector decides on a tap.
		mClickDetector.onTouchEvent(pSceneTouchEvent);
		// Clearing only after both detectors have seen the up event lets onClick, fired on that up
		// event, still read the touched level.
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		if (pSceneTouchEvent.isActionUp()) {
			mItemClicked = -1;
		}
		return true;
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		// As in the world menu: a drag that would leave 0..mMaxX is dropped.
		if (!((mCurrentX - pDistanceX) < mMinX || (mCurrentX - pDistanceX) > mMaxX)) {
			// The camera moves opposite to the drag so the boxes follow the finger, and mCurrentX
			// totals that offset for the bounds check.
			mCamera.offsetCenter(-pDistanceX, 0);
			mCurrentX -= pDistanceX;
		}
	}

	@Override
	public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) {
		// Values above mLastLevel are locked boxes, and -1 means the tap hit no box.
		if (mItemClicked >= 1 && mItemClicked <= mLastLevel) {
			loadLevel(mItemClicked);
		}
	}

	private void createMenuBoxes() {
		SharedPreferences settings = getSharedPreferences("BoxPref", MODE_PRIVATE);
		// With nothing stored, only level 1 counts as unlocked.
		mLastLevel = settings.getInt("currentLevel_chapter" + mChapter, 1);

		for (int n = 1; n <= mLevels; n++) {
			final int level = n;
			// Integer division picks the column. With ROWS 3, level 5 is column 1, row 1: x = y =
			// 60 + 140 = 200.
			final float x = PADDING + (n-1) / ROWS * (BOX_SIZE + BOX_SPACING);
			final float y = PADDING + (n-1) % ROWS * (BOX_SIZE + BOX_SPACING);

			final Rectangle box = new Rectangle(x, y, BOX_SIZE, BOX_SIZE) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// Returns false so the touch still reaches the scene listener.
					mItemClicked = level;
					return false;
				}
			};
			final String number = String.valueOf(level);
			// Centred from the font's string width and line height; capacity 2 fits numbers up to
			// 99.
			final ChangeableText text = new ChangeableText(x + (BOX_SIZE - mFont.getStringWidth(number))/2, y + (BOX_SIZE - mFont.getLineHeight())/2, mFont, number, 2);
			final Sprite lock = new Sprite(x + (BOX_SIZE - mLockTextureRegion.getWidth())/2, y + (BOX_SIZE - mLockTextureRegion.getHeight())/2, mLockTextureRegion);

			if (level <= mLastLevel) {
				box.setColor(0.2f, 0.4f, 0.8f);
			} else {
				box.setColor(0.5f, 0.5f, 0.5f);
			}
			// The lock shows only on levels above mLastLevel.
			lock.setVisible(level > mLastLevel);

			// The box is attached before its number and lock so that both draw over it.
			mScene.attachChild(box);
			mScene.registerTouchArea(box);
			mScene.attachChild(text);
			mScene.attachChild(lock);
		}

		// The camera may pan until the last column plus padding reaches the right edge.
		mMaxX = PADDING + (mLevels + ROWS - 1) / ROWS * (BOX_SIZE + BOX_SPACING) - CAMERA_WIDTH;
	}

	/**
	 * Does its work on the UI thread: prepares the shared Stats, then replaces this activity with
	 * the game.
	 */
	private void loadLevel(final int pLevel) {
		if (!mStart) {
			mStart = true;
			runOnUiThread(new Runnable() { public void run() {
				// Loaded as LoadingScreen.exit loads it, unless this chapter's Stats is already held.
				final String extra = "_chapter" + mChapter;
				// The shared Stats is rebuilt only when none exists or it belongs to another
				// chapter; otherwise the one in memory is kept.
				if (ParticlyActivity.sStats == null || !extra.equals(ParticlyActivity.sStats.mFileExtra)) {
					Stats temp = new Stats(LevelMenuScrollerActivity.this, "stats_data", extra);
					// readObject returns null when the file is missing or unreadable, and then the
					// fresh empty Stats is used.
					Stats read = temp.readObject(LevelMenuScrollerActivity.this);
					if (read != null) {
						ParticlyActivity.sStats = read;
						// Points the loaded object at this chapter's file, whatever names were
						// serialized with it.
						ParticlyActivity.sStats.setFile("stats_data", extra);
					} else {
						ParticlyActivity.sStats = temp;
					}
				}
				// Can only raise the stored maximum to the BoxPref value, never lower it.
				ParticlyActivity.sStats.setMaxLevel(mLastLevel);

				// The game gets the chapter, the chosen level and the chapter's level count, and
				// finish drops this menu.
				Intent intent = new Intent(getBaseContext(), ParticlyActivity.class);
				intent.putExtra("chapter", mChapter);
				intent.putExtra("level", pLevel);
				intent.putExtra("levels", mLevels);
				startActivity(intent);
				finish();
			}});
		}
	}
}
