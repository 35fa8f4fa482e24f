package com.norvolio.scene;
import android.graphics.Color;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Ship;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.planetswar.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class GameScene extends BaseScene{
	
	public static Ship A2,B2,C2,D2,E2;
	
	private Sprite bg2,playGround, far_planet2, far_planet3, far_planet,
			A2_ship_phz, A2_bullet_phz, B2_ship_phz, B2_bullet_phz,
			C2_ship_phz, C2_bullet_phz, D2_ship_phz, D2_bullet_phz,
			E2_ship_phz, E2_bullet_phz, name_bar_home,name_bar_away,
			home_phyzix, away_phyzix, time_bar;
	
	private Text player1,player2,time;
	
	private Sprite deck;
	private AnimatedSprite  msg_btn, A2_bullet, B2_bullet, C2_bullet, D2_bullet, E2_bullet,
			card1, card2, card3, card4, card5;

	public static int isEND, canBegin;
	
	private Text timeStatus, A2_lvl,B2_lvl,C2_lvl,D2_lvl,E2_lvl;
	
	public static Sprite stars, home, away, mini_home, mini_away;

	private Chat chat = new Chat();
	private int gameTime, isFlag, cupRefund;

	public void intro() {
		canBegin = 0;

		// When GData.isControl() is true, the loss counter is raised at the start of the match,
		// before any result is known.
		if (GData.isControl()) {
			int curlosts = GData.getLost();
			GData.lost(++curlosts);
		}
		
		int cups = Database.getCups();
		// The entry fee is up to 2 cups, taken before the match starts. cupRefund records how many
		// were actually taken: 2, 1 or 0. A stored count of 0 or 1 never goes negative. A negative
		// stored count matches none of these branches and is left unchanged.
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
		
		// Deck values of 16 and above are skipped, so that enemy slot keeps its current tile and
		// physics setup.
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

		// The intro sequences run 0.3 + 1.5 + 0.3 = 2.1 seconds. The timer below waits that same
		// 2.1 seconds before calling begin(), so that timer must be kept in step with these
		// durations.
		timeStatus
				.registerEntityModifier(
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 0, 1,
										EaseCircularOut.getInstance()),
								new ScaleModifier(1.5f, 1, 1),
								new ScaleModifier(0.3f, 1, 0,
										EaseCircularOut.getInstance())));

		// player1 slides in from the left edge to x=240, holds, and then slides back out. player2
		// mirrors this from x=720 on the right.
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

		registerUpdateHandler(new TimerHandler(2.1f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				begin();
				unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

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

		// The delays grow by 0.1 s from card1 to card5 (0.5 to 0.9 s), so the cards pop in one
		// after another to 0.72 scale.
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

	private void gameTime() {

		// gameTime is in whole seconds. Converting to milliseconds and back gives, for example, 75
		// -> 75000 ms -> 1 minute and 15 seconds, shown as "1:15". Minutes wrap at 60, so values
		// of an hour or more lose the hour.
		int time_in_milli_seconds = gameTime * 1000;
		int seconds = (int) (time_in_milli_seconds / (1000)) % 60;
		int minutes = (int) (time_in_milli_seconds / (1000 * 60)) % 60;

		time.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds));
		// The later checks overwrite the earlier text. With 5 seconds left the clock shows "0:05",
		// and with 0 seconds it shows "0:00". The seconds == 0 branch gives the same string as the
		// padded one.
		if (seconds < 10) {
			time.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds));
		}
		if (seconds == 0) {
			time.setText(String.valueOf(minutes) + ":" + "00");
		}

		// Modifiers from the previous tick are cleared first, so the pulse and slide below do not
		// stack on top of the ones from the last second.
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

		// The slide is registered on every tick, while the 1.5 to 1 scale pulse above only runs
		// for the last 10 seconds.
		timeStatus.registerEntityModifier(new MoveYModifier(0.8f, 427, 460,
				EaseCircularOut.getInstance()));

		registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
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

	private void endGame() {

		home_phyzix.setX(-240);
		away_phyzix.setX(-240);

		// isEND = 1 stops the countdown chain in gameTime() on its next tick. Ignoring updates on
		// playGround freezes the battle while the end sequence plays.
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

						// Raising these sprites to z-index 6 only takes effect after the
						// sortChildren() call below.
						stars.setZIndex(6);

						far_planet.setZIndex(6);
						far_planet2.setZIndex(6);
						far_planet3.setZIndex(6);

						sortChildren();

						bg2.registerEntityModifier(new AlphaModifier(0.2f, 0, 1));

						// This 0.2 s delay matches the 0.2 s fade of bg2 and the 0.2 s shrink of
						// the planets, so finish() runs once they have completed.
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

	private void finish() {
		// Only when isFlag is 1 is chat.exiter() called before the HUD is removed.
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

		// Card modifiers are cleared first. If the staggered pop-in from begin() were still
		// running, it would fight this shrink.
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


		// inScore() waits 0.2 s, the length of the card shrink, so the cards are gone before the
		// score is shown.
		registerUpdateHandler(new TimerHandler(0.2f,
				new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						
						inScore();
						
						unregisterUpdateHandler(pTimerHandler);
					}
				}));

	}


}
