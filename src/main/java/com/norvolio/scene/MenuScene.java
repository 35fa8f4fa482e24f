/*
 * Builds and runs the main menu: createScene assembles one sprite tree of currency bars, side
 * buttons, the battle, gift and prize blocks, and bottom tabs, plus hidden overlays for settings,
 * info, alert, tutorial and loading. Overlays open and close through the string-ordered helpers
 * settings, info and alert. Each overlay disables the main controls by unregistering their touch
 * areas and restores them after a short one-shot TimerHandler. An overlay counts as shown when its
 * X is 240 or its window scale is above 0. onManagedUpdate polls Database every frame to refresh
 * switches, sign-in state and the gift countdown. Public static CountDownTimers and the static
 * recallOut and recallIn let other code drive the scene, and child scenes attach through
 * setChildScene while the isFlag fields record which one is open.
 */
package com.norvolio.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.CountDownTimer;
import android.view.View;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;
import com.norvolio.planetswar.UserManager;

import javax.microedition.khronos.opengles.GL10;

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

/**
 * The members activity, engine, res and vbom are used here but not declared here, so they come
 * from BaseScene. Every coordinate assumes a 480 by 800 layout in which X 240 is the screen centre
 * and -240 or 1000 park an entity off screen.
 */
public class MenuScene extends BaseScene {

	/**
	 * Public and static so other classes can rewrite the gem label. Each createScene replaces it,
	 * so it always belongs to the menu built most recently.
	 */
	public static Text gems;
	private Text battle;
	private Text beta;
	private Text coins;
	private Text cups;
	private Text music;
	private Text msgs;
	private Text sounds;
	public static Text userName;
	private Text name;
	private Text GPGS;
	private Text GPGS_info;
	private Text yes;
	private Text no;
	private Text alertTitle;
	private Text alert_desc;
	private Text nextGift;
	private Text time;
	private Text qMarks;
	private Text qMarks2;
	private Text gem_count;
	private Text coin_count;
	private Text cardsText;
	private Text galaxyText;
	private Text menuText;
	private Text storeText;
	private Text settingsText;
	private Text settingsInfo;
	private Text moreInfo;
	private Text getItNow;
	private Text getItNowPrize;
	private Text victoryPrize;
	private Text victoryCount;
	/**
	 * Public static like loading, so the loading caption can be reached without a scene reference.
	 * It lives inside loadingHUD, which stays attached directly to the scene.
	 */
	public static Text loadingTEXT;
	
	private Text rate;
	private Text later;
	private Text box_name;
	private Text box_desc;
	private Text contain;
	private Text or;
	private Text playerID;
	private Text signInandOut;
	
	private Sprite bg;
	private Sprite moreBTN;
	private Sprite title;
	private Sprite cupsBar;
	private AnimatedSprite cup;
	private Sprite gemsBar;
	private AnimatedSprite gem;
	private Sprite gemsPlus;
	public static Sprite coinsPlus;
	private Sprite coinsBar;
	private AnimatedSprite coin;
	private Sprite achiev;
	private Sprite leader;
	private Sprite settings;
	private Sprite edit;
	private Sprite line;
	private Sprite line2;
	private Sprite arrow;
	private Sprite info;
	private Sprite noBTN;
	private Sprite yesBTN;
	private AnimatedSprite musicSwitch;
	private AnimatedSprite soundsSwitch;
	private AnimatedSprite msgsSwitch;
	private Sprite PrizeIcon;
	private Sprite exit;
	private Sprite exiterDown;
	private Sprite exiterUp;
	private Sprite achievBar;
	private Sprite leaderBar;
	/**
	 * Static because the static methods recallOut and recallIn lower its Z index. The same holds
	 * for howHUD, selector, hand, menuHUD, loadingHUD, battleBTN and settingsHUD, which those
	 * methods move, hide or freeze.
	 */
	private static Sprite settingsBar;
	private Sprite infoBar;
	private Sprite rateBTN;
	private Sprite laterBTN;
	private Sprite giftIcon;
	private Sprite exit_i;
	private Sprite nameBar;
	private Sprite menuIcon;
	private Sprite cardsIcon;
	private Sprite galaxyIcon;
	private Sprite storeIcon;
	private Sprite cardsTAB;
	private Sprite galaxyTAB;
	private Sprite menuTAB;
	private Sprite storeTAB;
	private Sprite window_ii;
	private Sprite window_i;
	/**
	 * Its X doubles as the alert's open flag: alert("on") sets 240, the delayed part of
	 * alert("off") sets -240, and onBackKeyPressed only offers the exit dialog while it reads
	 * -240.
	 */
	public static Sprite alertHUD;
	private Sprite signer;
	private Sprite playIcon;
	private Sprite giftBlock;
	private Sprite prizeBlock;
	private Sprite exiterDown_i;
	private Sprite exiterUp_i;
	private Sprite exiterDown_ii;
	private Sprite exiterUp_ii;
	public static Sprite loading;
	private Sprite window;
	private Sprite infoHUD;
	private static Sprite howHUD;
	private static Sprite selector;
	private static Sprite hand;
	private static Sprite menuHUD;
	private Sprite upperBarHUD;
	private Sprite lowerBarHUD;
	private Sprite prizeCup;
	private Sprite level;
	private Sprite level_bg;
	private static Sprite loadingHUD;
	private static Sprite battleBTN;
	private static Sprite settingsHUD;
	private AnimatedSprite box;
	private AnimatedSprite box_shadow;
	private AnimatedSprite coin_i;
	private AnimatedSprite gem_i;

	/**
	 * These timers are built inside runOnUiThread during createScene, so they are null until that
	 * runnable has run. Each one fires onFinish once, after 350 ms or 1 ms, which is the whole
	 * effect of calling start().
	 */
	public static CountDownTimer update;
	public static CountDownTimer openCredits;
	public static CountDownTimer gemsReward;
	public static CountDownTimer coinsReward;
	public static CountDownTimer openAchieve;
	public static CountDownTimer openLboard;

	public static CountDownTimer reTouched2;
	public static CountDownTimer reTouched;
	public static CountDownTimer reTouched3;
	public static CountDownTimer reClicked2;
	public static CountDownTimer reClicked3;
	public static CountDownTimer reClicked;
	public static CountDownTimer reOpen;

	/**
	 * Another class sets this to 1 to ask for the sign-out confirmation. The next onManagedUpdate
	 * resets it to 0, switches exitOrSignOut to 1, closes settings silently and opens the alert.
	 */
	public static int startSignOUtalert;
	/**
	 * 0 means the alert asks about exiting and yesBTN ends the process. 1 means it asks about
	 * signing out and yesBTN starts GameActivity.signout. alert() reads it to choose its texts, so
	 * it must be set before alert("on").
	 */
	private int exitOrSignOut;
	/**
	 * Both switches hold 1 while their window is open and 0 otherwise. onBackKeyPressed uses them
	 * to decide which overlay the back key closes.
	 */
	private int infoSWITCH;
	private int settingSWITCH;
	/**
	 * isFlag is 1 while the keyboard child scene is open (set by notClicked). isFlag2 and isFlag3
	 * are set together by notClicked2 for achievements or the leaderboard, and isFlag4 by
	 * notClicked3 for credits. The reClicked timers clear them again.
	 */
	private int isFlag;
	private int isFlag2;
	private int isFlag3;
	private int isFlag4;

	/**
	 * One keyboard scene per menu instance, reused every time the edit button is pressed.
	 */
	private Keyboard KBScene = new Keyboard();
	/**
	 * These static scenes are created once when the class loads, and the open helpers replace them
	 * with fresh instances each time they open.
	 */
	public static Achievements AchievScene = new Achievements();
	public static TopPlayers LBScene = new TopPlayers();
	public static Credits credits = new Credits();

	/**
	 * googlePlay is opened by the rate button, by the later button during an update break, and by
	 * the recallOut dialog. termsofservice is opened by moreBTN and by the later button while the
	 * terms are unaccepted.
	 */
	private String googlePlay = "https://play.google.com/store/apps/details?id=com.example.planetswar";
	private String termsofservice = "http://www.studio.example/terms";

	@Override
	public void createScene() {

		GData.control(false);

		activity.runOnUiThread(new Runnable() {
			public void run() {

				// Runs GameActivity.runnable once right away if its handler has not started. It is
				// posted again after 1000 ms only when no gift is waiting to be collected.
				if (!GameActivity.isHandlerStarted) {
					GameActivity.runnable.run();
				}

				if (!GameActivity.isHandlerStarted && !Database.isGift()) {
					GameActivity.handler.postDelayed(GameActivity.runnable,
							1000);
				}
			}
		});

		// The three verify calls run only when getSAS() is 0. Each pairs the live value with its
		// stored "v_" counterpart.
		if (Database.getSAS() == 0) {
			Database.verify(Database.getCoins(),
					Database.getVerify("v_coins"));
			Database.verify(Database.getGems(),
					Database.getVerify("v_gems"));
			Database.verify(Database.getCups(),
					Database.getVerify("v_cups"));
		}

		// Every child-scene flag starts cleared, so the first back key press reaches the exit
		// branch of onBackKeyPressed.
		isFlag = 0;
		isFlag2 = 0;
		isFlag3 = 0;
		isFlag4 = 0;

		// Android's CountDownTimer posts its callbacks to the Looper of the thread that constructs
		// it. Building all timers here puts onFinish on the UI thread, which is why the handlers
		// that touch the scene's touch areas hop back with engine.runOnUpdateThread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// isSavedFromMenu makes the cloud save happen once across menu rebuilds.
				// info("off") clears it before reloading the menu after a reward, so the rebuilt
				// menu saves again.
				if (!GameActivity.isSavedFromMenu) {
					saveToCloud();
					GameActivity.isSavedFromMenu = true;
				}
				
				GameActivity.leave.start();

				// Re-enables the settings window controls 350 ms after the keyboard closes.
				// reClicked starts it once isFlag is back to 0.
				reTouched = new CountDownTimer(350, 350) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								registerTouchArea(musicSwitch);
								registerTouchArea(soundsSwitch);
								registerTouchArea(signer);
								registerTouchArea(msgsSwitch);
								registerTouchArea(exit);
								registerTouchArea(exiterDown);
								registerTouchArea(exiterUp);
								registerTouchArea(edit);
							}
						});
					}
				};
				
				// Rebuilds the whole menu scene through SceneManager 350 ms after start().
				reOpen = new CountDownTimer(350, 350) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						SceneManager.getInstance().menu();
					}
				};

				// update, gemsReward and coinsReward each open the info window, 350 ms after
				// start, with the layout named by the second argument of info.
				update = new CountDownTimer(350, 350) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						info("on", "update");
					}
				};
				
				gemsReward = new CountDownTimer(350, 350) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						info("on", "gems_reward");
					}
				};
				
				coinsReward = new CountDownTimer(350, 350) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						info("on", "coins_reward");
					}
				};

				// Re-enables the twelve main controls that notClicked2 and notClicked3 removed.
				// reClicked2 and reClicked3 start it after their child scene is cleared.
				reTouched2 = new CountDownTimer(350, 350) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								registerTouchArea(coinsPlus);
								registerTouchArea(gemsPlus);
								registerTouchArea(infoBar);
								registerTouchArea(settingsBar);
								registerTouchArea(achievBar);
								registerTouchArea(leaderBar);
								registerTouchArea(battleBTN);
								registerTouchArea(giftBlock);
								registerTouchArea(prizeBlock);
								registerTouchArea(cardsTAB);
								registerTouchArea(galaxyTAB);
								registerTouchArea(storeTAB);
							}
						});
					}
				};

				// These 1 ms timers only defer the work, which then runs on the update thread that
				// iterates the child scene. They reset the child-scene flags and bring touch back
				// 350 ms later.
				reClicked = new CountDownTimer(1, 1) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								clearChildScene();
								isFlag = 0;
								reTouched.start();
							}
						});
					}
				};

				reClicked3 = new CountDownTimer(1, 1) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								clearChildScene();
								isFlag4 = 0;
								reTouched2.start();
							}
						});
					}
				};

				// Clears both flags because notClicked2 sets both of them, whether achievements or
				// the leaderboard was opened.
				reClicked2 = new CountDownTimer(1, 1) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								clearChildScene();
								isFlag2 = 0;
								isFlag3 = 0;
								reTouched2.start();
							}
						});
					}
				};

				// openAchieve, openCredits and openLboard call the open helpers from the UI
				// thread. Those helpers then do the actual attaching inside a TimerHandler on this
				// scene.
				openAchieve = new CountDownTimer(1, 1) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						openAchievements();
					}
				};
				
				openCredits = new CountDownTimer(1, 1) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						openCredits();
					}
				};
				
				openLboard = new CountDownTimer(1, 1) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						openLeaderboard();
					}
				};

			}
		});

		// Starts with exit as the alert's purpose and with settings and info marked closed.
		exitOrSignOut = 0;
		startSignOUtalert = 0;
		settingSWITCH = 0;
		infoSWITCH = 0;

		bg = new Sprite(240, 400, res.bgm, vbom);
		attachChild(bg);
		
		// menuHUD is a transparent full-screen container that holds every menu element except bg
		// and loadingHUD. recallOut and recallIn can therefore freeze the whole menu with
		// setIgnoreUpdate while the loading overlay keeps updating.
		menuHUD = new Sprite(240, 400, res.bgm, vbom);
		attachChild(menuHUD);
		menuHUD.setColor(Color.TRANSPARENT);
		menuHUD.setSize(480, 800);
		
		// Transparent full-screen layer that carries only the three counter bars at the top.
		upperBarHUD = new Sprite(240, 400, res.bgm, vbom);
		menuHUD.attachChild(upperBarHUD);
		upperBarHUD.setColor(Color.TRANSPARENT);
		upperBarHUD.setSize(480, 800);

		// CORNERS
		coinsBar = new Sprite(395 - 19, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(coinsBar);

		// Anchor X 1 pins the text's right edge at x 90, so longer numbers grow leftward and never
		// run under the coin icon at 108.
		coins = new Text(90, 9, res.size14, String.valueOf(Database.getCoins()),vbom);
		coinsBar.attachChild(coins);
		coins.setAnchorCenterX(1);
		coins.setColor(Color.rgb(54, 86, 140));

		// Tile 2 of res.items draws the coin and tile 1 the gem; coin_i and gem_i in the info
		// window reuse the same indices. The cup keeps the default tile 0.
		coin = new AnimatedSprite(108, 5, res.items, vbom);
		coinsBar.attachChild(coin);
		coin.setCurrentTileIndex(2);

		// The plus button rests at scale 0.9 and jumps to 1 on press. It opens the shop on touch
		// down rather than on release, so any touch on it leaves the menu at once.
		coinsPlus = new Sprite(10, 9, res.plus, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(1);
					SceneManager.getInstance().shop();
					mediaPLAYER("click");
				}
				return true;

			};
		};
		registerTouchArea(coinsPlus);
		coinsBar.attachChild(coinsPlus);
		coinsPlus.setScale(0.9f);

		// CORNERS
		gemsBar = new Sprite(240 - 15, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(gemsBar);

		gems = new Text(90, 9, res.size14, String.valueOf(Database.getGems()), vbom);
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
					setScale(1);
					SceneManager.getInstance().shop();
					mediaPLAYER("click");
				}
				return true;

			};
		};
		registerTouchArea(gemsPlus);
		gemsBar.attachChild(gemsPlus);
		gemsPlus.setScale(0.9f);

		// CORNERS
		cupsBar = new Sprite(165 - 80, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(cupsBar);
		cupsBar.setWidth(82);

		cups = new Text(60, 9, res.size14,
				String.valueOf(Database.getCups()), vbom);
		cupsBar.attachChild(cups);
		cups.setAnchorCenterX(1);
		cups.setColor(Color.rgb(54, 86, 140));

		cup = new AnimatedSprite(80, 5, res.items, vbom);
		cupsBar.attachChild(cup);

		// TITTLE
		title = new Sprite(240, 800 - 269, res.title, vbom);
		menuHUD.attachChild(title);
		title.setScale(0.85f);

		beta = new Text(134, 10, res.size12, texter(activity.getString(R.string.beta)), vbom);
		title.attachChild(beta);
		beta.setScale(0.85f);

		// Starts at x -70, off the left edge, and animate slides it to 0. The bar is rotated 180
		// and its icon is rotated 180 again, so the icon shows upright. Pressing shrinks it to
		// 0.9, and release starts GameActivity.achievement on the UI thread.
		achievBar = new Sprite(-70, 780 - 285, res.round_bar, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);

				}
				if (pSceneTouchEvent.isActionUp()) {
					
					setScale(1f);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							GameActivity.achievement.start();
						}
					});
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		achievBar.setRotation(180);
		menuHUD.attachChild(achievBar);
		registerTouchArea(achievBar);

		achiev = new Sprite(30, 20, res.achievemants, vbom);
		achievBar.attachChild(achiev);
		achiev.setRotation(180);

		// Same arrangement as achievBar one row higher. Release starts
		// GameActivity.open_leaderboard on the UI thread.
		leaderBar = new Sprite(-70, 780 - 212, res.round_bar, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);

				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							GameActivity.open_leaderboard.start();
						}
					});
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		leaderBar.setRotation(180);
		menuHUD.attachChild(leaderBar);
		registerTouchArea(leaderBar);

		leader = new Sprite(30, 20, res.leaderboard, vbom);
		leaderBar.attachChild(leader);
		leader.setRotation(180);

		// Starts at x 560, off the right edge, and animate slides it in to 480. Release opens the
		// settings window.
		settingsBar = new Sprite(480 + 80, 780 - 285, res.round_bar, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					settings("on");
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		menuHUD.attachChild(settingsBar);
		registerTouchArea(settingsBar);

		settings = new Sprite(30, 20, res.settings, vbom);
		settingsBar.attachChild(settings);

		// Starts at x 560 and slides to 480 like settingsBar. Release starts the openCredits
		// timer, so this bar opens the credits child scene rather than the info window.
		infoBar = new Sprite(480 + 80, 780 - 212, res.round_bar, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
										
					openCredits.start();
					
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		menuHUD.attachChild(infoBar);
		registerTouchArea(infoBar);

		info = new Sprite(30, 20, res.info, vbom);
		infoBar.attachChild(info);

		//PLAY TO BATTLE
		battleBTN = new Sprite(240, 800 - 464, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);

					if (Database.getHow() == 0) {
						SceneManager.getInstance().play();
					}
						
					if (Database.getHow() != 0) {
						SceneManager.getInstance().console();
					}
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		menuHUD.attachChild(battleBTN);
		battleBTN.setColor(Color.rgb(255, 198, 0));
		registerTouchArea(battleBTN);
		battleBTN.setScale(0.85f);

		battle = new Text(80, 40, res.size40, texter(activity.getString(R.string.battle)), vbom);
		battleBTN.attachChild(battle);

		// GIFT
		giftBlock = new Sprite(135, 800 - 596, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.8f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(0.9f);

					getGift();
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.8f);
				}

				return true;

			};
		};
		menuHUD.attachChild(giftBlock);
		giftBlock.setScale(0.9f);
		registerTouchArea(giftBlock);
		giftBlock.setScale(0.8f);

		giftIcon = new Sprite(117, 38, res.gift_icon, vbom);
		giftBlock.attachChild(giftIcon);

		// Loops forever, shrinking from 0.9 to 0.7 and back with 0.2 s per half.
		qMarks = new Text(27, 27, res.size12, "????", vbom);
		giftIcon.attachChild(qMarks);
		qMarks.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.2f, 0.9f, 0.7f),
						new ScaleModifier(0.2f, 0.7f, 0.9f))));

		getItNow = new Text(46, 40, res.size18, texter(activity.getString(R.string.getItNow)), new TextOptions(HorizontalAlign.CENTER), vbom);
		giftBlock.attachChild(getItNow);
		getItNow.setColor(Color.rgb(85, 132, 212));

		// nextGift and time are shown only while no gift is ready; giftLOAD swaps them with
		// giftIcon and getItNow.
		nextGift = new Text(80, 50, res.size14, texter(activity.getString(R.string.nextGift)), vbom);
		giftBlock.attachChild(nextGift);
		nextGift.setColor(Color.rgb(54, 86, 140));

		time = new Text(80, 27, res.size20, "00:00:00", vbom);
		giftBlock.attachChild(time);
		time.setColor(Color.rgb(85, 132, 212));
		
		prizeBlock = new Sprite(346, 800 - 596, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.8f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(0.9f);

					getPrize();
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.8f);
				}

				return true;

			};
		};
		menuHUD.attachChild(prizeBlock);
		prizeBlock.setScale(0.9f);
		registerTouchArea(prizeBlock);
		prizeBlock.setScale(0.8f);

		PrizeIcon = new Sprite(117, 38, res.gift_icon_prize, vbom);
		prizeBlock.attachChild(PrizeIcon);

		qMarks2 = new Text(27, 27, res.size12, "????", vbom);
		PrizeIcon.attachChild(qMarks2);
		qMarks2.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.2f, 0.9f, 0.7f),
						new ScaleModifier(0.2f, 0.7f, 0.9f))));
		
		// The cup, victory label, progress bar and count are shown while fewer than 10 wins are
		// collected; at 10 giftLOAD swaps them for PrizeIcon and getItNowPrize.
		prizeCup = new Sprite(27, 51, res.cup, vbom);
		prizeBlock.attachChild(prizeCup);
		prizeCup.setColor(Color.rgb(54, 86,140));
		
		victoryPrize = new Text(94, 51, res.size18, texter(activity.getString(R.string.vicPrize)), vbom);
		prizeBlock.attachChild(victoryPrize);
		victoryPrize.setColor(Color.rgb(54, 86, 140));
		
		getItNowPrize = new Text(46, 40, res.size18, texter(activity.getString(R.string.getItNow)), new TextOptions(HorizontalAlign.CENTER), vbom);
		prizeBlock.attachChild(getItNowPrize);
		getItNowPrize.setColor(Color.rgb(228, 225, 0));
		
		level_bg = new Sprite(80, 23, res.prize_level_bg, vbom);
		prizeBlock.attachChild(level_bg);
		
		// Anchor X 0 fixes the bar's left end at x 2, so giftLOAD can set its width in proportion
		// to the wins and it grows to the right. The 118 width is the full bar.
		level = new Sprite(2, 8, res.prize_level, vbom);
		level_bg.attachChild(level);
		level.setAnchorCenterX(0);
		level.setWidth(118);

		// A Text's first string sets how many characters it can ever hold, so the longer label
		// reserves room for the "n/10" written next.
		victoryCount = new Text(80, 23, res.size12, texter(activity.getString(R.string.getItNow)), vbom);
		prizeBlock.attachChild(victoryCount);
		
		victoryCount.setText(String.valueOf(Database.getPrize()) + "/10");

		// Created at y 280, which is where animate's slide starts. It ends at 400, directly or
		// animated depending on Database.isNAV().
		lowerBarHUD = new Sprite(240, 280, res.bgm, vbom);
		menuHUD.attachChild(lowerBarHUD);
		lowerBarHUD.setColor(Color.TRANSPARENT);
		lowerBarHUD.setSize(480, 800);
		
		// All tabs draw at half alpha with alpha blending, and each switches scene on touch down.
		// menuTAB has no touch handler because it stands for this scene; animate raises it and
		// makes it opaque.
		cardsTAB = new Sprite(80, 34, res.tab, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(1);

					SceneManager.getInstance().cards();
					mediaPLAYER("click");

				}
				return true;
			};
		};
		lowerBarHUD.attachChild(cardsTAB);
		registerTouchArea(cardsTAB);
		cardsTAB.setBlendFunction(GL10.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		cardsTAB.setAlpha(0.5f);

		cardsIcon = new Sprite(45, 65, res.cards_m, vbom);
		cardsTAB.attachChild(cardsIcon);

		cardsText = new Text(80, 21, res.size12, texter(activity.getString(R.string.cards)), vbom);
		lowerBarHUD.attachChild(cardsText);
		cardsText.setColor(Color.rgb(54, 86, 140));

		galaxyTAB = new Sprite(187, 34, res.tab, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(1);

					SceneManager.getInstance().galaxy();
					mediaPLAYER("click");

				}
				return true;
			};
		};
		lowerBarHUD.attachChild(galaxyTAB);
		registerTouchArea(galaxyTAB);
		galaxyTAB.setBlendFunction(GL10.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		galaxyTAB.setAlpha(0.5f);

		galaxyIcon = new Sprite(45, 65, res.galaxy, vbom);
		galaxyTAB.attachChild(galaxyIcon);

		galaxyText = new Text(187, 21, res.size12, texter(activity.getString(R.string.league)), vbom);
		lowerBarHUD.attachChild(galaxyText);
		galaxyText.setColor(Color.rgb(54, 86, 140));

		menuTAB = new Sprite(294, 34, res.tab, vbom);
		lowerBarHUD.attachChild(menuTAB);
		menuTAB.setBlendFunction(GL10.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		menuTAB.setAlpha(0.5f);

		menuIcon = new Sprite(45, 65, res.battle, vbom);
		menuTAB.attachChild(menuIcon);
		
		menuText = new Text(294, 21, res.size12, texter(activity.getString(R.string.battle)), vbom);
		lowerBarHUD.attachChild(menuText);
		menuText.setColor(Color.rgb(54, 86, 140));
		
		storeTAB = new Sprite(401, 34, res.tab, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(1);
					
					SceneManager.getInstance().shop();
					mediaPLAYER("click");
				}
				return true;
			};
		};
		lowerBarHUD.attachChild(storeTAB);
		registerTouchArea(storeTAB);
		storeTAB.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		storeTAB.setAlpha(0.5f);

		storeIcon = new Sprite(45, 65, res.store, vbom);
		storeTAB.attachChild(storeIcon);

		storeText = new Text(401, 21, res.size12, texter(activity.getString(R.string.store)), vbom);
		lowerBarHUD.attachChild(storeText);
		storeText.setColor(Color.rgb(54, 86, 140));

		// HOW TO PLAY
		howHUD = new Sprite(-240, 400, res.bgm, vbom);
		howHUD.setSize(480, 800);
		menuHUD.attachChild(howHUD);
		howHUD.setBlendFunction(GL10.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		howHUD.setColor(Color.rgb(0, 0, 0));
		howHUD.setAlpha(0.5f);
		howHUD.setZIndex(14);

		// Placed at the same point as battleBTN (240, 336) and pulsing between 1 and 0.9, so it
		// frames the battle button during the tutorial.
		selector = new Sprite(240, 800 - 464, res.selector, vbom);
		menuHUD.attachChild(selector);
		selector.setZIndex(16);
		selector.setVisible(false);
		selector.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.4f, 1f, 0.9f),
						new ScaleModifier(0.4f, 0.9f, 1f))));

		hand = new Sprite(240 + 82, 800 - 573, res.hand, vbom);
		menuHUD.attachChild(hand);
		hand.setZIndex(16);
		hand.setVisible(false);
		// The scale and rotation loops share the same timing: 0.7 s still, then four 0.2 s steps.
		// That makes a 1.5 s cycle with two quick taps, squashing Y to 0.9 and tilting to -5
		// degrees.
		hand.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.7f, 1f, 1f),
						new ScaleModifier(0.2f, 1f, 1f, 1f, 0.9f),
						new ScaleModifier(0.2f, 1f, 1f, 0.9f, 1f),
						new ScaleModifier(0.2f, 1f, 1f, 1f, 0.9f),
						new ScaleModifier(0.2f, 1f, 1f, 0.9f, 1f))));
		hand.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new RotationModifier(0.7f, 0, 0),
						new RotationModifier(0.2f, 0, -5),
						new RotationModifier(0.2f, -5, 0),
						new RotationModifier(0.2f, 0, -5),
						new RotationModifier(0.2f, -5, 0))));
		// Anchor (1, 0) makes the sprite's position refer to its bottom-right corner, which is
		// also the pivot for the tilt.
		hand.setAnchorCenter(1, 0);

		// SETTING
		settingsHUD = new Sprite(240, 400, res.bgm, vbom);
		settingsHUD.setSize(480, 800);
		menuHUD.attachChild(settingsHUD);
		settingsHUD.setBlendFunction(GL10.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		settingsHUD.setColor(Color.rgb(0, 0, 0));
		settingsHUD.setAlpha(0.0f);

		// Transparent 480 by 200 strips above and below the window. Any touch event on them closes
		// settings, not just a release. They are registered only while settings is open.
		exiterUp = new Sprite(240, 800 - 85, res.card_bar, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				settings("off");
				return true;
			}
		};
		exiterUp.setSize(480, 200);
		settingsHUD.attachChild(exiterUp);
		exiterUp.setColor(Color.TRANSPARENT);

		exiterDown = new Sprite(240, 800 - 710, res.card_bar, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				settings("off");
				return true;
			}
		};
		exiterDown.setSize(480, 200);
		settingsHUD.attachChild(exiterDown);
		exiterDown.setColor(Color.TRANSPARENT);

		window = new Sprite(240, 800 - 420, res.window, vbom);
		settingsHUD.attachChild(window);
		window.setScale(0);

		// None of the window's controls are registered here; settings("on") registers them and
		// settings("off") removes them.
		exit = new Sprite(880 - 476, 331, res.exit, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);

					settings("off");
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		window.attachChild(exit);

		// Built with settings plus accountBand so its buffer can later hold the accountBand title
		// that alert() writes, then set back to the plain settings title.
		settingsText = new Text(16, 298, res.size28, texter(activity.getString(R.string.settings)) + activity.getString(R.string.accountBand), vbom);
		settingsText.setText(texter(activity.getString(R.string.settings)));
		settingsText.setAnchorCenterX(0);
		window.attachChild(settingsText);
		
		// Parked at x 1000 with settingsInfo, outside the window, until alert() brings both in for
		// the getSAS() == 9 case.
		moreBTN = new Sprite(1000, 60, res.block, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);

					mersal(termsofservice);
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		window.attachChild(moreBTN);
		moreBTN.setColor(Color.rgb(54, 86, 140));
		moreBTN.setSize(120, 50);
		
		moreInfo = new Text(60, 25, res.size20, texter(activity.getString(R.string.moreInfo)), vbom);
		moreBTN.attachChild(moreInfo);

		settingsInfo = new Text(208, 180, res.size20, texter(activity.getString(R.string.accountBandInfo)),new TextOptions(HorizontalAlign.CENTER), vbom);
		settingsInfo.setX(1000);
		window.attachChild(settingsInfo);
		settingsInfo.setColor(Color.rgb(54, 86, 140));

		// The placeholder sizes the text buffer for the label plus an ID. onManagedUpdate shows it
		// only while Database.isSigned() is true.
		playerID = new Text(326, 298, res.size14, activity.getString(R.string.playerID) + "0000-0000-0000", new TextOptions(HorizontalAlign.CENTER), vbom);
		window.attachChild(playerID);
		playerID.setText(texter(activity.getString(R.string.playerID)) + "\n" + Database.getMyPlayerID());
		playerID.setColor(Color.rgb(54, 86, 140));

		music = new Text(73, 250, res.size18, texter(activity.getString(R.string.music)), vbom);
		window.attachChild(music);
		music.setColor(Color.rgb(54, 86, 140));
		
		msgs = new Text(336, 250, res.size18, texter(activity.getString(R.string.msgs)), vbom);
		window.attachChild(msgs);
		msgs.setColor(Color.rgb(54, 86, 140));

		sounds = new Text(206, 250, res.size18, texter(activity.getString(R.string.sounds)), vbom);
		window.attachChild(sounds);
		sounds.setColor(Color.rgb(54, 86, 140));

		musicSwitch = new AnimatedSprite(73, 222, res.switch_m, vbom) {
			@SuppressWarnings("static-access")
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Reads the stored state first, so exactly one branch flips it and pauses or
				// resumes res.music. The switch tile is not changed here; onManagedUpdate redraws
				// it from Database on the next frame.
				if (pSceneTouchEvent.isActionDown()) 
				{
					boolean state = Database.isMusic();

					if (state == true) {
						Database.setMusic(false);
						res.music.pause();
					}

					if (state == false) {
						Database.setMusic(true);
						res.music.resume();
					}

					mediaPLAYER("click");
				}
				return true;

			};
		};
		window.attachChild(musicSwitch);
		musicSwitch.setHeight(35);

		soundsSwitch = new AnimatedSprite(206, 222, res.switch_m, vbom) {
			@SuppressWarnings("static-access")
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Only the stored sound and message flags flip; the tile again follows on the next
				// onManagedUpdate.
				if (pSceneTouchEvent.isActionDown()) {
					boolean state = Database.isSound();
					if (state == true)
						Database.setSound(false);
					if (state == false)
						Database.setSound(true);

					mediaPLAYER("click");
				}
				return true;

			};
		};
		window.attachChild(soundsSwitch);
		soundsSwitch.setHeight(35);

		msgsSwitch = new AnimatedSprite(336, 222, res.switch_m, vbom) {
			@SuppressWarnings("static-access")
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					boolean state = Database.isMsgs();
					if (state == true)
						Database.setMsgs(false);
					if (state == false)
						Database.setMsgs(true);

					mediaPLAYER("click");
				}
				return true;
			};
		};
		window.attachChild(msgsSwitch);
		msgsSwitch.setHeight(35);

		line = new Sprite(240 - 23, 194, res.line_m, vbom);
		window.attachChild(line);

		name = new Text(81, 157, res.size18, texter(activity.getString(R.string.name)), vbom);
		window.attachChild(name);
		name.setColor(Color.rgb(54, 86, 140));

		nameBar = new Sprite(240 - 28, 157, res.count_bar, vbom);
		window.attachChild(nameBar);
		nameBar.setColor(Color.rgb(220, 220, 220));
		nameBar.setSize(177, 32);

		// The 15-character placeholder sets the longest name the label can hold. The stored name
		// then replaces it, passed through texterAR when getMyNameLang() is 1.
		userName = new Text(88, 16, res.size20, "000000000000000", vbom);
		nameBar.attachChild(userName);
		userName.setColor(Color.rgb(54, 86, 140));
		userName.setText("Hello Man!");
		userName.setText(Database.getMyNAME());
		if (Database.getMyNameLang() == 1) {
			userName.setText(texterAR(Database.getMyNAME()));
		}

		edit = new Sprite(339, 157, res.edit, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				// notClicked disables the settings controls and sets isFlag before the keyboard
				// attaches, so the back key routes to the keyboard. The keyboard is then seeded
				// with the stored language and current name.
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);

					notClicked();
					setChildScene(KBScene);
					KBScene.keyboard("on");

					Keyboard.curLang = Database.getMyNameLang();

					KBScene.keypad();
					KBScene.input.setText(Database.getMyNAME());
					KBScene.rawBarText.setText(Database.getMyNAME());
					KBScene.addLetter("", 55);
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}
				return true;
			};
		};
		window.attachChild(edit);

		line2 = new Sprite(240 - 23, 800 - 677, res.line_m, vbom);
		window.attachChild(line2);

		GPGS = new Text(122, 78, res.size18, texter(activity.getString(R.string.GPGS)), vbom);
		window.attachChild(GPGS);
		GPGS.setColor(Color.rgb(54, 86, 140));

		// Its colour and label are rewritten every frame by onManagedUpdate from
		// Database.isSigned(). A release only starts GameActivity.signer on the UI thread.
		signer = new Sprite(295, 78, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							GameActivity.signer.start();
						}
					});
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		signer.setSize(116, 56);
		window.attachChild(signer);
		signer.setColor(Color.rgb(178, 203, 57));

		playIcon = new Sprite(29, 30, res.play_games, vbom);
		signer.attachChild(playIcon);
		
		// The long placeholder reserves characters for whichever of the sign-in and sign-out
		// labels is longer.
		signInandOut = new Text(76, 30, res.size14, "Sign In and Sign Outtttttttttttt", vbom);
		signer.attachChild(signInandOut);
		signInandOut.setText(texter(activity.getString(R.string.signIn)));

		GPGS_info = new Text(206, 30, res.size12, texter(activity.getString(R.string.GPGS_info)), vbom);
		window.attachChild(GPGS_info);
		GPGS_info.setColor(Color.rgb(85, 132, 212));

		// INFO
		infoHUD = new Sprite(240, 400, res.bgm, vbom);
		infoHUD.setSize(480, 800);
		menuHUD.attachChild(infoHUD);
		infoHUD.setBlendFunction(GL10.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		infoHUD.setColor(Color.rgb(0, 0, 0));
		infoHUD.setAlpha(0.0f);

		// Touching either strip calls info("off"). While the terms are unaccepted or an update
		// break is active that call does nothing, so these strips cannot close those dialogs.
		exiterUp_i = new Sprite(240, 800 - 105, res.card_bar, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				info("off", "");
				return true;
			};
		};
		exiterUp_i.setSize(480, 240);
		infoHUD.attachChild(exiterUp_i);
		exiterUp_i.setColor(Color.TRANSPARENT);

		exiterDown_i = new Sprite(240, 800 - 695, res.card_bar, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				info("off", "");
				return true;
			};
		};
		exiterDown_i.setSize(480, 230);
		infoHUD.attachChild(exiterDown_i);
		exiterDown_i.setColor(Color.TRANSPARENT);

		window_i = new Sprite(240, 800 - 420, res.window_i, vbom);
		infoHUD.attachChild(window_i);
		window_i.setScale(0);

		exit_i = new Sprite(880 - 560, 229, res.exit, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);

					info("off", "");
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		window_i.attachChild(exit_i);

		// Both boxes use one tile per layout: 0 for the free gift, 1 for the prize, 2 for the
		// rating prompt. The terms, update and reward layouts hide them instead.
		box_shadow = new AnimatedSprite(240 - 24, 210, res.boxes, vbom);
		window_i.attachChild(box_shadow);
		box_shadow.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		box_shadow.setColor(Color.rgb(0, 0, 0));
		box_shadow.setAlpha(0.3f);
		
		box = new AnimatedSprite(240 - 24, 235, res.boxes, vbom);
		window_i.attachChild(box);
		
		// The shadow shrinks and fades while the box bobs between y 224 and 235, one second each
		// way, so the pair reads as one floating object.
		box_shadow.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(1, 0.9f, 0.8f),
						new ScaleModifier(1, 0.8f, 0.9f))));
		
		box_shadow.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new AlphaModifier(1, 0.2f, 0.1f),
						new AlphaModifier(1, 0.1f, 0.2f))));
		
		box.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveYModifier(1, 224, 235),
						new MoveYModifier(1, 235, 224))));

		// The padded string sizes the title buffer for the longest of the titles info() writes.
		box_name = new Text(16, 197, res.size20, "FreeGiftVictoryPrizeeeeeeeee", vbom);
		window_i.attachChild(box_name);
		box_name.setText(texter(activity.getString(R.string.freeGift)));
		box_name.setAnchorCenterX(0);

		// Built with the description twice to reserve room for the longer descriptions info()
		// switches in, then replaced at the first info() call.
		box_desc = new Text(163, 133, res.size18, texter(activity.getString(R.string.freeGiftDesc)) + texter(activity.getString(R.string.freeGiftDesc)), new TextOptions(HorizontalAlign.CENTER), vbom);
		window_i.attachChild(box_desc);
		box_desc.setColor(Color.rgb(54, 86, 140));

		contain = new Text(164, 76, res.size14, texter(activity.getString(R.string.contain)), vbom);
		window_i.attachChild(contain);
		contain.setColor(Color.rgb(54, 86, 140));

		or = new Text(164, 44, res.size14, texter(activity.getString(R.string.or)), vbom);
		window_i.attachChild(or);
		or.setColor(Color.rgb(54, 86, 140));

		// Default positions are 90/105 for the gem and 220/238 for the coin. The single-reward
		// layouts move the shown one to 160/175, and the both-counts branch of info() puts them
		// back.
		gem_i = new AnimatedSprite(90, 42, res.items, vbom);
		window_i.attachChild(gem_i);
		gem_i.setCurrentTileIndex(1);

		gem_count = new Text(105, 44, res.size14, "2222", vbom);
		window_i.attachChild(gem_count);
		gem_count.setColor(Color.rgb(54, 86, 140));
		gem_count.setAnchorCenterX(0);

		coin_i = new AnimatedSprite(220, 42, res.items, vbom);
		window_i.attachChild(coin_i);
		coin_i.setCurrentTileIndex(2);
		
		coin_count = new Text(238, 44, res.size14, "5555", vbom);
		window_i.attachChild(coin_count);
		coin_count.setColor(Color.rgb(54, 86, 140));
		coin_count.setAnchorCenterX(0);
		
		// Anchored at its top and moved to x 55 for the free gift or 274 for the prize.
		arrow = new Sprite(55, 15, res.arrow_i, vbom);
		window_i.attachChild(arrow);
		arrow.setAnchorCenterY(1);
		arrow.setScale(0.8f);
		
		rateBTN = new Sprite(100, 55, res.block, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				// The button plays two roles. While getTerms() is 0 it is the agree button: it
				// stores 2 and rebuilds the menu, which now skips the terms dialog. Otherwise it
				// opens googlePlay, closes the window and stores 150, a value that matches none of
				// rate()'s thresholds from 10 to 100.
				if (pSceneTouchEvent.isActionUp())
				{
					setScale(1f);
										
					if (Database.getTerms() == 0) {
						Database.setTerms(2);
						SceneManager.getInstance().menu();
					}
					
					else {
						mersal(googlePlay);
						info("off", "");
						Database.setRate(150);
						mediaPLAYER("click");
					}
				}
				if(pSceneTouchEvent.isActionMove()){
					setScale(0.9f);
				}
				
				return true;
						
			};
		};
		window_i.attachChild(rateBTN);
		rateBTN.setColor(Color.rgb(54, 86, 140));
		rateBTN.setSize(70, 50);
		registerTouchArea(rateBTN);
		// Registered but parked at x 1000, outside the window, until info() moves it to 100 for
		// the rate and terms layouts.
		rateBTN.setX(1000);
			
		// Padding reserves room for the agree label that the terms layout writes into the same
		// Text.
		rate = new Text(35, 25, res.size20, texter(activity.getString(R.string.rate)) + "hhhhhhhhhhhh", vbom);
		rate.setText(texter(activity.getString(R.string.rate)));
		rateBTN.attachChild(rate);
		
		laterBTN = new Sprite(228, 55, res.block, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				// With terms unaccepted it is the read button and opens the terms link. During an
				// update break it is the update button and opens googlePlay. Otherwise it closes
				// the prompt and adds one to the rate counter below 100; for example the prompt at
				// 10 stores 11, Later makes it 12, and the prompt returns only when the counter
				// equals 20.
				if (pSceneTouchEvent.isActionUp())
				{
					setScale(1f);
					
					if (Database.getTerms() == 0) {
						mersal(termsofservice);
					}
					
					else if (UserManager.updateBreak) {
						mersal(googlePlay);
					}
					
					else {
						info("off", "");
						int rate = Database.getRate();
						if (rate < 100) {
							Database.setRate(rate + 1);
						}
						mediaPLAYER("click");
					}
				}
				if(pSceneTouchEvent.isActionMove()){
					setScale(0.9f);
				}
				
				return true;
						
			};
		};
		window_i.attachChild(laterBTN);
		laterBTN.setColor(Color.rgb(255, 80, 90));
		laterBTN.setSize(70, 50);
		registerTouchArea(laterBTN);
		laterBTN.setX(1000);
			
		// Padding reserves room for the read and update labels that info() writes into this Text.
		later = new Text(35, 25, res.size20, texter(activity.getString(R.string.later)) + "hhhhhhhhhhhh", vbom);
		later.setText(texter(activity.getString(R.string.later)));
		laterBTN.attachChild(later);
		
		// alert
		alertHUD = new Sprite(-240, 400, res.bgm, vbom);
		alertHUD.setSize(480, 800);
		menuHUD.attachChild(alertHUD);
		alertHUD.setBlendFunction(GL10.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		alertHUD.setColor(Color.rgb(0, 0, 0));
		alertHUD.setAlpha(0.0f);
		alertHUD.setZIndex(9);
		
		exiterUp_ii = new Sprite(240, 800 - 105, res.card_bar, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				alert("off");
				return true;
			};
		};
		exiterUp_ii.setSize(480, 240);
		alertHUD.attachChild(exiterUp_ii);
		exiterUp_ii.setColor(Color.TRANSPARENT);

		exiterDown_ii = new Sprite(240, 800 - 695, res.card_bar, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				alert("off");
				return true;
			};
		};
		exiterDown_ii.setSize(480, 230);
		alertHUD.attachChild(exiterDown_ii);
		exiterDown_ii.setColor(Color.TRANSPARENT);

		window_ii = new Sprite(240, 800 - 420, res.window_i, vbom);
		alertHUD.attachChild(window_ii);
		window_ii.setScale(0);

		alertTitle = new Text(16, 197, res.size20, texter(activity.getString(R.string.exit)), vbom);
		window_ii.attachChild(alertTitle);
		alertTitle.setAnchorCenterX(0);

		// Sized for both alert texts combined, since alert() alternates between the exit and
		// sign-out descriptions.
		alert_desc = new Text(163, 125, res.size18, texter(activity.getString(R.string.areUexit)) + texter(activity.getString(R.string.areU)), new TextOptions(HorizontalAlign.CENTER), vbom);
		window_ii.attachChild(alert_desc);
		alert_desc.setColor(Color.rgb(54, 86, 140));
		alert_desc.setText(texter(activity.getString(R.string.areUexit)));

		yesBTN = new Sprite(228, 55, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				// System.exit(0) ends the whole process for the exit confirmation. The sign-out
				// case closes the alert first and then starts GameActivity.signout on the UI
				// thread.
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);

					if (exitOrSignOut == 0) 
					{
						System.exit(0);
					}
					
					if (exitOrSignOut == 1) 
					{
						alert("off");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								GameActivity.signout.start();
							}
						});
					}
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		window_ii.attachChild(yesBTN);
		yesBTN.setColor(Color.rgb(255, 80, 90));
		yesBTN.setSize(70, 50);
		registerTouchArea(yesBTN);

		yes = new Text(35, 25, res.size20, texter(activity.getString(R.string.yes)), vbom);
		yesBTN.attachChild(yes);

		noBTN = new Sprite(100, 55, res.block, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					alert("off");
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}

				return true;

			};
		};
		window_ii.attachChild(noBTN);
		noBTN.setColor(Color.rgb(54, 86, 140));
		noBTN.setSize(70, 50);
		registerTouchArea(noBTN);

		no = new Text(35, 25, res.size20, texter(activity.getString(R.string.no)), vbom);
		noBTN.attachChild(no);

		// On any move it resets every button to its rest scale (0.9 for the plus signs and the
		// gift and prize blocks, 1 for the others), undoing the press shrink. Returning false
		// leaves the event unconsumed.
		setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionMove()) {
					coinsPlus.setScale(0.9f);
					gemsPlus.setScale(0.9f);
					infoBar.setScale(1f);
					settingsBar.setScale(1f);
					achievBar.setScale(1f);
					leaderBar.setScale(1f);
					battleBTN.setScale(1f);
					giftBlock.setScale(0.9f);
					prizeBlock.setScale(0.9f);
					exit.setScale(1f);
					musicSwitch.setScale(1f);
					msgsSwitch.setScale(1f);
					soundsSwitch.setScale(1f);
					signer.setScale(1f);
					yesBTN.setScale(1f);
					noBTN.setScale(1f);
					moreBTN.setScale(1f);
					rateBTN.setScale(1f);
					laterBTN.setScale(1f);
				}
				return false;
			}
		});

		// Order matters. giftLOAD sets the blocks, alert() may lock settings for getSAS() == 9,
		// and rate() may open the rating prompt. how(), called later, can then rewrite that same
		// info window with the terms dialog or start the tutorial.
		giftLOAD();
		alert();
		rate();
		
		// Attached to the scene itself rather than to menuHUD, so its spinner keeps rotating after
		// recallOut or recallIn freeze menuHUD. Z 15 draws it above menuHUD.
		loadingHUD = new Sprite(-240, 400, res.bgm, vbom);
		attachChild(loadingHUD);
		loadingHUD.setZIndex(15);
		loadingHUD.setBlendFunction(GL10.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		loadingHUD.setColor(Color.rgb(0, 0, 0));
		loadingHUD.setAlpha(0.5f);
		
		loadingTEXT = new Text(240, 330, res.size14, texter(activity.getString(R.string.loading)), vbom);
		loadingTEXT.setZIndex(3);
		loadingHUD.attachChild(loadingTEXT);
		
		loading = new Sprite(240, 390, res.b_loading, vbom);
		loadingHUD.attachChild(loading);
		loading.registerEntityModifier(new LoopEntityModifier(
				new RotationModifier(1, 0, 360)));

		how();
		sortChildren();

		mediaPLAYER("music");

		animate();

		textCorrections();
	}

	@Override
	public void onBackKeyPressed() {

		// The exit dialog is offered only when no window, alert or child scene is up. Otherwise
		// the first matching branch in this chain handles the key.
		if (infoSWITCH == 0 && settingSWITCH == 0 && alertHUD.getX() == -240
				&& isFlag2 == 0 && isFlag3 == 0 && isFlag4 == 0) {
			exitOrSignOut = 0;
			alert("on");
		}

		else if (isFlag2 == 1) {
			AchievScene.onBackKeyPressed();
		}

		else if (isFlag4 == 1) {
			credits.onBackKeyPressed();
		}
		
		else if (isFlag3 == 1) {
			LBScene.onBackKeyPressed();
		}

		else if (settingSWITCH == 1 && isFlag == 0 && Database.getSAS() == 0) {
			settings("off");
		}

		else if (infoSWITCH == 1) {
			info("off", "");
		}

		else if (window_ii.getScaleX() > 0) {
			alert("off");
		}

		else 
		{
			// Reached while the keyboard child scene is open, and in any state the branches above
			// do not match.
			KBScene.onBackKeyPressed();
		}

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public void onResume() {
		// onResume and onPause act only when music is enabled, resuming or pausing the shared
		// music instance from ResourcesManager.
		boolean state = Database.isMusic();
		if (state == true) {
			ResourcesManager.getInstance().music.play();
		}
	}

	@Override
	public void onPause() {
		boolean state = Database.isMusic();
		if (state == true) {
			ResourcesManager.getInstance().music.pause();
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Besides updating the scene, each frame syncs the widgets with stored state, consumes the
		// sign-out request, runs the gift countdown and keeps the main controls disabled under the
		// loading and tutorial overlays.
		super.onManagedUpdate(pSecondsElapsed);

		// Posts a runnable to the UI thread on every frame to keep the ad view visible while the
		// menu runs.
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				GameActivity.adView.setVisibility(View.VISIBLE);
			}
		});

		// Tile 0 draws a switch as on and tile 1 as off, which is how a toggle's new state becomes
		// visible one frame after its touch.
		boolean Sound_state = Database.isSound();
		if (Sound_state == true)
			soundsSwitch.setCurrentTileIndex(0);
		if (Sound_state == false)
			soundsSwitch.setCurrentTileIndex(1);

		boolean Music_state = Database.isMusic();
		if (Music_state == true)
			musicSwitch.setCurrentTileIndex(0);
		if (Music_state == false)
			musicSwitch.setCurrentTileIndex(1);

		boolean Msgs_state = Database.isMsgs();
		if (Msgs_state == true)
			msgsSwitch.setCurrentTileIndex(0);
		if (Msgs_state == false)
			msgsSwitch.setCurrentTileIndex(1);

		boolean state = Database.isSigned();
		if (state) {
			signer.setColor(Color.rgb(203, 57, 57));
			signInandOut.setText(texter(activity.getString(R.string.sginOut)));
			playerID.setVisible(true);
		}
		if (!state) {
			signer.setColor(Color.rgb(178, 203, 57));
			signInandOut.setText(texter(activity.getString(R.string.signIn)));
			playerID.setVisible(false);
		}
		
		// settings("silent") runs before alert("on") so the settings window is gone without
		// re-enabling the main controls, which alert("on") disables anyway.
		if (startSignOUtalert == 1) {
			startSignOUtalert = 0;
			exitOrSignOut = 1;
			settings("silent");
			alert("on");
		}

		if (Database.isGift() == false) {
			
			long remain = Database.getTime();

			// When the remaining time reaches zero or below, the gift is marked ready and giftLOAD
			// swaps the countdown for the gift icon. From then on this block is skipped.
			if (remain < 0 || remain == 0) {
				Database.setGift(true);
				giftLOAD();
			}

			if (remain > 0) {

				// Splits milliseconds into clock fields without zero padding. For example
				// 3,723,000 ms gives 3723 s, so seconds 3, minutes 62 % 60 = 2, hours 1, shown as
				// "1 : 2 : 3". Hours wrap at 24.
				int seconds = (int) (remain / 1000) % 60;
				int minutes = (int) ((remain / (1000 * 60)) % 60);
				int hours = (int) ((remain / (1000 * 60 * 60)) % 24);

				String SS = String.valueOf(seconds);
				String MM = String.valueOf(minutes);
				String HH = String.valueOf(hours);

				time.setText(HH + " : " + MM + " : " + SS);
			}
		}

		// Repeated every frame while the loading overlay sits at x 240, so a delayed
		// re-registration from a closing window cannot bring the main controls back underneath it.
		if (loadingHUD.getX() == 240) {
			unregisterTouchArea(coinsPlus);
			unregisterTouchArea(gemsPlus);
			unregisterTouchArea(infoBar);
			unregisterTouchArea(settingsBar);
			unregisterTouchArea(achievBar);
			unregisterTouchArea(leaderBar);
			unregisterTouchArea(battleBTN);
			unregisterTouchArea(giftBlock);
			unregisterTouchArea(prizeBlock);
			unregisterTouchArea(cardsTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(storeTAB);
		}

		// During the tutorial settingsBar and battleBTN are deliberately left out, so they stay
		// touchable while they are highlighted.
		if (howHUD.getX() == 240) {
			unregisterTouchArea(coinsPlus);
			unregisterTouchArea(gemsPlus);
			unregisterTouchArea(infoBar);
			unregisterTouchArea(achievBar);
			unregisterTouchArea(leaderBar);
			unregisterTouchArea(giftBlock);
			unregisterTouchArea(prizeBlock);
			unregisterTouchArea(cardsTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(storeTAB);			
		}
		
		// Forwards the frame time to all three child scenes every frame, whether or not they are
		// attached.
		AchievScene.onManagedUpdate(pSecondsElapsed);
		credits.onManagedUpdate(pSecondsElapsed);
		LBScene.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Takes "on", "off" or "silent" and ignores any other string.
	 */
	private void settings(String order) {

		if (order == "on") {
			settingSWITCH = 1;
			unregisterTouchArea(coinsPlus);
			unregisterTouchArea(gemsPlus);
			unregisterTouchArea(infoBar);
			unregisterTouchArea(settingsBar);
			unregisterTouchArea(achievBar);
			unregisterTouchArea(leaderBar);
			unregisterTouchArea(battleBTN);
			unregisterTouchArea(giftBlock);
			unregisterTouchArea(prizeBlock);
			unregisterTouchArea(cardsTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(storeTAB);

			registerTouchArea(exiterUp);
			registerTouchArea(exiterDown);
			registerTouchArea(exit);
			registerTouchArea(musicSwitch);
			registerTouchArea(msgsSwitch);
			registerTouchArea(soundsSwitch);
			registerTouchArea(signer);
			registerTouchArea(edit);

			// The 0.1 s fade to 0.5 alpha is skipped during the tutorial, whose own dimmer is
			// already showing. The window scale modifier then takes it from 0 to between 0.9 and
			// 1.
			if (howHUD.getX() != 240) {
				settingsHUD.registerEntityModifier(new AlphaModifier(0.1f, 0.0f,
						0.5f));
			}

			window.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1f,
					EaseCircularOut.getInstance()));
		}

		if (order == "off") {
			unregisterTouchArea(exiterUp);
			unregisterTouchArea(exiterDown);
			unregisterTouchArea(exit);
			unregisterTouchArea(musicSwitch);
			unregisterTouchArea(msgsSwitch);
			unregisterTouchArea(soundsSwitch);
			unregisterTouchArea(signer);
			unregisterTouchArea(edit);

			settingSWITCH = 0;

			if (howHUD.getX() != 240) {
				settingsHUD.registerEntityModifier(new AlphaModifier(0.2f,
						0.5f, 0.0f));
			}
			
			// Clearing modifiers first stops an unfinished open animation from scaling the window
			// back up after it is set to 0.
			window.clearEntityModifiers();
			window.setScale(0);
			// The main controls return only after 0.3 s, so the release that closed the window
			// cannot reach a button underneath it. The handler unregisters itself, so it fires
			// once.
			registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() 
			{
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{ 
					registerTouchArea(coinsPlus);
					registerTouchArea(gemsPlus);
					registerTouchArea(infoBar);
					registerTouchArea(settingsBar);
					registerTouchArea(achievBar);
					registerTouchArea(leaderBar);
					registerTouchArea(battleBTN);
					registerTouchArea(giftBlock);
					registerTouchArea(prizeBlock);
					registerTouchArea(cardsTAB);
					registerTouchArea(galaxyTAB);
					registerTouchArea(storeTAB);

					unregisterUpdateHandler(pTimerHandler);
				}
			}));
		}
		
		// Unlike "off", this mode always fades, leaves edit registered and never re-registers the
		// main controls; the alert that follows restores them when it closes.
		if (order == "silent") {
			unregisterTouchArea(exiterUp);
			unregisterTouchArea(exiterDown);
			unregisterTouchArea(exit);
			unregisterTouchArea(musicSwitch);
			unregisterTouchArea(msgsSwitch);
			unregisterTouchArea(soundsSwitch);
			unregisterTouchArea(signer);

			settingSWITCH = 0;

			settingsHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0.0f));
			window.clearEntityModifiers();
			window.setScale(0);
		}

	}

	/**
	 * type picks the window content and order picks open or close, so info("off", "") closes
	 * without changing the layout. The reward counts in UserManager can override the layout and
	 * also change what closing does.
	 */
	private void info(String order, String type) {

		// The free-gift layout shows both currencies with the fixed counts "3" and "10", points
		// the arrow at the gift side and parks both buttons.
		if (type == "free") {
			box.setCurrentTileIndex(0);
			box_shadow.setCurrentTileIndex(0);

			box_name.setText(texter(activity.getString(R.string.freeGift)));
			box_desc.setText(texter(activity.getString(R.string.freeGiftDesc)));
			gem_count.setText("3");
			coin_count.setText("10");
			arrow.setX(55);
			
			arrow.setVisible(true);
			or.setVisible(true);
			coin_i.setVisible(true);
			gem_i.setVisible(true);
			contain.setVisible(true);
			laterBTN.setX(1000);
			rateBTN.setX(1000);
		}

		if (type == "prize") {
			box.setCurrentTileIndex(1);
			box_shadow.setCurrentTileIndex(1);
			
			box_name.setText(texter(activity.getString(R.string.vicPrize)));
			box_desc.setText(texter(activity.getString(R.string.vicPrizeDesc)));
			gem_count.setText("8");
			coin_count.setText("30");
			arrow.setX(274);
			
			arrow.setVisible(true);
			or.setVisible(true);
			coin_i.setVisible(true);
			gem_i.setVisible(true);
			contain.setVisible(true);
			// The prize layout points the arrow at x 274 and ends with both buttons parked at x
			// 1000, the later pair of setX calls being the ones that stick.
			laterBTN.setX(228);
			rateBTN.setX(100);
			laterBTN.setX(1000);
			rateBTN.setX(1000);
		}

		if (type == "rate") {
			box.setCurrentTileIndex(2);
			box_shadow.setCurrentTileIndex(2);
			
			box_name.setText(texter(activity.getString(R.string.rateUs)));
			box_desc.setText(texter(activity.getString(R.string.rateUsInfo)));
			gem_count.setText("");
			coin_count.setText("");
			
			arrow.setVisible(false);
			or.setVisible(false);
			coin_i.setVisible(false);
			contain.setVisible(false);
			gem_i.setVisible(false);
			laterBTN.setX(228);
			rateBTN.setX(100);
		}

		// The terms layout relabels the buttons as agree and read, and hides and unregisters
		// exit_i. Since info("off") does nothing while getTerms() is 0, only the two buttons lead
		// on.
		if (type == "terms") {
			box.setVisible(false);
			box_shadow.setVisible(false);
			
			box_name.setText(texter(activity.getString(R.string.terms)));
			box_desc.setText(texter(activity.getString(R.string.termsInfo)));
			rate.setText(texter(activity.getString(R.string.agree)));
			later.setText(texter(activity.getString(R.string.read)));
			gem_count.setText("");
			coin_count.setText("");
			arrow.setVisible(false);
			or.setVisible(false);
			coin_i.setVisible(false);
			contain.setVisible(false);
			gem_i.setVisible(false);
			laterBTN.setColor(Color.rgb(54, 86, 140));
			laterBTN.setX(228);
			rateBTN.setX(100);
			exit_i.setVisible(false);
			unregisterTouchArea(exit_i);
			
			mediaPLAYER("warn");
		}
		
		// Only the widened later button is shown, at x 163 with its label recentred at 45. It
		// opens googlePlay, because laterBTN checks UserManager.updateBreak after the terms check.
		if (type == "update") {
			box.setVisible(false);
			box_shadow.setVisible(false);
			
			box_name.setText(texter(activity.getString(R.string.updateTitle)));
			box_desc.setText(texter(activity.getString(R.string.updateInfo)));
			later.setText(texter(activity.getString(R.string.update)));
			laterBTN.setSize(90, 50);
			later.setX(45);
			gem_count.setText("");
			coin_count.setText("");
			
			arrow.setVisible(false);
			or.setVisible(false);
			coin_i.setVisible(false);
			contain.setVisible(false);
			gem_i.setVisible(false);
			
			laterBTN.setColor(Color.rgb(54, 86, 140));
			laterBTN.setX(163);
			rateBTN.setX(1000);
			
			exit_i.setVisible(false);
			unregisterTouchArea(exit_i);
			
			mediaPLAYER("warn");
		}
		
		// Shows only the gem and the pending UserManager.gemsCount, moved to the centred positions
		// 160 and 175.
		if (type == "gems_reward") {
			box.setVisible(false);
			box_shadow.setVisible(false);
			
			box_name.setText(texter(activity.getString(R.string.rewardTitle)));
			box_desc.setText(texter(activity.getString(R.string.rewardInfo)));
			
			gem_i.setVisible(true);
			gem_count.setText(""+UserManager.gemsCount);
			gem_i.setX(160);
			gem_count.setX(175);
			coin_count.setText("");
			
			arrow.setVisible(false);
			or.setVisible(false);
			coin_i.setVisible(false);
			contain.setVisible(false);
			
			laterBTN.setX(1000);
			rateBTN.setX(1000);
			
			mediaPLAYER("warn");
		}
		
		if (type == "coins_reward") {
			box.setVisible(false);
			box_shadow.setVisible(false);
			
			box_name.setText(texter(activity.getString(R.string.rewardTitle)));
			box_desc.setText(texter(activity.getString(R.string.rewardInfo)));
			
			coin_i.setVisible(true);
			coin_count.setText(""+UserManager.coinsCount);
			coin_i.setX(160);
			coin_count.setX(175);
			
			gem_count.setText("");
			
			arrow.setVisible(false);
			or.setVisible(false);
			gem_i.setVisible(false);
			contain.setVisible(false);
			
			laterBTN.setX(1000);
			rateBTN.setX(1000);
			
			mediaPLAYER("warn");
		}
		
		// When both reward counts are pending, both icons and counts go back to their default
		// positions whatever type was passed.
		if (UserManager.gemsCount != 0 && UserManager.coinsCount != 0) {
			
			gem_i.setX(90);
			gem_i.setVisible(true);
			gem_count.setX(105);
			gem_count.setText(""+UserManager.gemsCount);
			
			coin_i.setX(220);
			coin_i.setVisible(true);
			coin_count.setX(238);
			coin_count.setText(""+UserManager.coinsCount);
		}


		if (order == "on") {
			infoSWITCH = 1;
			unregisterTouchArea(coinsPlus);
			unregisterTouchArea(gemsPlus);
			unregisterTouchArea(infoBar);
			unregisterTouchArea(settingsBar);
			unregisterTouchArea(achievBar);
			unregisterTouchArea(leaderBar);
			unregisterTouchArea(battleBTN);
			unregisterTouchArea(giftBlock);
			unregisterTouchArea(prizeBlock);
			unregisterTouchArea(cardsTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(storeTAB);

			registerTouchArea(exiterUp_i);
			registerTouchArea(exiterDown_i);
			registerTouchArea(exit_i);

			// Fades the overlay to 0.5 alpha in 0.1 s and scales window_i from 0.9 to 1 with an
			// ease-out.
			infoHUD.registerEntityModifier(new AlphaModifier(0.1f, 0.0f, 0.5f));

			window_i.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1f,
					EaseCircularOut.getInstance()));

		}

		// Closing is ignored while the terms are unaccepted or an update break is active, which
		// keeps those two dialogs open.
		if (order == "off" && Database.getTerms() != 0 && !UserManager.updateBreak) {

			// A pending reward is cleared before any closing animation: gems first, coins on a
			// later close. isSavedFromMenu is reset and the menu is rebuilt, so the new scene
			// shows the new totals and saves again.
			if (UserManager.gemsCount != 0) {
				UserManager.gemsCount = 0;
				GameActivity.isSavedFromMenu = false;
				SceneManager.getInstance().menu();
				mediaPLAYER("gift");
			}
			else if (UserManager.coinsCount != 0) {
				UserManager.coinsCount = 0;
				GameActivity.isSavedFromMenu = false;
				SceneManager.getInstance().menu();
				mediaPLAYER("gift");
			}
			else {
				unregisterTouchArea(exiterUp_i);
				unregisterTouchArea(exiterDown_i);
				unregisterTouchArea(exit_i);
				
				infoSWITCH = 0;
				infoHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0.0f));
				window_i.clearEntityModifiers();
				window_i.setScale(0);
				// Without a pending reward it closes normally, restoring the main controls after
				// 0.4 s through a self-removing TimerHandler.
				registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) { 
						registerTouchArea(coinsPlus);
						registerTouchArea(gemsPlus);
						registerTouchArea(infoBar);
						registerTouchArea(settingsBar);
						registerTouchArea(achievBar);
						registerTouchArea(leaderBar);
						registerTouchArea(battleBTN);
						registerTouchArea(giftBlock);
						registerTouchArea(prizeBlock);
						registerTouchArea(cardsTAB);
						registerTouchArea(galaxyTAB);
						registerTouchArea(storeTAB);

						unregisterUpdateHandler(pTimerHandler);
				}}));
			}
		}
	}

	private void giftLOAD() {
		boolean gift = Database.isGift();

		// The gift flag picks which half of the gift block shows: icon and caption when ready,
		// caption and countdown while waiting.
		if (gift == true) {
			giftIcon.setVisible(true);
			getItNow.setVisible(true);

			nextGift.setVisible(false);
			time.setVisible(false);
		}

		if (gift == false) {
			giftIcon.setVisible(false);
			getItNow.setVisible(false);

			nextGift.setVisible(true);
			time.setVisible(true);
		}
		
		int prize = Database.getPrize();
		
		// full bar width as set in createScene; the current width may already be scaled
		float fullWidth = 118;
		// For example 4 wins give 118 / 10 * 4 = 47.2 px, and 10 wins give the full 118.
		level.setWidth((fullWidth/10)*prize);

		if (prize < 10) {
			PrizeIcon.setVisible(false);
			getItNowPrize.setVisible(false);
			prizeCup.setVisible(true);
			victoryPrize.setVisible(true);
			level.setVisible(true);
			level_bg.setVisible(true);
			victoryCount.setVisible(true);
		}
		
		// The progress widgets give way to the claim icon only at exactly 10; values above 10
		// change no visibility here.
		if(prize == 10){
			PrizeIcon.setVisible(true);
			getItNowPrize.setVisible(true);
			prizeCup.setVisible(false);
			victoryPrize.setVisible(false);
			level.setVisible(false);
			level_bg.setVisible(false);
			victoryCount.setVisible(false);
		}
}
	
	private void getGift() {
		boolean gift = Database.isGift();
		
		// A ready gift stores 0 with setGiftOrPrize before opening the gift scene; getPrize stores
		// 1 before the same SceneManager.gift() call. Otherwise the free-gift info window opens.
		if (gift == true) {
			
			Database.setGiftOrPrize(0);
			SceneManager.getInstance().gift();
		}
		
		if (gift == false) {
			info("on", "free");
		}
	}
	
	private void getPrize() {
		int prize = Database.getPrize();
		
		// At 10 wins the prize is claimed through the gift scene. Below that the prize info window
		// opens instead.
		if (prize == 10) {
			
			Database.setGiftOrPrize(1);
			SceneManager.getInstance().gift();
		}
		
		if (prize < 10) {
			info("on", "prize");
		}
	}

	private void alert(String order) {
		
		// The texts are chosen before order is checked, so exitOrSignOut must already hold its
		// value; the sign-out description is drawn at 0.85 scale.
		if (exitOrSignOut == 0) {
			alertTitle.setText(texter(activity.getString(R.string.exit)));
			alert_desc.setText(texter(activity.getString(R.string.areUexit)));
			alert_desc.setScale(1f);
		}
		if (exitOrSignOut == 1) {
			alertTitle.setText(texter(activity.getString(R.string.signOUT)));
			alert_desc.setText(texter(activity.getString(R.string.areU)));
			alert_desc.setScale(0.85f);
		}
		
		if (order == "on") {
			mediaPLAYER("warn");
			unregisterTouchArea(coinsPlus);
			unregisterTouchArea(gemsPlus);
			unregisterTouchArea(infoBar);
			unregisterTouchArea(settingsBar);
			unregisterTouchArea(achievBar);
			unregisterTouchArea(leaderBar);
			unregisterTouchArea(battleBTN);
			unregisterTouchArea(giftBlock);
			unregisterTouchArea(prizeBlock);
			unregisterTouchArea(cardsTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(storeTAB);

			// During the tutorial the hand and selector hide and the highlighted buttons drop to Z
			// 0 while the alert rises to 15, so the alert covers them.
			if (howHUD.getX() == 240) {
				hand.setVisible(false);
				selector.setVisible(false);
				
				settingsBar.setZIndex(0);
				battleBTN.setZIndex(0);
				alertHUD.setZIndex(15);
				menuHUD.sortChildren();
			}

			registerTouchArea(yesBTN);
			registerTouchArea(noBTN);
			registerTouchArea(exiterUp_ii);
			registerTouchArea(exiterDown_ii);

			// Moving the overlay to 240 is what onBackKeyPressed reads as alert open. The fade is
			// skipped during the tutorial, as in settings.
			alertHUD.setX(240);
			if (howHUD.getX() != 240) {
				alertHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.0f, 0.5f));
			}
			
			window_ii.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1f, EaseCircularOut.getInstance()));
		}

		if (order == "off") {
			unregisterTouchArea(exiterUp_ii);
			unregisterTouchArea(exiterDown_ii);
			unregisterTouchArea(yesBTN);
			unregisterTouchArea(noBTN);

			if (howHUD.getX() != 240) {
				alertHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0.0f));
			}
			
			window_ii.clearEntityModifiers();
			window_ii.setScale(0);
			
			// Running how() again restores the tutorial highlight if getHow() is still 0, or
			// reopens the terms dialog if the terms are unaccepted.
			how();

			// After 0.4 s the overlay returns to -240, and only then is the exit dialog available
			// to the back key again; the main controls return at the same moment.
			registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() 
			{
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{ 
					alertHUD.setX(-240);
					registerTouchArea(coinsPlus);
					registerTouchArea(gemsPlus);
					registerTouchArea(infoBar);
					registerTouchArea(settingsBar);
					registerTouchArea(achievBar);
					registerTouchArea(leaderBar);
					registerTouchArea(battleBTN);
					registerTouchArea(giftBlock);
					registerTouchArea(prizeBlock);
					registerTouchArea(cardsTAB);
					registerTouchArea(galaxyTAB);
					registerTouchArea(storeTAB);
					
					unregisterUpdateHandler(pTimerHandler);
				}
			}));
		}
	}

	/**
	 * Disables every settings window control and marks the keyboard as open; reClicked clears
	 * isFlag and reTouched re-registers them.
	 */
	private void notClicked() {
		unregisterTouchArea(musicSwitch);
		unregisterTouchArea(soundsSwitch);
		unregisterTouchArea(signer);
		unregisterTouchArea(msgsSwitch);
		unregisterTouchArea(exit);
		unregisterTouchArea(exiterDown);
		unregisterTouchArea(exiterUp);
		unregisterTouchArea(edit);
		isFlag = 1;
	}

	/**
	 * Disables all twelve main controls and sets both isFlag2 and isFlag3, for achievements and
	 * the leaderboard alike.
	 */
	private void notClicked2() {
		unregisterTouchArea(coinsPlus);
		unregisterTouchArea(gemsPlus);
		unregisterTouchArea(infoBar);
		unregisterTouchArea(settingsBar);
		unregisterTouchArea(leaderBar);
		unregisterTouchArea(battleBTN);
		unregisterTouchArea(giftBlock);
		unregisterTouchArea(prizeBlock);
		unregisterTouchArea(cardsTAB);
		unregisterTouchArea(galaxyTAB);
		unregisterTouchArea(storeTAB);
		unregisterTouchArea(achievBar);
		isFlag2 = 1;
		isFlag3 = 1;
	}
	
	/**
	 * Disables the same twelve controls as notClicked2 but marks credits as open through isFlag4.
	 */
	private void notClicked3() {
		unregisterTouchArea(coinsPlus);
		unregisterTouchArea(gemsPlus);
		unregisterTouchArea(achievBar);
		unregisterTouchArea(settingsBar);
		unregisterTouchArea(leaderBar);
		unregisterTouchArea(battleBTN);
		unregisterTouchArea(giftBlock);
		unregisterTouchArea(prizeBlock);
		unregisterTouchArea(cardsTAB);
		unregisterTouchArea(galaxyTAB);
		unregisterTouchArea(storeTAB);
		unregisterTouchArea(infoBar);
		
		isFlag4 = 1;
	}
	
	/**
	 * For getSAS() == 9 it opens settings, retitles them with accountBand and brings in the info
	 * text and moreBTN. It moves every other window control and both outside strips to x 1000, so
	 * nothing there closes the window or changes settings.
	 */
	private void alert() {
		if (Database.getSAS() == 9) {
			
			mediaPLAYER("warn");
			
			settings("on");
			settingsText.setText(texter(activity.getString(R.string.accountBand)));
			settingsInfo.setX(240 - 32);
			moreBTN.setX(240 - 32);
			registerTouchArea(moreBTN);
			
			exiterUp.setX(1000);
			exiterDown.setX(1000);
			exit.setX(1000);
			musicSwitch.setX(1000);
			msgsSwitch.setX(1000);
			soundsSwitch.setX(1000);
			line.setX(1000);
			line2.setX(1000);
			music.setX(1000);
			sounds.setX(1000);
			msgs.setX(1000);
			name.setX(1000);
			nameBar.setX(1000);
			edit.setX(1000);
			GPGS.setX(1000);
			GPGS_info.setX(1000);
			signer.setX(1000);
		}
	}

	/**
	 * Static so static code such as recallOut can use it; opens the link with an ACTION_VIEW
	 * intent started from the UI thread.
	 */
	public static void mersal(final String link) {
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				Uri uri = Uri.parse(link);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				ResourcesManager.getInstance().activity
						.startActivity(intent);
			}
		});
	}

	private void rate() {
		
		// The rating prompt appears only after the tutorial (getHow() not 0). It shows when the
		// counter equals one of the tens from 10 to 100, then adds one so each threshold fires
		// once; for example 30 opens the prompt and stores 31.
		if (Database.getHow() != 0) {
		
			int rate = Database.getRate();

			if (rate == 10) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 20) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 30) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 40) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 50) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 60) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 70) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 80) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 90) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}

			if (rate == 100) {
				info("on", "rate");
				Database.setRate(rate + 1);
			}
		}
	}

	/**
	 * Disables the main controls at once, then attaches a fresh Achievements scene 0.1 s later,
	 * with isLoaded reset, through a one-shot TimerHandler.
	 */
	private void openAchievements() {

		notClicked2();
		
		AchievScene = new Achievements();

		registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) { 
				AchievScene.isLoaded = 0;
				setChildScene(AchievScene);
				AchievScene.toggle("on");
				unregisterUpdateHandler(pTimerHandler);
		}}));
	}
	
	/**
	 * Same pattern with a fresh Credits scene, flagged through notClicked3, and without an
	 * isLoaded reset.
	 */
	private void openCredits() {

		notClicked3();
		
		credits = new Credits();

		registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) { 
				setChildScene(credits);
				credits.toggle("on");
				unregisterUpdateHandler(pTimerHandler);
		}}));
	}
	
	/**
	 * Shares notClicked2 with openAchievements, so the leaderboard sets the same two flags.
	 */
	private void openLeaderboard() {

		notClicked2();
		
		LBScene = new TopPlayers();

		registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) { 
				LBScene.isLoaded = 0;
				setChildScene(LBScene);
				LBScene.toggle("on");
				unregisterUpdateHandler(pTimerHandler);
		}}));
	}
	
	/**
	 * Shows the loading overlay, moves the settings overlay away, freezes menuHUD and leaves the
	 * tutorial. The dialog's only button opens the store page; nothing here removes the overlay or
	 * unfreezes the menu.
	 */
	public static void recallOut() {
		loadingHUD.setX(240);
		settingsHUD.setX(1000);
		menuHUD.setIgnoreUpdate(true);
		
		if (howHUD.getX() == 240) {
			howHUD.setX(-240);
			hand.setVisible(false);
			selector.setVisible(false);
			
			settingsBar.setZIndex(0);
			battleBTN.setZIndex(0);
			menuHUD.sortChildren();
		}
		
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
			public void run() {
        	
		AlertDialog.Builder alert = new AlertDialog.Builder(ResourcesManager
				.getInstance().activity);

        alert.setTitle("Error");  
        alert.setMessage("Your Last Update isn't Working Yet!, Please, Check for Another Updates!");  
  
        alert.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {  
  
            public void onClick(DialogInterface dialog, int whichButton) {
            	
            	dialog.dismiss();
            	
				mersal("https://play.google.com/store/apps/details?id=com.example.planetswar");
            }  
        });  
  
        alert.show();  
			}
		});
	}
	
	/**
	 * Same preparation as recallOut. Retry runs ReturnToMenuTask when retry is 1 and
	 * RetryMenuTask(retry) otherwise, then hides the loading overlay, puts settings back at 240
	 * and unfreezes menuHUD. Exit ends the process.
	 */
	public static void recallIn(final int retry) {
		loadingHUD.setX(240);
		settingsHUD.setX(1000);
		menuHUD.setIgnoreUpdate(true);
		
		if (howHUD.getX() == 240) {
			howHUD.setX(-240);
			hand.setVisible(false);
			selector.setVisible(false);
			
			settingsBar.setZIndex(0);
			battleBTN.setZIndex(0);
			menuHUD.sortChildren();
		}
		
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
			public void run() {
        
		AlertDialog.Builder alert = new AlertDialog.Builder(ResourcesManager
				.getInstance().activity);

        alert.setTitle("Conntection Error!");  
        alert.setMessage("Fatal Player Data Loss, Please Check Your Service is Running Correcntly!");  
  
        alert.setNegativeButton("Retry",  new DialogInterface.OnClickListener() {  
  
            public void onClick(DialogInterface dialog, int whichButton) {
            	
            	dialog.dismiss();
            	if (retry == 1) {
            		new ReturnToMenuTask().run();
            	}
            	
            	else {
            		new RetryMenuTask(retry).run();
            	}
            	
            	loadingHUD.setX(-240);
        		settingsHUD.setX(240);
        		menuHUD.setIgnoreUpdate(false);
            }  
        });  
  
        alert.setPositiveButton("Exit",  new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int whichButton) {
            	
            	dialog.dismiss();
            	System.exit(0);
            }  
        });  
  
        alert.show();
			}
		});
	}
	
	private void how() {
		
		// Unaccepted terms open the terms dialog and nothing else runs. Otherwise
		// UserManager.process() is posted to the UI thread before the update-break check below.
		if (Database.getTerms() == 0) {
			info("on", "terms");
		}
		
		else {
		
			activity.runOnUiThread(new Runnable() {
				public void run() {
	
					UserManager.process();
				}
			});
			
			if (!UserManager.updateBreak) {
		
				int state = Database.getHow();
		
				// State 1 stores five decks and levels and moves the state to 3. State 0 starts
				// the tutorial; other states do nothing here.
				if (state == 1) {
					CardsData.setDeck(1, "deck1");
					CardsData.setDeck(2, "deck2");
					CardsData.setDeck(3, "deck3");
					CardsData.setDeck(4, "deck4");
					CardsData.setDeck(5, "deck5");
					
					CardsData.setLevel(1, "level1");
					CardsData.setLevel(1, "level2");
					CardsData.setLevel(1, "level3");
					CardsData.setLevel(1, "level4");
					CardsData.setLevel(1, "level5");
		
					Database.setHow(3);
				}
		
				if (state == 0) {
					// The tutorial disables every main control except settingsBar and battleBTN,
					// raises those two to Z 15 above the dimmer at 14, and shows the hand and
					// selector.
					howHUD.setX(240);
		
					unregisterTouchArea(coinsPlus);
					unregisterTouchArea(gemsPlus);
					unregisterTouchArea(infoBar);
					unregisterTouchArea(achievBar);
					unregisterTouchArea(leaderBar);
					unregisterTouchArea(giftBlock);
					unregisterTouchArea(prizeBlock);
					unregisterTouchArea(cardsTAB);
					unregisterTouchArea(galaxyTAB);
					unregisterTouchArea(storeTAB);			
		
					settingsBar.setZIndex(15);
					battleBTN.setZIndex(15);
					hand.setZIndex(16);
			
					hand.setVisible(true);
					selector.setVisible(true);
		
					// Z 18 puts the settings overlay above the tutorial, so settings opened from
					// the highlighted bar show on top.
					settingsHUD.setZIndex(18);
					menuHUD.sortChildren();
					
					// menuHUD's children and the scene's own children both need re-sorting after
					// the Z changes.
					sortChildren();
				}
			}
		}
	}	
	
	private void animate() {
		
		// isNAV decides whether the bottom bar slides up from 280 over 0.2 s or appears straight
		// at 400. The flag is cleared after the slide, so only the next build after it is set
		// again will animate.
		if (!Database.isNAV()) {
			lowerBarHUD.setY(400);
		}
		
		if (Database.isNAV()) {
			
			lowerBarHUD.registerEntityModifier(new MoveYModifier(0.2f, 280, 400));
			Database.setNAV(false);
		}
		
		title.registerEntityModifier(new ScaleModifier(0.2f, 0.9f, 1f));
		title.registerEntityModifier(new AlphaModifier(0.2f, 0.3f, 1f));
		
		beta.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1f));
		
		// The side bars slide in from their off-screen start points to the screen edges (0 on the
		// left, 480 on the right) in 0.25 s.
		achievBar.registerEntityModifier(new MoveXModifier(0.25f, -70, 0f));
		leaderBar.registerEntityModifier(new MoveXModifier(0.25f, -70, 0f));
		
		settingsBar.registerEntityModifier(new MoveXModifier(0.25f, 480 + 80, 480));
		infoBar.registerEntityModifier(new MoveXModifier(0.25f, 480 + 80, 480));
		
		battleBTN.registerEntityModifier(new ScaleModifier(0.2f, 0.85f, 1f));
		
		giftBlock.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 0.9f));
		prizeBlock.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 0.9f));
		
		// The current tab rises from y 34 to 50 and becomes opaque, marking this scene among the
		// half-transparent tabs.
		menuTAB.registerEntityModifier(new MoveYModifier(0.2f, 34, 50));
		menuTAB.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 1f));
	}
	
	private void textCorrections() {
		
		// Integer.parseInt throws NumberFormatException if the key string is not an integer. When
		// it equals 2, line spacing is tightened and the two caption texts are shrunk to 0.9.
		if (Integer.parseInt(activity.getString(R.string.key)) == 2) {
			playerID.setLeading(-10);
			signInandOut.setLeading(-10);
			GPGS.setLeading(-10);
			getItNow.setLeading(-12);
			getItNowPrize.setLeading(-12);
			getItNow.setScale(0.9f);
			getItNowPrize.setScale(0.9f);
			alert_desc.setLeading(-10);
			box_desc.setLeading(-10);
		}
	}
}
