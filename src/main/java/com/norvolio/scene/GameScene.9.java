package com.norvolio.scene;

import android.graphics.Color;
import android.opengl.GLES20;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Enemy;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class GameScene extends BaseScene
{
	private Sprite deck, playGround, square, burst, scoreHUD, line, ribbon;
	public static Sprite C2_radar;
	public static Sprite A2_radar;
	public static Sprite level_home;
	public static Sprite level_away;
	public static Sprite btn, giftBlock;
	public static Enemy enemy;
	private static Sprite selector, hand, howHUD;	
	private static AnimatedSprite handCard;

	private AnimatedSprite card1, card2, card3, card4, card5;
	private AnimatedSprite msg_btn, coin, cup;
	
	private Text hitpopints, percent, name, battleStatus, name_home, name_away, 
	watchVid, hitpopintsEnemy, percentEnemy, nameEnemy, vs, player1, player2, cupBonus;
	public static Text coinBonus;
	
	private int cupRefund;
	
	private int gameTime;
	
	private int isFlag;
	private Sprite allowed;
	
	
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
		// Health ratio is the bar's width against a full width of 56, as a percentage; a bar 28
		// wide gives (28/56)*100 = 50. The division is done in float before the int cast, so
		// fractions are truncated only at the end.
		int RATIO = (int)((level_home.getWidth()/56) * 100);
		percent.setText((RATIO)+"%");
		// A bar width below zero would give a negative ratio, so the label is clamped to 0% for
		// display only; RATIO itself stays negative.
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
		
	    // The battle record is built from the label texts, so it must run after percent and
	    // percentEnemy have been set above.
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

		// The interstitial check runs last so the result screen is already animating when the gift
		// button may appear.
		showInAd();
	
	}
	
	/**
	 * Decides win, loss or draw by comparing the same width ratios as inScore, writes coins and
	 * cups to Database, and sets the result texts. The three branches are exclusive because they
	 * compare the same two ints.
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
			// A win adds one cup plus cupRefund, but the label always shows "+1", so the refund is
			// not shown.
			Database.setCups(cups + 1 + cupRefund);
			cupBonus.setText("+1");
			ribbon.setColor(Color.rgb(105, 242, 240));
			battleStatus.setColor(Color.rgb(37, 157, 178));
			battleStatus.setText(texter(activity.getString(R.string.victory)));
			int prize = Database.getPrize();
			// The prize counter stops rising at 10; from 9 a win sets it to 10, and any later win
			// leaves it there.
			if (prize < 10) Database.setPrize(prize+1);
			
			// Achievement calls go through the UI thread because this runs on the engine thread.
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					GameActivity.achie_victorious.start();
					// Destroyer is granted only when the enemy bar is at zero width or less than
					// one percent of it, since the cast truncates.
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
		
		
		
		// A loss only changes the labels here; the shown "-2" cups is not written to Database in
		// this method.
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
			// On a draw cups never go below zero: 5 becomes 4, while 1 and 0 both end at 0. The
			// label reads "-1" in every case.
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
		// Saving runs after every outcome, so the cloud copy reflects the values written above.
		saveToCloud();
	}
	
	/**
	 * Returns the slot (1 to 5) holding the given card, checked from deck1 upward so the first
	 * match wins. A card found in no slot also returns 1.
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
	
	private void setNames()
	{
		String namee = Database.getMyNAME();
		name_home.setText(namee);
		player1.setText(namee);
		name.setText(namee);
		
		// A language flag of 1 reshapes the name with texterAR; the plain text set above stays for
		// any other value.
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
		if (step == 1)
		{
			unregisterTouchArea(card1);
			unregisterTouchArea(card2);
			unregisterTouchArea(card3);
			unregisterTouchArea(card4);
			unregisterTouchArea(card5);
			unregisterTouchArea(msg_btn);
			
			msg_btn.setVisible(false);
			
			// Raising the play area and deck above the dimmed layers keeps them visible during the
			// tutorial.
			playGround.setZIndex(13);
			deck.setZIndex(13);
			
			// Alpha blending has to be set before the alpha changes below, otherwise the 0.3 fade
			// would not show.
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
			
			// Horizontal offset from the radar sprite to where the hand gesture ends.
			int RATIO = 95;
			// The hand has three looping modifiers (move, scale, rotation) whose parts add up to
			// the same 1.81 seconds, so the tap squeeze lines up with the drag on every loop.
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
			
			
			// Also 1.81 seconds in total, so the dragged card fades in during the hand's move and
			// fades out with it.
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
			// Only card3 takes touches in this step; every other card was unregistered in step 1.
			registerTouchArea(card3);
			
			sortChildren();	
		}
	
		
		if (step == 3)
		{
			howHUD.setX(-240);
			card3.setAlpha(0.3f);
			unregisterTouchArea(card3);
			
			// The radar was held still until the player made the taught move.
			A2_radar.setIgnoreUpdate(false);
			Enemy.theUniverse("on");
		}
		
		
		if (step == 4)
		{
			allowed.setZIndex(14);
			deck.setZIndex(13);
			card4.setAlpha(1f);
			
			
			int RATIO = 95;
			// The step 2 loops are cleared first; registering on top of them would run two
			// gestures at once.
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
			// Ending the tutorial restores full alpha and touch on every card.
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
	  int RATIO = (int)((level_home.getWidth()/56) * 100); // my hit popints
	  int RATIO2 = (int)((level_away.getWidth()/56) * 100); // enemy hit popints
	  int cur = Database.getAdStatus();
	  // The ad is offered only after a win, when the ad status is 1 and the bet reward is 25 or
	  // less. Showing it resets the status to 0.
	  if (cur == 1 && RATIO > RATIO2)
	  {
		  activity.runOnUiThread(new Runnable()
		  {
			public void run()
			{
				// The ad readiness check runs inside the UI thread runnable.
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
	  // Losses and draws raise the status from 0 to 1, so the next win may offer an ad. A status
	  // above 1 is held at 2.
	  if (cur < 1) Database.setAdStatus(cur +1);
	  if (cur > 1) Database.setAdStatus(cur = 2);
	  }
	
	private void notClicked()
	{
		unregisterTouchArea(card1);
		unregisterTouchArea(card2);
		unregisterTouchArea(card3);
		unregisterTouchArea(card4);
		unregisterTouchArea(card5);
		unregisterTouchArea(msg_btn);
		// isFlag = 1 marks that the cards were locked by this method.
		isFlag = 1;
	}
	
	private void firstRoll()
	{
		// Starts the match when this scene is current or the deck is at its resting y of 55.
		// Otherwise it tries again every 2.5 seconds until one holds.
		if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME
		|| deck.getY() ==	55)
		{
			this.registerUpdateHandler(new TimerHandler(1.4f, new ITimerCallback()
			{     
			   public void onTimePassed(final TimerHandler pTimerHandler)
			      {
					// The enemy rolls only when isWant() is false, one second after the 1.4 second
					// delay. The game timer starts either way.
					if (!Database.isWant())
					{
					GameScene.this.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback()
				   	{     
				   	   public void onTimePassed(final TimerHandler pTimerHandler)
				   	      {
				   		enemy.firstRoll();
				   		
				   		// Each one-shot timer removes itself so it does not fire again.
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
	
	private void textCorrections()
	{
		/** line spacing for one of the languages */
		if (Integer.parseInt(activity.getString(R.string.key))==2) watchVid.setLeading(-13.0f);
	}
}
