/*
 * Runs a reward screen where the player taps a floating box to roll a random amount of coins or
 * gems, which is then added to the totals in Database. createScene lays out a top bar of currency
 * counters, the box with its tap prompt, a cancel/ok button and a bottom tab bar. It then colors
 * everything by the mode from Database.getGiftOrPrize() (0, 1 or 2), plays the entry animation and
 * applies a language offset. Tapping the box calls pickUp, which picks a round count and a
 * starting type and hands off to roll. roll calls itself through timers, alternating coin and gem
 * values, until the last round credits the shown amount, clears the gift or prize flag through
 * giftLoad and brings the button back. The shared field time sets the length of each round and
 * grows every round, so the roll slows down.
 */
package com.norvolio.scene;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import android.graphics.Color;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.Database;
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
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class GiftScene extends BaseScene{
	//===============================================================================
	//HUD ELEMENTS
	//===============================================================================
	private Sprite bg, cardsHUD, upperBarHUD, coinsBar, gemsBar, coinsPlus, gemsPlus, cupsBar,
	giftHUD, giftBar, box_bg, box_shadow, box, cover, arrowR, arrowL, btn, lowerBarHUD, cardsTAB, cardsIcon,
	galaxyTAB, galaxyIcon, menuTAB, menuIcon, storeTAB, storeIcon;
	private Text freeGiftOrPrize, tap, chooser, ok, coins, gems, cups, cardsText, galaxyText, menuText, storeText;
	private AnimatedSprite dots, dots2, chooserItem, coin, gem, cup;
	private Sprite hand;
	/**
	 * Seconds for one chooser slide in roll; the timer for each round waits time+0.1, and each
	 * round adds 0.05, so 0.1 grows to about 0.25 after three rounds.
	 */
	private float time;

	/**
	 * Builds the whole node tree, registers the touch areas and starts the looping animations,
	 * then calls giftOrPrize, animate and textCorrections in that order; giftOrPrize recolors
	 * nodes made here, so it must run after them.
	 */
	@Override
	public void createScene() { // CALL SCENE ELEMENTS
	// Reset on every build so a new visit starts the roll at full speed instead of at the slow
	// pace the last roll ended on.
	time=0.1f;
		//===============================================================================
		//BACKGROUND
		//===============================================================================
		bg=new Sprite(240, 400, res.bgm, vbom);
		attachChild(bg);
		//===============================================================================
		//SUBMITTED SCENE FOR UNIVERSAL HUD
		//===============================================================================
		cardsHUD=new Sprite(240, 400, res.bg, vbom);
		attachChild(cardsHUD); cardsHUD.setColor(Color.TRANSPARENT);
		cardsHUD.setSize(480, 800);
		upperBarHUD=new Sprite(240, 400, res.bg, vbom);
		cardsHUD.attachChild(upperBarHUD);
		upperBarHUD.setColor(Color.TRANSPARENT); upperBarHUD.setSize(480, 800);
		coinsBar=new Sprite(376, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(coinsBar);
		// The Text is built with one extra character because AndEngine sizes a Text's buffer from
		// its initial string; the real value is set right after, leaving room for the count to
		// gain a digit.
		coins=new Text(90, 9, res.size14, String.valueOf(Database.getCoins())+"0", vbom);
		coinsBar.attachChild(coins);
		coins.setAnchorCenterX(1); coins.setColor(Color.rgb(54, 86, 140));
		coins.setText(String.valueOf(Database.getCoins()));
		coin=new AnimatedSprite(108, 5, res.items, vbom);
		coinsBar.attachChild(coin); coin.setCurrentTileIndex(2);
		// On touch down it opens the shop and plays a click; setScale(1) undoes the 0.9 rest scale
		// set after attaching, and the scene move listener shrinks it back.
		coinsPlus=new Sprite(10, 9, res.plus, vbom){ // ADD COINS
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(1); SceneManager.getInstance().shop(); // STORE SCREEN LAUNCH
					mediaPLAYER("click");
				}
				return true;
			}
		};
		registerTouchArea(coinsPlus);
		coinsBar.attachChild(coinsPlus);
		coinsPlus.setScale(0.9f);
		gemsBar=new Sprite(225, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(gemsBar);
		gems=new Text(90, 9, res.size14, String.valueOf(Database.getGems())+"0", vbom);
		gemsBar.attachChild(gems);
		gems.setAnchorCenterX(1); gems.setColor(Color.rgb(54, 86, 140));
		gems.setText(String.valueOf(Database.getGems()));
		gem=new AnimatedSprite(108, 5, res.items, vbom);
		gemsBar.attachChild(gem); gem.setCurrentTileIndex(1);
		gemsPlus=new Sprite(10, 9, res.plus, vbom){ // ADD GEMS
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(1); SceneManager.getInstance().shop(); // STORE SCREEN LAUNCH
					mediaPLAYER("click");
				}
				return true;
			}
		};
		registerTouchArea(gemsPlus);
		gemsBar.attachChild(gemsPlus);
		gemsPlus.setScale(0.9f);
		cupsBar=new Sprite(85, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(cupsBar); cupsBar.setWidth(82);
		// The four-character placeholder reserves buffer room for the cup count written on the
		// next line.
		cups=new Text(60, 9, res.size14, "0000", vbom);
		cupsBar.attachChild(cups); cups.setText(String.valueOf(Database.getCups()));
		cups.setAnchorCenterX(1); cups.setColor(Color.rgb(54, 86, 140));
		cup=new AnimatedSprite(80, 5, res.items, vbom);
		cupsBar.attachChild(cup);
		//===============================================================================
		//GIFT SCREEN ELEMENTS
		//===============================================================================
		giftHUD=new Sprite(240, 400, res.card_bar, vbom); giftHUD.setSize(480, 800);
		giftHUD.setColor(Color.TRANSPARENT); cardsHUD.attachChild(giftHUD); giftHUD.setScale(0.95f);
		//Card status bar
		giftBar=new Sprite(240, 590, res.title_bar, vbom);
		// Y scale 0 hides the title bar until animate's scale modifier opens it to full height.
		giftHUD.attachChild(giftBar); giftBar.setScaleY(0);
		// The long placeholder only reserves buffer space so the localized title set next fits.
		freeGiftOrPrize=new Text(124, 15, res.size20, "freeGiftOrPrizefreeGiftOrPrize", vbom);
		giftBar.attachChild(freeGiftOrPrize); freeGiftOrPrize.setColor(Color.rgb(54, 86, 140));
		freeGiftOrPrize.setText(texter(activity.getString(R.string.freeGift)));
		box_shadow=new Sprite(240, 325, res.box_shadow, vbom); // BOX SHADOW
		giftHUD.attachChild(box_shadow);
		box_bg=new Sprite(240, 360, res.box_bg, vbom); // BOX BACKGROUND
		giftHUD.attachChild(box_bg); box_bg.setSize(229, 126);
		// A single touch down clicks, starts the roll through pickUp and unregisters the box, so
		// the gift can be opened only once per scene.
		box=new Sprite(240, 360, res.box, vbom){ // MAIN BOX
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					mediaPLAYER("click");
					pickUp();
					unregisterTouchArea(this);
				}
				return true;
			}
		};
		giftHUD.attachChild(box);
		registerTouchArea(box); // REGISTER AS ACTIVE TOUCH BUTTON
		// Bobs the box 10 units up and back every two seconds, with the shadow below pulsing
		// between 1 and 0.9 scale to match.
		box.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(1, 360, 370),
				new MoveYModifier(1, 370, 360))));
		cover=new Sprite(129, 121, res.cover, vbom);
		box.attachChild(cover);
		box_shadow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1, 1, 0.9f), new ScaleModifier(1, 0.9f, 1))));
		tap=new Text(114, 120, res.size20, texter(activity.getString(R.string.tapToStart)), vbom);
		box.attachChild(tap);
		tap.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		// Placed 20 units past the right edge of the localized prompt, so it follows the text's
		// real width.
		hand=new Sprite(tap.getWidth()+20, 13, res.hand_s, vbom);
		tap.attachChild(hand); hand.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		tap.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.3f, 0.5f, 1), new AlphaModifier(0.3f, 1, 0.5f))));
		hand.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.3f, 0.5f, 1), new AlphaModifier(0.3f, 1, 0.5f))));
		dots=new AnimatedSprite(129, 182, res.dots, vbom);
		box.attachChild(dots); dots.setColor(Color.rgb(54, 86, 140));
		// Both dot strips use the same six frames; dots plays them forward ending on a 500 ms
		// frame, while dots2 plays them backward starting on that frame, so the two strips run out
		// of step.
		dots.animate(new long[]{80, 80, 80, 80, 80, 500}, new int[]{0, 1, 2, 3, 4, 5}, true);
		dots2=new AnimatedSprite(129, 55, res.dots, vbom);
		box.attachChild(dots2); dots2.setColor(Color.rgb(54, 86, 140));
		dots2.animate(new long[]{500, 80, 80, 80, 80, 80}, new int[]{5, 4, 3, 2, 1, 0}, true);
		arrowR=new Sprite(203, 120, res.arrow, vbom);
		box.attachChild(arrowR); arrowR.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		// Both arrows stay hidden until pickUp; arrowL is mirrored by the -1 X scale so it points
		// the other way.
		arrowR.setVisible(false); arrowL=new Sprite(55, 120, res.arrow, vbom);
		box.attachChild(arrowL); arrowL.setScaleX(-1); arrowL.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		arrowL.setVisible(false);
		// Each arrow slides 15 units inward over 0.5 s while fading from 1 to 0, then holds at the
		// end for 0.2 s before looping.
		arrowR.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, 203, 188), new MoveXModifier(0.2f, 188, 188))));
		arrowR.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.5f, 1, 0), new AlphaModifier(0.2f, 0, 0))));
		arrowL.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, 55, 70), new MoveXModifier(0.2f, 70, 70))));
		arrowL.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.5f, 1, 0), new AlphaModifier(0.2f, 0, 0))));
		// "10000" reserves five characters for rolled values; "5" with tile 1 is only the first
		// content, since every round of roll rewrites text and tile before the result is read.
		chooser=new Text(145, 52, res.size28, "10000", vbom);
		box.attachChild(chooser); chooser.setVisible(false);
		chooser.setText("5");
		chooserItem=new AnimatedSprite(120, 14, res.items, vbom);
		chooser.attachChild(chooserItem); chooserItem.setCurrentTileIndex(1); chooserItem.setVisible(false);
		// Down and move shrink the button to 0.9; up restores it and opens the menu. It stays
		// untouchable while a roll runs, because pickUp unregisters it and the last round's timer
		// registers it again.
		btn=new Sprite(240, 114, res.block, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1); SceneManager.getInstance().menu(); // MENU SCREEN LAUNCH
					mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove()){
					setScale(0.9f);
				}
				return true;
			}
		}; // RETURN TO MAIN MENU BUTTON
		giftHUD.attachChild(btn);
		btn.setSize(130, 58);
		registerTouchArea(btn);
		// The placeholder reserves room for both the cancel and ok labels, since roll later swaps
		// in the ok text.
		ok=new Text(65, 32, res.size20, "cancel+ok+okokok", vbom);
		btn.attachChild(ok); ok.setColor(Color.rgb(54, 86, 140));
		ok.setText(texter(activity.getString(R.string.cancel)));
		// Scale 0 hides the button until animate scales it up.
		btn.setScale(0);
		// When a drag reaches the scene listener, the plus buttons return to their 0.9 rest scale
		// and the main button to full size, undoing any pressed look left from a finger sliding
		// off them.
		this.setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.isActionMove()){
					coinsPlus.setScale(0.9f);
					gemsPlus.setScale(0.9f);
					btn.setScale(1);
				}
				// Returning false leaves the event unconsumed.
				return false   ;
			}
		});
		//===============================================================================
		//LOWER BAR
		//===============================================================================
		lowerBarHUD=new Sprite(240, 400, res.bgm, vbom);
		cardsHUD.attachChild(lowerBarHUD); lowerBarHUD.setColor(Color.TRANSPARENT);
		lowerBarHUD.setSize(480, 800);
		// The tabs start half transparent; giftOrPrize makes the menu or store tab opaque
		// depending on the mode.
		cardsTAB=new Sprite(80, 34, res.tab, vbom);
		lowerBarHUD.attachChild(cardsTAB); registerTouchArea(cardsTAB);
		cardsTAB.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		cardsTAB.setAlpha(0.5f);
		cardsIcon=new Sprite(45, 65, res.cards_m, vbom);
		cardsTAB.attachChild(cardsIcon);
		cardsText=new Text(80, 21, res.size12, texter(activity.getString(R.string.cards)), vbom);
		lowerBarHUD.attachChild(cardsText); cardsText.setColor(Color.rgb(54, 86, 140));
		galaxyTAB=new Sprite(187, 34, res.tab, vbom);
		lowerBarHUD.attachChild(galaxyTAB); registerTouchArea(galaxyTAB);
		galaxyTAB.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		galaxyTAB.setAlpha(0.5f);
		galaxyIcon=new Sprite(45, 65, res.galaxy, vbom);
		galaxyTAB.attachChild(galaxyIcon);
		galaxyText=new Text(187, 21, res.size12, texter(activity.getString(R.string.league)), vbom);
		lowerBarHUD.attachChild(galaxyText); galaxyText.setColor(Color.rgb(54, 86, 140));
		menuTAB=new Sprite(294, 34, res.tab, vbom);
		lowerBarHUD.attachChild(menuTAB);
		menuTAB.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		menuTAB.setAlpha(0.5f);
		menuIcon=new Sprite(45, 65, res.battle, vbom);
		menuTAB.attachChild(menuIcon);
		menuText=new Text(294, 21, res.size12, texter(activity.getString(R.string.battle)), vbom);
		lowerBarHUD.attachChild(menuText); menuText.setColor(Color.rgb(54, 86, 140));
		storeTAB=new Sprite(401, 34, res.tab, vbom);
		lowerBarHUD.attachChild(storeTAB); registerTouchArea(storeTAB);
		storeTAB.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		storeTAB.setAlpha(0.5f);
		storeIcon=new Sprite(45, 65, res.store, vbom);
		storeTAB.attachChild(storeIcon);
		storeText=new Text(401, 21, res.size12, texter(activity.getString(R.string.store)), vbom);
		lowerBarHUD.attachChild(storeText); storeText.setColor(Color.rgb(54, 86, 140));

		//===============================================================================
		//INITIATE GIFT/PRIZE MODE
		//===============================================================================
		giftOrPrize();
		//CALL SCENE ANIMATION
		animate();
		//LANGUAGE CORRECTIONS
		textCorrections();
	}

	/**
	 * Ignored while a roll runs or in mode 2; otherwise it goes to the menu.
	 */
	@Override
	public void onBackKeyPressed() {
		// btn sits at y 114 only before a roll starts and after the last round slides it back;
		// pickUp moves it to -50, so back presses during a roll or mid-slide do nothing.
		if(btn.getY()==114){
			if(Database.getGiftOrPrize()==2){}
			else{SceneManager.getInstance().menu();} // MENU SCREEN LAUNCH
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GIFT;
	}

	@Override
	public void disposeScene() {

	}
	@Override
	public void onResume() {
		// Music is resumed or paused only when the stored music setting is on, so a player who
		// turned it off is not made to hear it.
		boolean state=Database.isMusic();
		if(state==true){
			ResourcesManager.getInstance().music.play(); // MUSIC MANAGER ON
		}
	}

	@Override
	public void onPause() {
		boolean state=Database.isMusic();
		if(state==true){
			ResourcesManager.getInstance().music.pause();
		}
	}

	@Override
	public void onStop() {

	}


	/**
	 * Switches the box from prompt to roll display, then starts roll with a random round count and
	 * type.
	 */
	private void pickUp(){
		// The cancel button is disabled and slid off-screen so the player cannot leave before the
		// reward is credited.
		unregisterTouchArea(btn);
		btn.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.3f, 114, -50, 
				EaseCircularOut.getInstance())));
		arrowL.setVisible(true); arrowR.setVisible(true);
		tap.setVisible(false); hand.setVisible(false);
		// A z-index of -1 followed by sortChildren draws the chooser and its icon before the other
		// box children, so the cover and dots overlap it.
		chooser.setVisible(true); chooserItem.setVisible(true); chooser.setZIndex(-1); 
		chooserItem.setZIndex(-1); box.sortChildren();
		// rounds is 4 to 13 and type is 1 or 2, because Math.random() is in [0,1).
		int rounds=(int)(Math.random()*10)+4, type=(int)((Math.random()*2)+1); // TYPE 1 - GEMS, TYPE 2 - COINS
		roll(rounds, type);
	}

	/**
	 * Steps one round per call: while rounds is above 1 it shows a new value and schedules the
	 * next call after time+0.1; at rounds 1 it credits the displayed value. Example with rounds 4
	 * and type 1: it shows coins then calls (3,2), shows gems then calls (2,1), shows coins then
	 * calls (1,2), and that last call adds the shown number to coins.
	 */
	private void roll(final int rounds, final int type){
		mediaPLAYER("tick");
		if(rounds==1){
			// Final round: the value slides up to 120 and stays, while the box holds full alpha
			// for the same time, then blinks out over 0.2 s and back over 0.3 s.
			chooser.registerEntityModifier(new MoveYModifier(time, 52, 120, EaseCircularOut.getInstance()));
			box.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(time, 1, 1), 
					new AlphaModifier(0.2f, 1, 0), new AlphaModifier(0.3f, 0, 1)));
			giftLoad();
			// Type 1 reads the chooser as gems; each round sets text and tile together and passes
			// the matching type, so the final type always names the currency shown.
			if(type==1){
				// The value is read back from the displayed text, so the amount credited is
				// exactly what the player sees.
				int gemss=Integer.parseInt(chooser.getText().toString());
				int curGems=Database.getGems();
				Database.setGems(curGems+gemss); //APPLY NEW GEMS TO SYSTEM
				// Database is updated at once, but the counter text, the bar pulse and the
				// button's touch area wait until the slide of the value ends, time+0.1 later.
				registerUpdateHandler((new TimerHandler(time+0.1f,new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						registerTouchArea(btn);
						gems.setText(String.valueOf(Database.getGems()));
						gemsBar.registerEntityModifier(new ScaleModifier(0.2f, 1.2f, 1));
						mediaPLAYER("gift");
						// Each timer removes itself after firing so it runs only once.
						unregisterUpdateHandler(pTimerHandler);
					}
				})));
			}
			if(type==2){
				int coinss=Integer.parseInt(chooser.getText().toString());
				int curCoins=Database.getCoins();
				Database.setCoins(curCoins+coinss); //APPLY NEW COINS TO SYSTEM
				registerUpdateHandler((new TimerHandler(time+0.1f,new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						registerTouchArea(btn);
						coins.setText(String.valueOf(Database.getCoins()));
						coinsBar.registerEntityModifier(new ScaleModifier(0.2f, 1.2f, 1));
						mediaPLAYER("gift");
						unregisterUpdateHandler(pTimerHandler);
					}
				})));
			}
			// The button returns as the ok button, still leading to the menu.
			ok.setText(texter(activity.getString(R.string.ok)));
			// It waits time-0.2 s at -50, then slides up over 0.3 s to 114, which turns back
			// handling on again; with 4 rounds time is about 0.25, giving a 0.05 s wait.
			btn.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(time-0.3f+0.1f, -50, -50),
					new MoveYModifier(0.3f, -50, 114, EaseCircularOut.getInstance())));
			//SAVE TO CLOUD INFO IF AVAILABLE
			saveToCloud();
		}
		// Intermediate round: the value slides up from 52 toward 185 and is swapped for a new one
		// after the slide, so each round shows a fresh number.
		if(rounds>1){
			chooser.registerEntityModifier(new MoveYModifier(time, 52, 185));
			registerUpdateHandler((new TimerHandler(time+0.1f,new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Growing the slide by 0.05 s per round makes later rounds slower, so the roll
					// ticks down before it stops.
					time=time+0.05f;
					if(type==1){
						// Type 1 shows a coin amount with the coin tile 2 and passes type 2; type
						// 2 shows a gem amount with tile 1 and passes type 1, so the display
						// alternates every round.
						chooser.setText(String.valueOf(coins()));
						chooserItem.setCurrentTileIndex(2);
						roll(rounds-1, 2); // START SELECT C MODE
					}
					if(type==2){
						chooser.setText(String.valueOf(gems()));
						chooserItem.setCurrentTileIndex(1);
						roll(rounds-1, 1); // START SELECT G MODE
					}
					unregisterUpdateHandler(pTimerHandler);
				}
			})));
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// chooserItem's X is forced to -20 every frame, so any other X set on it lasts only until
		// the next update.
		chooserItem.setX(-20);
	}

	/**
	 * Coin amount by mode: 2 gives 3 to 9, 0 gives 10 to 29, 1 gives 30 to 59, and any other mode
	 * gives 5.
	 */
	private int coins(){
		int m=Database.getGiftOrPrize();
		if(m==2){return 3+(int)(Math.random()*7);}
		if(m==0){return 10+(int)(Math.random()*20);} //IF FREE GIFT
		if(m==1){return 30+(int)(Math.random()*30);} // IF PRIZE
		return 5;
	}

	/**
	 * Gem amount by mode: 2 gives 1 or 2, 0 gives 3 to 9, 1 gives 8 to 14, and any other mode
	 * gives 5.
	 */
	private int gems(){
		int m=Database.getGiftOrPrize();
		if(m==2){return 1+(int)(Math.random()*2);}
		if(m==0){return 3+(int)(Math.random()*7);} //IF FREE GIFT
		if(m==1){return 8+(int)(Math.random()*7);} // IF PRIZE
		return 5;
	}

	private void giftLoad(){
		//SET GIFT CONDITION
		int m=Database.getGiftOrPrize();
		// Mode 0 stores a new wait value and turns off the free gift, then runs GameActivity's
		// shared runnable and an achievement action on the UI thread, since those are not run on
		// the engine's thread.
		if(m==0){
			Database.setTime(7200000L); // SETUP NEW TIME COUNTER FROM HERE (AFTER COLLECTING)
			Database.setGift(false); // DEACTIVATE FREE GIFT
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameActivity.runnable.run(); 
					GameActivity.achie_gifts_coll.start();
				}
			});}
		// Mode 1 clears the prize by storing 0 and starts an achievement action on the UI thread;
		// mode 2 changes no stored flag.
		if(m==1){Database.setPrize(0); // DEACTIVATE PRIZE
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameActivity.achie_grand_prize.start();
				}
			});}
	}

	/**
	 * Sets the title and the colors of the cover, box back and dots, and makes one tab opaque,
	 * each according to the stored mode.
	 */
	private void giftOrPrize(){
		//GIFT or PRIZE
		int m=Database.getGiftOrPrize();
		if(m==0){ // COLOR BLUE
			freeGiftOrPrize.setText(texter(activity.getString(R.string.freeGift)));
			cover.setColor(Color.rgb(85, 132, 212));
			box_bg.setColor(Color.rgb(54, 86, 140));
			dots.setColor(Color.rgb(54, 86, 140));
			dots2.setColor(Color.rgb(54, 86, 140));
			menuTAB.setAlpha(1); // AVAILABLE MENU
		}
		// Mode 1 sets its colors twice; the second set of values is the one that shows.
		if(m==1){ // COLOR YELLOW
			freeGiftOrPrize.setText(texter(activity.getString(R.string.vicPrize)));
			cover.setColor(Color.rgb(211, 212, 85));
			box_bg.setColor(Color.rgb(140, 139, 54));
			dots.setColor(Color.rgb(140, 139, 54));
			dots2.setColor(Color.rgb(140, 139, 54));
			cover.setColor(Color.rgb(228, 225, 0));
			box_bg.setColor(Color.rgb(139, 138, 0));
			dots.setColor(Color.rgb(139, 138, 0));
			dots2.setColor(Color.rgb(139, 138, 0));
			menuTAB.setAlpha(1); // AVAILABLE MENU
		}
		// Mode 2 reuses the free gift title in red and makes the store tab opaque instead of the
		// menu tab.
		if(m==2){ // COLOR RED
			freeGiftOrPrize.setText(texter(activity.getString(R.string.freeGift)));
			cover.setColor(Color.rgb(255, 179, 179));
			box_bg.setColor(Color.rgb(255, 68, 68));
			dots.setColor(Color.rgb(255, 68, 68));
			dots2.setColor(Color.rgb(255, 68, 68));
			storeTAB.setAlpha(1); // AVAILABLE MENU
		}
	}

	/**
	 * Runs the 0.2 s entry: the bottom bar rises from 400 to 280, the button scales in from 0, the
	 * title bar opens from zero height while fading in, and the panel grows from 0.9 to 1.
	 */
	private void animate(){
		//ANIMATION OF SCENE
		lowerBarHUD.registerEntityModifier(new MoveYModifier(0.2f, 400, 280));
		btn.registerEntityModifier(new ScaleModifier(0.2f, 0, 1));
		//CHANGE NAV AVAILABILITY VALUE
		Database.setNAV(true);
		//===============================================================================
		giftBar.registerEntityModifier(new ScaleModifier(0.2f, 1, 1, 0, 1));
		// A second modifier on giftBar runs at the same time as its scale modifier, so it fades in
		// while it opens.
		giftBar.registerEntityModifier(new AlphaModifier(0.2f, 0.3f, 1));
		giftHUD.registerEntityModifier(new ScaleModifier(0.2f, 0.9f, 1));
	}

	private void textCorrections(){
		// The string resource key must hold a number, or parseInt throws; the value 2 lowers the
		// hand and the chooser icon to y 20, and onManagedUpdate only resets the icon's X, so the
		// new Y stays.
		if(Integer.parseInt(activity.getString(R.string.key))==2){
			hand.setY(20); chooserItem.setY(20);
		}
	}

}
