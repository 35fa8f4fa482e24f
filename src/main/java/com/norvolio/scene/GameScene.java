/*
 * Runs one card battle between the player's five deck slots (ships A to E, or spells) and the
 * enemy's five (A2 to E2), each side defending a planet whose health is a bar width read as a
 * percent of 56 px. createScene builds every sprite; when canBegin becomes 1, onManagedUpdate
 * calls intro, which after 2.1 s calls begin and then firstRoll to start the one-second clock.
 * Each frame onManagedUpdate aims ships and cannons, tests hit-box overlaps, applies damage and
 * checks for the end. endGame, finish, inScore and winOrLoseAndPrize then close the match and pay
 * out. Move, dead, tutorial and end state sit in public static fields.
 */
package com.norvolio.scene;
import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLES20;
import android.os.CountDownTimer;
import com.norvolio.base.BaseScene;
import com.norvolio.entity.Enemy;
import com.norvolio.entity.Ship;
import com.norvolio.entity.Spell;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;
import javax.microedition.khronos.opengles.GL10;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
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


public class GameScene extends BaseScene {
	/**
	 * Enemy slot flags read by onManagedUpdate: 1 means the ship in that slot is on the field and
	 * can take damage, 0 means it is not. setDead sets them, isDead puts one back to 0 when the
	 * ship's health bar has no width left, and onPause looks for 0 before calling enemy.waitUntil.
	 */
	public static int A2_dead, B2_dead, C2_dead, D2_dead, E2_dead;
	/**
	 * Player ship health bars and radars. A radar is the moving sprite of a ship on the field, and
	 * every targeting, thunder and level-bar step reads its position or overlaps; a bar's width is
	 * the ship's health, and isDead fires once it is 0 or less.
	 */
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
	/**
	 * isEND is 0 during play and 1 from endGame on, and several methods stop reacting once it is
	 * 1. isSound is 1 after createScene and onResume and 0 after onPause.
	 */
	public static int isEND, isSound;
	public static Sprite level_away, level_home, mini_away, mini_home;
	private static Text msg_away, msg_home;
	/**
	 * Both timers are built in createScene on the UI thread; reClicked closes the chat child scene
	 * and chains into reTouched, which gives the cards and chat button back their touch areas.
	 */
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
	/**
	 * Cups taken at intro (0, 1 or 2) so that a win can give them back in winOrLoseAndPrize.
	 */
	private int cupRefund;
	private Sprite deck, far_planet, far_planet2, far_planet3;
	private Text hitpopints, hitpopintsEnemy;
	private Sprite home_phyzix;
	/**
	 * 1 while the chat child scene is open: notClicked sets it, reClicked clears it, and finish
	 * closes the chat only when it is still 1.
	 */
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
	/**
	 * Child scene shown over the battle by the message button; back presses go to it unless the
	 * match is over and the OK button is in place.
	 */
	private Chat chat = new Chat();

	/**
	 * Builds the whole battle screen in draw order, then resets match state, creates both fleets,
	 * card timers and spell sprites, and finally sorts by z-index and fills in the names. Touch
	 * areas for the five cards, the chat button and the OK and gift buttons are registered here;
	 * notClicked, reTouched and the tutorial steps take them away and give them back later.
	 */
	@Override
	public void createScene() {
		isFlag = 0;
		isSound = 1;
		cupRefund = 0;

		// Android's CountDownTimer posts its callbacks through a Handler of the thread that
		// creates it, which needs a Looper, so both timers are created on the UI thread.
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
						// The timer finishes on the UI thread; registering the touch areas is
						// handed to the engine's update thread, where the engine also works
						// through the scene's touch areas.
						engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								// Undoes notClicked, which took these six areas away when the chat
								// opened.
								registerTouchArea(card1);
								registerTouchArea(card2);
								registerTouchArea(card3);
								registerTouchArea(card4);
								registerTouchArea(card5);
								registerTouchArea(msg_btn);
							}
						});

					}
				};
				// A one-millisecond timer defers closing the child scene to the engine's next frame,
				// then starts reTouched so the cards stay untouchable for another 350 ms.
				reClicked = new CountDownTimer(1, 1) {

					@Override
					public void onTick(long l) {
					}

					@Override
					public void onFinish() {
						engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								// Closes the chat scene, marks it closed for finish, and starts
								// the 350 ms wait before the cards can be touched again.
								clearChildScene();
								isFlag = 0;
								reTouched.start();
							}
						});

					}
				};
			}
		});

		// Attached first so it is drawn under everything else that shares its z-index.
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
		// stars2 is a child of stars, so it scales and scrolls with it; its position is in stars'
		// local space.
		stars.attachChild(stars2);

		// Loops forever: over 15 s stars moves from y 1110 down to 400, then snaps back to 1110.
		stars.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(15, 1110, 400)));

		// Drop zone above the player's planet, hidden with scale 0 until a card is dragged above
		// the threshold in dragAndDrop. With its bottom anchor at y 111 it grows upward;
		// onManagedUpdate sets its height to 300 minus the enemy's health percent.
		allowed = new Sprite(240, 111, res.allowed, vbom);
		attachChild(allowed);
		allowed.setScale(0);
		allowed.setHeight(200);
		allowed.setAnchorCenterY(0);

		// Mirror of allowed hanging down from y 743 with a top anchor; it is fully transparent and
		// its height follows the player's own health percent.
		allowed2 = new Sprite(240, 743, res.allowed, vbom);
		attachChild(allowed2);
		allowed2.setHeight(200);
		allowed2.setAnchorCenterY(1);
		allowed2.setColor(Color.TRANSPARENT);

		// Beam from the player's planet toward an enemy radar touching it; it waits at y -200, off
		// screen, until thunder moves it, and onManagedUpdate sends it back when no enemy radar
		// touches the home hit box.
		thunder_home = new AnimatedSprite(240, -200, res.thunder, vbom);
		attachChild(thunder_home);
		thunder_home.setAnchorCenter(0.5f, 0);
		thunder_home.animate(33);
		thunder_home.setColor(Color.rgb(45, 238, 243));
		thunder_home.setAlpha(.7f);
		// Each loop holds scale 1 for 0.2 s and then scale 0 for 0.8 s, so the beam flashes once a
		// second.
		thunder_home.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(.2f, 1, 1), new ScaleModifier(.8f, 0, 0))));

		home = new Sprite(240, 183, res.home, vbom);
		attachChild(home);
		home.registerEntityModifier(new LoopEntityModifier(new RotationModifier(40, 0, 360)));
		home.setScale(.8f);

		// Invisible 80 x 80 hit box over the home planet. Enemy bullets, spells and radars are
		// tested against it for planet damage and thunder, and endGame moves it off screen so
		// nothing more can hit the planet.
		home_phyzix = new Sprite(240, 183, res.card_bar, vbom);
		attachChild(home_phyzix);
		home_phyzix.setSize(80, 80);
		home_phyzix.setColor(Color.TRANSPARENT);

		mini_home = new Sprite(240, 183, res.mini_planets, vbom);
		attachChild(mini_home);
		mini_home.setColor(Color.rgb(45, 238, 243));
		mini_home.registerEntityModifier(new LoopEntityModifier(new RotationModifier(30, 360, 0)));
		mini_home.setScale(.8f);

		name_bar_home = new Sprite(-100, 161, res.name_bar, vbom);
		name_bar_home.setZIndex(6);
		attachChild(name_bar_home);

		// In AndEngine a Text keeps room only for as many characters as its first string, so a
		// long initial text is built to reserve space for the name setNames writes later.
		name_home = new Text(17, 34, res.size14, texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)) + texter(activity.getString(R.string.yourHitpoints)), vbom);
		name_bar_home.attachChild(name_home);
		name_home.setAnchorCenterX(0);

		level_bg_home = new Sprite(17, 16, res.level_bg, vbom);
		name_bar_home.attachChild(level_bg_home);
		level_bg_home.setAnchorCenterX(0);

		// Home planet health bar: its width divided by 56 and times 100 is the percent shown
		// beside it and used to end the match.
		level_home = new Sprite(2, 5, res.level, vbom);
		level_bg_home.attachChild(level_home);
		level_home.setAnchorCenterX(0);

		// Placeholder only, reserving characters for the percent that onManagedUpdate writes every
		// frame.
		percent_home = new Text(83, 16, res.size12, "2500000000%", vbom);
		name_bar_home.attachChild(percent_home);
		percent_home.setAnchorCenterX(0);

		// Enemy-side beam, parked at y 1000 off screen while idle.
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

		// Invisible hit box over the enemy planet, two pixels lower than the away sprite; the
		// player's bullets, spells and thunder are tested against it.
		away_phyzix = new Sprite(240, 668, res.card_bar, vbom);
		attachChild(away_phyzix);
		away_phyzix.setSize(80, 80);
		away_phyzix.setColor(Color.TRANSPARENT);

		mini_away = new Sprite(240, 668, res.mini_planets, vbom);
		attachChild(mini_away);
		mini_away.setColor(Color.rgb(253, 214, 164));
		mini_away.registerEntityModifier(new LoopEntityModifier(new RotationModifier(30, 0, 360)));
		mini_away.setScale(.8f);

		// Starts off screen at x -100; begin slides it to 48 and finish slides it back.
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

		// Round clock panel starts at x 550, past the right edge; begin slides it in to 476.
		time_bar = new Sprite(550, 690, res.round_bar, vbom);
		time_bar.setZIndex(6);

		attachChild(time_bar);

		timeLeft = new Text(36, 30, res.size12, texter(activity.getString(R.string.time_left)), vbom);
		time_bar.attachChild(timeLeft);
		timeLeft.setScale(.8f);

		// Reserves room for the clock text, then shows 3:00 to match the 180 seconds that Neeeeded
		// sets.
		time = new Text(36, 13, res.size20, "3:000000000000", vbom);
		time_bar.attachChild(time);
		time.setScale(.9f);
		time.setText("3:00");


		// Card tray, below the screen at y -60 until begin raises it to 55, the height firstRoll
		// also waits for. The cards are its children, so their positions are relative to the tray.
		deck = new Sprite(240, -60, res.card_bar, vbom);
		deck.setZIndex(6);
		deck.setWidth(500);
		attachChild(deck);


		// Every card forwards its touches to dragAndDrop with its own radar, Ship, slot x (94,
		// 172, 250, 328 or 406), slot code for moveORnot and setDead, and level sprites.
		card1 = new AnimatedSprite(94, 55, res.cards, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				dragAndDrop(this, A_radar, A, pSceneTouchEvent, 94, 1, 1, A_level, A_level_bg);

				// Always consumes the touch, so the scene listener below never gets an event a
				// card handled.
				return true;
			}
		};
		deck.attachChild(card1);
		// Hidden until begin scales it to 0.72.
		card1.setScale(0);
		// The tile index is the card id: cardHUB treats 0 to 15 as ships and 16 to 21 as spells,
		// and dragAndDrop treats 22 as an already played slot.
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

				// Press and drag shrink the button to 0.8; only the release opens the chat.
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.8f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);

					// Cards and this button lose their touch areas first so nothing behind the
					// chat reacts; reClicked gives them back when the chat closes.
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

		// With messages turned off in Database the button is hidden and untouchable; begin still
		// scales it, but it stays invisible.
		if (!Database.isMsgs()) {
			msg_btn.setVisible(false);
			unregisterTouchArea(msg_btn);

		}

		// Emoji popup over the home planet, invisible until showMSGS animates it; z-index 10 keeps
		// it over the planets.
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

		// Home chat bubble, anchored on its right edge and parked at x 990 beyond the screen; chat
		// slides it to 462 and out again, and its width follows the text every frame.
		MsgBAR_home = new Sprite(462, 250, res.block, vbom);
		attachChild(MsgBAR_home);
		MsgBAR_home.setAnchorCenterX(1);
		MsgBAR_home.setColor(Color.rgb(60, 180, 200));
		MsgBAR_home.setSize(100, 30);
		MsgBAR_home.setZIndex(10);
		MsgBAR_home.setX(990);

		MsgARROW_home = new Sprite(18, -8, res.arrow, vbom);
		MsgBAR_home.attachChild(MsgARROW_home);
		MsgARROW_home.setRotation(-90);
		MsgARROW_home.setColor(Color.rgb(60, 180, 200));

		msg_home = new Text(8, 15, res.size14, "00000000000000000000000000000000000000", vbom);
		msg_home.setAnchorCenterX(0);
		MsgBAR_home.attachChild(msg_home);


		// Away chat bubble, anchored on its left edge and parked at x -500; chat slides it in to
		// 20.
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

		// Full-screen black layer for the tutorial, parked at x -240 with alpha 0. Its z-index of
		// 12 puts it above the field but below the raised playGround and tray (13), the hand card
		// (15) and the hand and selector (16).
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


		// Card image that follows the hand in tutorial hints; onManagedUpdate keeps it 95 px left
		// of and 80 px above the hand.
		handCard = new AnimatedSprite(5, 94, res.cards, vbom);
		handCard.setCurrentTileIndex(22);
		attachChild(handCard);
		handCard.setScale(0.7f);
		handCard.setVisible(false);
		handCard.setAlpha(0.0f);
		handCard.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		handCard.setZIndex(15);

		// Pointing hand for the tutorial, anchored at its bottom right corner and hidden until
		// train step 2.
		hand = new Sprite(322, 227, res.hand, vbom);
		attachChild(hand);
		hand.setZIndex(16);
		hand.setVisible(false);
		hand.setAnchorCenter(1, 0);
		hand.setAlpha(0.0f);
		hand.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		/////////// SCORE HUD///////////////
		scoreHUD = new Sprite(-240, 400, res.bg, vbom);
		// Result panel container, parked at x -240 while the match runs; inScore moves it to 240.
		// z-index 6 keeps it above bg2 (5) after the field fades out.
		attachChild(scoreHUD);
		scoreHUD.setColor(Color.TRANSPARENT);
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

		// Reserves room for the longest result word by joining all three; winOrLoseAndPrize sets
		// the one that applies.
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

		// Reserves six characters for the end percent, enough for values such as 100%.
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

		// Built with +15 to reserve three characters, then reset to +0 until the result is known.
		cupBonus = new Text(105, 39, res.size18, "+15", vbom);
		square.attachChild(cupBonus);
		cupBonus.setColor(Color.rgb(85, 132, 212));
		cupBonus.setAnchorCenterX(0);
		cupBonus.setScale(0);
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

		// OK button, first below the screen at y -50. inScore slides it to 114, and
		// onBackKeyPressed leaves the match only once it sits exactly there.
		btn = new Sprite(240, -50, res.block, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					// GData.isControl picks where the player goes; either way the game scene is
					// disposed after the switch.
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

		// Reward button beside OK, also parked at y -50; showInAd slides it up only after a win
		// when an ad is ready.
		giftBlock = new Sprite(142, -50, res.block, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0f);
					// The gift button is unregistered at once, so the reward cannot be asked for
					// twice; the ad is started on the UI thread.
					unregisterTouchArea(giftBlock);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							playVidAd();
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
		// A fixed label set here; nothing in this scene changes it later.
		coinBonusAD.setText("+5");

		// The text options centre its lines; textCorrections may tighten their spacing.
		watchVid = new Text(35, 32, res.size14, texter(activity.getString(R.string.watch)), new TextOptions(HorizontalAlign.CENTER), vbom);
		giftBlock.attachChild(watchVid);
		watchVid.setColor(Color.rgb(85, 132, 212));

		// Order matters: Neeeeded resets the static match state and creates Spell and Enemy,
		// shipping creates playGround and both fleets, cardStuff needs the cards built above, and
		// spellStuff attaches to playGround and reads the deck levels.
		Neeeeded();
		shipping();
		cardStuff();
		spellStuff();

		// A drag on the empty scene resets buttons and puts every card back into the deck
		setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// With touch-area binding on action down turned on below, a drag that started on a
				// card keeps going to that card; other drags over the scene land here and put
				// every card back in its slot at rest scale, hide both previews and park the
				// rocket lane.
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

					card1.setPosition(94, 55);
					card2.setPosition(172, 55);
					card3.setPosition(250, 55);
					card4.setPosition(328, 55);
					card5.setPosition(406, 55);
					allowed.setScale(0);
					spell_area.setScale(0);
					rocket_field.setX(780);

				}


				// Returning false leaves the event unconsumed.
				return false;
			}
		});
		// A touch area that receives action down also receives the later move and up events of
		// that touch, even outside its bounds, which dragAndDrop relies on.
		setTouchAreaBindingOnActionDownEnabled(true);

		// Drop shadow for timeStatus; onManagedUpdate copies its text, scale and position (5 px
		// lower) each frame, so only timeStatus needs to be animated.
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

		// Name banners for the intro, parked off the left and right edges; intro slides them to
		// the centre and back.
		player1 = new Text(-240, 320, res.size52, "000000000000000000000000000", vbom);
		attachChild(player1);
		player1.setX(-240);

		player2 = new Text(720, 533, res.size52, "000000000000000000000000000", vbom);
		attachChild(player2);
		player2.setX(720);


		///////// CLOSING STUFF////////////
		bg2 = new Sprite(240, 400, res.bg, vbom);

		// Cover layer at z-index 5 with alpha 0; endGame fades it to 1 over the field, leaving the
		// z 6 items (name bars, clock, tray, result panel, and the stars and far planets that
		// endGame raises) on top.
		attachChild(bg2);
		bg2.setZIndex(5);
		bg2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		bg2.setAlpha(0);

		// The z-indices set above take effect only when the children are sorted.
		sortChildren();

		// setNames also starts tutorial step 1 when Database.getHow() is 0, after every touch area
		// exists.
		setNames();
		textCorrections();

	}

	@Override
	public void disposeScene() {
	}

	/**
	 * Leaves for the menu only after the match has ended and the OK button has finished sliding to
	 * y 114; any other back press goes to the chat scene.
	 */
	@Override
	public void onBackKeyPressed() {

		if (isEND == 1 && btn.getY() == 114) {

			SceneManager.getInstance().menu();
			SceneManager.getInstance().disposeGameScene();

		} else {
			chat.onBackKeyPressed();
		}

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void onStop() {

	}

	/**
	 * Pauses music if enabled. If the isWant flag is set while the match is still running, it
	 * starts GameActivity.leave on the UI thread, clears the flag so this happens once, and calls
	 * enemy.waitUntil with the card of every enemy slot whose ship is not on the field (dead flag
	 * 0).
	 */
	@Override
	public void onPause() {
		isSound = 0;

		boolean state = Database.isMusic();
		if (state) {
			ResourcesManager.getInstance().music.pause();
		}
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

	/**
	 * Turns the sound flag back on and resumes music when Database has it enabled.
	 */
	@Override
	public void onResume() {

		isSound = 1;
		boolean state = Database.isMusic();
		if (state) {
			ResourcesManager.getInstance().music.play();
		}

	}



	public static Ship A2;
	public static Sprite A2_level;
	public static Sprite A2_level_bg;
	/**
	 * Move flags, set through moveORnot: 1 while the ship travels, 0 when shipsBREAK stops it in
	 * contact, 11 while it sits in the enemy shutdown box. giveMeTarget shows the bullet only at 0
	 * and hides it at 1.
	 */
	public static int A2_move;
	public static Sprite A2_radar;
	/**
	 * Player slot flags with the same meaning as the enemy ones: 1 means on the field and able to
	 * take damage.
	 */
	public static int A_dead;
	public static int A_move;
	public static Ship B2;
	public static Sprite B2_level;
	public static Sprite B2_level_bg;
	public static int B2_move;
	public static Sprite B2_radar;
	public static int B_dead;
	public static int B_move;
	public static Ship C2;
	public static Sprite C2_level;
	public static Sprite C2_level_bg;
	public static int C2_move;
	public static Sprite C2_radar;
	public static int C_dead;
	public static int C_move;
	public static Ship D2;
	public static Sprite D2_level;
	public static Sprite D2_level_bg;
	public static int D2_move;
	public static Sprite D2_radar;
	public static int D_dead;
	public static int D_move;
	public static Ship E2;
	public static Sprite E2_level;
	public static Sprite E2_level_bg;
	public static int E2_move;
	public static Sprite E2_radar;
	public static int E_dead;
	public static int E_move;
	/**
	 * intro runs on the first frame in which this is 1, and sets it back to 0.
	 */
	public static int canBegin;
	public static Sprite cannon2;
	public static AnimatedSprite cannon2_bullet;
	public static Sprite cannon2_level;
	public static Sprite cannon2_level_bg;
	public static Sprite cannon2_radar;
	public static Sprite shield2;
	public static Sprite shield2_level;
	/**
	 * When nonzero, onManagedUpdate runs train with this step on the update thread and then clears
	 * it.
	 */
	public static int trainSTEP = 0;
	private AnimatedSprite A2_bullet;
	private Sprite A2_det;
	private Sprite A2_ship_phz;
	private AnimatedSprite A_bullet;
	private Sprite A_det;
	private Sprite A_ship_phz;
	private AnimatedSprite B2_bullet;
	private Sprite B2_det;
	private Sprite B2_ship_phz;
	private AnimatedSprite B_bullet;
	private Sprite B_det;
	private Sprite B_ship_phz;
	private AnimatedSprite C2_bullet;
	private Sprite C2_det;
	private Sprite C2_ship_phz;
	private AnimatedSprite C_bullet;
	private Sprite C_det;
	private Sprite C_ship_phz;
	private AnimatedSprite D2_bullet;
	private Sprite D2_det;
	private Sprite D2_ship_phz;
	private AnimatedSprite D_bullet;
	private Sprite D_det;
	private Sprite D_ship_phz;
	private AnimatedSprite E2_bullet;
	private Sprite E2_det;
	private Sprite E2_ship_phz;
	private AnimatedSprite E_bullet;
	private Sprite E_det;
	private Sprite E_ship_phz;
	private Sprite cannon;
	private AnimatedSprite cannon_bullet;
	private Sprite cannon_level;
	private Sprite cannon_level_bg;
	private Sprite cannon_radar;
	/**
	 * Seconds left in the match: 180 at start, lowered by the clock callback in gameTime; reaching
	 * 0 ends the match.
	 */
	private int gameTime;
	private Sprite shield;
	private Sprite shield_level;
	private Sprite shutdown2_phyzix;
	private Sprite shutdown_phyzix;
	private Spell spell;
	private Sprite timer1;
	private Sprite timer2;
	private Sprite timer3;
	private Sprite timer4;
	private Sprite timer5;
	private Text timerTXT1;
	private Text timerTXT2;
	private Text timerTXT3;
	private Text timerTXT4;
	private Text timerTXT5;



	/**
	 * Runs the match each frame in a fixed order: chat bubble sizes, intro and tutorial requests,
	 * the timeStatus shadow, thunder beams, targeting, contact stops, damage, shield and cannon
	 * expiry, deaths, shutdown zones, bullet placement, cannon aim, health percents and end
	 * checks, drop-zone heights and level bars that follow the radars.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Children and modifiers update first, so the checks below see this frame's positions.
		super.onManagedUpdate(pSecondsElapsed);

		// Each bubble is 18 px wider than its text.
		MsgBAR_home.setWidth(msg_home.getWidth()+18);
		MsgBAR_away.setWidth(msg_away.getWidth()+18);

		// A narrow bubble makes its text box 40 wide, so on the next frame the bubble becomes 58:
		// text 10 px wide gives a bubble of 28, under 40, so the text becomes 40 and the bubble
		// 58.
		if(MsgBAR_home.getWidth()<40) msg_home.setWidth(40);
		if(MsgBAR_away.getWidth()<40) msg_away.setWidth(40);

		// Keeps the home arrow 18 px in from the bubble's right end as the width changes; the away
		// arrow keeps its fixed local x.
		MsgARROW_home.setX(MsgBAR_home.getWidth()-18);


		
		// intro clears canBegin itself, so it runs once each time the flag is raised.
		if(canBegin==1) {intro();}		
		handCard.setPosition(hand.getX()-95,hand.getY()+80);
		// Tutorial steps asked for through trainSTEP run here, on the update thread, and the
		// request is cleared so each runs once.
		if(trainSTEP!=0) {train(trainSTEP);trainSTEP = 0;}


		// ==============================================================================================
		// TIME_STATUS SHADOW
		// ==============================================================================================

		timeStatusShadow.setPosition(timeStatus.getX(),timeStatus.getY()-5);
		// Copying the text each frame keeps the shadow equal to whatever timeStatus shows.
		timeStatusShadow.setText(timeStatus.getText().toString());
		timeStatusShadow.setScale(timeStatus.getScaleX(),timeStatus.getScaleY());

		
		// ==============================================================================================
		// THUNDER
		// ==============================================================================================

		thunder(thunder_away,away_phyzix,668,A_radar);
		// Each player radar touching the enemy planet box points thunder_away at itself; when
		// several touch, the last one checked sets the angle.
		thunder(thunder_away,away_phyzix,668,B_radar);
		thunder(thunder_away,away_phyzix,668,C_radar);
		thunder(thunder_away,away_phyzix,668,D_radar);
		thunder(thunder_away,away_phyzix,668,E_radar);
		thunder(thunder_home,home_phyzix,183,A2_radar);
		thunder(thunder_home,home_phyzix,183,B2_radar);
		thunder(thunder_home,home_phyzix,183,C2_radar);
		thunder(thunder_home,home_phyzix,183,D2_radar);
		thunder(thunder_home,home_phyzix,183,E2_radar);
		
		// When no radar touches a planet box its beam goes back off screen; a beam left in place
		// would keep hurting ships in mySHIPGotSHOT and enemySHIPGotSHOT.
		if(!away_phyzix.collidesWith(A_radar) && !away_phyzix.collidesWith(B_radar) && !away_phyzix.collidesWith(C_radar) && !away_phyzix.collidesWith(D_radar) && !away_phyzix.collidesWith(E_radar)) thunder_away.setY(1000);
		if(!home_phyzix.collidesWith(A2_radar) && !home_phyzix.collidesWith(B2_radar) && !home_phyzix.collidesWith(C2_radar) && !home_phyzix.collidesWith(D2_radar) && !home_phyzix.collidesWith(E2_radar)) thunder_home.setY(-200);
		
		
		// ==============================================================================================
		// POINT TO TARGET
		// ==============================================================================================

		giveMeTarget(A,A_radar,A_move,A_bullet);
		// Each ship is aimed with its move flag as the previous frame left it; the flags are set
		// again just below.
		giveMeTarget(B,B_radar,B_move,B_bullet);
		giveMeTarget(C,C_radar,C_move,C_bullet);
		giveMeTarget(D,D_radar,D_move,D_bullet);
		giveMeTarget(E,E_radar,E_move,E_bullet);
		giveEnemyTarget(A2,A2_radar,A2_move,A2_bullet);
		giveEnemyTarget(B2,B2_radar,B2_move,B2_bullet);	
		giveEnemyTarget(C2,C2_radar,C2_move,C2_bullet);	
		giveEnemyTarget(D2,D2_radar,D2_move,D2_bullet);
		giveEnemyTarget(E2,E2_radar,E2_move,E2_bullet);
		// Every living ship is set moving again each frame; shipsBREAK right after puts the flag
		// back to 0 while it is still in contact, so the flag ends the frame at 0 only for ships
		// that touch something.
		if(A_dead==1) moveORnot(1, 1);
		if(B_dead==1) moveORnot(2, 1);
		if(C_dead==1) moveORnot(3, 1);
		if(D_dead==1) moveORnot(4, 1);
		if(E_dead==1) moveORnot(5, 1);		
		if(A2_dead==1) moveORnot(11, 1);
		if(B2_dead==1) moveORnot(22, 1);
		if(C2_dead==1) moveORnot(33, 1);
		if(D2_dead==1) moveORnot(44, 1);		
		if(E2_dead==1) moveORnot(55, 1);



		// ==============================================================================================
		// COLLISIONS AND CHECKINGS
		// ==============================================================================================

		shipsBREAK(A, A_bullet, A_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 1);
		shipsBREAK(B, B_bullet, B_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 2);
		shipsBREAK(C, C_bullet, C_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 3);
		shipsBREAK(D, D_bullet, D_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 4);
		shipsBREAK(E, E_bullet, E_det, A2_ship_phz, B2_ship_phz, C2_ship_phz, D2_ship_phz, E2_ship_phz, cannon2, away_phyzix, 5);
		shipsBREAK(A2, A2_bullet, A2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 11);
		shipsBREAK(B2, B2_bullet, B2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 22);
		shipsBREAK(C2, C2_bullet, C2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 33);
		shipsBREAK(D2, D2_bullet, D2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 44);
		shipsBREAK(E2, E2_bullet, E2_det, A_ship_phz, B_ship_phz, C_ship_phz, D_ship_phz, E_ship_phz, cannon, home_phyzix, 55);

		// Damage is checked only for ships whose dead flag is 1, and each overlapping source
		// applies on every frame of overlap.
		mySHIPGotSHOT(A,A_ship_phz,A_level,A_dead);
		mySHIPGotSHOT(B,B_ship_phz,B_level,B_dead);
		mySHIPGotSHOT(C,C_ship_phz,C_level,C_dead);
		mySHIPGotSHOT(D,D_ship_phz,D_level,D_dead);
		mySHIPGotSHOT(E,E_ship_phz,E_level,E_dead);
		enemySHIPGotSHOT(A2,A2_ship_phz,A2_level,A2_dead);
		enemySHIPGotSHOT(B2,B2_ship_phz,B2_level,B2_dead);
		enemySHIPGotSHOT(C2,C2_ship_phz,C2_level,C2_dead);
		enemySHIPGotSHOT(D2,D2_ship_phz,D2_level,D2_dead);
		enemySHIPGotSHOT(E2,E2_ship_phz,E2_level,E2_dead);

		// Only A and A2 are passed for the planet and shield hits.
		myPLANETGotSHOT(A,level_home,home,home_phyzix,shield);
		enemyPLANETGotSHOT(A2,level_away,away,away_phyzix,shield2);

		// The shield routine is reused for the shield bar; false skips the shutdown check.
		mySHIELDGotSHOT(A,shield_level,shield,false);
		enemySHIELDGotSHOT(A2,shield2_level,shield2,false);

		// An empty shield bar starts the card's recharge once: after the shield is parked at x 780
		// the x test fails on later frames.
		if(shield_level.getWidth()<1) {
			if(shield.getX()!=780) spellEnded(21);
			shield.setPosition(780,-400);
		}
		if(shield2_level.getWidth()<1) {
			// On the enemy side the same moment goes to enemy.waitUntil with card 21, unless the
			// isWant flag is set.
			if(shield2.getX()!=780 && !(Database.isWant())) enemy.waitUntil(21);
			shield2.setPosition(780,1200);
		}

		// Cannons take hits through the shield routines too; only the enemy cannon, given true,
		// also loses health to the player's shutdown.
		mySHIELDGotSHOT(A,cannon_level,cannon,false);
		enemySHIELDGotSHOT(A2,cannon2_level,cannon2,true);

		
		
		
		// Ships whose bar is empty are removed: player slots are sent toward (-400, -400) and
		// start their card timer, enemy slots toward (-400, -1200) and report to enemy.
		if(A_dead==1) isDead(A,A_level,1,1,A_radar,A_level_bg,-400,-400,timer1,timerTXT1,CardsData.getDeck("deck1"));
		if(B_dead==1) isDead(B,B_level,2,2,B_radar,B_level_bg,-400,-400,timer2,timerTXT2,CardsData.getDeck("deck2"));
		if(C_dead==1) isDead(C,C_level,3,3,C_radar,C_level_bg,-400,-400,timer3,timerTXT3,CardsData.getDeck("deck3"));
		if(D_dead==1) isDead(D,D_level,4,4,D_radar,D_level_bg,-400,-400,timer4,timerTXT4,CardsData.getDeck("deck4"));
		if(E_dead==1) isDead(E,E_level,5,5,E_radar,E_level_bg,-400,-400,timer5,timerTXT5,CardsData.getDeck("deck5"));		
		if(A2_dead==1) isDead(A2,A2_level,11,11,A2_radar,A2_level_bg,-400,-1200,CardsData.getDeck("deck1e"));
		if(B2_dead==1) isDead(B2,B2_level,22,22,B2_radar,B2_level_bg,-400,-1200,CardsData.getDeck("deck2e"));
		if(C2_dead==1) isDead(C2,C2_level,33,33,C2_radar,C2_level_bg,-400,-1200,CardsData.getDeck("deck3e"));
		if(D2_dead==1) isDead(D2,D2_level,44,44,D2_radar,D2_level_bg,-400,-1200,CardsData.getDeck("deck4e"));		
		if(E2_dead==1) isDead(E2,E2_level,55,55,E2_radar,E2_level_bg,-400,-1200,CardsData.getDeck("deck5e"));

		// A ship inside the enemy shutdown box gets move flag 11 and its bullet moved to x 1800,
		// out of reach; ships showing tile 10 are not affected.
		if(A_ship_phz.collidesWith(shutdown2_phyzix) && A.getCurrentTileIndex()!=10) {moveORnot(1, 11);A_bullet.setX(1800);}
		if(B_ship_phz.collidesWith(shutdown2_phyzix) && B.getCurrentTileIndex()!=10) {moveORnot(2, 11);B_bullet.setX(1800);}
		if(C_ship_phz.collidesWith(shutdown2_phyzix) && C.getCurrentTileIndex()!=10) {moveORnot(3, 11);C_bullet.setX(1800);}
		if(D_ship_phz.collidesWith(shutdown2_phyzix) && D.getCurrentTileIndex()!=10) {moveORnot(4, 11);D_bullet.setX(1800);}
		if(E_ship_phz.collidesWith(shutdown2_phyzix) && E.getCurrentTileIndex()!=10) {moveORnot(5, 11);E_bullet.setX(1800);}
		if(cannon.collidesWith(shutdown2_phyzix)) cannon_bullet.setX(1800);
		if(A2_ship_phz.collidesWith(shutdown_phyzix) && A2.getCurrentTileIndex()!=10) {moveORnot(11, 11);A2_bullet.setX(1800);}
		if(B2_ship_phz.collidesWith(shutdown_phyzix) && B2.getCurrentTileIndex()!=10) {moveORnot(22, 11);B2_bullet.setX(1800);}
		if(C2_ship_phz.collidesWith(shutdown_phyzix) && C2.getCurrentTileIndex()!=10) {moveORnot(33, 11);C2_bullet.setX(1800);}
		if(D2_ship_phz.collidesWith(shutdown_phyzix) && D2.getCurrentTileIndex()!=10) {moveORnot(44, 11);D2_bullet.setX(1800);}
		if(E2_ship_phz.collidesWith(shutdown_phyzix) && E2.getCurrentTileIndex()!=10) {moveORnot(55, 11);E2_bullet.setX(1800);}
		if(cannon2.collidesWith(shutdown_phyzix)) cannon2_bullet.setX(1800);

		// Outside the shutdown box, and unless its alpha is exactly 0.01, the bullet returns to x
		// 65, or 35 for tile 0 and 50 for tile 13. These run every frame, so they undo the 1800
		// above as soon as the ship leaves the box.
		if(!A_ship_phz.collidesWith(shutdown2_phyzix) && A.getAlpha()!=0.01f) {
			A_bullet.setX(65);
			if(A_bullet.getCurrentTileIndex()==0) A_bullet.setX(35);
			if(A_bullet.getCurrentTileIndex()==13) A_bullet.setX(50);
		}
		if(!B_ship_phz.collidesWith(shutdown2_phyzix) && B.getAlpha()!=0.01f) {
			B_bullet.setX(65);
			if(B_bullet.getCurrentTileIndex()==0) B_bullet.setX(35);
			if(B_bullet.getCurrentTileIndex()==13) B_bullet.setX(50);
		}
		if(!C_ship_phz.collidesWith(shutdown2_phyzix) && C.getAlpha()!=0.01f) {
			C_bullet.setX(65);
			if(C_bullet.getCurrentTileIndex()==0) C_bullet.setX(35);
			if(C_bullet.getCurrentTileIndex()==13) C_bullet.setX(50);
		}
		if(!D_ship_phz.collidesWith(shutdown2_phyzix) && D.getAlpha()!=0.01f) {
			D_bullet.setX(65);
			if(D_bullet.getCurrentTileIndex()==0) D_bullet.setX(35);
			if(D_bullet.getCurrentTileIndex()==13) D_bullet.setX(50);
		}
		if(!E_ship_phz.collidesWith(shutdown2_phyzix) && E.getAlpha()!=0.01f) {
			E_bullet.setX(65);
			if(E_bullet.getCurrentTileIndex()==0) E_bullet.setX(35);
			if(E_bullet.getCurrentTileIndex()==13) E_bullet.setX(50);
		}
		if(!cannon.collidesWith(shutdown2_phyzix)) cannon_bullet.setX(50);



		if(!A2_ship_phz.collidesWith(shutdown_phyzix) && A2.getAlpha()!=0.01f) {
			A2_bullet.setX(65);
			if(A2_bullet.getCurrentTileIndex()==0) A2_bullet.setX(35);
			if(A2_bullet.getCurrentTileIndex()==13) A2_bullet.setX(50);
		}
		if(!B2_ship_phz.collidesWith(shutdown_phyzix) && B2.getAlpha()!=0.01f) {
			B2_bullet.setX(65);
			if(B2_bullet.getCurrentTileIndex()==0) B2_bullet.setX(35);
			if(B2_bullet.getCurrentTileIndex()==13) B2_bullet.setX(50);
		}
		if(!C2_ship_phz.collidesWith(shutdown_phyzix) && C2.getAlpha()!=0.01f) {
			C2_bullet.setX(65);
			if(C2_bullet.getCurrentTileIndex()==0) C2_bullet.setX(35);
			if(C2_bullet.getCurrentTileIndex()==13) C2_bullet.setX(50);
		}
		if(!D2_ship_phz.collidesWith(shutdown_phyzix) && D2.getAlpha()!=0.01f) {
			D2_bullet.setX(65);
			if(D2_bullet.getCurrentTileIndex()==0) D2_bullet.setX(35);
			if(D2_bullet.getCurrentTileIndex()==13) D2_bullet.setX(50);
		}
		if(!E2_ship_phz.collidesWith(shutdown_phyzix) && E2.getAlpha()!=0.01f) {
			E2_bullet.setX(65);
			if(E2_bullet.getCurrentTileIndex()==0) E2_bullet.setX(35);
			if(E2_bullet.getCurrentTileIndex()==13) E2_bullet.setX(50);
		}
		if(!cannon2.collidesWith(shutdown_phyzix))		cannon2_bullet.setX(90);

		// Turns each cannon toward a target in its range, or toward the opposing planet, and
		// places its bullet.
		giveMyCannonTarget(cannon_radar,cannon_bullet);
		giveEnemyCannonTarget(cannon2_radar,cannon2_bullet);




		// The cannon expires when its bar is 1 px or less; the scale test limits this to a bar
		// background whose x scale is still the 0.5 set in spellStuff. The player's side restarts
		// the card timer, the enemy's reports to enemy unless isWant is set.
		if(((cannon_level.getWidth()==1) || (cannon_level.getWidth()<1)) && cannon_level_bg.getScaleX()==0.5f)  {
			spellEnded(17);
			spell.die(cannon_level_bg, cannon_level, cannon_radar, 780, -780,cannon);
		}
		if(((cannon2_level.getWidth()==1) || (cannon2_level.getWidth()<1)) && cannon2_level_bg.getScaleX()==0.5f)  {
			if(!(Database.isWant())) enemy.waitUntil(17);
			spell.die(cannon2_level_bg, cannon2_level, cannon2_radar, 780, 1200,cannon2);
		}




		// Health percent from bar width, truncated: a width of 28 gives (28 / 56) * 100 = 50, and
		// any width under 0.56 gives 0, which ends the match.
		int ratio = (int)((level_home.getWidth()/56)*100);
		percent_home.setText(String.valueOf(ratio)+"%");

		// isEND keeps endGame from being called twice; the bar is then pinned at 0 width.
		if((ratio==0||ratio<0)&&isEND==0) {endGame();level_home.setWidth(0);}

		int ratio2 = (int)((level_away.getWidth()/56)*100);
		percent_away.setText(String.valueOf(ratio2)+"%");

		if((ratio2==0||ratio2<0)&&isEND==0) {endGame();level_away.setWidth(0);}

		if(gameTime==0&&isEND==0) endGame();


		// The drop zone grows as the other side weakens: the enemy at 100% gives a height of 200,
		// at 40% a height of 260.
		allowed.setHeight(100-ratio2+200);
		allowed2.setHeight(100-ratio+200);




		// ==============================================================================================
		// LEVEL BARS FOLLOW THEIR RADARS
		// ==============================================================================================

		A_level_bg.setPosition(A_radar.getX()+4, A_radar.getY()-30);
		// Level bars are attached to playGround, not to the radars, so they are moved here: 30 px
		// below player radars, 30 px above enemy ones, 4 px right of centre.
		B_level_bg.setPosition(B_radar.getX()+4, B_radar.getY()-30);
		C_level_bg.setPosition(C_radar.getX()+4, C_radar.getY()-30);
		D_level_bg.setPosition(D_radar.getX()+4, D_radar.getY()-30);
		E_level_bg.setPosition(E_radar.getX()+4, E_radar.getY()-30);
		cannon_level_bg.setPosition(cannon_radar.getX()+4, cannon_radar.getY()-30);

		A2_level_bg.setPosition(A2_radar.getX()+4, A2_radar.getY()+30);
		B2_level_bg.setPosition(B2_radar.getX()+4, B2_radar.getY()+30);
		C2_level_bg.setPosition(C2_radar.getX()+4, C2_radar.getY()+30);
		D2_level_bg.setPosition(D2_radar.getX()+4, D2_radar.getY()+30);
		E2_level_bg.setPosition(E2_radar.getX()+4, E2_radar.getY()+30);
		cannon2_level_bg.setPosition(cannon2_radar.getX()+4, cannon2_radar.getY()+30);


		Ship.heal(A_level,A);
		Ship.heal(B_level,B);
		Ship.heal(C_level,C);
		Ship.heal(D_level,D);
		Ship.heal(E_level,E);
		Ship.heal(A2_level,A2);
		Ship.heal(B2_level,B2);
		Ship.heal(C2_level,C2);
		Ship.heal(D2_level,D2);
		Ship.heal(E2_level,E2);



	}


	
	/**
	 * Resets match state. The move and dead flags, isEND and canBegin are static and outlive a
	 * scene instance, so they are cleared on every createScene before the fleets exist.
	 */
	private void Neeeeded(){
		gameTime = 180;
		
		isEND = 0; canBegin = 0;
		
		// Created but never attached, so it is not drawn.
		isMsgs = new Text(240, 270, res.size12, "offffff", vbom);
		isMsgs.setText("off");
		
		A_move  = 0; B_move  = 0; C_move  = 0; D_move  = 0; E_move  = 0;
		A2_move = 0; B2_move = 0; C2_move = 0; D2_move = 0; E2_move = 0;
		A_dead  = 0; B_dead  = 0; C_dead  = 0; D_dead  = 0; E_dead  = 0;
		A2_dead = 0; B2_dead = 0; C2_dead = 0; D2_dead = 0; E2_dead = 0;
		
		spell = new Spell();
		enemy = new Enemy();
	}

	/**
	 * Sends and shows the player's emoji: on the UI thread it fills GameActivity.emoji and starts
	 * GameActivity.emojiis, then runs three parallel 1.6 s sequences on the home popup (grow from
	 * 0.6 to 1 in 0.3 s, hold 1 s, shrink to 0 in 0.3 s, with matching alpha). Old modifiers are
	 * not cleared, so a second call during a popup runs alongside the first.
	 */
	public static void showMSGS(Activity context, final int frame){
		
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.emoji[0] = 0;
				// The frame is cast to byte, so only 0 to 127 keep their value: 200 would become
				// -56.
				GameActivity.emoji[1] = (byte)(frame);
				GameActivity.emoji[2] = 0;
				GameActivity.emojiis.start();
			}});
		
		show_msg_home.setCurrentTileIndex(frame);
		show_msg_home.registerEntityModifier(new SequenceEntityModifier(
		    
			 new MoveXModifier(0.001f, 239, 240),
			 new MoveXModifier(1.6f, 239, 240),
			 new MoveXModifier(0.001f, 240, 239)
			 
		));
		
		show_msg_home.registerEntityModifier(new SequenceEntityModifier(
				
			 new ScaleModifier(0.3f, 0.6f, 1),
			 new ScaleModifier(1f, 1, 1),
			 new ScaleModifier(0.3f, 1, 0)
		
		));
		
		show_msg_home.registerEntityModifier(new SequenceEntityModifier(
			    
			 new AlphaModifier(0.3f, 0, 1),
			 new AlphaModifier(1f, 1, 1),
			 new AlphaModifier(0.3f, 1, 0)
			 
		));
	}
	
	/**
	 * Shows an emoji from the enemy over the away planet with the same 1.6 s animation, without
	 * sending anything.
	 */
	public static void showEnemyMSGS(final int frame){
		
		show_msg_away.setCurrentTileIndex(frame);
		show_msg_away.registerEntityModifier(new SequenceEntityModifier(
		    
			 new MoveXModifier(0.001f, 239, 240),
			 new MoveXModifier(1.6f, 239, 240),
			 new MoveXModifier(0.001f, 240, 239)
			 
		));
		
		show_msg_away.registerEntityModifier(new SequenceEntityModifier(
				
			 new ScaleModifier(0.3f, 0.6f, 1),
			 new ScaleModifier(1f, 1, 1),
			 new ScaleModifier(0.3f, 1, 0)
		
		));
		
		show_msg_away.registerEntityModifier(new SequenceEntityModifier(
			    
			 new AlphaModifier(0.3f, 0, 1),
			 new AlphaModifier(1f, 1, 1),
			 new AlphaModifier(0.3f, 1, 0)
			 
		));
	}
	/**
	 * Shows a chat line: hOrA 3 fills the home bubble and 4 the away bubble, which goes through
	 * texterAR when lang is 1; other values do nothing. Each bubble slides in for 0.3 s, waits 3 s
	 * and slides out, and nothing is shown after the match has ended.
	 */
	public static void chat(int hOrA, String msg, int lang){
		
		if(isEND!=1){
		
		if(hOrA==3){
		msg_home.setText(msg);
		MsgBAR_home.registerEntityModifier(new SequenceEntityModifier(
		 new MoveXModifier(0.3f, 990, 462),
		 new MoveXModifier(3f, 462, 462),
		 new MoveXModifier(0.3f, 462, 990)
		));
		}
		
		if(hOrA==4){
		msg_away.setText(msg);
		if(lang==1){
			msg_away.setText(texterAR(msg));
		}
		MsgBAR_away.registerEntityModifier(new SequenceEntityModifier(
		 new MoveXModifier(0.3f, -500, 20),
		 new MoveXModifier(3f, 20, 20),
		 new MoveXModifier(0.3f, 20, -600)
		));
		}
		
		}
	}


	private Sprite playGround;
    private Text A_lvl, B_lvl, C_lvl, D_lvl, E_lvl;
    private Text A2_lvl, B2_lvl, C2_lvl, D2_lvl, E2_lvl;
    private Sprite A_bullet_phz, B_bullet_phz,C_bullet_phz,D_bullet_phz,E_bullet_phz;
    private Sprite A2_bullet_phz, B2_bullet_phz,C2_bullet_phz,D2_bullet_phz,E2_bullet_phz;

    // Builds both fleets (A..E and the enemy A2..E2) with their radar, level, bullet and hit-box sprites
    private void shipping(){
	    // Transparent 480 x 632 container centred at (240, 427), so its lower-left corner is at
	    // scene (0, 111) and a child's local y is scene y minus 111; that is why targets and the
	    // spell preview subtract 111 and thunder adds it back. endGame freezes it and then moves
	    // it away, taking every ship and spell with it.
	    playGround = new Sprite(240,427,res.card_bar,vbom);
	    this.attachChild(playGround);
        playGround.setSize(480,632);
        playGround.setColor(Color.TRANSPARENT);

        // Bullets start hidden; giveMeTarget shows a bullet only while its ship is stopped.
        A_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        A_bullet.setVisible(false);
        B_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        B_bullet.setVisible(false);
        C_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        C_bullet.setVisible(false);
        D_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        D_bullet.setVisible(false);
        E_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        E_bullet.setVisible(false);
        // Radars start off the field at (-400, -400); each Ship gets its radar in the constructor
        // below.
        A_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(A_radar);
        B_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(B_radar);
        C_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(C_radar);
        D_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(D_radar);
        E_radar = new Sprite(-400,-400,res.card_bar ,res.vbom);
        playGround.attachChild(E_radar);

        // Detector child of each radar; shipsBREAK stops the ship when it touches an enemy.
        A_det = new Sprite(65,97,res.card_bar ,res.vbom);
        A_radar.attachChild(A_det);
        B_det = new Sprite(65,97,res.card_bar ,res.vbom);
        B_radar.attachChild(B_det);
        C_det = new Sprite(65,97,res.card_bar ,res.vbom);
        C_radar.attachChild(C_det);
        D_det = new Sprite(65,97,res.card_bar ,res.vbom);
        D_radar.attachChild(D_det);
        E_det = new Sprite(65,97,res.card_bar ,res.vbom);
        E_radar.attachChild(E_det);

        // Attached to playGround rather than the radar, so onManagedUpdate moves each bar beside
        // its radar every frame.
        A_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        A_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(A_level_bg);
        B_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        B_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(B_level_bg);
        C_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        C_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(C_level_bg);
        D_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        D_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(D_level_bg);
        E_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        E_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(E_level_bg);

        A_level = new Sprite(2,5,res.level,vbom);
        A_level.setColor(Color.rgb(45, 238, 243));
        A_level_bg.attachChild(A_level);
        A_level.setAnchorCenterX(0);
        B_level = new Sprite(2,5,res.level,vbom);
        B_level.setColor(Color.rgb(45, 238, 243));
        B_level_bg.attachChild(B_level);
        B_level.setAnchorCenterX(0);
        C_level = new Sprite(2,5,res.level,vbom);
        C_level.setColor(Color.rgb(45, 238, 243));
        C_level_bg.attachChild(C_level);
        C_level.setAnchorCenterX(0);
        D_level = new Sprite(2,5,res.level,vbom);
        D_level.setColor(Color.rgb(45, 238, 243));
        D_level_bg.attachChild(D_level);
        D_level.setAnchorCenterX(0);
        E_level = new Sprite(2,5,res.level,vbom);
        E_level.setColor(Color.rgb(45, 238, 243));
        E_level_bg.attachChild(E_level);
        E_level.setAnchorCenterX(0);


        // Player level numbers come from the saved deck now; the enemy ones start as 000 to
        // reserve three characters and are filled in by intro.
        A_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level1")),vbom);
        A_lvl.setColor(Color.rgb(45, 238, 243));
        A_level_bg.attachChild(A_lvl);
        B_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level2")),vbom);
        B_lvl.setColor(Color.rgb(45, 238, 243));
        B_level_bg.attachChild(B_lvl);
        C_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level3")),vbom);
        C_lvl.setColor(Color.rgb(45, 238, 243));
        C_level_bg.attachChild(C_lvl);
        D_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level4")),vbom);
        D_lvl.setColor(Color.rgb(45, 238, 243));
        D_level_bg.attachChild(D_lvl);
        E_lvl = new Text(-12,5,res.size20,String.valueOf(CardsData.getLevel("level5")),vbom);
        E_lvl.setColor(Color.rgb(45, 238, 243));
        E_level_bg.attachChild(E_lvl);

        // Bullet hit boxes are children of the bullets; the collision checks test these, not the
        // bullet sprites.
        A_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        A_bullet.attachChild(A_bullet_phz);
        B_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        B_bullet.attachChild(B_bullet_phz);
        C_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        C_bullet.attachChild(C_bullet_phz);
        D_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        D_bullet.attachChild(D_bullet_phz);
        E_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        E_bullet.attachChild(E_bullet_phz);

        A_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        B_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        C_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        D_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        E_ship_phz = new Sprite(65,65,res.box_bg,vbom);

        // Each Ship gets the card id of its slot and all of its parts.
        A = new Ship(CardsData.getDeck("deck1"),A_radar,A_bullet,A_bullet_phz,A_ship_phz,A_level_bg,A_det);
        B = new Ship(CardsData.getDeck("deck2"),B_radar,B_bullet,B_bullet_phz,B_ship_phz,B_level_bg,B_det);
        C = new Ship(CardsData.getDeck("deck3"),C_radar,C_bullet,C_bullet_phz,C_ship_phz,C_level_bg,C_det);
        D = new Ship(CardsData.getDeck("deck4"),D_radar,D_bullet,D_bullet_phz,D_ship_phz,D_level_bg,D_det);
        E = new Ship(CardsData.getDeck("deck5"),E_radar,E_bullet,E_bullet_phz,E_ship_phz,E_level_bg,E_det);

        A2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        A2_bullet.setVisible(false);
        B2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        B2_bullet.setVisible(false);
        C2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        C2_bullet.setVisible(false);
        D2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        D2_bullet.setVisible(false);
        E2_bullet = new AnimatedSprite(65,65,res.bullets,vbom);
        E2_bullet.setVisible(false);

        // Enemy radars wait at (-400, -1200), apart from the parked player radars.
        A2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(A2_radar);
        B2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(B2_radar);
        C2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(C2_radar);
        D2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(D2_radar);
        E2_radar = new Sprite(-400,-1200,res.card_bar ,res.vbom);
        playGround.attachChild(E2_radar);

        A2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        A2_radar.attachChild(A2_det);
        B2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        B2_radar.attachChild(B2_det);
        C2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        C2_radar.attachChild(C2_det);
        D2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        D2_radar.attachChild(D2_det);
        E2_det = new Sprite(65,97,res.card_bar ,res.vbom);
        E2_radar.attachChild(E2_det);

        A2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);        //253 214 164
        A2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(A2_level_bg);
        B2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        B2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(B2_level_bg);
        C2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        C2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(C2_level_bg);
        D2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        D2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(D2_level_bg);
        E2_level_bg = new Sprite(-68,-38,res.level_bg,vbom);
        E2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(E2_level_bg);

        A2_level = new Sprite(2,5,res.level,vbom);
        A2_level.setColor(Color.rgb(253, 214, 164));
        A2_level_bg.attachChild(A2_level);
        A2_level.setAnchorCenterX(0);
        B2_level = new Sprite(2,5,res.level,vbom);
        B2_level.setColor(Color.rgb(253, 214, 164));
        B2_level_bg.attachChild(B2_level);
        B2_level.setAnchorCenterX(0);
        C2_level = new Sprite(2,5,res.level,vbom);
        C2_level.setColor(Color.rgb(253, 214, 164));
        C2_level_bg.attachChild(C2_level);
        C2_level.setAnchorCenterX(0);
        D2_level = new Sprite(2,5,res.level,vbom);
        D2_level.setColor(Color.rgb(253, 214, 164));
        D2_level_bg.attachChild(D2_level);
        D2_level.setAnchorCenterX(0);
        E2_level = new Sprite(2,5,res.level,vbom);
        E2_level.setColor(Color.rgb(253, 214, 164));
        E2_level_bg.attachChild(E2_level);
        E2_level.setAnchorCenterX(0);

        A2_lvl = new Text(-12,5,res.size20,"000",vbom);
        A2_lvl.setColor(Color.rgb(253, 214, 164));
        A2_level_bg.attachChild(A2_lvl);
        B2_lvl = new Text(-12,5,res.size20,"000",vbom);
        B2_lvl.setColor(Color.rgb(253, 214, 164));
        B2_level_bg.attachChild(B2_lvl);
        C2_lvl = new Text(-12,5,res.size20,"000",vbom);
        C2_lvl.setColor(Color.rgb(253, 214, 164));
        C2_level_bg.attachChild(C2_lvl);
        D2_lvl = new Text(-12,5,res.size20,"000",vbom);
        D2_lvl.setColor(Color.rgb(253, 214, 164));
        D2_level_bg.attachChild(D2_lvl);
        E2_lvl = new Text(-12,5,res.size20,"000",vbom);
        E2_lvl.setColor(Color.rgb(253, 214, 164));
        E2_level_bg.attachChild(E2_lvl);

        A2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        A2_bullet.attachChild(A2_bullet_phz);
        B2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        B2_bullet.attachChild(B2_bullet_phz);
        C2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        C2_bullet.attachChild(C2_bullet_phz);
        D2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        D2_bullet.attachChild(D2_bullet_phz);
        E2_bullet_phz = new Sprite(24,15,res.box_bg,vbom);
        E2_bullet.attachChild(E2_bullet_phz);

        A2_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        B2_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        C2_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        D2_ship_phz = new Sprite(65,65,res.box_bg,vbom);
        E2_ship_phz = new Sprite(65,65,res.box_bg,vbom);

        A2 = new Ship(CardsData.getDeck("deck1e"),A2_radar,A2_bullet,A2_bullet_phz,A2_ship_phz,A2_level_bg,A2_det);
        B2 = new Ship(CardsData.getDeck("deck2e"),B2_radar,B2_bullet,B2_bullet_phz,B2_ship_phz,B2_level_bg,B2_det);
        C2 = new Ship(CardsData.getDeck("deck3e"),C2_radar,C2_bullet,C2_bullet_phz,C2_ship_phz,C2_level_bg,C2_det);
        D2 = new Ship(CardsData.getDeck("deck4e"),D2_radar,D2_bullet,D2_bullet_phz,D2_ship_phz,D2_level_bg,D2_det);
        E2 = new Ship(CardsData.getDeck("deck5e"),E2_radar,E2_bullet,E2_bullet_phz,E2_ship_phz,E2_level_bg,E2_det);

	}


	/**
	 * Adds to each card a timer image and a countdown number, hidden with scale 0 until reCard
	 * shows them after the card is played.
	 */
	private void cardStuff(){

        timer1 = new Sprite(card1.getWidth()/2,card1.getHeight()/2,res.timer,vbom);
        card1.attachChild(timer1);
        timer1.setScale(0f);
        timer2 = new Sprite(card2.getWidth()/2,card2.getHeight()/2,res.timer,vbom);
        card2.attachChild(timer2);
        timer2.setScale(0f);
        timer3 = new Sprite(card3.getWidth()/2,card3.getHeight()/2,res.timer,vbom);
        card3.attachChild(timer3);
        timer3.setScale(0f);
        timer4 = new Sprite(card4.getWidth()/2,card4.getHeight()/2,res.timer,vbom);
        card4.attachChild(timer4);
        timer4.setScale(0f);
        timer5 = new Sprite(card5.getWidth()/2,card5.getHeight()/2,res.timer,vbom);
        card5.attachChild(timer5);
        timer5.setScale(0f);

        // Two-character placeholder; reCard writes the recharge seconds here.
        timerTXT1 = new Text(card1.getWidth()/2,card1.getHeight()/2,res.size20,"16",vbom);
        card1.attachChild(timerTXT1);
        timerTXT1.setScale(0f);
        timerTXT2 = new Text(card2.getWidth()/2,card2.getHeight()/2,res.size20,"16",vbom);
        card2.attachChild(timerTXT2);
        timerTXT2.setScale(0f);
        timerTXT3 = new Text(card3.getWidth()/2,card3.getHeight()/2,res.size20,"16",vbom);
        card3.attachChild(timerTXT3);
        timerTXT3.setScale(0f);
        timerTXT4 = new Text(card4.getWidth()/2,card4.getHeight()/2,res.size20,"16",vbom);
        card4.attachChild(timerTXT4);
        timerTXT4.setScale(0f);
        timerTXT5 = new Text(card5.getWidth()/2,card5.getHeight()/2,res.size20,"16",vbom);
        card5.attachChild(timerTXT5);
        timerTXT5.setScale(0f);
    }

    private Text cannon_lvl, shield_lvl, cannon2_lvl, shield2_lvl;
    private Sprite shield_level_bg;
    private Sprite shield2_level_bg;

    private AnimatedSprite atomic;
    public static AnimatedSprite atomic2;

    private Sprite meteor;
    public static Sprite meteor2;
    private Sprite metA, metB, metC, metD, metE;
    public static Sprite metA2, metB2, metC2, metD2, metE2;

    private Sprite rocket;
    public static Sprite rocket2;
    private Sprite rocket2_fire;
    private Sprite rocket_fire;
    private Sprite rocket_arrow;

    private Sprite shutdown;
    public static Sprite shutdown2;

        /**
         * Builds the spell sprites for both sides, each parked off the field at x 780 (player ones
         * at y -400, enemy ones at y 1200), plus the preview shapes used while dragging. cardHUB
         * moves the player's into place; the enemy's are public static.
         */
        private void spellStuff()
    {
        // Preview circle that follows a dragged spell card; dragAndDrop sets its scale per spell.
        spell_area = new Sprite(780, -400, res.spell_area, vbom);
        playGround.attachChild(spell_area);

        // Transparent carrier for five meteors: one in the middle and four 50 px away on the
        // diagonals at scales 0.7 and 0.5; hits are tested against the five meteors.
        meteor = new Sprite(780, -400, res.spell_area, vbom);
        playGround.attachChild(meteor);
        meteor.setColor(Color.TRANSPARENT);
        float meteor_x = meteor.getWidth();
        float meteor_y = meteor.getHeight();
        metA = new Sprite(meteor_x / 2, meteor_y / 2, res.meteor, vbom);
        meteor.attachChild(metA);
        metB = new Sprite((meteor_x / 2) + 50, (meteor_y / 2) + 50, res.meteor, vbom);
        meteor.attachChild(metB);
        metB.setScale(0.7f);
        metC = new Sprite((meteor_x / 2) - 50, (meteor_y / 2) - 50, res.meteor, vbom);
        meteor.attachChild(metC);
        metC.setScale(0.7f);
        metD = new Sprite((meteor_x / 2) - 50, (meteor_y / 2) + 50, res.meteor, vbom);
        meteor.attachChild(metD);
        metD.setScale(0.5f);
        metE = new Sprite((meteor_x / 2) + 50, (meteor_y / 2) - 50, res.meteor, vbom);
        meteor.attachChild(metE);
        metE.setScale(0.5f);

        // Cannon range box, 180 x 180 and invisible; the cannon and its bullet sit near its
        // centre, and the targeting code rotates the whole box.
        cannon_radar = new Sprite(780, -400, res.card_bar, vbom);
        playGround.attachChild(cannon_radar);
        cannon_radar.setSize(180, 180);
        cannon_radar.setColor(Color.TRANSPARENT);

        cannon_bullet = new AnimatedSprite(90, 95, res.bullets, vbom);
        cannon_radar.attachChild(cannon_bullet);
        cannon_bullet.setCurrentTileIndex(4);

        cannon = new Sprite(90, 95, res.cannon, vbom);
        cannon_radar.attachChild(cannon);

        // Cannon level bar at half scale on playGround; onManagedUpdate keeps it beside the range
        // box and uses the 0.5 scale in its expiry test.
        cannon_level_bg = new Sprite(93, 60, res.level_bg, vbom);
        cannon_level_bg.setColor(Color.rgb(45, 238, 243));
        playGround.attachChild(cannon_level_bg);

        cannon_level = new Sprite(2, 5, res.level, vbom);
        cannon_level.setColor(Color.rgb(45, 238, 243));
        cannon_level_bg.attachChild(cannon_level);
        cannon_level.setAnchorCenterX(0);

        cannon_level_bg.setScale(0.5f);

        // This local String has the same name as the field, so inside this method the name means
        // the text from here on.
        String cannon_level = String.valueOf(giveMeMyCardLevel(17));
        float cannon_texrCenter = -8;
        cannon_lvl = new Text(cannon_texrCenter, 5, res.size14, cannon_level, vbom);
        cannon_lvl.setColor(Color.rgb(45, 238, 243));
        cannon_level_bg.attachChild(cannon_lvl);

        rocket = new Sprite(780, -400, res.rocket, vbom);
        playGround.attachChild(rocket);

        rocket_fire = new Sprite(18, 1, res.rocket_fire, vbom);
        rocket.attachChild(rocket_fire);
        rocket_fire.setAnchorCenterY(1.0f);
        // Flame flicker: every 0.2 s the y scale goes from 1 to 0.6 while alpha goes from 1 to 0.
        rocket_fire.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(0.2f, 1, 1, 1, 0.6f)));
        rocket_fire.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.2f, 1, 0)));

        // Lane marker as long as playGround is high, turned upright; dragAndDrop moves it to the
        // touch x while a rocket card is dragged, and the drag reset parks it at x 780.
        rocket_field = new Sprite(780, 200, res.name_bar, vbom);
        playGround.attachChild(rocket_field);
        rocket_field.setSize(632, 63);
        rocket_field.setRotation(-90);

        rocket_arrow = new Sprite(316, 31, res.rocket_arrow, vbom);
        rocket_field.attachChild(rocket_arrow);
        rocket_arrow.setRotation(90);
        rocket_arrow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        rocket_arrow.registerEntityModifier(new LoopEntityModifier(new MoveXModifier(0.6f, 150, 482)));
        rocket_arrow.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.6f, 1, 0)));
        rocket_field.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.2f, 1, 0), new AlphaModifier(0.2f, 0, 1))));
        atomic = new AnimatedSprite(780, -400, res.atomic, vbom);
        playGround.attachChild(atomic);
        atomic.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        shutdown = new Sprite(780, -400, res.shut_down, vbom);
        playGround.attachChild(shutdown);
        // 50 x 50 invisible box inside the shutdown sprite; ships touching the enemy's box are
        // halted in onManagedUpdate.
        shutdown_phyzix = new Sprite(50, 50, res.card_bar, vbom);
        shutdown.attachChild(shutdown_phyzix);
        shutdown_phyzix.setSize(50, 50);
        shutdown_phyzix.setColor(Color.TRANSPARENT);

        // The shield appears at (240, 90) when cast; its half-scale bar below is the shield's
        // health.
        shield = new Sprite(780, -400, res.shield, vbom);
        playGround.attachChild(shield);

        shield_level_bg = new Sprite(83, 75, res.level_bg, vbom);
        shield_level_bg.setColor(Color.rgb(45, 238, 243));
        shield.attachChild(shield_level_bg);

        shield_level = new Sprite(2, 5, res.level, vbom);
        shield_level.setColor(Color.rgb(45, 238, 243));
        shield_level_bg.attachChild(shield_level);
        shield_level.setAnchorCenterX(0);

        shield_level_bg.setScale(0.5f);

        String shield_level = String.valueOf(giveMeMyCardLevel(21));
        float shield_texrCenter = -8;
        shield_lvl = new Text(shield_texrCenter, 5, res.size14, shield_level, vbom);
        shield_lvl.setColor(Color.rgb(45, 238, 243));
        shield_level_bg.attachChild(shield_lvl);
        // Enemy spell sprites mirror the player's at y 1200 and are public static, unlike most of
        // the player's.
        meteor2 = new Sprite(780, 1200, res.spell_area, vbom);
        playGround.attachChild(meteor2);
        meteor2.setColor(Color.TRANSPARENT);
        float meteor2_x = meteor2.getWidth();
        float meteor2_y = meteor2.getHeight();
        metA2 = new Sprite(meteor2_x / 2, meteor2_y / 2, res.meteor, vbom);
        meteor2.attachChild(metA2);
        metB2 = new Sprite((meteor2_x / 2) + 50, (meteor2_y / 2) + 50, res.meteor, vbom);
        meteor2.attachChild(metB2);
        metB2.setScale(0.7f);
        metC2 = new Sprite((meteor2_x / 2) - 50, (meteor2_y / 2) - 50, res.meteor, vbom);
        meteor2.attachChild(metC2);
        metC2.setScale(0.7f);
        metD2 = new Sprite((meteor2_x / 2) - 50, (meteor2_y / 2) + 50, res.meteor, vbom);
        meteor2.attachChild(metD2);
        metD2.setScale(0.5f);
        metE2 = new Sprite((meteor2_x / 2) + 50, (meteor2_y / 2) - 50, res.meteor, vbom);
        meteor2.attachChild(metE2);
        metE2.setScale(0.5f);

        cannon2_radar = new Sprite(780, 1200, res.card_bar, vbom);
        playGround.attachChild(cannon2_radar);
        cannon2_radar.setSize(180, 180);
        cannon2_radar.setColor(Color.TRANSPARENT);

        cannon2_bullet = new AnimatedSprite(90, 95, res.bullets, vbom);
        cannon2_radar.attachChild(cannon2_bullet);
        cannon2_bullet.setCurrentTileIndex(4);

        cannon2 = new Sprite(90, 95, res.cannon, vbom);
        cannon2_radar.attachChild(cannon2);

        cannon2_level_bg = new Sprite(93, 60, res.level_bg, vbom);
        cannon2_level_bg.setColor(Color.rgb(253, 214, 164));
        playGround.attachChild(cannon2_level_bg);

        cannon2_level = new Sprite(2, 5, res.level, vbom);
        cannon2_level.setColor(Color.rgb(253, 214, 164));
        cannon2_level_bg.attachChild(cannon2_level);
        cannon2_level.setAnchorCenterX(0);

        cannon2_level_bg.setScale(0.5f);

        String cannon2_level = String.valueOf(giveMeEnemyCardLevel(17));
        float cannon2_texrCenter = -8;
        cannon2_lvl = new Text(cannon2_texrCenter, 5, res.size14, cannon2_level, vbom);
        cannon2_lvl.setColor(Color.rgb(253, 214, 164));
        cannon2_level_bg.attachChild(cannon2_lvl);
        rocket2 = new Sprite(780, 1200, res.rocket, vbom);
        playGround.attachChild(rocket2);
        // Turned 180 degrees so it points toward the player's side.
        rocket2.setRotation(180);

        rocket2_fire = new Sprite(18, 1, res.rocket_fire, vbom);
        rocket2.attachChild(rocket2_fire);
        rocket2_fire.setAnchorCenterY(1.0f);
        rocket2_fire.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(0.2f, 1, 1, 1, 0.6f)));
        rocket2_fire.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(0.2f, 1, 0)));

        atomic2 = new AnimatedSprite(780, 1200, res.atomic, vbom);
        playGround.attachChild(atomic2);
        atomic2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        shutdown2 = new Sprite(780, 1200, res.shut_down, vbom);
        playGround.attachChild(shutdown2);
        shutdown2_phyzix = new Sprite(50, 50, res.card_bar, vbom);
        shutdown2.attachChild(shutdown2_phyzix);
        shutdown2_phyzix.setSize(50, 50);
        shutdown2_phyzix.setColor(Color.TRANSPARENT);

        shield2 = new Sprite(780, 1200, res.shield, vbom);
        playGround.attachChild(shield2);
        shield2.setRotation(180);

        shield2_level_bg = new Sprite(83, 75, res.level_bg, vbom);
        shield2_level_bg.setColor(Color.rgb(253, 214, 164));
        shield2.attachChild(shield2_level_bg);
        // Turning the bar -180 cancels the parent's 180, so the enemy shield bar is drawn upright.
        shield2_level_bg.setRotation(-180);

        shield2_level = new Sprite(2, 5, res.level, vbom);
        shield2_level.setColor(Color.rgb(253, 214, 164));
        shield2_level_bg.attachChild(shield2_level);
        shield2_level.setAnchorCenterX(0);

        shield2_level_bg.setScale(0.5f);

        String shield2_level = String.valueOf(giveMeEnemyCardLevel(21));
        float shield2_texrCenter = -8;
        shield2_lvl = new Text(shield2_texrCenter, 5, res.size14, shield2_level, vbom);
        shield2_lvl.setColor(Color.rgb(253, 214, 164));
        shield2_level_bg.attachChild(shield2_lvl);
    }

    /**
     * Plays the card with the given id: ids 0-15 send a ship, 16-21 cast a spell.
     */
    private void cardHUB(final int id, Sprite card_bar_gfx, Ship ship_gfx, final float firstX, final float firstY, final float lastX, final float lastY, final int ship_move, final int event, Sprite level, Sprite levelBG) {

        // firstX and firstY are the card's position at release, lastX and lastY the touch point.
        // Each branch hands a position and the slot from giveMeMyCardDeck to Database and starts
        // GameActivity.card on the UI thread; an id outside 0 to 21 only starts
        // GameActivity.achie_cards_master here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.achie_cards_master.start();
            }
        });

        // Same as an id from 0 to 15: every ship card.
        if (id == 0 || id == 1 || id == 2 || id == 3 || id == 4 || id == 5 || id == 6 || id == 7 || id == 8 || id == 9 || id == 10 || id == 11 || id == 12 || id == 13 || id == 14 || id == 15) {
            ship_gfx.Go(card_bar_gfx, firstX, firstY, level, levelBG, 0f);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setX(firstX);
                    Database.setY(firstY - 110);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
            // The ship counts as moving and alive only after 0.5 s, so in that window the damage
            // and death checks skip it.
            registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    moveORnot(ship_move, 1);
                    setDead(event, 1);
                    unregisterUpdateHandler(pTimerHandler);
                }
            }));
        }

        if (id == 16) {
            // Meteors, rocket and atomic start the card's recharge at once; the cannon, shutdown
            // and shield recharge when they end.
            spell.meteor(meteor, metA, metB, metC, metD, metE, lastX, lastY, 780, -400);
            spellEnded(16);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mediaPLAYER("meteor");
                    Database.setX(lastX);
                    Database.setY(lastY - 110);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
        }

        if (id == 17) {
            spell.cannon(cannon_radar, cannon_bullet, firstX, firstY, cannon_level, cannon_level_bg, cannon);
            // Drains the cannon bar step by step; onManagedUpdate takes the cannon down when it is
            // empty.
            CannonlifeTime(cannon_level);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setX(firstX);
                    Database.setY(firstY - 110);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                    GameActivity.achie_cannon.start();
                }
            });
        }

        if (id == 18) {
            Spell.rocket(rocket, lastX, -130, 850);
            spellEnded(18);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setX(lastX);
                    Database.setY(lastY - 110);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                    GameActivity.achie_rocket.start();
                }
            });
        }

        if (id == 19) {
            Spell.atomic(atomic, lastX, lastY, 110, 780, -400);
            spellEnded(19);
            // Here Database X and Y are set on the engine thread, and only the card and start go
            // to the UI thread.
            Database.setX(lastX);
            Database.setY(lastY - 110);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
        }

        if (id == 20) {
            Spell.shutdown(shutdown, lastX, lastY, 110);
            // How long the shutdown box stays before it shrinks away and the card recharge begins.
            final float life_Time = Spell.lifeTime(giveMeMyCardLevel(20), 20);
            Database.setX(lastX);
            Database.setY(lastY - 110);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
            registerUpdateHandler(new TimerHandler(life_Time, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    shutdown.clearEntityModifiers();
                    // Shrinks to 0 over 0.2 s, then jumps almost instantly (0.0001 s) to (780,
                    // -400).
                    shutdown.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1, 0), new MoveModifier(0.0001f,
                            lastX, lastY, 780, -400)));
                    spellEnded(20);
                    unregisterUpdateHandler(pTimerHandler);
                }
            }));
        }
        if (id == 21) {
            // The shield always goes to (240, 90) on playGround whatever the drop point, and the
            // stored Y is not offset by 110 as in the other branches.
            Spell.shield(shield, shield_level, 240, 90);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Database.setX(lastX);
                    Database.setY(lastY);
                    Database.setCard(giveMeMyCardDeck(id));
                    GameActivity.card.start();
                }
            });
        }
    }

	
	//TRAINING
	public static int trainCurSTEP = 0;
	
	/**
	 * Handles one touch on a card: while moving, the card follows the finger up to the top of the
	 * drop zone, with a preview for spells; on release above the threshold the card is played
	 * through cardHUB and its slot becomes tile 22. In tutorial mode a drop far from the target
	 * leaves the card unspent.
	 */
	private void dragAndDrop(AnimatedSprite card,Sprite radar,Ship ship, TouchEvent pSceneTouchEvent,float toX,int move,int dead,Sprite level,Sprite levelBG)
    {
    	int frame = card.getCurrentTileIndex();
    	// Tile 22 marks a played slot, so its touches are ignored until time restores the card id.
    	if(frame!=22)
    	{
    		// In tutorial mode the hint hides while the player touches a card.
    		if(Database.getHow()==0)
    		{
    			GameScene.handCard.setVisible(false);
    			GameScene.hand.setVisible(false);
    			GameScene.selector.setVisible(false);
    		}

    		if(pSceneTouchEvent.isActionMove())
        	{
    			// The zone appears once the finger is a quarter card height above y 111: for a
    			// card 120 px tall, above 141.
    			if(pSceneTouchEvent.getY()>111+card.getHeight()/4)
        		 allowed.setScale(1);
        			
    			// The card follows the finger but never above the drop zone's top less 38: with
    			// the zone at its base height of 200, y is held at 273.
    			if(pSceneTouchEvent.getY()<111+allowed.getHeight()-38)
    			   card.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        		if(pSceneTouchEvent.getY()>111+allowed.getHeight()-38)
    			   card.setPosition(pSceneTouchEvent.getX(), 111+allowed.getHeight()-38);
        			
        		// && binds tighter than ||, so this is (above threshold and frame 16) or frame 18
        		// to 21: those four show their preview at any height, frame 16 only above the
        		// threshold, frame 17 never. The card is hidden while a preview shows.
        		if(pSceneTouchEvent.getY()>111+card.getHeight()/4 && frame == 16||frame == 18 || frame == 19 ||frame == 20 ||frame == 21)
    	        	 {
    	        		 allowed.setScale(0);
    	        		 spell_area.setScale(1);
    	        		 spell_area.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()-111);
    	        		 card.setScale(0);		 
    	        		 
    	        		 //16: meteors //17: cannon //18: rocket //19: atomic //20: shutdown
    	        		 if(frame == 18)
    	        		 {

    	        			 // A rocket shows its lane at the finger's x instead of a circle.
    	        			 spell_area.setScale(0);
    	        			 rocket_field.setX(pSceneTouchEvent.getX());
    	        			 
    	        		 }
    	        		 if(frame == 19)spell_area.setScale(0.67f);
    	        		 if(frame == 20)spell_area.setScale(0.5f);
    	        		 
    	        		 // The shield preview sits at a fixed spot, as cardHUB places the shield
    	        		 // at a fixed spot too.
    	        		 if(frame == 21)
    	        		 {
    	        			 spell_area.setScale(0.5f);
    	        			 spell_area.setPosition(240,72);
    	        		 }
    	        	 } 
        		 // Below the threshold everything goes back: card at 0.72, previews hidden, lane
        		 // parked.
        		 if(pSceneTouchEvent.getY()<111+card.getHeight()/4)
        		 {
        			 allowed.setScale(0);
        			 spell_area.setScale(0);
        			 card.setScale(0.72f);
        			 rocket_field.setX(780);
        		 }	 
        	 }
    		 
    		 if(pSceneTouchEvent.isActionUp())
        	 {
    			card.setScale(0.72f);
    			card.clearEntityModifiers();
    			// The return move is only registered here and runs on later frames, so cardHUB
    			// below still receives the release position.
    			card.registerEntityModifier(new MoveModifier(0.3f, card.getX(), card.getY(), toX, 55));
        		allowed.setScale(0);
        		spell_area.setScale(0);
        		rocket_field.setX(780);
        		
        		if(pSceneTouchEvent.getY()>111+card.getHeight()/4)
        		{
        			if(Database.getHow()==0)
        			{
        				// Tutorial step 2 accepts a drop only within 15 px of A2_radar's x (with
        				// A2 at 200, from 185 to 215); otherwise the hint comes back and the
        				// method returns before the card is played.
        				if(trainCurSTEP==2)
        				{
        					if(pSceneTouchEvent.getX()<A2_radar.getX()-15  ||  pSceneTouchEvent.getX()>A2_radar.getX()+15){
        						GameScene.handCard.setVisible(true);
            			    	GameScene.hand.setVisible(true);
            			    	GameScene.selector.setVisible(true);
        						return;
        					}else{
        						trainCurSTEP = 3;
                				train(3);
        					}
        				}
        				// Step 4 does the same for C2_radar with a 20 px margin.
        				if(trainCurSTEP==4)
        				{
        					if(pSceneTouchEvent.getX()<C2_radar.getX()-20  ||  pSceneTouchEvent.getX()>C2_radar.getX()+20){
        						GameScene.handCard.setVisible(true);
            			    	GameScene.hand.setVisible(true);
            			    	GameScene.selector.setVisible(true);
        						return;
        					}else{
        						trainCurSTEP = 5;
                				train(5);
        					}
        				}
        				
        			}
        			cardHUB(frame,radar,ship,card.getX(),card.getY(),pSceneTouchEvent.getX(),pSceneTouchEvent.getY(),move,dead,level,levelBG);
        			// Marks the slot as played until the recharge in time gives the card back.
        			card.setCurrentTileIndex(22);
        		}
        		// Still at step 2 or 4 here means the drop was below the threshold, so the hint is
        		// shown again.
        		if(trainCurSTEP==2||trainCurSTEP==4)
				{
					GameScene.handCard.setVisible(true);
	    	    	GameScene.hand.setVisible(true);
	    	    	GameScene.selector.setVisible(true);
				}
        	 }
    	} 
    }
	
	/**
	 * Aims a player ship. The default target is the enemy planet in playGround space (away's y
	 * minus 111); each enemy radar it overlaps overrides that in order A2 to E2, and the enemy
	 * cannon range, checked last, overrides any ship. Tile 15 ships ignore enemy ships and go only
	 * for the planet or the cannon. At move flag 11 neither bullet branch runs and the bullet
	 * keeps its last visibility.
	 */
	private void giveMeTarget(Ship ship,Sprite radar,int move,AnimatedSprite bullet)
	{
		if(ship.getCurrentTileIndex()!=15)
		{
			if(radar.collidesWith(A2_radar)==false&&radar.collidesWith(B2_radar)==false
			&&radar.collidesWith(C2_radar)==false&&radar.collidesWith(D2_radar)==false
			&&radar.collidesWith(E2_radar)==false&&radar.collidesWith(cannon2_radar)==false)
			{
				ship.target(radar.getX(),radar.getY(),away.getX(),away.getY()-111,radar,move);
			}
			if(radar.collidesWith(A2_radar))
			{
				ship.target(radar.getX(),radar.getY(),A2_radar.getX(),A2_radar.getY(),radar,move);
			}
			if(radar.collidesWith(B2_radar))
			{
				ship.target(radar.getX(),radar.getY(),B2_radar.getX(),B2_radar.getY(),radar,move);
			}
			if(radar.collidesWith(C2_radar))
			{
				ship.target(radar.getX(),radar.getY(),C2_radar.getX(),C2_radar.getY(),radar,move);
			}
			if(radar.collidesWith(D2_radar))
			{
				ship.target(radar.getX(),radar.getY(),D2_radar.getX(),D2_radar.getY(),radar,move);
			}
			if(radar.collidesWith(E2_radar))
			{
				ship.target(radar.getX(),radar.getY(),E2_radar.getX(),E2_radar.getY(),radar,move);
			}
		}
		if(ship.getCurrentTileIndex()==15&&radar.collidesWith(cannon2_radar)==false)
		{
			ship.target(radar.getX(),radar.getY(),away.getX(),away.getY()-111,radar,move);
		}
		if(radar.collidesWith(cannon2_radar))
		{
			ship.target(radar.getX(),radar.getY(),cannon2_radar.getX(),cannon2_radar.getY(),radar,move);
		}
		if(move==0)bullet.setVisible(true);if(move==1)bullet.setVisible(false);
	}
	
	/**
	 * Mirror of giveMeTarget for enemy ships, aiming at the home planet, player radars or the
	 * player's cannon.
	 */
	private void giveEnemyTarget(Ship ship,Sprite radar,int move,AnimatedSprite bullet)
	{
		if(ship.getCurrentTileIndex()!=15)
		{
			if(radar.collidesWith(A_radar)==false&&radar.collidesWith(B_radar)==false 
			&&radar.collidesWith(C_radar)==false&&radar.collidesWith(D_radar)==false
			&&radar.collidesWith(E_radar)==false&&radar.collidesWith(cannon_radar)==false)
			{
				ship.target(radar.getX(),radar.getY(),home.getX(),home.getY()-111,radar,move);
			}
			if(radar.collidesWith(A_radar))
			{
				ship.target(radar.getX(),radar.getY(),A_radar.getX(),A_radar.getY(),radar,move);
			}
			if(radar.collidesWith(B_radar))
			{
				ship.target(radar.getX(),radar.getY(),B_radar.getX(),B_radar.getY(),radar,move);
			}
			if(radar.collidesWith(C_radar))
			{
				ship.target(radar.getX(),radar.getY(),C_radar.getX(),C_radar.getY(),radar,move);
			}
			if(radar.collidesWith(D_radar))
			{
				ship.target(radar.getX(),radar.getY(),D_radar.getX(),D_radar.getY(),radar,move);
			}
			if(radar.collidesWith(E_radar))
			{
				ship.target(radar.getX(),radar.getY(),E_radar.getX(),E_radar.getY(),radar,move);
			}
		}
		if(ship.getCurrentTileIndex()==15&&radar.collidesWith(cannon_radar)==false)
		{
			ship.target(radar.getX(),radar.getY(),home.getX(),home.getY()-111,radar,move);
		}
		if(radar.collidesWith(cannon_radar))
		{
			ship.target(radar.getX(),radar.getY(),cannon_radar.getX(),cannon_radar.getY(),radar,move);
		}
		if(move==0)bullet.setVisible(true);if(move==1)bullet.setVisible(false);
	}
	
	/**
	 * Sets a move flag by slot code: 1 to 5 for the player's slots, 11, 22, 33, 44 and 55 for the
	 * enemy's; any other code changes nothing.
	 */
	public static void moveORnot(int move,int onOroff)
	{
		if(move == 1){A_move = onOroff;}
		if(move == 2){B_move = onOroff;}
		if(move == 3){C_move = onOroff;}
		if(move == 4){D_move = onOroff;}
		if(move == 5){E_move = onOroff;}
		if(move == 11){A2_move = onOroff;}
		if(move == 22){B2_move = onOroff;}
		if(move == 33){C2_move = onOroff;}
		if(move == 44){D2_move = onOroff;}
		if(move == 55){E2_move = onOroff;}
	}
	
	/**
	 * Sets a dead flag with the same slot codes as moveORnot.
	 */
	public static void setDead(int dead,int deadOrlife)
	{
		if(dead == 1){A_dead = deadOrlife;}
		if(dead == 2){B_dead = deadOrlife;}
		if(dead == 3){C_dead = deadOrlife;}
		if(dead == 4){D_dead = deadOrlife;}
		if(dead == 5){E_dead = deadOrlife;}
		if(dead == 11){A2_dead = deadOrlife;}
		if(dead == 22){B2_dead = deadOrlife;}
		if(dead == 33){C2_dead = deadOrlife;}
		if(dead == 44){D2_dead = deadOrlife;}
		if(dead == 55){E2_dead = deadOrlife;}
	}
	
	/**
	 * Stops a ship on contact by setting its move flag to 0; starting it again is left to
	 * onManagedUpdate. Tile 15 ships park their bullet at x 1800 every frame and stop and bring it
	 * back to 65 only at the cannon or the planet box.
	 */
	private void shipsBREAK(Ship ship,AnimatedSprite bullet,Sprite detector,Sprite enemyA,Sprite enemyB,Sprite enemyC,Sprite enemyD,Sprite enemyE,Sprite cannon,Sprite planet,int move)
	{
		if(ship.getCurrentTileIndex()!=15)
		{
			if(detector.collidesWith(enemyA)||detector.collidesWith(enemyB) || detector.collidesWith(enemyC) || detector.collidesWith(enemyD) || detector.collidesWith(enemyE) || detector.collidesWith(cannon) || detector.collidesWith(planet))
			{
				moveORnot(move,0);
			}	
		}
		if(ship.getCurrentTileIndex()==15)
		{
			bullet.setX(1800);
			if(detector.collidesWith(cannon)||detector.collidesWith(planet))
			{
				bullet.setX(65);
				moveORnot(move,0);
			}
		}

	}
	
	/**
	 * Points a beam from a planet hit box to a radar touching it. The radar's y is in playGround
	 * space, so 111 is added before the angle is taken; the height is half the radar plus half the
	 * box, so a 130 px radar and the 80 px box give 65 + 40 = 105.
	 */
	private void thunder(Sprite thunder,Sprite planet,float show,Sprite radar)
	{
		if(planet.collidesWith(radar))
		{
			thunder.setY(show);
			thunder.setRotation(Ship.setAngle(planet.getX(), planet.getY(), radar.getX(), radar.getY()+111));
		    float height = radar.getHeight()/2+planet.getHeight()/2;
		    thunder.setHeight(height);
		}
	}
	
    /**
     * Applies every source overlapping a deployed player ship this frame: enemy bullet boxes at
     * their slot's level and card, enemy meteors, cannon bullet, rocket, atomic (only on tile 4)
     * and shutdown at the level from giveMeEnemyCardLevel, and thunder_away with code 99. A rocket
     * is parked on hit so it hurts once; tile 10 ships take no rocket or shutdown damage.
     */
    private void mySHIPGotSHOT(Ship ship, Sprite shipPHZ, Sprite levelPercent,int dead)
    {
    	if(dead==1)
    	{
    		if(shipPHZ.collidesWith(A2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level1e"),CardsData.getDeck("deck1e"));}
        	if(shipPHZ.collidesWith(B2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level2e"),CardsData.getDeck("deck2e"));}
        	if(shipPHZ.collidesWith(C2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level3e"),CardsData.getDeck("deck3e"));}
        	if(shipPHZ.collidesWith(D2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level4e"),CardsData.getDeck("deck4e"));}
        	if(shipPHZ.collidesWith(E2_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level5e"),CardsData.getDeck("deck5e"));}
        	if(shipPHZ.collidesWith(metA2) || shipPHZ.collidesWith(metB2) || shipPHZ.collidesWith(metC2) || shipPHZ.collidesWith(metD2) || shipPHZ.collidesWith(metE2))
        	{ship.damage(null,levelPercent,giveMeEnemyCardLevel(16),16);}
        	if(shipPHZ.collidesWith(cannon2_bullet)){ship.damage(null,levelPercent,giveMeEnemyCardLevel(17),17);}
        	if(shipPHZ.collidesWith(rocket2)&&ship.getCurrentTileIndex()!=10){rocket2.clearEntityModifiers();rocket2.setPosition(780, 1200);ship.damage(null,levelPercent,giveMeEnemyCardLevel(18),18);}
        	if(shipPHZ.collidesWith(atomic2)&&atomic2.getCurrentTileIndex()==4){ship.damage(null,levelPercent,giveMeEnemyCardLevel(19),19);}
        	if(shipPHZ.collidesWith(shutdown2)&&ship.getCurrentTileIndex()!=10){ship.damage(null,levelPercent,giveMeEnemyCardLevel(20),20);}
        	if(shipPHZ.collidesWith(thunder_away))
        	{ship.damage(ship,levelPercent,giveMeEnemyCardLevel(ship.getCurrentTileIndex()),99);}
    	}
    }
    
    /**
     * Mirror for enemy ships hit by the player's bullets, spells and thunder_home; here the
     * thunder hit passes null as the first argument.
     */
    private void enemySHIPGotSHOT(Ship ship, Sprite shipPHZ, Sprite levelPercent,int dead)
    {
    	if(dead==1)
    	{
    		if(shipPHZ.collidesWith(A_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level1"),CardsData.getDeck("deck1"));}
        	if(shipPHZ.collidesWith(B_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level2"),CardsData.getDeck("deck2"));}
        	if(shipPHZ.collidesWith(C_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level3"),CardsData.getDeck("deck3"));}
        	if(shipPHZ.collidesWith(D_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level4"),CardsData.getDeck("deck4"));}
        	if(shipPHZ.collidesWith(E_bullet_phz)){ship.damage(ship,levelPercent,CardsData.getLevel("level5"),CardsData.getDeck("deck5"));}
        	if(shipPHZ.collidesWith(metA) || shipPHZ.collidesWith(metB) || shipPHZ.collidesWith(metC) || shipPHZ.collidesWith(metD) || shipPHZ.collidesWith(metE))
        	{ship.damage(null,levelPercent,giveMeMyCardLevel(16),16);}
        	if(shipPHZ.collidesWith(cannon_bullet)){ship.damage(null,levelPercent,giveMeMyCardLevel(17),17);}
        	if(shipPHZ.collidesWith(rocket)&&ship.getCurrentTileIndex()!=10){rocket.clearEntityModifiers();rocket.setPosition(780, -400);ship.damage(null,levelPercent,giveMeMyCardLevel(18),18);}
        	if(shipPHZ.collidesWith(atomic)&&atomic.getCurrentTileIndex()==4){ship.damage(null,levelPercent,giveMeMyCardLevel(19),19);}
        	if(shipPHZ.collidesWith(shutdown)&&ship.getCurrentTileIndex()!=10){ship.damage(null,levelPercent,giveMeMyCardLevel(20),20);}
        	if(shipPHZ.collidesWith(thunder_home))
        	{ship.damage(null,levelPercent,giveMeMyCardLevel(ship.getCurrentTileIndex()),99);}
    	}	
    }
    
    /**
     * Level of a card in the enemy deck, from the first slot holding it: if slot 3 holds card 17,
     * level3e. A card not in the deck counts as level 1.
     */
    private int giveMeEnemyCardLevel(int card)
    {
    	if(CardsData.getDeck("deck1e")==card)
		{
			return CardsData.getLevel("level1e");
		}else if(CardsData.getDeck("deck2e")==card){ return CardsData.getLevel("level2e");
		}else if(CardsData.getDeck("deck3e")==card){ return CardsData.getLevel("level3e");
		}else if(CardsData.getDeck("deck4e")==card){ return CardsData.getLevel("level4e");
		}else if(CardsData.getDeck("deck5e")==card){ return CardsData.getLevel("level5e");
		}else{return 1;}
    }
    
    /**
     * Same lookup in the player's deck.
     */
    private int giveMeMyCardLevel(int card)
    {
    	if(CardsData.getDeck("deck1")==card)
		{
			return CardsData.getLevel("level1");
		}else if(CardsData.getDeck("deck2")==card){ return CardsData.getLevel("level2");
		}else if(CardsData.getDeck("deck3")==card){ return CardsData.getLevel("level3");
		}else if(CardsData.getDeck("deck4")==card){ return CardsData.getLevel("level4");
		}else if(CardsData.getDeck("deck5")==card){ return CardsData.getLevel("level5");
		}else{return 1;}
    }
    
    /**
     * Once the bar has no width left, clears the slot flags, sends the ship away and starts its
     * card countdown; with the dead flag now 0, onManagedUpdate stops calling this for the slot.
     */
    private void isDead(Ship ship,Sprite level,int move,int dead,Sprite radar,Sprite levelBG,float toX,float toY,Sprite timer,Text time,int card)
	{
    	if(level.getWidth()<=0)
    	{
    		setDead(dead,0);
    		moveORnot(move,0);
    		ship.die(levelBG,radar,toX,toY);
    		reCard(timer,time,card );
    	}
	}
    
    /**
     * Enemy version: instead of a countdown it calls enemy.waitUntil with the card, unless isWant
     * is set.
     */
    private void isDead(Ship ship,Sprite level,int move,int dead,Sprite radar,Sprite levelBG,float toX,float toY,int card)
	{
    	if(level.getWidth()<=0)
    	{
    		setDead(dead,0);
    		moveORnot(move,0);
    		ship.die(levelBG,radar,toX,toY);
    		if(Database.isWant()==false)enemy.waitUntil(card);
    	}
	}
	


	/**
	 * Damages the home planet. While a shield overlaps the planet box, enemy bullets get through
	 * only when they show tile 5, and meteors, cannon bullets, rockets and atomic (tile 4) are all
	 * blocked. Each overlap hurts on every frame, except the rocket, which is parked on hit.
	 */
	private void myPLANETGotSHOT(Ship player,
			Sprite myPlanetLVL, Sprite myPlanet, Sprite myPlanetPhysics,
			Sprite myShield) {

		// Whether the shield covers the planet is read once and used for all five bullets.
		boolean shield = myPlanetPhysics.collidesWith(myShield);
		if (myPlanetPhysics.collidesWith(A2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(A2_bullet_phz) && A2_bullet.getCurrentTileIndex()==5)
			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level1e"),CardsData.getDeck("deck1e"),
					myPlanet, 99);
		if (myPlanetPhysics.collidesWith(B2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(B2_bullet_phz) && B2_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level2e"),CardsData.getDeck("deck2e"),
					myPlanet, 99);
		if (myPlanetPhysics.collidesWith(C2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(C2_bullet_phz) && C2_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level3e"),CardsData.getDeck("deck3e"),
					myPlanet, 99);
		if (myPlanetPhysics.collidesWith(D2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(D2_bullet_phz) && D2_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level4e"),CardsData.getDeck("deck4e"),
					myPlanet, 99);
		if (myPlanetPhysics.collidesWith(E2_bullet_phz) && !shield || myPlanetPhysics.collidesWith(E2_bullet_phz) && E2_bullet.getCurrentTileIndex()==5)
			player.damagePlanet(myPlanetLVL,
					CardsData.getLevel("level5e"),CardsData.getDeck("deck5e"),
					myPlanet, 99);
		if(!myPlanetPhysics.collidesWith(myShield)){
			if (myPlanetPhysics.collidesWith(metA2) ||myPlanetPhysics.collidesWith(metB2) ||myPlanetPhysics.collidesWith(metC2)  ||myPlanetPhysics.collidesWith(metD2) ||myPlanetPhysics.collidesWith(metE2) )
				player.damagePlanet(myPlanetLVL,
						giveMeEnemyCardLevel(16),16, myPlanet, 99);
			if (myPlanetPhysics.collidesWith(cannon2_bullet))
				player.damagePlanet(myPlanetLVL,
						giveMeEnemyCardLevel(17),17,myPlanet, 99);
			if(myPlanetPhysics.collidesWith(rocket2)){
				rocket2.clearEntityModifiers();
				rocket2.setPosition(780, 1200);
				player.damagePlanet(myPlanetLVL,
						giveMeEnemyCardLevel(18),18,myPlanet, 99);
			}
			if(myPlanetPhysics.collidesWith(atomic2)){
				if(atomic2.getCurrentTileIndex()==4)
					player.damagePlanet(myPlanetLVL,
							giveMeEnemyCardLevel(19),19,myPlanet, 99);

			}
		}
	}

	/**
	 * Mirror for the enemy planet, hit by the player's bullets and spells and covered by the enemy
	 * shield.
	 */
	private void enemyPLANETGotSHOT(Ship player,
			Sprite enemyPlanetLVL, Sprite enemyPlanet, Sprite enemyPlanetPhys, Sprite enemyShield) {

		boolean shield = enemyPlanetPhys.collidesWith(enemyShield);
		if (enemyPlanetPhys.collidesWith(A_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(A_bullet_phz) && A_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level1"),CardsData.getDeck("deck1"),
					enemyPlanet, 99);
		if (enemyPlanetPhys.collidesWith(B_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(B_bullet_phz) && B_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level2"),CardsData.getDeck("deck2"),
					enemyPlanet, 99);
		if (enemyPlanetPhys.collidesWith(C_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(C_bullet_phz) && C_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level3"),CardsData.getDeck("deck3"),
					enemyPlanet, 99);
		if (enemyPlanetPhys.collidesWith(D_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(D_bullet_phz) && D_bullet.getCurrentTileIndex()==5)
			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level4"),CardsData.getDeck("deck4"),
					enemyPlanet, 99);
		if (enemyPlanetPhys.collidesWith(E_bullet_phz) && !shield || enemyPlanetPhys.collidesWith(E_bullet_phz) && E_bullet.getCurrentTileIndex()==5)

			player.damagePlanet(enemyPlanetLVL,
					CardsData.getLevel("level5"),CardsData.getDeck("deck5"),
					enemyPlanet, 99);
		if(!enemyPlanetPhys.collidesWith(enemyShield)){
			if(enemyPlanetPhys.collidesWith(metA)||enemyPlanetPhys.collidesWith(metB)||enemyPlanetPhys.collidesWith(metC) ||enemyPlanetPhys.collidesWith(metD)||enemyPlanetPhys.collidesWith(metE))

				player.damagePlanet(enemyPlanetLVL,
						giveMeMyCardLevel(16),16,enemyPlanet, 99);
			if (enemyPlanetPhys.collidesWith(cannon_bullet))

				player.damagePlanet(enemyPlanetLVL,
						giveMeMyCardLevel(17),17,enemyPlanet, 99);
			if(enemyPlanetPhys.collidesWith(rocket)){
				rocket.clearEntityModifiers();
				rocket.setPosition(780, -400);	
				player.damagePlanet(enemyPlanetLVL,
						giveMeMyCardLevel(18),18,enemyPlanet, 99);
			}
			if(enemyPlanetPhys.collidesWith(atomic)){
				if(atomic.getCurrentTileIndex()==4)
					player.damagePlanet(enemyPlanetLVL,
							giveMeMyCardLevel(19),19,enemyPlanet, 99);
			}

		}
	}

	/**
	 * Damages a shield or cannon bar from every enemy source touching its sprite, passing 21 for
	 * these hits; when cann is true the enemy shutdown box also hurts it, with code 99.
	 */
	private void mySHIELDGotSHOT(Ship player, Sprite myShieldLVL, Sprite myShield, boolean cann) {
		if(myShield.collidesWith(A2_bullet_phz))
			player.damagePlanet(myShieldLVL,
					CardsData.getLevel("level1e"), CardsData.getDeck("deck1e"), myShield,21);
		if(myShield.collidesWith(B2_bullet_phz))
			player.damagePlanet(myShieldLVL,
					CardsData.getLevel("level2e"), CardsData.getDeck("deck2e"), myShield, 21);
		if(myShield.collidesWith(C2_bullet_phz))
			player.damagePlanet(myShieldLVL,
					CardsData.getLevel("level3e"), CardsData.getDeck("deck3e"), myShield, 21);
		if(myShield.collidesWith(D2_bullet_phz))
			player.damagePlanet(myShieldLVL,
					CardsData.getLevel("level4e"), CardsData.getDeck("deck4e"), myShield, 21);
		if(myShield.collidesWith(E2_bullet_phz))
			player.damagePlanet(myShieldLVL,
					CardsData.getLevel("level5e"), CardsData.getDeck("deck5e"), myShield, 21);
		if (myShield.collidesWith(metA2) ||myShield.collidesWith(metB2) ||myShield.collidesWith(metC2)  ||myShield.collidesWith(metD2) ||myShield.collidesWith(metE2) )
			player.damagePlanet(myShieldLVL,
					giveMeEnemyCardLevel(16), 16, myShield, 21);
		if(myShield.collidesWith(cannon2_bullet))
			player.damagePlanet(myShieldLVL,
					giveMeEnemyCardLevel(17),17,myShield, 21);
		if(myShield.collidesWith(rocket2)){
			rocket2.clearEntityModifiers();
			rocket2.setPosition(780, 1200);
			player.damagePlanet(myShieldLVL,
					giveMeEnemyCardLevel(18),18,myShield, 21);
		}
		if(myShield.collidesWith(atomic2)){
			if(atomic2.getCurrentTileIndex()==4)
				player.damagePlanet(myShieldLVL,
						giveMeEnemyCardLevel(19),19,myShield, 21);
		}
		if(cann)
			if (myShield.collidesWith(shutdown2))
				player.damagePlanet(myShieldLVL,
						giveMeEnemyCardLevel(20),20,myShield, 99);
	}

	/**
	 * Mirror for the enemy shield or cannon bar hit by the player's sources.
	 */
	private void enemySHIELDGotSHOT(Ship player, Sprite enemyShieldLVL, Sprite enemyShield, boolean cann) {

		if(enemyShield.collidesWith(A_bullet_phz))
			player.damagePlanet(enemyShieldLVL,
					CardsData.getLevel("level1"), CardsData.getDeck("deck1"), enemyShield,21);
		if(enemyShield.collidesWith(B_bullet_phz))
			player.damagePlanet(enemyShieldLVL,
					CardsData.getLevel("level2"), CardsData.getDeck("deck2"), enemyShield, 21);
		if(enemyShield.collidesWith(C_bullet_phz))
			player.damagePlanet(enemyShieldLVL,
					CardsData.getLevel("level3"), CardsData.getDeck("deck3"), enemyShield, 21);
		if(enemyShield.collidesWith(D_bullet_phz))
			player.damagePlanet(enemyShieldLVL,
					CardsData.getLevel("level4"), CardsData.getDeck("deck4"), enemyShield, 21);
		if(enemyShield.collidesWith(E_bullet_phz))
			player.damagePlanet(enemyShieldLVL,
					CardsData.getLevel("level5"), CardsData.getDeck("deck5"), enemyShield, 21);
		if (enemyShield.collidesWith(metA) ||enemyShield.collidesWith(metB) ||enemyShield.collidesWith(metC)  ||enemyShield.collidesWith(metD) ||enemyShield.collidesWith(metE))
			player.damagePlanet(enemyShieldLVL,
					giveMeMyCardLevel(16), 16, enemyShield, 21);
		if(enemyShield.collidesWith(cannon_bullet))
			player.damagePlanet(enemyShieldLVL,
					giveMeMyCardLevel(17), 17, enemyShield, 21);
		if(enemyShield.collidesWith(rocket)){
			rocket.clearEntityModifiers();
			rocket.setPosition(780, -400);
			player.damagePlanet(enemyShieldLVL,
					giveMeMyCardLevel(18),18,enemyShield, 21);
		}
		if(enemyShield.collidesWith(atomic)){
			if(atomic.getCurrentTileIndex()==4)
				player.damagePlanet(enemyShieldLVL,
						giveMeMyCardLevel(19),19,enemyShield, 21);
		}
		if(cann)
			if (enemyShield.collidesWith(shutdown))
				player.damagePlanet(enemyShieldLVL,
						giveMeMyCardLevel(20),20,enemyShield, 99);

	}

	/**
	 * Aims the player's cannon. With no enemy ship or cannon in its range box it turns toward the
	 * enemy planet and moves its bullet to x 1800; otherwise it turns toward the overlapping
	 * target with the bullet at x 90, the last match in the order A2 to E2 then the cannon
	 * winning. Overlap is tested against the ship sprites, but the aim uses their radars'
	 * positions.
	 */
	private void giveMyCannonTarget(Sprite cannonRADAR,
			AnimatedSprite cannonBULLET) {
		if (cannonRADAR.collidesWith(A2) == false)
			if (cannonRADAR.collidesWith(B2) == false)
				if (cannonRADAR.collidesWith(C2) == false)
					if (cannonRADAR.collidesWith(D2) == false)
						if (cannonRADAR.collidesWith(E2) == false)
							if (cannonRADAR.collidesWith(cannon2) == false) {
								// AWAY
								cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
										cannonRADAR.getY(), away.getX(), away.getY()));
								cannonBULLET.setX(1800);
							}
		if (cannonRADAR.collidesWith(A2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), A2_radar.getX(),
					A2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(B2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), B2_radar.getX(),
					B2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(C2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), C2_radar.getX(),
					C2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(D2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), D2_radar.getX(),
					D2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(E2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), E2_radar.getX(),
					E2_radar.getY()));
		}
		if (cannonRADAR.collidesWith(cannon2)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), cannon2_radar.getX(),
					cannon2_radar.getY()));
		}
	}

	/**
	 * Mirror for the enemy cannon, aiming at player ships, the player's cannon or the home planet.
	 */
	private void giveEnemyCannonTarget(Sprite cannonRADAR,
			AnimatedSprite cannonBULLET) {

		if (cannonRADAR.collidesWith(A) == false)
			if (cannonRADAR.collidesWith(B) == false)
				if (cannonRADAR.collidesWith(C) == false)
					if (cannonRADAR.collidesWith(D) == false)
						if (cannonRADAR.collidesWith(E) == false)
							if (cannonRADAR.collidesWith(cannon) == false) {
								// HOME
								cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
										cannonRADAR.getY(), home.getX(), home.getY()));
								cannonBULLET.setX(1800);
							}
		if (cannonRADAR.collidesWith(A)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), A_radar.getX(),
					A_radar.getY()));
		}
		if (cannonRADAR.collidesWith(B)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), B_radar.getX(),
					B_radar.getY()));
		}
		if (cannonRADAR.collidesWith(C)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), C_radar.getX(),
					C_radar.getY()));
		}
		if (cannonRADAR.collidesWith(D)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), D_radar.getX(),
					D_radar.getY()));
		}
		if (cannonRADAR.collidesWith(E)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), E_radar.getX(),
					E_radar.getY()));
		}
		if (cannonRADAR.collidesWith(cannon)) {
			cannonBULLET.setX(90);
			cannonRADAR.setRotation(Ship.setAngle(cannonRADAR.getX(),
					cannonRADAR.getY(), cannon_radar.getX(),
					cannon_radar.getY()));
		}
	}

	/**
	 * Starts a played card's recharge: writes the seconds from Ship.reCreatingTime into the card's
	 * number, shows it and the timer image, starts the countdown in time, and spins the image once
	 * a second.
	 */
	private void reCard (final Sprite shape, final Text time, final int card) {

		time.setText(String.valueOf(Ship.reCreatingTime(card)));
		time.setScale(1);

		shape.setScale(1);
		time(shape, time, card);

		// timer rotating
		shape.clearEntityModifiers();
		shape.registerEntityModifier(new LoopEntityModifier(
				new RotationModifier(1, 0, 360)));

	}

	/**
	 * Counts a card's number down by one per second: each call reads the shown number, waits 1 s
	 * and, above 1, writes one less and calls itself again; at 1 or below it hides the timer and
	 * gives every slot holding that card its tile back with a small pop. From 3 it shows 2 after 1
	 * s, 1 after 2 s, and restores the card after 3 s. The text must hold an integer, or parseInt
	 * throws.
	 */
	private void time(final Sprite shape, final Text time2, final int card) {
		final int cur = Integer.parseInt(time2.getText().toString());
		registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (cur > 1) {
					time2.setText(String.valueOf(cur - 1));
					time(shape, time2, card);
				}
				if (cur <= 1) {

					time2.setScale(0);
					shape.setScale(0);

					// RECREATING A CARD
					if (CardsData.getDeck("deck1") == card) {
						card1.setCurrentTileIndex(card);
						card1.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
					if (CardsData.getDeck("deck2") == card) {
						card2.setCurrentTileIndex(card);
						card2.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
					if (CardsData.getDeck("deck3") == card) {
						card3.setCurrentTileIndex(card);
						card3.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
					if (CardsData.getDeck("deck4") == card) {
						card4.setCurrentTileIndex(card);
						card4.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
					if (CardsData.getDeck("deck5") == card) {
						card5.setCurrentTileIndex(card);
						card5.registerEntityModifier(new ScaleModifier(0.2f, .9f,
								.72f));
					}
				}
				unregisterUpdateHandler(pTimerHandler);
			}

		}));
	}

	/**
	 * Starts the recharge in every slot holding this card; a card not in the deck starts none.
	 */
	private void spellEnded(int card) {
		if (CardsData.getDeck("deck1") == card)
			reCard(timer1, timerTXT1, card);
		if (CardsData.getDeck("deck2") == card)
			reCard(timer2, timerTXT2, card);
		if (CardsData.getDeck("deck3") == card)
			reCard(timer3, timerTXT3, card);
		if (CardsData.getDeck("deck4") == card)
			reCard(timer4, timerTXT4, card);
		if (CardsData.getDeck("deck5") == card)
			reCard(timer5, timerTXT5, card);

	}

	/**
	 * Drains the cannon bar by 1 px every lifetime / 56 seconds, so a 56 px bar empties over the
	 * cannon's lifetime: 14 s gives a step every 0.25 s. It stops once the width falls below 1,
	 * and onManagedUpdate then takes the cannon down.
	 */
	private void CannonlifeTime(final Sprite level) {

		float lifetime = Spell.lifeTime(
				giveMeMyCardLevel(17), 17);
		registerUpdateHandler(new TimerHandler(lifetime / 56, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				float width = level.getWidth();

				if (width > 1 || width == 1) {
					level.setWidth(width - 1);
					CannonlifeTime(level);
				}
				unregisterUpdateHandler(pTimerHandler);
			}

		}));
	}



	/**
	 * Starts the match once: clears canBegin, counts a loss in advance under GData control (a win
	 * takes it back), takes up to two cups into cupRefund and saves, shows the names, gives enemy
	 * ships their card looks, plays the name animation and then calls begin.
	 */
	public void intro() {
		canBegin = 0;

		if (GData.isControl()) {
			int curlosts = GData.getLost();
			GData.lost(++curlosts);
		}
		
		// Cups are taken before the result: 5 becomes 3 with a refund of 2; a win then stores 3 +
		// 1 + 2 = 6, a defeat leaves 3.
		int cups = Database.getCups();
		if (cups >= 2) {
			Database.setCups(cups-2);
			cupRefund = 2;
		}
		if (cups == 1) {
			Database.setCups(0);
			cupRefund = 1;
		}
		if (cups == 0) {
			Database.setCups(0);
			cupRefund = 0;
		}
		saveToCloud();


		setNames();

		mediaPLAYER("start");

		A2_lvl.setText(String.valueOf((CardsData.getLevel("level1e"))));
		B2_lvl.setText(String.valueOf((CardsData.getLevel("level2e"))));
		C2_lvl.setText(String.valueOf((CardsData.getLevel("level3e"))));
		D2_lvl.setText(String.valueOf((CardsData.getLevel("level4e"))));
		E2_lvl.setText(String.valueOf((CardsData.getLevel("level5e"))));
		
		// Only ship cards (ids below 16) change an enemy ship's tile and size its hit boxes; spell
		// slots keep their defaults.
		if (CardsData.getDeck("deck1e") < 16) {
			A2.setCurrentTileIndex(CardsData.getDeck("deck1e"));
			A2_bullet.setCurrentTileIndex(CardsData.getDeck("deck1e"));
			A2.shipPHZ(CardsData.getDeck("deck1e"), A2_ship_phz);
			A2.bulletPHZ(CardsData.getDeck("deck1e"), A2_bullet_phz);
		}
		if (CardsData.getDeck("deck2e") < 16) {
			B2.setCurrentTileIndex(CardsData.getDeck("deck2e"));
			B2_bullet.setCurrentTileIndex(CardsData.getDeck("deck2e"));
			B2.shipPHZ(CardsData.getDeck("deck2e"), B2_ship_phz);
			B2.bulletPHZ(CardsData.getDeck("deck2e"), B2_bullet_phz);
		}
		if (CardsData.getDeck("deck3e") < 16) {
			C2.setCurrentTileIndex(CardsData.getDeck("deck3e"));
			C2_bullet.setCurrentTileIndex(CardsData.getDeck("deck3e"));
			C2.shipPHZ(CardsData.getDeck("deck3e"), C2_ship_phz);
			C2.bulletPHZ(CardsData.getDeck("deck3e"), C2_bullet_phz);
		}
		if (CardsData.getDeck("deck4e") < 16) {
			D2.setCurrentTileIndex(CardsData.getDeck("deck4e"));
			D2_bullet.setCurrentTileIndex(CardsData.getDeck("deck4e"));
			D2.shipPHZ(CardsData.getDeck("deck4e"), D2_ship_phz);
			D2.bulletPHZ(CardsData.getDeck("deck4e"), D2_bullet_phz);
		}
		if(CardsData.getDeck("deck5e") < 16){
		E2.setCurrentTileIndex(CardsData.getDeck("deck5e"));
		E2_bullet.setCurrentTileIndex(CardsData.getDeck("deck5e"));
		E2.shipPHZ(CardsData.getDeck("deck5e"), E2_ship_phz);
		E2.bulletPHZ(CardsData.getDeck("deck5e"), E2_bullet_phz);
		}

		// timeStatus still holds the vs text from createScene; the shadow follows it.
		timeStatus
				.registerEntityModifier(
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 0, 1,
										EaseCircularOut.getInstance()),
								new ScaleModifier(1.5f, 1, 1),
								new ScaleModifier(0.3f, 1, 0,
										EaseCircularOut.getInstance())));

		// The names slide in from both sides, wait 1.5 s and slide back.
		player1.registerEntityModifier(
						new SequenceEntityModifier(
								new MoveXModifier(0.3f, -240, 240, EaseCircularOut.getInstance()),
								new MoveXModifier(1.5f, 240, 240),
								new MoveXModifier(0.3f, 240, -240, EaseCircularOut.getInstance())));
		
		player2.registerEntityModifier(
						new SequenceEntityModifier(
								new MoveXModifier(0.3f, 720, 240, EaseCircularOut.getInstance()),
								new MoveXModifier(1.5f, 240, 240),
								new MoveXModifier(0.3f, 240, 720, EaseCircularOut.getInstance())));

		// 2.1 s covers the 0.3 + 1.5 + 0.3 s name animation.
		registerUpdateHandler(new TimerHandler(2.1f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				begin();
				unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	/**
	 * Brings the battle on screen: planets and stars settle to their play scale, the name bars,
	 * clock, chat button and tray slide in after 0.5 s, and the cards pop in one after another
	 * from 0.5 to 0.9 s; then firstRoll starts the clock.
	 */
	private void begin() {
		home.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1f, 0.8f, 1,
						EaseCircularOut.getInstance())));

		away.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1f, 0.8f, 1,
						EaseCircularOut.getInstance())));

		mini_home.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1f, 0.8f, 1,
						EaseCircularOut.getInstance())));

		mini_away.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1f, 0.8f, 1,
						EaseCircularOut.getInstance())));

		stars.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1f, 1.5f, 1,
						EaseCircularOut.getInstance())));

		name_bar_home.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, -100, -100),
				new MoveXModifier(0.7f, -100, 48, EaseCircularOut.getInstance())));

		name_bar_away.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, -100, -100),
				new MoveXModifier(0.7f, -100, 48, EaseCircularOut.getInstance())));

		time_bar.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, 550, 550),
				new MoveXModifier(0.7f, 550, 476, EaseCircularOut.getInstance())));

		msg_btn.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.5f, 0, 0), new ScaleModifier(0.4f, 0, 1,
						EaseCircularOut.getInstance())));

		 deck.registerEntityModifier(new SequenceEntityModifier(
				 new MoveYModifier(0.5f, -60, -60), new
				 MoveYModifier(0.7f, -60, 55, EaseCircularOut.getInstance())));

		card1.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.5f, 0, 0), new ScaleModifier(0.2f, 0, 0.72f,
						EaseCircularOut.getInstance())));

		card2.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.6f, 0, 0), new ScaleModifier(0.2f, 0, 0.72f,
						EaseCircularOut.getInstance())));

		card3.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.7f, 0, 0), new ScaleModifier(0.2f, 0, 0.72f,
						EaseCircularOut.getInstance())));

		card4.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.8f, 0, 0), new ScaleModifier(0.2f, 0, 0.72f,
						EaseCircularOut.getInstance())));

		card5.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.9f, 0, 0), new ScaleModifier(0.2f, 0, 0.72f,
						EaseCircularOut.getInstance())));

		firstRoll();
	}

	/**
	 * Shows the remaining time and schedules itself every second while isEND is 0; 125 seconds
	 * shows 2:05. The last 20 seconds blink the clock red on even and white on odd values, and the
	 * last 10 also show a big number. The first call only shows 180 as 3:00; each later callback
	 * lowers gameTime first, unless stars has ignore-update set, in which case the clock holds but
	 * keeps calling itself.
	 */
	private void gameTime() {

		int time_in_milli_seconds = gameTime * 1000;
		int seconds = (time_in_milli_seconds / (1000)) % 60;
		int minutes = (time_in_milli_seconds / (1000 * 60)) % 60;

		time.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds));
		if (seconds < 10) {
			time.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds));
		}
		if (seconds == 0) {
			time.setText(String.valueOf(minutes) + ":" + "00");
		}

		timeStatus.clearEntityModifiers();

		if (gameTime == 20 || gameTime == 18 || gameTime == 16 || gameTime == 14
				|| gameTime == 12 || gameTime == 10 || gameTime == 8
				|| gameTime == 6 || gameTime == 4 || gameTime == 2) {
			time.setColor(Color.rgb(250, 0, 0));
		}
		if (gameTime == 19 || gameTime == 17 || gameTime == 15 || gameTime == 13
				|| gameTime == 11 || gameTime == 9 || gameTime == 7
				|| gameTime == 5 || gameTime == 3 || gameTime == 1) {
			time.setColor(Color.rgb(250, 250, 250));
		}

		if (gameTime == 10) {
			timeStatus.setText("10");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 9) {
			timeStatus.setText("9");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 8) {
			timeStatus.setText("8");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 7) {
			timeStatus.setText("7");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 6) {
			timeStatus.setText("6");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 5) {
			timeStatus.setText("5");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 4) {
			timeStatus.setText("4");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 3) {
			timeStatus.setText("3");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 2) {
			timeStatus.setText("2");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		if (gameTime == 1) {
			timeStatus.setText("1");
			timeStatus.registerEntityModifier(new ScaleModifier(0.3f, 1.5f, 1,
					EaseCircularOut.getInstance()));
		}

		// Every tick also lifts timeStatus from 427 to 460 over 0.8 s.
		timeStatus.registerEntityModifier(new MoveYModifier(0.8f, 427, 460,
				EaseCircularOut.getInstance()));

		registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Once isEND is 1 the chain of one-second handlers stops here.
						if (isEND == 0) {
							if (!stars.isIgnoreUpdate()) {
								--gameTime;
							}
							gameTime();
						}
						unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	/**
	 * Stops play once: sets isEND, moves both planet hit boxes away, freezes playGround and shows
	 * the match-over text. After 1 s the planets shrink, stars and far planets rise above the
	 * cover layer and bg2 fades in; 0.2 s later playGround is moved off screen and finish runs.
	 */
	private void endGame() {

		home_phyzix.setX(-240);
		away_phyzix.setX(-240);

		isEND = 1;
		playGround.setIgnoreUpdate(true);
		timeStatus.setText(texter(activity.getString(R.string.matchOver)));
		timeStatus.registerEntityModifier(new ScaleModifier(0.4f, 1.5f, 1,
				EaseCircularOut.getInstance()));

		registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {

						home.registerEntityModifier(new ScaleModifier(0.2f, 1, 0));						
						away.registerEntityModifier(new ScaleModifier(0.2f, 1, 0));

						mini_home.registerEntityModifier(new ScaleModifier(0.2f, 1, 0));
						mini_away.registerEntityModifier(new ScaleModifier(0.2f, 1, 0));

						home_phyzix.setPosition(-400, -400);
						away_phyzix.setPosition(-400, -1200);

						stars.setZIndex(6);

						far_planet.setZIndex(6);
						far_planet2.setZIndex(6);
						far_planet3.setZIndex(6);

						sortChildren();

						bg2.registerEntityModifier(new AlphaModifier(0.2f, 0, 1));

						registerUpdateHandler(new TimerHandler(0.2f,
								new ITimerCallback() {
									public void onTimePassed(
											TimerHandler pTimerHandler) {

										playGround.setPosition(-700, 400);

										finish();

										unregisterUpdateHandler(pTimerHandler);
									}
								}));

						unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	/**
	 * Closes an open chat, slides the HUD out, shrinks the cards and after 0.2 s shows the result
	 * panel.
	 */
	private void finish() {
		if (isFlag == 1) {
			chat.exiter();
		}
		name_bar_home.registerEntityModifier(new MoveXModifier(
				0.7f, 48, -100, EaseCircularOut.getInstance()));

		name_bar_away.registerEntityModifier(new MoveXModifier(
				0.7f, 48, -100, EaseCircularOut.getInstance()));

		time_bar.registerEntityModifier(new MoveXModifier(
				0.7f, 476, 550, EaseCircularOut.getInstance()));

		msg_btn.registerEntityModifier(new ScaleModifier(
				0.4f, 1, 0, EaseCircularOut.getInstance()));

		deck.registerEntityModifier(new MoveYModifier(0.7f,
				55, -60, EaseCircularOut.getInstance()));

		card1.clearEntityModifiers();
		card2.clearEntityModifiers();
		card3.clearEntityModifiers();
		card4.clearEntityModifiers();
		card5.clearEntityModifiers();

		card1.registerEntityModifier(new ScaleModifier(0.2f, 0.72f, 0,
				EaseCircularOut.getInstance()));

		card2.registerEntityModifier(new ScaleModifier(0.2f, 0.72f, 0,
				EaseCircularOut.getInstance()));

		card3.registerEntityModifier(new ScaleModifier(0.2f, 0.72f, 0,
				EaseCircularOut.getInstance()));

		card4.registerEntityModifier(new ScaleModifier(0.2f, 0.72f, 0,
				EaseCircularOut.getInstance()));

		card5.registerEntityModifier(new ScaleModifier(0.2f, 0.72f, 0,
				EaseCircularOut.getInstance()));


		registerUpdateHandler(new TimerHandler(0.2f,
				new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						
						inScore();
						
						unregisterUpdateHandler(pTimerHandler);
					}
				}));

	}



	
	
	/**
	 * Shows the result panel. winOrLoseAndPrize runs first so the texts it sets appear in the
	 * animation; percents below 0 show as 0%. Under GData control both sides' percents and decks
	 * are recorded, and showInAd may offer the reward button.
	 */
	private void inScore()
	{
		winOrLoseAndPrize();
		
		scoreHUD.setX(240);
		square.registerEntityModifier(new ScaleModifier(0.4f, 0, 1, EaseCircularOut.getInstance()));
		burst.registerEntityModifier(new ScaleModifier(0.6f, 0, 1, EaseCircularOut.getInstance()));
		ribbon.registerEntityModifier
		(
	    new SequenceEntityModifier(new ScaleModifier(0.2f, 0, 0, 0, 0), new ScaleModifier(0.1f, 1, 1, 0, 1))
		);
		battleStatus.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
		// My hero
		name.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 0, 0), new ScaleModifier(0.2f, 0, 1)));	
		hitpopints.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
		int RATIO = (int)((level_home.getWidth()/56) * 100);
		percent.setText((RATIO)+"%");
		if (RATIO < 0) percent.setText("0%");
		percent.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
		// The enemy
		nameEnemy.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 0, 0), new ScaleModifier(0.2f, 0, 1)));	
		hitpopintsEnemy.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
		int RATIO2 = (int)((level_away.getWidth()/56) * 100);
		percentEnemy.setText((RATIO2)+"%");
		if (RATIO2 < 0) percentEnemy.setText("0%");
		percentEnemy.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
		
		vs.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
		line.registerEntityModifier
		(
	    new SequenceEntityModifier(new ScaleModifier(0.5f, 0, 0, 0, 0), new ScaleModifier(0.2f, 0, 1, 1, 1))
		);
		
		coin.registerEntityModifier
		(
	    new SequenceEntityModifier(new ScaleModifier(0.6f, 0, 0), new ScaleModifier(0.2f, 0, 1))
		);
		cup.registerEntityModifier
		(
	    new SequenceEntityModifier(new ScaleModifier(0.6f, 0, 0), new ScaleModifier(0.2f, 0, 1))
		);
		coinBonus.registerEntityModifier
		(
		    new SequenceEntityModifier(new ScaleModifier(0.7f, 0, 0), new ScaleModifier(0.2f, 0, 1))
		);
		cupBonus.registerEntityModifier
		(
		    new SequenceEntityModifier(new ScaleModifier(0.7f, 0, 0), new ScaleModifier(0.2f, 0, 1))
		);
		btn.registerEntityModifier
		(
		    new SequenceEntityModifier(new MoveYModifier(0.6f, -50, -50), new MoveYModifier(0.3f, -50, 114, EaseCircularOut.getInstance()))
		);
		
	    if (GData.isControl())
			{
				 GData.addMyBattle(percent.getText().toString(), CardsData.getDeck("deck1"),
					CardsData.getDeck("deck2"),
					CardsData.getDeck("deck3"),
					CardsData.getDeck("deck4"),
					CardsData.getDeck("deck5"));
				 
				 GData.addEnemyBattle(nameEnemy.getText().toString(), percentEnemy.getText().toString(), 
					CardsData.getDeck("deck1e"),
					CardsData.getDeck("deck2e"),
					CardsData.getDeck("deck3e"),
					CardsData.getDeck("deck4e"),
					CardsData.getDeck("deck5e"));
			}

		showInAd();
	
	}
	
	/**
	 * Compares the truncated health percents. A win adds the bet reward to coins, stores cups + 1
	 * + cupRefund, raises the prize counter up to 10 and, under GData control, takes back the loss
	 * counted in intro and adds a win. A defeat changes no stored values, since intro already took
	 * the cups. A draw takes one more cup, never below 0. Every result then starts
	 * GameActivity.leaderboard and saves.
	 */
	private void winOrLoseAndPrize()
	{
		int RATIO = (int)((level_home.getWidth()/56) * 100);
		int RATIO2 = (int)((level_away.getWidth()/56) * 100);
		int myCoins = Database.getCoins();
		int coinsReward = Database.getBetReward();
		int cups = Database.getCups();
	
		if (RATIO > RATIO2)
		{
			Database.setCoins(myCoins + coinsReward);
			coinBonus.setText("+"+String.valueOf(coinsReward));
			Database.setCups(cups + 1 + cupRefund);
			cupBonus.setText("+1");
			ribbon.setColor(Color.rgb(105, 242, 240));
			battleStatus.setColor(Color.rgb(37, 157, 178));
			battleStatus.setText(texter(activity.getString(R.string.victory)));
			int prize = Database.getPrize();
			if (prize < 10) Database.setPrize(prize+1);
			
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					GameActivity.achie_victorious.start();
					// RATIO2 of 0 means the enemy planet was destroyed.
					if (RATIO2 == 0) GameActivity.achie_destroyer.start();
				}
			});
			
				if (GData.isControl())
				{
					int curlosts = GData.getLost();
					GData.lost(curlosts -1);


					int curWins = GData.getWins();
					GData.wins(curWins +1);
				}
			
		}
		
		
		
		if (RATIO2 > RATIO)
		{
			coinBonus.setText("+0");
			cupBonus.setText("-2");
			ribbon.setColor(Color.rgb(253, 214, 164));
			battleStatus.setColor(Color.rgb(177, 139, 90));
			battleStatus.setText(texter(activity.getString(R.string.defeat)));
		}
		
		
		
		if (RATIO2 == RATIO)
		{
			ribbon.setColor(Color.rgb(184, 184, 184));
			battleStatus.setColor(Color.rgb(255, 255, 255));
			battleStatus.setText(texter(activity.getString(R.string.draw)));
			coinBonus.setText("+0");
			cupBonus.setText("-1");
			if (cups > 1)
			{
				Database.setCups(cups -1);
				cupBonus.setText("-1");
			}
			if (cups == 1)
			{
				Database.setCups(0);
				cupBonus.setText("-1");
			}
			if (cups == 0)
			{
				Database.setCups(0);
				cupBonus.setText("-1");
			}
		}
		
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				GameActivity.leaderboard.start();
			}
		});
		saveToCloud();
	}
	
	/**
	 * Deck slot 1 to 5 holding a card, first match first; a card not in the deck gives 1.
	 */
	private int giveMeMyCardDeck(int selectedCard)
	{
		int deckPlace = 1;
		
		if(CardsData.getDeck("deck1") == selectedCard)
			deckPlace = 1;
		else
		{
			if(CardsData.getDeck("deck2") == selectedCard)
				deckPlace = 2;
			else
				{
					if(CardsData.getDeck("deck3") == selectedCard)
						deckPlace = 3;
					else
						{
							if(CardsData.getDeck("deck4") == selectedCard)
								deckPlace = 4;
							else
								{
									if(CardsData.getDeck("deck5") == selectedCard)
										deckPlace = 5;
								}
						}
				}
		}
		return deckPlace;
	}
	
	/**
	 * Writes both names to the bar, banner and result panel, through texterAR when the saved
	 * language is 1. In tutorial mode fixed words replace them and train(1) runs; since
	 * createScene and intro both call this, step 1 runs twice.
	 */
	private void setNames()
	{
		String namee = Database.getMyNAME();
		name_home.setText(namee);
		player1.setText(namee);
		name.setText(namee);
		
		if (Database.getMyNameLang() == 1)
		{
			name_home.setText(texterAR(namee));
			player1.setText(texterAR(namee));
			name.setText(texterAR(namee));
		}
		
		String enemyName = Database.getEnenmyNAME();
		name_away.setText(enemyName);
		player2.setText(enemyName);
	    nameEnemy.setText(enemyName);
	    
	    if (Database.getEnemyNameLang() == 1)
		{
	    	name_away.setText(texterAR(enemyName));
	    	player2.setText(texterAR(enemyName));
		    nameEnemy.setText(texterAR(enemyName));
		}
	
	    /**check if the player is a noob*/
	    if (Database.getHow() == 0)
	    {
		    name_home.setText(texter(activity.getString(R.string.you)));
		    player1.setText(texter(activity.getString(R.string.you)));
			name.setText(texter(activity.getString(R.string.you)));
			name_away.setText(texter(activity.getString(R.string.Enemy)));
			player2.setText(texter(activity.getString(R.string.Enemy)));
		    nameEnemy.setText(texter(activity.getString(R.string.Enemy)));
		    train(1);
	    }
	}
	/**training*/
	public void train(int step)
	{
		// Step 1 locks and dims all cards and lifts the field and tray above the overlay. Step 2
		// shows the hand moving from card 3 to the first enemy radar and unlocks only card 3. Step
		// 3 hides the overlay, locks card 3, lets A2_radar update and turns the enemy on. Steps 4
		// and 5 repeat this for card 4 and C2_radar, then unlock everything.
		if (step == 1)
		{
			unregisterTouchArea(card1);
			unregisterTouchArea(card2);
			unregisterTouchArea(card3);
			unregisterTouchArea(card4);
			unregisterTouchArea(card5);
			unregisterTouchArea(msg_btn);
			
			msg_btn.setVisible(false);
			
			playGround.setZIndex(13);
			deck.setZIndex(13);
			
			card1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			card2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			card3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			card4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			card5.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			card1.setAlpha(0.3f);
			card2.setAlpha(0.3f);
			card3.setAlpha(0.3f);
			card4.setAlpha(0.3f);
			card5.setAlpha(0.3f);
		}
		
		
		if(step == 2)
		{
			hand.setVisible(true);
			selector.setVisible(true);
			handCard.setVisible(true);
			selector.setPosition(240, 55);
			selector.setSize(110, 100);
			selector.setRotation(90);
			card3.setAlpha(1f);
			selector.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier
			(
				new ScaleModifier(0.4f,  1,  0.9f),
				new ScaleModifier(0.4f,  0.9f,  1)
			)));
			
			// The hand ends 95 px right of A2_radar, whose x is read once now; the move, scale,
			// rotation and card-fade sequences each last 1.81 s so the loops stay in step.
			int RATIO = 95;
			hand.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
			
				new MoveModifier(0.01f, 335, 55, 335, -40),
				new AlphaModifier(0.2f, 0, 1),
				new MoveModifier(0.2f, 335, -40, 335, -40),
				new MoveModifier(1, 335, -40, A2_radar.getX()+RATIO, 200),
				new MoveModifier(0.2f, A2_radar.getX()+RATIO, 200, A2_radar.getX()+RATIO, 200),
				
				new AlphaModifier(0.2f, 1, 0)
			
			)));
			
			hand.registerEntityModifier
			(
				new LoopEntityModifier(new SequenceEntityModifier
				(
					new ScaleModifier(0.01f,  1,  1),
					new ScaleModifier(0.2f,  1, 1, 1, 0.9f),
					new ScaleModifier(0.2f, 1, 1, 0.9f, 0.9f),
					new ScaleModifier(1f, 1, 1, 0.9f, 0.9f),
					new ScaleModifier(0.2f, 1, 1, 0.9f, 1),	
					new ScaleModifier(0.2f, 1, 1, 1, 1)
				
				))
			
			);
			
			hand.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier
			(
				new RotationModifier(0.01f,   1,  1),
				new RotationModifier(0.2f, 1, -5),
				new RotationModifier(0.2f,   -5,  -5),
				new RotationModifier(1f,   -5,  -5),
				new RotationModifier(0.2f,   -5,  0),
				new RotationModifier(0.2f,   0,  0)
			
			)));
			
			
			handCard.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier
			(
				new AlphaModifier(0.01f, 0, 0),
				new AlphaModifier(0.2f, 0, 0),
				new AlphaModifier(0.2f, 0, 0),
				new AlphaModifier(0.5f, 0, 1),
				new AlphaModifier(0.5f, 1, 1),
				new AlphaModifier(0.2f, 1, 0),
				new AlphaModifier(0.2f, 0, 0)
			
			)));
			
			howHUD.setX(240);
			howHUD.registerEntityModifier(new AlphaModifier(0.1f, 0, 0.5f));
			registerTouchArea(card3);
			
			sortChildren();	
		}
	
		
		if (step == 3)
		{
			howHUD.setX(-240);
			card3.setAlpha(0.3f);
			unregisterTouchArea(card3);
			
			A2_radar.setIgnoreUpdate(false);
			Enemy.theUniverse("on");
		}
		
		
		if (step == 4)
		{
			allowed.setZIndex(14);
			deck.setZIndex(13);
			card4.setAlpha(1f);
			
			
			int RATIO = 95;
			hand.clearEntityModifiers();
			handCard.clearEntityModifiers();
			hand.setPosition(413, 55);
			handCard.setAlpha(0f);
			selector.setPosition(318, 55);
			selector.setVisible(true);
			handCard.setVisible(true);
			hand.setVisible(true);
			
			hand.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier
			(
				
				new MoveModifier(0.01f, 413, 55, 413, -40),
				new AlphaModifier(0.2f, 0, 1),
				new MoveModifier(0.2f, 413, -40, 413, -40),
				new MoveModifier(1, 413, -40, C2_radar.getX()+RATIO, 200),
				new MoveModifier(0.2f, C2_radar.getX()+RATIO, 200, C2_radar.getX()+RATIO, 200),
				
				new AlphaModifier(0.2f, 1, 0)
			
			)));
			
			hand.registerEntityModifier
			(
				new LoopEntityModifier(new SequenceEntityModifier
				(
					new ScaleModifier(0.01f,  1,  1),
					new ScaleModifier(0.2f,  1, 1, 1, 0.9f),
					new ScaleModifier(0.2f, 1, 1, 0.9f, 0.9f),
					new ScaleModifier(1f, 1, 1, 0.9f, 0.9f),
					new ScaleModifier(0.2f, 1, 1, 0.9f, 1),	
					new ScaleModifier(0.2f, 1, 1, 1, 1)
					))
			);
			hand.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier
			(
				new RotationModifier(0.01f,   1,  1),
				new RotationModifier(0.2f, 1, -5),
				new RotationModifier(0.2f,   -5,  -5),
				new RotationModifier(1f,   -5,  -5),
				new RotationModifier(0.2f,   -5,  0),
				new RotationModifier(0.2f,   0,  0)
			
			)));
			
			
			handCard.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier
			(
				new AlphaModifier(0.01f, 0, 0),
				new AlphaModifier(0.2f, 0, 0),
				new AlphaModifier(0.2f, 0, 0),
				new AlphaModifier(0.5f, 0, 1),
				new AlphaModifier(0.5f, 1, 1),
				new AlphaModifier(0.2f, 1, 0),
				new AlphaModifier(0.2f, 0, 0)
			
			)));
			
			howHUD.setX(240);
			howHUD.registerEntityModifier(new AlphaModifier(0.1f, 0, 0.5f));
			
			registerTouchArea(card4);
			sortChildren();	
		}
		
		if (step == 5)
		{
			howHUD.setX(-240);
			card1.setAlpha(1f);
			card2.setAlpha(1f);
			card3.setAlpha(1f);
			card4.setAlpha(1f);
			card5.setAlpha(1f);
			registerTouchArea(card1);
			registerTouchArea(card2);
			registerTouchArea(card3);
			registerTouchArea(card4);
			registerTouchArea(card5);
			
			C2_radar.setIgnoreUpdate(false);
			Enemy.theUniverse("on");
		}
	
	}

	/**intertital*/
	private void showInAd()
	{
	  // Offers the reward button after a win when the ad counter is 1, an ad is ready and the bet
	  // reward is 25 or less; the OK button moves aside and the counter drops to 0. Otherwise the
	  // counter rises from 0 to 1, and values above 1 are set to 2, so after an offer the next one
	  // can come two matches later at the earliest.
	  int RATIO = (int)((level_home.getWidth()/56) * 100); // my hit popints
	  int RATIO2 = (int)((level_away.getWidth()/56) * 100); // enemy hit popints
	  int cur = Database.getAdStatus();
	  if (cur == 1 && RATIO > RATIO2)
	  {
		  activity.runOnUiThread(new Runnable()
		  {
			public void run()
			{
				boolean adload =  isAdReady();
				if (adload && Database.getBetReward() <= 25)
				{
					btn.setX(341);
		    		giftBlock.registerEntityModifier(new SequenceEntityModifier
		    		(
		    		new MoveYModifier(0.6f, -50, -50),
		    		new MoveYModifier(0.3f, -50, 114, EaseCircularOut.getInstance())
		    		));
					Database.setAdStatus(0);
				}
			}
		  });	
	  } 
	  if (cur < 1) Database.setAdStatus(cur +1);
	  if (cur > 1) Database.setAdStatus(cur = 2);
	  }
	
	/**
	 * Takes the cards and chat button out of touch handling and marks the chat open for reClicked
	 * and finish.
	 */
	private void notClicked()
	{
		unregisterTouchArea(card1);
		unregisterTouchArea(card2);
		unregisterTouchArea(card3);
		unregisterTouchArea(card4);
		unregisterTouchArea(card5);
		unregisterTouchArea(msg_btn);
		isFlag = 1;
	}
	
	/**
	 * Starts the clock once the game scene is current or the tray has reached y 55, else tries
	 * again every 2.5 s. After 1.4 s it starts gameTime and, unless isWant is set, calls
	 * enemy.firstRoll 1 s later.
	 */
	private void firstRoll()
	{
		if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME
		|| deck.getY() ==	55)
		{
			this.registerUpdateHandler(new TimerHandler(1.4f, new ITimerCallback()
			{     
			   public void onTimePassed(final TimerHandler pTimerHandler)
			      {
					if (!Database.isWant())
					{
					GameScene.this.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback()
				   	{     
				   	   public void onTimePassed(final TimerHandler pTimerHandler)
				   	      {
				   		enemy.firstRoll();
				   		
				   		GameScene.this.unregisterUpdateHandler(pTimerHandler);
				   	      }
				   	}));
					}
				gameTime();
					
				GameScene.this.unregisterUpdateHandler(pTimerHandler);
			      }
			}));
			
			
		}
		/** not ready yet, try again later */
		else 
			{
				this.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback()
				{     
				   public void onTimePassed(final TimerHandler pTimerHandler)
				      {
					firstRoll();
						
				    GameScene.this.unregisterUpdateHandler(pTimerHandler);
				      }
				}));
			}
	}
	
	/**
	 * Tightens watchVid's line spacing to -13 when the string resource key reads 2; the key must
	 * parse as an integer.
	 */
	private void textCorrections()
	{
		/** line spacing for one of the languages */
		if (Integer.parseInt(activity.getString(R.string.key))==2) watchVid.setLeading(-13.0f);
	}
}
