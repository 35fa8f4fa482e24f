/*
 * Builds a dimmed overlay with two window panels, a title, a credits image holding three link
 * buttons, and three ship sprites that bob above pulsing shadows. toggle("on") and toggle("off")
 * show and hide it, and they also add and remove the touch areas for the exit button and the two
 * edge strips. The link buttons are registered once, in createScene. Every way of closing it (the
 * exit button, either strip or the back key) goes through exiter, which hides the overlay on the
 * update thread and starts MenuScene.reClicked3.
 */
package com.norvolio.scene;

import android.graphics.Color;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.R;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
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

public class Credits extends BaseScene {
	private Text creditTitle;
	
	/**
	 * The three buttons hand these to MenuScene.mersal on release: btn1 takes twitter, btn2 takes
	 * facebook and btn3 takes instagram.
	 */
	private String twitter = "https://www.twitter.com/example_dev";
	private String facebook = "https://www.facebook.com/example_dev";
	private String instagram = "https://www.instagram.com/example_dev";
	
	private Sprite exit, HUD;
	private Sprite btn1, btn2, btn3;
	private Sprite window, window2, windowLink, windowLink2, windowHUD, credits;
	private Sprite exiterUp, exiterDown;
	
	private AnimatedSprite twit, face, insta, ship, ship_bg, ship2, ship2_bg, ship3, ship3_bg;
	
	
	
	
	@Override
	public void createScene() {
		// Background drawing is off, so the half-transparent HUD is the only fill behind the
		// panels.
		setBackgroundEnabled(false);
		
		// A full-screen 480x800 sprite centred at (240, 400). Tinted black at alpha 0.5, it dims
		// whatever is under it, and toggle fades this alpha between 0 and 0.5.
		HUD = new Sprite(240, 400, res.bg, vbom);
		HUD.setSize(480, 800);
		attachChild(HUD);
		HUD.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		HUD.setColor(Color.rgb(0, 0,0));
		HUD.setAlpha(0.5f);
		
		// Invisible touch strip across the top of the screen (y from 658 to 800); a tap closes the
		// overlay just like the exit button.
		exiterUp = new Sprite(240, 800-71, res.card_bar, vbom){

			
			@Override
			public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX ,final float pTouchAreaLocalY){
			exiter();
			return true;
			}};
			exiterUp.setSize(480, 143);
			HUD.attachChild(exiterUp);
			exiterUp.setColor(Color.TRANSPARENT);
		
		// The bottom touch strip is centred at y 44 with height 89, so it spans about y 0 to 88.
		exiterDown = new Sprite(240, 44, res.card_bar, vbom){

			@Override
			public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX ,final float pTouchAreaLocalY){
			exiter();
			return true;
			}};
			exiterDown.setSize(480, 89);
			HUD.attachChild(exiterDown);
			exiterDown.setColor(Color.TRANSPARENT);
			
		// A transparent full-screen container for all panel content. toggle scales it as one unit,
		// so the panels, buttons and ships grow and vanish together while HUD fades on its own.
		windowHUD = new Sprite(240, 400, res.bg, vbom);
		windowHUD.setSize(480, 800);
		HUD.attachChild(windowHUD);
		windowHUD.setColor(Color.TRANSPARENT);
	
		window = new Sprite(240, 420 + 73, res.window, vbom);
		windowHUD.attachChild(window);
		
		window2 = new Sprite(240, 220 + 30, res.window, vbom);
		windowHUD.attachChild(window2);
		
		windowLink = new Sprite(240, 186 + 184, res.up_bar, vbom);
		windowHUD.attachChild(windowLink);
		windowLink.setSize(400, 413);
		windowLink.setRotation(90);
		
		windowLink2 = new Sprite(240, 196 + 184, res.up_bar, vbom);
		windowHUD.attachChild(windowLink2);
		windowLink2.setSize(400, 413);
		windowLink2.setRotation(90);
		
		// Its position is relative to window, and its touch area exists only after toggle("on"). A
		// down or a move shrinks it to 0.9. An up restores full size, closes the overlay and plays
		// the click sound. The up alone triggers the action, with no check for an earlier down.
		exit = new Sprite(480 - 76, 294 + 37, res.exit, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX ,final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					exiter();
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(.9f);
				}
				return true;
			}
		};
		
		window.attachChild(exit);
		
		// With anchor x 0 the title's left edge sits at x 16 inside window instead of being
		// centred there.
		creditTitle = new Text(16, 298, res.size28, texter(activity.getString(R.string.credits)), vbom);
		creditTitle.setAnchorCenterX(0);
		window.attachChild(creditTitle);


		// zIndex 20, applied by windowHUD.sortChildren below, draws this after the other windowHUD
		// children, which keep the default 0, so the ships never cover it.
		credits = new Sprite(240, 220+130, res.credit, vbom);
		windowHUD.attachChild(credits);
		
		credits.setZIndex(20);
		
		
		// Uses the same press pattern as exit. Its position is relative to credits: centre x 19+19
		// = 38 with width 38 puts its left edge at 19. btn2 (centre 96.5) and btn3 (centre 156)
		// follow at gaps of about 20 pixels.
		btn1 = new Sprite(19+19f, 298 +19f, res.block, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX ,final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					MenuScene.mersal(twitter);
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(.9f);
				}
				return true;
			}
		};
		credits.attachChild(btn1);
		// Registered on the scene here for good; toggle never adds or removes it.
		registerTouchArea(btn1);
		btn1.setSize(38, 37);
		btn1.setColor(Color.rgb(85, 132, 212));
		
		
		btn2 = new Sprite(77.5f +19f, 298+19f, res.block, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX ,final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					MenuScene.mersal(facebook);
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(.9f);
				}
				return true;
			}
		};
		credits.attachChild(btn2);
		registerTouchArea(btn2);
		btn2.setSize(38, 37);
		btn2.setColor(Color.rgb(85, 132, 212));
		
		btn3 = new Sprite(156f, 298+19f, res.block, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX ,final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(.9f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					MenuScene.mersal(instagram);
					mediaPLAYER("click");
				}
				if (pSceneTouchEvent.isActionMove()) {
					this.setScale(.9f);
				}
				return true;
			}
		};
		credits.attachChild(btn3);
		registerTouchArea(btn3);
		btn3.setSize(38, 37);
		btn3.setColor(Color.rgb(85, 132, 212));
		
		
		// Each icon sits at (19, 19), the middle of its 38x37 button. Tiles 0, 1 and 2 of the
		// social sheet choose the icon, and twit keeps the default tile 0.
		twit = new AnimatedSprite(19, 19, res.social, vbom);
		btn1.attachChild(twit);
		
		face = new AnimatedSprite(19, 19, res.social, vbom);
		face.setCurrentTileIndex(1);
		btn2.attachChild(face);
		
		insta = new AnimatedSprite(19, 19, res.social, vbom);
		insta.setCurrentTileIndex(2);
		btn3.attachChild(insta);
		
		// Shadow for ship: same tile, tinted black, 14 pixels below the ship's start (300 against
		// 314). Its scale loops 0.9 to 0.8 and its alpha loops 0.2 to 0.1, one second each way.
		// Once the loop runs, the alpha modifier overrides the 0.3 set above.
		ship_bg = new AnimatedSprite(410 , 300, res.cards_3d, vbom);
		windowHUD.attachChild(ship_bg);
		ship_bg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		ship_bg.setColor(Color.rgb(0, 0,0));
		ship_bg.setAlpha(.3f);
		ship_bg.setFlippedHorizontal(true);
		ship_bg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1, .9f, .8f),new ScaleModifier(1, .8f,.9f))));
		ship_bg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(1, .2f, .1f),new AlphaModifier(1, .1f, .2f))));
		
		// Bobs 11 pixels, from y 314 to 325 and back, one second each way, mirrored like its
		// shadow.
		ship = new AnimatedSprite(410, 314, res.cards_3d, vbom);
		windowHUD.attachChild(ship);
		ship.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(1, 314, 325),new MoveYModifier(1, 325,314))));
		ship.setFlippedHorizontal(true);
		
		
		// The second pair repeats the first at x 70 with two-second halves, and the third pair at
		// y 500 uses 1.5 seconds, so the three pairs drift out of step.
		ship2_bg = new AnimatedSprite(70, 200, res.cards_3d, vbom);
		windowHUD.attachChild(ship2_bg);
		ship2_bg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		ship2_bg.setColor(Color.rgb(0, 0,0));
		ship2_bg.setAlpha(.3f);
		ship2_bg.setFlippedHorizontal(true);
		ship2_bg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(2, .9f, .8f),new ScaleModifier(2, .8f,.9f))));
		ship2_bg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(2, .2f, .1f),new AlphaModifier(2, .1f, .2f))));
		

		ship2 = new AnimatedSprite(70, 214, res.cards_3d, vbom);
		windowHUD.attachChild(ship2);
		ship2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(2, 214, 225),new MoveYModifier(2, 225,214))));
		ship2.setFlippedHorizontal(true);
		
		ship3_bg = new AnimatedSprite(70, 500, res.cards_3d, vbom);
		windowHUD.attachChild(ship3_bg);
		ship3_bg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		ship3_bg.setColor(Color.rgb(0, 0,0));
		ship3_bg.setAlpha(.3f);
		ship3_bg.setFlippedHorizontal(true);
		ship3_bg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1.5f, .9f, .8f),new ScaleModifier(1.5f, .8f,.9f))));
		ship3_bg.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(1.5f, .2f, .1f),new AlphaModifier(1.5f, .1f, .2f))));
		
		ship3 = new AnimatedSprite(70, 514, res.cards_3d, vbom);
		windowHUD.attachChild(ship3);
		ship3.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(1.5f, 514, 525),new MoveYModifier(1.5f, 525,514))));
		ship3.setFlippedHorizontal(true);
	
		
		// each ship and its shadow share a random tile from its own range
		final int ind1 = (int) (Math.random() * 7f) + 0;
		// Math.random() lies in [0, 1), so ind1 is 0..6, ind2 is 8 plus 0..5 (8..13) and ind3 is
		// 15..20; tiles 7 and 14 are never chosen.
		final int ind2 = (int)(Math.random() * 6f) + 8;
		final int ind3 = (int)(Math.random() * 6f) + 15;
		ship.setCurrentTileIndex(ind1);
			ship_bg.setCurrentTileIndex(ind1);
			ship2.setCurrentTileIndex(ind2);
			ship2_bg.setCurrentTileIndex(ind2);
			ship3_bg.setCurrentTileIndex(ind3);
			ship3.setCurrentTileIndex(ind3);
		window2.sortChildren();
		// Applies the zIndex values; without it credits stays in attach order, beneath the ships
		// attached after it.
		windowHUD.sortChildren();
		
		
		
		// Moves that no registered touch area consumes land here and set all four buttons back to
		// full size, so dragging off a pressed button undoes its shrink. Returning false leaves
		// the event unconsumed.
		this.setOnSceneTouchListener(new IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionMove()) {
					btn1.setScale(1f);	
					btn2.setScale(1f);	
					btn3.setScale(1f);	
					exit.setScale(1f);
				}
				return false;
			}
		});

	
	}
	
	
    @Override
    public void onBackKeyPressed() {
    	// The back key closes the overlay exactly as the exit button does.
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
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	
	/**
	 * Hides the overlay and starts MenuScene.reClicked3 on the update thread.
	 */
	private void exiter(){
			// The toggle is deferred to the update thread, so the touch-area changes it makes
			// happen outside the touch callback that asked for the close.
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					toggle("off");
					MenuScene.reClicked3.start();
					
				}
			});
			
		}
	

	   /**
	    * Any order other than "on" or "off" changes nothing. "on" enables exit and both strips,
	    * fades HUD from 0 to 0.5 over 0.1 s and grows windowHUD from 0.9 to 1 with a circular
	    * ease-out.
	    */
	   public void toggle(String order){
	     	if(order == "on"){
				registerTouchArea(exiterUp);
	     		registerTouchArea(exiterDown);
				registerTouchArea(exit);
				HUD.registerEntityModifier(new AlphaModifier(.1f, 0, .5f));
				windowHUD.registerEntityModifier(new ScaleModifier(.1f, .9f,1, EaseCircularOut.getInstance()));
		}
		// Closing fades HUD out over 0.2 s but hides the panel at once. The modifiers are cleared
		// first so that an unfinished opening scale cannot overwrite setScale(0).
		if(order == "off"){
			unregisterTouchArea(exiterUp);
	     		unregisterTouchArea(exiterDown);
			unregisterTouchArea(exit);
			HUD.registerEntityModifier(new AlphaModifier(.2f, .5f, 0));
			windowHUD.clearEntityModifiers();
			windowHUD.setScale(0);
		} 
		 
		
		
	}
	  
	





	
}
