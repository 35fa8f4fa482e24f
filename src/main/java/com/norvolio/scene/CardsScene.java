/*
 * Runs the card-collection screen: counters for coins, gems and cups, bottom tabs that switch
 * scenes, a five-slot battle deck and a swipeable grid of 23 cards. Tapping an unlocked card opens
 * an info overlay, where coins buy an upgrade or the use button lifts the deck so a slot can be
 * replaced. Tapping a locked card opens an offer paid with gems. Overlays are parked at x -240
 * when hidden and moved to x 240 when shown, and handlers test those positions to know what is
 * open. Levels, locks and slots go through CardsData and Database, and saveToCloud runs after each
 * upgrade, purchase or slot change.
 */
package com.norvolio.scene;

import android.graphics.Color;
import android.opengl.GLES20;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Ship;
import com.norvolio.entity.Spell;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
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
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class CardsScene extends BaseScene
{
	/**
	 * Full-screen background, attached first so every other child draws over it.
	 */
	private Sprite bg;
	
	/**
	 * Transparent 480x800 container for the coin, gem and cup counters; showUpgardeStatus hides
	 * the whole top bar at once by scaling it to 0.
	 */
	private Sprite upperBarHUD;
	private Sprite coinsBar;
	private Text coins;
	private AnimatedSprite coin;
	private Sprite coinsPlus;
	private Sprite gemsBar;
	private Text gems;
	private AnimatedSprite gem;
	private Sprite gemsPlus;
	private Sprite cupsBar;
	private Text cups;
	private AnimatedSprite cup;
	
	/**
	 * Transparent container for the four bottom tabs; like the top bar, it is hidden and restored
	 * by scaling it to 0 and back to 1.
	 */
	private Sprite lowerBarHUD;
	private Sprite cardsTAB;
	private Sprite cardsIcon;
	private Text cardsText;
	private Sprite galaxyTAB;
	private Sprite galaxyIcon;
	private Text galaxyText;
	private Sprite menuTAB;
	private Sprite menuIcon;
	private Text menuText;
	private Sprite storeTAB;
	private Sprite storeIcon;
	private Text storeText;
	
	/**
	 * Root container for the deck, the card grid and the info, offer and alert overlays; it is
	 * created at scale 0.9, and animate eases it from 0.95 to 1.
	 */
	private Sprite cardsHUD;
	private Sprite deckHUD;
	private Sprite deckBar;
	private Text battleCards;
	/**
	 * The five battle-deck slots; each shows the tile index stored under its "deckN" key and, when
	 * touched, hands itself to addCard.
	 */
	private AnimatedSprite deck1;
	private AnimatedSprite deck2;
	private AnimatedSprite deck3;
	private AnimatedSprite deck4;
	private AnimatedSprite deck5;
	private Sprite allBar;
	private Text allCards;
	private Sprite allHUD;
	/**
	 * Grid cards: card1 to card22 have touch handlers passing IDs 0 to 21, while card23 shows tile
	 * 22, has no handler and is never registered as a touch area.
	 */
	private AnimatedSprite card1;
	private AnimatedSprite card2;
	private AnimatedSprite card3;
	private AnimatedSprite card4;
	private AnimatedSprite card5;
	private AnimatedSprite card6;
	private AnimatedSprite card7;
	private AnimatedSprite card8;
	private AnimatedSprite card9;
	private AnimatedSprite card10;
	private AnimatedSprite card11;
	private AnimatedSprite card12;
	private AnimatedSprite card13;
	private AnimatedSprite card14;
	private AnimatedSprite card15;
	private AnimatedSprite card16;
	private AnimatedSprite card17;
	private AnimatedSprite card18;
	private AnimatedSprite card19;
	private AnimatedSprite card20;
	private AnimatedSprite card21;
	private AnimatedSprite card22;
	private AnimatedSprite card23;
	/**
	 * Labels under the grid cards; levelRefresh rewrites cardLevel1 to cardLevel22 to show either
	 * the level or, for a locked card, its price.
	 */
	private Text cardLevel1;
	private Text cardLevel2;
	private Text cardLevel3;
	private Text cardLevel4;
	private Text cardLevel5;
	private Text cardLevel6;
	private Text cardLevel7;
	private Text cardLevel8;
	private Text cardLevel9;
	private Text cardLevel10;
	private Text cardLevel11;
	private Text cardLevel12;
	private Text cardLevel13;
	private Text cardLevel14;
	private Text cardLevel15;
	private Text cardLevel16;
	private Text cardLevel17;
	private Text cardLevel18;
	private Text cardLevel19;
	private Text cardLevel20;
	private Text cardLevel21;
	private Text cardLevel22;
	private Text cardLevel23;
	/**
	 * Tap-in-progress flag: a press on a grid card sets it to 1, and the release or any move event
	 * seen by the scene listener clears it, so a drag that starts on a card does not open that
	 * card.
	 */
	private int isClicked;
	private Sprite scroll_bg;
	private Sprite scroll;
	/**
	 * Info overlay: a black layer at half alpha holding the stats window, the upgrade and use
	 * buttons, and two transparent strips that close it when tapped.
	 */
	private Sprite infoHUD;
	private Text infoDesc;
	private Text infoLevel;
	private Sprite window;
	private Text replace;
	private Sprite exiterUp;
	private Sprite exiterDown;
	private Text cardName;
	private AnimatedSprite info_card_bg;
	private AnimatedSprite info_card;
	private Text upgradePrice;
	private AnimatedSprite upgradeCoin;
	private Text title1;
	private Text value1;
	private Text title2;
	private Text value2;
	private Text title3;
	private Text value3;
	private Text title4;
	private Text value4;
	private Sprite exit;
	private Sprite upgradeBTN;
	private Text upgrade;
	private Sprite useBTN;
	private Sprite usePlus;
	private Text use;
	private Text add;
	/**
	 * Upgrade result screen, attached to the scene root with z index 10 so it draws above the
	 * other root children once sortChildren runs.
	 */
	private Sprite up_HUD;
	private Text up_name;
	private Text up_level;
	private AnimatedSprite up_card;
	private Sprite up_bar;
	private Sprite btn;
	private Text ok;
	private Sprite spar1;
	private Sprite spar2;
	private Sprite spar3;
	private Sprite spar4;
	private Sprite spar5;
	private Text up_title1;
	private Text up_value1;
	private Text up_title2;
	private Text up_value2;
	private Text up_title3;
	private Text up_value3;
	private AnimatedSprite up_field1;
	private AnimatedSprite up_field2;
	private AnimatedSprite up_field3;
	private AnimatedSprite field1;
	private AnimatedSprite field2;
	private AnimatedSprite field3;
	private AnimatedSprite field4;
	/**
	 * Offer overlay shown for a locked card; its button spends gems to unlock the card.
	 */
	private Sprite offerHUD;
	private Sprite exiterUp_i;
	private Sprite exiterDown_i;
	private Sprite window_i;
	private Sprite exit_i;
	private AnimatedSprite box_shadow;
	private AnimatedSprite box;
	private Text box_name;
	private Text box_desc;
	private Sprite offerBTN;
	private Text unlock;
	private AnimatedSprite buyCoin;
	private Text buyPrice;
	/**
	 * Exit confirmation overlay that the back key opens when nothing else is shown.
	 */
	private Sprite alertHUD;
	private Sprite exiterUp_ii;
	private Sprite exiterDown_ii;
	private Sprite window_ii;
	private Text alertTitle;
	private Text alert_desc;
	private Sprite yesBTN;
	private Text yes;
	private Sprite noBTN;
	private Text no;
	/**
	 * Set to 1 while prepareDeck has moved deckHUD from cardsHUD to the scene root; addCard acts
	 * only while it is 1, and showInfo's close path uses it to put the deck back.
	 */
	private int isDetached;
	
	
	
	/**
	 * Builds every entity once, in attach order, so later children cover earlier ones unless a z
	 * index and sortChildren say otherwise. Overlays start parked at x -240 with alpha or scale 0.
	 * The last step schedules animate 0.1 s later, so the entrance animation starts after the
	 * scene is up.
	 */
	@Override
	public void createScene() 
	{
		// Both flags start cleared: no card is being pressed, and the deck sits inside cardsHUD.
		isClicked = 0;
		isDetached = 0;
		
		bg = new Sprite(240, 400, res.bgm, vbom);
		attachChild(bg);
		// The bg texture only serves as a sized carrier here. Making it transparent and 480x800 at
		// (240,400) lets its children use the same coordinates as the scene.
		upperBarHUD = new Sprite(240,400, res.bg, vbom);
		attachChild(upperBarHUD); 
		upperBarHUD.setColor(Color.TRANSPARENT); upperBarHUD.setSize(480, 800); 
		coinsBar = new Sprite(376,699, res.count_bar, vbom);
		upperBarHUD.attachChild(coinsBar);
		// The counter is right-anchored (anchor x 1) at x 90, so longer numbers grow to the left,
		// away from the icon at x 108.
		coins = new Text(90, 9, res.size14, String.valueOf(Database.getCoins()), vbom);
		coinsBar.attachChild(coins); coins.setAnchorCenterX(1); coins.setColor(Color.rgb(54, 86, 140));
		coin = new AnimatedSprite(108,5, res.items, vbom);
		coinsBar.attachChild(coin); coin.setCurrentTileIndex(2);
		// Both plus buttons and the store tab open the shop scene on touch down. The setScale(1)
		// undoes the 0.9 resting scale, and the move branch of the scene listener sets it back to
		// 0.9.
		coinsPlus = new Sprite(10, 9, res.plus, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown())
				{
					this.setScale(1); SceneManager.getInstance().shop(); mediaPLAYER("click");
				}
				return true;
			}
		};
		registerTouchArea(coinsPlus); coinsBar.attachChild(coinsPlus); coinsPlus.setScale(0.9f);
		gemsBar = new Sprite(225,699, res.count_bar, vbom);
		upperBarHUD.attachChild(gemsBar);
		gems = new Text(90, 9, res.size14, String.valueOf(Database.getGems()), vbom);
		gemsBar.attachChild(gems); gems.setAnchorCenterX(1); gems.setColor(Color.rgb(54, 86, 140));
		gem = new AnimatedSprite(108,5, res.items, vbom);
		gemsBar.attachChild(gem); gem.setCurrentTileIndex(1);
		gemsPlus = new Sprite(10, 9, res.plus, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown())
				{
					this.setScale(1); SceneManager.getInstance().shop(); mediaPLAYER("click");
				}
				return true;
			}
		};
		registerTouchArea(gemsPlus); gemsBar.attachChild(gemsPlus); gemsPlus.setScale(0.9f);
		cupsBar = new Sprite(85,699, res.count_bar, vbom);
		upperBarHUD.attachChild(cupsBar); cupsBar.setWidth(82);
		// The four-character initial string sets how many characters this text can hold later; the
		// real cup count is set right after.
		cups = new Text(60, 9, res.size14, "0000", vbom);
		cupsBar.attachChild(cups); cups.setText(String.valueOf(Database.getCups()));
		cups.setAnchorCenterX(1); cups.setColor(Color.rgb(54, 86, 140));
		cup = new AnimatedSprite(80,5, res.items, vbom);
		cupsBar.attachChild(cup);
		
		lowerBarHUD = new Sprite(240,400, res.bg, vbom);
		attachChild(lowerBarHUD); 
		lowerBarHUD.setColor(Color.TRANSPARENT); lowerBarHUD.setSize(480, 800);
		// The cards tab has no touch handler because this scene is the one already shown. animate
		// later raises it and brings it to full alpha, while the other three tabs stay at alpha
		// 0.5.
		cardsTAB = new Sprite(80,34, res.tab, vbom);
		lowerBarHUD.attachChild(cardsTAB);
		cardsTAB.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		cardsIcon = new Sprite(45,65, res.cards_m, vbom);
		cardsTAB.attachChild(cardsIcon);
		cardsText = new Text(80,21, res.size12, texter(activity.getString(R.string.cards)), vbom);
		lowerBarHUD.attachChild(cardsText); cardsText.setColor(Color.rgb(54, 86, 140));
		// Each other tab switches scene through SceneManager on touch down and plays the click
		// sound.
		galaxyTAB = new Sprite(187,34, res.tab, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown())
				{
					this.setScale(1); SceneManager.getInstance().galaxy(); mediaPLAYER("click");
				}
				return true;
			}
		};
		lowerBarHUD.attachChild(galaxyTAB); registerTouchArea(galaxyTAB);
		galaxyTAB.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		galaxyTAB.setAlpha(0.5f);
		galaxyIcon = new Sprite(45,65, res.galaxy, vbom);
		galaxyTAB.attachChild(galaxyIcon);
		galaxyText = new Text(187,21, res.size12, texter(activity.getString(R.string.league)), vbom);
		lowerBarHUD.attachChild(galaxyText); galaxyText.setColor(Color.rgb(54, 86, 140));
		menuTAB = new Sprite(294,34, res.tab, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown())
				{
					this.setScale(1); SceneManager.getInstance().menu(); mediaPLAYER("click");
				}
				return true;
			}
		};
		lowerBarHUD.attachChild(menuTAB); registerTouchArea(menuTAB);
		menuTAB.setAlpha(0.5f); menuTAB.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		menuIcon = new Sprite(45,65, res.battle, vbom);
		menuTAB.attachChild(menuIcon);
		menuText = new Text(294,21, res.size12, texter(activity.getString(R.string.battle)), vbom);
		lowerBarHUD.attachChild(menuText); menuText.setColor(Color.rgb(54, 86, 140));
		storeTAB = new Sprite(401,34, res.tab, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown())
				{
					this.setScale(1); SceneManager.getInstance().shop(); mediaPLAYER("click");
				}
				return true;
			}
		};
		lowerBarHUD.attachChild(storeTAB); registerTouchArea(storeTAB);
		storeTAB.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		storeTAB.setAlpha(0.5f);
		storeIcon = new Sprite(45,65, res.store, vbom);
		storeTAB.attachChild(storeIcon);
		storeText = new Text(401,21, res.size12, texter(activity.getString(R.string.store)), vbom);
		lowerBarHUD.attachChild(storeText); storeText.setColor(Color.rgb(54, 86, 140));
		
		cardsHUD = new Sprite(240,400, res.bg, vbom);
		attachChild(cardsHUD); 
		cardsHUD.setColor(Color.TRANSPARENT);  cardsHUD.setSize(480, 800);
		cardsHUD.setScale(0.9f);
		// deckHUD uses the card_bar texture only as a transparent full-screen container, so
		// prepareDeck can move the whole deck row with one detach and one attach.
		deckHUD = new Sprite(240,400, res.card_bar, vbom); 
		deckHUD.setSize(480, 800); 
		deckHUD.setColor(Color.TRANSPARENT); cardsHUD.attachChild(deckHUD);
		// Both title bars start with vertical scale 0, and animate grows them to full height.
		deckBar = new Sprite(240,627, res.title_bar, vbom);
		deckHUD.attachChild(deckBar); deckBar.setScaleY(0);
		battleCards = new Text(124,15, res.size20, texter(activity.getString(R.string.battleCards)), vbom);
		deckBar.attachChild(battleCards); battleCards.setColor(Color.rgb(54, 86, 140));
		// Deck slots forward every touch event type to addCard. addCard ignores the event unless
		// the info overlay has fully faded in and the deck has been lifted.
		deck1 = new AnimatedSprite(73,547, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				addCard(this, "deck1", "level1");
				return true;
			}
		};
		// Each slot's tile comes straight from the stored deck index, so a slot shows whatever
		// card index CardsData returns for its key.
		deckHUD.attachChild(deck1); deck1.setScale(0.72f); deck1.setCurrentTileIndex(CardsData.getDeck("deck1")); registerTouchArea(deck1);
		deck2 = new AnimatedSprite(157,547, res.cards, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				addCard(this, "deck2", "level2");
				return true;
			}
		};
		deckHUD.attachChild(deck2); deck2.setScale(0.72f); deck2.setCurrentTileIndex(CardsData.getDeck("deck2")); registerTouchArea(deck2);
		deck3 = new AnimatedSprite(240,547, res.cards, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				addCard(this, "deck3", "level3");
				return true;
			}
		};
		deckHUD.attachChild(deck3); deck3.setScale(0.72f); deck3.setCurrentTileIndex(CardsData.getDeck("deck3")); registerTouchArea(deck3);
		deck4 = new AnimatedSprite(323,547, res.cards, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				addCard(this, "deck4", "level4");
				return true;
			}
		};
		deckHUD.attachChild(deck4); deck4.setScale(0.72f); deck4.setCurrentTileIndex(CardsData.getDeck("deck4")); registerTouchArea(deck4);
		deck5 = new AnimatedSprite(406,547, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				addCard(this, "deck5", "level5");
				return true;
			}
		};
		deckHUD.attachChild(deck5); deck5.setScale(0.72f); deck5.setCurrentTileIndex(CardsData.getDeck("deck5")); registerTouchArea(deck5);
		allBar = new Sprite(240,460, res.title_bar, vbom);
		allBar.setScaleY(0); cardsHUD.attachChild(allBar); 
		allCards = new Text(124,15, res.size20, texter(activity.getString(R.string.allCards)), vbom);
		allBar.attachChild(allCards); allCards.setColor(Color.rgb(54, 86, 140));
		// allHUD is an 800-wide strip anchored at its left edge. swipe moves it, and
		// onManagedUpdate keeps its x between -252 and 1, which gives about 253 pixels of travel.
		allHUD = new Sprite(0,275, res.card_bar, vbom);
		allHUD.setAnchorCenterX(0); allHUD.setSize(800, 339); 
		cardsHUD.attachChild(allHUD); 
		allHUD.setColor(Color.TRANSPARENT); 
		// Each grid card passes its fixed ID and its localized name and description to cardClick.
		// The offer uses the ID, while info uses the sprite's current tile, which equals the ID
		// once the card is unlocked.
		card1 = new AnimatedSprite(57,274, res.cards, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 0, pSceneTouchEvent, texter(activity.getString(R.string.name0)), texter(activity.getString(R.string.desc0)));
				return true;
			}
		};
		// Each card starts on its own tile; levelRefresh later switches locked cards to tile 23.
		allHUD.attachChild(card1); card1.setScale(0.72f); card1.setCurrentTileIndex(0);
		card2 = new AnimatedSprite(145,274, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 1, pSceneTouchEvent, texter(activity.getString(R.string.name1)), texter(activity.getString(R.string.desc1)));
				return true;
			}
		};
		allHUD.attachChild(card2); card2.setScale(0.72f); card2.setCurrentTileIndex(1);
		card3 = new AnimatedSprite(233,274, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 2, pSceneTouchEvent, texter(activity.getString(R.string.name2)), texter(activity.getString(R.string.desc2)) );
				return true;
			}
		};
		allHUD.attachChild(card3); card3.setScale(0.72f); card3.setCurrentTileIndex(2);
		card4 = new AnimatedSprite(321,274, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 3, pSceneTouchEvent, texter(activity.getString(R.string.name3)), texter(activity.getString(R.string.desc3)) );
				return true;
			}
		};
		allHUD.attachChild(card4); card4.setScale(0.72f); card4.setCurrentTileIndex(3);
		card5 = new AnimatedSprite(410,274, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 4, pSceneTouchEvent, texter(activity.getString(R.string.name4)), texter(activity.getString(R.string.desc4)) );
				return true;
			}
		};
		allHUD.attachChild(card5); card5.setScale(0.72f); card5.setCurrentTileIndex(4);
		
		// Columns sit about 88 pixels apart (57, 145, 233, 321, 410, 499, 588, 677) and the rows
		// are at y 274, 169 and 65, filling the wide strip from left to right.
		card6 = new AnimatedSprite(499,274, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 5, pSceneTouchEvent, texter(activity.getString(R.string.name5)), texter(activity.getString(R.string.desc5)) );
				return true;
			}
		};
		allHUD.attachChild(card6); card6.setScale(0.72f); card6.setCurrentTileIndex(5);
		card7 = new AnimatedSprite(588,274, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 6, pSceneTouchEvent, texter(activity.getString(R.string.name6)), texter(activity.getString(R.string.desc6)));
				return true;
			}
		};
		allHUD.attachChild(card7); card7.setScale(0.72f); card7.setCurrentTileIndex(6);
		card8 = new AnimatedSprite(57,169, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 7, pSceneTouchEvent, texter(activity.getString(R.string.name7)), texter(activity.getString(R.string.desc7)) );
				return true;
			}
		};
		allHUD.attachChild(card8); card8.setScale(0.72f); card8.setCurrentTileIndex(7);
		card9 = new AnimatedSprite(145,169, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 8, pSceneTouchEvent, texter(activity.getString(R.string.name8)), texter(activity.getString(R.string.desc8)) );
				return true; 
			}
		};
		allHUD.attachChild(card9); card9.setScale(0.72f); card9.setCurrentTileIndex(8);
		card10 = new AnimatedSprite(233,169, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 9, pSceneTouchEvent, texter(activity.getString(R.string.name9)), texter(activity.getString(R.string.desc9)));
				return true;
			}
		};
		allHUD.attachChild(card10); card10.setScale(0.72f); card10.setCurrentTileIndex(9);
		card11 = new AnimatedSprite(321,169, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 10, pSceneTouchEvent, texter(activity.getString(R.string.name10)), texter(activity.getString(R.string.desc10)) );
				return true;
			}
		};
		allHUD.attachChild(card11); card11.setScale(0.72f); card11.setCurrentTileIndex(10);
		card12 = new AnimatedSprite(410,169, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 11, pSceneTouchEvent, texter(activity.getString(R.string.name11)), texter(activity.getString(R.string.desc11)));
				return true;
			}
		};
		allHUD.attachChild(card12); card12.setScale(0.72f); card12.setCurrentTileIndex(11);
		card13 = new AnimatedSprite(499,169, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 12, pSceneTouchEvent, texter(activity.getString(R.string.name12)), texter(activity.getString(R.string.desc12)) );
				return true;
			}
		};
		allHUD.attachChild(card13); card13.setScale(0.72f); card13.setCurrentTileIndex(12);
		card14 = new AnimatedSprite(588,169, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 13, pSceneTouchEvent, texter(activity.getString(R.string.name13)), texter(activity.getString(R.string.desc13)));
				return true;
			}
		};
		allHUD.attachChild(card14); card14.setScale(0.72f); card14.setCurrentTileIndex(13);
		card15 = new AnimatedSprite(57,65, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 14, pSceneTouchEvent, texter(activity.getString(R.string.name14)), texter(activity.getString(R.string.desc14)) );
				return true;
			}
		};
		allHUD.attachChild(card15); card15.setScale(0.72f); card15.setCurrentTileIndex(14);
		card16 = new AnimatedSprite(145,65, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 15, pSceneTouchEvent, texter(activity.getString(R.string.name15)), texter(activity.getString(R.string.desc15)) );
				return true;
			}
		};
		allHUD.attachChild(card16); card16.setScale(0.72f); card16.setCurrentTileIndex(15);

		card17 = new AnimatedSprite(233,65, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 16, pSceneTouchEvent, texter(activity.getString(R.string.name16)), texter(activity.getString(R.string.desc16)) );
				return true;
			}
		};
		allHUD.attachChild(card17); card17.setScale(0.72f); card17.setCurrentTileIndex(16);
		card18 = new AnimatedSprite(321,65, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 17, pSceneTouchEvent, texter(activity.getString(R.string.name17)), texter(activity.getString(R.string.desc17)) );
				return true;
			}
		};
		allHUD.attachChild(card18); card18.setScale(0.72f); card18.setCurrentTileIndex(17);
		card19 = new AnimatedSprite(410,65, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 18, pSceneTouchEvent, texter(activity.getString(R.string.name18)), texter(activity.getString(R.string.desc18)) );
				return true;
			}
		};
		allHUD.attachChild(card19); card19.setScale(0.72f); card19.setCurrentTileIndex(18);
		card20 = new AnimatedSprite(499,65, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 19, pSceneTouchEvent, texter(activity.getString(R.string.name19)), texter(activity.getString(R.string.desc19)));
				return true;
			}
		};
		allHUD.attachChild(card20); card20.setScale(0.72f); card20.setCurrentTileIndex(19);
		card21 = new AnimatedSprite(588,65, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 20, pSceneTouchEvent, texter(activity.getString(R.string.name20)), texter(activity.getString(R.string.desc20)));
				return true;
			}
		};
		allHUD.attachChild(card21); card21.setScale(0.72f); card21.setCurrentTileIndex(20);
		// card22 and card23 share the eighth column at x 677, past the 480-pixel screen width, so
		// they only come into view after swiping the strip to the left.
		card22 = new AnimatedSprite(677,274, res.cards, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				cardClick(this, 21, pSceneTouchEvent, texter(activity.getString(R.string.name21)), texter(activity.getString(R.string.desc21)));
				return true;
			}
		};
		allHUD.attachChild(card22); card22.setScale(0.72f); card22.setCurrentTileIndex(21);
		// card23 has no touch handler and is left out of cardsTouch, so it never reacts to taps.
		card23 = new AnimatedSprite(677,169, res.cards, vbom); allHUD.attachChild(card23);
		card23.setScale(0.72f); card23.setCurrentTileIndex(22);
		// Registers card1 to card22 as touch areas; each overlay later turns the same set off and
		// on through cardsTouch.
		cardsTouch("on");
		// When the key resource parses to 2, the card labels use the 14-size font instead of 18;
		// parseInt throws if that resource is not an integer.
		Font font = res.size18; if((Integer.parseInt(activity.getString(R.string.key))) == 2) {font = res.size14;}
		// Labels sit at half the card width and y 92 in card-local coordinates. Their initial
		// texts only set character capacity, since levelRefresh later in createScene rewrites each
		// of cardLevel1 to cardLevel22.
		cardLevel1 = new Text(card1.getWidth()/2, 92, font,   "Level  Level 55 " + String.valueOf(CardsData.getCardLevel("card0")), vbom);
		card1.attachChild(cardLevel1); cardLevel1.setScale(0.9f);
		cardLevel2 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card1")),  vbom);
		card2.attachChild(cardLevel2); cardLevel2.setScale(0.9f);
		cardLevel3 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card2")), vbom);
		card3.attachChild(cardLevel3); cardLevel3.setScale(0.9f);
		cardLevel4 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card3")), vbom);
		card4.attachChild(cardLevel4); cardLevel4.setScale(0.9f);
		cardLevel5 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card4")), vbom);
		card5.attachChild(cardLevel5); cardLevel5.setScale(0.9f);
		cardLevel6 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card5")), vbom);
		card6.attachChild(cardLevel6); cardLevel6.setScale(0.9f);
		cardLevel7 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card6")), vbom);
		card7.attachChild(cardLevel7); cardLevel7.setScale(0.9f);
		cardLevel8 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card7")), vbom);
		card8.attachChild(cardLevel8); cardLevel8.setScale(0.9f);
		cardLevel9 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card8")), vbom);
		card9.attachChild(cardLevel9); cardLevel9.setScale(0.9f);
		cardLevel10 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card9")), vbom);
		card10.attachChild(cardLevel10); cardLevel10.setScale(0.9f);
		cardLevel11 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card10")), vbom);
		card11.attachChild(cardLevel11); cardLevel11.setScale(0.9f);
		cardLevel12 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card11")), vbom);
		card12.attachChild(cardLevel12); cardLevel12.setScale(0.9f);
		cardLevel13 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card12")), vbom);
		card13.attachChild(cardLevel13); cardLevel13.setScale(0.9f);
		cardLevel14 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card13")), vbom);
		card14.attachChild(cardLevel14); cardLevel14.setScale(0.9f);
		cardLevel15 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card14")), vbom);
		card15.attachChild(cardLevel15); cardLevel15.setScale(0.9f);
		cardLevel16 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card15")), vbom);
		card16.attachChild(cardLevel16); cardLevel16.setScale(0.9f);
		cardLevel17 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card16")), vbom);
		card17.attachChild(cardLevel17); cardLevel17.setScale(0.9f);
		cardLevel18 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card17")), vbom);
		card18.attachChild(cardLevel18); cardLevel18.setScale(0.9f);
		cardLevel19 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card18")), vbom);
		card19.attachChild(cardLevel19); cardLevel19.setScale(0.9f);
		cardLevel20 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card19")), vbom);
		card20.attachChild(cardLevel20); cardLevel20.setScale(0.9f);
		cardLevel21 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card20")), vbom);
		card21.attachChild(cardLevel21); cardLevel21.setScale(0.9f);
		cardLevel22 = new Text(card1.getWidth()/2, 92, font, "Level Level " + String.valueOf(CardsData.getCardLevel("card21")), vbom);
		card22.attachChild(cardLevel22); cardLevel22.setScale(0.9f);
		// The last card's label is centered on the card and keeps this text, because levelRefresh
		// does not touch cardLevel23.
		cardLevel23 = new Text(card1.getWidth()/2, card1.getHeight()/2, font, texter(activity.getString(R.string.soon)), new TextOptions(HorizontalAlign.CENTER), vbom);
		card23.attachChild(cardLevel23); cardLevel23.setScale(0.9f);
		// Scroll indicator: the thumb is a left-anchored child of the track. swipe moves it
		// opposite to the strip, and onManagedUpdate clamps it to x 1..131.
		scroll_bg = new Sprite(240,110, res.scroll_bg, vbom); 
		cardsHUD.attachChild(scroll_bg); scroll_bg.setScale(0.7f);
		scroll = new Sprite(1,2, res.scroll, vbom);
		scroll_bg.attachChild(scroll); scroll.setAnchorCenterX(0); 
		
		// Hidden by default, parked at x -240 with alpha 0. showInfo moves it to x 240 and fades
		// it to 0.5, and other code reads both values to know whether it is open.
		infoHUD = new Sprite(-240,400, res.bg, vbom);  
		infoHUD.setSize(480, 800);
		cardsHUD.attachChild(infoHUD);
		infoHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		infoHUD.setColor(Color.rgb(0, 0, 0)); infoHUD.setAlpha(0);
		// The replace prompt stays at scale 0 until prepareDeck scales it in.
		replace = new Text(240, 480, res.size18, texter(activity.getString(R.string.replace)), vbom);
		infoHUD.attachChild(replace); replace.setScale(0);
		// The transparent strips above and below the window close the overlay on any touch event,
		// but they are touch areas only while showInfo has registered them.
		exiterUp = new Sprite(240,715, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				showInfo("off");
				return true;
			}			
		}; 
		exiterUp.setSize(480, 200);
		infoHUD.attachChild(exiterUp);  exiterUp.setColor(Color.TRANSPARENT);
		exiterDown = new Sprite(240,90, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				showInfo("off");
				return true;
			}			
		}; 
		exiterDown.setSize(480, 200);
		infoHUD.attachChild(exiterDown);  exiterDown.setColor(Color.TRANSPARENT);
		// The window starts at scale 0. showInfo scales it from 0.9 to 1, closing sets it straight
		// back to 0, and onBackKeyPressed reads a positive scale as an open info overlay.
		window = new Sprite(240,370, res.window, vbom);
		infoHUD.attachChild(window);  window.setScale(0);
		// Overlay buttons shrink to 0.9 on press and act only on release; the move branch of the
		// scene listener resets them to 1.
		exit = new Sprite(404,331, res.exit, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown()){this.setScale(0.9f);}
				if (pSceneTouchEvent.isActionUp())  
				{
					this.setScale(1);
					showInfo("off"); mediaPLAYER("click");
				} 
				if(pSceneTouchEvent.isActionMove()){this.setScale(0.9f);}
				return true;
			}			
		};
		window.attachChild(exit); registerTouchArea(exit);
		// The long initial text sets this text's character capacity; info writes the selected
		// card's name each time the overlay opens.
		cardName = new Text(20,298, res.size28, "AAAAAAAAAAAAAAAAAAAAAAAA AAAAAAAAAAAAAAAAAA", vbom);
		window.attachChild(cardName); cardName.setAnchorCenterX(0); 
		// The preview floats: the shadow pulses in scale between 0.8 and 0.9 and in alpha between
		// 0.1 and 0.2, while the card above bobs between y 314 and 325. Each cycle takes 2 s and
		// loops until the modifiers are cleared.
		info_card_bg = new AnimatedSprite(296,300, res.cards_3d, vbom);
		window.attachChild(info_card_bg);
		info_card_bg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		info_card_bg.setColor(Color.rgb(0, 0, 0));  info_card_bg.setAlpha(0.3f);
		info_card_bg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1,0.9f, 0.8f),
				 new ScaleModifier(1,0.8f, 0.9f)
				                     ))			 	
				                );
		info_card_bg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(1,0.2f, 0.1f),
				 new AlphaModifier(1,0.1f, 0.2f)
				                     ))			 	
				                );
		info_card = new AnimatedSprite(296,314, res.cards_3d, vbom);
		window.attachChild(info_card);
		info_card.registerEntityModifier(new  LoopEntityModifier(new SequenceEntityModifier(
		new MoveYModifier(1, 314, 325),
		new MoveYModifier(1, 325, 314)
				)));
		// The initial text sets character capacity; info replaces it with the selected card's
		// description.
		infoDesc = new Text(20, 237, res.size14, texter(activity.getString(R.string.desc12))+texter(activity.getString(R.string.desc9)), new TextOptions(HorizontalAlign.CENTER), vbom);
		window.attachChild(infoDesc); infoDesc.setColor(Color.rgb(54, 86, 140));
		infoDesc.setAnchorCenterX(0); 
		infoLevel = new Text(330, 234, res.size20, texter(activity.getString(R.string.level)) + " 15555"  , vbom);
		window.attachChild(infoLevel); infoLevel.setColor(Color.rgb(54, 86, 140));
		// Four stat fields in a 2x2 grid. info picks each field's icon tile, title, colour and
		// value by card ID, and hides field4 with scale 0 for cards that show only three stats.
		field1 =  new AnimatedSprite(125, 171, res.details, vbom);
		window.attachChild(field1);
		// The title is created from a long string and then set to a short one, so later titles up
		// to the longer length fit.
		title1 = new Text(40,38, res.size14, "Speed+AreaDamage+eeeeeeeeeeeeeeeeeeeeeee", vbom);
		field1.attachChild(title1); title1.setText("ssss"); title1.setColor(Color.rgb(54, 86, 140));
		title1.setAnchorCenterX(0);
		value1 = new Text(40,20, res.size12, "25555 + sec + 25555 + sec", vbom);
		field1.attachChild(value1); value1.setAnchorCenterX(0); 
		field2 =  new AnimatedSprite(306, 171, res.details, vbom);
		window.attachChild(field2);
		title2 = new Text(40,38, res.size14, "Speed+AreaDamage+eeeeeeeeeeeeeeeeeeeeeee", vbom);
		field2.attachChild(title2); title2.setText("ssss"); title2.setColor(Color.rgb(54, 86, 140));
		title2.setAnchorCenterX(0);
		value2 = new Text(40,20, res.size12, "25555 + sec + 25555 + sec", vbom);
		field2.attachChild(value2); value2.setAnchorCenterX(0);
		field3 =  new AnimatedSprite(125, 114, res.details, vbom);
		window.attachChild(field3);
		title3 = new Text(40,38, res.size14, "Speed+AreaDamage+eeeeeeeeeeeeeeeeeeeeeee", vbom);
		field3.attachChild(title3); title3.setText("ssss"); title3.setColor(Color.rgb(54, 86, 140));
		title3.setAnchorCenterX(0);
		value3 = new Text(40,20, res.size12, " 25555 + sec + 25555 + sec", vbom);
		field3.attachChild(value3); value3.setAnchorCenterX(0);
		field4 =  new AnimatedSprite(306, 114, res.details, vbom);
		window.attachChild(field4);
		title4 = new Text(40,38, res.size14, "Speed+AreaDamage+eeeeeeeeeeeeeeeeeeeeeee", vbom);
		field4.attachChild(title4); title4.setText("ssss"); title4.setColor(Color.rgb(54, 86, 140));
		title4.setAnchorCenterX(0); 
		value4 = new Text(40,20, res.size12, "25555 + sec + 25555 + sec", vbom);
		field4.attachChild(value4); value4.setAnchorCenterX(0);
		// On release, upgrades the card whose tile the info preview shows, so the preview tile
		// also serves as the selected card's ID.
		upgradeBTN = new Sprite(143,51, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown()){this.setScale(0.9f);}
				if (pSceneTouchEvent.isActionUp())  
				{
					this.setScale(1);
					upgrade(info_card.getCurrentTileIndex()); mediaPLAYER("click");
				} 
				if(pSceneTouchEvent.isActionMove()){this.setScale(0.9f);}
				return true;
			}			
		};
		window.attachChild(upgradeBTN); upgradeBTN.setColor(Color.rgb(255, 198, 0));
		upgradeBTN.setSize(87, 50); registerTouchArea(upgradeBTN);
		upgrade =new Text(43,40, res.size14, texter(activity.getString(R.string.upgrade)), vbom);
		upgradeBTN.attachChild(upgrade);
		// Coin icon and price form one group, with the price as a child of the coin;
		// onManagedUpdate re-centres the coin every frame from the price's current width.
		upgradeCoin = new AnimatedSprite(10,15, res.items, vbom);
		upgradeBTN.attachChild(upgradeCoin); upgradeCoin.setCurrentTileIndex(2); upgradeCoin.setScale(0.6f);
		upgradeCoin.setAnchorCenterX(0);
		upgradePrice = new Text(40,24, res.size28, "500000000000", vbom);
		upgradeCoin.attachChild(upgradePrice); upgradePrice.setAnchorCenterX(0); 
		// On release, starts deck replacement through prepareDeck; info hides this button when the
		// card already sits in a deck slot.
		useBTN = new Sprite(266,51, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown()){this.setScale(0.9f);}
				if (pSceneTouchEvent.isActionUp())  
				{
					this.setScale(1);
					prepareDeck(); mediaPLAYER("click");
				} 
				if(pSceneTouchEvent.isActionMove()){this.setScale(0.9f);}
				return true;
			}			
		};
		window.attachChild(useBTN); useBTN.setColor(Color.rgb(54, 86, 140));
		useBTN.setSize(87, 50); registerTouchArea(useBTN);
		usePlus = new Sprite(20,35, res.use_plus, vbom);
		useBTN.attachChild(usePlus);
		use =new Text(32,35, res.size20, texter(activity.getString(R.string.use)), vbom);
		useBTN.attachChild(use); use.setAnchorCenterX(0);
		add =new Text(43,15, res.size12, texter(activity.getString(R.string.add)), vbom);
		useBTN.attachChild(add); add.setScale(0.7f);
		// up_HUD is attached to the scene itself, not to cardsHUD, so it stays visible while
		// showUpgardeStatus scales cardsHUD and both bars to 0.
		up_HUD = new Sprite(-240,400, res.bg, vbom); up_HUD.setSize(480, 800); 
		up_HUD.setColor(Color.TRANSPARENT); attachChild(up_HUD); up_HUD.setZIndex(10);
		up_name = new Text(240,624, res.size40, "AAAAAAAAAAAAAAAAAAAAAAAA AAAAAAAAAAAAAAAAAA", vbom);
		up_HUD.attachChild(up_name);
		up_level = new Text(240,575, res.size20, texter(activity.getString(R.string.level)) + " 15555", vbom);
		up_HUD.attachChild(up_level);
		up_card = new AnimatedSprite(240,465, res.cards, vbom);
		up_HUD.attachChild(up_card);
		// up_bar is anchored at its top edge, so the heights showUpgardeStatus sets (55, 101 or
		// 149) extend it downward from y 347.
		up_bar = new Sprite(240, 347, res.up_bar, vbom); up_HUD.attachChild(up_bar); up_bar.setAnchorCenterY(1);
		up_field1 = new AnimatedSprite(223, 119, res.details, vbom); up_bar.attachChild(up_field1); 
		up_title1 = new Text(40,38, res.size14, "Speed+AreaDamage+eeeeeeeeeeeeeeeeeeeeeee", vbom);
		up_field1.attachChild(up_title1); up_title1.setText("ssss"); up_title1.setColor(Color.rgb(54, 86, 140));
		up_title1.setAnchorCenterX(0);
		up_value1 = new Text(40,20, res.size12, "25555 + sec + 25555 + sec", vbom);
		up_field1.attachChild(up_value1); up_value1.setAnchorCenterX(0);
		up_field2 = new AnimatedSprite(223, 74, res.details, vbom); up_bar.attachChild(up_field2); 
		up_title2 = new Text(40,38, res.size14, "Speed+AreaDamage+eeeeeeeeeeeeeeeeeeeeeee", vbom);
		up_field2.attachChild(up_title2); up_title2.setText("ssss"); up_title2.setColor(Color.rgb(54, 86, 140));
		up_title2.setAnchorCenterX(0);
		up_value2 = new Text(40,20, res.size12, "25555 + sec + 25555 + sec", vbom);
		up_field2.attachChild(up_value2); up_value2.setAnchorCenterX(0);
		up_field3 = new AnimatedSprite(223, 28, res.details, vbom); up_bar.attachChild(up_field3); 
		up_title3 = new Text(40,38, res.size14, "Speed+AreaDamage+eeeeeeeeeeeeeeeeeeeeeee", vbom);
		up_field3.attachChild(up_title3); up_title3.setText("ssss"); up_title3.setColor(Color.rgb(54, 86, 140));
		up_title3.setAnchorCenterX(0);
		up_value3 = new Text(40,20, res.size12, " 25555 + sec + 25555 + sec", vbom);
		up_field3.attachChild(up_value3); up_value3.setAnchorCenterX(0);
		// Closes the upgrade result screen on release. It rests at y -50, below the screen, until
		// showUpgardeStatus slides it up to 114.
		btn = new Sprite(240,114, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown()){this.setScale(0.9f);}
				if (pSceneTouchEvent.isActionUp())  
				{
					this.setScale(1);
					showUpgardeStatus("off", false, false, false); mediaPLAYER("click");
				} 
				if(pSceneTouchEvent.isActionMove()){this.setScale(0.9f);}
				return true;
			}			
		};
		up_HUD.attachChild(btn); btn.setSize(130, 58);  registerTouchArea(btn);
		ok= new Text(65,32, res.size20, texter(activity.getString(R.string.ok)), vbom);
		btn.attachChild(ok); ok.setColor(Color.rgb(54, 86, 140));
		// The five sparkles restart themselves on timers of 0.9, 1.2, 1.5, 1.8 and 2 s, each at a
		// new random point, so they twinkle out of step. As children of up_HUD, they are only seen
		// while that screen is on.
		spar1 = new Sprite(240,400, res.sparkle, vbom); up_HUD.attachChild(spar1);
		spar2 = new Sprite(240,400, res.sparkle, vbom); up_HUD.attachChild(spar2);
		spar3 = new Sprite(240,400, res.sparkle, vbom); up_HUD.attachChild(spar3);
		spar4 = new Sprite(240,400, res.sparkle, vbom); up_HUD.attachChild(spar4);
		spar5 = new Sprite(240,400, res.sparkle, vbom); up_HUD.attachChild(spar5);
		sparkles(spar1, 0.9f); sparkles(spar2, 1.2f); sparkles(spar3, 1.5f); sparkles(spar4, 1.8f); sparkles(spar5, 2f);
		// Applies up_HUD's z index 10 among the scene's root children.
		sortChildren();
		// Puts the upgrade screen into its hidden state, then fills every card label, deck slot
		// level and lock state before the user can interact.
		showUpgardeStatus("off", false, false, false); levelRefresh();
		// Offer overlay, built like the info overlay: parked at x -240 with alpha 0, and given z
		// index 9 inside cardsHUD.
		offerHUD = new Sprite(-240,400, res.bg, vbom);  
		offerHUD.setSize(480, 800);
		cardsHUD.attachChild(offerHUD);
		offerHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		offerHUD.setColor(Color.rgb(0, 0, 0)); offerHUD.setAlpha(0); offerHUD.setZIndex(9);
		// The transparent strips above and below the offer window dismiss it on any touch, once
		// offer has registered them.
		exiterUp_i = new Sprite(240,695, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				offer("off", 0, "");
				return true;
			}			
		}; 
		exiterUp_i.setSize(480, 240);
		offerHUD.attachChild(exiterUp_i);  exiterUp_i.setColor(Color.TRANSPARENT);
		exiterDown_i = new Sprite(240,105, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				offer("off", 0, "");
				return true;
			}			
		}; 
		exiterDown_i.setSize(480, 230);
		offerHUD.attachChild(exiterDown_i);  exiterDown_i.setColor(Color.TRANSPARENT);
		window_i = new Sprite(240,380, res.window_i, vbom);
		offerHUD.attachChild(window_i);  window_i.setScale(0);
		exit_i = new Sprite(320,229, res.exit, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown()){this.setScale(0.9f);}
				if (pSceneTouchEvent.isActionUp())  
				{
					this.setScale(1);
					offer("off", 0, ""); mediaPLAYER("click");
				} 
				if(pSceneTouchEvent.isActionMove()){this.setScale(0.9f);}
				return true;
			}			
		};
		window_i.attachChild(exit_i);
		// Same floating shadow-and-bob animation as the info preview, here showing the locked
		// card's tile.
		box_shadow = new AnimatedSprite(216,210, res.cards_3d, vbom);
		window_i.attachChild(box_shadow);
		box_shadow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		box_shadow.setColor(Color.rgb(0, 0, 0));  box_shadow.setAlpha(0.3f);
		box = new AnimatedSprite(216,235, res.cards_3d, vbom);
		window_i.attachChild(box);
		box_shadow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1,0.9f, 0.8f),
				 new ScaleModifier(1,0.8f, 0.9f)
				                     ))			 	
				                );
		box_shadow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(1,0.2f, 0.1f),
				 new AlphaModifier(1,0.1f, 0.2f)
				                     ))			 	
				                );
		box.registerEntityModifier(new  LoopEntityModifier(new SequenceEntityModifier(
		new MoveYModifier(1, 224, 235),
		new MoveYModifier(1, 235, 224)
				)));
		// box_name starts with the free-gift string. offer overwrites it with the card name, and
		// buy later reads the name back from this text.
		box_name = new Text(16,197, res.size20, "FreeGiftVictoryPrizeeeeeeeee", vbom);
		window_i.attachChild(box_name); box_name.setText(texter(activity.getString(R.string.freeGift))); box_name.setAnchorCenterX(0);
		// offer rebuilds this description with the card's real price; the long initial string only
		// sets how many characters later text may use.
		box_desc = new Text(163,125, res.size18, activity.getString(R.string.cardLocked) + " " + "3000" +" " + activity.getString(R.string.cupsTounlock) + "0000000000000000000", new TextOptions(HorizontalAlign.CENTER) , vbom);
		window_i.attachChild(box_desc); box_desc.setColor(Color.rgb(54, 86, 140));
		// On release, buy charges gems for the card shown in the box.
		offerBTN = new Sprite(164,50, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown()){this.setScale(0.9f);}
				if (pSceneTouchEvent.isActionUp())  
				{
					this.setScale(1);
					buy(); mediaPLAYER("click");
				} 
				if(pSceneTouchEvent.isActionMove()){this.setScale(0.9f);}
				return true;
			}			
		};
		window_i.attachChild(offerBTN); offerBTN.setColor(Color.rgb(255, 198, 0));
		offerBTN.setSize(100, 50); registerTouchArea(offerBTN);
		unlock = new Text(50,40, res.size14, texter(activity.getString(R.string.unlock)), vbom);
		offerBTN.attachChild(unlock);
		// Gem icon (items tile 1, as on the gem counter) with the price as its child, centred by
		// onManagedUpdate within the 100-wide button.
		buyCoin = new AnimatedSprite(10,15, res.items, vbom);
		offerBTN.attachChild(buyCoin); buyCoin.setCurrentTileIndex(1); buyCoin.setScale(0.6f);
		buyCoin.setAnchorCenterX(0);
		buyPrice = new Text(40,24, res.size28, "500000000000", vbom);
		buyCoin.attachChild(buyPrice); buyPrice.setAnchorCenterX(0); 
		// Exit alert overlay, built like the offer overlay and parked off screen with alpha 0.
		alertHUD = new Sprite(-240,400, res.bg, vbom);  
		alertHUD.setSize(480, 800);
		cardsHUD.attachChild(alertHUD);
		alertHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		alertHUD.setColor(Color.rgb(0, 0, 0)); alertHUD.setAlpha(0); alertHUD.setZIndex(9);
		exiterUp_ii = new Sprite(240,695, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				alert("off"); 
				return true;
			}			
		}; 
		exiterUp_ii.setSize(480, 240);
		alertHUD.attachChild(exiterUp_ii);  exiterUp_ii.setColor(Color.TRANSPARENT);
		exiterDown_ii = new Sprite(240,105, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				alert("off"); 
				return true;
			}			
		}; 
		exiterDown_ii.setSize(480, 230);
		alertHUD.attachChild(exiterDown_ii);  exiterDown_ii.setColor(Color.TRANSPARENT);
		window_ii = new Sprite(240,380, res.window_i, vbom);
		alertHUD.attachChild(window_ii);  window_ii.setScale(0);
		alertTitle = new Text(16,197, res.size20, texter(activity.getString(R.string.exit)), vbom);
		window_ii.attachChild(alertTitle); alertTitle.setAnchorCenterX(0);
		alert_desc = new Text(163,125, res.size18, texter(activity.getString(R.string.areUexit)) , new TextOptions(HorizontalAlign.CENTER) , vbom);
		window_ii.attachChild(alert_desc); alert_desc.setColor(Color.rgb(54, 86, 140));
		// On release, ends the process with System.exit(0).
		yesBTN = new Sprite(228,55, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown()){this.setScale(0.9f);}
				if (pSceneTouchEvent.isActionUp())  
				{
					this.setScale(1);
					System.exit(0); mediaPLAYER("click");
				} 
				if(pSceneTouchEvent.isActionMove()){this.setScale(0.9f);}
				return true;
			}			
		};
		window_ii.attachChild(yesBTN); yesBTN.setColor(Color.rgb(255, 80, 90));
		yesBTN.setSize(70, 50); registerTouchArea(yesBTN);
		yes = new Text(35,25, res.size20, texter(activity.getString(R.string.yes)), vbom);
		yesBTN.attachChild(yes);
		// Closes the alert on release. Unlike yesBTN, it is registered here once, and alert does
		// not toggle it.
		noBTN = new Sprite(100,55, res.block, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	        {
				if (pSceneTouchEvent.isActionDown()){this.setScale(0.9f);}
				if (pSceneTouchEvent.isActionUp())  
				{
					this.setScale(1);
					alert("off"); mediaPLAYER("click");
				} 
				if(pSceneTouchEvent.isActionMove()){this.setScale(0.9f);}
				return true;
			}			
		};
		window_ii.attachChild(noBTN); noBTN.setColor(Color.rgb(54, 86, 140));
		noBTN.setSize(70, 50); registerTouchArea(noBTN);
		no = new Text(35,25, res.size20, texter(activity.getString(R.string.no)), vbom);
		noBTN.attachChild(no);
		// Scene-wide touch listener; it returns false, so it never consumes events.
		this.setOnSceneTouchListener(new IOnSceneTouchListener() 
		{
				@Override
				public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
				{
				// Captures where this event happened; 0.1 s later the timer compares that with the
				// event's x at that moment to turn the drag into a swipe.
				final float first = pSceneTouchEvent.getX();  	
				final float firstY = pSceneTouchEvent.getY();  
                registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
                {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) 
                    {
                    	   // Swipe the card list only while no overlay is open
                    	   if (up_HUD.getX() == -240   &&  infoHUD.getX() == -240 && offerHUD.getX() == -240 && alertHUD.getX() == -240)
                    	   {
                    	 // Only touches that start in the band y 110 to 430, where the card grid
                    	 // lies, scroll the strip.
                    	 if  (firstY >= 110 && firstY <= 430)
                    	         swipe(first, pSceneTouchEvent.getX());
                           }
                    	   unregisterUpdateHandler(pTimerHandler);
                    }}));
                   // A move cancels every pressed look: buttons return to their rest scale, cards
                   // to 0.7, and isClicked is cleared so the release of this drag will not open a
                   // card.
                   if (pSceneTouchEvent.isActionMove())
                    {
                	   coinsPlus.setScale(0.9f);  gemsPlus.setScale(0.9f);  exit.setScale(1);  btn.setScale(1);
                	   exit_i.setScale(1);
                	   // useBTN and upgradeBTN are reset only when visible, because info and
                	   // prepareDeck hide them with scale 0, and resetting them to 1 would show
                	   // them again.
                	   if (useBTN.getScaleX() != 0) {useBTN.setScale(1);}  if (upgradeBTN.getScaleX() != 0) {upgradeBTN.setScale(1);}
                	   offerBTN.setScale(1);  yesBTN.setScale(1);  noBTN.setScale(1);
                	   card1.setScale(0.7f);  card2.setScale(0.7f);  card3.setScale(0.7f);  card4.setScale(0.7f);
                	   card5.setScale(0.7f);  card6.setScale(0.7f);  card7.setScale(0.7f);  card8.setScale(0.7f);
                	   card9.setScale(0.7f);  card10.setScale(0.7f);  card11.setScale(0.7f);  card12.setScale(0.7f);
                	   card13.setScale(0.7f);  card14.setScale(0.7f);  card15.setScale(0.7f);  card16.setScale(0.7f);
                	   card17.setScale(0.7f);  card18.setScale(0.7f);  card19.setScale(0.7f);  card20.setScale(0.7f);
                	   card21.setScale(0.7f);  card22.setScale(0.7f);
                       isClicked = 0;
                    }
                    return false;
                }
        });
		// textCorrections adjusts use, infoDesc and alert_desc, so it has to run after they are
		// created.
		textCorrections();
		// The entrance animation runs after a 0.1 s delay, and the timer unregisters itself after
		// that one run.
		registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
            	animate();
            	unregisterUpdateHandler(pTimerHandler);
            }
		})); 
	}
	
	/**
	 * Closes whatever is open, checked in a fixed order. With all four overlays parked it opens
	 * the exit alert; otherwise it tries the upgrade screen, then the info, offer and alert
	 * windows, closing the first one found open.
	 */
	@Override
	public void onBackKeyPressed() 
	{
		if (up_HUD.getX() == -240 &&  infoHUD.getX() == -240 && offerHUD.getX() == -240 && alertHUD.getX() == -240)
		{
			alert("on");
		}
		else if (btn.getY() == 114 && up_HUD.getX() == 240) 
		{
			// The upgrade screen closes only after its OK button has finished sliding in to y 114,
			// which is 1.4 s after opening (a 1.2 s wait plus a 0.2 s slide).
			showUpgardeStatus("off", false, false, false);
	    }
	    else if (window.getScaleX() > 0) 
	    {
	    	// A positive window scale means the info overlay is open; closing resets the scale to
	    	// 0.
	    	showInfo("off");
	    }
	    else if (window_i.getScaleX() > 0) 
	    {
	    	offer("off", 0, "");
	    }
	    else if (window_ii.getScaleX() > 0) 
	    {
	    	alert("off");
	    }
	}

	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return SceneManager.SceneType.SCENE_CARDS;
	}

	@Override
	public void disposeScene() 
	{   
		
	}
	
	/**
	 * Music resumes only when the stored music setting is on, matching onPause, so a disabled
	 * track is never started here.
	 */
	@Override 
	public void onResume()
	{
		boolean state = Database.isMusic();
		if (state) {ResourcesManager.getInstance().music.play();}
	}
	@Override 
	public void onPause()
	{
	    // Pauses music only when the setting is on, mirroring onResume.
	    boolean state = Database.isMusic();
		if (state) {ResourcesManager.getInstance().music.pause();}
	}
	@Override 
	public void onStop() 
	{
		
	}
	
	/**
	 * Runs every frame after the base update: it clamps the strip and the scroll thumb, then
	 * re-centres the price groups on the upgrade and unlock buttons.
	 */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) 
	{
	  super.onManagedUpdate(pSecondsElapsed);
	  // Clamp the card list and its scroll indicator to their bounds
	  float allX = allHUD.getX(); 
	  // Clearing modifiers when a bound is crossed stops a running eased move from pushing past
	  // the bound on the next frame.
	  if (allX > 1)
	    {  
	    	allHUD.clearEntityModifiers();
	    	allHUD.setX(1);
	    }
	  if (allX < -252)
	    {  
	    	allHUD.clearEntityModifiers();
	    	allHUD.setX(-252);
	    }
	  float scrollX = scroll.getX(); 
	  if (scrollX < 1)
	    {  
		  scroll.clearEntityModifiers();
		  scroll.setX(1);
	    }
	  if (scrollX > 131)
	    {  
		  scroll.clearEntityModifiers();
		  scroll.setX(131);
	    }
	  // Keep the coin icon and price centered on their buttons
	  float coinPossRatio = 87 - (upgradePrice.getWidth()/2 + upgradeCoin.getWidth()); 
	  upgradeCoin.setX(coinPossRatio/2);	
	  // Same centring, for the 100-wide unlock button.
	  float buyPossRatio = 100 - (buyPrice.getWidth()/2 + buyCoin.getWidth()); 
	  buyCoin.setX(buyPossRatio/2);	
	}
	/**
	 * Turns a horizontal drag into an eased 0.1 s move: the strip moves by half the finger travel
	 * and the thumb by a quarter, in opposite directions. Example: a drag from x 300 to 200 gives
	 * ratio 50, so the strip moves 50 left and the thumb 25 right, then onManagedUpdate clamps
	 * both. Nothing moves while the info layer has any alpha, or when the two x values are equal.
	 */
	private void swipe(float first, float second)
	{
		float poss = allHUD.getX();
		 if(first > second &&  infoHUD.getAlpha() == 0) 
		 {
			float ratio = (first - second)/2;
			// Clearing the previous move first makes each swipe start from the current position
			// instead of stacking on a move still running.
			allHUD.clearEntityModifiers();
			allHUD.registerEntityModifier(new MoveXModifier(0.1f, poss, poss - ratio, EaseCircularOut.getInstance()));
			float sPoss = scroll.getX();
			float scrollRatio = (ratio * 1)/2;
			scroll.clearEntityModifiers();
			scroll.registerEntityModifier(new MoveXModifier(0.1f, sPoss, sPoss + scrollRatio, EaseCircularOut.getInstance()));
		 }
		 if(first < second &&  infoHUD.getAlpha() == 0) 
		 {
			float ratio = (second - first)/2;
			allHUD.clearEntityModifiers();
			allHUD.registerEntityModifier(new MoveXModifier(0.1f, poss, poss + ratio, EaseCircularOut.getInstance()));
			float sPoss = scroll.getX();
			float scrollRatio = (ratio * 1)/2;
			scroll.clearEntityModifiers();
			scroll.registerEntityModifier(new MoveXModifier(0.1f, sPoss, sPoss - scrollRatio, EaseCircularOut.getInstance()));
		 }
	}
	 /**
	  * Fills the info window for card ID before showInfo opens it: name, description, preview
	  * tile, level, upgrade price and up to four stat fields chosen by ID group. Field modifiers,
	  * scale and alpha are reset first, so the pulse from showUpgradeRatio and a field4 hidden for
	  * the previous card do not carry over.
	  */
	 private void info(int ID, String name, String desc)
	{
		field1.setScale(1); field2.setScale(1); field3.setScale(1); field4.setScale(1);
		field1.clearEntityModifiers();
		field2.clearEntityModifiers();
		field3.clearEntityModifiers();
		field4.clearEntityModifiers();
		field1.setAlpha(1); field2.setAlpha(1); field3.setAlpha(1); field4.setAlpha(1);
		// Levels are keyed "card" plus the ID, so ID 7 reads "card7".
		String levelKEY = "card" + String.valueOf(ID);
		int level = CardsData.getCardLevel(levelKEY);
		
		cardName.setText(name);
		up_name.setText(name);
		infoDesc.setText(desc);
		info_card.setCurrentTileIndex(ID);
		info_card_bg.setCurrentTileIndex(ID);
		infoLevel.setText(texter(activity.getString(R.string.level)) + " " + String.valueOf(level));
		// The price comes from Ship for the current level; at level 10 it is still computed, but
		// the upgrade button is hidden.
		int price = Ship.upgradePrice(ID,level); upgradePrice.setText(String.valueOf(price));
		boolean showUpgradeRatio = true;
		upgradeBTN.setScale(1); useBTN.setScale(1);
		// Level 10 is the cap: the upgrade button is hidden, the use button moves to the centre x
		// 207, and the level line shows the max-level text.
		if (level == 10)
		{
			upgradeBTN.setScale(0); useBTN.setX(207); showUpgradeRatio = false;
			infoLevel.setText(texter(activity.getString(R.string.maxlevel)));
		}
		if (level != 10)
		{
			upgradeBTN.setScale(1); useBTN.setX(266);
		}
		// A card already in a deck slot hides the use button and centres upgrade at 207; a
		// max-level card that is in the deck ends up with both buttons hidden.
		if (isCardSelected(ID)){useBTN.setScale(0);  upgradeBTN.setX(207);}
		if (! isCardSelected(ID)){useBTN.setScale(1);  upgradeBTN.setX(143);}
		// Ships and ID 17 show hit points, damage, speed and creating time; ID 17 then replaces
		// the third field with lifetime.
		if (ID == 0 || ID == 1 || ID == 2 || ID == 3 || ID == 4 || ID == 5 || ID == 6 || ID == 7 || ID == 8 || 
		    ID == 9 || ID == 10 || ID == 11 || ID == 12 || ID == 13 || ID == 14 || ID == 15 || ID == 17)
		{
			field1.setCurrentTileIndex(5); title1.setText(texter(activity.getString(R.string.hitPoints)));
			title1.setColor(Color.rgb(226, 2, 17));
			float hp = Ship.hitPoints(level, ID);
			// Whole values drop the ".0": 250.0 shows as "250", while 12.5 stays "12.5".
			value1.setText(String.valueOf(hp));if (hp == (int)hp)  value1.setText(String.valueOf(((int)hp)));
		     // Only stats that come from the card's level get the affordable-upgrade pulse; speed
		     // and creating time do not.
		     showUpgradeRatio(field1, showUpgradeRatio, price);
			field2.setCurrentTileIndex(2); title2.setText(texter(activity.getString(R.string.damage)));
		    title2.setColor(Color.rgb(54, 86, 140));
			float d = Ship.damageValue(null, level, ID); value2.setText(String.valueOf(d));
			if (d == (int)d)  value2.setText(String.valueOf(((int)d)));
			showUpgradeRatio(field2, showUpgradeRatio, price);
			field3.setCurrentTileIndex(0);  title3.setText(texter(activity.getString(R.string.speed)));
			title3.setColor(Color.rgb(163, 165, 3));
			float s = Ship.speed(ID); value3.setText(String.valueOf(s));
			if (s == (int)s)  value3.setText(String.valueOf(((int)s)));
			field4.setCurrentTileIndex(4);  title4.setText(texter(activity.getString(R.string.creatingTime)));
		    title4.setColor(Color.rgb(136, 136, 136));
			value4.setText(String.valueOf(Ship.reCreatingTime(ID)) + " " + texter(activity.getString(R.string.seconds)));
			if (ID == 17)
			{
				field3.setCurrentTileIndex(1);   title3.setText(texter(activity.getString(R.string.lifetime)));
				title3.setColor(Color.rgb(226, 2, 17));
				float lt = Spell.lifeTime(level, ID); value3.setText(String.valueOf(lt));
				if (lt == (int)lt)  value3.setText(String.valueOf(((int)lt)) + " " + texter(activity.getString(R.string.seconds)));
				 showUpgradeRatio(field3, showUpgradeRatio, price);
			}
		}
		// IDs 16 and 19 show damage, damage area and creating time, with field4 hidden.
		if (ID == 16 || ID == 19)
		{
			field1.setCurrentTileIndex(2); title1.setText(texter(activity.getString(R.string.damage)));
			title1.setColor(Color.rgb(54, 86, 140));
			float d = Ship.damageValue(null, level, ID); value1.setText(String.valueOf(d));
			if (d == (int)d)  value1.setText(String.valueOf(((int)d)));
			showUpgradeRatio(field1, showUpgradeRatio, price);
			field2.setCurrentTileIndex(3); title2.setText(texter(activity.getString(R.string.damageArea)));
		    title2.setColor(Color.rgb(83, 58, 13));
			float da = Spell.spellArea(ID); value2.setText(String.valueOf(da));
			if (da == (int)da)  value2.setText(String.valueOf(((int)da)));
			field3.setCurrentTileIndex(4); title3.setText(texter(activity.getString(R.string.creatingTime)));
			title3.setColor(Color.rgb(136, 136, 136));
			value3.setText(String.valueOf(Ship.reCreatingTime(ID)) + " " + texter(activity.getString(R.string.seconds)));
			field4.setScale(0);
		}
		// ID 18 shows the same three stats as IDs 16 and 19.
		if (ID == 18)
		{
			field1.setCurrentTileIndex(2); title1.setText(texter(activity.getString(R.string.damage)));
			title1.setColor(Color.rgb(54, 86, 140));
			float d = Ship.damageValue(null, level, ID); value1.setText(String.valueOf(d));
			if (d == (int)d)  value1.setText(String.valueOf(((int)d)));
			showUpgradeRatio(field1, showUpgradeRatio, price);
			field2.setCurrentTileIndex(3); title2.setText(texter(activity.getString(R.string.damageArea)));
		    title2.setColor(Color.rgb(83, 58, 13));
			float da = Spell.spellArea(ID); value2.setText(String.valueOf(da));
			if (da == (int)da)  value2.setText(String.valueOf(((int)da)));
			field3.setCurrentTileIndex(4); title3.setText(texter(activity.getString(R.string.creatingTime)));
			title3.setColor(Color.rgb(136, 136, 136));
			value3.setText(String.valueOf(Ship.reCreatingTime(ID)) + " " + texter(activity.getString(R.string.seconds)));
			field4.setScale(0);
		}
		// ID 20 shows lifetime, shutdown area and creating time, with field4 hidden.
		if (ID == 20)
		{
			field1.setCurrentTileIndex(1);   title1.setText(texter(activity.getString(R.string.lifetime)));
			title1.setColor(Color.rgb(226, 2, 17));
			float lt = Spell.lifeTime(level, ID); value1.setText(String.valueOf(lt));
			if (lt == (int)lt)  value1.setText(String.valueOf(((int)lt)) + " " + texter(activity.getString(R.string.seconds)));
			 showUpgradeRatio(field1, showUpgradeRatio, price);
			field2.setCurrentTileIndex(3); title2.setText(texter(activity.getString(R.string.shutdownArea)));
		    title2.setColor(Color.rgb(83, 58, 13));
			float da = Spell.spellArea(ID); value2.setText(String.valueOf(da));
			if (da == (int)da)  value2.setText(String.valueOf(((int)da)));
			field3.setCurrentTileIndex(4); title3.setText(texter(activity.getString(R.string.creatingTime)));
			title3.setColor(Color.rgb(136, 136, 136));
			value3.setText(String.valueOf(Ship.reCreatingTime(ID)) + " " + texter(activity.getString(R.string.seconds)));
			field4.setScale(0);
		}
		// ID 21 shows hit points, an unlimited lifetime label and creating time.
		if (ID == 21)
		{
			field1.setCurrentTileIndex(5); title1.setText(texter(activity.getString(R.string.hitPoints)));
			title1.setColor(Color.rgb(226, 2, 17));
			float hp = Ship.hitPoints(level, ID);
			value1.setText(String.valueOf(hp));if (hp == (int)hp)  value1.setText(String.valueOf(((int)hp)));
		    showUpgradeRatio(field1, showUpgradeRatio, price);
			field2.setCurrentTileIndex(1);   title2.setText(texter(activity.getString(R.string.lifetime)));
			title2.setColor(Color.rgb(226, 2, 17));
			value2.setText(texter(activity.getString(R.string.unlimited)));
			field3.setCurrentTileIndex(4); title3.setText(texter(activity.getString(R.string.creatingTime)));
			title3.setColor(Color.rgb(136, 136, 136));
			value3.setText(String.valueOf(Ship.reCreatingTime(ID)) + " " + texter(activity.getString(R.string.seconds)));
			field4.setScale(0);
		}
	}
	/**
	 * Opens or closes the info overlay; any other order string does nothing. Opening moves touch
	 * from the bars and grid to the overlay controls, puts the overlay on screen and fades it to
	 * 0.5 in 0.1 s. Closing removes the overlay's touch areas at once, fades out over 0.2 s, and
	 * after 0.4 s parks it and gives touch back to the bars and grid.
	 */
	private void showInfo(String order) 
	{
		if (order == "on")
		{
			unregisterTouchArea(coinsPlus); unregisterTouchArea(gemsPlus);
			unregisterTouchArea(menuTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(storeTAB);
			cardsTouch("off");
			registerTouchArea(exiterUp);
			registerTouchArea(exiterDown);
			registerTouchArea(exit);
			registerTouchArea(useBTN);
			registerTouchArea(upgradeBTN);
			// Moving to x 240 is what the scene listener and onBackKeyPressed read as open.
			infoHUD.setX(240);
			infoHUD.registerEntityModifier(new AlphaModifier(0.1f,0, 0.5f));
			window.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1, EaseCircularOut.getInstance()));
		}
		if (order == "off")
			{ 
				unregisterTouchArea(exiterUp);
				unregisterTouchArea(exiterDown);
				unregisterTouchArea(exit);
				unregisterTouchArea(useBTN);
				unregisterTouchArea(upgradeBTN);
				infoHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0));
				window.clearEntityModifiers();
			     // The window vanishes at once; only the dark layer fades.
			     window.setScale(0);  
			    // The 0.4 s delay outlasts the 0.2 s fade, so the layer is fully transparent
			    // before it is parked.
			    registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() 
						  {
			                @Override
			                public void onTimePassed(final TimerHandler pTimerHandler) 
			                {
			                	infoHUD.setX(-240);
			                	registerTouchArea(coinsPlus); registerTouchArea(gemsPlus);
								registerTouchArea(menuTAB);
								registerTouchArea(galaxyTAB);
								registerTouchArea(storeTAB);
								cardsTouch("on");
			                    unregisterUpdateHandler(pTimerHandler);
			                }}));
			    // Put the deck back under cardsHUD if prepareDeck lifted it out
			    if (isDetached == 1)
			    {
			    	// deckHUD returns under cardsHUD with z index 1, below the info layer's 2. The
			    	// title bar comes back, the window and lower strip return to y 370 and 90, and
			    	// the slot wiggle stops with rotation reset.
			    	detachChild(deckHUD); cardsHUD.attachChild(deckHUD); deckHUD.setZIndex(1);
			    	infoHUD.setZIndex(2); sortChildren(); cardsHUD.sortChildren();
			    	allBar.setScale(1);
			    	window.clearEntityModifiers(); window.setY(370);  replace.clearEntityModifiers(); replace.setScale(0);
			    	exiterDown.setY(90); deck1.clearEntityModifiers(); deck2.clearEntityModifiers(); deck3.clearEntityModifiers();
			    	deck4.clearEntityModifiers(); deck5.clearEntityModifiers();  
			    	deck1.setRotation(0); deck2.setRotation(0); deck3.setRotation(0);
			    	deck4.setRotation(0); deck5.setRotation(0);
			    	 isDetached = 0;
			    }
			    
		}
		
	}
	/**
	 * Handles every touch event on a grid card. A press shrinks the card to 0.6 and sets
	 * isClicked. A release while isClicked is still set opens info for an unlocked card or the
	 * offer for a locked one, restores scale 0.7 and clears the flag. With isClicked clear, the
	 * event is treated as part of a swipe instead.
	 */
	private void cardClick(final AnimatedSprite card, final int ID, final TouchEvent pSceneTouchEvent, final String name, final String desc)
	{
		// up_name is set on every event, so the upgrade screen shows the last card touched.
		up_name.setText(name);
		if (pSceneTouchEvent.isActionDown())
	    {
			isClicked = 1;
	    	card.setScale(0.6f);
	    }
		if (isClicked == 1)
		{
			if (pSceneTouchEvent.isActionUp())
	        {	
	        	// Tile 23 is the face of a locked card
	        	if (card.getCurrentTileIndex() != 23) 
	        	{
	        		info(card.getCurrentTileIndex(), name, desc);
					showInfo("on");
	        	}
				// Opening an offer also pulses the cup counter, since the offer text states a cup
				// amount.
				if (card.getCurrentTileIndex() == 23)
				{
					offer("on", ID, name);
					cup.clearEntityModifiers();
					cup.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.1f, 1, 1.3f),
						new ScaleModifier(0.1f, 1.3f, 1)
					));
					cup.registerEntityModifier(new SequenceEntityModifier(
							new RotationModifier(0.1f, 0, 30),
							new RotationModifier(0.1f, 30, 0)
						));
					cups.clearEntityModifiers();
					cups.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.1f, 1, 1.1f),
							new ScaleModifier(0.1f, 1.1f, 1)
						));
					cups.registerEntityModifier(new SequenceEntityModifier(
							new RotationModifier(0.1f, 0, -5),
							new RotationModifier(0.1f, -5, 0)
						));
				}	
		    	card.setScale(0.7f);
		    	mediaPLAYER("click");
		    	isClicked = 0;
	        } 
		    	if(pSceneTouchEvent.isActionMove()){card.setScale(0.6f);}  
		}
		// Touches that are not part of a tap go to swipe after 0.1 s, using the same y band as the
		// scene listener.
		if (isClicked == 0)
		{
			final float first = pSceneTouchEvent.getX();  
		    final float firstY = pSceneTouchEvent.getY();  
			registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
            {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                     if  (firstY >= 110 && firstY <= 430)  {swipe(first, pSceneTouchEvent.getX());}
                     unregisterUpdateHandler(pTimerHandler);
            }}));
		}
		
	}
	/**
	 * Registers or unregisters card1 to card22 as touch areas together; any other order does
	 * nothing. Overlays turn them off while open so taps cannot reach the grid below.
	 */
	private void cardsTouch(final String order)
	{
		if(order == "on")
		{
			registerTouchArea(card1);
			registerTouchArea(card2);
			registerTouchArea(card3);
			registerTouchArea(card4);
			registerTouchArea(card5);
			registerTouchArea(card6);
			registerTouchArea(card7);
			registerTouchArea(card8);
			registerTouchArea(card9);
			registerTouchArea(card10);
			registerTouchArea(card11);
			registerTouchArea(card12);
			registerTouchArea(card13);
			registerTouchArea(card14);
			registerTouchArea(card15);
			registerTouchArea(card16);
			registerTouchArea(card17);
			registerTouchArea(card18);
			registerTouchArea(card19);
			registerTouchArea(card20);
			registerTouchArea(card21);
			registerTouchArea(card22);
		}
		if(order == "off")
		{
			unregisterTouchArea(card1);
			unregisterTouchArea(card2);
			unregisterTouchArea(card3);
			unregisterTouchArea(card4);
			unregisterTouchArea(card5);
			unregisterTouchArea(card6);
			unregisterTouchArea(card7);
			unregisterTouchArea(card8);
			unregisterTouchArea(card9);
			unregisterTouchArea(card10);
			unregisterTouchArea(card11);
			unregisterTouchArea(card12);
			unregisterTouchArea(card13);
			unregisterTouchArea(card14);
			unregisterTouchArea(card15);
			unregisterTouchArea(card16);
			unregisterTouchArea(card17);
			unregisterTouchArea(card18);
			unregisterTouchArea(card19);
			unregisterTouchArea(card20);
			unregisterTouchArea(card21);
			unregisterTouchArea(card22);
		}
	}
	/**
	 * Starts deck replacement from the info overlay. deckHUD moves to the scene root with z index
	 * 5, so it draws above the dark layer and can be tapped. The window slides down 120 pixels to
	 * 250, and the lower close strip moves by the same 120 (90 to -30). Every slot wiggles between
	 * +4 and -4 degrees until addCard or showInfo stops it.
	 */
	private void prepareDeck()
	{
		isDetached = 1;
		cardsHUD.detachChild(deckHUD); attachChild(deckHUD);  deckHUD.setZIndex(5);
		sortChildren(); allBar.setScale(0);
		deckHUD.registerEntityModifier(new ScaleModifier(0.1f, 1.1f, 1, EaseCircularOut.getInstance()));
		window.registerEntityModifier(new MoveYModifier(0.2f, 370, 250, EaseCircularOut.getInstance()));
		replace.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1, EaseCircularOut.getInstance()));
		exiterDown.setY(-30);
		deck1.registerEntityModifier(new  LoopEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.2f, 4, -4),
				new RotationModifier(0.2f, -4, 4)
						)));
		deck2.registerEntityModifier(new  LoopEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.2f, 4, -4),
				new RotationModifier(0.2f, -4, 4)
						)));
		deck3.registerEntityModifier(new  LoopEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.2f, 4, -4),
				new RotationModifier(0.2f, -4, 4)
						)));
		deck4.registerEntityModifier(new  LoopEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.2f, 4, -4),
				new RotationModifier(0.2f, -4, 4)
						)));
		deck5.registerEntityModifier(new  LoopEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.2f, 4, -4),
				new RotationModifier(0.2f, -4, 4)
						)));
		// The use button hides and upgrade takes the centre, the same layout info uses for a card
		// already in the deck.
		useBTN.setScale(0);
		upgradeBTN.setX(207);
	}
	/**
	 * Puts the card shown in the info preview into the touched slot. It acts only when the info
	 * layer's alpha is exactly 0.5 (fade-in complete) and prepareDeck has run. It stores the
	 * slot's card index and that card's level under deckN and levelN, closes the overlay and
	 * saves.
	 */
	private void addCard(AnimatedSprite deck, String deckKEY, String levelKEY)
	{
		if ( infoHUD.getAlpha() == 0.5f && isDetached == 1)
		{
			deck1.clearEntityModifiers(); deck2.clearEntityModifiers();  deck3.clearEntityModifiers();
 		    deck4.clearEntityModifiers(); deck5.clearEntityModifiers();
			deck1.setRotation(0); deck2.setRotation(0); deck3.setRotation(0);
			deck4.setRotation(0); deck5.setRotation(0);
			deck.setCurrentTileIndex(info_card.getCurrentTileIndex());
			// The chosen slot pops from 0.9 down to 0.7 to confirm the change.
			deck.registerEntityModifier(new ScaleModifier(0.2f, 0.9f, 0.7f, EaseCircularOut.getInstance()));
			CardsData.setDeck(deck.getCurrentTileIndex(), deckKEY);
			String cardKEY = "card" + String.valueOf(deck.getCurrentTileIndex());
			int level = CardsData.getCardLevel(cardKEY);
			CardsData.setLevel(level, levelKEY);
			showInfo("off");
			saveToCloud();
		}
	}
	/**
	 * Rewrites a slot's stored card index and level from the tile the slot shows; levelRefresh
	 * calls it for all five slots so a slot's level follows upgrades. Example: if deck2 shows tile
	 * 9 and card9 is now level 4, level2 is saved as 4.
	 */
	private void updateDeckCards(AnimatedSprite deck, String deckKEY, String levelKEY)
	{
		CardsData.setDeck(deck.getCurrentTileIndex(), deckKEY);
		String cardKEY = "card" + String.valueOf(deck.getCurrentTileIndex());
		int level = CardsData.getCardLevel(cardKEY);
		CardsData.setLevel(level, levelKEY);
	}
	/**
	 * True when ID matches any of the five stored slot indices.
	 */
	private boolean isCardSelected(int ID)
	{
		return ((ID == CardsData.getDeck("deck1"))||(ID == CardsData.getDeck("deck2"))||(ID == CardsData.getDeck("deck3"))||
				(ID == CardsData.getDeck("deck4"))||(ID == CardsData.getDeck("deck5")));
	}
	/**
	 * Unlocks card ID at no cost once the player's cups reach Ship.cardPrice(ID); for example,
	 * 3000 cups against a price of 3000 unlocks it. The nested levelRefresh redraws the card, and
	 * the label is set to the new-card text afterwards so that refresh does not overwrite it. The
	 * recursion ends because each nested call finds this card already unlocked.
	 */
	private void locksCheck(int ID, Text levelText)
	{
		int playerCups = Database.getCups();
		String key = "card" + String.valueOf(ID) + "lock";
		boolean status = CardsData.isCardLock(key);
		int price = Ship.cardPrice(ID);
		if (status == false && (playerCups > price || playerCups == price ) )
		{
			CardsData.setCardLock(true,key);
			levelRefresh(); levelText.setText(texter(activity.getString(R.string.newCard)));
		}
	}
	/**
	 * Spends coins to raise card ID by one level, up to 10. With enough coins, for example 1200
	 * against a price of 500, the balance becomes 700, the level goes up by one, labels refresh,
	 * info closes, the result screen opens and the data is saved. With too few coins, only the
	 * coin counter shakes.
	 */
	private void upgrade(int ID)
	{
		int playerCoins = Database.getCoins();
		String key = "card" + String.valueOf(ID);
		int level = CardsData.getCardLevel(key);
		int price = Ship.upgradePrice(ID, level);
		// At level 10 nothing happens, not even the shake.
		if (level < 10)
		{
			if (playerCoins > price || playerCoins == price ) 
			{
				int recipt =    playerCoins - price;
		          Database.setCoins(recipt); coins.setText(String.valueOf(Database.getCoins()));
		          int levelUP = level + 1;
		          CardsData.setCardLevel(levelUP, key);
		          mediaPLAYER("upgrade");
		          levelRefresh();
		          showInfo("off");
		          upgardeStatus(ID);
		          saveToCloud();
		          mediaPLAYER("update");
			}
			if (playerCoins < price) 
			{
				coin.clearEntityModifiers();
				coin.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.1f, 1, 1.3f),
					new ScaleModifier(0.1f, 1.3f, 1)
							));
				coin.registerEntityModifier(new SequenceEntityModifier(
						new RotationModifier(0.1f, 0, 30),
						new RotationModifier(0.1f, 30, 0)
							));
				coins.clearEntityModifiers();
				coins.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.1f, 1, 1.1f),
						new ScaleModifier(0.1f, 1.1f, 1)
							));
				coins.registerEntityModifier(new SequenceEntityModifier(
						new RotationModifier(0.1f, 0, -5),
						new RotationModifier(0.1f, -5, 0)
							));
			}
		}
	}
	/**
	 * Marks a stat field and the upgrade button by affordability. When coins are at least the
	 * price, the field pulses in alpha between 1 and 0.6 every 0.5 s and the button is gold with a
	 * white price; otherwise the button is grey with a red price. Passing false leaves everything
	 * untouched, which is what info does at max level.
	 */
	private void showUpgradeRatio(Sprite field, boolean showUpgradeRatio, int price)
	{
		int playerCoins = Database.getCoins();
		if (showUpgradeRatio == true)
		{
			if (playerCoins > price || playerCoins == price ) 
			{
				field.registerEntityModifier(new  LoopEntityModifier(new SequenceEntityModifier(
						new AlphaModifier(0.5f,1, 0.6f),
						new AlphaModifier(0.5f,0.6f, 1)
								)));
				upgradeBTN.setColor(Color.rgb(255, 198, 0));  upgradePrice.setColor(Color.rgb(255, 255, 255));
			}
			if (playerCoins < price) 
			{
				upgradeBTN.setColor(Color.rgb(193, 193, 193));  upgradePrice.setColor(Color.rgb(255, 0, 0));
			}
		}
	}
	/**
	 * Fills the upgrade result screen with the card's new level and its stats, then opens it with
	 * one, two or three fields, using the same ID groups as info.
	 */
	private void upgardeStatus(int ID)
	{
		String levelKEY = "card" + String.valueOf(ID);
		int level = CardsData.getCardLevel(levelKEY);

		up_card.setCurrentTileIndex(ID); 
		up_level.setText(texter(activity.getString(R.string.level)) + " " + String.valueOf(level));

		if  (ID == 0 || ID == 1 || ID == 2 || ID == 3 || ID == 4 || ID == 5 || ID == 6 || ID == 7 || ID == 8 || 
			 ID == 9 || ID == 10 || ID == 11 || ID == 12 || ID == 13 || ID == 14 || ID == 15 || ID == 17 )
			{ 
				up_field1.setCurrentTileIndex(5); up_title1.setText(texter(activity.getString(R.string.hitPoints)));
				up_title1.setColor(Color.rgb(226, 2, 17));
				float hp = Ship.hitPoints(level, ID);
				up_value1.setText(String.valueOf(hp));if (hp == (int)hp)  up_value1.setText(String.valueOf(((int)hp)));
				up_field2.setCurrentTileIndex(2); up_title2.setText(texter(activity.getString(R.string.damage)));
				up_title2.setColor(Color.rgb(54, 86, 140));
				float d = Ship.damageValue(null, level, ID); up_value2.setText(String.valueOf(d));
				if (d == (int)d)  up_value2.setText(String.valueOf(((int)d)));
				// Ships show hit points and damage; ID 17 adds lifetime as a third field.
				if (ID != 17) {showUpgardeStatus("on", true, true, false);}
			 if (ID == 17)
			 	{
				 up_field3.setCurrentTileIndex(1); up_title3.setText(texter(activity.getString(R.string.lifetime)));
				 up_title3.setColor(Color.rgb(226, 2, 17));
				 float lt = Spell.lifeTime(level, ID); up_value3.setText(String.valueOf(lt));
				 if (lt == (int)lt)  up_value3.setText(String.valueOf(((int)lt)) + " " + texter(activity.getString(R.string.seconds)));
				 showUpgardeStatus("on", true, true, true);
			   	}
		  }
		if ( ID == 16 || ID == 19 )
		{
			up_field1.setCurrentTileIndex(2); up_title1.setText(texter(activity.getString(R.string.damage)));
			up_title1.setColor(Color.rgb(54, 86, 140));
			float d = Ship.damageValue(null, level, ID); up_value1.setText(String.valueOf(d));
			if (d == (int)d)  up_value1.setText(String.valueOf(((int)d)));
			showUpgardeStatus("on", true, false, false);
		}
		if ( ID == 18 )
		{
			up_field1.setCurrentTileIndex(2); up_title1.setText(texter(activity.getString(R.string.damage)));
			up_title1.setColor(Color.rgb(54, 86, 140));
			float d = Ship.damageValue(null, level, ID); up_value1.setText(String.valueOf(d));
			if (d == (int)d)  up_value1.setText(String.valueOf(((int)d)));
			showUpgardeStatus("on", true, false, false);
		}
		if ( ID == 20)
		{ 
			up_field1.setCurrentTileIndex(1); up_title1.setText(texter(activity.getString(R.string.lifetime)));
			up_title1.setColor(Color.rgb(226, 2, 17));
			float lt = Spell.lifeTime(level, ID); up_value1.setText(String.valueOf(lt));
			if (lt == (int)lt)  up_value1.setText(String.valueOf(((int)lt)) + " " + texter(activity.getString(R.string.seconds)));
			showUpgardeStatus("on", true, false, false);
		}
		if ( ID == 21)
		{
			up_field1.setCurrentTileIndex(5); up_title1.setText(texter(activity.getString(R.string.hitPoints)));
			up_title1.setColor(Color.rgb(226, 2, 17));
			float hp = Ship.hitPoints(level, ID);
			up_value1.setText(String.valueOf(hp));if (hp == (int)hp)  up_value1.setText(String.valueOf(((int)hp)));
			showUpgardeStatus("on", true, false, false);
		}
	}
	/**
	 * Opens or closes the full-screen upgrade result. Opening hides the other containers by
	 * scaling them to 0, moves up_HUD on screen, and animates the name, level and card; each
	 * flagged field pops in after 0.5, 0.6 or 0.7 s. Closing restores those scales, parks up_HUD
	 * and zeroes every animated part.
	 */
	private void showUpgardeStatus(String order, boolean fi1, boolean fi2, boolean fi3)
	{
		if (order == "on")
		{
			cardsHUD.setScale(0); upperBarHUD.setScale(0); lowerBarHUD.setScale(0); deckHUD.setScale(0);
			up_HUD.setX(240); up_HUD.setScale(1); up_card.setScale(1);
			up_name.registerEntityModifier(new ScaleModifier(0.3f, 0.7f, 1));
			up_level.registerEntityModifier(new ScaleModifier(0.3f, 0.6f, 1));
			up_card.registerEntityModifier(new ScaleModifier(0.4f, 0.6f, 1, EaseBackOut.getInstance()));
			up_card.registerEntityModifier(new AlphaModifier(0.8f, 0f, 1));
			if(fi1)
			{ 
				// A scale modifier from 0 to 0 works as a delay, keeping the field hidden before
				// it grows to full height in 0.2 s.
				up_field1.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.5f, 0, 0, 0, 0),
						new ScaleModifier(0.2f, 1, 1, 0, 1)
						));
				// Later flags override the earlier layout: with fi1 and fi2 the bar is 101 tall,
				// with field1 at y 69 and field2 at 23. With all three it is 149 tall, with fields
				// at 114, 69 and 23, about 46 pixels apart.
				up_bar.setHeight(55); up_field1.setY(23); 
			}
			if(fi2)
			{
				up_field2.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.6f, 0, 0, 0, 0),
						new ScaleModifier(0.2f, 1, 1, 0, 1)
						));
				up_bar.setHeight(101);
				up_field1.setY(69);
				up_field2.setY(23); 
			}
			if(fi3)
			{ 
				up_field3.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.7f, 0, 0, 0, 0),
						new ScaleModifier(0.2f, 1, 1, 0, 1)
						));
				up_bar.setHeight(149); up_field1.setY(114); up_field2.setY(69); up_field3.setY(23); 
			}
			up_bar.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.3f, 0, 0, 0, 0),
					new ScaleModifier(0.3f, 1, 1, 0, 1)
					));
			// The OK button waits 1.2 s below the screen, then slides to 114; onBackKeyPressed
			// only closes this screen once the button is there.
			btn.registerEntityModifier(new SequenceEntityModifier(
					new MoveYModifier(1.2f, -50, -50),
					new MoveYModifier(0.2f, -50, 114, EaseCircularOut.getInstance())
					));
		}
		if (order == "off")
		{
			cardsHUD.setScale(1); upperBarHUD.setScale(1); lowerBarHUD.setScale(1); deckHUD.setScale(1);
			// Zeroing every part lets the next opening animate from scratch. btn goes back to -50,
			// so the back-key test fails until the next slide-in ends.
			up_HUD.setX(-240); up_HUD.setScale(0); up_name.clearEntityModifiers();  up_name.setScale(0); up_level.clearEntityModifiers();
			up_level.setScale(0); up_card.clearEntityModifiers(); up_card.setScale(0); up_bar.clearEntityModifiers();
			up_bar.setScale(0); up_field1.clearEntityModifiers(); up_field1.setScale(0); up_field2.clearEntityModifiers();
			up_field2.setScale(0); up_field3.clearEntityModifiers();   up_field3.setScale(0); btn.clearEntityModifiers();
			 btn.setY(-50);
		}
}
	/**
	 * Places a sparkle at a random point and plays a 0.9 s twinkle: scale and alpha go 0 to 1 to 0
	 * in 0.3 s steps, then hold at 0 for the last 0.3 s, while the sparkle turns a full 360
	 * degrees. A timer calls this method again after time seconds, so the loop never ends, and
	 * each run clears the previous run's modifiers first.
	 */
	private void sparkles(final Sprite sparkle, final float time)
	{
		sparkle.setPosition(spaXY("x"), spaXY("y"));
		sparkle.clearEntityModifiers();
		SequenceEntityModifier twinkel = new SequenceEntityModifier( 
				new ScaleModifier(0.3f, 0, 1),
				new ScaleModifier(0.3f,1, 0),
				new ScaleModifier(0.3f, 0, 0)
				);
		SequenceEntityModifier flash = new SequenceEntityModifier(
				new AlphaModifier(0.3f, 0, 1),
				new AlphaModifier(0.3f, 1, 0),
				new AlphaModifier(0.3f, 0, 0)
				);
		RotationModifier rotation = new RotationModifier(0.9f, 0, 360);
		sparkle.registerEntityModifier(twinkel);
		sparkle.registerEntityModifier(flash);
		sparkle.registerEntityModifier(rotation);
		 registerUpdateHandler(new TimerHandler(time, new ITimerCallback() 
	        {
	            @Override
	            public void onTimePassed(final TimerHandler pTimerHandler) 
	            {
	            	sparkles(sparkle, time);
	            	unregisterUpdateHandler(pTimerHandler);
	            }}));
	}
	/**
	 * Returns a random whole coordinate: 0 to 479 for "x", 0 to 799 for "y", and -500 for any
	 * other argument.
	 */
	private float spaXY(String XorY)
	{
		return XorY == "x" ? ((int) (Math.random() * 480) + 0 ) :  XorY == "y" ?  ((int) (Math.random() * 800) + 0 ) : -500f;
	}
	/**
	 * Redraws every grid label and lock state, resaves the deck slots, then unlocks any card whose
	 * cup price has been reached. IDs 0 to 4 always show their level; only IDs 5 to 21 go through
	 * loadCardPrices and locksCheck, so only those can appear locked.
	 */
	private void levelRefresh()
	{
		cardLevel1.setText(texter(activity.getString(R.string.level)) + " " + String.valueOf(CardsData.getCardLevel("card0")));
		cardLevel2.setText(texter(activity.getString(R.string.level)) + " " + String.valueOf( CardsData.getCardLevel("card1") ));
		cardLevel3.setText(texter(activity.getString(R.string.level)) + " " + String.valueOf(CardsData.getCardLevel("card2")));
		cardLevel4.setText(texter(activity.getString(R.string.level)) + " " + String.valueOf(CardsData.getCardLevel("card3")));
		cardLevel5.setText(texter(activity.getString(R.string.level)) + " " + String.valueOf(CardsData.getCardLevel("card4")));

		loadCardPrices(card6, 5, cardLevel6); loadCardPrices(card7, 6, cardLevel7);
		loadCardPrices(card8, 7, cardLevel8); loadCardPrices(card9, 8, cardLevel9);
		loadCardPrices(card10, 9, cardLevel10); loadCardPrices(card11, 10, cardLevel11);
		loadCardPrices(card12, 11, cardLevel12); loadCardPrices(card13, 12, cardLevel13);
		loadCardPrices(card14, 13, cardLevel14); loadCardPrices(card15, 14, cardLevel15);
		loadCardPrices(card16, 15, cardLevel16); loadCardPrices(card17, 16, cardLevel17);
		loadCardPrices(card18, 17, cardLevel18); loadCardPrices(card19, 18, cardLevel19);
		loadCardPrices(card20, 19, cardLevel20); loadCardPrices(card21, 20, cardLevel21);
		loadCardPrices(card22, 21, cardLevel22);
		
		updateDeckCards(deck1, "deck1",  "level1");
		updateDeckCards(deck2, "deck2",  "level2");
		updateDeckCards(deck3, "deck3",  "level3");
		updateDeckCards(deck4, "deck4",  "level4");
		updateDeckCards(deck5, "deck5",  "level5");
		
		locksCheck(5, cardLevel6);  locksCheck(6, cardLevel7); locksCheck(7, cardLevel8);
		locksCheck(8, cardLevel9);  locksCheck(9, cardLevel10); locksCheck(10, cardLevel11);
		locksCheck(11, cardLevel12); locksCheck(12, cardLevel13); locksCheck(13, cardLevel14);
		locksCheck(14, cardLevel15); locksCheck(15, cardLevel16); locksCheck(16, cardLevel17); 
		locksCheck(17, cardLevel18); locksCheck(18, cardLevel19); locksCheck(19, cardLevel20); 
		locksCheck(20, cardLevel21); locksCheck(21, cardLevel22); 
		
	}
	/**
	 * Shows card ID either as unlocked, with its own tile and the level label at (half width, 92),
	 * or as locked, with tile 23 and its price at (55, 85). The lock flag is read from "card" plus
	 * the ID plus "lock", for example "card12lock".
	 */
	private void loadCardPrices(final AnimatedSprite card, final int ID, Text price)
	{
		String cardKEY = "card" + String.valueOf(ID) + "lock";
		String levelKEY = "card" + String.valueOf(ID);
		boolean status = CardsData.isCardLock(cardKEY);
		if (status == true)
		{
			price.setText(texter(activity.getString(R.string.level)) + " " + String.valueOf(CardsData.getCardLevel(levelKEY)));
			card.setCurrentTileIndex(ID);
			price.setPosition(card1.getWidth()/2, 92);
		}
		if (status == false)
		{
			card.setCurrentTileIndex(23);
			price.setText(String.valueOf(Ship.cardPrice(ID)));
			price.setPosition(55, 85);
		}
	}
	/**
	 * Opens or closes the offer overlay for locked card ID. Opening colours the unlock button by
	 * whether gems cover Ship.cardPrice(ID), writes the price and the cup-based description, shows
	 * the card tile and name, and swaps touch areas as showInfo does. Closing mirrors showInfo's
	 * close path, with the same 0.2 s fade and 0.4 s park.
	 */
	private void offer(String order, int ID, String name)
	{
		if (order == "on")
		{
			mediaPLAYER("warn");
			int playerGems = Database.getGems();
			int price = Ship.cardPrice(ID);
			if (playerGems > price || playerGems == price ) 
			{
				offerBTN.setColor(Color.rgb(255, 198, 0));  buyPrice.setColor(Color.rgb(255, 255, 255));
			}
			if (playerGems < price) 
			{
				offerBTN.setColor(Color.rgb(193, 193, 193));  buyPrice.setColor(Color.rgb(255, 0, 0));
			}
			// The same price is shown as a cup requirement here and charged in gems by buy;
			// locksCheck compares it against cups.
			String desc =  texter(activity.getString(R.string.cardLocked)) + " "  + price + " " + texter(activity.getString(R.string.cupsTounlock));
			buyPrice.setText(String.valueOf(price));
			box_desc.setText(desc);
			box.setCurrentTileIndex(ID);  box_shadow.setCurrentTileIndex(ID);
			box_name.setText(name);
			unregisterTouchArea(coinsPlus); unregisterTouchArea(gemsPlus);
			unregisterTouchArea(menuTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(storeTAB);
			cardsTouch("off");
			registerTouchArea(offerBTN);
			registerTouchArea(exiterUp_i);
			registerTouchArea(exiterDown_i);
			registerTouchArea(exit_i);
			offerHUD.setX(240);
			offerHUD.registerEntityModifier(new AlphaModifier(0.1f,0, 0.5f));
			window_i.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1, EaseCircularOut.getInstance()));
		}
		if (order == "off")
			{ 
				unregisterTouchArea(exiterUp_i);
				unregisterTouchArea(exiterDown_i);
				unregisterTouchArea(exit_i);
				unregisterTouchArea(offerBTN);
				offerHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0));
				window_i.clearEntityModifiers();
			     window_i.setScale(0);  
			    registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() 
						  {
			                @Override
			                public void onTimePassed(final TimerHandler pTimerHandler) 
			                {
			                	offerHUD.setX(-240); 
			                	registerTouchArea(coinsPlus); registerTouchArea(gemsPlus);
								registerTouchArea(menuTAB);
								registerTouchArea(galaxyTAB);
								registerTouchArea(storeTAB);
								cardsTouch("on");
			                    unregisterUpdateHandler(pTimerHandler);
			                }}));
		}
	}
	/**
	 * Unlocks the card in the offer window with gems, reading the ID from the box tile and the
	 * name from box_name, both set by offer. If the card is still locked and gems cover the price
	 * (for example 500 gems against 300 leaves 200), it sets the lock, refreshes labels, opens the
	 * result screen, closes the offer and saves. With too few gems, only the gem counter shakes;
	 * an already unlocked card is ignored.
	 */
	private void buy()
	{
		int ID  = box.getCurrentTileIndex();
		String name = box_name.getText().toString();
	      int playerGems = Database.getGems();
	      String key = "card" + String.valueOf(ID) + "lock";
	      boolean status = CardsData.isCardLock(key);
	      int price = Ship.cardPrice(ID);
	      // Set before upgardeStatus, so the result screen shows this card's name.
	      up_name.setText(name);
	      if (status == false)
	      {
	          if (playerGems > price || playerGems == price ) 
	          {
	              int recipt =    playerGems - price;
	                    Database.setGems(recipt); gems.setText(String.valueOf(Database.getGems()));
	                    CardsData.setCardLock(true,key);
	                    mediaPLAYER("upgrade");
	                    levelRefresh();
	                    upgardeStatus(ID);
	                    offer("off", 0, "");
	                    saveToCloud();
	          }
	          if (playerGems < price) 
	          {
	              gem.clearEntityModifiers();
	              gem.registerEntityModifier(new SequenceEntityModifier(
	                  new ScaleModifier(0.1f, 1, 1.3f),
	                  new ScaleModifier(0.1f, 1.3f, 1)
	                          ));
	              gem.registerEntityModifier(new SequenceEntityModifier(
	                      new RotationModifier(0.1f, 0, 30),
	                      new RotationModifier(0.1f, 30, 0)
	                          ));
	              gems.clearEntityModifiers();
	              gems.registerEntityModifier(new SequenceEntityModifier(
	                      new ScaleModifier(0.1f, 1, 1.1f),
	                      new ScaleModifier(0.1f, 1.1f, 1)
	                          ));
	              gems.registerEntityModifier(new SequenceEntityModifier(
	                      new RotationModifier(0.1f, 0, -5),
	                      new RotationModifier(0.1f, -5, 0)
	                          ));
	          }
	      }
	}
	/**
	 * Opens or closes the exit confirmation, with the same touch swapping, fade and 0.4 s park as
	 * the other overlays.
	 */
	private void alert(String order)
	{
		if (order == "on")
		{
			mediaPLAYER("warn");
			unregisterTouchArea(coinsPlus); unregisterTouchArea(gemsPlus);
			unregisterTouchArea(menuTAB);
			unregisterTouchArea(galaxyTAB);
			unregisterTouchArea(storeTAB);
			cardsTouch("off");
			registerTouchArea(yesBTN);
			registerTouchArea(exiterUp_ii);
			registerTouchArea(exiterDown_ii);
			alertHUD.setX(240);
			alertHUD.registerEntityModifier(new AlphaModifier(0.1f,0, 0.5f));
			window_ii.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1, EaseCircularOut.getInstance()));
		}
		if (order == "off")
			{ 
				unregisterTouchArea(exiterUp_ii);
				unregisterTouchArea(exiterDown_ii);
				unregisterTouchArea(yesBTN);
				alertHUD.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0));
			     window_ii.clearEntityModifiers();
			     window_ii.setScale(0);  
			    registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() 
						  {
			                @Override
			                public void onTimePassed(final TimerHandler pTimerHandler) 
			                {
			                	alertHUD.setX(-240);
			                	registerTouchArea(coinsPlus); registerTouchArea(gemsPlus);
				        		registerTouchArea(menuTAB);
								registerTouchArea(galaxyTAB);
								registerTouchArea(storeTAB);
								cardsTouch("on");
			                    unregisterUpdateHandler(pTimerHandler);
			                }}));
		}
	}
	/**
	 * When the key resource parses to 2, shrinks the use label and tightens the line spacing of
	 * the info description and the alert text.
	 */
	private void textCorrections()
	{
		if((Integer.parseInt(activity.getString(R.string.key))) == 2) 
		{
			use.setScale(0.7f); infoDesc.setLeading(-7);
			alert_desc.setLeading(-10);
		}
		
	}
	/**
	 * Entrance animation: both title bars grow from zero height and fade in from 0.3, the card
	 * area settles from 0.95 to full scale, and the cards tab rises from y 34 to 50 at full alpha,
	 * standing out from the other tabs at 0.5.
	 */
	private void animate()
	{
		deckBar.registerEntityModifier(new ScaleModifier(0.2f, 1, 1, 0, 1));
		deckBar.registerEntityModifier(new AlphaModifier(0.2f,0.3f,1));
		allBar.registerEntityModifier(new ScaleModifier(0.2f, 1, 1, 0, 1));
		allBar.registerEntityModifier(new AlphaModifier(0.2f,0.3f,1));
		cardsHUD.registerEntityModifier(new ScaleModifier(0.2f,0.95f, 1));
		cardsTAB.registerEntityModifier(new MoveYModifier(0.2f ,34, 50));
		cardsTAB.registerEntityModifier(new AlphaModifier(0.2f,0.5f, 1));
	}
}
