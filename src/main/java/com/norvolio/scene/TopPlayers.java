/*
 * Shows a leaderboard overlay of up to 100 score rows that the player scrolls by dragging.
 * createScene builds a dimmed backdrop, a framed window, the row sprites (parked off screen) and a
 * scroll bar, then onManagedUpdate calls refresh every frame until it fills the rows from
 * GameActivity.leaderboardAllTime and sets isLoaded. A drag is sampled 0.1 s apart and passed to
 * swipe, which moves packHUD by 15 units between minSwipe and maxSwipe and moves the scroll thumb
 * by the same fraction. toggle("on") and toggle("off") register or drop the exit touch areas and
 * fade the overlay in or out.
 */
package com.norvolio.scene;

import android.graphics.Color;
import android.opengl.GLES20;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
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

public class TopPlayers extends BaseScene {

	/**
	 * Parallel arrays indexed by leaderboard position: entry i fills row sprite i and its rank,
	 * name, score and cup children.
	 */
	private Text[] namePACK;
	private Text[] bestPACK;
	private Text[] rankPACK;
	private AnimatedSprite[] cupPACK;
	private Sprite[] scorePACK;
	private Sprite HUD;
	private Sprite loading;
	private Sprite exiterUp;
	private Sprite exiterDown;
	private Sprite hiderUp;
	private Sprite hiderDown;
	private Sprite window;
	private Sprite exit;
	private Sprite windowHUD;
	private Text topPlayers;
	private Text seasonEnd;
	private Sprite borderUp;
	private Sprite coverUp;
	private Sprite coverUp2;
	private Sprite coverUp3;
	private Sprite showerUp;
	private Sprite borderDown;
	private Sprite coverDown;
	private Sprite coverDown2;
	private Sprite coverDown3;
	private Sprite scroll_bg;
	private Sprite scroll;
	private Sprite packHUD;
	private Sprite windowLink;
	private Text noOne;
	private Sprite window2;
	private Sprite windowLink2;

	/**
	 * Vertical limits for packHUD; while they are equal (15 entries or fewer) swipe never moves
	 * the list.
	 */
	private int maxSwipe;
	private int minSwipe;
	/**
	 * Stays 0 until refresh finds a leaderboard list; while 0, onManagedUpdate hides the rows and
	 * calls refresh again every frame.
	 */
	public int isLoaded;
	private int maxScores;

	@Override
	public void createScene() {
		minSwipe = 410;
		maxSwipe = minSwipe;
		// The scene's own background is off so the scene beneath shows through the 50% black HUD.
		setBackgroundEnabled(false);
		isLoaded = 0;

		HUD = new Sprite(240, 400, res.bg, vbom);
		HUD.setSize(480, 800);
		attachChild(HUD);
		// Standard alpha blending, needed for setAlpha and the later AlphaModifier fades to dim
		// rather than hide the scene underneath.
		HUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		HUD.setColor(Color.rgb(0, 0, 0));
		HUD.setAlpha(0.50f);

		// The transparent bands at the top and the bottom close the window.
		exiterUp = new Sprite(240, 729, res.card_bar, vbom) {
			// Any touch action closes the window, not just a release, so one tap can call exiter
			// more than once.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				exiter();
				return true;
			}
		};
		exiterUp.setSize(480, 143);
		HUD.attachChild(exiterUp);
		exiterUp.setColor(Color.TRANSPARENT);

		exiterDown = new Sprite(240, 44, res.card_bar, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				exiter();
				return true;
			}
		};
		exiterDown.setSize(480, 89);
		HUD.attachChild(exiterDown);
		exiterDown.setColor(Color.TRANSPARENT);

		windowHUD = new Sprite(240, 400, res.bg, vbom);
		windowHUD.setSize(480, 800);
		HUD.attachChild(windowHUD);
		windowHUD.setColor(Color.TRANSPARENT);

		window = new Sprite(240, 460 + 33, res.window, vbom);
		windowHUD.attachChild(window);
		
		window2 = new Sprite(240, 250, res.window, vbom);
		windowHUD.attachChild(window2);
		
		windowLink = new Sprite(240, 370, res.up_bar, vbom);
		windowHUD.attachChild(windowLink);
		windowLink.setSize(400, 413);
		windowLink.setRotation(90);
		
		windowLink2 = new Sprite(240, 380, res.up_bar, vbom);
		windowHUD.attachChild(windowLink2);
		windowLink2.setSize(400, 413);
		windowLink2.setRotation(90);

		// Shrinks to 0.9 while pressed or dragged and closes the window only on release.
		exit = new Sprite(315 + 89, 460 - 129, res.exit, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(0.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					exiter();
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					setScale(0.9f);
				}
				return true;
			}
		};
		window.attachChild(exit);

		topPlayers = new Text(16, 595 - 297, res.size28, texter(activity.getString(R.string.topPlayers)), vbom);
		topPlayers.setAnchorCenterX(0f);
		window.attachChild(topPlayers);

		// TOP
		borderUp = new Sprite(240, 570, res.up_bar, vbom);
		windowHUD.attachChild(borderUp);
		borderUp.setZIndex(10);
		borderUp.setSize(46, 411);
		borderUp.setRotation(90);
		// TOP
		coverUp = new Sprite(11, 102, res.box_bg, vbom);
		coverUp.setSize(30, 205);
		borderUp.attachChild(coverUp);
		// TOP
		coverUp2 = new Sprite(11, 102 + 203, res.box_bg, vbom);
		coverUp2.setSize(30, 205);
		borderUp.attachChild(coverUp2);
		// TOP
		coverUp3 = new Sprite(11, 205, res.box_bg, vbom);
		coverUp3.setSize(30, 205);
		borderUp.attachChild(coverUp3);

		// Invisible marker: a row whose bounds touch it, or hiderDown, is hidden in
		// onManagedUpdate, so rows scrolled past the frame are not drawn over the borders.
		hiderUp = new Sprite(0, 195, res.box_bg, vbom);
		coverUp.attachChild(hiderUp);
		hiderUp.setColor(Color.TRANSPARENT);
		hiderUp.setRotation(90);
		hiderUp.setAnchorCenterY(1.0f);
		hiderUp.setSize(240, 400);

		// Invisible marker: rows that touch it become visible in onManagedUpdate.
		showerUp = new Sprite(25, 190, res.box_bg, vbom);
		coverUp.attachChild(showerUp);
		showerUp.setRotation(90);
		showerUp.setAnchorCenterY(0f);
		showerUp.setSize(240, 480);
		showerUp.setColor(Color.TRANSPARENT);
		// BOTTOM
		borderDown = new Sprite(240, 120, res.up_bar, vbom);
		windowHUD.attachChild(borderDown);
		borderDown.setZIndex(10);
		borderDown.setSize(46, 411);
		borderDown.setRotation(90);
		
		coverDown = new Sprite(35, 102, res.box_bg, vbom);
		coverDown.setSize(30, 205);
		borderDown.attachChild(coverDown);
		
		coverDown2 = new Sprite(35, 102 + 203, res.box_bg, vbom);
		coverDown2.setSize(30, 205);
		borderDown.attachChild(coverDown2);
		
		coverDown3 = new Sprite(35, 205, res.box_bg, vbom);
		coverDown3.setSize(30, 205);
		borderDown.attachChild(coverDown3);
		
		hiderDown = new Sprite(30, 90, res.box_bg, vbom);
		coverDown.attachChild(hiderDown);
		hiderDown.setRotation(90);
		hiderDown.setAnchorCenterY(0f);
		hiderDown.setSize(240, 400);
		hiderDown.setColor(Color.TRANSPARENT);
		
		// SCROLL
		scroll_bg = new Sprite(433, 340, res.scroll_bg, vbom);
		windowHUD.attachChild(scroll_bg);
		scroll_bg.setRotation(90);
		scroll_bg.setColor(Color.rgb(54, 86, 140));
		scroll_bg.setWidth(300);
		// Parked off screen at x=1000; refresh moves it to 433 only when there are more than 15
		// entries to scroll.
		scroll_bg.setX(1000);

		scroll = new Sprite(1, 2, res.scroll, vbom);
		scroll_bg.attachChild(scroll);
		scroll.setAnchorCenterX(0);
		scroll.setColor(Color.rgb(54, 86, 140));
		
		noOne = new Text(240, 478 - 90 - 28, res.size20, texter(activity.getString(R.string.noOne)), new TextOptions(
				HorizontalAlign.CENTER), vbom);
		windowHUD.attachChild(noOne);
		noOne.setVisible(false);
		noOne.setColor(Color.rgb(54, 86, 140));
		
		// INSIDE
		packHUD = new Sprite(240, 410, res.bg, vbom);
		// Container for all score rows; its Y is the scroll position, starting at 410 (minSwipe).
		packHUD.setSize(480, 800);
		windowHUD.attachChild(packHUD);
		packHUD.setColor(Color.TRANSPARENT);

		seasonEnd = new Text(240, 580, res.size14, texter(activity.getString(R.string.seasonEnd)), vbom);
		windowHUD.attachChild(seasonEnd);
		seasonEnd.setColor(Color.rgb(54, 86, 140));
		seasonEnd.setZIndex(12);
		
		loading = new Sprite(240, 350, res.b_loading, vbom);
		windowHUD.attachChild(loading);
		loading.setColor(Color.rgb(54, 86, 140));
		loading.registerEntityModifier(new LoopEntityModifier(new RotationModifier(2, 0, 360)));
		loading.setScale(0.8f);

		// Fixed capacity of 100 rows, created up front by packStuff.
		maxScores = 100;
		scorePACK = new Sprite[maxScores];
		rankPACK = new Text[maxScores];
		namePACK = new Text[maxScores];
		bestPACK = new Text[maxScores];
		cupPACK = new AnimatedSprite[maxScores];
		packStuff();
		textCorrections();

		// Records the touch Y, then after 0.1 s reads the same event again and hands both values
		// to swipe; each touch event starts its own timer, so one drag produces a series of
		// 15-unit steps.
		setOnSceneTouchListener(new IOnSceneTouchListener() {
			public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent) {
				final float first = pSceneTouchEvent.getY();
				registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						swipe(first, pSceneTouchEvent.getY());
						unregisterUpdateHandler(pTimerHandler);
					}
				}));
				// Restores the exit button's scale on drags that reach this listener, so a press
				// dragged off the button does not leave it shrunk.
				if (pSceneTouchEvent.isActionMove()) {
					exit.setScale(1);
				}
				return false;
			}
		});
		
		// Needed for the z-indices of the borders (10) and seasonEnd (12) to take effect, so they
		// draw over the scrolling rows.
		windowHUD.sortChildren();
	}

	@Override
	public void onBackKeyPressed() {
		exiter();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// A row touching both showerUp and a hider ends up hidden, because the hide checks run
		// after the show check.
		for (int i = 0; i < maxScores; i++) {

			if (scorePACK[i].collidesWith(showerUp)) {
				scorePACK[i].setVisible(true);
			}
			if (scorePACK[i].collidesWith(hiderUp) || scorePACK[i].collidesWith(hiderDown)) {
				scorePACK[i].setVisible(false);
			}
			if (scorePACK[i].collidesWith(noOne)) {
				noOne.setVisible(false);
			}

		}

		// Keeps the rows off screen and the spinner visible until refresh succeeds; each frame
		// queues another refresh.
		if (isLoaded == 0) {
			packHUD.setX(1000);
			loading.setX(240);
			refresh();
		}

		// Clamps the scroll position: a Y below 1 snaps back to minSwipe, and a Y above maxSwipe
		// snaps to maxSwipe, cancelling any running move.
		float packY = packHUD.getY();
		if (packY < 1) {
			packHUD.clearEntityModifiers();
			packHUD.setY(minSwipe);
		}
		if (packY > maxSwipe) {
			packHUD.clearEntityModifiers();
			packHUD.setY(maxSwipe);
		}

		// Keeps the scroll thumb within its track, from x=1 to the track width minus the thumb
		// width.
		float scrollX = scroll.getX();
		if (scrollX < 1) {
			scroll.clearEntityModifiers();
			scroll.setX(1);
		}
		if (scrollX > scroll_bg.getWidth() - scroll.getWidth()) {
			scroll.clearEntityModifiers();
			scroll.setX(scroll_bg.getWidth() - scroll.getWidth());
		}

	}

	/**
	 * Runs on the update thread, which iterates the touch areas and modifiers toggle changes;
	 * MenuScene.reClicked2 may be started from any thread.
	 */
	private void exiter() {
		engine.runOnUpdateThread(new Runnable() {
			public void run() {
				toggle("off");
				MenuScene.reClicked2.start();
			}
		});
	}

	/**
	 * Any value other than "on" or "off" does nothing. "off" zeroes windowHUD's scale at once, so
	 * the window vanishes while the HUD fades over 0.2 s.
	 */
	public void toggle(final String order) {
		if ("on".equals(order)) {
			registerTouchArea(exiterUp);
			registerTouchArea(exiterDown);
			registerTouchArea(exit);
			HUD.registerEntityModifier(new AlphaModifier(0.1f, 0f, 0.50f));
			windowHUD.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1f, EaseCircularOut.getInstance()));
		}
		if ("off".equals(order)) {
			unregisterTouchArea(exiterUp);
			unregisterTouchArea(exiterDown);
			unregisterTouchArea(exit);
			HUD.registerEntityModifier(new AlphaModifier(0.2f, 0.50f, 0f));
			windowHUD.clearEntityModifiers();
			windowHUD.setScale(0f);
		}
	}

	/**
	 * Builds all 100 rows top-down: row i sits at y = 530 - 28*i, e.g. row 2 at 474, and is
	 * labelled with rank i+1.
	 */
	private void packStuff() {
		float reySTARTER = 530;
		int rayNUMBER = 1;
		boolean rayCOLORATER = true;

		for (int i = 0; i < maxScores; i++) {
			scorePACK[i] = new Sprite(251, reySTARTER, res.up_bar, vbom);
			scorePACK[i].setSize(382, 28);
			packHUD.attachChild(scorePACK[i]);
			
			rankPACK[i] = new Text(4, 18 - 4, res.size18, "" + rayNUMBER + ".", vbom);
			scorePACK[i].attachChild(rankPACK[i]);
			rankPACK[i].setAnchorCenterX(0f);
			rankPACK[i].setColor(Color.rgb(54, 86, 140));
			
			namePACK[i] = new Text(107 - 64, 18 - 4, res.size18, "AAAAA", 30, vbom);
			scorePACK[i].attachChild(namePACK[i]);
			namePACK[i].setAnchorCenterX(0f);
			namePACK[i].setColor(Color.rgb(54, 86, 140));
			// The 30-character capacity given above is what lets setText later show display names
			// up to that length.
			namePACK[i].setText("??");
			
			// The "55555" text reserves room for 30 characters, as the name does, so a long
			// display score still fits the Text buffer.
			bestPACK[i] = new Text(355, 18 - 4, res.size18, "55555", 30, vbom);
			scorePACK[i].attachChild(bestPACK[i]);
			bestPACK[i].setColor(Color.rgb(54, 86, 140));
			bestPACK[i].setAnchorCenterX(1f);
			bestPACK[i].setText("?");
			bestPACK[i].setLeading(-20f);
			
			cupPACK[i] = new AnimatedSprite(-12, 9, res.items, vbom);
			bestPACK[i].attachChild(cupPACK[i]);
			cupPACK[i].setScale(0.7f);
			textCorrections(cupPACK[i]);
			
			// Each row is hidden and parked at x=1000 until refresh moves it to 251.
			reySTARTER -= scorePACK[i].getHeight();
			rayNUMBER++;

			scorePACK[i].setX(1000);
			scorePACK[i].setVisible(false);

			if (i == 0) {
				scorePACK[i].setColor(Color.rgb(255, 219, 95));
			}

			if (i == 1) {
				scorePACK[i].setColor(Color.rgb(253, 234, 166));
			}

			if (i == 2) {
				scorePACK[i].setColor(Color.rgb(255, 248, 222));
			}

			// From index 4 on, the flag alternates, so rows 4, 6, 8 and so on get the grey tint;
			// rows 0–2 get their own tints and row 3 keeps the default.
			if (i > 3) {
				if (rayCOLORATER) {
					scorePACK[i].setColor(Color.rgb(244, 244, 244));
					rayCOLORATER = false;
				} else if (!rayCOLORATER) {
					rayCOLORATER = true;
				}
			}
		}
	}

	/**
	 * Runs on the update thread. With a null list it does nothing and isLoaded stays 0, so the
	 * next frame tries again.
	 */
	private void refresh() {
		engine.runOnUpdateThread(new Runnable() {
			public void run() {
				if (GameActivity.leaderboardAllTime != null) {
					// Entry i goes to row i; its name and display score replace the "??" and "?"
					// placeholders and the row moves on screen.
					for (int i = 0; i < GameActivity.leaderboardAllTime.size(); i++) {

						namePACK[i].setText(GameActivity.leaderboardAllTime.get(i).getScoreHolderDisplayName());
						bestPACK[i].setText(GameActivity.leaderboardAllTime.get(i).getDisplayScore());
						scorePACK[i].setX(251);

						// ANIMATE HIM
						if (GameActivity.leaderboardAllTime.get(i).getScoreHolderDisplayName()
								.equals(Database.getMYGPGSNAME())) {
							namePACK[i].setText(texter(activity.getString(R.string.you)));
							scorePACK[i].clearEntityModifiers();
							// The player's own row shows the localized "you" text and loops a
							// shake: 1.1 s of jitter between x=245 and 255, then 3 s holding at
							// 251.
							scorePACK[i].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
									new MoveXModifier(0.1f, 251, 255), new MoveXModifier(0.2f, 255, 245),
									new MoveXModifier(0.2f, 245, 251), new MoveXModifier(0.2f, 251, 255),
									new MoveXModifier(0.2f, 255, 245), new MoveXModifier(0.2f, 245, 251),
									new MoveXModifier(3f, 251, 251))));
						}
					}

					if (GameActivity.leaderboardAllTime.size() > 15) {
						// Each entry past 15 adds one 28-unit row of scroll range, e.g. 40 entries
						// give maxSwipe = 25*28 + 410 = 1110; the thumb width uses integer
						// division, so 40 entries give (100/40)*19 = 2*19 = 38.
						maxSwipe = ((GameActivity.leaderboardAllTime.size() - 15) * 28) + minSwipe;
						scroll.setWidth((100 / GameActivity.leaderboardAllTime.size()) * 19);
						scroll_bg.setX(433);
					}
					
					// Marks the load done so onManagedUpdate stops calling refresh, then swaps the
					// spinner for the list.
					isLoaded = 1;
					packHUD.setX(237);
					loading.setX(1000);

					// An empty list shows the noOne message; onManagedUpdate hides it again if a
					// row overlaps it.
					if (GameActivity.leaderboardAllTime.size() == 0) {
						noOne.setVisible(true);
					}
				}
			}
		});
	}

	/**
	 * Y grows upward, so first > second is a downward drag, which lowers packHUD by 15 unless it
	 * is already at or below minSwipe. An upward drag raises it by 15 unless it is at or above
	 * maxSwipe.
	 */
	private void swipe(float first, float second) {
		float poss = packHUD.getY();

		if (first > second) {
			if (poss == minSwipe) {
			} else if (poss < minSwipe) {
			} else {
				float ratio = 15;
				packHUD.clearEntityModifiers();
				packHUD.registerEntityModifier(new MoveYModifier(0.1f, poss, poss - ratio, EaseCircularOut
						.getInstance()));

				float sPoss = scroll.getX();
				// The thumb moves the same fraction of its free track as the list moves of its
				// range, e.g. track 300, thumb 38 and range 700 give 15*262/700 ≈ 5.6.
				float scrollRatio = ratio * ((scroll_bg.getWidth() - scroll.getWidth()) / (maxSwipe - minSwipe));
				scroll.clearEntityModifiers();
				scroll.registerEntityModifier(new MoveXModifier(0.1f, sPoss, sPoss - scrollRatio, EaseCircularOut
						.getInstance()));
			}
		}

		if (first < second) {
			if (poss == maxSwipe) {
			} else if (poss > maxSwipe) {
			} else {
				float ratio = 15;
				packHUD.clearEntityModifiers();
				packHUD.registerEntityModifier(new MoveYModifier(0.1f, poss, poss + ratio, EaseCircularOut
						.getInstance()));

				float sPoss = scroll.getX();
				float scrollRatio = ratio * ((scroll_bg.getWidth() - scroll.getWidth()) / (maxSwipe - minSwipe));
				scroll.clearEntityModifiers();
				scroll.registerEntityModifier(new MoveXModifier(0.1f, sPoss, sPoss + scrollRatio, EaseCircularOut
						.getInstance()));
			}
		}
	}

	/**
	 * Integer.parseInt throws if the key string is not a number; when it parses to 2, the cup is
	 * raised to y=15.
	 */
	private void textCorrections(AnimatedSprite cup) {
		if (Integer.parseInt(activity.getString(R.string.key)) == 2) {
			cup.setY(15);
		}
	}

	/**
	 * Same key check, shrinking the seasonEnd text to 90% when it equals 2.
	 */
	private void textCorrections() {
		if (Integer.parseInt(activity.getString(R.string.key)) == 2) {
			seasonEnd.setScale(0.9f);
		}
	}

}
