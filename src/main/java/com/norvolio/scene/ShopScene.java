/*
 * Builds and runs the in-game store screen. It has a top bar showing the stored coin, gem and cup
 * counts, a bottom tab bar that passes control to other scenes through SceneManager, six
 * real-money gem packs, three packs that turn gems into coins, and a block that plays a video ad.
 * Gem pack taps go to the activity's billing object. Coin pack taps go through canBuyGems, whose
 * confirmation window runs exchange to update Database and the labels. Two modal overlays are
 * parked off screen at x = -240 and moved to x = 240 while open, with store touch areas
 * unregistered meanwhile. Every frame, loadPrices re-applies the balance caps and the ad state is
 * polled.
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
 * Scene whose whole node tree is built once in createScene; everything afterwards only changes
 * visibility, positions, scales, texts and which sprites are registered as touch areas.
 */
public class ShopScene extends BaseScene{

	/**
	 * Animated icons cut from the shared items sheet; the tile index picks which item each one
	 * shows: the coin uses tile 2, the gem tile 1, and the cup keeps its default tile.
	 */
	private AnimatedSprite coin, gem, cup;
	private Sprite menuTAB, cardsTAB, galaxyTAB, storeTAB, bg;
	private Sprite coinsBar, gemsBar, cupsBar;
	private Text menuText, cardsText, galaxyText;
	private Sprite gemsTitleBar, coinsTitleBar, freeBar;
	/**
	 * Several of these are full-screen holder sprites used only as parents, so a group of children
	 * can be scaled, faded or moved together.
	 */
	private Sprite menuIcon, cardsIcon, galaxyIcon, storeIcon, giftIcon, upperBarHUD, lowerBarHUD, shopHUD, packsHUD;
	private Sprite loadingVideo, gemPack, gemPack2, gemPack3, gemPack4, gemPack5, gemPack6, coinPack, coinPack2, coinPack3, freeBlock;
	private Text storeText;
	private Sprite gemIcon, gemIcon2, gemIcon3, gemIcon4, gemIcon5, gemIcon6, coinIcon, coinIcon2, coinIcon3, exit_gems, widow_gems;
	private Sprite yesBTN, noBTN, alertHUD, window_ii, exiterUp_gems, exiterDown_gems, yesBTN_gems, exiterUp_ii, exiterDown_ii;
	/**
	 * Several of these labels are built with a longer string than they first show, because an
	 * AndEngine Text can never hold more characters than the text it was constructed with.
	 */
	private Text coins, cups, gemAmount, gemAmount2, gemAmount3, gemAmount4, gemAmount5, gemAmount6, yes_gems, gemPrice, gemPrice2, gemPrice3, gemPrice4, gemPrice5, gemPrice6;
	private Text watchVid, free, gemsTitle, coinsTitle, coinPrice, coinPrice2, coinPrice3, qMarks;
	private AnimatedSprite gemBuy, gemBuy2, gemBuy3, alertGem;
	private Text coinAmount, coinAmount2, coinAmount3, buyCoinsTitle, buyCoinsDesc, coinss, coinss2, coinss3, yes, no, alertTitle, alert_desc;
	/**
	 * Public and static, so this overlay sprite can be reached without a reference to the scene; a
	 * new one replaces it each time createScene runs.
	 */
	public static Sprite buyCoinsHUD;
	/**
	 * Gem cost of the coin pack whose confirmation window is open. canBuyGems sets it, coinsAlert
	 * shows it on the yes button, and exchange transfers it; it stays 0 until a coin pack with
	 * enough gems is chosen.
	 */
	int  gemsToBeConverted;
	public static Text gems;
	/**
	 * Selects the alert's content: 0 is the exit prompt with yes and no, 1 is the
	 * billing-unavailable notice with a single OK button. Callers set it before each alert("on").
	 */
	public static int alertTYPE;
	@Override
	public void createScene() {
		// Both are reset so a rebuilt scene starts with no pending conversion and with the exit
		// prompt as the default alert, since the static alertTYPE would otherwise keep its last
		// value.
		gemsToBeConverted = 0;
		alertTYPE = 0;	
		// ===================== Main BG =====================
		bg = new Sprite(240, 400, res.bgm, vbom);
		attachChild(bg);

		// ===================== Main HUD Bg =====================
		shopHUD = new Sprite(240, 400, res.bg, vbom);
		attachChild(shopHUD);
		// setColor(Color.TRANSPARENT) makes these full-screen holder sprites black; they are used only as parents
		// to group the children for scaling and alpha.
		shopHUD.setColor(Color.TRANSPARENT);shopHUD.setSize(480, 800);

		// ===================== Upper HUD Bg =====================
		upperBarHUD = new Sprite(240, 400, res.bg, vbom);
		// Attached straight to the scene rather than under shopHUD, so the balance bar is not
		// affected by anything applied to the store's main holder.
		attachChild(upperBarHUD);
		upperBarHUD.setColor(Color.TRANSPARENT);upperBarHUD.setSize(480, 800);
		
		// ===================== Coins Sprite =====================
		coinsBar = new Sprite(376, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(coinsBar);			
		// The seven-character placeholder reserves room for seven digits, enough for the 1000000
		// coin cap enforced in loadPrices; the real count from Database replaces it on the next
		// line.
		coins = new Text(90,9, res.size14 , "0000000", vbom);
		// Anchoring at the right edge makes longer numbers grow leftward from x = 90, away from
		// the coin icon placed at x = 108.
		coinsBar.attachChild(coins);coins.setAnchorCenterX(1.0f);coins.setColor(Color.rgb(54, 86, 140));
		coins.setText(String.valueOf(Database.getCoins()));
		coin = new AnimatedSprite(108,5, res.items, vbom);
		coinsBar.attachChild(coin);
		coin.setCurrentTileIndex(2);
		
		// ===================== Gems Sprite =====================
		gemsBar = new Sprite(225, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(gemsBar);
		// Six characters of room fit any count up to the 500000 gem cap used in loadPrices;
		// exchange and outside code rewrite this label when the balance changes.
		gems = new Text(90,9, res.size14 , "000000", vbom);
		gemsBar.attachChild(gems);gems.setAnchorCenterX(1.0f);gems.setColor(Color.rgb(54, 86, 140));
		gems.setText(String.valueOf(Database.getGems()));
		gem = new AnimatedSprite(108,5, res.items, vbom);
		gemsBar.attachChild(gem);
		gem.setCurrentTileIndex(1);

		// ===================== Cups Sprite =====================
		cupsBar = new Sprite(85, 699, res.count_bar, vbom);
		upperBarHUD.attachChild(cupsBar);cupsBar.setWidth(82);
		// Four characters of room for the cup count, which is only read from Database here and
		// never changed by this scene.
		cups = new Text(60,9, res.size14 , "0000", vbom);
		cupsBar.attachChild(cups);
		cups.setText(String.valueOf(Database.getCups()));
		cups.setAnchorCenterX(1.0f); cups.setColor(Color.rgb(54, 86, 140));
		cup = new AnimatedSprite(80,5, res.items, vbom);
		cupsBar.attachChild(cup);

		// ===================== lowerBarHUD =====================
		lowerBarHUD = new Sprite(240, 400, res.bg, vbom);
		// Nested under shopHUD, so the tab bar follows any scale or alpha applied to shopHUD.
		shopHUD.attachChild(lowerBarHUD);
		lowerBarHUD.setColor(Color.TRANSPARENT);lowerBarHUD.setSize(480, 800);

		// ===================== Cards =====================
		cardsTAB = new Sprite(80, 34, res.tab, vbom){
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {  
				// Navigation fires on touch down rather than release, so a single press switches
				// scene at once through SceneManager.
				if(pSceneTouchEvent.isActionDown()){
				 setScale(1.0F);
				SceneManager.getInstance().cards();
				mediaPLAYER("click");
				}	            
				return true;  
			}};
		lowerBarHUD.attachChild(cardsTAB);
		registerTouchArea(cardsTAB);
		// Inactive tabs stay at half alpha; only the store tab is raised to full alpha by animate,
		// which marks it as the current tab.
		cardsTAB.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);cardsTAB.setAlpha(0.5f);
		cardsIcon = new Sprite(45, 65, res.cards_m, vbom);
		cardsTAB.attachChild(cardsIcon);
		cardsText = new Text(80, 21, res.size12  , texter(activity.getString(R.string.cards)), vbom);
		lowerBarHUD.attachChild(cardsText);cardsText.setColor(Color.rgb(54, 86, 140));

		// ===================== League =====================
		galaxyTAB = new Sprite(187, 34, res.tab, vbom){
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
				 setScale(1.0F);	 
				SceneManager.getInstance().galaxy();
				mediaPLAYER("click");
				}
				return true;  
			}};
		lowerBarHUD.attachChild(galaxyTAB);
		registerTouchArea(galaxyTAB);
		galaxyTAB.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);galaxyTAB.setAlpha(0.5f);
		galaxyIcon = new Sprite(45, 65, res.galaxy, vbom);
		galaxyTAB.attachChild(galaxyIcon);
		galaxyText = new Text(187, 21, res.size12  , texter(activity.getString(R.string.league)), vbom);
		lowerBarHUD.attachChild(galaxyText);galaxyText.setColor(Color.rgb(54, 86, 140));

		// ===================== Battle =====================
		menuTAB = new Sprite(294, 34, res.tab, vbom) {
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
				 setScale(1.0F);	 
				SceneManager.getInstance().menu();
				mediaPLAYER("click");
				}
				return true;  
			}};
		lowerBarHUD.attachChild(menuTAB);
		registerTouchArea(menuTAB);
		menuTAB.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);menuTAB.setAlpha(0.5f);
		menuIcon = new Sprite(45, 65, res.battle, vbom);
		menuTAB.attachChild(menuIcon);
		menuText = new Text(294, 21, res.size12  , texter(activity.getString(R.string.battle)), vbom);
		lowerBarHUD.attachChild(menuText);menuText.setColor(Color.rgb(54, 86, 140));

		// ===================== Store =====================
		storeTAB = new Sprite(401, 34, res.tab, vbom);
		lowerBarHUD.attachChild(storeTAB);
		storeTAB.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		storeIcon = new Sprite(45, 65, res.store, vbom);
		storeTAB.attachChild(storeIcon);
		storeText = new Text(401, 21, res.size12  , texter(activity.getString(R.string.store)), vbom);
		lowerBarHUD.attachChild(storeText);storeText.setColor(Color.rgb(54, 86, 140));

		// ===================== packsHUD =====================
		packsHUD = new Sprite(240, 400, res.bg, vbom);
		attachChild(packsHUD);
		// Holds every pack block and title bar so they scale together; the scale modifier in
		// animate starts at 0.95 and ends at 1.0, so this 0.9 only lasts until that modifier takes
		// over.
		packsHUD.setColor(Color.TRANSPARENT);packsHUD.setSize(480, 800);packsHUD.setScale(0.9f);

		// ===================== Gem Packs =================
		gemsTitleBar = new Sprite(240, 627, res.title_bar, vbom);
		// Title bars start flattened at scaleY 0 and are grown to full height by animate.
		packsHUD.attachChild(gemsTitleBar);gemsTitleBar.setScaleY(0.0f);
		gemsTitle = new Text(124,15, res.size20  , texter(activity.getString(R.string.gems)), vbom);
		gemsTitleBar.attachChild(gemsTitle);
		gemsTitle.setColor(Color.rgb(54, 86, 140));

		// Press feedback shared by every pack: down and move shrink the block to 0.9, and release
		// restores it and starts the purchase. This first pack asks billing for product id
		// gem_pack_1; the next five use gem_pack_2 to gem_pack_6 in the same way.
		gemPack = new Sprite(111, 552, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(0.9f);
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1.0F);
					// Billing calls run on the Android UI thread; the alert goes back to the engine
					// update thread that delivers the touch.
					activity.runOnUiThread(new Runnable() { public void run() {
						// alertTYPE is set to 1 inside the same runnable, just before alert reads
						// it, so the window opens as the unavailable notice rather than the exit
						// prompt.
						if(GameActivity.isIAB_Availabel == false){
							engine.runOnUpdateThread(new Runnable() { public void run() {alertTYPE = 1;alert("on");}});
						}else if(GameActivity.isIAB_Availabel == true){
							GameActivity.IAB.buyOrConsume("gem_pack_1");
						}}
						});
				mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};gemPack.setSize(110, 80);registerTouchArea(gemPack);
		packsHUD.attachChild(gemPack);
		gemIcon = new Sprite(0, 45, res.h_gem, vbom);
		gemPack.attachChild(gemIcon);
		gemIcon.setAnchorCenterX(0);
		// The amount and the word are split over two centred lines; textCorrections may tighten
		// their spacing later.
		gemAmount = new Text(65,52, res.size18  , "70 \n" + texter(activity.getString(R.string.gems)),new TextOptions(HorizontalAlign.CENTER), vbom);
		gemPack.attachChild(gemAmount);gemAmount.setColor(Color.rgb(52, 169, 20));
		// Built as price plus the not-available text so the label has room for that longer string,
		// which loadPrices may write later, then set back to just the price.
		gemPrice = new Text(65,20, res.size14  , "0.99$" + texter(activity.getString(R.string.notAvailable)), vbom);gemPrice.setText("0.99$");
		gemPrice.setColor(Color.rgb(54, 86, 140));gemPack.attachChild(gemPrice);gemPrice.setScale(0.9f);

		// Second gem pack, 400 gems for product gem_pack_2, handled exactly like the first.
		gemPack2 = new Sprite(240, 552, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1.0F);
				activity.runOnUiThread(new Runnable() { public void run() {
					if(GameActivity.isIAB_Availabel == false){
						engine.runOnUpdateThread(new Runnable() { public void run() {alertTYPE = 1;alert("on");}});
					}else if(GameActivity.isIAB_Availabel == true){
						GameActivity.IAB.buyOrConsume("gem_pack_2");
					}}
					});
				mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};gemPack2.setSize(110, 80);registerTouchArea(gemPack2);
		packsHUD.attachChild(gemPack2);
		gemIcon2 = new Sprite(0, 45, res.h_gem, vbom);
		gemPack2.attachChild(gemIcon2);
		gemIcon2.setAnchorCenterX(0);
		gemAmount2 = new Text(65,52, res.size18  , "400 \n" + texter(activity.getString(R.string.gems)),new TextOptions(HorizontalAlign.CENTER), vbom);
		gemPack2.attachChild(gemAmount2);gemAmount2.setColor(Color.rgb(52, 169, 20));
		gemPrice2 = new Text(65,20, res.size14  , "4.99$" + texter(activity.getString(R.string.notAvailable)), vbom);gemPrice2.setText("4.99$");
		gemPrice2.setColor(Color.rgb(54, 86, 140));gemPack2.attachChild(gemPrice2);gemPrice2.setScale(0.9f);

		// Third gem pack in the top row, product gem_pack_3.
		gemPack3 = new Sprite(368, 552, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1.0F);activity.runOnUiThread(new Runnable() { public void run() {
						if(GameActivity.isIAB_Availabel == false){
							engine.runOnUpdateThread(new Runnable() { public void run() {alertTYPE = 1;alert("on");}});
						}else if(GameActivity.isIAB_Availabel == true){
							GameActivity.IAB.buyOrConsume("gem_pack_3");
						}}
						});
				mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};gemPack3.setSize(110, 80);registerTouchArea(gemPack3);
		packsHUD.attachChild(gemPack3);
		gemIcon3 = new Sprite(0, 45, res.h_gem, vbom);
		gemPack3.attachChild(gemIcon3);
		gemIcon3.setAnchorCenterX(0);
		gemAmount3 = new Text(65,52, res.size18  , "1000 \n" + texter(activity.getString(R.string.gems)),new TextOptions(HorizontalAlign.CENTER), vbom);
		gemPack3.attachChild(gemAmount3);gemAmount3.setColor(Color.rgb(52, 169, 20));
		gemPrice3 = new Text(65,20, res.size14  , "9.99$" + texter(activity.getString(R.string.notAvailable)), vbom);gemPrice3.setText("9.99$");
		gemPrice3.setColor(Color.rgb(54, 86, 140));gemPack3.attachChild(gemPrice3);gemPrice3.setScale(0.9f);

		// Second row of gem packs, 97 px below the first, keeping the same three column positions.
		gemPack4 = new Sprite(111, 455, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1.0F);
					activity.runOnUiThread(new Runnable() { public void run() {
						if(GameActivity.isIAB_Availabel == false){
							engine.runOnUpdateThread(new Runnable() { public void run() {alertTYPE = 1;alert("on");}});
						}else if(GameActivity.isIAB_Availabel == true){
							GameActivity.IAB.buyOrConsume("gem_pack_4");
						}}
						});
				mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};gemPack4.setSize(110, 80);registerTouchArea(gemPack4);
		packsHUD.attachChild(gemPack4);
		gemIcon4 = new Sprite(0, 45, res.h_gem, vbom);
		gemPack4.attachChild(gemIcon4);
		gemIcon4.setAnchorCenterX(0);
		gemAmount4 = new Text(65,52, res.size18  , "2500 \n" + texter(activity.getString(R.string.gems)),new TextOptions(HorizontalAlign.CENTER), vbom);
		gemPack4.attachChild(gemAmount4);gemAmount4.setColor(Color.rgb(52, 169, 20));
		gemPrice4 = new Text(65,20, res.size14  , "19.99$" + texter(activity.getString(R.string.notAvailable)), vbom); gemPrice4.setText("19.99$");
		gemPrice4.setColor(Color.rgb(54, 86, 140));gemPack4.attachChild(gemPrice4);gemPrice4.setScale(0.9f);

		// Middle pack of the second row, product gem_pack_5.
		gemPack5 = new Sprite(240, 455, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}	
				if(pSceneTouchEvent.isActionUp()){
					setScale(1.0F);
					activity.runOnUiThread(new Runnable() { public void run() {
						if(GameActivity.isIAB_Availabel == false){
							engine.runOnUpdateThread(new Runnable() { public void run() {alertTYPE = 1;alert("on");}});
						}else if(GameActivity.isIAB_Availabel == true){
							GameActivity.IAB.buyOrConsume("gem_pack_5");
						}}
						});
				mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};gemPack5.setSize(110, 80);registerTouchArea(gemPack5);
		packsHUD.attachChild(gemPack5);
		gemIcon5 = new Sprite(0, 45, res.h_gem, vbom);
		gemPack5.attachChild(gemIcon5);
		gemIcon5.setAnchorCenterX(0);
		gemAmount5 = new Text(65,52, res.size18  , "6500 \n" + texter(activity.getString(R.string.gems)),new TextOptions(HorizontalAlign.CENTER), vbom);
		gemPack5.attachChild(gemAmount5);gemAmount5.setColor(Color.rgb(52, 169, 20));
		gemPrice5 = new Text(65,20, res.size14  , "49.99$" + texter(activity.getString(R.string.notAvailable)), vbom);gemPrice5.setText("49.99$");
		gemPrice5.setColor(Color.rgb(54, 86, 140));gemPack5.attachChild(gemPrice5);gemPrice5.setScale(0.9f);

		// Last gem pack, product gem_pack_6, with the largest amount of the set.
		gemPack6 = new Sprite(368, 455, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
					setScale(1.0F);
					activity.runOnUiThread(new Runnable() { public void run() {
						if(GameActivity.isIAB_Availabel == false){
							engine.runOnUpdateThread(new Runnable() { public void run() {alertTYPE = 1;alert("on");}});
						}else if(GameActivity.isIAB_Availabel == true){
							GameActivity.IAB.buyOrConsume("gem_pack_6");
						}}
						});
				mediaPLAYER("click");
				}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};gemPack6.setSize(110, 80);registerTouchArea(gemPack6);
		packsHUD.attachChild(gemPack6);
		gemIcon6 = new Sprite(0, 45, res.h_gem, vbom);
		gemPack6.attachChild(gemIcon6);
		gemIcon6.setAnchorCenterX(0);
		gemAmount6 = new Text(65,52, res.size18  , "14000 \n" + texter(activity.getString(R.string.gems)),new TextOptions(HorizontalAlign.CENTER), vbom);
		gemPack6.attachChild(gemAmount6);gemAmount6.setColor(Color.rgb(52, 169, 20));
		// The reserved length here is the price plus two copies of the not-available text; setText
		// then shows only the price.
		gemPrice6 = new Text(65,20, res.size14  , "99.99$" + texter(activity.getString(R.string.notAvailable)) + texter(activity.getString(R.string.notAvailable)), vbom); gemPrice6.setText("99.99$");
		gemPrice6.setColor(Color.rgb(54, 86, 140));gemPack6.attachChild(gemPrice6);gemPrice6.setScale(0.9f);

		// ===================== Gems for coins packs =====================// 280, 2000, 20000
		coinsTitleBar = new Sprite(240, 380, res.title_bar, vbom);
		// Flattened like the gem title bar and grown in by animate.
		packsHUD.attachChild(coinsTitleBar);coinsTitleBar.setScaleY(0.0f);

		coinsTitle = new Text(124,15, res.size20  , texter(activity.getString(R.string.coins)), vbom);
		coinsTitleBar.attachChild(coinsTitle);
		coinsTitle.setColor(Color.rgb(54, 86, 140));

		// Coin packs are paid in gems. On release, canBuyGems compares the balance with this
		// pack's cost of 70 and opens the confirmation with its description only when the balance
		// covers it.
		coinPack = new Sprite(111, 305, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
				setScale(1.0F);canBuyGems(70,activity.getString(R.string.getGems70));
				mediaPLAYER("click");}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};coinPack.setSize(110, 80);registerTouchArea(coinPack);
		packsHUD.attachChild(coinPack);
		coinIcon = new Sprite(0, 45, res.h_coin, vbom);
		coinPack.attachChild(coinIcon);
		coinIcon.setAnchorCenterX(0);
		// The coin counts shown are four times the gem costs, matching exchange: 70 gives 280, 500
		// gives 2000 and 5000 gives 20000.
		coinss = new Text(65,60, res.size18  , "280", vbom);
		coinPack.attachChild(coinss);coinss.setColor(Color.rgb(219, 162, 50));
		coinAmount = new Text(65,42, res.size18  , texter(activity.getString(R.string.coins)), vbom);
		coinPack.attachChild(coinAmount);coinAmount.setColor(Color.rgb(219, 162, 50));
		coinPrice = new Text(65,20, res.size14  , "70" + texter(activity.getString(R.string.notAvailable)), vbom);coinPrice.setText("70");
		coinPrice.setColor(Color.rgb(54, 86, 140));coinPack.attachChild(coinPrice);
		// A small gem icon beside the price marks it as a gem cost; loadPrices hides it when the
		// pack is disabled.
		coinPrice.setScale(0.9f);gemBuy = new AnimatedSprite(-12,8, res.items, vbom);
		coinPrice.attachChild(gemBuy);gemBuy.setCurrentTileIndex(1);gemBuy.setScale(0.8f);

		coinPack2 = new Sprite(240, 305, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
					// Same flow as the first coin pack with a cost of 500 gems and its own
					// description string.
					setScale(1.0F);canBuyGems(500,activity.getString(R.string.getGems500));
				mediaPLAYER("click");}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};coinPack2.setSize(110, 80);registerTouchArea(coinPack2);
		packsHUD.attachChild(coinPack2);
		coinIcon2 = new Sprite(0, 45, res.h_coin, vbom);
		coinPack2.attachChild(coinIcon2);
		coinIcon2.setAnchorCenterX(0);
		coinss2 = new Text(65,60, res.size18  , "2000", vbom);
		coinPack2.attachChild(coinss2);coinss2.setColor(Color.rgb(219, 162, 50));
		coinAmount2 = new Text(65,42, res.size18  , texter(activity.getString(R.string.coins)), vbom);
		coinPack2.attachChild(coinAmount2);coinAmount2.setColor(Color.rgb(219, 162, 50));
		coinPrice2 = new Text(65,20, res.size14  , "500" + texter(activity.getString(R.string.notAvailable)), vbom);coinPrice2.setText("500");
		coinPrice2.setColor(Color.rgb(54, 86, 140));coinPack2.attachChild(coinPrice2);coinPrice2.setScale(0.9f);
		gemBuy2 = new AnimatedSprite(-12,8, res.items, vbom);
		coinPrice2.attachChild(gemBuy2);gemBuy2.setCurrentTileIndex(1);gemBuy2.setScale(0.8f);

		coinPack3 = new Sprite(368, 305, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){	setScale(0.9f);	}
				if(pSceneTouchEvent.isActionUp()){
				 // Largest conversion, 5000 gems for 20000 coins.
				 setScale(1.0F);canBuyGems(5000,activity.getString(R.string.getGems5000));
				mediaPLAYER("click");}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};coinPack3.setSize(110, 80);registerTouchArea(coinPack3);
		packsHUD.attachChild(coinPack3);
		coinIcon3 = new Sprite(0, 45, res.h_coin, vbom);
		coinPack3.attachChild(coinIcon3);
		coinIcon3.setAnchorCenterX(0);
		coinss3 = new Text(65,60, res.size18  , "20000", vbom);
		coinPack3.attachChild(coinss3);coinss3.setColor(Color.rgb(219, 162, 50));
		coinAmount3 = new Text(65,42, res.size18  , texter(activity.getString(R.string.coins)), vbom);
		coinPack3.attachChild(coinAmount3);coinAmount3.setColor(Color.rgb(219, 162, 50));
		coinPrice3 = new Text(65,20, res.size14  , "5000" + texter(activity.getString(R.string.notAvailable)), vbom);coinPrice3.setColor(Color.rgb(54, 86, 140));
		coinPack3.attachChild(coinPrice3);coinPrice3.setText("5000");coinPrice3.setScale(0.9f);
		gemBuy3 = new AnimatedSprite(-12,8, res.items, vbom);
		coinPrice3.attachChild(gemBuy3);gemBuy3.setCurrentTileIndex(1);gemBuy3.setScale(0.8f);
		// ===================== Free Scene =====================
		freeBar = new Sprite(240, 230, res.title_bar, vbom);
		packsHUD.attachChild(freeBar);freeBar.setScaleY(0.0f);
		free = new Text(124,15, res.size20  , texter(activity.getString(R.string.free)), vbom);
		freeBar.attachChild(free);free.setColor(Color.rgb(54, 86, 140));

		// The free block rests at scale 0.9 and presses to 0.8, unlike the packs that rest at 1.0.
		// On release, if no ad is ready, the spinner replaces the watch label until
		// onManagedUpdate sees one become ready. playVidAd is called in either case.
		freeBlock = new Sprite(240, 165, res.block, vbom) { 
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
				setScale(0.8f);
				}
				if(pSceneTouchEvent.isActionUp()){
				setScale(0.9f);
				activity.runOnUiThread(new Runnable() { public void run() {
				if(isAdReady() == false){loadingVideo.setVisible(true);watchVid.setVisible(false);};
				playVidAd();}
				});mediaPLAYER("click");

				}
				if(pSceneTouchEvent.isActionMove()){setScale(0.8f);}
				return true;  
			}}; packsHUD.attachChild(freeBlock);freeBlock.setScale(0.9f);registerTouchArea(freeBlock);

		giftIcon = new  Sprite(117, 38,res.gift_icon_ad, vbom);
		freeBlock.attachChild(giftIcon);qMarks = new Text(27,27, res.size12 , "????" , vbom);
		// The question-mark label pulses forever between scale 0.9 and 0.7, taking 0.2 s each way.
		giftIcon.attachChild(qMarks);qMarks.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 0.9f, 0.7f),new ScaleModifier(0.2f, 0.7f, 0.9f))));
		watchVid = new Text(46,40, res.size18 , texter(activity.getString(R.string.watch)),new TextOptions(HorizontalAlign.CENTER), vbom);
		freeBlock.attachChild(watchVid);watchVid.setColor(Color.rgb(85, 132, 212));
		// The scene starts with the spinner showing and the watch label hidden; onManagedUpdate
		// swaps them once an ad is reported ready.
		watchVid.setVisible(false);
		loadingVideo = new Sprite(46, 40, res.b_loading, vbom);
		loadingVideo.setColor(Color.rgb(85, 132, 212));
		// The spinner turns one full circle per second, looping.
		loadingVideo.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1f, 0, 360)));
		loadingVideo.setScale(0.5f);
		freeBlock.attachChild(loadingVideo);
		// ===================== buyCoinsHUD =====================
		buyCoinsHUD = new Sprite(-240, 400, res.bg, vbom);buyCoinsHUD.setSize(480, 800);
		attachChild(buyCoinsHUD);buyCoinsHUD.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		buyCoinsHUD.setColor(Color.rgb(0, 0, 0));buyCoinsHUD.setAlpha(0.0f);

		// Transparent bars covering the screen above and below the window act as
		// tap-outside-to-close. They react to any touch action, not just release, and are
		// registered only while the window is open.
		exiterUp_gems = new Sprite(240,695, res.card_bar, vbom) {//card_bar
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				coinsAlert("off");
				return true;  
			}}; exiterUp_gems.setSize(480, 240);buyCoinsHUD.attachChild(exiterUp_gems);exiterUp_gems.setColor(Color.TRANSPARENT);
		exiterDown_gems = new Sprite(240,105, res.card_bar, vbom) {//card_bar
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				coinsAlert("off");
				return true;  
			}}; exiterDown_gems.setSize(480, 230);buyCoinsHUD.attachChild(exiterDown_gems);exiterDown_gems.setColor(Color.TRANSPARENT);

		// The window's X scale doubles as its open flag: 0 means closed, and onBackKeyPressed
		// reads it to decide what the back key closes.
		widow_gems = new Sprite(240,380, res.window_i, vbom);buyCoinsHUD.attachChild(widow_gems);widow_gems.setScale(0);
		// The close button is a child of the window, so it appears and shrinks with it; it is
		// registered only while the window is open.
		exit_gems = new Sprite(320,229, res.exit, vbom) {
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
				setScale(1.0F);coinsAlert("off");
				mediaPLAYER("click");}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}};widow_gems.attachChild(exit_gems);
		buyCoinsTitle = new Text(16,197, res.size20 , texter(activity.getString(R.string.buyCoins)), vbom);
		widow_gems.attachChild(buyCoinsTitle);buyCoinsTitle.setAnchorCenterX(0);
		// The initial text joins two strings to reserve room for the longer pack descriptions that
		// canBuyGems writes here later.
		buyCoinsDesc = new Text(163,125, res.size18, texter(activity.getString(R.string.areUexit)) + texter(activity.getString(R.string.areU)),new TextOptions(HorizontalAlign.CENTER), vbom);
		widow_gems.attachChild(buyCoinsDesc);buyCoinsDesc.setColor(Color.rgb(54, 86, 140));buyCoinsDesc.setText((texter(activity.getString(R.string.areUexit))));

		// Confirms the conversion: exchange closes the overlay, moves the gems into coins, saves,
		// and re-checks the caps.
		yesBTN_gems = new Sprite(163, 55, res.block, vbom) {
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
				setScale(1.0F);exchange();
				loadPrices();mediaPLAYER("click");}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}}; widow_gems.attachChild(yesBTN_gems);yesBTN_gems.setColor(Color.rgb(255, 198, 0));yesBTN_gems.setSize(90, 50);registerTouchArea(yesBTN_gems);
		// The seven-character placeholder lets any cost of up to seven digits fit; coinsAlert
		// writes the real cost each time the window opens.
		yes_gems = new Text(55, 25, res.size20 , "5000000", vbom);
		yesBTN_gems.attachChild(yes_gems);
		alertGem = new AnimatedSprite(-12,8, res.items, vbom);
		yes_gems.attachChild(alertGem);alertGem.setCurrentTileIndex(1);alertGem.setScale(0.8f);

		// ===================== alertHUD =====================
		alertHUD = new Sprite(-240, 400, res.bg, vbom);alertHUD.setSize(480, 800);
		attachChild(alertHUD);alertHUD.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);alertHUD.setColor(Color.rgb(0, 0, 0));alertHUD.setAlpha(0.0f);alertHUD.setZIndex(9);
		exiterUp_ii = new Sprite(240,695, res.card_bar, vbom) {//card_bar
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				alert("off");
				return true;  
			}}; exiterUp_ii.setSize(480, 240);alertHUD.attachChild(exiterUp_ii);exiterUp_ii.setColor(Color.TRANSPARENT);
		exiterDown_ii = new Sprite(240,105, res.card_bar, vbom) {//card_bar
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				alert("off");
				return true;  
			}}; exiterDown_ii.setSize(480, 230);alertHUD.attachChild(exiterDown_ii);exiterDown_ii.setColor(Color.TRANSPARENT);

		window_ii = new Sprite(240,380, res.window_i, vbom);alertHUD.attachChild(window_ii);window_ii.setScale(0);
		// Built from both possible titles joined, so either one can be written here later without
		// running out of room.
		alertTitle = new Text(16,197, res.size20  , texter(activity.getString(R.string.exit)) + texter(activity.getString(R.string.notAvailable)), vbom);
		window_ii.attachChild(alertTitle);alertTitle.setAnchorCenterX(0);

		alert_desc = new Text(163,125, res.size18, texter(activity.getString(R.string.areUexit)) + texter(activity.getString(R.string.notAvailableNote)),new TextOptions(HorizontalAlign.CENTER), vbom);
		window_ii.attachChild(alert_desc);alert_desc.setColor(Color.rgb(54, 86, 140));

		// Yes ends the whole process with System.exit(0). In the type 1 notice, alert moves it to
		// x = -228, out of the window, so only the OK button is shown.
		yesBTN = new Sprite(228, 55, res.block, vbom) {
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){
				setScale(1.0F);System.exit(0);
				mediaPLAYER("click");}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}}; window_ii.attachChild(yesBTN);yesBTN.setColor(Color.rgb(255, 80, 90));yesBTN.setSize(70, 50);registerTouchArea(yesBTN);
		yes = new Text(35, 25, res.size20  , texter(activity.getString(R.string.yes)), vbom);yesBTN.attachChild(yes);

		// Reads no in the exit prompt and OK in the notice; alert moves it between x = 100, beside
		// yes, and x = 163, centred.
		noBTN = new Sprite(100, 55, res.block, vbom) {
			@Override  
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){setScale(0.9f);}
				if(pSceneTouchEvent.isActionUp()){setScale(1.0F);alert("off");
				mediaPLAYER("click");}
				if(pSceneTouchEvent.isActionMove()){setScale(0.9f);}
				return true;  
			}}; window_ii.attachChild(noBTN);noBTN.setColor(Color.rgb(54, 86, 140));noBTN.setSize(70, 50);registerTouchArea(noBTN);
		// Both labels joined reserve room for whichever one alert writes later.
		no = new Text(35, 25, res.size20  , texter(activity.getString(R.string.no)) + texter(activity.getString(R.string.ok)), vbom);noBTN.attachChild(no);

		// Caps are applied once before the first frame, so a pack that is already over its limit
		// never appears with a price.
		loadPrices();

		// ===================== Scene on touch handler =====================
		setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) {
			if(pSceneTouchEvent.isActionMove()){
			gemPack.setScale(1.0F);gemPack2.setScale(1.0F);gemPack3.setScale(1.0F);gemPack4.setScale(1.0F);gemPack5.setScale(1.0F);gemPack6.setScale(1.0F);
			coinPack.setScale(1.0F);coinPack2.setScale(1.0F);coinPack3.setScale(1.0F);
			freeBlock.setScale(0.9f);
			exit_gems.setScale(1.0f);yesBTN_gems.setScale(1.0f);yesBTN.setScale(1.0f);noBTN.setScale(1.0f);
			}return false; 
			}});

		// textCorrections must run after every Text it adjusts has been created; animate then
		// starts the entry transitions.
		textCorrections();animate();
		}
	@Override
	public void onBackKeyPressed() {
		if (buyCoinsHUD.getX() == -240 && alertHUD.getX() == -240) {alertTYPE = 0;alert("on");} 
		else if(widow_gems.getScaleX() > 0){coinsAlert("off");} 
		else if(window_ii.getScaleX() > 0){alert("off");}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SHOP;
	}

	@Override
	public void disposeScene() {

	}

	@Override
	public void onResume(){
		// Music follows the stored setting: it is resumed or paused only when music is enabled, so
		// a player who turned it off never hears it restart here.
		boolean state = Database.isMusic();
		if(state){
			ResourcesManager.getInstance().music.play();
		}
	}
	@Override
	public void onPause(){
		boolean state = Database.isMusic();
		if(state){
			ResourcesManager.getInstance().music.pause();
		}
			}
	
	@Override
	public void onStop(){
	
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		loadPrices();
		
		// While the watch label is hidden, an ad-state check is queued on the UI thread every
		// frame. Once an ad is ready, the spinner hides and the label shows, which also ends the
		// polling because this test then fails.
		if(watchVid.isVisible() == false){		
			activity.runOnUiThread(new Runnable() { public void run() {
				if(isAdReady() == true){
					loadingVideo.setVisible(false);watchVid.setVisible(true);
				}
			}
			});
		};

	}

	/**
	 * Enough gems, including an exact match such as 70 of 70, stores the cost, writes the
	 * description and opens the confirmation. Too few plays a short shake on the gem icon and
	 * count instead. The two tests cover complementary cases, so exactly one branch runs. No
	 * balance changes here; that waits for exchange.
	 */
	private void canBuyGems (int gemsToCoins, String desc){
		int playerGems = Database.getGems();
		if (playerGems > gemsToCoins || playerGems == gemsToCoins) {
			buyCoinsDesc.setText(texter(desc));
			gemsToBeConverted = gemsToCoins;
			coinsAlert("on");
		}
		if (playerGems < gemsToCoins){
			// Clearing first stops an earlier shake from stacking with this one. Each shake takes
			// 0.2 s, scaling up and back while tilting: 30 degrees for the icon, -5 for the label.
			gem.clearEntityModifiers();gem.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 1.0f, 1.3f),new ScaleModifier(0.1f, 1.3f, 1.0f)));
			gem.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 0, 30),new RotationModifier(0.1f, 30, 0)));

			gems.clearEntityModifiers();gems.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 1.0f, 1.1f),new ScaleModifier(0.1f, 1.1f, 1.0f)));
			gems.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 0, -5),new RotationModifier(0.1f, -5, 0)));
		}
	}
	private void coinsAlert (String order){
		// Opening takes touch from every store control, so only the window's four areas respond
		// while it is shown.
		if(order == "on"){		
			mediaPLAYER("warn");
			unregisterTouchArea(freeBlock);unregisterTouchArea(cardsTAB);	unregisterTouchArea(menuTAB);unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(gemPack);
			unregisterTouchArea(gemPack2);
			unregisterTouchArea(gemPack3);
			unregisterTouchArea(gemPack4);
			unregisterTouchArea(gemPack5);
			unregisterTouchArea(gemPack6);
			unregisterTouchArea(coinPack);
			unregisterTouchArea(coinPack2);
			unregisterTouchArea(coinPack3);

			// The yes button shows the gem cost stored by canBuyGems just before this call.
			yes_gems.setText(String.valueOf(gemsToBeConverted));
			registerTouchArea(exit_gems);registerTouchArea(yesBTN_gems);registerTouchArea(exiterUp_gems);registerTouchArea(exiterDown_gems);
			// Moving the overlay into view at x = 240 is what marks it open for onBackKeyPressed.
			// The backdrop fades to half alpha over 0.1 s while the window eases from 0.9 to full
			// size.
			buyCoinsHUD.setX(240);buyCoinsHUD.registerEntityModifier(new AlphaModifier(0.1f, 0.0f, 0.5f));
			widow_gems.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1.0f,EaseCircularOut.getInstance()));
		}

		// Closing hides the window at once and fades the backdrop over 0.2 s.
		if(order == "off"){	
			unregisterTouchArea(exit_gems);unregisterTouchArea(exiterUp_gems);unregisterTouchArea(exiterDown_gems);unregisterTouchArea(yesBTN_gems);
			buyCoinsHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0.0f));
			widow_gems.clearEntityModifiers();
			widow_gems.setScale(0.0f);
			// The 0.21 s timer waits just past the fade before parking the overlay off screen and
			// giving touch back to the store controls, then unregisters itself so it fires only
			// once.
			registerUpdateHandler(new TimerHandler(0.21f, new ITimerCallback() {public void onTimePassed(final TimerHandler pTimerHandler) {

				buyCoinsHUD.setX(-240);
				registerTouchArea(freeBlock);
				registerTouchArea(cardsTAB);
				registerTouchArea(menuTAB);
				registerTouchArea(galaxyTAB);
				registerTouchArea(gemPack);
				registerTouchArea(gemPack2);
				registerTouchArea(gemPack3);
				registerTouchArea(gemPack4);
				registerTouchArea(gemPack5);
				registerTouchArea(gemPack6);
				registerTouchArea(coinPack);
				registerTouchArea(coinPack2);
				registerTouchArea(coinPack3);
				unregisterUpdateHandler(pTimerHandler);
			}}));
		}
	}
	/**
	 * Converts the pending cost into coins: with gemsToBeConverted = 500, coins rise by 500 × 4 =
	 * 2000 and gems fall by 500. It relies on canBuyGems having checked the balance. Gems are read
	 * before any write, each label is refreshed from Database after its set, and the result is
	 * then saved to the cloud.
	 */
	private void exchange (){
		coinsAlert("off");
		int playerGems = Database.getGems();
		// each gem is worth four coins
		int gemsToCoins = gemsToBeConverted * 4;
		int curCoins = Database.getCoins();
		Database.setCoins(curCoins + gemsToCoins);
		coins.setText(String.valueOf(Database.getCoins()));
		Database.setGems(playerGems - gemsToBeConverted);
		gems.setText(String.valueOf(Database.getGems()));
		saveToCloud();
		loadPrices();
		mediaPLAYER("coins");
	}
	/**
	 * The content is chosen from alertTYPE on every call, including "off", before the order is
	 * handled. Type 0 sets the exit question with yes and no side by side. Type 1 shrinks the
	 * notice text to 0.85, moves yes out of the window, and relabels no as OK, centred.
	 */
	private void alert (String order){
		if(alertTYPE == 0){	
			alertTitle.setText(texter(activity.getString(R.string.exit)));
			alert_desc.setText(texter(activity.getString(R.string.areUexit)));
			alert_desc.setScale(1.0f); yesBTN.setX(228); 
			no.setText(texter(activity.getString(R.string.no)));
			noBTN.setX(100); 
		}
		if(alertTYPE == 1){
			alertTitle.setText(texter(activity.getString(R.string.notAvailable)));
			alert_desc.setText(texter(activity.getString(R.string.notAvailableNote)));
			alert_desc.setScale(0.85f);
			yesBTN.setX(-228); 
			no.setText(texter(activity.getString(R.string.ok)));
			noBTN.setX(163); 
		}
		// Opening mirrors coinsAlert: store controls lose touch, the two buttons and the two
		// outside bars gain it, and the overlay slides in and fades to half alpha.
		if(order == "on"){		
			mediaPLAYER("warn");
			unregisterTouchArea(freeBlock);
			unregisterTouchArea(cardsTAB);
			unregisterTouchArea(menuTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(gemPack);
			unregisterTouchArea(gemPack2);
			unregisterTouchArea(gemPack3);
			unregisterTouchArea(gemPack4);
			unregisterTouchArea(gemPack5);
			unregisterTouchArea(gemPack6);
			unregisterTouchArea(coinPack);
			unregisterTouchArea(coinPack2);
			unregisterTouchArea(coinPack3);
			registerTouchArea(yesBTN);registerTouchArea(noBTN);registerTouchArea(exiterUp_ii);registerTouchArea(exiterDown_ii);
			alertHUD.setX(240);alertHUD.registerEntityModifier(new AlphaModifier(0.1f, 0.0f, 0.5f));
			window_ii.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1.0f,EaseCircularOut.getInstance()));
		}

		// Closing uses the same instant hide, 0.2 s fade and one-shot 0.21 s timer as coinsAlert
		// before the store controls get touch back.
		if(order == "off"){	
			unregisterTouchArea(noBTN);unregisterTouchArea(yesBTN);unregisterTouchArea(exiterUp_ii);unregisterTouchArea(exiterDown_ii);
			alertHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0.0f));
			window_ii.clearEntityModifiers();
			window_ii.setScale(0.0f);
			registerUpdateHandler(new TimerHandler(0.21f, new ITimerCallback() {public void onTimePassed(final TimerHandler pTimerHandler) {

				alertHUD.setX(-240);
				registerTouchArea(freeBlock);
				registerTouchArea(cardsTAB);
				registerTouchArea(menuTAB);
				registerTouchArea(galaxyTAB);
				registerTouchArea(gemPack);
				registerTouchArea(gemPack2);
				registerTouchArea(gemPack3);
				registerTouchArea(gemPack4);
				registerTouchArea(gemPack5);
				registerTouchArea(gemPack6);
				registerTouchArea(coinPack);
				registerTouchArea(coinPack2);
				registerTouchArea(coinPack3);
				unregisterUpdateHandler(pTimerHandler);
			}}));


		}	
	}
	/**
	 * Unregisters any pack whose amount would push the stored balance past its cap of 500000 gems,
	 * then turns its label red and sets it to the not-available text. With 498000 gems, 498000 +
	 * 2500 = 500500 > 500000, so packs 4, 5 and 6 are disabled, while 70, 400 and 1000 still fit.
	 */
	private void loadPrices(){
		int gemLimit = 500000;
		int curGems = Database.getGems();
		if(curGems + 70 > gemLimit){unregisterTouchArea(gemPack);gemPrice.setText(texter(activity.getString(R.string.notAvailable)));gemPrice.setColor(Color.rgb(255, 0, 0));}
		if(curGems + 400 > gemLimit){unregisterTouchArea(gemPack2);gemPrice2.setText(texter(activity.getString(R.string.notAvailable)));gemPrice2.setColor(Color.rgb(255, 0, 0));}
		if(curGems + 1000 > gemLimit){unregisterTouchArea(gemPack3);gemPrice3.setText(texter(activity.getString(R.string.notAvailable)));gemPrice3.setColor(Color.rgb(255, 0, 0));}
		if(curGems + 2500 > gemLimit){unregisterTouchArea(gemPack4);gemPrice4.setText(texter(activity.getString(R.string.notAvailable)));gemPrice4.setColor(Color.rgb(255, 0, 0));}
		if(curGems + 6500 > gemLimit){unregisterTouchArea(gemPack5);gemPrice5.setText(texter(activity.getString(R.string.notAvailable)));gemPrice5.setColor(Color.rgb(255, 0, 0));}
		if(curGems + 14000 > gemLimit){unregisterTouchArea(gemPack6);gemPrice6.setText(texter(activity.getString(R.string.notAvailable)));gemPrice6.setColor(Color.rgb(255, 0, 0));}



		// The same rule for coins, capped at 1000000, also hides each disabled pack's gem icon.
		// With 985000 coins, 985000 + 20000 = 1005000 exceeds the cap, so only the largest coin
		// pack is disabled.
		int coinsLimit = 1000000;
		int curCoins = Database.getCoins();
		if(curCoins + 280 > coinsLimit){unregisterTouchArea(coinPack);coinPrice.setText(texter(activity.getString(R.string.notAvailable)));coinPrice.setColor(Color.rgb(255, 0, 0));gemBuy.setVisible(false);}
		if(curCoins + 2000 > coinsLimit){unregisterTouchArea(coinPack2);coinPrice2.setText(texter(activity.getString(R.string.notAvailable)));coinPrice2.setColor(Color.rgb(255, 0, 0));gemBuy2.setVisible(false);}
		if(curCoins + 20000 > coinsLimit){unregisterTouchArea(coinPack3);coinPrice3.setText(texter(activity.getString(R.string.notAvailable)));coinPrice3.setColor(Color.rgb(255, 0, 0));gemBuy3.setVisible(false);}

	}
	private void textCorrections (){
		// The key string resource is parsed as an integer, so it must hold digits or parseInt
		// throws. When it is 2, the titles switch to their alternate strings and several labels
		// get a smaller scale, tighter line spacing from negative leading, or raised gem icons.
		int key = Integer.parseInt( activity.getString(R.string.key));
		if(key == 2){	
			coinsTitle.setText(texter(activity.getString(R.string.coinsAr)));
			gemsTitle.setText(texter(activity.getString(R.string.gemsAr)));
			coinAmount.setScale(0.7f);coinAmount2.setScale(0.7f);coinAmount3.setScale(0.7f);
			gemBuy.setY(12);gemBuy2.setY(12);gemBuy3.setY(12);	
			gemAmount.setLeading(-13);gemAmount2.setLeading(-13);gemAmount3.setLeading(-13);
			gemAmount4.setLeading(-13);gemAmount5.setLeading(-13);gemAmount6.setLeading(-13);
			watchVid.setLeading(-13);  alert_desc.setLeading(-10);
			alertGem.setY(15);
		}
	}
	/**
	 * Entry transitions, each lasting 0.2 s: the title bars grow from zero height while fading in
	 * from 0.3 alpha, and the pack holder settles from 0.95 to full size.
	 */
	private void animate (){
		gemsTitleBar.registerEntityModifier(new ScaleModifier(0.2f, 1, 1, 0, 1));	gemsTitleBar.registerEntityModifier(new AlphaModifier(0.2f, 0.3f, 1.0f));
		coinsTitleBar.registerEntityModifier(new ScaleModifier(0.2f, 1, 1, 0, 1));coinsTitleBar.registerEntityModifier(new AlphaModifier(0.2f, 0.3f, 1.0f));
		freeBar.registerEntityModifier(new ScaleModifier(0.2f, 1, 1, 0, 1));freeBar.registerEntityModifier(new AlphaModifier(0.2f, 0.3f, 1.0f));

		packsHUD.registerEntityModifier(new ScaleModifier(0.2f, 0.95f, 1.0f));
		// The store tab rises from y = 34 to 50 and reaches full alpha, standing out from the
		// half-transparent tabs beside it.
		storeTAB.registerEntityModifier(new MoveYModifier(0.2f, 34, 50));storeTAB.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 1.0f));
	}
}
