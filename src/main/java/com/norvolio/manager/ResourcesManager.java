/*
 * Loads texture regions, fonts, sounds and music into one shared instance and exposes them through
 * public fields. prepareManager must run first, because every loader reads activity for its
 * texture, font, sound and music managers. intro loads the splash images and two fonts, and
 * unloadIntro releases them. loadGameResources runs twenty-one private loaders in a fixed order,
 * and each loader ends by calling progress. progress counts those reports on the UI thread; after
 * the last one it checks isProgressLoaded every two seconds, and on LOADED it prepares and then
 * opens the first menu.
 */
package com.norvolio.manager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;

import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;
import com.norvolio.scene.IntroScene;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Kept as a single eagerly created instance, with all state in its fields except the two static
 * progress counters, which nothing in this class resets.
 */
public class ResourcesManager {

	/**
	 * Number of progress reports counted so far, starting at 1; each report raises it by one until
	 * it equals allProceses - 1 (21), after which every further report schedules a readiness check
	 * instead.
	 */
	public static int curProceses = 1;
	/**
	 * Sets the report on which loading counts as finished: with curProceses starting at 1, the
	 * threshold allProceses - 1 = 21 is met on the twenty-first report, matching the twenty-one
	 * loaders loadGameResources calls. Adding or removing a loader that calls progress means
	 * changing this value by the same amount.
	 */
	public static int allProceses = 22;
	/**
	 * Set only through prepareManager; every loader dereferences activity, so calling intro or
	 * loadGameResources before prepareManager throws a NullPointerException.
	 */
	public GameActivity activity;
	public Engine engine;
	public VertexBufferObjectManager vbom;
	public Camera camera;
	/**
	 * Last result of isProgressLoaded, written on the UI thread inside progress and read right
	 * after to choose between retrying and opening the menu.
	 */
	public int state;
	/**
	 * Status codes returned by isProgressLoaded and compared with state in progress; only their
	 * being distinct matters.
	 */
	final int ACHIEV_NOT_LOADED = 3;
	final int NO_INTERNET = 4;
	final int NOT_LOADED = 5;
	final int LOADED = 6;

	/**
	 * Created when the class is initialised, so getInstance never returns null, but the reference
	 * fields stay null until prepareManager and the loaders fill them.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * Stores all four collaborators on the shared instance; a later call replaces all four.
	 */
	public static void prepareManager(Engine engine, GameActivity activity,
			Camera camera, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	// ---------------------------------------------
	// FONTS
	// ---------------------------------------------

	public Font versionFont;
	/**
	 * Loaded by intro from the font file named by the lang string resource and unloaded by
	 * unloadIntro together with versionFont.
	 */
	public Font spalshFont;
	/**
	 * Fonts named by point size, all created by fonts() from the same font file as spalshFont,
	 * white and antialiased, each on its own texture atlas.
	 */
	public Font size14;
	public Font size12;
	public Font size18;
	public Font size20;
	public Font size28;
	public Font size40;
	public Font size52;
	public Font size60;

	// ---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	// ---------------------------------------------
	public ITextureRegion shut_down;
	/**
	 * Regions below are filled by the private loaders and stay null until the loader that owns
	 * them has run; several regions share one atlas, and they can only be drawn once that atlas
	 * has been built and loaded.
	 */
	public ITextureRegion rocket_arrow;
	public ITiledTextureRegion atomic;
	public ITiledTextureRegion thunder;
	public ITextureRegion spell_area;
	public ITextureRegion leaderboard;
	public ITextureRegion league;
	public ITextureRegion lock;
	public ITextureRegion retryError;
	public ITextureRegion rocket;
	public ITextureRegion rocket_fire;
	public ITextureRegion home;
	public ITextureRegion stars;
	public ITextureRegion sparkle;
	public ITextureRegion b_loading;
	public ITextureRegion cover;
	public ITextureRegion search;
	public ITextureRegion exit;
	public ITextureRegion box;
	public ITextureRegion box_shadow;
	public ITextureRegion box_bg;
	public ITextureRegion h_coin;
	public ITextureRegion h_gem;
	public ITextureRegion level_bg;
	public ITextureRegion level;
	/**
	 * Filled from the same level.png as level, which adds a second copy of that image to
	 * game4TextureAtlas; it is held as the concrete TextureRegion type rather than the interface.
	 */
	public TextureRegion levelss;
	public ITextureRegion tab;
	public ITextureRegion use_plus;
	public ITextureRegion allowed;
	public ITextureRegion up_bar;
	public ITextureRegion arrow;
	public ITextureRegion shield;
	public ITextureRegion store;
	public ITextureRegion gift_icon_prize;
	public ITextureRegion prize_level;
	public ITextureRegion prize_level_bg;
	public ITextureRegion ribbon;
	public ITextureRegion card_bar;
	public ITiledTextureRegion details;
	public ITextureRegion settings;
	public ITextureRegion credit;
	public ITextureRegion plus;
	public ITextureRegion hand_s;
	public ITextureRegion hand;
	public ITextureRegion wifi;
	public ITextureRegion arrow_i;
	public ITextureRegion far_planet;
	public ITextureRegion burst;
	public ITextureRegion cup;
	public ITextureRegion away;
	public ITextureRegion space;
	public ITextureRegion selector;
	public ITextureRegion title;
	public ITextureRegion upper;
	public ITextureRegion battle;
	public ITextureRegion lang;
	public ITextureRegion play_games;
	public ITextureRegion line_m;
	public ITextureRegion mini_planets;
	public ITextureRegion cards_m;
	public ITiledTextureRegion emoji;
	public ITextureRegion title_bar;
	public ITextureRegion timer;
	public ITextureRegion round_bar;
	public ITiledTextureRegion cards_3d;
	public ITiledTextureRegion msgs;
	public ITiledTextureRegion flags;
	public ITiledTextureRegion achieve;
	public ITiledTextureRegion items;
	public ITextureRegion window;
	public ITextureRegion window_i;
	public ITextureRegion gift_icon;
	public ITextureRegion gift_icon_ad;
	public ITextureRegion galaxy;
	public ITextureRegion achievemants;
	public ITiledTextureRegion social;
	public ITextureRegion bg, info;
	public ITextureRegion square;
	public ITiledTextureRegion bullets;
	public ITextureRegion line, count_bar, scroll, scroll_bg;
	public ITextureRegion gameSplash, meteor;
	public ITextureRegion splash, cannon;
	public ITiledTextureRegion chars;
	public ITiledTextureRegion boxes;
	public ITiledTextureRegion dots;
	public ITextureRegion block;
	public ITiledTextureRegion cards;
	public ITiledTextureRegion switch_m;
	public ITextureRegion bgm;
	public ITextureRegion name_bar;

	public ITextureRegion edit, delete, btn,  btn_s;

	// ---------------------------------------------
	// BUILDABLE TEXTURE ATLAS
	// ---------------------------------------------

	private BuildableBitmapTextureAtlas menu1TextureAtlas;
	/**
	 * One buildable atlas per texture loader, created, filled, packed and loaded inside that
	 * loader; of all the atlases, unloadIntro unloads only splashTextureAtlas.
	 */
	private BuildableBitmapTextureAtlas menu2TextureAtlas;
	private BuildableBitmapTextureAtlas splashTextureAtlas;
	private BuildableBitmapTextureAtlas gift1TextureAtlas;
	private BuildableBitmapTextureAtlas gift2TextureAtlas;
	private BuildableBitmapTextureAtlas gift3TextureAtlas;

	private BuildableBitmapTextureAtlas game1TextureAtlas;
	private BuildableBitmapTextureAtlas game2TextureAtlas;
	private BuildableBitmapTextureAtlas game3TextureAtlas;
	private BuildableBitmapTextureAtlas game4TextureAtlas;
	private BuildableBitmapTextureAtlas game5TextureAtlas;
	private BuildableBitmapTextureAtlas game6TextureAtlas;
	private BuildableBitmapTextureAtlas game7TextureAtlas;
	private BuildableBitmapTextureAtlas bgTextureAtlas;
	private BuildableBitmapTextureAtlas cardsSceneTextureAtlas;
	private BuildableBitmapTextureAtlas cardsTextureAtlas;
	private BuildableBitmapTextureAtlas cards3DTextureAtlas;
	private BuildableBitmapTextureAtlas consoleTextureAtlas;
	private BuildableBitmapTextureAtlas flagsTextureAtlas;
	private BuildableBitmapTextureAtlas gift4TextureAtlas;



	// ---------------------------------------------
	// AUDIO
	// ---------------------------------------------
	                
	public Music zap, music;
	/**
	 * All sound effects and both Music tracks are created by loadGameAudio from the mfx/ asset
	 * folder.
	 */
	public Sound explo, ship8, ship5, tick, gift, shutdown, start, electro, ship4, update, 
	warn, ship9, ship6, ship3, ship2, ship1, ship7, meteor_s, rocket_s, 
	shield_s, cannon_s, atomic_s, laser1, laser2, laser3, laser4,laser5,laser6,laser7,laser8,laser9,click;

	// ---------------------------------------------
	// INTRO RESOURCES
	// ---------------------------------------------
	public int ACHIEV_RELOAD_COUNT = 0;

	/**
	 * Loads what the intro screen uses: splash, gameSplash and wifi packed into one 1024 by 1024
	 * atlas, plus versionFont and spalshFont. It reports no progress, so the counter only tracks
	 * loadGameResources.
	 */
	public void intro() {


		// The asset base path is static state shared by every region factory call, so each loader
		// sets it again before creating regions; without this, file names would resolve against
		// whatever folder the previous loader left.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/intro/");
		this.splashTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.splash = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.splashTextureAtlas, activity,
						"lks.png");
		this.gameSplash = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.splashTextureAtlas, activity,
						"intro.png");
		this.wifi = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.splashTextureAtlas, activity,
						"wifi.png");

		try {
			// Black-pawn packing places every source added above into the atlas with one pixel of
			// border spacing, source spacing and padding, and throws if they do not fit the atlas
			// size. A failure is only logged, so load is skipped and the method carries on.
			this.splashTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.splashTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Stroke font from the system bold sans-serif typeface at size 15, antialiased, with a
		// white fill and a white stroke of width 0, on its own 256 by 256 texture.
		this.versionFont = FontFactory.createStroke(activity.getFontManager(),
				activity.getTextureManager(), 256, 256,
				Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 15, true,
				Color.WHITE, 0, Color.WHITE);
		this.versionFont.load();

		// The font file path comes from the lang string resource, so the font that is loaded
		// follows the resource set Android selects for the device's configuration.
		final String funt = activity.getString(R.string.lang);
		ITexture Font8 = new BitmapTextureAtlas(activity.getTextureManager(),
				256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.spalshFont = FontFactory.createFromAsset(
				activity.getFontManager(), Font8, activity.getAssets(), funt,
				15, true, Color.rgb(255, 255, 255));

		this.spalshFont.load();
	}

	/**
	 * Releases the intro atlas and both intro fonts, and clears splash and gameSplash; calling it
	 * before intro throws, because splashTextureAtlas is still null. The wifi region, packed into
	 * the same atlas, keeps its reference.
	 */
	public void unloadIntro() {
		splashTextureAtlas.unload();
		splash = null;
		gameSplash = null;

		versionFont.unload();
		spalshFont.unload();
	}

	// ---------------------------------------------
	// GAME RESOURCES
	// ---------------------------------------------
	// game 1

	private void game_1() {

		// Packs bg alone into a 495 by 821 atlas; the atlas must cover the image plus the spacing
		// and padding the builder adds, or build throws and the image is not loaded.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		game1TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 495, 821,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game1TextureAtlas, activity, "bg.png");
		try {
			this.game1TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.game1TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Reports one finished step to progress; it runs even when the build above failed, so a
		// failed atlas still counts toward the twenty-one reports.
		progress(1);
	}

	// game 2

	private void game_2() {

		// Same pattern as game_1, for stars on a 420 by 717 atlas.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		game2TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 420, 717,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.stars = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game2TextureAtlas, activity, "stars.png");
		try {
			this.game2TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.game2TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		progress(2);
	}

	// game 3

	private void game_3() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// Packs allowed alone into a 485 by 320 atlas.
		game3TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 485, 320,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.allowed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game3TextureAtlas, activity, "allowed.png");

		try {
			this.game3TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.game3TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		progress(3);
	}

	// game 4

	private void game_4() {

		// Packs sixteen in-match images into one 814 by 786 atlas; every region is added before
		// build, because the packer only places sources that were added before it runs.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		game4TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 814, 786,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.square = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "square.png");
		// Tiled region cut into 4 columns by 4 rows, giving 16 equal tiles, each a quarter of the
		// image's width and height.
		this.bullets = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.game4TextureAtlas, activity,
						"bullets.png", 4, 4);
		this.away = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "away.png");
		
		this.card_bar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "card_bar.png");
		this.far_planet = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game4TextureAtlas, activity,
						"far_planet.png");
		this.home = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "home.png");
		this.level = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "level.png");
		this.levelss = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "level.png");
				this.level_bg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game4TextureAtlas, activity,
						"level_bg.png");
		this.line = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "line.png");
		this.mini_planets = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game4TextureAtlas, activity,
						"mini_planets.png");
		// msgs and emoji are each a single row of 5 tiles, with each tile a fifth of the image
		// width.
		this.msgs = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.game4TextureAtlas, activity,
						"msgs.png", 5, 1);
		this.emoji = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.game4TextureAtlas, activity,
						"emoji.png", 5, 1);
		this.name_bar = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game4TextureAtlas, activity,
						"name_bar.png");
		this.ribbon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "ribbon.png");
		this.round_bar = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game4TextureAtlas, activity,
						"round_bar.png");
		this.timer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game4TextureAtlas, activity, "timer.png");

		try {
			this.game4TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.game4TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(4);
	}

	// game 5

	private void game_5() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// chars is a 4 by 4 grid, 16 tiles, on a 213 by 213 atlas.
		game5TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 213, 213,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.chars = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.game5TextureAtlas, activity,
						"chars.png", 4, 4);

		try {
			this.game5TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.game5TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(5);
	}

	// game 6

	private void game_6() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// Packs cannon, meteor, rocket, shield and related images into a 600 by 600 atlas; thunder
		// and atomic are each 3 columns by 2 rows, 6 tiles.
		game6TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 600, 600,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.thunder = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.game6TextureAtlas, activity,
						"thunder.png", 3, 2);
		this.cannon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game6TextureAtlas, activity, "cannon.png");
		this.meteor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game6TextureAtlas, activity, "meteor.png");
		this.rocket = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game6TextureAtlas, activity, "rocket.png");
		this.rocket_fire = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game6TextureAtlas, activity,
						"rocket_fire.png");
		// Read from gfx/game/arrow.png, a different file from the arrow region that gift_1 reads
		// from gfx/gift/arrow.png, because the base path differs.
		this.rocket_arrow = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game6TextureAtlas, activity, "arrow.png");
		this.shield = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game6TextureAtlas, activity, "shield.png");
		this.shut_down = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game6TextureAtlas, activity,
						"shut_down.png");
		this.spell_area = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.game6TextureAtlas, activity,
						"spell_area.png");
		this.atomic = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.game6TextureAtlas, activity,
						"atomic.png", 3, 2);

		try {
			this.game6TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.game6TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(6);
	}

	// game 7

	private void game_7() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// burst alone on a 634 by 634 atlas.
		game7TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 634, 634,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.burst = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.game7TextureAtlas, activity, "burst.png");

		try {
			this.game7TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.game7TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		progress(7);
	}
	
	// CARDS MENU

	private void cards() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// cards is cut into 5 by 5 = 25 tiles from gfx/game/cards.png, not from the
		// gfx/menu/cards.png that menu_1 uses for cards_m.
		cardsTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 435, 550,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.cards = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.cardsTextureAtlas, activity,
						"cards.png", 5, 5);

		try {
			this.cardsTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.cardsTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(8);
	}
	
	// CARDS 3D 

	private void cards3D() {

		// Switches the base path to gfx/cards/; cards_3d comes from chars_3d.png as a 4 column by
		// 6 row grid, so valid tile indices run from 0 to 23.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/cards/");
		cards3DTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 565, 677,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.cards_3d = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.cards3DTextureAtlas, activity,
						"chars_3d.png", 4, 6);

		try {
			this.cards3DTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.cards3DTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		progress(9);
	}	

	// BG

	private void BG() {

		// Loads bgm from gfx/menu/ on an atlas of the same 495 by 821 size as game_1's.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		bgTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 495, 821,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bgm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.bgTextureAtlas, activity, "bgm.png");
		try {
			this.bgTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.bgTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(10);
	}

	// menu 1

	private void menu_1() {

		// Packs thirty-seven menu images into one 650 by 650 atlas; adding a source here may need
		// a larger atlas, or build throws and none of these regions gets a loaded texture.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		menu1TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 650, 650,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.title = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "title.png");
	
		this.tab = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "tab.png");

		// items and, further down, social are rows of 3 tiles each.
		this.items = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.menu1TextureAtlas, activity,
						"items.png", 3, 1);
		this.block = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "block.png");

		this.hand = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "hand.png");
		this.selector = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "selector.png");
		this.battle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "battle.png");
		this.galaxy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "galaxy.png");
		this.cards_m = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "cards.png");
		this.count_bar = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"count_bar.png");
		this.cup = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "cup.png");
		this.exit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "exit.png");
		this.gift_icon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"gift_icon.png");
		this.gift_icon_prize = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"gift_icon_prize.png");
		this.gift_icon_ad = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"gift_icon_ad.png");
		this.info = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "info.png");
		this.line_m = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "line.png");
		this.play_games = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"play_games.png");
		this.plus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "plus.png");
		this.prize_level_bg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"prize_level_bg.png");
		this.prize_level = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"prize_level.png");
		this.settings = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "settings.png");
		this.achievemants = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"achievement.png");
		this.leaderboard = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menu1TextureAtlas, activity,
						"leaderboard.png");
		this.store = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "store.png");
		// switch_m is two tiles side by side, and achieve is a 4 by 3 grid of 12 tiles.
		this.switch_m = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.menu1TextureAtlas, activity,
						"switch.png", 2, 1);
		this.achieve = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.menu1TextureAtlas, activity,
						"achieve.png", 4, 3);

		this.edit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "edit.png");
		this.btn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "btn.png");
		this.btn_s = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "btn_s.png");
		this.delete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "delete.png");
		this.lang = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "lang.png");
		this.space = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "space.png");
		this.upper = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "upper.png");
		this.league = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "league.png");
		this.social = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.menu1TextureAtlas, activity,
						"social.png", 3, 1);
		this.credit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu1TextureAtlas, activity, "credits.png");

		try {
			this.menu1TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.menu1TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(11);
	}

	// menu 2

	private void menu_2() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// window alone on a 419 by 346 atlas.
		menu2TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 419, 346,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.window = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menu2TextureAtlas, activity, "window.png");
		try {
			this.menu2TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.menu2TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(12);
	}

	// CARDS SCENE

	private void cardsScene() {
		// Uses gfx/cards/ like cards3D but with its own 500 by 500 atlas; details is a 2 column by
		// 3 row grid of 6 tiles.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/cards/");
		cardsSceneTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 500, 500,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.details = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.cardsSceneTextureAtlas, activity,
						"details.png", 2, 3);
		this.scroll_bg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.cardsSceneTextureAtlas, activity,
						"scroll_bg.png");
		this.scroll = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.cardsSceneTextureAtlas, activity, "scroll.png");
		this.title_bar = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.cardsSceneTextureAtlas, activity,
						"title_bar.png");
		this.use_plus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.cardsSceneTextureAtlas, activity, "use_plus.png");
		this.up_bar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.cardsSceneTextureAtlas, activity, "up_bar.png");
		this.sparkle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.cardsSceneTextureAtlas, activity, "sparkle.png");

		try {
			this.cardsSceneTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.cardsSceneTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(13);
	}

	// CONSOLE

	private void consoleScene() {
		// Only loader reading from gfx/console/; retryError is read from retry.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/console/");
		consoleTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 500, 500,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.h_coin = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.consoleTextureAtlas, activity, "h_coin.png");
		this.h_gem = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.consoleTextureAtlas, activity, "h_gem.png");
		this.retryError = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.consoleTextureAtlas, activity,
						"retry.png");
		this.lock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.consoleTextureAtlas, activity, "lock.png");
		this.search = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.consoleTextureAtlas, activity, "search.png");
		this.b_loading = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.consoleTextureAtlas, activity, "b_loading.png");

		try {
			this.consoleTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.consoleTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(14);
	}

	// gift 1

	private void gift_1() {

		// Packs seven gift images into a 400 by 400 atlas; dots is 1 column by 6 rows, so each
		// tile is a sixth of the image height, and boxes is 3 tiles in a row.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/gift/");
		gift1TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 400, 400,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.cover = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gift1TextureAtlas, activity, "cover.png");
		this.dots = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.gift1TextureAtlas, activity, "dots.png", 1, 6);
		this.box_bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gift1TextureAtlas, activity, "box_bg.png");
		this.arrow_i = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gift1TextureAtlas, activity, "arrow_i.png");
		this.boxes = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.gift1TextureAtlas, activity,
						"boxes.png", 3, 1);
		this.hand_s = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gift1TextureAtlas, activity, "hand_s.png");
		this.arrow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gift1TextureAtlas, activity, "arrow.png");

		try {
			this.gift1TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.gift1TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		progress(15);
	}

	// gift 2

	private void gift_2() {

		// gift_2, gift_3 and gift_4 each pack a single image into their own small atlas and report
		// steps 16 to 18.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/gift/");
		gift2TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 334, 245,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.window_i = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gift2TextureAtlas, activity, "window_i.png");

		try {
			this.gift2TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.gift2TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		progress(16);
	}

	// gift 3

	private void gift_3() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/gift/");
		gift3TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 300, 279,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.box_shadow = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gift3TextureAtlas, activity,
						"box_shadow.png");

		try {
			this.gift3TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.gift3TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		progress(17);
	}

	// gift 4

	private void gift_4() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/gift/");
		gift4TextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 263, 223,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.box = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gift4TextureAtlas, activity, "box.png");

		try {
			this.gift4TextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.gift4TextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		progress(18);
	}

	// FONTS

	private void fonts() {
		// Creates eight fonts from the file named by the lang string resource, each on its own
		// atlas between 400 by 300 and 600 by 600. A larger point size needs more texture space
		// per glyph, so raising a size may also need a bigger atlas.
		final String funt = activity.getString(R.string.lang);
		ITexture Font1 = new BitmapTextureAtlas(activity.getTextureManager(),
				400, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.size14 = FontFactory.createFromAsset(activity.getFontManager(),
				Font1, activity.getAssets(), funt, 14, true,
				Color.rgb(255, 255, 255));
		this.size14.load();
		ITexture Font2 = new BitmapTextureAtlas(activity.getTextureManager(),
				400, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.size12 = FontFactory.createFromAsset(activity.getFontManager(),
				Font2, activity.getAssets(), funt, 12, true,
				Color.rgb(255, 255, 255));
		this.size12.load();
		ITexture Font3 = new BitmapTextureAtlas(activity.getTextureManager(),
				400, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.size20 = FontFactory.createFromAsset(activity.getFontManager(),
				Font3, activity.getAssets(), funt, 20, true,
				Color.rgb(255, 255, 255));
		this.size20.load();
		ITexture Font4 = new BitmapTextureAtlas(activity.getTextureManager(),
				500, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.size52 = FontFactory.createFromAsset(activity.getFontManager(),
				Font4, activity.getAssets(), funt, 52, true,
				Color.rgb(255, 255, 255));
		this.size52.load();
		ITexture Font5 = new BitmapTextureAtlas(activity.getTextureManager(),
				500, 500, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.size60 = FontFactory.createFromAsset(activity.getFontManager(),
				Font5, activity.getAssets(), funt, 60, true,
				Color.rgb(255, 255, 255));
		this.size60.load();

		ITexture Font6 = new BitmapTextureAtlas(activity.getTextureManager(),
				600, 600, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.size18 = FontFactory.createFromAsset(activity.getFontManager(),
				Font6, activity.getAssets(), funt, 18, true,
				Color.rgb(255, 255, 255));
		this.size18.load();
		ITexture Font7 = new BitmapTextureAtlas(activity.getTextureManager(),
				600, 400, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.size40 = FontFactory.createFromAsset(activity.getFontManager(),
				Font7, activity.getAssets(), funt, 40, true,
				Color.rgb(255, 255, 255));
		this.size40.load();
		// This Font8 is a new local, separate from the Font8 that intro uses.
		ITexture Font8 = new BitmapTextureAtlas(activity.getTextureManager(),
				400, 400, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.size28 = FontFactory.createFromAsset(activity.getFontManager(),
				Font8, activity.getAssets(), funt, 28, true,
				Color.rgb(255, 255, 255));

		this.size28.load();
		progress(19);
	}

	// SFX

	private void loadGameAudio() {
		// Unlike the texture loaders, any failure while creating sounds or music is rethrown as a
		// RuntimeException. That exception leaves loadGameResources and skips progress(20), so the
		// count stops one short and no readiness check starts.
		try {
			// The sound and music factories keep their own base paths, separate from the texture
			// region factory, so each is set to mfx/ here.
			SoundFactory.setAssetBasePath("mfx/");

			this.click = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "click.mp3");
			this.electro = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "electro.mp3");
			this.explo = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "explo.mp3");
			this.gift = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "gift.mp3");
			this.start = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "start.mp3");
			this.tick = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "tick.mp3");
			this.update = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "update.mp3");
			this.warn = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "warn.mp3");
			this.ship1 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship1.mp3");
			this.ship2 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship2.mp3");
			this.ship3 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship3.mp3");
			this.ship4 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship4.mp3");
			this.ship5 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship5.mp3");
			this.ship6 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship6.mp3");
			this.ship7 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship7.mp3");
			this.ship8 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship8.mp3");
			this.ship9 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "ship9.mp3");
			this.meteor_s = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "meteor.mp3");
			this.rocket_s = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "rocket.mp3");
			this.shield_s = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "shield.mp3");
			this.shutdown = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "shutdown.mp3");
			this.cannon_s = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "cannon.mp3");
			this.atomic_s = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "atomic.mp3");
			this.laser1 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser1.mp3");
			this.laser2 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser2.mp3");
			this.laser3 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser3.mp3");
			this.laser4 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser4.mp3");
			this.laser5 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser5.mp3");
			this.laser6 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser6.mp3");
			this.laser7 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser7.mp3");
			this.laser8 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser8.mp3");
			this.laser9 = SoundFactory.createSoundFromAsset(
					activity.getSoundManager(), activity, "laser9.mp3");

			MusicFactory.setAssetBasePath("mfx/");

			this.music = MusicFactory.createMusicFromAsset(
					activity.getMusicManager(), activity, "music.mp3");
			// Only the main music track loops; zap is also a Music but is left non-looping.
			this.music.setLooping(true);
			this.zap = MusicFactory.createMusicFromAsset(
					activity.getMusicManager(), activity, "zap.mp3");
		} catch (final Exception e) {
			throw new RuntimeException("Error while loading audio", e);
		}

		progress(20);
	}

	// FLAGS

	private void flags() {

		// Reads flags from gfx/galaxy/ as a 2 column by 3 row grid of 6 tiles. The number passed
		// to progress need not follow call order: flags passes 21 before loadGameAudio passes 20.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/galaxy/");
		flagsTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 325, 505,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.flags = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(flagsTextureAtlas, activity,
						"flags.png", 2, 3);
		try {
			this.flagsTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							1, 1, 1));
			this.flagsTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		progress(21);
	}

	// Returns one of the NO_INTERNET / ACHIEV_NOT_LOADED / NOT_LOADED / LOADED codes
	private int isProgressLoaded() {
		// Starts at LOADED, so any path that changes nothing reports loaded; that includes a
		// device with network where Database.isSigned() returns false.
		int state = LOADED;
		// Without network the result is NO_INTERNET and nothing else is checked, the achievement
		// retry count included.
		if (!GameActivity.isNetworkAvailable()) {
			state = NO_INTERNET;
		} else {
			// With network, IntroScene.wifi is moved to x -240; progress moves it to x 240 on
			// NO_INTERNET, so the sprite switches between those two positions as connectivity
			// changes between checks.
			IntroScene.wifi.setX(-240);
			boolean done = Database.isSigned();
			if (done) {
				if (GameActivity.achievementList != null) {
					return state;
				}
				// While achievementList is still null, each check uses up one of five retries and
				// returns ACHIEV_NOT_LOADED. For example, ACHIEV_RELOAD_COUNT goes from 0 to 5
				// over five checks, each answered with a retry, and the sixth check finds 5 and
				// falls through to the next branch.
				if (GameActivity.achievementList == null
						&& ACHIEV_RELOAD_COUNT < 5) {

					ACHIEV_RELOAD_COUNT++;
					return ACHIEV_NOT_LOADED;
				}
				// After five retries the missing list no longer holds up loading and LOADED is
				// returned; with checks about two seconds apart, that takes roughly ten seconds
				// after the first check.
				if ((ACHIEV_RELOAD_COUNT == 5)
						|| (ACHIEV_RELOAD_COUNT > 5)) {

					return state;
				}

			}
			if (done) {
				state = NOT_LOADED;
			}

		}
		return state;

	}

	/**
	 * Runs the loaders one after another on the calling thread, each reporting to progress; the
	 * menu timer only starts once all twenty-one have reported. The texture loaders share the
	 * static asset base path, so they must not run at the same time on different threads.
	 */
	public void loadGameResources() {

		game_1();
		game_2();
		game_3();
		game_4();
		game_5();
		game_6();
		game_7();
		BG();
		menu_1();
		menu_2();
		cardsScene();
		consoleScene();
		// A loader's position in this list only decides when it reports; progress counts calls,
		// not which loader made them.
		fonts();
		cards();
		cards3D();
		gift_1();
		gift_2();
		gift_3();
		gift_4();
		flags();
		// Audio goes last, so an audio failure, which throws, comes after every texture and font
		// has been loaded.
		loadGameAudio();
	}

	/**
	 * Counts a finished step on the UI thread, where runOnUiThread serialises the reports, so
	 * curProceses is only ever changed from that thread. Once the threshold is reached, the same
	 * call instead starts a two-second timer whose finish runs isProgressLoaded and then either
	 * calls progress again to retry or opens the menu.
	 */
	public void progress(int value) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// With allProceses at 22 this reads curProceses != 21 && curProceses <= 21, which
				// means curProceses < 21. For example, starting at 1, reports 1 to 20 raise it to
				// 21, and report 21 and every later call, the progress(0) retries included, take
				// the else branch.
				if (curProceses != allProceses - 1
						&& curProceses <= allProceses - 1) {
					++curProceses;

				} else {
					// Waits two seconds before each readiness check; onTick is empty because only
					// the finish matters.
					CountDownTimer start = new CountDownTimer(2000, 2000) {

						@Override
						public void onTick(long millisUntilFinished) {
						}

						@Override
						public void onFinish() {
							// onFinish runs on the UI thread that started the timer, and
							// runOnUiThread called from the UI thread runs its runnable at once,
							// so state already holds the new result when the checks below read it.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									state = isProgressLoaded();

								}
							});
							// No network: the wifi sprite moves to x 240 and progress(0) schedules
							// another check two seconds later; the loop continues until the result
							// is LOADED.
							if (state == NO_INTERNET) {
								IntroScene.wifi.setX(240);
								progress(0);
							}
							// NOT_LOADED and ACHIEV_NOT_LOADED also only reschedule; for
							// ACHIEV_NOT_LOADED the counter in isProgressLoaded limits the repeats
							// to five.
							if (state == NOT_LOADED) {
								progress(0);
							}
							if (state == ACHIEV_NOT_LOADED) {
								progress(0);
							}
							// LOADED ends the loop, because nothing in this branch calls progress
							// again.
							if (state == LOADED) {

								// Called on every LOADED result, before and regardless of the
								// getHow check below.
								SceneManager.getInstance()
										.preparefirstMenu();
								// When Database.getHow() returns 0, fixed starting values are
								// written: bet 0, bet reward 50, want false, five deck and level
								// slots, and five e slots whose levels are all 1. prepareGame runs
								// after that.
								if (Database.getHow() == 0) {
									Database.setBet(0);
									Database.setBetReward(50);
									Database.setWant(false);
									CardsData.setDeck(1, "deck1");
									CardsData.setDeck(7, "deck2");
									CardsData.setDeck(18, "deck3");
									CardsData.setDeck(11, "deck4");
									CardsData.setDeck(3, "deck5");
									CardsData.setLevel(2, "level1");
									CardsData.setLevel(3, "level2");
									CardsData.setLevel(9, "level3");
									CardsData.setLevel(6, "level4");
									CardsData.setLevel(8, "level5");

									CardsData.setDeck(0, "deck1e");
									CardsData.setDeck(6, "deck2e");
									CardsData.setDeck(5, "deck3e");
									CardsData.setDeck(2, "deck4e");
									CardsData.setDeck(4, "deck5e");
									CardsData.setLevel(1, "level1e");
									CardsData.setLevel(1, "level2e");
									CardsData.setLevel(1, "level3e");
									CardsData.setLevel(1, "level4e");
									CardsData.setLevel(1, "level5e");
									SceneManager.getInstance().prepareGame();

								}
								// A further one-second delay separates preparing the menu from
								// showing it.
								CountDownTimer start = new CountDownTimer(1000,
										1000) {

									@Override
									public void onTick(long millisUntilFinished) {
									}

									@Override
									public void onFinish() {
										activity.runOnUiThread(new Runnable() {

											@Override
											public void run() {

												// firstMenu is only called when Google Play services
												// are available; otherwise nothing here changes the
												// scene and no further check is scheduled.
												if(GameActivity.isGooglePlayServicesAvailable(activity)){
												SceneManager.getInstance()
														.firstMenu();
												}

											}
										});

									}
								};
								start.start();
							}
						}
					};
					start.start();

				}

			}
		});
	}

}
