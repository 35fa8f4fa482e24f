/*
 * Shows an achievements overlay: a dimmed full-screen layer with a window listing eleven fixed
 * rows, each with an icon, title, description, gem reward and progress text. createScene builds
 * every row while packHUD is kept off screen behind a spinner; onManagedUpdate then posts refresh
 * on every frame until GameActivity.achievementList yields entries, and refresh hands each
 * matching entry to update, which marks its row completed, claimable or in progress and sets
 * isAnyLocked. Tapping a claimable row runs getReward, which adds the row's number to the Database
 * gem count, stores the claimed flag under the row's rewardN key, refreshes, saves to the cloud
 * and calls SceneManager's menu(). toggle shows or hides the overlay and its close areas, and
 * exiter runs the hide on the update thread.
 */
package com.norvolio.scene;

import android.graphics.Color;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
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
 * Relies on res, vbom, activity and engine from BaseScene, and on the static achievementList and
 * isSynced fields of GameActivity.
 */
public class Achievements extends BaseScene
{
	/**
	 * HUD dims the screen and parents everything else; windowHUD is the window container that
	 * toggle scales; exiterUp and exiterDown are invisible tap strips above and below the window;
	 * packHUD holds the headers and all eleven rows so they move as one; loading is the spinner
	 * shown while data is missing.
	 */
	private Sprite HUD, windowHUD, exiterUp, exiterDown, exit, packHUD, loading;
	
	/**
	 * One row background per achievement, stacked 42 units apart. Row n is tied to the Database
	 * key reward(n-1), both in its touch handler and in refresh, so the two must change together.
	 */
	private Sprite packACHIKO, packACHIKO2, packACHIKO3, packACHIKO4, 
	packACHIKO5, packACHIKO6, packACHIKO7, packACHIKO8, packACHIKO9, packACHIKO10, packACHIKO11;
	
	/**
	 * Per-row texts follow the row numbering. reward and progress are column headers shown only
	 * while some achievement is not completed; notSynced is the message shown when
	 * GameActivity.isSynced is false.
	 */
	private Text notSynced, achievements, reward, progress, 
	titleACHIKO, descACHIKO, rewardACHIKO, progressACHIKO,
	titleACHIKO2, descACHIKO2, rewardACHIKO2, progressACHIKO2,
	titleACHIKO3, descACHIKO3, rewardACHIKO3, progressACHIKO3,
	titleACHIKO4, descACHIKO4, rewardACHIKO4, progressACHIKO4,
	titleACHIKO5, descACHIKO5, rewardACHIKO5, progressACHIKO5,
	titleACHIKO6, descACHIKO6, rewardACHIKO6, progressACHIKO6,
	titleACHIKO7, descACHIKO7, rewardACHIKO7, progressACHIKO7,
	titleACHIKO8, descACHIKO8, rewardACHIKO8, progressACHIKO8,
	titleACHIKO9, descACHIKO9, rewardACHIKO9, progressACHIKO9,
	titleACHIKO10, descACHIKO10, rewardACHIKO10, progressACHIKO10,
	titleACHIKO11, descACHIKO11, rewardACHIKO11, progressACHIKO11;
	
	/**
	 * logo is the row icon, kept at alpha 0.2 until update finds the achievement completed; gem is
	 * the icon beside the reward number, hidden once the reward is claimed.
	 */
	private AnimatedSprite logoACHIKO, gemACHIKO, logoACHIKO2, gemACHIKO2,
	logoACHIKO3, gemACHIKO3, logoACHIKO4, gemACHIKO4, logoACHIKO5, gemACHIKO5,
	logoACHIKO6, gemACHIKO6, logoACHIKO7, gemACHIKO7, logoACHIKO8, gemACHIKO8,
	logoACHIKO9, gemACHIKO9, logoACHIKO10, gemACHIKO10, logoACHIKO11, gemACHIKO11;
	
	/**
	 * 0 while waiting for achievement data, 1 once refresh has processed at least one list entry;
	 * onManagedUpdate keeps polling while it is 0.
	 */
	public int 			isLoaded;
	/**
	 * 1 when the last refresh met an entry whose state is not 0; onManagedUpdate reads it every
	 * frame to show or hide the headers and to pick packHUD's Y.
	 */
	private int 		isAnyLocked;
	
	/**
	 * Panel pieces: two window sprites plus two rotated bars between them; only window parents
	 * other entities, the exit button and the title.
	 */
	private Sprite windowLink, windowLink2, window, window2;
	
	@Override public void onBackKeyPressed(){exiter();}
	@Override public SceneManager.SceneType getSceneType(){return null;}
	/**
	 * disposeScene and the lifecycle hooks below do nothing, so the entities stay attached and
	 * toggle alone decides whether the overlay shows.
	 */
	@Override public void disposeScene(){}
	
	@Override public void onResume(){}
	@Override public void onPause(){}
	@Override public void onStop(){}
	
	@Override
	public void createScene()
	{
		// The scene draws no background fill of its own; the translucent black HUD provides the
		// darkening.
		setBackgroundEnabled(false);
		// Both flags are set before any entity exists, so the first frame starts in the loading
		// state with the headers hidden.
		isAnyLocked 		= 0;	//prevent from showing progress and reward words
		isLoaded			= 0;	//not loading data yet
		
//-----------------HUD
		HUD = new Sprite(240, 400, res.bg, vbom);
		HUD.setSize(480, 800);
		attachChild(HUD);
		// Alpha blending is needed for the 0.5 alpha here, and for toggle's fades, to render as
		// translucency.
		HUD.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		HUD.setColor(Color.rgb(0, 0, 0));
		HUD.setAlpha(0.5f);
//-----------------EXITER
		exiterUp= new Sprite(240, 729, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				exiter();
				return true;
			}
		};
		exiterUp.setSize(480, 143);
		HUD.attachChild(exiterUp);
		exiterUp.setColor(Color.TRANSPARENT);
		
		// Invisible strip across the bottom: centred at y 44 with height 89 it spans about y 0 to
		// 88, with the same close on any touch action.
		exiterDown= new Sprite(240, 44, res.card_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				exiter();
				return true;
			}
		};
		exiterDown.setSize(480, 89);
		HUD.attachChild(exiterDown);
		exiterDown.setColor(Color.TRANSPARENT);
		
//-----------------WINDOW
		windowHUD				= new Sprite(240, 400, res.bg, vbom);
		windowHUD.setSize(480, 800);
		HUD.attachChild(windowHUD);
		windowHUD.setColor(Color.TRANSPARENT);
		
		window 					= new Sprite(240, 493, res.window, vbom);
		windowHUD.attachChild(window);
		
		window2 				= new Sprite(240, 250, res.window, vbom);
		windowHUD.attachChild(window2);
		
		// Rotated 90 degrees, so the bar's 400 width runs vertically; both bars sit between the
		// two window sprites, at y 370 and 380.
		windowLink 				= new Sprite(240, 370, res.up_bar, vbom);
		windowHUD.attachChild(windowLink);
		windowLink.setSize(400, 413);
		windowLink.setRotation(90);
		
		windowLink2 			= new Sprite(240, 380, res.up_bar, vbom);
		windowHUD.attachChild(windowLink2);
		windowLink2.setSize(400, 413);
		windowLink2.setRotation(90);
		
		// Close button in window's local coordinates. Press and move shrink it to 0.9; release
		// restores 1.0, closes the overlay and plays the click sound.
		exit = new Sprite(404, 331, res.exit, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        	setScale(0.9f);

		        if(pSceneTouchEvent.isActionUp())
		        {
		        	setScale(1.0f);
		        	exiter();
		        	mediaPLAYER("click");
		        }
		        if(pSceneTouchEvent.isActionMove()) setScale(0.9f);

		        return true;
		    }
		};
		window.attachChild(exit);
		
		// Anchor X 0 makes x 16 the left edge of the title instead of its centre.
		achievements 			= new Text(16, 298, res.size28, texter(activity.getString(R.string.achievements)), vbom);
		achievements.setAnchorCenterX(0);
		window.attachChild(achievements);
		
		// Container for the headers and rows. Its X switches between 1000 (off screen while
		// loading) and 237 (shown), and its Y between 408 and 400 depending on whether headers are
		// shown.
		packHUD				= new Sprite(235, 408, res.bg, vbom);
		packHUD.setSize(480, 800);
		windowHUD.attachChild(packHUD);
		packHUD.setColor(Color.TRANSPARENT);
		
		// Header over the reward column; like progress below, it stays hidden until some
		// achievement is still locked.
		reward 				= new Text(311, 577, res.size12, texter(activity.getString(R.string.reward)), vbom);
		packHUD.attachChild(reward);
		reward.setColor(Color.rgb(54, 86, 140));
		reward.setVisible(false);

		progress 				= new Text(392, 577, res.size12, texter(activity.getString(R.string.progress)), vbom);
		packHUD.attachChild(progress);
		progress.setColor(Color.rgb(54, 86, 140));
		progress.setVisible(false);
		
		// Spinner turning a full circle every 2 seconds, forever; onManagedUpdate and refresh move
		// it between x 240 and 1000.
		loading	 				= new Sprite(240, 350, res.b_loading, vbom);
		windowHUD.attachChild(loading);
		loading.setColor(Color.rgb(54, 86, 140));
		loading.registerEntityModifier(new LoopEntityModifier(new RotationModifier(2f, 0, 360)));
		loading.setScale(0.8f);
		
		// Hidden until refresh sees isSynced false; onManagedUpdate hides it again once any row
		// overlaps it.
		notSynced			= new Text(240, 360, res.size20, texter(activity.getString(R.string.notSynced)), new TextOptions(HorizontalAlign.CENTER), vbom);
		windowHUD.attachChild(notSynced);
		notSynced.setVisible(false);
		notSynced.setColor(Color.rgb(54, 86, 140));
		
		// Rows go down from y 544 in steps of 42, the row height, so the eleven rows meet with no
		// gap and the last sits at 124. A row gets touches only after update registers it as
		// completed and unclaimed. On press getReward claims it, and then the row goes back from
		// the gold claim colour to its stripe colour; stripes alternate 241 and 255 grey.
		packACHIKO = new Sprite(240, 544, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	// Row 1 claims under reward0, the key refresh reads for this row.
		        	getReward(rewardACHIKO, "reward0", this);
		        	setColor(Color.rgb(241, 241, 241));
		        }
		        return true;
		    }
		};
		packACHIKO.setSize(352, 42);
		packHUD.attachChild(packACHIKO);
		packACHIKO.setColor(Color.rgb(241, 241, 241));
		
		// Same handler as the first row, with key reward1 and the 255 stripe.
		packACHIKO2 = new Sprite(240, 502, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO2, "reward1", this);
		        	setColor(Color.rgb(255, 255, 255));
		        }
		        return true;
		    }
		};
		packACHIKO2.setSize(352, 42);
		packHUD.attachChild(packACHIKO2);
		packACHIKO2.setColor(Color.rgb(255, 255, 255));
		
		packACHIKO3 = new Sprite(240, 460, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO3, "reward2", this);
		        	setColor(Color.rgb(241, 241, 241));
		        }
		        return true;
		    }
		};
		packACHIKO3.setSize(352, 42);
		packHUD.attachChild(packACHIKO3);
		packACHIKO3.setColor(Color.rgb(241, 241, 241));
		
		packACHIKO4 = new Sprite(240, 418, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO4, "reward3", this);
		        	setColor(Color.rgb(255, 255, 255));
		        }
		        return true;
		    }
		};
		packACHIKO4.setSize(352, 42);
		packHUD.attachChild(packACHIKO4);
		packACHIKO4.setColor(Color.rgb(255, 255, 255));
		
		packACHIKO5 = new Sprite(240, 376, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO5, "reward4", this);
		        	setColor(Color.rgb(241, 241, 241));
		        }
		        return true;
		    }
		};
		packACHIKO5.setSize(352, 42);
		packHUD.attachChild(packACHIKO5);
		packACHIKO5.setColor(Color.rgb(241, 241, 241));
		
		packACHIKO6 = new Sprite(240, 334, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO6, "reward5", this);
		        	setColor(Color.rgb(255, 255, 255));
		        }
		        return true;
		    }
		};
		packACHIKO6.setSize(352, 42);
		packHUD.attachChild(packACHIKO6);
		packACHIKO6.setColor(Color.rgb(255, 255, 255));
		
		packACHIKO7 = new Sprite(240, 292, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO7, "reward6", this);
		        	setColor(Color.rgb(241, 241, 241));
		        }
		        return true;
		    }
		};
		packACHIKO7.setSize(352, 42);
		packHUD.attachChild(packACHIKO7);
		packACHIKO7.setColor(Color.rgb(241, 241, 241));
		
		packACHIKO8 = new Sprite(240, 250, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO8, "reward7", this);
		        	setColor(Color.rgb(255, 255, 255));
		        }
		        return true;
		    }
		};
		packACHIKO8.setSize(352, 42);
		packHUD.attachChild(packACHIKO8);
		packACHIKO8.setColor(Color.rgb(255, 255, 255));
		
		packACHIKO9 = new Sprite(240, 208, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO9, "reward8", this);
		        	setColor(Color.rgb(241, 241, 241));
		        }
		        return true;
		    }
		};
		packACHIKO9.setSize(352, 42);
		packHUD.attachChild(packACHIKO9);
		packACHIKO9.setColor(Color.rgb(241, 241, 241));
		
		packACHIKO10 = new Sprite(240, 166, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO10, "reward9", this);
		        	setColor(Color.rgb(255, 255, 255));
		        }
		        return true;
		    }
		};
		packACHIKO10.setSize(352, 42);
		packHUD.attachChild(packACHIKO10);
		packACHIKO10.setColor(Color.rgb(255, 255, 255));
		
		packACHIKO11 = new Sprite(240, 124, res.up_bar, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		        if(pSceneTouchEvent.isActionDown())
		        {
		        	setScale(1.0f);
		        	getReward(rewardACHIKO11, "reward10", this);
		        	setColor(Color.rgb(241, 241, 241));
		        }
		        return true;
		    }
		};
		packACHIKO11.setSize(352, 42);
		packHUD.attachChild(packACHIKO11);
		packACHIKO11.setColor(Color.rgb(241, 241, 241));
		
		// Order matters: the rows must exist before packStuff attaches children to them, and the
		// gem icons must exist before textCorrections moves them.
		packStuff();
		textCorrections();
		
//----------------------- reset the exit button's scale when the finger moves
		setOnSceneTouchListener(new IOnSceneTouchListener()
		{
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
			{
				// Returning false leaves the event unconsumed.
				if(pSceneTouchEvent.isActionMove()) exit.setScale(1);
				return false;
			}
		});
	}
	
	/**
	 * Runs every frame; super comes first so modifiers such as the spinner rotation and toggle's
	 * fades keep advancing.
	 */
	@Override protected void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		// While data is missing, the rows stay off screen and refresh is posted again, one
		// runnable per frame, until a run of refresh sets isLoaded to 1.
		if(isLoaded==0)
		{
			packHUD.setX(1000);
			loading.setX(240);
			refresh();
		}
		
		// With a locked achievement the headers show and packHUD sits 8 units lower, at 400,
		// leaving room under them; with none they hide and packHUD returns to 408.
		if(isAnyLocked==1)
		{
			reward.setVisible(true);
			progress.setVisible(true);
			packHUD.setY(400);
		}
		
		if(isAnyLocked==0)
		{
			reward.setVisible(false);
			progress.setVisible(false);
			packHUD.setY(408);
		}
		
		// collidesWith compares scene-space bounds, so while packHUD sits at x 1000 no row
		// overlaps the message; once the rows come back to x 237 they cover its spot and the
		// message is hidden.
		if(packACHIKO.collidesWith(notSynced) || packACHIKO2.collidesWith(notSynced) || packACHIKO3.collidesWith(notSynced) || packACHIKO4.collidesWith(notSynced) ||
		packACHIKO5.collidesWith(notSynced) || packACHIKO6.collidesWith(notSynced) || packACHIKO7.collidesWith(notSynced) || packACHIKO8.collidesWith(notSynced) ||
		packACHIKO9.collidesWith(notSynced) || packACHIKO10.collidesWith(notSynced) || packACHIKO11.collidesWith(notSynced))
		{
			notSynced.setVisible(false);
		}
	}
	
	/**
	 * Closing runs on the update thread, which iterates what toggle changes. It is shared by the
	 * back key, the two tap zones outside the window and the exit button.
	 */
	private void exiter()
	{
		engine.runOnUpdateThread(new Runnable()
		{
			public void run()
			{
				toggle("off");
				MenuScene.reClicked2.start();
			}
		});
	}
	
	/**
	 * Shows ("on") or hides ("off") the overlay; any other value changes nothing. Showing
	 * registers the three close areas, fades HUD from 0 to 0.5 over 0.1 s and grows windowHUD from
	 * 0.9 to 1.0 with an ease-out. Hiding unregisters them, fades HUD back to 0 over 0.2 s and
	 * sets windowHUD's scale to 0 at once, so the window vanishes while only the dim layer fades.
	 * Row touch areas are left as update set them.
	 */
	public void toggle(String order)
	{
		if(order=="on")
		{
			registerTouchArea(exiterUp); registerTouchArea(exiterDown); registerTouchArea(exit);
			
			HUD.registerEntityModifier(new AlphaModifier(0.1F, 0.0F, 0.5F));
			windowHUD.registerEntityModifier(new ScaleModifier(0.1f, 0.9f, 1.0f, EaseCircularOut.getInstance()));
		}
		
		if(order=="off")
		{
			unregisterTouchArea(exiterUp); unregisterTouchArea(exiterDown); unregisterTouchArea(exit);
			
			HUD.registerEntityModifier(new AlphaModifier(0.2F, 0.5F, 0.0F));
			// Clearing first keeps a still-running open animation from overwriting the 0 scale on
			// a later frame.
			windowHUD.clearEntityModifiers();
			windowHUD.setScale(0f);
		}
	}
	
	/**
	 * Fills each row with its icon, texts and gem. Positions are local to the 352x42 row: title at
	 * y 28 and description at y 10 start at x 55, the reward number is centred at x 250, and
	 * progress is right-aligned at x 352, the row's right edge.
	 */
	private void packStuff()
	{
		logoACHIKO = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO.attachChild(logoACHIKO);
		logoACHIKO.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO.setAlpha(0.2f);

		titleACHIKO	= new Text(55, 28, res.size14, texter(activity.getString(R.string.vici)), vbom);
		packACHIKO.attachChild(titleACHIKO);
		titleACHIKO.setAnchorCenterX(0);
		titleACHIKO.setColor(Color.rgb(54, 86, 140));

		descACHIKO	= new Text(55, 10, res.size12, texter(activity.getString(R.string.vici_desc)), vbom);
		packACHIKO.attachChild(descACHIKO);
		descACHIKO.setAnchorCenterX(0);
		descACHIKO.setColor(Color.rgb(85, 132, 212));

		// The reward text must be plain digits, since getReward parses it with Integer.parseInt
		// when the row is claimed. Values by row: 5, 20, 50, 5, 20, 5, 20, 5, 5, 20, 50.
		rewardACHIKO = new Text(250, 28, res.size12, "5", vbom);
		packACHIKO.attachChild(rewardACHIKO);
		rewardACHIKO.setColor(Color.rgb(54, 86, 140));

		// The gem is a child of the reward number, so it sits just left of it in the number's own
		// coordinates; textCorrections may move it from y 6 to 9.
		gemACHIKO = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO.attachChild(gemACHIKO);
		gemACHIKO.setCurrentTileIndex(1);
		gemACHIKO.setScale(0.7f);
		
		// Without an explicit length, AndEngine sizes a Text's buffer from its initial string, so
		// this long string reserves room for the completed label or a cur/all count of up to four
		// digits each; the 0/50 placeholder then replaces it until update writes the real value.
		progressACHIKO = new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO.attachChild(progressACHIKO);
		progressACHIKO.setColor(Color.rgb(54, 86, 140));
		progressACHIKO.setText("0/50");
		progressACHIKO.setAnchorCenterX(1);
		
		// Icon tiles differ per row: the first keeps the default tile, then 1 to 7, 9, 10 and 10.
		logoACHIKO2 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO2.attachChild(logoACHIKO2);
		logoACHIKO2.setCurrentTileIndex(1);
		logoACHIKO2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO2.setAlpha(0.2f);

		titleACHIKO2 = new Text(55, 28, res.size14, texter(activity.getString(R.string.vicii)), vbom);
		packACHIKO2.attachChild(titleACHIKO2);
		titleACHIKO2.setAnchorCenterX(0);
		titleACHIKO2.setColor(Color.rgb(54, 86, 140));

		descACHIKO2 = new Text(55, 10, res.size12, texter(activity.getString(R.string.vicii_desc)), vbom);
		packACHIKO2.attachChild(descACHIKO2);
		descACHIKO2.setAnchorCenterX(0);
		descACHIKO2.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO2 = new Text(250, 28, res.size12, "20", vbom);
		packACHIKO2.attachChild(rewardACHIKO2);
		rewardACHIKO2.setColor(Color.rgb(54, 86, 140));

		gemACHIKO2 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO2.attachChild(gemACHIKO2);
		gemACHIKO2.setCurrentTileIndex(1);
		gemACHIKO2.setScale(0.7f);

		progressACHIKO2	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO2.attachChild(progressACHIKO2);
		progressACHIKO2.setColor(Color.rgb(54, 86, 140));
		progressACHIKO2.setText("0/50");
		progressACHIKO2.setAnchorCenterX(1);
		
		logoACHIKO3 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO3.attachChild(logoACHIKO3);
		logoACHIKO3.setCurrentTileIndex(2);
		logoACHIKO3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO3.setAlpha(0.2f);

		titleACHIKO3 = new Text(55, 28, res.size14, texter(activity.getString(R.string.viciii)), vbom);
		packACHIKO3.attachChild(titleACHIKO3);
		titleACHIKO3.setAnchorCenterX(0);
		titleACHIKO3.setColor(Color.rgb(54, 86, 140));

		descACHIKO3 = new Text(55, 10, res.size12, texter(activity.getString(R.string.viciii_desc)), vbom);
		packACHIKO3.attachChild(descACHIKO3);
		descACHIKO3.setAnchorCenterX(0);
		descACHIKO3.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO3 = new Text(250, 28, res.size12, "50", vbom);
		packACHIKO3.attachChild(rewardACHIKO3);
		rewardACHIKO3.setColor(Color.rgb(54, 86, 140));

		gemACHIKO3 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO3.attachChild(gemACHIKO3);
		gemACHIKO3.setCurrentTileIndex(1);
		gemACHIKO3.setScale(0.7f);

		progressACHIKO3	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO3.attachChild(progressACHIKO3);
		progressACHIKO3.setColor(Color.rgb(54, 86, 140));
		progressACHIKO3.setText("0/50");
		progressACHIKO3.setAnchorCenterX(1);
		
		logoACHIKO4 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO4.attachChild(logoACHIKO4);
		logoACHIKO4.setCurrentTileIndex(3);
		logoACHIKO4.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO4.setAlpha(0.2f);

		titleACHIKO4 = new Text(55, 28, res.size14, texter(activity.getString(R.string.rocketLauncher)), vbom);
		packACHIKO4.attachChild(titleACHIKO4);
		titleACHIKO4.setAnchorCenterX(0);
		titleACHIKO4.setColor(Color.rgb(54, 86, 140));

		descACHIKO4 = new Text(55, 10, res.size12, texter(activity.getString(R.string.rocketLauncher_desc)), vbom);
		packACHIKO4.attachChild(descACHIKO4);
		descACHIKO4.setAnchorCenterX(0);
		descACHIKO4.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO4 = new Text(250, 28, res.size12, "5", vbom);
		packACHIKO4.attachChild(rewardACHIKO4);
		rewardACHIKO4.setColor(Color.rgb(54, 86, 140));

		gemACHIKO4 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO4.attachChild(gemACHIKO4);
		gemACHIKO4.setCurrentTileIndex(1);
		gemACHIKO4.setScale(0.7f);

		progressACHIKO4	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO4.attachChild(progressACHIKO4);
		progressACHIKO4.setColor(Color.rgb(54, 86, 140));
		progressACHIKO4.setText("0/50");
		progressACHIKO4.setAnchorCenterX(1);
		
		logoACHIKO5 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO5.attachChild(logoACHIKO5);
		logoACHIKO5.setCurrentTileIndex(4);
		logoACHIKO5.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO5.setAlpha(0.2f);

		titleACHIKO5 = new Text(55, 28, res.size14, texter(activity.getString(R.string.cardsMaster)), vbom);
		packACHIKO5.attachChild(titleACHIKO5);
		titleACHIKO5.setAnchorCenterX(0);
		titleACHIKO5.setColor(Color.rgb(54, 86, 140));

		descACHIKO5	= new Text(55, 10, res.size12, texter(activity.getString(R.string.cardsMaster_desc)), vbom);
		packACHIKO5.attachChild(descACHIKO5);
		descACHIKO5.setAnchorCenterX(0);
		descACHIKO5.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO5 = new Text(250, 28, res.size12, "20", vbom);
		packACHIKO5.attachChild(rewardACHIKO5);
		rewardACHIKO5.setColor(Color.rgb(54, 86, 140));

		gemACHIKO5 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO5.attachChild(gemACHIKO5);
		gemACHIKO5.setCurrentTileIndex(1);
		gemACHIKO5.setScale(0.7f);

		progressACHIKO5	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO5.attachChild(progressACHIKO5);
		progressACHIKO5.setColor(Color.rgb(54, 86, 140));
		progressACHIKO5.setText("0/50");
		progressACHIKO5.setAnchorCenterX(1);
		
		logoACHIKO6 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO6.attachChild(logoACHIKO6);
		logoACHIKO6.setCurrentTileIndex(5);
		logoACHIKO6.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO6.setAlpha(0.2f);

		titleACHIKO6 = new Text(55, 28, res.size14, texter(activity.getString(R.string.giftsCollector)), vbom);
		packACHIKO6.attachChild(titleACHIKO6);
		titleACHIKO6.setAnchorCenterX(0);
		titleACHIKO6.setColor(Color.rgb(54, 86, 140));

		descACHIKO6	= new Text(55, 10, res.size12, texter(activity.getString(R.string.giftsCollector_desc)), vbom);
		packACHIKO6.attachChild(descACHIKO6);
		descACHIKO6.setAnchorCenterX(0);
		descACHIKO6.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO6 = new Text(250, 28, res.size12, "5", vbom);
		packACHIKO6.attachChild(rewardACHIKO6);
		rewardACHIKO6.setColor(Color.rgb(54, 86, 140));

		gemACHIKO6 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO6.attachChild(gemACHIKO6);
		gemACHIKO6.setCurrentTileIndex(1);
		gemACHIKO6.setScale(0.7f);

		progressACHIKO6	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO6.attachChild(progressACHIKO6);
		progressACHIKO6.setColor(Color.rgb(54, 86, 140));
		progressACHIKO6.setText("0/50");
		progressACHIKO6.setAnchorCenterX(1);
		
		logoACHIKO7 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO7.attachChild(logoACHIKO7);
		logoACHIKO7.setCurrentTileIndex(6);
		logoACHIKO7.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO7.setAlpha(0.2f);

		titleACHIKO7 = new Text(55, 28, res.size14, texter(activity.getString(R.string.grandPrize)), vbom);
		packACHIKO7.attachChild(titleACHIKO7);
		titleACHIKO7.setAnchorCenterX(0);
		titleACHIKO7.setColor(Color.rgb(54, 86, 140));

		descACHIKO7	= new Text(55, 10, res.size12, texter(activity.getString(R.string.grandPrize_desc)), vbom);
		packACHIKO7.attachChild(descACHIKO7);
		descACHIKO7.setAnchorCenterX(0);
		descACHIKO7.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO7 = new Text(250, 28, res.size12, "20", vbom);
		packACHIKO7.attachChild(rewardACHIKO7);
		rewardACHIKO7.setColor(Color.rgb(54, 86, 140));

		gemACHIKO7 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO7.attachChild(gemACHIKO7);
		gemACHIKO7.setCurrentTileIndex(1);
		gemACHIKO7.setScale(0.7f);

		progressACHIKO7	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO7.attachChild(progressACHIKO7);
		progressACHIKO7.setColor(Color.rgb(54, 86, 140));
		progressACHIKO7.setText("0/50");
		progressACHIKO7.setAnchorCenterX(1);
		
		logoACHIKO8 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO8.attachChild(logoACHIKO8);
		logoACHIKO8.setCurrentTileIndex(7);
		logoACHIKO8.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO8.setAlpha(0.2f);

		titleACHIKO8 = new Text(55, 28, res.size14, texter(activity.getString(R.string.superCannon)), vbom);
		packACHIKO8.attachChild(titleACHIKO8);
		titleACHIKO8.setAnchorCenterX(0);
		titleACHIKO8.setColor(Color.rgb(54, 86, 140));

		descACHIKO8	= new Text(55, 10, res.size12, texter(activity.getString(R.string.superCannon_desc)), vbom);
		packACHIKO8.attachChild(descACHIKO8);
		descACHIKO8.setAnchorCenterX(0);
		descACHIKO8.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO8 = new Text(250, 28, res.size12, "5", vbom);
		packACHIKO8.attachChild(rewardACHIKO8);
		rewardACHIKO8.setColor(Color.rgb(54, 86, 140));

		gemACHIKO8 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO8.attachChild(gemACHIKO8);
		gemACHIKO8.setCurrentTileIndex(1);
		gemACHIKO8.setScale(0.7f);

		progressACHIKO8	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO8.attachChild(progressACHIKO8);
		progressACHIKO8.setColor(Color.rgb(54, 86, 140));
		progressACHIKO8.setText("0/50");
		progressACHIKO8.setAnchorCenterX(1);
		
		logoACHIKO9 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO9.attachChild(logoACHIKO9);
		logoACHIKO9.setCurrentTileIndex(9);
		logoACHIKO9.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO9.setAlpha(0.2f);

		titleACHIKO9 = new Text(55, 28, res.size14, texter(activity.getString(R.string.desti)), vbom);
		packACHIKO9.attachChild(titleACHIKO9);
		titleACHIKO9.setAnchorCenterX(0);
		titleACHIKO9.setColor(Color.rgb(54, 86, 140));

		descACHIKO9	= new Text(55, 10, res.size12, texter(activity.getString(R.string.desti_desc)), vbom);
		packACHIKO9.attachChild(descACHIKO9);
		descACHIKO9.setAnchorCenterX(0);
		descACHIKO9.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO9 = new Text(250, 28, res.size12, "5", vbom);
		packACHIKO9.attachChild(rewardACHIKO9);
		rewardACHIKO9.setColor(Color.rgb(54, 86, 140));

		gemACHIKO9 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO9.attachChild(gemACHIKO9);
		gemACHIKO9.setCurrentTileIndex(1);
		gemACHIKO9.setScale(0.7f);

		progressACHIKO9	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO9.attachChild(progressACHIKO9);
		progressACHIKO9.setColor(Color.rgb(54, 86, 140));
		progressACHIKO9.setText("0/50");
		progressACHIKO9.setAnchorCenterX(1);
		
		logoACHIKO10 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO10.attachChild(logoACHIKO10);
		logoACHIKO10.setCurrentTileIndex(10);
		logoACHIKO10.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO10.setAlpha(0.2f);

		titleACHIKO10 = new Text(55, 28, res.size14, texter(activity.getString(R.string.destii)), vbom);
		packACHIKO10.attachChild(titleACHIKO10);
		titleACHIKO10.setAnchorCenterX(0);
		titleACHIKO10.setColor(Color.rgb(54, 86, 140));

		descACHIKO10	= new Text(55, 10, res.size12, texter(activity.getString(R.string.destii_desc)), vbom);
		packACHIKO10.attachChild(descACHIKO10);
		descACHIKO10.setAnchorCenterX(0);
		descACHIKO10.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO10 = new Text(250, 28, res.size12, "20", vbom);
		packACHIKO10.attachChild(rewardACHIKO10);
		rewardACHIKO10.setColor(Color.rgb(54, 86, 140));

		gemACHIKO10 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO10.attachChild(gemACHIKO10);
		gemACHIKO10.setCurrentTileIndex(1);
		gemACHIKO10.setScale(0.7f);

		progressACHIKO10	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO10.attachChild(progressACHIKO10);
		progressACHIKO10.setColor(Color.rgb(54, 86, 140));
		progressACHIKO10.setText("0/50");
		progressACHIKO10.setAnchorCenterX(1);
		
		logoACHIKO11 = new AnimatedSprite(19, 21, res.achieve, vbom);
		packACHIKO11.attachChild(logoACHIKO11);
		logoACHIKO11.setCurrentTileIndex(10);
		logoACHIKO11.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		logoACHIKO11.setAlpha(0.2f);

		titleACHIKO11 = new Text(55, 28, res.size14, texter(activity.getString(R.string.destiii)), vbom);
		packACHIKO11.attachChild(titleACHIKO11);
		titleACHIKO11.setAnchorCenterX(0);
		titleACHIKO11.setColor(Color.rgb(54, 86, 140));

		descACHIKO11	= new Text(55, 10, res.size12, texter(activity.getString(R.string.destiii_desc)), vbom);
		packACHIKO11.attachChild(descACHIKO11);
		descACHIKO11.setAnchorCenterX(0);
		descACHIKO11.setColor(Color.rgb(85, 132, 212));

		rewardACHIKO11 = new Text(250, 28, res.size12, "50", vbom);
		packACHIKO11.attachChild(rewardACHIKO11);
		rewardACHIKO11.setColor(Color.rgb(54, 86, 140));

		gemACHIKO11 = new AnimatedSprite(-12, 6, res.items, vbom);
		rewardACHIKO11.attachChild(gemACHIKO11);
		gemACHIKO11.setCurrentTileIndex(1);
		gemACHIKO11.setScale(0.7f);

		progressACHIKO11	= new Text(352, 28, res.size14, (activity.getString(R.string.completed))+"5000/5000", vbom);
		packACHIKO11.attachChild(progressACHIKO11);
		progressACHIKO11.setColor(Color.rgb(54, 86, 140));
		progressACHIKO11.setText("0/50");
		progressACHIKO11.setAnchorCenterX(1);
	}
	
	
	/**
	 * Polls achievement data. It is posted to the update thread on every frame while isLoaded is 0,
	 * and it sets isLoaded to 1 only once the list is non-null and holds at least one entry. A
	 * null or empty list leaves the spinner running and the rows off screen, so the poll keeps
	 * repeating.
	 */
	private void refresh()
	{
		engine.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A null list means no data yet: isAnyLocked and the rows stay as they are, and
				// only the sync check below runs.
				if(GameActivity.achievementList!=null)
				{
					// Reset once per refresh, so any locked achievement in the list shows the headers.
					isAnyLocked = 0;
					// Each entry is compared with all eleven achievement IDs from the string
					// resources; an entry matching none changes no row but still marks the data as
					// loaded.
					for(int i=0; i<GameActivity.achievementList.size(); i++)
					{
						String 	ID		= GameActivity.achievementList.get(i).getAchievementId();
						int 	cur 	= GameActivity.achievementList.get(i).getCurrentSteps();
						int		all		= GameActivity.achievementList.get(i).getTotalSteps();
						int 	state	= GameActivity.achievementList.get(i).getState();
						
						
						// Each match passes the row's entities plus its claimed flag, read from
						// Database under the same key the row's touch handler writes.
						if(ID.equals(activity.getString(R.string.achievement_victorious_i))) update(state, cur, all, progressACHIKO, packACHIKO, logoACHIKO, gemACHIKO, rewardACHIKO, Database.getReward("reward0"));
						
						if(ID.equals(activity.getString(R.string.achievement_victorious_ii))) update(state, cur, all, progressACHIKO2, packACHIKO2, logoACHIKO2, gemACHIKO2, rewardACHIKO2, Database.getReward("reward1"));
						
						if(ID.equals(activity.getString(R.string.achievement_victorious_iii))) update(state, cur, all, progressACHIKO3, packACHIKO3, logoACHIKO3, gemACHIKO3, rewardACHIKO3, Database.getReward("reward2"));
						
						if(ID.equals(activity.getString(R.string.achievement_rocket_launcher))) update(state, cur, all, progressACHIKO4, packACHIKO4, logoACHIKO4, gemACHIKO4, rewardACHIKO4, Database.getReward("reward3"));
						
						if(ID.equals(activity.getString(R.string.achievement_cards_master))) update(state, cur, all, progressACHIKO5, packACHIKO5, logoACHIKO5, gemACHIKO5, rewardACHIKO5, Database.getReward("reward4"));
						
						if(ID.equals(activity.getString(R.string.achievement_gifts_collector))) update(state, cur, all, progressACHIKO6, packACHIKO6, logoACHIKO6, gemACHIKO6, rewardACHIKO6, Database.getReward("reward5"));
						
						if(ID.equals(activity.getString(R.string.achievement_grand_prize))) update(state, cur, all, progressACHIKO7, packACHIKO7, logoACHIKO7, gemACHIKO7, rewardACHIKO7, Database.getReward("reward6"));
						
						if(ID.equals(activity.getString(R.string.achievement_super_cannon))) update(state, cur, all, progressACHIKO8, packACHIKO8, logoACHIKO8, gemACHIKO8, rewardACHIKO8, Database.getReward("reward7"));
						
						if(ID.equals(activity.getString(R.string.achievement_destroyer_i))) update(state, cur, all, progressACHIKO9, packACHIKO9, logoACHIKO9, gemACHIKO9, rewardACHIKO9, Database.getReward("reward8"));
						
						if(ID.equals(activity.getString(R.string.achievement_destroyer_ii))) update(state, cur, all, progressACHIKO10, packACHIKO10, logoACHIKO10, gemACHIKO10, rewardACHIKO10, Database.getReward("reward9"));
						
						if(ID.equals(activity.getString(R.string.achievement_destroyer_iii))) update(state, cur, all, progressACHIKO11, packACHIKO11, logoACHIKO11, gemACHIKO11, rewardACHIKO11, Database.getReward("reward10"));
						
						// These run per entry, not after the loop, so the rows come on screen and
						// the spinner leaves as soon as one entry exists.
						isLoaded	= 1;//everything is loaded
						packHUD.setX(237);
						loading.setX(1000);
					}
				}
				// Checked whether or not the list exists. It hides the spinner by visibility,
				// which the setX calls in onManagedUpdate don't undo, so it stays hidden while the
				// message shows.
				if(GameActivity.isSynced==false)
				{
					notSynced.setVisible(true);
					loading.setVisible(false);
				}
			}
		});
	}
	
	/**
	 * Applies one achievement to its row. State 0 is shown as completed: icon at full alpha, the
	 * completed label, and the row reset to x 240 and alpha 1 after its animations are cleared.
	 * Then isRewarded 0 makes the row claimable and 1 marks it claimed. Any other state shows the
	 * step count and sets isAnyLocked.
	 */
	private void update(int state, int cur, int all, Text progress, Sprite pack, AnimatedSprite logo, AnimatedSprite gem, Text reward, int isRewarded)
	{		
		if(state==0)
		{
			logo.setAlpha(1);
			progress.setText(texter(activity.getString(R.string.completed)));
			
			// refresh can run more than once, for example after each claim; clearing before
			// re-adding keeps the looping animations from stacking up on the row.
			pack.clearEntityModifiers();
			
			pack.setX(240);
			pack.setAlpha(1);
			
			if(isRewarded==0)
			{
				registerTouchArea(pack);
				pack.setColor(Color.rgb(255, 198, 0));
				// Gold colour, touch area and this loop mark a claimable row: it moves 240 to 245
				// to 235 to 240 twice at 0.1 s per leg, then holds at 240 for 2 s, so each cycle
				// lasts 2.6 s.
				pack.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.1f, 240, 245), new MoveXModifier(0.1f, 245, 235), new MoveXModifier(0.1f, 235, 240),
						new MoveXModifier(0.1f, 240, 245), new MoveXModifier(0.1f, 245, 235), new MoveXModifier(0.1f, 235, 240), new MoveXModifier(2f, 240, 240))));
				// Alongside the shake, alpha pulses from 1 to 0.9 and back once per second.
				pack.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 1f, 0.9f), new AlphaModifier(0.5f, 0.9f, 1f))));
			}
			if(isRewarded==1)
			{
				// Claimed: touches stop, and the gem and reward number are hidden; the row keeps
				// its stripe colour.
				unregisterTouchArea(pack);	
				gem.setVisible(false);
				reward.setVisible(false);
			}
		}
		if(state!=0)
		{
			// Shows raw steps, e.g. 3 of 50 gives "3/50".
			progress.setText(cur+"/"+all);
			isAnyLocked = 1;
		}
	}
	
	/**
	 * Claims a row's reward. Example: with 120 gems and a row showing "20", Database gets 140 gems
	 * and the row's key is set to 1. Both writes happen before refresh is posted, so update then
	 * reads the claimed flag and hides the gem and number; saveToCloud follows, the row stops
	 * taking touches, and control goes to SceneManager's menu().
	 */
	private void getReward(Text reward, String key, Sprite pack)
	{
		mediaPLAYER("gift");
		
		// The amount comes from the row's own reward text, so what the row shows is what is paid.
		int theReward 	= Integer.parseInt(reward.getText().toString());
		int curGems		= Database.getGems();
		
		Database.setGems(curGems+theReward);
		Database.setReward(1, key);
		
		refresh();
		saveToCloud();
		
		// Unregistering right away stops further presses on this row without waiting for the
		// posted refresh.
		unregisterTouchArea(pack);
		SceneManager.getInstance().menu();
	}
	
	/**
	 * Reads the integer string resource key; a value of 2 lifts every gem icon from y 6 to 9, 3
	 * units up inside its reward text. A resource that is not an integer makes parseInt throw
	 * during createScene.
	 */
	private void textCorrections()
	{
		int key = Integer.parseInt(activity.getString(R.string.key));
		
		if(key==2) //if your key is 2, correction!
		{
			gemACHIKO.setY(9);
			gemACHIKO2.setY(9);
			gemACHIKO3.setY(9);
			gemACHIKO4.setY(9);
			gemACHIKO5.setY(9);
			gemACHIKO6.setY(9);
			gemACHIKO7.setY(9);
			gemACHIKO8.setY(9);
			gemACHIKO9.setY(9);
			gemACHIKO10.setY(9);
			gemACHIKO11.setY(9);
		}
	}
}
