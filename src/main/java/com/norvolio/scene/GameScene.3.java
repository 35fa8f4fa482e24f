package com.norvolio.scene;

import android.app.Activity;

import com.norvolio.base.BaseScene;
import com.norvolio.entity.Enemy;
import com.norvolio.entity.Spell;
import com.norvolio.planetswar.GameActivity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class GameScene extends BaseScene{

	private int gameTime;
	
	public static Enemy enemy;
	
	private static Sprite MsgBAR_home, MsgBAR_away;
	private static Text msg_home, msg_away;
	private static AnimatedSprite show_msg_home, show_msg_away;
	
	private Spell spell;
	
	private Text isMsgs;
	public static int 
	A_move, B_move, C_move, D_move, E_move,
	A2_move, B2_move, C2_move, D2_move, E2_move,
	A_dead, B_dead, C_dead, D_dead, E_dead,
	A2_dead, B2_dead, C2_dead, D2_dead, E2_dead,
	isEND, canBegin;
	
	private void Neeeeded(){
		// Resets the timer, the end and start flags and every move and dead counter to zero.
		gameTime = 180;
		
		isEND = 0; canBegin = 0;
		
		isMsgs = new Text(240, 270, res.size12, "offffff", vbom);
		isMsgs.setText("off");
		
		A_move  = 0; B_move  = 0; C_move  = 0; D_move  = 0; E_move  = 0;
		A2_move = 0; B2_move = 0; C2_move = 0; D2_move = 0; E2_move = 0;
		A_dead  = 0; B_dead  = 0; C_dead  = 0; D_dead  = 0; E_dead  = 0;
		A2_dead = 0; B2_dead = 0; C2_dead = 0; D2_dead = 0; E2_dead = 0;
		
		spell = new Spell();
		enemy = new Enemy();
	}

	public static void showMSGS(Activity context, final int frame){
		
		// The emoji bytes are written and the sender started on the UI thread, while the sprite
		// modifiers below are registered on the calling thread.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.emoji[0] = 0;
				// The frame is narrowed to a byte, so only frames 0 to 127 keep their value when
				// sent.
				GameActivity.emoji[1] = (byte)(frame);
				GameActivity.emoji[2] = 0;
				GameActivity.emojiis.start();
			}});
		
		show_msg_home.setCurrentTileIndex(frame);
		// The 1 px MoveX steps leave the sprite where it is; this modifier only keeps a 1.6 second
		// span running alongside the scale and alpha modifiers.
		show_msg_home.registerEntityModifier(new SequenceEntityModifier(
		    
			 new MoveXModifier(0.001f, 239, 240),
			 new MoveXModifier(1.6f, 239, 240),
			 new MoveXModifier(0.001f, 240, 239)
			 
		));
		
		show_msg_home.registerEntityModifier(new SequenceEntityModifier(
				
			 new ScaleModifier(0.3f, 0.6f, 1),
			 new ScaleModifier(1f, 1, 1),
			 new ScaleModifier(0.3f, 1, 0)
		
		));
		
		// The three alpha steps add up to 1.6 seconds, the same as the scale sequence and the
		// middle move step, so fade, scale and the 1 px jitter all finish together.
		SequenceEntityModifier ss = new SequenceEntityModifier(
			    
			 new AlphaModifier(0.3f, 0, 1),
			 new AlphaModifier(1f, 1, 1),
			 new AlphaModifier(0.3f, 1, 0)
			 
		);
		
		show_msg_home.registerEntityModifier(ss);
	}
	
	public static void showEnemyMSGS(final int frame){
		
		show_msg_away.setCurrentTileIndex(frame);
		show_msg_away.registerEntityModifier(new SequenceEntityModifier(
		    
			 new MoveXModifier(0.001f, 239, 240),
			 new MoveXModifier(1.6f, 239, 240),
			 new MoveXModifier(0.001f, 240, 239)
			 
		));
		
		show_msg_away.registerEntityModifier(new SequenceEntityModifier(
				
			 new ScaleModifier(0.3f, 0.6f, 1),
			 new ScaleModifier(1f, 1, 1),
			 new ScaleModifier(0.3f, 1, 0)
		
		));
		
		SequenceEntityModifier ss = new SequenceEntityModifier(
			    
			 new AlphaModifier(0.3f, 0, 1),
			 new AlphaModifier(1f, 1, 1),
			 new AlphaModifier(0.3f, 1, 0)
			 
		);
		
		show_msg_away.registerEntityModifier(ss);
	}
	
	private Chat chat = new Chat();
	public static void chat(int hOrA, String msg, int lang){
		
		// Once isEND is 1, chat messages are dropped and no bar is animated.
		if(isEND!=1){
		
		// A hOrA of 3 slides the home bar in from x 990 to 462, holds it for 3 seconds, then
		// slides it back out.
		if(hOrA==3){
		msg_home.setText(msg);
		MsgBAR_home.registerEntityModifier(new SequenceEntityModifier(
		 new MoveXModifier(0.3f, 990, 462),
		 new MoveXModifier(3f, 462, 462),
		 new MoveXModifier(0.3f, 462, 990)
		));
		}
		
		if(hOrA==4){
		msg_away.setText(msg);
		// When lang is 1, the away text is passed through texterAR, which replaces the plain text
		// set just above.
		if(lang==1){
			msg_away.setText(texterAR(msg));
		}
		MsgBAR_away.registerEntityModifier(new SequenceEntityModifier(
		 new MoveXModifier(0.3f, -500, 20),
		 new MoveXModifier(3f, 20, 20),
		 new MoveXModifier(0.3f, 20, -600)
		));
		}
		
		}
	}

}
