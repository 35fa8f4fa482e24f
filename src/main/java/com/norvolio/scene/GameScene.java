package com.norvolio.scene;
import android.graphics.Color;
import android.opengl.GLES20;
import android.os.CountDownTimer;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Enemy;
import com.norvolio.entity.Ship;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;
import org.andengine.entity.modifier.LoopEntityModifier;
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

public class GameScene extends BaseScene {
	public static int A2_dead, B2_dead, C2_dead, D2_dead, E2_dead;
	public static Sprite A_level, A_radar, B_level, B_radar, C_level, C_radar;
	public static Sprite D_level, D_radar, E_level, E_radar;
	private static Sprite MsgARROW_away, MsgARROW_home, MsgBAR_away, MsgBAR_home;
	public static Sprite allowed2, away, btn;
	public static Text coinBonus;
	public static Enemy enemy;
	public static Sprite giftBlock;
	private static Sprite hand;
	private static AnimatedSprite handCard;
	public static Sprite home;
	private static Sprite howHUD;
	public static int isEND, isSound;
	public static Sprite level_away, level_home, mini_away, mini_home;
	private static Text msg_away, msg_home;
	public static CountDownTimer reClicked, reTouched;
	private static Sprite selector;
	private static AnimatedSprite show_msg_away, show_msg_home;
	public static Sprite stars;
	public static AnimatedSprite thunder_away;
	private Ship A;
	private Sprite A_level_bg;
	private Ship B;
	private Sprite B_level_bg;
	private Ship C;
	private Sprite C_level_bg;
	private Ship D;
	private Sprite D_level_bg;
	private Ship E;
	private Sprite E_level_bg;
	private Sprite allowed, away_phyzix;
	private Text battleStatus;
	private Sprite bg, bg2, burst;
	private AnimatedSprite card1, card2, card3, card4, card5;
	private AnimatedSprite coin, coinAD;
	private Text coinBonusAD;
	private AnimatedSprite cup;
	private Text cupBonus;
	private int cupRefund;
	private Sprite deck, far_planet, far_planet2, far_planet3;
	private Text hitpopints, hitpopintsEnemy;
	private Sprite home_phyzix;
	private int isFlag;
	private Text isMsgs;
	private Sprite level_bg_away, level_bg_home, line;
	private AnimatedSprite msg_btn;
	private Text name, nameEnemy, name_away;
	private Sprite name_bar_away, name_bar_home;
	private Text name_home, ok, percent, percentEnemy, percent_away, percent_home;
	private Text player1, player2;
	private Sprite ribbon, rocket_field, scoreHUD, spell_area, square, stars2;
	private AnimatedSprite thunder_home;
	private Text time, timeLeft, timeStatus, timeStatusShadow;
	private Sprite time_bar;
	private Text vs, watchVid;
	private Chat chat = new Chat();

	@Override
	public void createScene() {
		isFlag = 0;
		isSound = 1;
		cupRefund = 0;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Re-enables the card and chat touch areas shortly after a child scene closes
				reTouched = new CountDownTimer(350, 350) {

					@Override
					public void onTick(long l) {
					}

					@Override
					public void onFinish() {
						// Card and chat areas are registered again here because opening a child
						// scene goes through notClicked first; registering an area twice would
						// make it receive each touch twice.
						registerTouchArea(card1);
						registerTouchArea(card2);
						registerTouchArea(card3);
						registerTouchArea(card4);
						registerTouchArea(card5);
						registerTouchArea(msg_btn);

					}
				};
				// A one-millisecond timer defers closing the child scene to the UI thread's next
				// turn, then starts reTouched so the cards stay untouchable for another 350 ms.
				reClicked = new CountDownTimer(1, 1) {

					@Override
					public void onTick(long l) {
					}

					@Override
					public void onFinish() {
						clearChildScene();
						isFlag = 0;
						reTouched.start();

					}
				};
			}
		});

		bg = new Sprite(240, 400, res.bg, vbom);
		attachChild(bg);

		far_planet = new Sprite(447, 581, res.far_planet, vbom);
		attachChild(far_planet);

		far_planet2 = new Sprite(29, 592, res.far_planet, vbom);
		attachChild(far_planet2);
		far_planet2.setScale(.4f);
		far_planet2.setRotation(-90);

		far_planet3 = new Sprite(453, 249, res.far_planet, vbom);
		attachChild(far_planet3);
		far_planet3.setScale(.4f);

		stars = new Sprite(240, 400, res.stars, vbom);
		attachChild(stars);
		stars.setScale(1.5f);

		stars2 = new Sprite(207.5f, -356, res.stars, vbom);
		stars.attachChild(stars2);

		// The stars layer scrolls from y 1110 down to 400 and then jumps back; stars2 sits above
		// it as a child, so the seam stays covered during the loop.
		stars.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(15, 1110, 400)));

		allowed = new Sprite(240, 111, res.allowed, vbom);
		attachChild(allowed);
		allowed.setScale(0);
		allowed.setHeight(200);
		allowed.setAnchorCenterY(0);

		allowed2 = new Sprite(240, 743, res.allowed, vbom);
		attachChild(allowed2);
		allowed2.setHeight(200);
		allowed2.setAnchorCenterY(1);
		allowed2.setColor(0);

		thunder_home = new AnimatedSprite(240, -200, res.thunder, vbom);
		attachChild(thunder_home);
		thunder_home.setAnchorCenter(0.5f, 0);
		thunder_home.animate(33);
		thunder_home.setColor(Color.rgb(45, 238, 243));
		thunder_home.setAlpha(.7f);
		// Each loop shows the bolt at full scale for 0.2 s, then collapses it to zero over 0.8 s,
		// so it flickers once per second.
		thunder_home.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(.2f, 1, 1), new ScaleModifier(.8f, 0, 0))));

		home = new Sprite(240, 183, res.home, vbom);
		attachChild(home);
		home.registerEntityModifier(new LoopEntityModifier(new RotationModifier(40, 0, 360)));
		home.setScale(.8f);

		// This invisible square, with its colour set to 0, marks an 80x80 hit zone over the home
		// planet; the rotating planet sprite cannot serve because its bounds turn with it.
		home_phyzix = new Sprite(240, 183, res.card_bar, vbom);
		attachChild(home_phyzix);
		home_phyzix.setSize(80, 80);
		home_phyzix.setColor(0);

		mini_home = new Sprite(240, 183, res.mini_planets, vbom);
		attachChild(mini_home);
		mini_home.setColor(Color.rgb(45, 238, 243));
		mini_home.registerEntityModifier(new LoopEntityModifier(new RotationModifier(30, 360, 0)));
		mini_home.setScale(.8f);

		name_bar_home = new Sprite(-100, 161, res.name_bar, vbom);
		name_bar_home.setZIndex(6);
		attachChild(name_bar_home);

		// The translated label is concatenated three times only so the text buffer can hold a long
		// player name set later by setNames.
		name_home = new Text(17, 34, res.size14, texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)), vbom);
		name_bar_home.attachChild(name_home);
		name_home.setAnchorCenterX(0);

		level_bg_home = new Sprite(17, 16, res.level_bg, vbom);
		name_bar_home.attachChild(level_bg_home);
		level_bg_home.setAnchorCenterX(0);

		level_home = new Sprite(2, 5, res.level, vbom);
		level_bg_home.attachChild(level_home);
		level_home.setAnchorCenterX(0);

		// Text objects are sized to their first string, so this long placeholder reserves room for
		// the largest percentage shown later.
		percent_home = new Text(83, 16, res.size12, "2500000000%", vbom);
		name_bar_home.attachChild(percent_home);
		percent_home.setAnchorCenterX(0);

		thunder_away = new AnimatedSprite(240, 1000, res.thunder, vbom);
		attachChild(thunder_away);
		thunder_away.setAnchorCenter(0.5f, 0);
		thunder_away.animate(33);
		thunder_away.setColor(Color.rgb(253, 214, 164));
		thunder_away.setAlpha(.7f);
		thunder_away.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(.2f, 1, 1), new ScaleModifier(.8f, 0, 0))));

		away = new Sprite(240, 670, res.away, vbom);
		attachChild(away);
		away.registerEntityModifier(new LoopEntityModifier(new RotationModifier(40, 360, 0)));
		away.setScale(.8f);

		// This is the same invisible hit zone for the away planet, two pixels lower than the
		// planet sprite itself.
		away_phyzix = new Sprite(240, 668, res.card_bar, vbom);
		attachChild(away_phyzix);
		away_phyzix.setSize(80, 80);
		away_phyzix.setColor(0);

		mini_away = new Sprite(240, 668, res.mini_planets, vbom);
		attachChild(mini_away);
		mini_away.setColor(Color.rgb(253, 214, 164));
		mini_away.registerEntityModifier(new LoopEntityModifier(new RotationModifier(30, 0, 360)));
		mini_away.setScale(.8f);

		name_bar_away = new Sprite(-100, 690, res.name_bar, vbom);
		name_bar_away.setZIndex(6);


		attachChild(name_bar_away);
		name_away = new Text(17, 34, res.size14, texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)), vbom);
		name_bar_away.attachChild(name_away);
		name_away.setAnchorCenterX(0);

		level_bg_away = new Sprite(17, 16, res.level_bg, vbom);
		name_bar_away.attachChild(level_bg_away);
		level_bg_away.setAnchorCenterX(0);

		level_away = new Sprite(2, 5, res.level, vbom);
		level_bg_away.attachChild(level_away);
		level_away.setAnchorCenterX(0);

		percent_away = new Text(83, 16, res.size12, "250000000%", vbom);
		name_bar_away.attachChild(percent_away);
		percent_away.setAnchorCenterX(0);

		time_bar = new Sprite(550, 690, res.round_bar, vbom);
		time_bar.setZIndex(6);

		attachChild(time_bar);

		timeLeft = new Text(36, 30, res.size12, texter(activity.getString(R.string.time_left)), vbom);
		time_bar.attachChild(timeLeft);
		timeLeft.setScale(.8f);

		// The long initial string reserves glyph capacity; the visible value is immediately reset
		// to "3:00" below.
		time = new Text(36, 13, res.size20, "3:000000000000", vbom);
		time_bar.attachChild(time);
		time.setScale(.9f);
		time.setText("3:00");


		deck = new Sprite(240, -60, res.card_bar, vbom);
		deck.setZIndex(6);
		deck.setWidth(500);
		attachChild(deck);


		// Each card passes its deck slot X (94, 172, 250, 328, 406, spaced 78 apart) so
		// dragAndDrop can return the card there; these must match the positions reset in the scene
		// touch listener.
		card1 = new AnimatedSprite(94, 55, res.cards, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				dragAndDrop(this, A_radar, A, pSceneTouchEvent, 94, 1, 1, A_level, A_level_bg);

				return true;
			}
		};
		deck.attachChild(card1);
		card1.setScale(0);
		// The tile index comes from the stored deck slot, so the five cards show whatever the
		// player saved as deck1 to deck5.
		card1.setCurrentTileIndex(CardsData.getDeck("deck1"));
		registerTouchArea(card1);

		card2 = new AnimatedSprite(172, 55, res.cards, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				dragAndDrop(this, B_radar, B, pSceneTouchEvent, 172, 2, 2, B_level, B_level_bg);

				return true;
			}
		};
		deck.attachChild(card2);
		card2.setScale(0);
		card2.setCurrentTileIndex(CardsData.getDeck("deck2"));
		registerTouchArea(card2);

		card3 = new AnimatedSprite(250, 55, res.cards, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				dragAndDrop(this, C_radar, C, pSceneTouchEvent, 250, 3, 3, C_level, C_level_bg);

				return true;
			}

		};
		deck.attachChild(card3);
		card3.setScale(0);
		card3.setCurrentTileIndex(CardsData.getDeck("deck3"));
		registerTouchArea(card3);

		card4 = new AnimatedSprite(328, 55, res.cards, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				dragAndDrop(this, D_radar, D, pSceneTouchEvent, 328, 4, 4, D_level, D_level_bg);

				return true;
			}
		};
		deck.attachChild(card4);
		card4.setScale(0);
		card4.setCurrentTileIndex(CardsData.getDeck("deck4"));
		registerTouchArea(card4);


		card5 = new AnimatedSprite(406, 55, res.cards, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				dragAndDrop(this, E_radar, E, pSceneTouchEvent, 406, 5, 5, E_level, E_level_bg);

				return true;
			}
		};
		deck.attachChild(card5);
		card5.setScale(0);
		card5.setCurrentTileIndex(CardsData.getDeck("deck5"));
		registerTouchArea(card5);

		msg_btn = new AnimatedSprite(452, 161, res.msgs, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.8f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);

					notClicked();
					setChildScene(chat);
					chat.keyboard("on");
					chat.addLetter("", 55);

					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.8f);
				}
				return true;
			}
		};
		attachChild(msg_btn);
		msg_btn.setScale(0);
		registerTouchArea(msg_btn);

		// When messages are disabled the chat button stays attached but is hidden and cannot be
		// touched.
		if (!Database.isMsgs()) {
			msg_btn.setVisible(false);
			unregisterTouchArea(msg_btn);

		}

		show_msg_home = new AnimatedSprite(239, 183, res.emoji, vbom);
		attachChild(show_msg_home);
		show_msg_home.setScale(0);
		show_msg_home.setAlpha(0.0f);
		show_msg_home.setZIndex(10);

		show_msg_away = new AnimatedSprite(239, 668, res.emoji, vbom);
		attachChild(show_msg_away);
		show_msg_away.setScale(0);
		show_msg_away.setAlpha(0.0f);
		show_msg_away.setZIndex(10);

		MsgBAR_home = new Sprite(462, 250, res.block, vbom);
		attachChild(MsgBAR_home);
		MsgBAR_home.setAnchorCenterX(1);
		MsgBAR_home.setColor(Color.rgb(60, 180, 200));
		MsgBAR_home.setSize(100, 30);
		MsgBAR_home.setZIndex(10);
		// The message bubbles start off screen, at x 990 and x -500, and are slid in later.
		MsgBAR_home.setX(990);

		MsgARROW_home = new Sprite(18, -8, res.arrow, vbom);
		MsgBAR_home.attachChild(MsgARROW_home);
		MsgARROW_home.setRotation(-90);
		MsgARROW_home.setColor(Color.rgb(60, 180, 200));

		msg_home = new Text(8, 15, res.size14, "00000000000000000000000000000000000000", vbom);
		msg_home.setAnchorCenterX(0);
		MsgBAR_home.attachChild(msg_home);


		MsgBAR_away = new Sprite(20, 600, res.block, vbom);
		attachChild(MsgBAR_away);
		MsgBAR_away.setAnchorCenterX(0);
		MsgBAR_away.setColor(Color.rgb(180, 140, 90));
		MsgBAR_away.setSize(100, 30);
		MsgBAR_away.setZIndex(10);
		MsgBAR_away.setX(-500);

		MsgARROW_away = new Sprite(18, 38, res.arrow, vbom);
		MsgBAR_away.attachChild(MsgARROW_away);
		MsgARROW_away.setRotation(90);
		MsgARROW_away.setColor(Color.rgb(180, 140, 90));

		msg_away = new Text(8, 15, res.size14, "00000000000000000000000000000000000000", vbom);
		msg_away.setAnchorCenterX(0);
		MsgBAR_away.attachChild(msg_away);

		// This full-screen black overlay starts left of the screen, fully transparent, and sits on
		// z 12, above the gameplay and below the tutorial hand and selector.
		howHUD = new Sprite(-240, 400, res.bgm, vbom);
		howHUD.setSize(480, 800);
		attachChild(howHUD);
		howHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		howHUD.setColor(Color.rgb(0, 0, 0));
		howHUD.setAlpha(0);
		howHUD.setZIndex(12);


		selector = new Sprite(240, 336, res.selector, vbom);
		attachChild(selector);
		selector.setZIndex(16);
		selector.setVisible(false);


		handCard = new AnimatedSprite(5, 94, res.cards, vbom);
		// Tile 22 is the card face used by the tutorial hand animation.
		handCard.setCurrentTileIndex(22);
		attachChild(handCard);
		handCard.setScale(0.7f);
		handCard.setVisible(false);
		handCard.setAlpha(0.0f);
		handCard.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		handCard.setZIndex(15);

		hand = new Sprite(322, 227, res.hand, vbom);
		attachChild(hand);
		hand.setZIndex(16);
		hand.setVisible(false);
		hand.setAnchorCenter(1, 0);
		hand.setAlpha(0.0f);
		hand.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		/////////// SCORE HUD///////////////
		scoreHUD = new Sprite(-240, 400, res.bg, vbom);
		attachChild(scoreHUD);
		scoreHUD.setColor(0);
		scoreHUD.setZIndex(6);

		burst = new Sprite(240, 426, res.burst, vbom);
		scoreHUD.attachChild(burst);
		burst.setScale(0);
		burst.registerEntityModifier(new LoopEntityModifier(new RotationModifier(15, 0, 360)));

		square = new Sprite(240, 426, res.square, vbom);
		scoreHUD.attachChild(square);
		square.setScale(0);

		ribbon = new Sprite(160, 236, res.ribbon, vbom);
		square.attachChild(ribbon);
		ribbon.setScale(0);

		battleStatus = new Text(197, 65, res.size52, texter(activity.getString(R.string.victory)) + texter(activity.getString(R.string.defeat)) + texter(activity.getString(R.string.draw)), vbom);
		ribbon.attachChild(battleStatus);
		battleStatus.setScale(0);

		vs = new Text(158, 139, res.size14, texter(activity.getString(R.string.vs)), vbom);
		vs.setColor(Color.rgb(85, 132, 212));
		square.attachChild(vs);
		vs.setScale(0);

		name = new Text(81, 161, res.size14, texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)), vbom);
		name.setColor(Color.rgb(37, 157, 178));
		square.attachChild(name);
		name.setScale(0);

		hitpopints = new Text(81, 143, res.size12, texter(activity.getString(R.string.yourHitpoints)), vbom);
		hitpopints.setColor(Color.rgb(105, 242, 240));
		square.attachChild(hitpopints);
		hitpopints.setScale(0);

		percent = new Text(81, 107, res.size40, "%10000", vbom);
		percent.setColor(Color.rgb(105, 242, 240));
		square.attachChild(percent);
		percent.setScale(0);

		nameEnemy = new Text(234, 161, res.size14, activity.getString(R.string.yourHitpoints) + texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)), vbom);
		nameEnemy.setColor(Color.rgb(177, 139, 90));
		square.attachChild(nameEnemy);
		nameEnemy.setScale(0);

		hitpopintsEnemy = new Text(234, 143, res.size12, texter(activity.getString(R.string.enemyHitpoints)), vbom);
		hitpopintsEnemy.setColor(Color.rgb(253, 214, 164));
		square.attachChild(hitpopintsEnemy);
		hitpopintsEnemy.setScale(0);

		percentEnemy = new Text(234, 107, res.size40, "%10000", vbom);
		percentEnemy.setColor(Color.rgb(253, 214, 164));
		square.attachChild(percentEnemy);
		percentEnemy.setScale(0);

		line = new Sprite(165, 70, res.line_m, vbom);
		square.attachChild(line);
		line.setScale(0);
		line.setSize(180, 3);

		cup = new AnimatedSprite(88, 37, res.items, vbom);
		square.attachChild(cup);
		cup.setScale(0);

		cupBonus = new Text(105, 39, res.size18, "+15", vbom);
		square.attachChild(cupBonus);
		cupBonus.setColor(Color.rgb(85, 132, 212));
		cupBonus.setAnchorCenterX(0);
		cupBonus.setScale(0);
		// The cup reward starts at +0; cupRefund is reset to 0 in createScene.
		cupBonus.setText("+0");

		coin = new AnimatedSprite(205, 37, res.items, vbom);
		square.attachChild(coin);
		coin.setCurrentTileIndex(2);
		coin.setScale(0);

		coinBonus = new Text(223, 39, res.size18, "+155555555555", vbom);
		square.attachChild(coinBonus);
		coinBonus.setColor(Color.rgb(85, 132, 212));
		coinBonus.setAnchorCenterX(0);
		coinBonus.setScale(0);
		coinBonus.setText("+0");

		btn = new Sprite(240, -50, res.block, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					// The OK button returns to the galaxy screen or to the menu depending on
					// GData.isControl(), and disposes this scene in either case.
					if (GData.isControl()) {
						SceneManager.getInstance().galaxy();
						SceneManager.getInstance().disposeGameScene();
					}
					if (GData.isControl() == false) {
						SceneManager.getInstance().menu();
						SceneManager.getInstance().disposeGameScene();
					}
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}
				return true;
			}
		};
		scoreHUD.attachChild(btn);
		btn.setSize(130, 58);
		registerTouchArea(btn);

		ok = new Text(65, 32, res.size20, texter(activity.getString(R.string.ok)), vbom);
		btn.attachChild(ok);
		ok.setColor(Color.rgb(54, 86, 140));

		giftBlock = new Sprite(142, -50, res.block, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					// The ad is started on the UI thread. The gift button is unregistered there as
					// well, so the reward cannot be asked for twice.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							playVidAd();
							unregisterTouchArea(giftBlock);
						}
					});

					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}
				return true;
			}
		};
		scoreHUD.attachChild(giftBlock);
		registerTouchArea(giftBlock);
		giftBlock.setSize(130, 58);

		coinAD = new AnimatedSprite(82, 30, res.items, vbom);
		giftBlock.attachChild(coinAD);
		coinAD.setCurrentTileIndex(2);

		coinBonusAD = new Text(98, 32, res.size18, "+155555555555", vbom);
		giftBlock.attachChild(coinBonusAD);
		coinBonusAD.setColor(Color.rgb(85, 132, 212));
		coinBonusAD.setAnchorCenterX(0);
		coinBonusAD.setText("+5");

		watchVid = new Text(35, 32, res.size14, texter(activity.getString(R.string.watch)), new TextOptions(HorizontalAlign.CENTER), vbom);
		giftBlock.attachChild(watchVid);
		watchVid.setColor(Color.rgb(85, 132, 212));

		Neeeeded();
		shipping();
		cardStuff();
		spellStuff();

		// A drag on the empty scene resets buttons and puts every card back into the deck
		setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionMove()) {
					btn.setScale(1.0f);
					card1.clearEntityModifiers();
					card2.clearEntityModifiers();
					card3.clearEntityModifiers();
					card4.clearEntityModifiers();
					card5.clearEntityModifiers();
					giftBlock.setScale(1.0f);

					card1.setScale(0.7f);
					card2.setScale(0.7f);
					card3.setScale(0.7f);
					card4.setScale(0.7f);
					card5.setScale(0.7f);

					// These slot positions must stay equal to the X values the cards pass to
					// dragAndDrop.
					card1.setPosition(94, 55);
					card2.setPosition(172, 55);
					card3.setPosition(250, 55);
					card4.setPosition(328, 55);
					card5.setPosition(406, 55);
					allowed.setScale(0);
					spell_area.setScale(0);
					// At x 780 the rocket field is off screen to the right, which hides it.
					rocket_field.setX(780);

				}


				return false;
			}
		});
		// Binding on action down keeps the following move and up events on the card that was first
		// pressed, so a drag does not jump to the scene listener or to another card.
		setTouchAreaBindingOnActionDownEnabled(true);

		// The shadow and the main status text share one position; the shadow is drawn first and is
		// 40% black.
		timeStatusShadow = new Text(240, 427, res.size52, "00000000000000000000000000000000000", vbom);
		timeStatusShadow.setScale(0);
		attachChild(timeStatusShadow);
		timeStatusShadow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		timeStatusShadow.setColor(Color.rgb(0, 0, 0));
		timeStatusShadow.setAlpha(0.4f);

		timeStatus = new Text(240, 427, res.size52, "00000000000000000000000000000000000", vbom);
		timeStatus.setText(texter(activity.getString(R.string.vs)));
		timeStatus.setScale(0);
		attachChild(timeStatus);

		player1 = new Text(-240, 320, res.size52, "000000000000000000000000000", vbom);
		attachChild(player1);
		player1.setX(-240);

		player2 = new Text(720, 533, res.size52, "000000000000000000000000000", vbom);
		attachChild(player2);
		player2.setX(720);


		///////// CLOSING STUFF////////////
		bg2 = new Sprite(240, 400, res.bg, vbom);

		attachChild(bg2);
		bg2.setZIndex(5);
		bg2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		bg2.setAlpha(0);

		// sortChildren must run after all z-indexes are set, because attachChild alone does not
		// reorder children.
		sortChildren();

		setNames();
		textCorrections();

	}

	@Override
	public void disposeScene() {
	}

	@Override
	public void onBackKeyPressed() {

		// The back key leaves to the menu only when the battle has ended and the OK button has
		// reached y 114, which means the score panel is fully shown; otherwise it goes to the
		// chat.
		if (isEND == 1 && btn.getY() == 114) {

			SceneManager.getInstance().menu();

		}
		chat.onBackKeyPressed();

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onPause() {
		// isSound drops to 0 while paused so sounds stay silent until onResume sets it back to 1.
		isSound = 0;

		boolean m = Database.isMusic();
		if (m) {
			ResourcesManager.getInstance().music.pause();
		}
		// When the app is paused mid-battle and the leave flag is set, the leave countdown starts
		// and the flag is cleared so this runs once; each of the opponent's cards still alive
		// (flag 0) is passed to enemy.waitUntil.
		if (Database.isWant() && isEND == 0) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameActivity.leave.start();

				}
			});

			Database.setWant(false);
			if (A2_dead == 0) {
				enemy.waitUntil(CardsData.getDeck("deck1e"));
			}
			if (B2_dead == 0) {
				enemy.waitUntil(CardsData.getDeck("deck2e"));
			}
			if (C2_dead == 0) {
				enemy.waitUntil(CardsData.getDeck("deck3e"));
			}
			if (D2_dead == 0) {
				enemy.waitUntil(CardsData.getDeck("deck4e"));
			}
			if (E2_dead == 0) {
				enemy.waitUntil(CardsData.getDeck("deck5e"));
			}


		}

	}

	@Override
	public void onResume() {

		isSound = 1;
		boolean m = Database.isMusic();
		if (m) {
			ResourcesManager.getInstance().music.play();
		}

	}

}
