/*
 * Shows the launch splash, then starts loading game resources. On the UI thread it first calls
 * GameActivity.loadAgain and loadRewardedVideoAd if the availability check passes. The splash
 * image sits above the game splash and the loading text until a two-second timer hides it, and
 * half a second later res.loadGameResources runs. It also builds a version label and a pulsing
 * wifi sprite placed off to the left.
 */
package com.norvolio.scene;

import android.content.pm.PackageManager;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class IntroScene extends BaseScene {
private Sprite splash;
public static Text loading;
private Sprite gameSplash;
public static Sprite wifi;
private Text ver;
String version = "none";
	
  @Override
	public void createScene() {
		
	 activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
  if (GameActivity.isGooglePlayServicesAvailable(activity, 7)){
		 GameActivity.loadAgain();
	     GameActivity.loadRewardedVideoAd();
	}
			}
	 });
		
		// After sortChildren the draw order from top down is wifi 9, splash 5, loading and version
		// text 3, gameSplash 2, so splash draws over the loading text until it is hidden.
		splash = new Sprite(240,400,res.splash,vbom);
		attachChild(splash);
		splash.setZIndex(5);
		
		gameSplash = new Sprite(240,400,res.gameSplash,vbom);
		attachChild(gameSplash);
		gameSplash.setZIndex(2);
		

		loading = new Text(240, 104 , res.spalshFont, texter(activity.getString(R.string.loading)), vbom);
		loading.setZIndex(3);
		attachChild(loading);
		
	try {
	version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	} catch (PackageManager.NameNotFoundException e) {
	e.printStackTrace();
	}
	  // The fifteen spaces set how many characters the label can hold later. It stays blank when
	  // the lookup failed and version still holds "none".
	  ver = new Text(240, 620 , res.versionFont, "               ", vbom);
	  ver.setZIndex(3);
	  attachChild(ver);
	  if(version != "none"){
		ver.setText("v "+version);
	  }
	    // Each timer unregisters itself after firing, so hiding the splash and loading resources
	    // each happen once, at 2 s and at 2.5 s.
	    registerUpdateHandler(new TimerHandler(2f,new ITimerCallback() {
			
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				
				splash.setVisible(false);
				IntroScene.this.registerUpdateHandler(new TimerHandler(0.5f,new ITimerCallback() {	
				@Override
				public void onTimePassed( TimerHandler pTimerHandler) {
					res.loadGameResources();
				
					unregisterUpdateHandler(pTimerHandler);}
				}));	

				unregisterUpdateHandler(pTimerHandler);
				
			}
		}));
	    

		
		
		// Starts at x -240, left of x 0, with its alpha pulsing between 1 and 0.8 every half
		// second.
		wifi = new Sprite(-240,400,res.wifi,vbom);
		attachChild(wifi);
		wifi.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(.5f, 1f, .8f),new AlphaModifier(.5f, .8f,1f))));
		wifi.setZIndex(9);
		
		sortChildren();
		
		
		

		
		
	}
  @Override
  protected void onManagedUpdate(final float pSecondsElapsed) {
  	super.onManagedUpdate(pSecondsElapsed);
  }
	
	
	@Override
   public void onBackKeyPressed() {
}

	@Override
   public SceneManager.SceneType getSceneType() {
   	return SceneManager.SceneType.SCENE_SPLASH;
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
	


}
