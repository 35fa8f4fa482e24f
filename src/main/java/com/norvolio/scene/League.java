/*
 * Builds and runs the league screen. It shows a flag carousel of five leagues, each with a cup
 * requirement, a gem entry price and a coin prize. It also holds a join flow behind a confirmation
 * alert and a panel with the last two recorded battles. createScene lays out every entity, then
 * runs analyzer, setUp, history, animate and textCorrections in that order. League progress comes
 * from GData (status, type, wins, losses, battle details) and the wallet from Database, and both
 * are written back on joining, finishing or claiming. Overlays are hidden at x -240 and shown at x
 * 240; while one is open the base buttons are unregistered as touch areas, and a one-shot timer
 * registers them again after it closes.
 */
package com.norvolio.scene;

import android.graphics.Color;
import android.opengl.GLES20;
import android.os.CountDownTimer;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class League extends BaseScene {
	// VARIABLES
	private Sprite bg, baseHUD, upperBarHUD, coinsBar, gemsBar, cupsBar, lowerBarHUD, cardsTAB, menuTAB,
			storeTAB, storeIcon, menuIcon, leagueTAB, galaxyIcon, cardsIcon, homeHUD, LeagueBar,
			btn, nextBlock, historyBlock, historyIcon, rCup,
			lock, exiterUp_ii, exiterDown_ii, yesBTN, noBTN,
			membersHUD, window_members, window_membersStich,
			detailsHUD, winsSwitch, lostSwitch, remainingSwitch, me1_holder, me2_holder,
			enm1_holder, enm2_holder, coinsPlus, gemsPlus, line, window_members2;
	/**
	 * Static fields, so each createScene call replaces them and they point at the entities of the
	 * most recently built League scene.
	 */
	public static Sprite alertHUD, exit_members, exiterDown_members, exiterUp_members, left, leftSELECT,
			right, rightSELECT, window_ii;
	private AnimatedSprite coin, gem, cup, prizeCoin, priceGem, flag, me1_a, me1_b, me1_c, me1_d, me1_e,
			me2_a, me2_b, me2_c, me2_d, me2_e, enm1_a, enm1_b, enm1_c, enm1_d, enm1_e,
			enm2_a, enm2_b, enm2_c, enm2_d, enm2_e;
	public static Text gems;
	private Text coins, cups, cardsText, membersTitle, menuText, storeText, price,
			galaxyText, desc, prize, prizeCount, battleCount, join, requiredCups, lastBattles,
			nextMatch, progress, battleCount_SHADOW, history, wins, lost, remaining,
			winsCount, lostCount, remainingCount, me1, me1_p, me2, me2_p,
			enm1, enm1_p, enm2, enm2_p, vs1, vs2, League_2;
	public static Text alertTitle, alert_desc, no, yes;
	/**
	 * Chooses the dialog that alert() fills in and the action yesBTN takes. 0 is the exit prompt
	 * that ends the process, and 1 is the join prompt that charges the entry price. createScene
	 * and onBackKeyPressed set 0; joinLeague sets 1 just before opening the alert.
	 */
	public static int alertTYPE;
	public static  CountDownTimer requestAlert;
	/**
	 * 1 while the battle history overlay is open, 0 otherwise. onBackKeyPressed reads it to decide
	 * whether back opens the exit alert or closes this overlay.
	 */
	private int membersSWITCH;
	/**
	 * Per-league tables where suffix 1 to 5 matches flag tiles 0 to 4. prizeN is the coins paid
	 * for a won league, priceN the gem entry fee, and cupsN the cups needed to unlock. The priceN
	 * values 5, 10, 15, 20 and 25 equal the match totals in analyzer, and setUp and history use
	 * the price as the number of matches. curCups keeps the requirement of the league that load
	 * last showed.
	 */
	int prize1, prize2, prize3, prize4, prize5,
			price1, price2, price3, price4, price5, cups1, cups2, cups3, cups4, cups5, curCups;

	/**
	 * Creates every entity in a 480x800 coordinate layout and registers the base touch areas. The
	 * helper calls at the end need all these entities to exist first, so they must stay after the
	 * layout code.
	 */
	@Override
	public void createScene() {

		// VARIABLES
		// Prize
		prize1 = 60;
		prize2 = 125;
		prize3 = 190;
		prize4 = 260;
		prize5 = 400;

		// Price
		price1 = 5;
		price2 = 10;
		price3 = 15;
		price4 = 20;
		price5 = 25;

		// Required Cups
		cups1 = 5;
		cups2 = 25;
		cups3 = 50;
		cups4 = 100;
		cups5 = 200;
		// Starts at the bronze requirement. load overwrites it each time a league is shown, so
		// joinLeague always compares cups against the league currently on screen.
		curCups = cups1;

		membersSWITCH = 0;
		alertTYPE = 0;

		// GFX SETTING
		bg = new Sprite(240, 400, res.bgm, vbom);
		attachChild(bg);
		// UP| MENU
		baseHUD = new Sprite(240, 400, res.bg, vbom);
		attachChild(baseHUD);
		baseHUD.setColor(Color.TRANSPARENT);
		baseHUD.setSize(480, 800);

		upperBarHUD = new Sprite(240, 400, res.bg, vbom);
		baseHUD.attachChild(upperBarHUD);
		upperBarHUD.setColor(Color.TRANSPARENT);
		upperBarHUD.setSize(480, 800);

		// COINS ======
		coinsBar = new Sprite(376, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(coinsBar);
		// The seven-digit placeholder reserves the Text's character capacity; an AndEngine Text
		// cannot later show more characters than its initial string, so balances of up to seven
		// digits fit.
		coins = new Text(90, 9, res.size14, "0000000", vbom);
		coinsBar.attachChild(coins);
		// An anchor x of 1 right-aligns the number at x 90, so a longer balance grows leftward
		// toward the bar's start instead of over the coin icon.
		coins.setAnchorCenterX(1);
		coins.setColor(Color.rgb(54, 86, 140));
		coins.setText(String.valueOf(Database.getCoins()));
		coin = new AnimatedSprite(108, 5, res.items, vbom);
		coinsBar.attachChild(coin);
		coin.setCurrentTileIndex(2);

		// Both plus buttons open the shop on touch down rather than on release. The handler
		// returns true for every event, so touches on them are always consumed.
		coinsPlus = new Sprite(10, 9, res.plus, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.0f);
					SceneManager.getInstance().shop();
					mediaPLAYER("click");
				}
				return true;
			}
		};
		registerTouchArea(coinsPlus);
		coinsBar.attachChild(coinsPlus);
		coinsPlus.setScale(0.9f);

		// GEMS =====
		gemsBar = new Sprite(225, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(gemsBar);
		gems = new Text(90, 9, res.size14, String.valueOf(Database.getGems()),
				vbom);
		gemsBar.attachChild(gems);
		gems.setAnchorCenterX(1);
		gems.setColor(Color.rgb(54, 86, 140));
		gem = new AnimatedSprite(108, 5, res.items, vbom);
		gemsBar.attachChild(gem);
		gem.setCurrentTileIndex(1);

		gemsPlus = new Sprite(10, 9, res.plus, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.0f);
					SceneManager.getInstance().shop();
					mediaPLAYER("click");
				}
				return true;
			}
		};
		registerTouchArea(gemsPlus);
		gemsBar.attachChild(gemsPlus);
		gemsPlus.setScale(0.9f);

		// CUPS =====
		cupsBar = new Sprite(85, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(cupsBar);
		cupsBar.setWidth(82);
		cups = new Text(60, 9, res.size14, "0000", vbom);
		cupsBar.attachChild(cups);
		cups.setText(String.valueOf(Database.getCups()));
		cups.setAnchorCenterX(1);
		cups.setColor(Color.rgb(54, 86, 140));
		cup = new AnimatedSprite(80, 5, res.items, vbom);
		cupsBar.attachChild(cup);
		// DOWN | MENU
		lowerBarHUD = new Sprite(240, 280, res.bg, vbom);
		baseHUD.attachChild(lowerBarHUD);
		lowerBarHUD.setColor(Color.TRANSPARENT);
		lowerBarHUD.setSize(480, 800);

		// CARDS TAB ============
		cardsTAB = new Sprite(80, 34, res.tab, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.0f);
					SceneManager.getInstance().cards();
					mediaPLAYER("click");
				}
				return true;
			}
		};
		lowerBarHUD.attachChild(cardsTAB);
		registerTouchArea(cardsTAB);
		// Without standard alpha blending, the 0.5 alpha on the inactive tabs would not show.
		cardsTAB.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		cardsTAB.setAlpha(0.5f);
		cardsIcon = new Sprite(45, 65, res.cards_m, vbom);
		cardsTAB.attachChild(cardsIcon);
		cardsText = new Text(80, 21, res.size12,
				texter(activity.getString(R.string.cards)), vbom);
		lowerBarHUD.attachChild(cardsText);
		cardsText.setColor(Color.rgb(54, 86, 140));

		// LEAQUE TAB ===========
		leagueTAB = new Sprite(187, 34, res.tab, vbom);
		lowerBarHUD.attachChild(leagueTAB);
		leagueTAB.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		galaxyIcon = new Sprite(45, 65, res.galaxy, vbom);
		leagueTAB.attachChild(galaxyIcon);
		galaxyText = new Text(187, 21, res.size12,
				texter(activity.getString(R.string.league)), vbom);
		lowerBarHUD.attachChild(galaxyText);
		galaxyText.setColor(Color.rgb(54, 86, 140));

		// MENU TAB ============
		menuTAB = new Sprite(294, 34, res.tab, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.0f);
					SceneManager.getInstance().menu();
					mediaPLAYER("click");
				}
				return true;
			}
		};
		lowerBarHUD.attachChild(menuTAB);
		registerTouchArea(menuTAB);
		menuTAB.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		menuTAB.setAlpha(0.5f);
		menuIcon = new Sprite(45, 65, res.battle, vbom);
		menuTAB.attachChild(menuIcon);
		menuText = new Text(294, 21, res.size12,
				texter(activity.getString(R.string.battle)), vbom);
		lowerBarHUD.attachChild(menuText);
		menuText.setColor(Color.rgb(54, 86, 140));

		// STORE TAB =============
		storeTAB = new Sprite(401, 34, res.tab, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.0f);
					SceneManager.getInstance().shop();
					mediaPLAYER("click");
				}
				return true;
			}
		};
		lowerBarHUD.attachChild(storeTAB);
		registerTouchArea(storeTAB);
		storeTAB.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		storeTAB.setAlpha(0.5f);
		storeIcon = new Sprite(45, 65, res.store, vbom);
		storeTAB.attachChild(storeIcon);
		storeText = new Text(401, 21, res.size12,
				texter(activity.getString(R.string.store)), vbom);
		lowerBarHUD.attachChild(storeText);
		storeText.setColor(Color.rgb(54, 86, 140));

		// HOME | MENU
		homeHUD = new Sprite(240, 400, res.bg, vbom);
		attachChild(homeHUD);
		homeHUD.setColor(Color.TRANSPARENT);
		homeHUD.setSize(480, 800);
		homeHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		homeHUD.setColor(Color.rgb(0, 0, 0));
		homeHUD.setAlpha(0);

		// LEAGUE TITLE BAR ====
		LeagueBar = new Sprite(240, 627, res.title_bar, vbom);
		homeHUD.attachChild(LeagueBar);
		// Flattened to zero height so that animate can grow it to full height when the scene
		// opens.
		LeagueBar.setScaleY(0);
		// Built with four bronze names joined together to reserve room for longer league names,
		// then reset to a single name. setUp and load later write whichever league name applies.
		League_2 = new Text(
				124,
				15,
				res.size20,
				texter(activity.getString(R.string.bronze))+texter(activity.getString(R.string.bronze))
				+texter(activity.getString(R.string.bronze))+texter(activity.getString(R.string.bronze)), vbom);
		LeagueBar.attachChild(League_2);
		League_2.setColor(Color.rgb(54, 86, 140));
		League_2.setText(texter(activity.getString(R.string.bronze)));

		// REQUIRED CUPS
		requiredCups = new Text(160, 443, res.size14, "+5000", vbom);
		requiredCups.setAnchorCenterX(0);
		homeHUD.attachChild(requiredCups);
		rCup = new Sprite(225, 443, res.cup, vbom);
		homeHUD.attachChild(rCup);

		// FLAG =========
		flag = new AnimatedSprite(240, 506, res.flags, vbom);
		homeHUD.attachChild(flag);
		flag.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		flag.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.7f, 1f, 0.95f),
						new ScaleModifier(0.7f, 0.95f, 1f))));
		// Tiles 0 to 4 are the five leagues, the same indices load switches on. Starting from
		// GData's type reopens the carousel on the last selected or joined league.
		flag.setCurrentTileIndex(GData.getType());

		// LOCK
		lock = new Sprite(240, 525, res.lock, vbom);
		homeHUD.attachChild(lock);
		lock.setVisible(false);

		// SELECTION BUTTONS ===
		right = new Sprite(-353, 506, res.box_bg, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					rightSELECT.setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					rightSELECT.setScale(1f);
					// Steps the flag forward with wraparound, so 2 becomes 3 and 4 becomes 0. load
					// then repaints the panel for the new tile, and GData.type stores the choice
					// so the next build of the scene starts on it.
					int cur = flag.getCurrentTileIndex();
					if (cur != 4)
						flag.setCurrentTileIndex(cur + 1);
					if (cur == 4)
						flag.setCurrentTileIndex(0);
					load(flag.getCurrentTileIndex());
					GData.type(flag.getCurrentTileIndex());
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					rightSELECT.setScale(0.9f);
				}
				return true;
			}
		};
		homeHUD.attachChild(right);
		right.setSize(40, 40);
		right.setColor(Color.TRANSPARENT);
		registerTouchArea(right);
		left = new Sprite(-126, 506, res.box_bg, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					leftSELECT.setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					leftSELECT.setScale(1f);
					// Mirror of the right arrow: the tile steps back, so 3 becomes 2, and 0 wraps
					// to 4.
					int cur = flag.getCurrentTileIndex();
					if (cur != 0)
						flag.setCurrentTileIndex(cur - 1);
					if (cur == 0)
						flag.setCurrentTileIndex(4);
					load(flag.getCurrentTileIndex());
					GData.type(flag.getCurrentTileIndex());
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					leftSELECT.setScale(0.9f);
				}
				return true;
			}
		};
		homeHUD.attachChild(left);
		left.setSize(40, 40);
		left.setColor(Color.TRANSPARENT);
		registerTouchArea(left);
		// Placed at the centre of its 40x40 parent box; animate slides it in from x 0 to that
		// centre. The right arrow is the same texture flipped horizontally.
		rightSELECT = new Sprite(20, 20, res.arrow, vbom);
		right.attachChild(rightSELECT);
		rightSELECT.setColor(Color.rgb(220, 220, 220));
		rightSELECT.setFlippedHorizontal(true);
		leftSELECT = new Sprite(20, 20, res.arrow, vbom);
		left.attachChild(leftSELECT);
		leftSELECT.setColor(Color.rgb(220, 220, 220));

		// BATTLE BAR ======
		battleCount_SHADOW = new Text(330, 503, res.size40,
				"0000000000000000"+texter(activity.getString(R.string.youLost))
				+texter(activity.getString(R.string.youWon)), new TextOptions(HorizontalAlign.CENTER),
				vbom);
		homeHUD.attachChild(battleCount_SHADOW);
		battleCount_SHADOW.setText("3/3");
		battleCount_SHADOW.setColor(Color.rgb(140, 140, 140));
		battleCount = new Text(330, 507, res.size40,
				"200/200"+texter(activity.getString(R.string.youLost))+
				texter(activity.getString(R.string.youWon)),
				new TextOptions(HorizontalAlign.CENTER), vbom);
		homeHUD.attachChild(battleCount);
		battleCount.setText("3/3");
		progress = new Text(330, 543, res.size14,
				texter(activity.getString(R.string.progress)), vbom);
		homeHUD.attachChild(progress);

		// LEAGUE DESCRIPTION ========
		desc = new Text(240, 372, res.size18, activity.getString(R.string.bronzeDesc)+
				activity.getString(R.string.bronzeDesc)+
				activity.getString(R.string.bronzeDesc),
				new TextOptions(HorizontalAlign.CENTER), vbom);
		homeHUD.attachChild(desc);
		desc.setText(texter(activity.getString(R.string.bronzeDesc)));
		desc.setScale(0.8f);

		// PRIZE INFO ================
		prize = new Text(240, 321, res.size14,
				texter(activity.getString(R.string.prize)), vbom);
		homeHUD.attachChild(prize);
		prize.setScale(0.8f);
		prizeCoin = new AnimatedSprite(215, 288, res.items, vbom);
		homeHUD.attachChild(prizeCoin);
		prizeCoin.setCurrentTileIndex(2);
		prizeCoin.setScale(0.8f);
		prizeCount = new Text(235, 288, res.size18, "000000", vbom);
		homeHUD.attachChild(prizeCount);
		prizeCount.setAnchorCenterX(0);
		prizeCount.setText("50");
		prizeCount.setScale(0.8f);

		// JOIN BUTTON ============
		btn = new Sprite(240, 175, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1f);
					joinLeague(Integer.valueOf(price.getText().toString()));
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(0.9f);
				}
				return true;
			}
		};
		homeHUD.attachChild(btn);
		btn.setColor(Color.rgb(255, 198, 0));
		btn.setSize(88, 50);
		registerTouchArea(btn);
		btn.setScale(0.9f);
		join = new Text(43, 40, res.size14,
				texter(activity.getString(R.string.join)), vbom);
		btn.attachChild(join);
		// PRICE
		priceGem = new AnimatedSprite(20, 18, res.items, vbom);
		btn.attachChild(priceGem);
		priceGem.setCurrentTileIndex(1);
		priceGem.setScale(0.6f);
		priceGem.setAnchorCenterX(0);
		// "50000" reserves five digits of capacity. The starting value is the bronze fee, and load
		// or setUp overwrite it for the league shown.
		price = new Text(44, 20, res.size28, "50000", vbom);
		btn.attachChild(price);
		price.setAnchorCenterX(0);
		price.setText("" + price1);
		price.setScale(0.6f);

		// NEXT BLOCK ================
		nextBlock = new Sprite(346, 204, res.block, vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.8f);
				}

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(0.9f);
					// JOINED: marks a match as under way in GData and moves to the console scene.
					if (GData.getStatus() == GData.STATUS_JOINED) {
						GData.control(true);
						SceneManager.getInstance().console();
					}
					if (GData.getStatus() == GData.STATUS_WON) {
						// WON: adds the displayed prize to the coin balance, so 100 coins plus the
						// gold prize of 190 gives 290, and pulses the coin bar. It then clears
						// GData and unregisters this block so a second tap cannot pay again before
						// the 0.25 s timer saves and switches scene.
						int coinss = Integer.valueOf(prizeCount.getText()
								.toString());
						int curCoins = Database.getCoins();
						Database.setCoins(curCoins + coinss);
						coins.setText(String.valueOf(Database.getCoins()));
						coinsBar.registerEntityModifier(new ScaleModifier(0.2f,
								1.2f, 1f));
						mediaPLAYER("gift");
						GData.clear();
						unregisterTouchArea(this);
						registerUpdateHandler(new TimerHandler(0.25f,
								new ITimerCallback() {
									@Override
									public void onTimePassed(
											final TimerHandler pTimerHandler) {
										saveToCloud();
										SceneManager.getInstance().galaxy();
										unregisterUpdateHandler(pTimerHandler);
									}
								}));
					}
					// Each branch reads the status again, so this check sees whatever GData.clear
					// left if the WON branch ran first. LOST clears the league and returns to the
					// galaxy scene at once, with no payout.
					if (GData.getStatus() == GData.STATUS_LOST) {
						GData.clear();
						saveToCloud();
						SceneManager.getInstance().galaxy();
					}
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(0.8f);
				}
				return true;
			}
		};
		homeHUD.attachChild(nextBlock);
		nextBlock.setScale(0.9f);
		registerTouchArea(nextBlock);
		nextBlock.setColor(Color.rgb(255, 198, 0));
		nextBlock.setScale(0.8f);
		// Three copies of the label reserve capacity for the longer getPrize and newLeague texts
		// that setUp may write.
		nextMatch = new Text(80, 40, res.size28, texter(activity.getString(R.string.nextMatch))+
				texter(activity.getString(R.string.nextMatch))+texter(activity.getString(R.string.nextMatch)),
				new TextOptions(HorizontalAlign.CENTER), vbom);
		nextBlock.attachChild(nextMatch);
		nextMatch.setText(texter(activity.getString(R.string.nextMatch)));
		nextMatch.setScale(0.85f);

		// HISTORY BLOCK ===============
		historyBlock = new Sprite(135, 204, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.8f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(0.9f);
					members("on");
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(0.8f);
				}
				return true;
			}
		};
		homeHUD.attachChild(historyBlock);
		historyBlock.setScale(0.9f);
		registerTouchArea(historyBlock);
		historyBlock.setScale(0.8f);
		historyIcon = new Sprite(117, 38, res.league, vbom);
		historyBlock.attachChild(historyIcon);
		historyIcon.setColor(Color.rgb(54, 86, 140));
		history = new Text(50, 38, res.size18,
				texter(activity.getString(R.string.battlesHistory)), new TextOptions(
						HorizontalAlign.CENTER), vbom);
		historyBlock.attachChild(history);
		history.setColor(Color.rgb(54, 86, 140));

		// ALERT
		alertHUD = new Sprite(-240, 400, res.bgm, vbom);
		alertHUD.setSize(480, 800);
		attachChild(alertHUD);
		alertHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		alertHUD.setColor(Color.rgb(0, 0, 0));
		alertHUD.setAlpha(0);

		// Transparent strips above and below the dialog close it. Any touch event on them, not
		// only a release, calls alert("off").
		exiterUp_ii = new Sprite(240, 695, res.card_bar, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				alert("off");
				return true;
			}
		};
		exiterUp_ii.setSize(480, 240);
		alertHUD.attachChild(exiterUp_ii);
		exiterUp_ii.setColor(Color.TRANSPARENT);
		exiterDown_ii = new Sprite(240, 105, res.card_bar, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				alert("off");
				return true;
			}
		};
		exiterDown_ii.setSize(480, 230);
		alertHUD.attachChild(exiterDown_ii);
		exiterDown_ii.setColor(Color.TRANSPARENT);
		// Kept at scale 0 until alert("on") animates it. onBackKeyPressed treats a scaleX above 0
		// as "dialog open".
		window_ii = new Sprite(240, 380, res.window_i, vbom);
		alertHUD.attachChild(window_ii);
		window_ii.setScale(0);

		alertTitle = new Text(16, 197, res.size20, texter(activity.getString(R.string.exit))+
				texter(activity.getString(R.string.exit))+texter(activity.getString(R.string.exit)), vbom);
		window_ii.attachChild(alertTitle);
		alertTitle.setAnchorCenterX(0);
		alertTitle.setText(texter(activity.getString(R.string.exit)));

		alert_desc = new Text(163, 125, res.size18,
				texter(activity.getString(R.string.areUexit))+texter(activity.getString(R.string.areUexit))+
				texter(activity.getString(R.string.areUexit)), new TextOptions(HorizontalAlign.CENTER),
				vbom);
		window_ii.attachChild(alert_desc);
		alert_desc.setColor(Color.rgb(54, 86, 140));
		alert_desc.setText(texter(activity.getString(R.string.areUexit)));

		yesBTN = new Sprite(228, 55, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1f);
					// Type 0 is the exit prompt, and confirming ends the process through
					// System.exit.
					if (alertTYPE == 0)
						System.exit(0);
					if (alertTYPE == 1) {
						// COINS TRANSFER
						int LPrice = Integer.valueOf(price.getText().toString());
						int playerGems = Database.getGems();
						int recipt = playerGems - LPrice;
						Database.setGems(recipt);
						gems.setText(String.valueOf(Database.getGems()));

						// Records the join in GData together with the league under the flag, then
						// switches scene and saves. The played count starts from whatever wins and
						// losses GData holds.
						GData.status(GData.STATUS_JOINED);
						GData.type(flag.getCurrentTileIndex());
						mediaPLAYER("upgrade");
						SceneManager.getInstance().galaxy();
						saveToCloud();
						mediaPLAYER("update");
					}
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(0.9f);
				}
				return true;
			}
		};
		window_ii.attachChild(yesBTN);
		yesBTN.setColor(Color.rgb(255, 80, 90));
		yesBTN.setSize(70, 50);
		registerTouchArea(yesBTN);
		yes = new Text(35, 25, res.size20,
				texter(activity.getString(R.string.yes)), vbom);
		yesBTN.attachChild(yes);
		noBTN = new Sprite(100, 55, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1f);
					alert("off");
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(0.9f);
				}
				return true;
			}
		};
		window_ii.attachChild(noBTN);
		noBTN.setColor(Color.rgb(54, 86, 140));
		noBTN.setSize(70, 50);
		registerTouchArea(noBTN);
		no = new Text(35, 25, res.size20,
				texter(activity.getString(R.string.no)), vbom);
		noBTN.attachChild(no);

		// LEAGUE HISTORY
		membersHUD = new Sprite(-240, 400, res.bg, vbom);
		attachChild(membersHUD);
		membersHUD.setColor(Color.TRANSPARENT);
		membersHUD.setSize(480, 800);
		membersHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		membersHUD.setColor(Color.rgb(0, 0, 0));
		membersHUD.setAlpha(0);

		// Transparent strips above and below the window close the overlay on any touch event on
		// them.
		exiterUp_members = new Sprite(240, 715, res.card_bar, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				members("off");
				return true;
			}
		};
		exiterUp_members.setSize(480, 180);
		membersHUD.attachChild(exiterUp_members);
		exiterUp_members.setColor(Color.TRANSPARENT);
		exiterDown_members = new Sprite(240, 80, res.card_bar, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				members("off");
				return true;
			}
		};
		exiterDown_members.setSize(480, 160);
		membersHUD.attachChild(exiterDown_members);
		exiterDown_members.setColor(Color.TRANSPARENT);

		// Starts at scale 0. members("on") scales it from 0.9 to 1 and members("off") snaps it
		// back to 0.
		window_members = new Sprite(240, 427, res.window, vbom);
		membersHUD.attachChild(window_members);
		window_members.setScale(0);
		window_members2 = new Sprite(207, 90, res.window, vbom);
		window_members.attachChild(window_members2);
		window_members2.setZIndex(-1);
		window_membersStich = new Sprite(207, 0, res.box_bg, vbom);
		window_members.attachChild(window_membersStich);
		window_membersStich.setSize(412, 44);
		exit_members = new Sprite(404, 331, res.exit, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1f);
					members("off");
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(0.9f);
				}
				return true;
			}
		};
		window_members.attachChild(exit_members);
		membersHUD.sortChildren();
		membersTitle = new Text(16, 298, res.size28, texter(activity.getString(R.string.matchsTitle)), vbom);
		membersTitle.setAnchorCenterX(0);
		window_members.attachChild(membersTitle);

		// A full-screen layer under membersHUD holding the statistics and battle rows. It is
		// scaled to 0 so it stays hidden until members("on") grows it together with the window.
		detailsHUD = new Sprite(240, 400, res.bg, vbom);
		membersHUD.attachChild(detailsHUD);
		detailsHUD.setColor(Color.TRANSPARENT);
		detailsHUD.setSize(480, 800);
		detailsHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		detailsHUD.setColor(Color.rgb(0, 0, 0));
		detailsHUD.setAlpha(0);
		detailsHUD.setScale(0);

		// WINS | LOST | REMAINING ----
		wins = new Text(113, 496, res.size18, texter(activity.getString(R.string.victories)), vbom);
		detailsHUD.attachChild(wins);
		wins.setColor(Color.rgb(54, 86, 140));
		lost = new Text(240, 496, res.size18, texter(activity.getString(R.string.defeats)), vbom);
		detailsHUD.attachChild(lost);
		lost.setColor(Color.rgb(54, 86, 140));
		remaining = new Text(368, 496, res.size18, texter(activity.getString(R.string.remaining)), vbom);
		detailsHUD.attachChild(remaining);
		remaining.setColor(Color.rgb(54, 86, 140));
		winsSwitch = new Sprite(113, 466, res.count_bar, vbom);
		detailsHUD.attachChild(winsSwitch);
		winsSwitch.setHeight(35);
		winsSwitch.setColor(Color.rgb(220, 220, 220));
		winsSwitch.setSize(55, 33);
		lostSwitch = new Sprite(240, 466, res.count_bar, vbom);
		detailsHUD.attachChild(lostSwitch);
		lostSwitch.setHeight(35);
		lostSwitch.setColor(Color.rgb(220, 220, 220));
		lostSwitch.setSize(55, 33);
		remainingSwitch = new Sprite(368, 466, res.count_bar, vbom);
		detailsHUD.attachChild(remainingSwitch);
		remainingSwitch.setHeight(35);
		remainingSwitch.setColor(Color.rgb(220, 220, 220));
		remainingSwitch.setSize(55, 33);
		// The "000/000" placeholders reserve capacity; the counts come straight from GData's wins
		// and losses.
		winsCount = new Text(25, 16, res.size18, "000/000", vbom);
		winsSwitch.attachChild(winsCount);
		winsCount.setText(String.valueOf(GData.getWins()));
		winsCount.setColor(Color.rgb(54, 86, 140));
		lostCount = new Text(25, 16, res.size18, "000/000", vbom);
		lostSwitch.attachChild(lostCount);
		lostCount.setText(String.valueOf(GData.getLost()));
		lostCount.setColor(Color.rgb(54, 86, 140));
		// Filled in by history as the league's match total minus the matches played.
		remainingCount = new Text(25, 16, res.size18, "0000/0000", vbom);
		remainingSwitch.attachChild(remainingCount);
		remainingCount.setColor(Color.rgb(54, 86, 140));
		// PLAYERS INFO
		me1_holder = new Sprite(123, 345, res.box_bg, vbom);
		detailsHUD.attachChild(me1_holder);
		me1_holder.setSize(117, 78);
		me1 = new Text(57, 64, res.size14, texter(activity.getString(R.string.you)), vbom);
		me1_holder.attachChild(me1);
		me1.setColor(Color.rgb(54, 86, 140));
		me1_p = new Text(57, 45, res.size18, "100&100", vbom);
		me1_holder.attachChild(me1_p);
		me1_p.setColor(Color.rgb(85, 132, 212));
		// CARDS ===
		me1_a = new AnimatedSprite(13, 17, res.cards, vbom);
		me1_holder.attachChild(me1_a);
		me1_a.setSize(18, 24);
		me1_b = new AnimatedSprite(35, 17, res.cards, vbom);
		me1_holder.attachChild(me1_b);
		me1_b.setSize(18, 24);
		me1_c = new AnimatedSprite(57, 17, res.cards, vbom);
		me1_holder.attachChild(me1_c);
		me1_c.setSize(18, 24);
		me1_d = new AnimatedSprite(79, 17, res.cards, vbom);
		me1_holder.attachChild(me1_d);
		me1_d.setSize(18, 24);
		me1_e = new AnimatedSprite(102, 17, res.cards, vbom);
		me1_holder.attachChild(me1_e);
		me1_e.setSize(18, 24);
		me2_holder = new Sprite(123, 237, res.box_bg, vbom);
		detailsHUD.attachChild(me2_holder);
		me2_holder.setSize(117, 78);
		me2 = new Text(57, 64, res.size14, texter(activity.getString(R.string.you)), vbom);
		me2_holder.attachChild(me2);
		me2.setColor(Color.rgb(54, 86, 140));
		me2_p = new Text(57, 45, res.size18, "100&100", vbom);
		me2_holder.attachChild(me2_p);
		me2_p.setColor(Color.rgb(85, 132, 212));
		// CARDS ===
		me2_a = new AnimatedSprite(13, 17, res.cards, vbom);
		me2_holder.attachChild(me2_a);
		me2_a.setSize(18, 24);
		me2_b = new AnimatedSprite(35, 17, res.cards, vbom);
		me2_holder.attachChild(me2_b);
		me2_b.setSize(18, 24);
		me2_c = new AnimatedSprite(57, 17, res.cards, vbom);
		me2_holder.attachChild(me2_c);
		me2_c.setSize(18, 24);
		me2_d = new AnimatedSprite(79, 17, res.cards, vbom);
		me2_holder.attachChild(me2_d);
		me2_d.setSize(18, 24);
		me2_e = new AnimatedSprite(102, 17, res.cards, vbom);
		me2_holder.attachChild(me2_e);
		me2_e.setSize(18, 24);
		enm1_holder = new Sprite(358, 345, res.box_bg, vbom);
		detailsHUD.attachChild(enm1_holder);
		enm1_holder.setSize(117, 78);
		// A fifteen-character placeholder reserves room for the opponent name that history reads
		// from GData.
		enm1 = new Text(57, 64, res.size14, "000000000000000", vbom);
		enm1_holder.attachChild(enm1);
		enm1.setColor(Color.rgb(54, 86, 140));
		enm1_p = new Text(57, 45, res.size18, "100&100", vbom);
		enm1_holder.attachChild(enm1_p);
		enm1_p.setColor(Color.rgb(85, 132, 212));
		// CARDS ===
		enm1_a = new AnimatedSprite(13, 17, res.cards, vbom);
		enm1_holder.attachChild(enm1_a);
		enm1_a.setSize(18, 24);
		enm1_b = new AnimatedSprite(35, 17, res.cards, vbom);
		enm1_holder.attachChild(enm1_b);
		enm1_b.setSize(18, 24);
		enm1_c = new AnimatedSprite(57, 17, res.cards, vbom);
		enm1_holder.attachChild(enm1_c);
		enm1_c.setSize(18, 24);
		enm1_d = new AnimatedSprite(79, 17, res.cards, vbom);
		enm1_holder.attachChild(enm1_d);
		enm1_d.setSize(18, 24);
		enm1_e = new AnimatedSprite(102, 17, res.cards, vbom);
		enm1_holder.attachChild(enm1_e);
		enm1_e.setSize(18, 24);
		enm2_holder = new Sprite(358, 237, res.box_bg, vbom);
		detailsHUD.attachChild(enm2_holder);
		enm2_holder.setSize(117, 78);
		enm2 = new Text(57, 64, res.size14, "000000000000000", vbom);
		enm2_holder.attachChild(enm2);
		enm2.setColor(Color.rgb(54, 86, 140));
		enm2_p = new Text(57, 45, res.size18, "100&100", vbom);
		enm2_holder.attachChild(enm2_p);
		enm2_p.setColor(Color.rgb(85, 132, 212));
		// CARDS ===
		enm2_a = new AnimatedSprite(13, 17, res.cards, vbom);
		enm2_holder.attachChild(enm2_a);
		enm2_a.setSize(18, 24);
		enm2_b = new AnimatedSprite(35, 17, res.cards, vbom);
		enm2_holder.attachChild(enm2_b);
		enm2_b.setSize(18, 24);
		enm2_c = new AnimatedSprite(57, 17, res.cards, vbom);
		enm2_holder.attachChild(enm2_c);
		enm2_c.setSize(18, 24);
		enm2_d = new AnimatedSprite(79, 17, res.cards, vbom);
		enm2_holder.attachChild(enm2_d);
		enm2_d.setSize(18, 24);
		enm2_e = new AnimatedSprite(102, 17, res.cards, vbom);
		enm2_holder.attachChild(enm2_e);
		enm2_e.setSize(18, 24);
		// Divider between the two battle rows. history uses its y to re-centre a single row or the
		// "no info" text.
		line = new Sprite(240, 292, res.line_m, vbom);
		detailsHUD.attachChild(line);
		vs1 = new Text(240, 345, res.size14, texter(activity.getString(R.string.vs)), vbom);
		detailsHUD.attachChild(vs1);
		vs1.setColor(Color.rgb(54, 86, 140));
		vs2 = new Text(240, 237, res.size14, texter(activity.getString(R.string.vs)), vbom);
		detailsHUD.attachChild(vs2);
		vs2.setColor(Color.rgb(54, 86, 140));
		// Built from last plus two noInfo strings so it can later hold the noInfo text set by
		// history.
		lastBattles = new Text(240, 409, res.size18, texter(activity.getString(R.string.last))+
				texter(activity.getString(R.string.noInfo))+texter(activity.getString(R.string.noInfo)),
				vbom);
		detailsHUD.attachChild(lastBattles);
		lastBattles.setColor(Color.rgb(54, 86, 140));
		lastBattles.setText(texter(activity.getString(R.string.last)));

		// TOUCH FIELDS
		registerTouchArea(yesBTN);
		registerTouchArea(noBTN);
		registerTouchArea(exit_members);
		// Applies z-index ordering to the scene's direct children.
		sortChildren();

		// The order matters. analyzer may change the status before setUp reads it, and history
		// reads the price text that setUp or load has just written.
		analyzer();
		setUp();
		history();
		animate();
		textCorrections();
		
		// On a finger move it resets every press-scaled button to its rest size, so a button the
		// finger slides off does not stay shrunk. It returns false so the event is not consumed
		// here.
		this
		.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(final Scene pScene,final TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.isActionMove()) {
					btn.setScale(1f);
					yesBTN.setScale(1f);
					noBTN.setScale(1f);
					rightSELECT.setScale(1f);
					leftSELECT.setScale(1f);
					nextBlock.setScale(0.9f);
					historyBlock.setScale(0.9f);
					exit_members.setScale(1f);
				}
				return false;
			}
		});
	}

	/**
	 * Back has three cases. With no overlay open it shows the exit prompt. With the alert dialog
	 * open it closes the dialog. With the history overlay open it closes that overlay.
	 */
	@Override
	public void onBackKeyPressed() {
		if(membersSWITCH == 0 && alertHUD.getX() == -240){
			alertTYPE = 0;
			alert("on");
		}else if (window_ii.getScaleX() > 0){
			alert("off");
		}else if (membersSWITCH == 1){
			members("off");
		}
	}

	/**
	 * Reports the galaxy scene type; winOrLost and the next block both request SceneManager's
	 * galaxy scene.
	 */
	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GALAXY;
	}

	@Override
	public void disposeScene() {
	}

	/**
	 * Music resumes and pauses only when the music setting in Database is on.
	 */
	@Override
	public void onResume() {
		boolean state = Database.isMusic();
		if (state == true){
			ResourcesManager.getInstance().music.play();
		}
	}

	@Override
	public void onPause() {
		boolean state = Database.isMusic();
		if (state == true){
			ResourcesManager.getInstance().music.pause();
		}
	}

	@Override
	public void onStop() {
	}
	
	/**
	 * Runs every frame, but acts only in the not-joined layout, which setUp marks by centring the
	 * flag at 240 and parking nextBlock at -346. It hides an arrow at the matching end of the
	 * carousel: tile 0 parks the left arrow at -126, tile 4 parks the right arrow at -353, and
	 * otherwise both sit on-screen at 126 and 353.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(flag.getX() == 240 && nextBlock.getX() == -346){
			int cur = flag.getCurrentTileIndex();
			// LEFT BUTTON
			if (cur == 0)
				left.setX(-126);
			if (cur != 0)
				left.setX(126);
			
			// RIGHT BUTTON
			if (cur == 4)
				right.setX(-353);
			if (cur != 4)
				right.setX(353);
		}
	}

	/**
	 * order is compared by reference with the literals "on" and "off"; this works for the literal
	 * arguments used in this file because Java interns string literals. "on" swaps the base touch
	 * areas for the overlay's, fades the background to 0.5 and grows the window and details from
	 * 0.9 to 1 over 0.1 s.
	 */
	private void members(String order) {
		if (order == "on") {
			// STATUS
			membersSWITCH = 1;

			// ---- NON TOUCH AREA
			unregisterTouchArea(coinsPlus);
			unregisterTouchArea(gemsPlus);
			unregisterTouchArea(historyBlock);
			unregisterTouchArea(nextBlock);
			unregisterTouchArea(cardsTAB);
			unregisterTouchArea(menuTAB);
			unregisterTouchArea(storeTAB);

			// ---- TOUCH AREA
			registerTouchArea(exiterUp_members);
			registerTouchArea(exiterDown_members);
			registerTouchArea(exit_members);

			// ---- SHOW
			membersHUD.setX(240);
			membersHUD.registerEntityModifier(new AlphaModifier(0.1f, 0f, 0.5f));
			window_members.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1f,
					EaseCircularOut.getInstance()));
			detailsHUD.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1f,
					EaseCircularOut.getInstance()));
		}
		// "off" snaps the window and details to scale 0 and fades the dim layer over 0.2 s. A 0.3
		// s timer then parks the overlay off-screen and registers the base buttons again, so they
		// stay untouchable until the fade ends. The timer unregisters itself, so it fires once.
		if (order == "off") {
			// ---- NON TOUCH AREA //
			unregisterTouchArea(exiterUp_members);
			unregisterTouchArea(exiterDown_members);
			unregisterTouchArea(exit_members);

			membersSWITCH = 0;

			// ---- HIDE
			detailsHUD.clearEntityModifiers();
			detailsHUD.setScale(0);
			window_members.clearEntityModifiers();
			window_members.setScale(0);
			membersHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0f));
			registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					membersHUD.setX(-240);

					// ---- TOUCH FIELDS
					registerTouchArea(coinsPlus);
					registerTouchArea(gemsPlus);
					registerTouchArea(historyBlock);
					registerTouchArea(nextBlock);
					registerTouchArea(cardsTAB);
					registerTouchArea(menuTAB);
					registerTouchArea(storeTAB);
					/*
					 * ---- UPDATE HANDLER
					 */
					unregisterUpdateHandler(pTimerHandler);
				}
			}));
		}
	}

	/**
	 * The title and text are set from alertTYPE before any on or off step, so callers must set
	 * alertTYPE first. For a join, the title copies the league name currently shown.
	 */
	private void alert(String order) {
		if (alertTYPE == 0) {
			alertTitle.setText(texter(activity.getString(R.string.exit)));
			alert_desc.setText(texter(activity.getString(R.string.areUexit)));
		}
		if (alertTYPE == 1){
			alertTitle.setText(League_2.getText().toString());
			alert_desc.setText(texter(activity.getString(R.string.joinToleague)));
		}
		// Plays the warning sound, disables the base buttons, enables the dialog buttons and both
		// closing strips, then brings the overlay in with a 0.2 s fade to 0.5.
		if (order == "on") {
			mediaPLAYER("warn");

			// ---- NON TOUCH AREA
			unregisterTouchArea(coinsPlus);
			unregisterTouchArea(gemsPlus);
			unregisterTouchArea(historyBlock);
			unregisterTouchArea(nextBlock);
			unregisterTouchArea(cardsTAB);
			unregisterTouchArea(menuTAB);
			unregisterTouchArea(storeTAB);

			// ---- TOUCH AREA
			registerTouchArea(yesBTN);
			registerTouchArea(noBTN);
			registerTouchArea(exiterUp_ii);
			registerTouchArea(exiterDown_ii);

			alertHUD.setX(240);
			alertHUD.registerEntityModifier(new AlphaModifier(0.2f, 0f, 0.5f));
			window_ii.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1f,
					EaseCircularOut.getInstance()));
		}
		// Disables the dialog buttons at once and hides the window immediately. It fades the dim
		// layer out, and after 0.4 s the timer parks the overlay at -240 and restores the base
		// buttons.
		if (order == "off") {

			// ---- NON TOUCH AREA
			unregisterTouchArea(exiterUp_ii);
			unregisterTouchArea(exiterDown_ii);
			unregisterTouchArea(yesBTN);
			unregisterTouchArea(noBTN);

			alertHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0f));
			window_ii.clearEntityModifiers();
			window_ii.setScale(0);
			registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					alertHUD.setX(-240);

					// ---- TOUCH FIELDS
					registerTouchArea(coinsPlus);
					registerTouchArea(gemsPlus);
					registerTouchArea(historyBlock);
					registerTouchArea(nextBlock);
					registerTouchArea(cardsTAB);
					registerTouchArea(menuTAB);
					registerTouchArea(storeTAB);

					/*
					 * ---- UPDATE HANDLER
					 */
					unregisterUpdateHandler(pTimerHandler);
				}
			}));
		}
	}

	/**
	 * Colours the join button by affordability. With gems at least equal to the fee it shows
	 * yellow with a white price; below the fee it shows grey with a red price. For example, 12
	 * gems against the gold fee of 15 gives grey.
	 */
	private void canJoin(int LPrice) {
		int playerGems = Database.getGems();
		if (playerGems > LPrice || playerGems == LPrice) {
			btn.setColor(Color.rgb(255, 198, 0));
			price.setColor(Color.rgb(255, 255, 255));
		}
		if (playerGems < LPrice) {
			btn.setColor(Color.rgb(193, 193, 193));
			price.setColor(Color.rgb(255, 0, 0));
		}
	}

	/**
	 * Lays out the panel from the stored status. NONE shows the carousel with arrows and the join
	 * button, and load fills in the selected league. JOINED, WON and LOST move the flag left to x
	 * 160, park the carousel controls off-screen, and show progress, history and next-match
	 * blocks.
	 */
	private void setUp() {
		int status = GData.getStatus();
		// FLAG POSITION
		// CENTER
		if (status == GData.STATUS_NONE) {
			flag.setX(240);
			requiredCups.setX(240);
			lock.setVisible(true);
			rCup.setVisible(true);
			battleCount.setScale(0);
			battleCount_SHADOW.setScale(0);
			progress.setScale(0);
			nextBlock.setX(-346);
			historyBlock.setX(-135);
			right.setX(353);
			left.setX(126);
			btn.setX(240);
			load(flag.getCurrentTileIndex());
		}
		// ALIGN
		if (status == GData.STATUS_JOINED || status == GData.STATUS_WON
				|| status == GData.STATUS_LOST) {
			flag.setX(160);
			requiredCups.setX(-240);
			lock.setVisible(false);
			rCup.setVisible(false);
			battleCount.setScale(1);
			battleCount_SHADOW.setScale(1);
			progress.setScale(1);
			nextBlock.setX(346);
			historyBlock.setX(135);
			right.setX(-353);
			left.setX(-126);
			btn.setX(-240);
			flag.setCurrentTileIndex(GData.getType());
			// A slow alpha pulse on the joined flag: 0.7 s down to half alpha, 0.7 s back up, then
			// a 3 s hold, looped.
			flag.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(
							new AlphaModifier(0.7f, 1f, 0.5f), new AlphaModifier(
									0.7f, 0.5f, 1f), new AlphaModifier(3, 1f, 1f))));
			if (GData.getType() == GData.TYPE_BRONZE) {
				League_2.setText(texter(activity.getString(R.string.bronze))); 
				desc.setText(texter(activity.getString(R.string.bronzeDesc)));
				// Shows played over total matches. For example, silver with 4 wins and 2 losses
				// reads "6/10", where the price field gives the total.
				battleCount.setText(String.valueOf(GData.getWins() + GData.getLost()) + "/"
						+ price1);
				battleCount_SHADOW.setText(String.valueOf(GData.getWins()
						+ GData.getLost())
						+ "/" + price1);
				prizeCount.setText("" + prize1);
				price.setText("" + price1);
			} 
			if (GData.getType() == GData.TYPE_SILVER) {
				League_2.setText(texter(activity.getString(R.string.silver))); 
				desc.setText(texter(activity.getString(R.string.silverDesc)));
				battleCount.setText(String.valueOf(GData.getWins() + GData.getLost()) + "/"
						+ price2);
				battleCount_SHADOW.setText(String.valueOf(GData.getWins()
						+ GData.getLost())
						+ "/" + price2);
				prizeCount.setText("" + prize2);
				price.setText("" + price2);
			}
			if (GData.getType() == GData.TYPE_GOLD) {
				League_2.setText(texter(activity.getString(R.string.gold))); 
				desc.setText(texter(activity.getString(R.string.goldDesc)));
				battleCount.setText(String.valueOf(GData.getWins() + GData.getLost()) + "/"
						+ price3);
				battleCount_SHADOW.setText(String.valueOf(GData.getWins()
						+ GData.getLost())
						+ "/" + price3);
				prizeCount.setText("" + prize3);
				price.setText("" + price3);
			} 
			if (GData.getType() == GData.TYPE_CRYSTAL) {
				League_2.setText(texter(activity.getString(R.string.platinum))); 
				desc.setText(texter(activity.getString(R.string.platinumDesc)));
				battleCount.setText(String.valueOf(GData.getWins() + GData.getLost()) + "/"
						+ price4);
				battleCount_SHADOW.setText(String.valueOf(GData.getWins()
						+ GData.getLost())
						+ "/" + price4);
				prizeCount.setText("" + prize4);
				price.setText("" + price4);
			} 
			if (GData.getType() == GData.TYPE_DIAMOND) {
				League_2.setText(texter(activity.getString(R.string.diamond))); 
				desc.setText(texter(activity.getString(R.string.diamondDesc)));
				battleCount.setText(String.valueOf(GData.getWins() + GData.getLost()) + "/"
						+ price5);
				battleCount_SHADOW.setText(String.valueOf(GData.getWins()
						+ GData.getLost())
						+ "/" + price5);
				prizeCount.setText("" + prize5);
				price.setText("" + price5);
			}
			// A won league replaces the progress text with the win message and turns the next
			// block into the prize claim.
			if (status == GData.STATUS_WON) {
				progress.setScale(0);
				battleCount.setText(texter(activity.getString(R.string.youWon)));
				battleCount_SHADOW.setText(texter(activity.getString(R.string.youWon)));
				nextMatch.setText(texter(activity.getString(R.string.getPrize)));
				desc.setText(texter(activity.getString(R.string.congrats)));
				right.setX(-353);
				left.setX(-126);
			}
			// A lost league also hides the prize line and coin. The next block becomes white with
			// dark text and offers a new league.
			if (status == GData.STATUS_LOST) {
				progress.setScale(0);
				prize.setScale(0);
				prizeCoin.setScale(0);
				prizeCount.setScale(0);
				battleCount.setText(texter(activity.getString(R.string.youLost)));
				battleCount_SHADOW.setText(texter(activity.getString(R.string.youLost)));
				nextMatch.setText(texter(activity.getString(R.string.newLeague)));
				desc.setText(texter(activity.getString(R.string.betterLuck)));
				nextMatch.setColor(Color.rgb(54, 86, 140));
				nextBlock.setColor(Color.rgb(255, 255, 255));
				right.setX(-353);
				left.setX(-126);
			}
		}
	}

	/**
	 * Repaints the carousel panel for tile index league, from 0 (bronze) to 4 (diamond). It first
	 * applies the locked look, then removes it when the player's cups reach that league's
	 * requirement. For example, 30 cups shows silver (25) unlocked but gold (50) locked with "+
	 * 50". Indices outside 0 to 4 leave the panel locked with its previous texts.
	 */
	private void load(int league) {
		int playerCups = Database.getCups();
		flag.setAlpha(0.3f);
		lock.setVisible(true);
		requiredCups.setX(240);
		rCup.setX(225);
		// BRONZE LEAGUE
		if (league == 0) {
			requiredCups.setText("+ "+ cups1);
			League_2.setText(texter(activity.getString(R.string.bronze)));
			desc.setText(texter(activity.getString(R.string.bronzeDesc)));
			prizeCount.setText(""+prize1);
			price.setText(""+price1);
			// Runs even for locked leagues, so the button colour reflects only the gem balance and
			// not the cup requirement.
			canJoin(price1);
			curCups = cups1;
			if (playerCups >= cups1) {
				requiredCups.setX(-240);
				rCup.setX(-225);
				flag.setAlpha(1f);
				lock.setVisible(false);
			}
		}
		// SILVER LEAGUE
		if (league == 1) {
			requiredCups.setText("+ "+cups2);
			League_2.setText(texter(activity.getString(R.string.silver)));
			desc.setText(texter(activity.getString(R.string.silverDesc)));
			prizeCount.setText(""+prize2);
			price.setText(""+price2);
			canJoin(price2);
			curCups = cups2;
			if (playerCups >= cups2) {
				requiredCups.setX(-240);
				rCup.setX(-225);
				flag.setAlpha(1f);
				lock.setVisible(false);
			}
		}
		// GOLD LEAGUE
		if (league == 2) {
			requiredCups.setText("+ "+cups3);
			League_2.setText(texter(activity.getString(R.string.gold)));
			desc.setText(texter(activity.getString(R.string.goldDesc)));
			prizeCount.setText(""+prize3);
			price.setText(""+price3);
			canJoin(price3);
			curCups = cups3;
			if (playerCups >= cups3) {
				requiredCups.setX(-240);
				rCup.setX(-225);
				flag.setAlpha(1f);
				lock.setVisible(false);
			}
		}
		// PLATINUM LEAGUE
		if (league == 3) {
			requiredCups.setText("+ "+cups4);
			League_2.setText(texter(activity.getString(R.string.platinum)));
			desc.setText(texter(activity.getString(R.string.platinumDesc)));
			prizeCount.setText(""+prize4);
			price.setText(""+price4);
			canJoin(price4);
			curCups = cups4;
			if (playerCups >= cups4) {
				requiredCups.setX(-240);
				rCup.setX(-225);
				flag.setAlpha(1f);
				lock.setVisible(false);
			}
		}
		// DIAMOND LEAGUE
		if (league == 4) {
			requiredCups.setText("+ "+cups5);
			League_2.setText(texter(activity.getString(R.string.diamond)));
			desc.setText(texter(activity.getString(R.string.diamondDesc)));
			prizeCount.setText(""+prize5);
			price.setText(""+price5);
			canJoin(price5);
			curCups = cups5;
			if (playerCups >= cups5) {
				requiredCups.setX(-240);
				rCup.setX(-225);
				flag.setAlpha(1f);
				lock.setVisible(false);
			}
		}
	}

	/**
	 * Shakes the gem counter when gems are below the fee and the cup counter when cups are below
	 * curCups, so both can play together. The confirmation opens only when cups are enough and
	 * gems cover the fee. For example, 8 gems against a fee of 10 with enough cups shakes only the
	 * gems and opens nothing.
	 */
	private void joinLeague(int LPrice) {
		int playerGems = Database.getGems();
		int playerCups = Database.getCups();

		// HINTS --
		if (playerGems < LPrice){
			// GEM
			gem.clearEntityModifiers();
			gem.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.1f, 1f, 1.3f), new ScaleModifier(
									0.1f, 1.3f, 1f)));
			gem.registerEntityModifier(new SequenceEntityModifier(
					new RotationModifier(0.1f, 0f, 30f),
					new RotationModifier(0.1f, 30f, 0f)));
			gems.clearEntityModifiers();
			gems.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.1f, 1f, 1.1f), new ScaleModifier(
							0.1f, 1.1f, 1f)));
			gems.registerEntityModifier(new SequenceEntityModifier(
							new RotationModifier(0.1f, 0f, -5f),
							new RotationModifier(0.1f, -5f, 0f)));
		}
		// The cup check is the first link of the if-else, so a league that is too high never
		// reaches the join prompt, whatever the gem balance.
		if (curCups > playerCups){
			// CUP
			cup.clearEntityModifiers();
			cup.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.1f, 1f, 1.3f), new ScaleModifier(
							0.1f, 1.3f, 1f)));
			cup.registerEntityModifier(new SequenceEntityModifier(
					new RotationModifier(0.1f, 0f, 30f),
					new RotationModifier(0.1f, 30f, 0f)));
			cups.clearEntityModifiers();
			cups.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.1f, 1f, 1.1f), new ScaleModifier(
							0.1f, 1.1f, 1f)));
			cups.registerEntityModifier(new SequenceEntityModifier(
					new RotationModifier(0.1f, 0f, -5f),
					new RotationModifier(0.1f, -5f, 0f)));
		}else if (playerGems > LPrice || playerGems == LPrice) {
			// ASK TO JOIN
			alertTYPE = 1;
			alert("on");
		}
	}
	
	/**
	 * Settles a joined league once the result is certain. Each league has a match total and a win
	 * threshold: 3 of 5, 7 of 10, 11 of 15, 15 of 20 and 18 of 25. It is a win when wins reach the
	 * threshold, and a loss when wins plus remaining matches fall short. For example, bronze with
	 * 1 win and 3 losses leaves 1 match, and a best case of 2 is below 3, so it is lost.
	 */
	private void analyzer(){
		// STATS
		if (GData.getStatus() == GData.STATUS_JOINED){
			int wins = GData.getWins();
			int lost = GData.getLost();
			int played = wins+lost;
			
			// BRONZE
			if (GData.getType() == GData.TYPE_BRONZE){
				int remained = 5 - played;
				int canWin = wins + remained;
				if (wins >= 3) {
					winOrLost("win");
				}
				if (canWin < 3){
					winOrLost("lost");
				}
			}
			
			// SILVER
			if (GData.getType() == GData.TYPE_SILVER){
				int remained = 10 - played;
				int canWin = wins + remained;
				if (wins >= 7) {
					winOrLost("win");
				}
				if (canWin < 7){
					winOrLost("lost");
				}
			}
			
			// GOLD
			if (GData.getType() == GData.TYPE_GOLD){
				int remained = 15 - played;
				int canWin = wins + remained;
				if (wins >= 11) {
					winOrLost("win");
				}
				if (canWin < 11){
					winOrLost("lost");
				}
			}
			
			// PLATINUM
			if (GData.getType() == GData.TYPE_CRYSTAL){
				int remained = 20 - played;
				int canWin = wins + remained;
				if (wins >= 15) {
					winOrLost("win");
				}
				if (canWin < 15){
					winOrLost("lost");
				}
			}
			
			// DIAMOND
			if (GData.getType() == GData.TYPE_DIAMOND){
				int remained = 25 - played;
				int canWin = wins + remained;
				if (wins >= 18) {
					winOrLost("win");
				}
				if (canWin < 18){
					winOrLost("lost");
				}
			}
		}
	}
	
	/**
	 * Stores WON or LOST in GData, saves, then requests the galaxy scene, the type this scene
	 * reports.
	 */
	private void winOrLost(String order) {
		if (order == "win"){
			GData.status(GData.STATUS_WON);
		}
		if (order == "lost"){
			GData.status(GData.STATUS_LOST);
		}
		saveToCloud();
		SceneManager.getInstance().galaxy();
	}

	/**
	 * Fills the history overlay from GData: the remaining count, the percentage-style texts, the
	 * card tiles for the two rows and the opponent names. The remaining count is the price, which
	 * is the match total, minus the matches played; bronze with 3 played shows 2.
	 */
	private void history() {
		remainingCount.setText(String.valueOf(Integer.valueOf(price.getText()
				.toString()) - (GData.getWins() + GData.getLost())));
		// ME
		me1_p.setText(GData.getString("me1_p"));
		me1_a.setCurrentTileIndex(GData.getInt("me1_a"));
		me1_b.setCurrentTileIndex(GData.getInt("me1_b"));
		me1_c.setCurrentTileIndex(GData.getInt("me1_c"));
		me1_d.setCurrentTileIndex(GData.getInt("me1_d"));
		me1_e.setCurrentTileIndex(GData.getInt("me1_e"));
		me2_p.setText(GData.getString("me2_p"));
		me2_a.setCurrentTileIndex(GData.getInt("me2_a"));
		me2_b.setCurrentTileIndex(GData.getInt("me2_b"));
		me2_c.setCurrentTileIndex(GData.getInt("me2_c"));
		me2_d.setCurrentTileIndex(GData.getInt("me2_d"));
		me2_e.setCurrentTileIndex(GData.getInt("me2_e"));

		// ENEMY
		enm1.setText(GData.getString("enm1_n"));
		enm1_p.setText(GData.getString("enm1_p"));
		enm1_a.setCurrentTileIndex(GData.getInt("enm1_a"));
		enm1_b.setCurrentTileIndex(GData.getInt("enm1_b"));
		enm1_c.setCurrentTileIndex(GData.getInt("enm1_c"));
		enm1_d.setCurrentTileIndex(GData.getInt("enm1_d"));
		enm1_e.setCurrentTileIndex(GData.getInt("enm1_e"));
		enm2.setText(GData.getString("enm2_n"));
		enm2_p.setText(GData.getString("enm2_p"));
		enm2_a.setCurrentTileIndex(GData.getInt("enm2_a"));
		enm2_b.setCurrentTileIndex(GData.getInt("enm2_b"));
		enm2_c.setCurrentTileIndex(GData.getInt("enm2_c"));
		enm2_d.setCurrentTileIndex(GData.getInt("enm2_d"));
		enm2_e.setCurrentTileIndex(GData.getInt("enm2_e"));

		// BATTLE DETAILS ALIGN
		int err = 0;
		if (GData.getInt("me1_a") == 0 && GData.getInt("me1_b") == 0
				&& GData.getInt("me1_c") == 0 && GData.getInt("me1_d") == 0
				&& GData.getInt("me1_e") == 0) {
			err++;
		}
		if (GData.getInt("me2_a") == 0 && GData.getInt("me2_b") == 0
				&& GData.getInt("me2_c") == 0 && GData.getInt("me2_d") == 0
				&& GData.getInt("me2_e") == 0) {
			err++;
		}

		// HIDE SECOND ROW
		if (err == 1) {
			line.setScale(0);
			me1_holder.setY(line.getY());
			enm1_holder.setY(line.getY());
			vs1.setY(line.getY());
			me2_holder.setScale(0);
			enm2_holder.setScale(0);
			vs2.setScale(0);
		}

		// NO INFOS TO SHOW
		if (err == 2) {
			line.setScale(0);
			me1_holder.setScale(0);
			enm1_holder.setScale(0);
			vs1.setScale(0);
			me2_holder.setScale(0);
			enm2_holder.setScale(0);
			vs2.setScale(0);
			lastBattles.setY(line.getY());
			lastBattles.setText(texter(activity.getString(R.string.noInfo)));
		}
	}

	/**
	 * Applies layout tweaks chosen by an integer string resource. Integer.parseInt throws
	 * NumberFormatException if that resource is not a plain integer. Value 1 enlarges the claim
	 * label on a won league; value 2 tightens line spacing and nudges several texts.
	 */
	private void textCorrections(){
		int key = Integer.parseInt(activity.getString(R.string.key));
		if(key == 1 && GData.getStatus() == GData.STATUS_WON){
			nextMatch.setScale(1f);
		}
		if(key == 2){
			history.setLeading(-10);
			nextMatch.setScale(0.75f);
			nextMatch.setLeading(-12);
			battleCount.setLeading(-25);
			battleCount_SHADOW.setLeading(-25);
			battleCount_SHADOW.setY(504);
			alert_desc.setLeading(-10);
			League_2.setY(17);
		}
	}
	
	/**
	 * Plays the opening animations. The lower bar slides from y 280 to 400 only when Database's
	 * NAV flag is set, and the flag is cleared so later opens place the bar directly at 400. The
	 * title bar, arrows, description, prize, buttons and league tab animate on every build over
	 * 0.2 s.
	 */
	private void animate(){
		if(Database.isNAV() == false){
			lowerBarHUD.setY(400);
		}	
		if(Database.isNAV() == true){
			lowerBarHUD.registerEntityModifier(new MoveYModifier(0.2f, 280f, 400f));
			Database.setNAV(false);
		}
		// This four-value ScaleModifier keeps X at 1 and grows Y from 0 to 1, undoing the zero
		// height set in createScene.
		LeagueBar.registerEntityModifier(new ScaleModifier(0.2f, 1f, 1f, 0f, 1f));
		LeagueBar.registerEntityModifier(new AlphaModifier(0.2f, 0.3f, 1f));
		rightSELECT.registerEntityModifier(new MoveXModifier(0.2f, 0f, 20f));
		leftSELECT.registerEntityModifier(new MoveXModifier(0.2f, 40f, 20f));
		desc.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
		prize.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
		prizeCoin.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
		prizeCount.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
		btn.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
		historyBlock.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 0.9f));
		nextBlock.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 0.9f));
		leagueTAB.registerEntityModifier(new MoveYModifier(0.2f, 34f, 50f));
		leagueTAB.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 1f));
	}
}
