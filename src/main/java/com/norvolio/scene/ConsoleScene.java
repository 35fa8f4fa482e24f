/*
 * Builds a menu scene where the player either starts a quick match or picks one of six gem-priced
 * challenges, each locked until the stored cup count reaches its threshold, then shows a searching
 * screen while a countdown runs before SceneManager.play() is called. The text of infoText, "off"
 * or "on", is the shared switch: begin() flips it and slides challengesHUD and searchHUD past each
 * other, while cancel(), onStop() and onManagedUpdate() read it to decide what to do. conStatus()
 * checks the network and Database.isReady(), hides the challenge blocks until both hold, and
 * re-checks itself once a second while not ready. Choosing a paid challenge opens a confirmation
 * overlay through coinsAlert("on"), which takes the buttons beneath out of touch handling until
 * coinsAlert("off") gives them back after its fade. Touch handlers, engine timers, update-thread
 * work and UI-thread runnables all read and write the same fields.
 */
package com.norvolio.scene;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Color;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.manager.ResourcesManager;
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

/**
 * Extends BaseScene, from which res, vbom, activity, engine, texter and mediaPLAYER are used here
 * without being declared in this class.
 */
public class ConsoleScene extends BaseScene 
{
	
	/**
	 * Entities built once in createScene. Most stay attached for the scene's whole life and are
	 * shown or hidden by moving their X far outside the 480-wide layout (1000, 1141, 1240, or -240
	 * to the left) instead of being detached.
	 */
	private Sprite bg, btn, quickBtn, menuIcon, galaxyIcon, storeTAB, menuTAB, challengesHUD, 
	quickBlock, challengesBar, galaxyTAB, cardsTAB, searchBar, upperBarHUD, 
	coinsBar, coinsPlus, gemsBar, gemsPlus, lowerBarHUD, cardsIcon, storeIcon, 
	blockZZZ1, blockZZZ2, blockZZZ3, blockZZZ4, blockZZZ5, blockZZZ6,
	btnZZZ1, btnZZZ2, btnZZZ3, btnZZZ4, btnZZZ5, btnZZZ6, cupsBar, cupZZZ1, cupZZZ2,
	cupZZZ3, cupZZZ4, cupZZZ5, cupZZZ6, lockZZZ1, lockZZZ2, lockZZZ3, lockZZZ4, lockZZZ5,
	lockZZZ6, coinZZZ1, coinZZZ2, coinZZZ3, coinZZZ4, coinZZZ5, coinZZZ6, exit_gems, widow_gems,
	yesBTN_gems, exiterUp_gems, exiterDown_gems, searchHUD, loading;
	
	/**
	 * Static so that the static tryAgain(String) and code in other classes can reach them. Each
	 * createScene call overwrites them, so they refer to the entities of the scene instance built
	 * most recently.
	 */
	public static Sprite buyCoinsHUD, retry, retry2;
	
	/**
	 * Static because tryAgain(String) shows and hides it. Its position is also overwritten on
	 * every frame by onManagedUpdate.
	 */
	private static Sprite search;
	
	/**
	 * infoText is never attached to any entity, so it is never drawn. Its text is only ever set to
	 * "off" or "on" and is read as the search state.
	 */
	public static Text infoText, tryAgain, tryAgain2;
	
	private Text battle, quick, challenges, cancel, 
	coins, gems, 
	cups, joinZZZ1, rewardZZZ1, joinZZZ2, rewardZZZ2, joinZZZ3, rewardZZZ3, joinZZZ4,
	rewardZZZ4, joinZZZ5, rewardZZZ5, joinZZZ6, rewardZZZ6, cardsText, galaxyText, menuText, storeText,
	challengesDesc, cupsZZZ1, cupsZZZ2, cupsZZZ3, cupsZZZ4, cupsZZZ5, cupsZZZ6, searchFor,
	buyCoinsTitle, buyCoinsDesc, yes_gems, priceZZZ1, priceZZZ2, 
	priceZZZ3, priceZZZ4, priceZZZ5, priceZZZ6, coinsZZZ1, coinsZZZ2, coinsZZZ3, coinsZZZ4, 
	coinsZZZ5, coinsZZZ6;
	
	/**
	 * All of these take tiles from res.items. The coin uses tile 2 and every gem icon uses tile 1,
	 * while cup never sets a tile and keeps the default one.
	 */
	private AnimatedSprite coin, gem, cup, alertGem, gemZZZ1, gemZZZ2, gemZZZ3, gemZZZ4, gemZZZ5, gemZZZ6;
	
	/**
	 * Each RZZZn is both the coin reward and the cup count that unlocks tier n. Pn is that tier's
	 * gem price. curP and curR hold the pair last chosen, for the confirmation window, and
	 * pickerTime is the countdown in seconds used by enemyPicker.
	 */
	private int RZZZ1, RZZZ2, RZZZ3, RZZZ4, RZZZ5, RZZZ6, P1, P2, P3, P4, P5, P6, curP, curR, pickerTime;
	/**
	 * Holds the most recently armed countdown step, so that enemyPicker can unregister a pending
	 * one before arming the next.
	 */
	private TimerHandler picker;

    @Override
    public void createScene()
    {
    	SceneManager.getInstance().prepareGame();
    	
    	// Only a starting value; begin() and beginLeague() set pickerTime again to 15 or 5 before
    	// each countdown.
    	pickerTime = 15;
    	
    	curR = 0;
    	
    	curP = 0;
    	
    	// Each value here has two uses: it is shown and stored as the coin reward, and updateChall
    	// compares it with Database.getCups() to unlock the tier. The values double from tier to
    	// tier, 25 up to 800.
    	RZZZ1 = 25;
    	RZZZ2 = 50;
    	RZZZ3 = 100;
    	RZZZ4 = 200;
    	RZZZ5 = 400;
    	RZZZ6 = 800;
    	
    	// Gem prices, doubling from 5 to 160. canBet and updateChall compare Database.getGems()
    	// against them, and a tier's handler passes its price to Database.setBet.
    	P1 = 5;
    	P2 = 10;
    	P3 = 20;
    	P4 = 40;
    	P5 = 80;
    	P6 = 160;
    	
    	// Clears the flag that begin() and beginLeague() set when a search starts. enemyPicker
    	// checks it on every tick, so a value left over from before cannot count as a live search
    	// here.
    	Database.setWant(false);
    	
		bg = new Sprite(240, 400, res.bgm, vbom);
		attachChild(bg);
		
		// A transparent 480x800 container centred at 240,400. Its children can therefore be placed
		// in screen coordinates, because child positions are measured from the parent's lower-left
		// corner.
		upperBarHUD = new Sprite(240, 400, res.bg, vbom);
		attachChild(upperBarHUD);
		upperBarHUD.setColor(Color.TRANSPARENT);
		upperBarHUD.setSize(480, 800);
	        
		coinsBar = new Sprite(376, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(coinsBar);
	        
		// The text is built from the current coin count, which sets how many characters it can
		// hold. Anchor X 1 right-aligns it at x 90, so extra digits grow to the left, away from
		// the coin icon.
		coins = new Text(90, 9, res.size14, String.valueOf(Database.getCoins()), vbom);
		coinsBar.attachChild(coins);
		coins.setAnchorCenterX(1);
		coins.setColor(Color.rgb(54, 86, 140));
	        
		coin = new AnimatedSprite(108, 5, res.items, vbom);
		coinsBar.attachChild(coin);
		coin.setCurrentTileIndex(2);
	        
		// Acts on touch-down only. cancel() runs before shop(), so an active search is ended
		// through begin(). With no search running, cancel() also calls menu() or galaxy() before
		// shop() is reached.
		coinsPlus = new Sprite(10, 9, res.plus, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1);
					cancel();
					SceneManager.getInstance().shop();
					mediaPLAYER("click");
				}	
				return true;
			}
		};
		registerTouchArea(coinsPlus);
		coinsBar.attachChild(coinsPlus);
		// 0.9 is this button's resting scale; the scene touch listener resets it to 0.9 on every
		// move.
		coinsPlus.setScale(0.9f);
	        
		gemsBar = new Sprite(225, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(gemsBar);
	        
		gems = new Text(90, 9, res.size14, String.valueOf(Database.getGems()), vbom);
		gemsBar.attachChild(gems);
		gems.setAnchorCenterX(1);
		gems.setColor(Color.rgb(54, 86, 140));
	        
		gem = new AnimatedSprite(108, 5, res.items, vbom);
		gemsBar.attachChild(gem);
		gem.setCurrentTileIndex(1);
	        
		// Same behaviour as coinsPlus, for the gem bar.
		gemsPlus = new Sprite(10, 9, res.plus, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1);
					cancel();
					SceneManager.getInstance().shop();
					mediaPLAYER("click");
				}	
				return true;
			}
		};
		registerTouchArea(gemsPlus);
		gemsBar.attachChild(gemsPlus);
		gemsPlus.setScale(0.9f);
	        
		cupsBar = new Sprite(85, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(cupsBar);
		// Narrower than the coin and gem bars, since the cup text and icon sit at x 60 and 80
		// rather than 90 and 108.
		cupsBar.setWidth(82);
	        
		// The four-character first string gives the Text room for four characters, because an
		// AndEngine Text sized from its first string cannot later hold a longer one.
		cups = new Text(60, 9, res.size14, "0000", vbom);
		cupsBar.attachChild(cups);
		cups.setText(String.valueOf(Database.getCups()));
		cups.setAnchorCenterX(1);
		cups.setColor(Color.rgb(54, 86, 140));
	        
		cup = new AnimatedSprite(80, 5, res.items, vbom);
		cupsBar.attachChild(cup);
	        
		// Starts off-screen to the left and at 0.95 scale, which animate() grows to 1. It is moved
		// onto the screen only when GData.isControl() is false. In the other case searchHUD is
		// shown instead and a search starts at the end of createScene.
		challengesHUD = new Sprite(-240, 400, res.bg, vbom);
		attachChild(challengesHUD);
		challengesHUD.setColor(Color.TRANSPARENT);
		challengesHUD.setSize(480, 800);
		challengesHUD.setScale(0.95f);
		
		if(!GData.isControl())
		{
			challengesHUD.setX(240);
		}
		
		quickBlock = new Sprite(240, 596, res.block, vbom);
		quickBlock.setSize(214, 80);
		challengesHUD.attachChild(quickBlock);
		quickBlock.setScale(0.85f);
		
		// Centre alignment matters here because the text may span more than one line;
		// textCorrections can change its line spacing.
		quick = new Text(49, 42, res.size20, texter(activity.getString(R.string.quickMatch)), new TextOptions(HorizontalAlign.CENTER), vbom);
		quick.setColor(Color.rgb(54, 86, 140));
		quickBlock.attachChild(quick);
		
		// Released, this starts a search at once with bet 0 and reward 5 through begin(). Unlike
		// the six challenge buttons, it opens no confirmation window and makes no gem check.
		quickBtn = new Sprite(156, 45, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					Database.setBet(0);
					Database.setBetReward(5);
					begin();
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		quickBlock.attachChild(quickBtn);
		quickBtn.setColor(Color.rgb(255, 198, 0));
		quickBtn.setSize(77, 46);
		registerTouchArea(quickBtn);
		
		battle = new Text(38, 23, res.size18, texter(activity.getString(R.string.battle)), vbom);
		quickBtn.attachChild(battle);
		
		challengesBar = new Sprite(240, 504, res.title_bar, vbom);
		challengesHUD.attachChild(challengesBar);
		// Y scale 0 hides the bar until animate() grows it to full height.
		challengesBar.setScaleY(0);
		
		challenges = new Text(124, 15, res.size20, texter(activity.getString(R.string.challenges)), vbom);
		challengesBar.attachChild(challenges);
		challenges.setColor(Color.rgb(54, 86, 140));
		
		challengesDesc = new Text(240, 472, res.size12, texter(activity.getString(R.string.challengesDesc)), vbom);
		challengesHUD.attachChild(challengesDesc);
		challengesDesc.setScale(0.8f);
		
		
		// Challenge blocks use two columns at x 141 and 342, and rows at y 411, 321 and 232.
		// conStatus puts them back at exactly these X values, and hides them by adding 1000.
		blockZZZ1 = new Sprite(141, 411, res.block, vbom);
		blockZZZ1.setSize(178, 68);
		challengesHUD.attachChild(blockZZZ1);
		
		// Children of a 178x68 block: coin icon at the left edge, reward amount and label at x 59,
		// and the join button at x 135. updateChall moves these four to x 1000 while the tier is
		// locked.
		coinZZZ1 = new Sprite(0.5f, 37, res.h_coin, vbom);
		blockZZZ1.attachChild(coinZZZ1);
		coinZZZ1.setAnchorCenterX(0);
		
		coinsZZZ1 = new Text(59, 50, res.size18, String.valueOf(RZZZ1), vbom);
		coinsZZZ1.setColor(Color.rgb(54, 86, 140));
		blockZZZ1.attachChild(coinsZZZ1);
		
		rewardZZZ1 = new Text(59, 27, res.size18, texter(activity.getString(R.string.coins)), vbom);
		rewardZZZ1.setColor(Color.rgb(54, 86, 140));
		blockZZZ1.attachChild(rewardZZZ1);
		
		// On release, canBet(P1) decides. With enough gems, the price and reward are kept in curP
		// and curR, written to Database, and the confirmation window opens; the search itself
		// starts only from yesBTN_gems. For example, with 12 gems btnZZZ1 and btnZZZ2 open the
		// window, but btnZZZ3, priced 20, only shakes the gem counter.
		btnZZZ1 = new Sprite(135, 37, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					if(canBet(P1))
					{
						curP = P1;
						curR = RZZZ1;
						Database.setBet(P1);
						Database.setBetReward(RZZZ1);
						coinsAlert("on");
					}
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		blockZZZ1.attachChild(btnZZZ1);
		btnZZZ1.setColor(Color.rgb(255, 198, 0));
		btnZZZ1.setSize(65, 45);
		
		joinZZZ1 = new Text(32, 35, res.size14, texter(activity.getString(R.string.join)), vbom);
		btnZZZ1.attachChild(joinZZZ1);
		
		// The gem icon sits on the button, and the price text is attached to it.
		gemZZZ1 = new AnimatedSprite(10, 14, res.items, vbom);
		btnZZZ1.attachChild(gemZZZ1);
		gemZZZ1.setCurrentTileIndex(1);
		gemZZZ1.setScale(0.6f);
		gemZZZ1.setAnchorCenterX(0);
		
		registerTouchArea(btnZZZ1);
		
		// Attached to the 0.6-scaled gem, so the price is drawn at that scale too and follows the
		// gem's position.
		priceZZZ1 = new Text(40, 24, res.size28, String.valueOf(P1), vbom);
		gemZZZ1.attachChild(priceZZZ1);
		priceZZZ1.setAnchorCenterX(0);
		
		// Lock, cup icon and cup requirement are what a locked tier shows. updateChall moves all
		// three to x 1000 once the player's cups reach RZZZ1.
		lockZZZ1 = new Sprite(61, 37, res.lock, vbom);
		blockZZZ1.attachChild(lockZZZ1);
		lockZZZ1.setColor(Color.rgb(54, 86, 140));
		
		cupZZZ1 = new Sprite(99, 35, res.cup, vbom);
		blockZZZ1.attachChild(cupZZZ1);
		cupZZZ1.setColor(Color.rgb(54, 86, 140));
		
		cupsZZZ1 = new Text(115, 35, res.size14, String.valueOf(RZZZ1), vbom);
		blockZZZ1.attachChild(cupsZZZ1);
		cupsZZZ1.setColor(Color.rgb(54, 86, 140));
		cupsZZZ1.setAnchorCenterX(0);
		
		
		blockZZZ2 = new Sprite(342, 411, res.block, vbom);
		blockZZZ2.setSize(178, 68);
		challengesHUD.attachChild(blockZZZ2);
		
		coinZZZ2 = new Sprite(0.5f, 37, res.h_coin, vbom);
		blockZZZ2.attachChild(coinZZZ2);
		coinZZZ2.setAnchorCenterX(0);
		
		coinsZZZ2 = new Text(59, 50, res.size18, String.valueOf(RZZZ2), vbom);
		coinsZZZ2.setColor(Color.rgb(54, 86, 140));
		blockZZZ2.attachChild(coinsZZZ2);
		
		rewardZZZ2 = new Text(59, 27, res.size18, texter(activity.getString(R.string.coins)), vbom);
		rewardZZZ2.setColor(Color.rgb(54, 86, 140));
		blockZZZ2.attachChild(rewardZZZ2);
		
		// Same handler as btnZZZ1, with P2 and RZZZ2: 10 gems for a 50-coin reward.
		btnZZZ2 = new Sprite(135, 37, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					if(canBet(P2))
					{
						curP = P2;
						curR = RZZZ2;
						Database.setBet(P2);
						Database.setBetReward(RZZZ2);
						coinsAlert("on");
					}
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		blockZZZ2.attachChild(btnZZZ2);
		btnZZZ2.setColor(Color.rgb(255, 198, 0));
		btnZZZ2.setSize(65, 45);
		
		joinZZZ2 = new Text(32, 35, res.size14, texter(activity.getString(R.string.join)), vbom);
		btnZZZ2.attachChild(joinZZZ2);
		
		gemZZZ2 = new AnimatedSprite(10, 14, res.items, vbom);
		btnZZZ2.attachChild(gemZZZ2);
		gemZZZ2.setCurrentTileIndex(1);
		gemZZZ2.setScale(0.6f);
		gemZZZ2.setAnchorCenterX(0);
		
		registerTouchArea(btnZZZ2);
		
		priceZZZ2 = new Text(40, 24, res.size28, String.valueOf(P2), vbom);
		gemZZZ2.attachChild(priceZZZ2);
		priceZZZ2.setAnchorCenterX(0);
		
		lockZZZ2 = new Sprite(61, 37, res.lock, vbom);
		blockZZZ2.attachChild(lockZZZ2);
		lockZZZ2.setColor(Color.rgb(54, 86, 140));
		
		cupZZZ2 = new Sprite(99, 35, res.cup, vbom);
		blockZZZ2.attachChild(cupZZZ2);
		cupZZZ2.setColor(Color.rgb(54, 86, 140));
		
		cupsZZZ2 = new Text(115, 35, res.size14, String.valueOf(RZZZ2), vbom);
		blockZZZ2.attachChild(cupsZZZ2);
		cupsZZZ2.setColor(Color.rgb(54, 86, 140));
		cupsZZZ2.setAnchorCenterX(0);
		
		
		blockZZZ3 = new Sprite(141, 321, res.block, vbom);
		blockZZZ3.setSize(178, 68);
		challengesHUD.attachChild(blockZZZ3);
		
		coinZZZ3 = new Sprite(0.5f, 37, res.h_coin, vbom);
		blockZZZ3.attachChild(coinZZZ3);
		coinZZZ3.setAnchorCenterX(0);
		
		coinsZZZ3 = new Text(59, 50, res.size18, String.valueOf(RZZZ3), vbom);
		coinsZZZ3.setColor(Color.rgb(54, 86, 140));
		blockZZZ3.attachChild(coinsZZZ3);
		
		rewardZZZ3 = new Text(59, 27, res.size18, texter(activity.getString(R.string.coins)), vbom);
		rewardZZZ3.setColor(Color.rgb(54, 86, 140));
		blockZZZ3.attachChild(rewardZZZ3);
		
		// Same handler as btnZZZ1, with P3 and RZZZ3: 20 gems for 100 coins.
		btnZZZ3 = new Sprite(135, 37, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					if(canBet(P3))
					{
						curP = P3;
						curR = RZZZ3;
						Database.setBet(P3);
						Database.setBetReward(RZZZ3);
						coinsAlert("on");
					}
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		blockZZZ3.attachChild(btnZZZ3);
		btnZZZ3.setColor(Color.rgb(255, 198, 0));
		btnZZZ3.setSize(65, 45);
		
		joinZZZ3 = new Text(32, 35, res.size14, texter(activity.getString(R.string.join)), vbom);
		btnZZZ3.attachChild(joinZZZ3);
		
		// From tier 3 on, the gem icon sits at x 5 rather than 10; these are the tiers with two-
		// and three-digit prices.
		gemZZZ3 = new AnimatedSprite(5, 14, res.items, vbom);
		btnZZZ3.attachChild(gemZZZ3);
		gemZZZ3.setCurrentTileIndex(1);
		gemZZZ3.setScale(0.6f);
		gemZZZ3.setAnchorCenterX(0);
		
		registerTouchArea(btnZZZ3);
		
		priceZZZ3 = new Text(40, 24, res.size28, String.valueOf(P3), vbom);
		gemZZZ3.attachChild(priceZZZ3);
		priceZZZ3.setAnchorCenterX(0);
		
		lockZZZ3 = new Sprite(61, 37, res.lock, vbom);
		blockZZZ3.attachChild(lockZZZ3);
		lockZZZ3.setColor(Color.rgb(54, 86, 140));
		
		cupZZZ3 = new Sprite(99, 35, res.cup, vbom);
		blockZZZ3.attachChild(cupZZZ3);
		cupZZZ3.setColor(Color.rgb(54, 86, 140));
		
		cupsZZZ3 = new Text(115, 35, res.size14, String.valueOf(RZZZ3), vbom);
		blockZZZ3.attachChild(cupsZZZ3);
		cupsZZZ3.setColor(Color.rgb(54, 86, 140));
		cupsZZZ3.setAnchorCenterX(0);
		
		
		blockZZZ4 = new Sprite(342, 321, res.block, vbom);
		blockZZZ4.setSize(178, 68);
		challengesHUD.attachChild(blockZZZ4);
		
		coinZZZ4 = new Sprite(0.5f, 37, res.h_coin, vbom);
		blockZZZ4.attachChild(coinZZZ4);
		coinZZZ4.setAnchorCenterX(0);
		
		coinsZZZ4 = new Text(59, 50, res.size18, String.valueOf(RZZZ4), vbom);
		coinsZZZ4.setColor(Color.rgb(54, 86, 140));
		blockZZZ4.attachChild(coinsZZZ4);
		
		rewardZZZ4 = new Text(59, 27, res.size18, texter(activity.getString(R.string.coins)), vbom);
		rewardZZZ4.setColor(Color.rgb(54, 86, 140));
		blockZZZ4.attachChild(rewardZZZ4);
		
		// Same handler as btnZZZ1, with P4 and RZZZ4: 40 gems for 200 coins.
		btnZZZ4 = new Sprite(135, 37, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					if(canBet(P4))
					{
						curP = P4;
						curR = RZZZ4;
						Database.setBet(P4);
						Database.setBetReward(RZZZ4);
						coinsAlert("on");
					}
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		blockZZZ4.attachChild(btnZZZ4);
		btnZZZ4.setColor(Color.rgb(255, 198, 0));
		btnZZZ4.setSize(65, 45);
		
		joinZZZ4 = new Text(32, 35, res.size14, texter(activity.getString(R.string.join)), vbom);
		btnZZZ4.attachChild(joinZZZ4);
		
		gemZZZ4 = new AnimatedSprite(5, 14, res.items, vbom);
		btnZZZ4.attachChild(gemZZZ4);
		gemZZZ4.setCurrentTileIndex(1);
		gemZZZ4.setScale(0.6f);
		gemZZZ4.setAnchorCenterX(0);
		
		registerTouchArea(btnZZZ4);
		
		priceZZZ4 = new Text(40, 24, res.size28, String.valueOf(P4), vbom);
		gemZZZ4.attachChild(priceZZZ4);
		priceZZZ4.setAnchorCenterX(0);
		
		lockZZZ4 = new Sprite(61, 37, res.lock, vbom);
		blockZZZ4.attachChild(lockZZZ4);
		lockZZZ4.setColor(Color.rgb(54, 86, 140));
		
		cupZZZ4 = new Sprite(99, 35, res.cup, vbom);
		blockZZZ4.attachChild(cupZZZ4);
		cupZZZ4.setColor(Color.rgb(54, 86, 140));
		
		cupsZZZ4 = new Text(115, 35, res.size14, String.valueOf(RZZZ4), vbom);
		blockZZZ4.attachChild(cupsZZZ4);
		cupsZZZ4.setColor(Color.rgb(54, 86, 140));
		cupsZZZ4.setAnchorCenterX(0);
		
		
		blockZZZ5 = new Sprite(141, 232, res.block, vbom);
		blockZZZ5.setSize(178, 68);
		challengesHUD.attachChild(blockZZZ5);
		
		coinZZZ5 = new Sprite(0.5f, 37, res.h_coin, vbom);
		blockZZZ5.attachChild(coinZZZ5);
		coinZZZ5.setAnchorCenterX(0);
		
		coinsZZZ5 = new Text(59, 50, res.size18, String.valueOf(RZZZ5), vbom);
		coinsZZZ5.setColor(Color.rgb(54, 86, 140));
		blockZZZ5.attachChild(coinsZZZ5);
		
		rewardZZZ5 = new Text(59, 27, res.size18, texter(activity.getString(R.string.coins)), vbom);
		rewardZZZ5.setColor(Color.rgb(54, 86, 140));
		blockZZZ5.attachChild(rewardZZZ5);
		
		// Same handler as btnZZZ1, with P5 and RZZZ5: 80 gems for 400 coins.
		btnZZZ5 = new Sprite(135, 37, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					if(canBet(P5))
					{
						curP = P5;
						curR = RZZZ5;
						Database.setBet(P5);
						Database.setBetReward(RZZZ5);
						coinsAlert("on");
					}
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		blockZZZ5.attachChild(btnZZZ5);
		btnZZZ5.setColor(Color.rgb(255, 198, 0));
		btnZZZ5.setSize(65, 45);
		
		joinZZZ5 = new Text(32, 35, res.size14, texter(activity.getString(R.string.join)), vbom);
		btnZZZ5.attachChild(joinZZZ5);
		
		gemZZZ5 = new AnimatedSprite(5, 14, res.items, vbom);
		btnZZZ5.attachChild(gemZZZ5);
		gemZZZ5.setCurrentTileIndex(1);
		gemZZZ5.setScale(0.6f);
		gemZZZ5.setAnchorCenterX(0);
		
		registerTouchArea(btnZZZ5);
		
		priceZZZ5 = new Text(40, 24, res.size28, String.valueOf(P5), vbom);
		gemZZZ5.attachChild(priceZZZ5);
		priceZZZ5.setAnchorCenterX(0);
		
		lockZZZ5 = new Sprite(61, 37, res.lock, vbom);
		blockZZZ5.attachChild(lockZZZ5);
		lockZZZ5.setColor(Color.rgb(54, 86, 140));
		
		cupZZZ5 = new Sprite(99, 35, res.cup, vbom);
		blockZZZ5.attachChild(cupZZZ5);
		cupZZZ5.setColor(Color.rgb(54, 86, 140));
		
		cupsZZZ5 = new Text(115, 35, res.size14, String.valueOf(RZZZ5), vbom);
		blockZZZ5.attachChild(cupsZZZ5);
		cupsZZZ5.setColor(Color.rgb(54, 86, 140));
		cupsZZZ5.setAnchorCenterX(0);
		
		
		blockZZZ6 = new Sprite(342, 232, res.block, vbom);
		blockZZZ6.setSize(178, 68);
		challengesHUD.attachChild(blockZZZ6);
		
		coinZZZ6 = new Sprite(0.5f, 37, res.h_coin, vbom);
		blockZZZ6.attachChild(coinZZZ6);
		coinZZZ6.setAnchorCenterX(0);
		
		coinsZZZ6 = new Text(59, 50, res.size18, String.valueOf(RZZZ6), vbom);
		coinsZZZ6.setColor(Color.rgb(54, 86, 140));
		blockZZZ6.attachChild(coinsZZZ6);
		
		rewardZZZ6 = new Text(59, 27, res.size18, texter(activity.getString(R.string.coins)), vbom);
		rewardZZZ6.setColor(Color.rgb(54, 86, 140));
		blockZZZ6.attachChild(rewardZZZ6);
		
		// Same handler as btnZZZ1, with P6 and RZZZ6: 160 gems for 800 coins.
		btnZZZ6 = new Sprite(135, 37, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					if(canBet(P6))
					{
						curP = P6;
						curR = RZZZ6;
						Database.setBet(P6);
						Database.setBetReward(RZZZ6);
						coinsAlert("on");
					}
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		blockZZZ6.attachChild(btnZZZ6);
		btnZZZ6.setColor(Color.rgb(255, 198, 0));
		btnZZZ6.setSize(65, 45);
		
		joinZZZ6 = new Text(32, 35, res.size14, texter(activity.getString(R.string.join)), vbom);
		btnZZZ6.attachChild(joinZZZ6);
		
		gemZZZ6 = new AnimatedSprite(5, 14, res.items, vbom);
		btnZZZ6.attachChild(gemZZZ6);
		gemZZZ6.setCurrentTileIndex(1);
		gemZZZ6.setScale(0.6f);
		gemZZZ6.setAnchorCenterX(0);
		
		registerTouchArea(btnZZZ6);
		
		priceZZZ6 = new Text(40, 24, res.size28, String.valueOf(P6), vbom);
		gemZZZ6.attachChild(priceZZZ6);
		priceZZZ6.setAnchorCenterX(0);
		
		lockZZZ6 = new Sprite(61, 37, res.lock, vbom);
		blockZZZ6.attachChild(lockZZZ6);
		lockZZZ6.setColor(Color.rgb(54, 86, 140));
		
		cupZZZ6 = new Sprite(99, 35, res.cup, vbom);
		blockZZZ6.attachChild(cupZZZ6);
		cupZZZ6.setColor(Color.rgb(54, 86, 140));
		
		cupsZZZ6 = new Text(115, 35, res.size14, String.valueOf(RZZZ6), vbom);
		blockZZZ6.attachChild(cupsZZZ6);
		cupsZZZ6.setColor(Color.rgb(54, 86, 140));
		cupsZZZ6.setAnchorCenterX(0);
	

		
		// The bottom button. On release it calls cancel(), which leaves the scene or ends a
		// running search. The onBackKeyPressed method takes the same path.
		btn = new Sprite(240, 114, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					cancel();
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}	
				return true;
			}
		};
		attachChild(btn);
		btn.setSize(130, 58);
		registerTouchArea(btn);
		// Starts invisible at scale 0; animate() grows it to 1 after the first 0.1 s.
		btn.setScale(0);
		
		cancel = new Text(65, 32, res.size20, texter(activity.getString(R.string.cancel)), vbom);
		btn.attachChild(cancel);
		cancel.setColor(Color.rgb(54, 86, 140));
		
		
		// Starts off-screen to the left; begin() slides it between x -240 and 240 in 0.1 s.
		searchHUD = new Sprite(-240, 400, res.bg, vbom);
		attachChild(searchHUD);
		searchHUD.setColor(Color.TRANSPARENT);
		searchHUD.setSize(480, 800);
		
		searchBar = new Sprite(240, 600, res.title_bar, vbom);
		searchHUD.attachChild(searchBar);
		searchBar.setWidth(350);
		// Hidden by Y scale 0 until animate() grows it.
		searchBar.setScaleY(0);
		
		searchFor = new Text(175, 15, res.size20, texter(activity.getString(R.string.searching)), vbom);
		searchBar.attachChild(searchFor);
		searchFor.setColor(Color.rgb(54, 86, 140));


		// Fades out for 1 s and back in for 1 s, repeating forever. The placement given here only
		// lasts until the first frame, because onManagedUpdate moves it along a circle.
		search = new Sprite(240, 400, res.search, vbom);
		searchHUD.attachChild(search);
	    search.registerEntityModifier(
	    new LoopEntityModifier(
	    new SequenceEntityModifier(
	    new AlphaModifier(1, 1.0f, 0.0f),
	    new AlphaModifier(1, 0.0f, 1.0f))));

		
		// In this mode the searching panel is shown straight away, while challengesHUD stays
		// off-screen.
		if(GData.isControl())
		{
			searchHUD.setX(240);
		}
		
		// Bet confirmation window
		
		buyCoinsHUD = new Sprite(-240, 400, res.bg, vbom);
		buyCoinsHUD.setSize(480, 800);
		attachChild(buyCoinsHUD);
		// This blend function lets the alpha value take effect. The black layer starts fully
		// transparent, and coinsAlert fades it to 0.5 and back.
		buyCoinsHUD.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		buyCoinsHUD.setColor(Color.rgb(0, 0, 0));
		buyCoinsHUD.setAlpha(0);
		
		// A transparent full-width strip. Centred at y 695 with height 240, it covers y 575 to
		// 815, above the window. It reacts to any touch action, not only down or up, and takes
		// touches only while coinsAlert has it registered.
		exiterUp_gems = new Sprite(240, 695, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				coinsAlert("off");
				return true;
			}
		};
		exiterUp_gems.setSize(480, 240);
		buyCoinsHUD.attachChild(exiterUp_gems);
		exiterUp_gems.setColor(Color.TRANSPARENT);
		
		// The matching strip below the window: centred at y 105 with height 230, it covers y -10
		// to 220.
		exiterDown_gems = new Sprite(240, 105, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				coinsAlert("off");
				return true;
			}
		};
		exiterDown_gems.setSize(480, 230);
		buyCoinsHUD.attachChild(exiterDown_gems);
		exiterDown_gems.setColor(Color.TRANSPARENT);

		
		// Kept at scale 0 while closed. coinsAlert("on") animates it from 0.9 to 1, and
		// coinsAlert("off") sets it back to 0.
		widow_gems = new Sprite(240, 380, res.window_i, vbom);
		buyCoinsHUD.attachChild(widow_gems);
		widow_gems.setScale(0);
		
		// Not registered here; coinsAlert("on") registers it and coinsAlert("off") removes it
		// again.
		exit_gems = new Sprite(320, 229, res.exit, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					coinsAlert("off");
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		widow_gems.attachChild(exit_gems);
		
		// The long first string reserves character room for the text coinsAlert later writes: the
		// chosen reward followed by the word for coins.
		buyCoinsTitle = new Text(16, 197, res.size20, "50000 "+texter(activity.getString(R.string.coins)), vbom);
		widow_gems.attachChild(buyCoinsTitle);
		buyCoinsTitle.setAnchorCenterX(0);
		
		buyCoinsDesc = new Text(163, 125, res.size18, texter(activity.getString(R.string.joinAlert)), new TextOptions(HorizontalAlign.CENTER), vbom);
		widow_gems.attachChild(buyCoinsDesc);
		buyCoinsDesc.setColor(Color.rgb(54, 86, 140));
		
		// On release, begin() starts the search with the bet and reward already written to
		// Database by the tier button, then the window closes.
		yesBTN_gems = new Sprite(163, 55, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					begin();
					coinsAlert("off");
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove())
				{
					setScale(0.9f);
				}
				return true;
			}
		};
		widow_gems.attachChild(yesBTN_gems);
		yesBTN_gems.setColor(Color.rgb(255, 198, 0));
		yesBTN_gems.setSize(90, 50);
		registerTouchArea(yesBTN_gems);
		
		// The seven-character first string reserves room; coinsAlert replaces it with the chosen
		// gem price from curP.
		yes_gems = new Text(55, 25, res.size20, "5000000", vbom);
		yesBTN_gems.attachChild(yes_gems);
		
		alertGem = new AnimatedSprite(-12, 8, res.items, vbom);
		yes_gems.attachChild(alertGem);
		alertGem.setCurrentTileIndex(1);
		alertGem.setScale(0.8f);

		
		// Another transparent 480x800 container. animate() moves it from y 400 to 280, which
		// shifts every tab and label down by 120.
		lowerBarHUD = new Sprite(240, 400, res.bgm, vbom);
		attachChild(lowerBarHUD);
		lowerBarHUD.setColor(Color.TRANSPARENT);
		lowerBarHUD.setSize(480, 800);
		
		cardsTAB = new Sprite(80, 34, res.tab, vbom);
		lowerBarHUD.attachChild(cardsTAB);
		registerTouchArea(cardsTAB);
		cardsTAB.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Half alpha marks an inactive tab. animate() raises the current one to full alpha:
		// galaxyTAB in control mode, menuTAB otherwise.
		cardsTAB.setAlpha(0.5f);
		
		cardsIcon = new Sprite(45, 65, res.cards_m, vbom);
		cardsTAB.attachChild(cardsIcon);
		
		cardsText = new Text(80, 21, res.size12, texter(activity.getString(R.string.cards)), vbom);
		lowerBarHUD.attachChild(cardsText);
		cardsText.setColor(Color.rgb(54, 86, 140));
	    
		galaxyTAB = new Sprite(187, 34, res.tab, vbom);
		lowerBarHUD.attachChild(galaxyTAB);
		registerTouchArea(galaxyTAB);
		galaxyTAB.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		galaxyTAB.setAlpha(0.5f);
		
		galaxyIcon = new Sprite(45, 65, res.galaxy, vbom);
		galaxyTAB.attachChild(galaxyIcon);
		
		galaxyText = new Text(187, 21, res.size12, texter(activity.getString(R.string.league)), vbom);
		lowerBarHUD.attachChild(galaxyText);
		galaxyText.setColor(Color.rgb(54, 86, 140));
	    
		menuTAB = new Sprite(294, 34, res.tab, vbom);
		lowerBarHUD.attachChild(menuTAB);
		menuTAB.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		menuTAB.setAlpha(0.5f);
		
		menuIcon = new Sprite(45, 65, res.battle, vbom);
		menuTAB.attachChild(menuIcon);
		
		menuText = new Text(294, 21, res.size12, texter(activity.getString(R.string.battle)), vbom);
		lowerBarHUD.attachChild(menuText);
		menuText.setColor(Color.rgb(54, 86, 140));
	    
		storeTAB = new Sprite(401, 34, res.tab, vbom);
		lowerBarHUD.attachChild(storeTAB);
		registerTouchArea(storeTAB);
		storeTAB.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		storeTAB.setAlpha(0.5f);
		
		storeIcon = new Sprite(45, 65, res.store, vbom);
		storeTAB.attachChild(storeIcon);
	   
		storeText = new Text(401, 21, res.size12, texter(activity.getString(R.string.store)), vbom);
		lowerBarHUD.attachChild(storeText);
		storeText.setColor(Color.rgb(54, 86, 140));
		
		// Runs after every block child exists, because it moves those children and recolours the
		// buttons. This is its only call, so the lock and price state is fixed when the scene is
		// built.
		updateChall();
		
		// The listener returns false on every event. Each down, move and up triggers a fresh
		// connection check. A move also puts every button back at its resting scale, so a finger
		// sliding off a pressed button does not leave it shrunk.
		setOnSceneTouchListener(new IOnSceneTouchListener(){
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
			{
				if(pSceneTouchEvent.isActionMove())
				{
					conStatus();
					coinsPlus.setScale(0.9f);
					gemsPlus.setScale(0.9f);
					btn.setScale(1);
					btnZZZ1.setScale(1);
					btnZZZ2.setScale(1);
					btnZZZ3.setScale(1);
					btnZZZ4.setScale(1);
					btnZZZ5.setScale(1);
					btnZZZ6.setScale(1);
					quickBtn.setScale(1);
					exit_gems.setScale(1);
					yesBTN_gems.setScale(1);
				}
				if(pSceneTouchEvent.isActionDown())
				{
					conStatus();
				}
				if(pSceneTouchEvent.isActionUp())
				{
					conStatus();
				}
				return false;
			}
		});
		
		// Search state flag and connection error handling
		infoText = new Text(240, 270, res.size12, "offfff", vbom);
		// The six-character first string leaves room for either state word; "off" is the state
		// begin() expects before a search starts.
		infoText.setText("off");
		
		// On touch-down it hides itself and the message, waits 1 s, and then either restarts the
		// countdown through beginLeague() or shows itself again if there is still no network. The
		// one-shot timer removes itself after firing.
		retry = new Sprite(240, 340, res.retryError, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float x, float y)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					tryAgain("hide");
					registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
						
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler)
						{
							boolean internet = GameActivity.isNetworkAvailable();
							if(internet)
							{
								beginLeague();
							}
							if(!internet)
							{
								tryAgain("show");
							}
							unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}
				return true;
			}
		};
		searchHUD.attachChild(retry);
		registerTouchArea(retry);
		
		// Starts as the try-again text followed by the no-Wi-Fi text. conStatus and
		// onManagedUpdate replace it with the no-Wi-Fi text alone, in control mode only.
		tryAgain = new Text(240, 390, res.size14, texter(activity.getString(R.string.tryAgain))+texter(activity.getString(R.string.noWifi)), vbom);
		searchHUD.attachChild(tryAgain);
		tryAgain("hide");
		
		// Spins once per second for as long as it exists; conStatus only toggles whether it is
		// visible.
		loading = new Sprite(240, 350, res.b_loading, vbom);
		challengesHUD.attachChild(loading);
		loading.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 360)));
		
		// On touch-down it swaps itself for the spinner, drops its touch area, and re-runs
		// conStatus after 0.4 s. If the network is still missing, conStatus shows it and registers
		// it again.
		retry2 = new Sprite(240, 340, res.retryError, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float x, float y)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					loading.setVisible(true);
					retry2.setVisible(false);
					tryAgain2.setVisible(false);
					unregisterTouchArea(retry2);
					
					registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() {
						
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler)
						{
							conStatus();
							unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}
				return true;
			}
		};
		challengesHUD.attachChild(retry2);
		registerTouchArea(retry2);
		
		tryAgain2 = new Text(240, 390, res.size14, texter(activity.getString(R.string.noWifi)), vbom);
		challengesHUD.attachChild(tryAgain2);
		
		// Must follow the creation of retry2, tryAgain2 and loading, because conStatus changes all
		// three.
		conStatus();
		
		textCorrections();
		
		// In control mode the scene skips the challenge list and starts a search at once, with
		// zero bet and zero reward.
		if(GData.isControl())
		{
			Database.setBet(0);
			Database.setBetReward(0);
			begin();
		}
		
		// Entry animations start 0.1 s after the scene is built, through a one-shot timer that
		// removes itself.
		registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				animate();
				unregisterUpdateHandler(pTimerHandler);
			}
		}));
    }
    
    @Override
    public void onBackKeyPressed()
    {
        cancel();
    }
 
    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_CONSOLE;
    }
    
    /**
     * Left empty; nothing is detached or unregistered here.
     */
    @Override
    public void disposeScene()
    {
 
    }
    
   	/**
   	 * Resumes the shared music only when the music setting is on; onPause pauses it under the same
   	 * condition.
   	 */
   	@Override
    public void onResume()
    {
    	boolean state = Database.isMusic();
    	
    	if(state)
    	{
    		ResourcesManager.getInstance().music.play();
    	}
    	
    }
	
	@Override
	public void onPause()
	{
		boolean state = Database.isMusic();
		
		if(state)
		{
			ResourcesManager.getInstance().music.pause();
		}
		
	}
	
	/**
	 * If a search is running, begin() takes its "on" branch and ends the search. The connection
	 * check and setReady(true) follow.
	 */
	@Override
	public void onStop()
	{
		if(infoText.getText() == "on")
		{
			begin();
			conStatus();
			Database.setReady(true);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		// The parent update runs first, so modifiers and child updates are done before the search
		// icon is moved.
		super.onManagedUpdate(pSecondsElapsed);
		
		// The angle grows by 2 radians per second with no wrap, so one lap takes about 3.14 s.
		_angle += _speed * pSecondsElapsed;

		// Circle of radius 70 around 240,350. At an angle of pi the icon is at x 170, y 350.
		double _x = _radius * Math.cos(_angle) + _center_point_x;
		double _y = _radius * Math.sin(_angle) + _center_point_y;

        search.setPosition((float)_x, (float)_y);
            
       // x is below 195 when the cosine of the angle is below -45/70, about -0.643. That is an arc
       // of roughly 1.75 rad around pi, so about 0.87 s of each lap. Every frame inside that arc
       // runs the network check below while a search is on.
       if(search.getX() < 195)
       {
    	   if(infoText.getText() == "on")
    	   {
    		   activity.runOnUiThread(new Runnable()
    		   {
				
    			   @Override
    			   public void run()
    			   {
    				   boolean internet = GameActivity.isNetworkAvailable();
    				   // Losing the network mid-search ends the search through begin() in normal
    				   // mode. In control mode it shows the no-Wi-Fi message and retry button
    				   // instead.
    				   if(!internet)
    				   {
    					   if(!GData.isControl())
    					   {
    						   begin();
    					   }
    					   if(GData.isControl())
    					   {
    						   tryAgain.setText(texter(activity.getString(R.string.noWifi)));
    						   tryAgain("show");
    					   }
    				   }
    			   }
		   		});
    	   }
       }
	          
	}
    
    /**
     * Orbit settings for the search icon, read on every frame by onManagedUpdate.
     */
    double _radius = 70.0;
	double _angle = 0.0;
	double _center_point_x = 240.0;
	double _center_point_y = 350.0;
	float _speed = 2;
	
	/**
	 * First hides the reward parts of all six tiers at x 1000. Then, for each tier whose RZZZn the
	 * cup count has reached, it hides the lock, cup icon and requirement and brings the reward
	 * parts back to their layout X. For example, 120 cups unlocks tiers 1 to 3 (25, 50, 100) and
	 * leaves 4 to 6 (200, 400, 800) locked.
	 */
	private void updateChall()
	{
		coinZZZ1.setX(1000);
		coinsZZZ1.setX(1000);
		rewardZZZ1.setX(1000);
		btnZZZ1.setX(1000);
		
		coinZZZ2.setX(1000);
		coinsZZZ2.setX(1000);
		rewardZZZ2.setX(1000);
		btnZZZ2.setX(1000);
		
		coinZZZ3.setX(1000);
		coinsZZZ3.setX(1000);
		rewardZZZ3.setX(1000);
		btnZZZ3.setX(1000);
		
		coinZZZ4.setX(1000);
		coinsZZZ4.setX(1000);
		rewardZZZ4.setX(1000);
		btnZZZ4.setX(1000);
		
		coinZZZ5.setX(1000);
		coinsZZZ5.setX(1000);
		rewardZZZ5.setX(1000);
		btnZZZ5.setX(1000);
		
		coinZZZ6.setX(1000);
		coinsZZZ6.setX(1000);
		rewardZZZ6.setX(1000);
		btnZZZ6.setX(1000);
		
		int playerCUPS = Database.getCups();
		
		// The two tests together mean at least RZZZ1 cups; 25 cups exactly unlocks tier 1.
		if(playerCUPS > RZZZ1 || playerCUPS == RZZZ1)
		{
			lockZZZ1.setX(1000);
			cupsZZZ1.setX(1000);
			cupZZZ1.setX(1000);
			coinZZZ1.setX(0.5f);
			coinsZZZ1.setX(59);
			rewardZZZ1.setX(59);
			btnZZZ1.setX(135);
		}
		if(playerCUPS > RZZZ2 || playerCUPS == RZZZ2)
		{
			lockZZZ2.setX(1000);
			cupsZZZ2.setX(1000);
			cupZZZ2.setX(1000);
			coinZZZ2.setX(0.5f);
			coinsZZZ2.setX(59);
			rewardZZZ2.setX(59);
			btnZZZ2.setX(135);
		}
		if(playerCUPS > RZZZ3 || playerCUPS == RZZZ3)
		{
			lockZZZ3.setX(1000);
			cupsZZZ3.setX(1000);
			cupZZZ3.setX(1000);
			coinZZZ3.setX(0.5f);
			coinsZZZ3.setX(59);
			rewardZZZ3.setX(59);
			btnZZZ3.setX(135);
		}
		if(playerCUPS > RZZZ4 || playerCUPS == RZZZ4)
		{
			lockZZZ4.setX(1000);
			cupsZZZ4.setX(1000);
			cupZZZ4.setX(1000);
			coinZZZ4.setX(0.5f);
			coinsZZZ4.setX(59);
			rewardZZZ4.setX(59);
			btnZZZ4.setX(135);
		}
		if(playerCUPS > RZZZ5 || playerCUPS == RZZZ5)
		{
			lockZZZ5.setX(1000);
			cupsZZZ5.setX(1000);
			cupZZZ5.setX(1000);
			coinZZZ5.setX(0.5f);
			coinsZZZ5.setX(59);
			rewardZZZ5.setX(59);
			btnZZZ5.setX(135);
		}
		if(playerCUPS > RZZZ6 || playerCUPS == RZZZ6)
		{
			lockZZZ6.setX(1000);
			cupsZZZ6.setX(1000);
			cupZZZ6.setX(1000);
			coinZZZ6.setX(0.5f);
			coinsZZZ6.setX(59);
			rewardZZZ6.setX(59);
			btnZZZ6.setX(135);
		}
		// Grey out challenges the player cannot afford
		
		int playerGems = Database.getGems();
		
		if(playerGems < P1)
		{
			btnZZZ1.setColor(Color.rgb(193, 193, 193));
			priceZZZ1.setColor(Color.rgb(255, 0, 0));
		}
		if(playerGems < P2)
		{
			btnZZZ2.setColor(Color.rgb(193, 193, 193));
			priceZZZ2.setColor(Color.rgb(255, 0, 0));
		}
		if(playerGems < P3)
		{
			btnZZZ3.setColor(Color.rgb(193, 193, 193));
			priceZZZ3.setColor(Color.rgb(255, 0, 0));
		}
		if(playerGems < P4)
		{
			btnZZZ4.setColor(Color.rgb(193, 193, 193));
			priceZZZ4.setColor(Color.rgb(255, 0, 0));
		}
		if(playerGems < P5)
		{
			btnZZZ5.setColor(Color.rgb(193, 193, 193));
			priceZZZ5.setColor(Color.rgb(255, 0, 0));
		}
		if(playerGems < P6)
		{
			btnZZZ6.setColor(Color.rgb(193, 193, 193));
			priceZZZ6.setColor(Color.rgb(255, 0, 0));
		}
	}
    
	/**
	 * Toggles the search on the UI thread. From "off" with network, it sets "on", slides
	 * challengesHUD out to the right and searchHUD in, and starts the countdown. From "on", it
	 * undoes all of that. With no network while "off", only the connection display is refreshed.
	 */
	private void begin()
	{
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				// The state is read once, before either branch runs. The "on" test therefore still
				// sees the old value and does not run right after the first branch has set "on".
				String state = infoText.getText().toString();
				if(state == "off")
				{
					boolean internet = GameActivity.isNetworkAvailable();
					if(internet)
					{
						infoText.setText("on");
						challengesHUD.registerEntityModifier(new MoveXModifier(0.1f, 240, 720));
						searchHUD.registerEntityModifier(new MoveXModifier(0.1f, -240, 240));
						Database.setWant(true);
						if(Database.isSigned())
						{
							// GameActivity.startGame is started only for a signed-in player; a
							// player who is not signed in just gets the shorter countdown below.
							GameActivity.startGame.start();
						}
						// 15 seconds when signed in and 5 otherwise. enemyPicker adds one extra
						// tick at zero, so play() comes about 16 or 6 seconds later.
						pickerTime = 15;
						if(!Database.isSigned())
						{
							pickerTime = 5;
						}
						enemyPicker();
					}
					else
					{
						conStatus();
					}
				}
				if(state == "on")
				{
					GameActivity.leave.start();
					tryAgain("hide");
					Database.setWant(false);
					// Clearing first stops a slide still running from the previous toggle from
					// fighting the reverse slide registered next.
					challengesHUD.clearEntityModifiers();
					searchHUD.clearEntityModifiers();
					infoText.setText("off");
					challengesHUD.registerEntityModifier(new MoveXModifier(0.1f, 720, 240));
					searchHUD.registerEntityModifier(new MoveXModifier(0.1f, 240, -240));
					conStatus();
				}
			}
		});
	}
	
	/**
	 * Restarts only the countdown: the same network check, want flag, startGame call and
	 * pickerTime choice as begin(). It leaves infoText and the panel positions alone, because
	 * retry is only reachable while searchHUD is already showing.
	 */
	private void beginLeague()
	{
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				boolean internet = GameActivity.isNetworkAvailable();
				if(internet)
				{
					Database.setWant(true);
					if(Database.isSigned())
					{
						GameActivity.startGame.start();
					}
					pickerTime = 15;
					if(!Database.isSigned())
					{
						pickerTime = 5;
					}
					enemyPicker();
				}
				else
				{
					conStatus();
				}		
			}
		});
	}
	
	/**
	 * Static so that it can be called without a scene instance. "show" moves the message and retry
	 * button to the centre and hides the pulsing search icon; "hide" parks both at x -240 and
	 * shows the icon again. Any other argument changes nothing.
	 */
	public static void tryAgain(String type)
	{
		if(type == "show")
		{
			tryAgain.setX(240);
			tryAgain.setVisible(true);
			retry.setX(240);
			retry.setVisible(true);
			search.setVisible(false);
			
		}
		if(type == "hide")
		{
			tryAgain.setX(-240);
			tryAgain.setVisible(false);
			retry.setX(-240);
			retry.setVisible(false);
			search.setVisible(true);
		}
	}
	
	/**
	 * Posts its work to the engine's update thread, so entity changes happen there no matter which
	 * thread calls it. Online and ready puts the challenge blocks at their layout X. Online but
	 * not ready hides them, shows the spinner, and checks again in 1 s. Offline shows retry2 and
	 * its message instead.
	 */
	private void conStatus()
	{
		engine.runOnUpdateThread(new Runnable()
		{		
			@Override
			public void run()
			{
				boolean internet = GameActivity.isNetworkAvailable();
				
				if(internet)
				{	
					if(Database.isReady())
					{
						// The same X values as in createScene, so a block returns exactly to its
						// layout slot.
						blockZZZ1.setX(141);
						blockZZZ2.setX(342);
						blockZZZ3.setX(141);
						blockZZZ4.setX(342);
						blockZZZ5.setX(141);
						blockZZZ6.setX(342);
						quickBlock.setX(240);
						challengesBar.setX(240);
						challengesDesc.setX(240);
						loading.setVisible(false);
						retry2.setVisible(false);
						tryAgain2.setVisible(false);
						unregisterTouchArea(retry2);
					}
					
					if(!Database.isReady())
					{
						// Each layout X plus 1000, which puts the block off the right edge of the
						// 480-wide screen.
						blockZZZ1.setX(1141);
						blockZZZ2.setX(1342);
						blockZZZ3.setX(1141);
						blockZZZ4.setX(1342);
						blockZZZ5.setX(1141);
						blockZZZ6.setX(1342);
						quickBlock.setX(1240);
						challengesBar.setX(1240);
						challengesDesc.setX(1240);
						loading.setVisible(true);
						retry2.setVisible(false);
						tryAgain2.setVisible(false);
						unregisterTouchArea(retry2);
						
						registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
							
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler)
							{
								conStatus();
								unregisterUpdateHandler(pTimerHandler);
							}
						}));
					}
				}
				
				if(!internet)
				{
					retry2.setVisible(true);
					tryAgain2.setVisible(true);
					// retry2 is registered once however often this runs without internet. Other
					// paths unregister it when hiding it.
					unregisterTouchArea(retry2);
					registerTouchArea(retry2);
					
					blockZZZ1.setX(1141);
					blockZZZ2.setX(1342);
					blockZZZ3.setX(1141);
					blockZZZ4.setX(1342);
					blockZZZ5.setX(1141);
					blockZZZ6.setX(1342);
					quickBlock.setX(1240);
					challengesBar.setX(1240);
					challengesDesc.setX(1240);
					loading.setVisible(false);
					// In control mode searchHUD is the panel on screen, so the search panel's own
					// message and retry button are shown too.
					if(GData.isControl())
					{
						tryAgain.setText(texter(activity.getString(R.string.noWifi)));
						tryAgain("show");
					}
				}
				
			}
		});
	}
	
	/**
	 * Returns true when the gem count is at least gemCost; the two tests together mean fewer than
	 * gemCost. With a cost of 20, 19 gems refuses and 20 allows. Gems are only read here, never
	 * deducted.
	 */
	private boolean canBet(int gemCost)
	{
		boolean allowed = false;
		
		int userGems = Database.getGems();
		
		if(userGems <= gemCost && userGems != gemCost)
		{
			// Clearing first makes a repeated tap restart the shake instead of stacking it. The
			// scale and rotation sequences run side by side over 0.2 s, with a smaller swing on
			// the gem count text.
			gem.clearEntityModifiers();
			gem.registerEntityModifier(new SequenceEntityModifier(
			       new ScaleModifier(0.1f, 1.0f, 1.3f), 
			       new ScaleModifier(0.1f, 1.3f, 1.0f)));
	        gem.registerEntityModifier(new SequenceEntityModifier(
			       new RotationModifier(0.1f, 0, 30), 
			       new RotationModifier(0.1f, 30, 0)));
	        gems.clearEntityModifiers();
	        gems.registerEntityModifier(new SequenceEntityModifier(
			       new ScaleModifier(0.1f, 1.0f, 1.1f), 
			       new ScaleModifier(0.1f, 1.1f, 1.0f)));
	        gems.registerEntityModifier(new SequenceEntityModifier(
			       new RotationModifier(0.1f, 0, -5), 
			       new RotationModifier(0.1f, -5, 0)));
		}
		else
		{
			allowed = true;
		}
		
		return allowed;
		
	}
	
	/**
	 * In control mode it always goes to galaxy(). Otherwise it goes to menu() when no search runs,
	 * or ends the running search through begin() and stays in this scene.
	 */
	private void cancel()
	{
		if(GData.isControl())
		{
			SceneManager.getInstance().galaxy();
		}
		else
		{
			String state = infoText.getText().toString();
			
			if(state == "off")
			{
				SceneManager.getInstance().menu();
			}
			
			if(state == "on")
			{
				begin();
			}
		}
	}
	
	/**
	 * "on" plays the warning sound, takes the cancel, quick and six tier buttons out of touch
	 * handling so the overlay alone takes touches, fills the texts from curP and curR, and fades
	 * the overlay in over 0.1 s. "off" reverses this; any other argument does nothing.
	 */
	private void coinsAlert(String order)
	{
		if(order == "on")
		{
			mediaPLAYER("warn");
			unregisterTouchArea(btn);
			unregisterTouchArea(quickBtn);
			unregisterTouchArea(btnZZZ1);
			unregisterTouchArea(btnZZZ2);
			unregisterTouchArea(btnZZZ3);
			unregisterTouchArea(btnZZZ4);
			unregisterTouchArea(btnZZZ5);
			unregisterTouchArea(btnZZZ6);
		
			yes_gems.setText(String.valueOf(curP));
			buyCoinsTitle.setText(curR+" "+texter(activity.getString(R.string.coins)));
			
			registerTouchArea(exit_gems);
			registerTouchArea(yesBTN_gems);
			registerTouchArea(exiterUp_gems);
			registerTouchArea(exiterDown_gems);
			
			buyCoinsHUD.setX(240);
			buyCoinsHUD.registerEntityModifier(new AlphaModifier(0.1f, 0f, 0.5f));
			widow_gems.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1, EaseCircularOut.getInstance()));
		}
		if(order == "off")
		{
			unregisterTouchArea(exit_gems);
			unregisterTouchArea(exiterUp_gems);
			unregisterTouchArea(exiterDown_gems);
			unregisterTouchArea(yesBTN_gems);
			
			// The fade takes 0.2 s. The timer below waits 0.21 s, so the overlay is parked
			// off-screen and the buttons are registered again only after it has fully faded.
			buyCoinsHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0f));
			widow_gems.clearEntityModifiers();
			widow_gems.setScale(0);
			registerUpdateHandler(new TimerHandler(0.21f, new ITimerCallback()
			{
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler)
				{
					buyCoinsHUD.setX(-240);
					registerTouchArea(btn);
					registerTouchArea(quickBtn);
					registerTouchArea(btnZZZ1);
					registerTouchArea(btnZZZ2);
					registerTouchArea(btnZZZ3);
					registerTouchArea(btnZZZ4);
					registerTouchArea(btnZZZ5);
					registerTouchArea(btnZZZ6);
					unregisterUpdateHandler(pTimerHandler);
				}
			}));

		}
	}
	
	/**
	 * Each call arms a single one-second step. A step re-arms itself while pickerTime is above
	 * zero, decrementing it each time. With pickerTime 5 the steps run 5, 4, 3, 2, 1, and the
	 * sixth, at zero, calls play() if the want flag is still set and the network is up.
	 */
	private void enemyPicker()
	{
			// A countdown still pending from an earlier search is dropped, so only one runs.
			unregisterUpdateHandler(picker);
			registerUpdateHandler(picker = new TimerHandler(1, new ITimerCallback()
			{
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler)
				{	
					   // The want flag is cleared by begin()'s "on" branch, so a cancelled search
					   // stops on its next tick and only refreshes the connection display.
					   if(!Database.isWant())
					   {
						   conStatus();
					   }  
					   else if(pickerTime != 0)
					   {
						   pickerTime--;
						   enemyPicker();
					   }
					   else
					   {
						   if(pickerTime == 0 && Database.isWant())
						   {
							   activity.runOnUiThread(new Runnable()
							   {
								 @Override
								 public void run()
								 {
									 boolean internet = GameActivity.isNetworkAvailable();
									 	if(internet)
										{
									 		GameActivity.leave.start();
											Database.setWant(false);
											SceneManager.getInstance().play();
										}
								 }
							   });
							   
						   }
					   }
					   // Every branch removes its own one-shot timer; the re-arming one has
					   // already put the next in its place.
					   unregisterUpdateHandler(pTimerHandler);
				}
			}));
	}
	
	/**
	 * When the string resource key parses to 2, several texts are refitted: reward labels at 0.7
	 * scale, tighter line spacing for the quick-match text, and the confirmation gem moved up.
	 * Integer.parseInt throws if that resource is not a number.
	 */
	private void textCorrections()
	{
		if(Integer.parseInt(activity.getString(R.string.key)) == 2)
		{
			rewardZZZ1.setScale(0.7f);
			rewardZZZ2.setScale(0.7f);
			rewardZZZ3.setScale(0.7f);
			rewardZZZ4.setScale(0.7f);
			rewardZZZ5.setScale(0.7f);
			rewardZZZ6.setScale(0.7f);
			quick.setLeading(-12f);
			alertGem.setY(15);
		}
	}
	
	/**
	 * Runs once, 0.1 s after creation. It lights up the current tab and moves the lower bar down
	 * 120. It also grows the cancel button from 0, the title bars from zero height with alpha 0.3
	 * to 1, and the challenge panel, quick block and description to full scale, all over 0.2 s.
	 */
	private void animate()
	{
		if(GData.isControl())
		{
			galaxyTAB.setAlpha(1);
		}
		if(!GData.isControl())
		{
			menuTAB.setAlpha(1);
		}
		lowerBarHUD.registerEntityModifier(new MoveYModifier(0.2f, 400, 280));
		btn.registerEntityModifier(new ScaleModifier(0.2f, 0, 1));
		Database.setNAV(true);
		// The four scale arguments are from-X, to-X, from-Y and to-Y, so only the height animates,
		// from 0 to 1.
		challengesBar.registerEntityModifier(new ScaleModifier(0.2f, 1, 1, 0, 1));
		challengesBar.registerEntityModifier(new AlphaModifier(0.2f, 0.3f, 1.0f));
		challengesDesc.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1));
		challengesHUD.registerEntityModifier(new ScaleModifier(0.2f, 0.95f, 1));
		quickBlock.registerEntityModifier(new ScaleModifier(0.2f, 0.85f, 1));
		searchBar.registerEntityModifier(new ScaleModifier(0.2f, 1, 1, 0, 1));
		searchBar.registerEntityModifier(new AlphaModifier(0.2f, 0.3f, 1.0f));
		return;
	}
	

 
}
