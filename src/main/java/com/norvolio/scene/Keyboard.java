/*
 * Runs an on-screen keyboard dialog for entering a player name of 3 to 12 characters, in a Latin
 * or an Arabic layout. Key sprites send touches to btnClick, which edits the raw string in
 * rawBarText through addLetter and deleteLetter, and mirrors it into the visible input text. When
 * curLang is 1 the visible text goes through texterAR. keyboard("on"/"off") slides the key panel
 * and the name window and swaps which tap areas close the dialog. onManagedUpdate redraws the
 * counter and cursor every frame and turns the OK key on or off. A confirmed name goes to
 * MenuScene.userName, Database and saveToCloud.
 */
package com.norvolio.scene;

import android.graphics.Color;
import android.opengl.GLES20;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class Keyboard extends BaseScene {

	/**
	 * Full-screen black overlay at half alpha, drawn behind everything else in the dialog.
	 */
	private Sprite bg;
	/**
	 * Container for all 45 keys. It rests at y = -150 when lowered and y = 141 when raised, and
	 * exiter reads its y to tell the two states apart.
	 */
	private Sprite HUD;
	private Sprite HUDbg;
	private Sprite HUDbg2;
	/**
	 * Invisible (alpha 0) full-screen parent of the name window and of the two tap-to-close
	 * strips.
	 */
	private Sprite infoHUD;
	Sprite window_i;
	private Sprite exit_i;
	/**
	 * The two tap-to-close strips are resized by keyboard() once each slide ends, so they cover
	 * only the area outside whatever is showing.
	 */
	private Sprite exiterUp_i;
	private Sprite exiterDown_i;
	Text box_name;
	Text box_desc;
	private Sprite nameBar;
	private Sprite inputBG;
	/**
	 * Visible form of the name: the raw text in Latin mode, or texterAR of the raw text in Arabic
	 * mode. The raw characters themselves live in rawBarText.
	 */
	public Text input;
	/**
	 * Blinking 2-pixel caret, attached to input so that its position is relative to the text.
	 */
	private Sprite cursor;
	/**
	 * Shows the raw length as "N/12"; the text is rewritten every frame.
	 */
	private Text nameCount;
	private Sprite okBTN;
	private Text ok;
	
	
	/**
	 * Keys laid out in five rows (y 244, 191, 139, 86, 33). btn30 is caps, btn38 delete, btn39
	 * language, btn42 space and btn45 done; each other key types the label held in the letN of the
	 * same number.
	 */
	private Sprite btn1;
	private Sprite btn2;
	private Sprite btn3;
	private Sprite btn4;
	private Sprite btn5;
	private Sprite btn6;
	private Sprite btn7;
	private Sprite btn8;
	private Sprite btn9;
	private Sprite btn10;
	private Sprite btn11;
	private Sprite btn12;
	private Sprite btn13;
	private Sprite btn14;
	private Sprite btn15;
	private Sprite btn16;
	private Sprite btn17;
	private Sprite btn18;
	private Sprite btn19;
	private Sprite btn20;
	private Sprite btn21;
	private Sprite btn22;
	private Sprite btn23;
	private Sprite btn24;
	private Sprite btn25;
	private Sprite btn26;
	private Sprite btn27;
	private Sprite btn28;
	private Sprite btn29;
	private Sprite btn30;
	private Sprite btn31;
	private Sprite btn32;
	private Sprite btn33;
	private Sprite btn34;
	private Sprite btn35;
	private Sprite btn36;
	private Sprite btn37;
	private Sprite btn38;
	private Sprite btn39;
	private Sprite btn40;
	private Sprite btn41;
	private Sprite btn42;
	private Sprite btn43;
	private Sprite btn44;
	private Sprite btn45;
	
	/**
	 * Key labels. let1..let10 keep the digits set in createLetters, and keypad rewrites the other
	 * 30 from the active layout array.
	 */
	private Text let1;
	private Text let2;
	private Text let3;
	private Text let4;
	private Text let5;
	private Text let6;
	private Text let7;
	private Text let8;
	private Text let9;
	private Text let10;
	private Text let11;
	private Text let12;
	private Text let13;
	private Text let14;
	private Text let15;
	private Text let16;
	private Text let17;
	private Text let18;
	private Text let19;
	private Text let20;
	private Text let21;
	private Text let22;
	private Text let23;
	private Text let24;
	private Text let25;
	private Text let26;
	private Text let27;
	private Text let28;
	private Text let29;
	/**
	 * Icon child of the caps key; it sits in the slot where let30 would be.
	 */
	private Sprite upper;
	private Text let31;
	private Text let32;
	private Text let33;
	private Text let34;
	private Text let35;
	private Text let36;
	private Text let37;
	/**
	 * Icon child of the language key; it sits in the slot where let39 would be.
	 */
	private Sprite lang;
	private Text let40;
	private Text let41;
	private Text let43;
	private Text let44;
	private Text let45;
	
	/**
	 * Layout language: 0 for the Latin arrays, 1 for the Arabic arrays. It is static and public,
	 * so its value stays after the scene is gone. It is loaded from Database in createScene and
	 * saved again on confirm.
	 */
	public static int curLang;
	/**
	 * Shift state: 0 selects ens/ar and 1 selects enc/arplus. It starts at 0 on each createScene.
	 */
	private int caps;
	/**
	 * Holds the raw typed characters, which are never shaped. It is never attached to the scene
	 * and is used only as a string holder. The length checks and the saved name both come from it.
	 */
	public Text rawBarText;
	
	/**
	 * Each layout array has exactly 30 entries, mapped in order by keypad onto let11..let29,
	 * let31..let37, let40, let41, let43 and let44. Any change to an array's length must keep that
	 * mapping.
	 */
	String[] ens = {"q","w","e","r","t","y","u","i","o","p","a","s","d","f","g","h","j","k","l","z","x","c","v","b","n","m","_","-",".","!"};
	String[] enc = {"Q","W","E","R","T","Y","U","I","O","P","A","S","D","F","G","H","J","K","L","Z","X","C","V","B","N","M","(",")",".","?"};
	/**
	 * Arabic layouts. They follow the same 30-slot order as the Latin arrays, so the same key
	 * position types the entry at the same index.
	 */
	String[] ar = {"ض","ص","ث","ق","ف","غ","ع","ه","خ","ح","ش","س","ي","ب","ل","ا","ت","ن","م","ذ","ء","ؤ","ر","ى","ة","و","_","-",".","!"};
	String[] arplus = {"ض","ص","ث","ق","ف","إ","ع","ه","خ","ج","ش","س","ي","ب","ل","أ","آ","ك","ط","ذ","ئ","ؤ","ر","ز","ظ","د","(",")",".","؟"};

	@Override
	public void createScene() {
		// With the scene background off, the scene below this dialog stays visible through the
		// 0.5-alpha overlay.
		setBackgroundEnabled(false);
		
		caps = 0;
		// The language last saved with the name decides the starting layout, the caret side and
		// whether texterAR is applied.
		curLang = Database.getMyNameLang();
	
		bg = new Sprite(240, 400, res.bg, vbom);
		bg.setSize(480, 800);
		attachChild(bg);
		// Alpha blending is enabled so that setAlpha(0.5f) below actually lets the scene below
		// show through.
		bg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		bg.setColor(Color.rgb(0, 0, 0));
		bg.setAlpha(0.5f);

		// The key panel starts lowered at y = -150. This is the "off" position that keyboard()
		// animates back to, and exiter treats any y below -120 as lowered.
		HUD = new Sprite(240, -150, res.box_bg, vbom); {
			attachChild(HUD);
			HUD.setSize(480, 283);
			
			// Child coordinates are relative to the parent's bottom-left corner, so (240, 141)
			// centres the backing on the 480x283 panel.
			HUDbg = new Sprite(240, 141, res.box_bg, vbom); {
				HUD.attachChild(HUDbg);
				HUDbg.setSize(480, 283);
			}
			HUDbg2 = new Sprite(240, 141, res.box_bg, vbom); {
				HUD.attachChild(HUDbg2);
				HUDbg2.setSize(500, 283);
			}
			
			// Every typing key hands btnClick the current text of its label, not a fixed
			// character. After keypad swaps labels, the same sprite types the new layout's
			// character.
			btn1 = new Sprite(33, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let1.getText().toString(), "type");return true;}};
			btn2 = new Sprite(79, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let2.getText().toString(), "type");return true;}};
			btn3 = new Sprite(125, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let3.getText().toString(), "type");return true;}};
			btn4 = new Sprite(171, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let4.getText().toString(), "type");return true;}};
			btn5 = new Sprite(216, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let5.getText().toString(), "type");return true;}};
			btn6 = new Sprite(262, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let6.getText().toString(), "type");return true;}};
			btn7 = new Sprite(308, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let7.getText().toString(), "type");return true;}};
			btn8 = new Sprite(354, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let8.getText().toString(), "type");return true;}};
			btn9 = new Sprite(400, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let9.getText().toString(), "type");return true;}};
			btn10 = new Sprite(446, 244, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let10.getText().toString(), "type");return true;}};
			// Second row: let11..let20, fed from layout indices 0..9.
			btn11 = new Sprite(33, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let11.getText().toString(), "type");return true;}};
			btn12 = new Sprite(79, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let12.getText().toString(), "type");return true;}};
			btn13 = new Sprite(125, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let13.getText().toString(), "type");return true;}};
			btn14 = new Sprite(171, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let14.getText().toString(), "type");return true;}};
			btn15 = new Sprite(216, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let15.getText().toString(), "type");return true;}};
			btn16 = new Sprite(262, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let16.getText().toString(), "type");return true;}};
			btn17 = new Sprite(308, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let17.getText().toString(), "type");return true;}};
			btn18 = new Sprite(354, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let18.getText().toString(), "type");return true;}};
			btn19 = new Sprite(400, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let19.getText().toString(), "type");return true;}};
			btn20 = new Sprite(446, 191, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let20.getText().toString(), "type");return true;}};
			// Third row: nine keys shifted right by half a key, fed from indices 10..18.
			btn21 = new Sprite(57, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let21.getText().toString(), "type");return true;}};
			btn22 = new Sprite(103, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let22.getText().toString(), "type");return true;}};
			btn23 = new Sprite(148, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let23.getText().toString(), "type");return true;}};
			btn24 = new Sprite(194, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let24.getText().toString(), "type");return true;}};
			btn25 = new Sprite(240, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let25.getText().toString(), "type");return true;}};
			btn26 = new Sprite(286, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let26.getText().toString(), "type");return true;}};
			btn27 = new Sprite(332, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let27.getText().toString(), "type");return true;}};
			btn28 = new Sprite(378, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let28.getText().toString(), "type");return true;}};
			btn29 = new Sprite(423, 139, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let29.getText().toString(), "type");return true;}};
			// Caps key. It passes an empty letter because the "up" order only toggles caps and
			// relabels the keys.
			btn30 = new Sprite(45, 86, res.btn, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, "", "up");return true;}};
			btn31 = new Sprite(103, 86, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let31.getText().toString(), "type");return true;}};
			btn32 = new Sprite(148, 86, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let32.getText().toString(), "type");return true;}};
			btn33 = new Sprite(194, 86, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let33.getText().toString(), "type");return true;}};
			btn34 = new Sprite(240, 86, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let34.getText().toString(), "type");return true;}};
			btn35 = new Sprite(286, 86, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let35.getText().toString(), "type");return true;}};
			btn36 = new Sprite(332, 86, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let36.getText().toString(), "type");return true;}};
			btn37 = new Sprite(378, 86, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let37.getText().toString(), "type");return true;}};
			// Delete key. The " " it passes is not used by deleteLetter.
			btn38 = new Sprite(437, 86, res.delete, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, " ", "dele");return true;}};
			// Language key. The "lang" order flips curLang and clears both the raw and the shown
			// text.
			btn39 = new Sprite(45, 33, res.btn, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, " ", "lang");return true;}};
			btn40 = new Sprite(103, 33, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let40.getText().toString(), "type");return true;}};
			btn41 = new Sprite(148, 33, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let41.getText().toString(), "type");return true;}};
			// Space bar. It types a literal space through the normal "type" path, so it counts
			// toward the 12-character limit.
			btn42 = new Sprite(240, 33, res.space, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, " ", "type");return true;}};
			btn43 = new Sprite(332, 33, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let43.getText().toString(), "type");return true;}};
			btn44 = new Sprite(378, 33, res.btn_s, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let44.getText().toString(), "type");return true;}};
			// Done key. The "ok" order only lowers the panel and does not save; saving happens
			// only through okBTN.
			btn45 = new Sprite(435, 33, res.btn, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {btnClick(pSceneTouchEvent, this, let45.getText().toString(), "ok");return true;}};
			
		}
		
		// Alpha 0 hides only this sprite itself. Its children are given their own colours and are
		// still drawn.
		infoHUD = new Sprite(240, 400, res.bg, vbom); {
			infoHUD.setSize(480, 800);
			attachChild(infoHUD);
			infoHUD.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			infoHUD.setColor(Color.rgb(0, 0, 0));
			infoHUD.setAlpha(0.0f);
			
			// Tapping this strip calls exiter, which closes the whole dialog or only lowers the
			// keyboard, depending on where HUD is.
			exiterUp_i = new Sprite(240, 715, res.card_bar, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){exiter();return true;}}; {
				exiterUp_i.setSize(480, 220);
				infoHUD.attachChild(exiterUp_i);
				registerTouchArea(exiterUp_i);
				// Transparent colour keeps the strip invisible while its registered touch area
				// still receives taps.
				exiterUp_i.setColor(Color.TRANSPARENT);
			}
			
			// Starts with the same geometry as keyboard("on") uses (height 80 at y 343), even
			// though the panel starts lowered. The first keyboard("off") timer switches it to the
			// lowered layout.
			exiterDown_i = new Sprite(240, 343, res.card_bar, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){exiter();return true;}}; {
				exiterDown_i.setSize(480, 80);
				infoHUD.attachChild(exiterDown_i);
				registerTouchArea(exiterDown_i);
				exiterDown_i.setColor(Color.TRANSPARENT);
			}
			
			// Name window. keyboard() slides it between y 400 (keyboard down) and y 500 (keyboard
			// up).
			window_i = new Sprite(240, 400, res.window_i, vbom); {
				infoHUD.attachChild(window_i);

				// The close button lowers the keyboard, then runs close() through runOnUiThread,
				// so close does not run inside the touch callback.
				exit_i = new Sprite(320, 229, res.exit, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {if (pSceneTouchEvent.isActionDown()) {this.setScale(0.9f);}if (pSceneTouchEvent.isActionUp()) {this.setScale(1.0f);keyboard("off");
				activity.runOnUiThread(new Runnable() {public void run() {close();};});
				mediaPLAYER("click");}if (pSceneTouchEvent.isActionMove()) {this.setScale(0.9f);}return true;}}; {
					window_i.attachChild(exit_i);
					registerTouchArea(exit_i);
				}
				
				nameBar = new Sprite(16, 195, res.title_bar, vbom); {
					window_i.attachChild(nameBar);
					nameBar.setAnchorCenterX(0);
					nameBar.setColor(Color.rgb(54, 86, 140));
					nameBar.setSize(220, 40);
				}
				
				// texter is applied to every localized string shown in this dialog.
				box_name = new Text(16, 197, res.size20, texter(activity.getString(R.string.yourName)), vbom); {
					window_i.attachChild(box_name);
					box_name.setAnchorCenterX(0);
				}
				
				// The description is the element that shakes when OK is pressed with too few
				// non-space characters; its resting x of 163 is where that shake returns to.
				box_desc = new Text(163, 145, res.size18, texter(activity.getString(R.string.keyboardDesc)), new TextOptions(HorizontalAlign.CENTER), vbom); {
					window_i.attachChild(box_desc);
					box_desc.setColor(Color.rgb(54, 86, 140));
					box_desc.setScale(0.9f);
				}
				
				// Tapping the input box raises the keyboard. keyboard("on") unregisters this area
				// so that further taps do nothing until the keyboard is lowered again.
				inputBG = new Sprite(163, 90, res.count_bar, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {if (pSceneTouchEvent.isActionDown()) {
				keyboard("on"); mediaPLAYER("click");}return true;}}; {
					window_i.attachChild(inputBG);
					inputBG.setColor(Color.rgb(54, 86, 140));
					inputBG.setSize(250, 40);
					registerTouchArea(inputBG);
				}
				
				// The 15-character placeholder sets the Text's glyph capacity in AndEngine, so up
				// to 15 characters can be shown later without overflowing. It is cleared right
				// away.
				input = new Text(125, 20, res.size28, "000000000000000", vbom); {
					inputBG.attachChild(input);
					input.setText("");
				}
				
				// Caret position is set again every frame in onManagedUpdate, so the (5, 5) given
				// here is only the position before the first update.
				cursor = new Sprite(5, 5, res.box_bg, vbom); {
					input.attachChild(cursor);
					cursor.setColor(Color.rgb(255, 255, 255));
					cursor.setSize(2, 20);
					// The loop shows the caret at scale 1 for 0.5 s, then at scale 0 for 0.5 s,
					// giving a one-second blink.
					cursor.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1.0f, 1.0f) , new ScaleModifier(0.5f, 0.0f, 0.0f))));
				}

				// The placeholder "15/2656" gives the counter room for seven glyphs, more than the
				// longest "12/12".
				nameCount = new Text(38, 50, res.size18, "15/2656", vbom); {
					window_i.attachChild(nameCount);
					nameCount.setColor(Color.rgb(54, 86, 140));
					nameCount.setAnchorCenterX(0);
				}
			
				// okBTN confirms the name. onManagedUpdate registers it only while the raw length
				// is at least 3, so with fewer characters it gets no touches at all.
				okBTN = new Sprite(258, 40, res.block, vbom){@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {if (pSceneTouchEvent.isActionDown()) {this.setScale(0.9f);
				} 
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					
					// REMOVE SPACES
					
					String raw = rawBarText.getText().toString().trim();
					// Trimming writes the result back to rawBarText, so the stored name has no
					// leading or trailing spaces.
					rawBarText.setText(raw);
					
					// Only the non-space count decides acceptance. For example, "a b" has raw
					// length 3, so OK is enabled, but rawFinal is "ab" with length 2, so the shake
					// branch runs and nothing is saved.
					String rawFinal = raw.replaceAll("\\s+","");
					
					// AS RAW CHARS CAN'T BE LESS THAN 3 CHARS
					
					addLetter("", 55);
					
					// The keyboard("off") and close calls in this branch are the same as in
					// exiter's close path.
					if (rawFinal.length() > 2) {
						
						// Hiding the keyboard, starting MenuScene.reClicked and updating
						// MenuScene.userName all happen together inside this update-thread runnable.
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								
								keyboard("off");
								close();
								
								String username = rawBarText.getText().toString();
								save(username);
							};});

					} 
					
					// This also catches names made of spaces in the middle: trimming removes only
					// the outer ones.
					if (rawFinal.length() < 3) {
						box_desc.clearEntityModifiers();
						// The shake lasts 0.3 s: +10, then -20, then +10 px around x 163.
						// Modifiers are cleared first so repeated presses do not stack moves.
						box_desc.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.1f, 163, 173), new MoveXModifier(0.1f, 173, 153), new MoveXModifier(0.1f, 153, 163)));
					}
					mediaPLAYER("click");
				}if (pSceneTouchEvent.isActionMove()) {this.setScale(0.9f);}return true;}}; {
					window_i.attachChild(okBTN);
					okBTN.setColor(Color.rgb(255, 80, 90));
					okBTN.setSize(60, 40);
					registerTouchArea(okBTN);
				}
				
				// The OK label is recoloured together with okBTN every frame: white on blue when
				// enabled, red on grey when disabled.
				ok = new Text(30, 20, res.size20, texter(activity.getString(R.string.ok)), vbom); {
					okBTN.attachChild(ok);
				}
				
				// Also sized for 15 glyphs, which is above the 12-character limit addLetter
				// enforces.
				rawBarText = new Text(240, 750, res.size18, "000000000000000", vbom); {
					rawBarText.setText("");
				}
				
			}

			// These calls run in this order because setUpButtons attaches the key sprites, and
			// createLetters then attaches the labels to those already-built sprites.
			setUpButtons();
			createLetters();
			textCorrections();
			
			// While a finger drags across the scene, every key is reset to its idle look. A key
			// that the finger slid off is not left shrunk and highlighted.
			setOnSceneTouchListener(new IOnSceneTouchListener() {
				
				@Override
				public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
					if(pSceneTouchEvent.isActionMove()) {
						refreshBTNs();
					}
					// Returning false leaves the touch event unconsumed.
					return false;
				}
			});
			
		}
	}

	@Override
	public void onBackKeyPressed() {
		// Back behaves like tapping outside: it closes the dialog if the keyboard is down, or
		// lowers it if it is up.
		exiter();	
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		// No SceneType is returned for this scene.
		return null;
	}

	@Override
	public void disposeScene() {
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Everything below runs every frame and drives the caps colour, caret, counter and OK
		// state from the current fields.
		super.onManagedUpdate(pSecondsElapsed);

		// Highlight the caps button while caps is on
		
		if (caps == 0) {
			// Only this method colours the caps key, which is why refreshBTNs resets btn30's scale
			// but not its colour.
			btn30.setColor(Color.rgb(54, 86, 140));
		}
		if (caps == 1) {
			btn30.setColor(Color.rgb(85, 132, 212));
		}
		
		// In Latin mode the caret sits 4 px past the right edge of the text.
		if (curLang==0) {
			cursor.setPosition(input.getWidth() + 4, input.getHeight() / 2);
		} else if (curLang==1) {
			// In Arabic mode the caret sits 4 px left of the text's left edge.
			cursor.setPosition(-4, input.getHeight() / 2);
		}
		
		// Show rawBar text length
		
		String raw = rawBarText.getText().toString();
		int counter = raw.length();
		// The count is the raw length, spaces included. For example, "ab c" shows "4/12".
		nameCount.setText(String.valueOf(counter) + "/12");
		
		// If raw length > 2 chars: white text & key active, otherwise red text & key inactive
		
		if (counter >= 3) {
			// At 3 or more raw characters OK shows white on blue and is kept registered exactly
			// once.
			okBTN.setColor(Color.rgb(54, 86, 140));
			ok.setColor(Color.rgb(255, 255, 255));
			// Taken out first, so the list holds the key once however many frames pass.
			unregisterTouchArea(okBTN);
			registerTouchArea(okBTN);
		} 
		if (counter < 3) {
			// Below 3 characters OK turns grey with red text and stops receiving touches until the
			// length reaches 3 again.
			okBTN.setColor(Color.rgb(193, 193, 193));
			ok.setColor(Color.rgb(255, 0, 0));
			unregisterTouchArea(okBTN);
		}
		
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
	
	// Make The Btns Have The Letters

	private void createLetters() {
		
		// Every label sits at (17, 24) inside its key. The digits let1..let10 are set only here,
		// because keypad never touches them.
		let1 = new Text(17, 24, res.size20, "1", vbom); {
			btn1.attachChild(let1);
		}
		let2 = new Text(17, 24, res.size20, "2", vbom); {
			btn2.attachChild(let2);
		}
		let3 = new Text(17, 24, res.size20, "3", vbom); {
			btn3.attachChild(let3);
		}
		let4 = new Text(17, 24, res.size20, "4", vbom); {
			btn4.attachChild(let4);
		}
		let5 = new Text(17, 24, res.size20, "5", vbom); {
			btn5.attachChild(let5);
		}
		let6 = new Text(17, 24, res.size20, "6", vbom); {
			btn6.attachChild(let6);
		}
		let7 = new Text(17, 24, res.size20, "7", vbom); {
			btn7.attachChild(let7);
		}
		let8 = new Text(17, 24, res.size20, "8", vbom); {
			btn8.attachChild(let8);
		}
		let9 = new Text(17, 24, res.size20, "9", vbom); {
			btn9.attachChild(let9);
		}
		let10 = new Text(17, 24, res.size20, "0", vbom); {
			btn10.attachChild(let10);
		}
		let11 = new Text(17, 24, res.size20, "q", vbom); {
			btn11.attachChild(let11);
		}
		let12 = new Text(17, 24, res.size20, "w", vbom); {
			btn12.attachChild(let12);
		}
		let13 = new Text(17, 24, res.size20, "e", vbom); {
			btn13.attachChild(let13);
		}
		let14 = new Text(17, 24, res.size20, "r", vbom); {
			btn14.attachChild(let14);
		}
		let15 = new Text(17, 24, res.size20, "t", vbom); {
			btn15.attachChild(let15);
		}
		let16 = new Text(17, 24, res.size20, "y", vbom); {
			btn16.attachChild(let16);
		}
		let17 = new Text(17, 24, res.size20, "u", vbom); {
			btn17.attachChild(let17);
		}
		let18 = new Text(17, 24, res.size20, "i", vbom); {
			btn18.attachChild(let18);
		}
		let19 = new Text(17, 24, res.size20, "o", vbom); {
			btn19.attachChild(let19);
		}
		let20 = new Text(17, 24, res.size20, "p", vbom); {
			btn20.attachChild(let20);
		}
		let21 = new Text(17, 24, res.size20, "a", vbom); {
			btn21.attachChild(let21);
		}
		let22 = new Text(17, 24, res.size20, "s", vbom); {
			btn22.attachChild(let22);
		}
		let23 = new Text(17, 24, res.size20, "d", vbom); {
			btn23.attachChild(let23);
		}
		let24 = new Text(17, 24, res.size20, "f", vbom); {
			btn24.attachChild(let24);
		}
		let25 = new Text(17, 24, res.size20, "g", vbom); {
			btn25.attachChild(let25);
		}
		let26 = new Text(17, 24, res.size20, "h", vbom); {
			btn26.attachChild(let26);
		}
		let27 = new Text(17, 24, res.size20, "j", vbom); {
			btn27.attachChild(let27);
		}
		let28 = new Text(17, 24, res.size20, "k", vbom); {
			btn28.attachChild(let28);
		}
		let29 = new Text(17, 24, res.size20, "l", vbom); {
			btn29.attachChild(let29);
		}
		// Caps and language keys use the wider res.btn sprite, so their icons are centred at x 28
		// instead of 17.
		upper = new Sprite(28, 24, res.upper, vbom); {
			btn30.attachChild(upper);
		}
		let31 = new Text(17, 24, res.size20, "z", vbom); {
			btn31.attachChild(let31);
		}
		let32 = new Text(17, 24, res.size20, "x", vbom); {
			btn32.attachChild(let32);
		}
		let33 = new Text(17, 24, res.size20, "c", vbom); {
			btn33.attachChild(let33);
		}
		let34 = new Text(17, 24, res.size20, "v", vbom); {
			btn34.attachChild(let34);
		}
		let35 = new Text(17, 24, res.size20, "b", vbom); {
			btn35.attachChild(let35);
		}
		let36 = new Text(17, 24, res.size20, "n", vbom); {
			btn36.attachChild(let36);
		}
		let37 = new Text(17, 24, res.size20, "m", vbom); {
			btn37.attachChild(let37);
		}
		lang = new Sprite(28, 24, res.lang, vbom); {
			btn39.attachChild(lang);
		}
		let40 = new Text(17, 24, res.size20, "_", vbom); {
			btn40.attachChild(let40);
		}
		let41 = new Text(17, 24, res.size20, "-", vbom); {
			btn41.attachChild(let41);
		}
		let43 = new Text(17, 24, res.size20, ".", vbom); {
			btn43.attachChild(let43);
		}
		let44 = new Text(17, 24, res.size20, "!", vbom); {
			btn44.attachChild(let44);
		}
		// The label starts with "okokok" added so the Text reserves six extra glyphs, then it is
		// set back to the plain localized "done" string.
		let45 = new Text(28, 24, res.size18, texter(activity.getString(R.string.done))+"okokok", vbom); {
			btn45.attachChild(let45);
			let45.setText(texter(activity.getString(R.string.done)));
		}
		
	}
	
	// Set Up Every Button In The Layout Position
	
	private void setUpButtons() {
		
		// Every key is attached to HUD, so the keys move with the panel. Each is registered as a
		// touch area, because touches are not sent to child sprites without registration.
		HUD.attachChild(btn1);
		btn1.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn1);
		HUD.attachChild(btn2);
		btn2.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn2);
		HUD.attachChild(btn3);
		btn3.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn3);
		HUD.attachChild(btn4);
		btn4.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn4);
		HUD.attachChild(btn5);
		btn5.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn5);
		HUD.attachChild(btn6);
		btn6.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn6);
		HUD.attachChild(btn7);
		btn7.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn7);
		HUD.attachChild(btn8);
		btn8.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn8);
		HUD.attachChild(btn9);
		btn9.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn9);
		HUD.attachChild(btn10);
		btn10.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn10);
		
		HUD.attachChild(btn11);
		btn11.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn11);
		HUD.attachChild(btn12);
		btn12.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn12);
		HUD.attachChild(btn13);
		btn13.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn13);
		HUD.attachChild(btn14);
		btn14.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn14);
		HUD.attachChild(btn15);
		btn15.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn15);
		HUD.attachChild(btn16);
		btn16.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn16);
		HUD.attachChild(btn17);
		btn17.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn17);
		HUD.attachChild(btn18);
		btn18.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn18);
		HUD.attachChild(btn19);
		btn19.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn19);
		HUD.attachChild(btn20);
		btn20.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn20);
		
		HUD.attachChild(btn21);
		btn21.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn21);
		HUD.attachChild(btn22);
		btn22.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn22);
		HUD.attachChild(btn23);
		btn23.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn23);
		HUD.attachChild(btn24);
		btn24.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn24);
		HUD.attachChild(btn25);
		btn25.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn25);
		HUD.attachChild(btn26);
		btn26.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn26);
		HUD.attachChild(btn27);
		btn27.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn27);
		HUD.attachChild(btn28);
		btn28.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn28);
		HUD.attachChild(btn29);
		btn29.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn29);
		
		HUD.attachChild(btn30);
		btn30.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn30);
		HUD.attachChild(btn31);
		btn31.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn31);
		HUD.attachChild(btn32);
		btn32.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn32);
		HUD.attachChild(btn33);
		btn33.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn33);
		HUD.attachChild(btn34);
		btn34.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn34);
		HUD.attachChild(btn35);
		btn35.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn35);
		HUD.attachChild(btn36);
		btn36.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn36);
		HUD.attachChild(btn37);
		btn37.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn37);
		HUD.attachChild(btn38);
		btn38.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn38);
		
		HUD.attachChild(btn39);
		btn39.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn39);
		HUD.attachChild(btn40);
		btn40.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn40);
		HUD.attachChild(btn41);
		btn41.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn41);
		HUD.attachChild(btn42);
		btn42.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn42);
		HUD.attachChild(btn43);
		btn43.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn43);
		HUD.attachChild(btn44);
		btn44.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn44);
		HUD.attachChild(btn45);
		btn45.setColor(Color.rgb(54, 86, 140));
		registerTouchArea(btn45);
		
	}
	
	// Every When Button Touched
	
	private void btnClick(TouchEvent pSceneTouchEvent, Sprite sprite, String letter, String order) {

		// Down and move show the pressed look. Only up commits an action, so a touch that slides
		// off a key does not type anything.
		if (pSceneTouchEvent.isActionDown()) {
			sprite.setScale(0.9f);
			sprite.setColor(Color.rgb(85, 132, 212));
		}
		if (pSceneTouchEvent.isActionUp() ) {
			sprite.setScale(1.0f);
			sprite.setColor(Color.rgb(54, 86, 140));
			
			// order is compared with ==, by identity, so callers must pass these same string
			// literals for a branch to match.
			if (order=="type") {
				addLetter(letter, 0);
			}
			if (order=="dele") {
				deleteLetter(letter);
			}
			// Switching language always clears both the raw and the shown text, so the two scripts
			// never mix in one name. For example, 0 becomes 1 and the name starts empty.
			if (order=="lang") {
				if (curLang==0) {
					curLang = 1;
					rawBarText.setText("");
					input.setText("");
				} else if (curLang==1) {
					curLang = 0;
					rawBarText.setText("");
					input.setText("");
				}
				keypad();
			}
			// Caps toggles 0 to 1 or 1 to 0. The new arrays are applied by keypad right away, and
			// the caps colour changes on the next frame.
			if (order=="up") {
				if (caps == 0) {
					caps = 1;
				} else if (caps == 1) {
					caps = 0;
				}
				keypad();
			}
			// "ok" only lowers the keyboard. The name stays in the fields until okBTN confirms it.
			if (order=="ok") {
				keyboard("off");
			}
			
			// After any release, all keys return to their idle look, including any key left
			// pressed by another finger.
			refreshBTNs();
			mediaPLAYER("click");
		}
		if (pSceneTouchEvent.isActionMove()) {
			sprite.setScale(0.9f);
			sprite.setColor(Color.rgb(85, 132, 212));
		}
	}

	// Refresh Buttons That Selected
	
	private void refreshBTNs() {
		// Each key gets scale 1 and the idle blue. btn30 gets only its scale, because its colour
		// shows the caps state.
		btn1.setScale(1.0f);
		btn1.setColor(Color.rgb(54, 86, 140));
		btn2.setScale(1.0f);
		btn2.setColor(Color.rgb(54, 86, 140));
		btn3.setScale(1.0f);
		btn3.setColor(Color.rgb(54, 86, 140));
		btn4.setScale(1.0f);
		btn4.setColor(Color.rgb(54, 86, 140));
		btn5.setScale(1.0f);
		btn5.setColor(Color.rgb(54, 86, 140));
		btn6.setScale(1.0f);
		btn6.setColor(Color.rgb(54, 86, 140));
		btn7.setScale(1.0f);
		btn7.setColor(Color.rgb(54, 86, 140));
		btn8.setScale(1.0f);
		btn8.setColor(Color.rgb(54, 86, 140));
		btn9.setScale(1.0f);
		btn9.setColor(Color.rgb(54, 86, 140));
		btn10.setScale(1.0f);
		btn10.setColor(Color.rgb(54, 86, 140));
		btn11.setScale(1.0f);
		btn11.setColor(Color.rgb(54, 86, 140));
		btn12.setScale(1.0f);
		btn12.setColor(Color.rgb(54, 86, 140));
		btn13.setScale(1.0f);
		btn13.setColor(Color.rgb(54, 86, 140));
		btn14.setScale(1.0f);
		btn14.setColor(Color.rgb(54, 86, 140));
		btn15.setScale(1.0f);
		btn15.setColor(Color.rgb(54, 86, 140));
		btn16.setScale(1.0f);
		btn16.setColor(Color.rgb(54, 86, 140));
		btn17.setScale(1.0f);
		btn17.setColor(Color.rgb(54, 86, 140));
		btn18.setScale(1.0f);
		btn18.setColor(Color.rgb(54, 86, 140));
		btn19.setScale(1.0f);
		btn19.setColor(Color.rgb(54, 86, 140));
		btn10.setScale(1.0f);
		btn10.setColor(Color.rgb(54, 86, 140));
		btn21.setScale(1.0f);
		btn21.setColor(Color.rgb(54, 86, 140));
		btn22.setScale(1.0f);
		btn22.setColor(Color.rgb(54, 86, 140));
		btn23.setScale(1.0f);
		btn23.setColor(Color.rgb(54, 86, 140));
		btn24.setScale(1.0f);
		btn24.setColor(Color.rgb(54, 86, 140));
		btn25.setScale(1.0f);
		btn25.setColor(Color.rgb(54, 86, 140));
		btn26.setScale(1.0f);
		btn26.setColor(Color.rgb(54, 86, 140));
		btn27.setScale(1.0f);
		btn27.setColor(Color.rgb(54, 86, 140));
		btn28.setScale(1.0f);
		btn28.setColor(Color.rgb(54, 86, 140));
		btn29.setScale(1.0f);
		btn29.setColor(Color.rgb(54, 86, 140));
		btn20.setScale(1.0f);
		btn20.setColor(Color.rgb(54, 86, 140));
		btn31.setScale(1.0f);
		btn31.setColor(Color.rgb(54, 86, 140));
		btn32.setScale(1.0f);
		btn32.setColor(Color.rgb(54, 86, 140));
		btn33.setScale(1.0f);
		btn33.setColor(Color.rgb(54, 86, 140));
		btn34.setScale(1.0f);
		btn34.setColor(Color.rgb(54, 86, 140));
		btn35.setScale(1.0f);
		btn35.setColor(Color.rgb(54, 86, 140));
		btn36.setScale(1.0f);
		btn36.setColor(Color.rgb(54, 86, 140));
		btn37.setScale(1.0f);
		btn37.setColor(Color.rgb(54, 86, 140));
		btn38.setScale(1.0f);
		btn38.setColor(Color.rgb(54, 86, 140));
		btn39.setScale(1.0f);
		btn39.setColor(Color.rgb(54, 86, 140));
		btn30.setScale(1.0f);
		btn40.setScale(1.0f);
		btn40.setColor(Color.rgb(54, 86, 140));
		btn41.setScale(1.0f);
		btn41.setColor(Color.rgb(54, 86, 140));
		btn42.setScale(1.0f);
		btn42.setColor(Color.rgb(54, 86, 140));
		btn43.setScale(1.0f);
		btn43.setColor(Color.rgb(54, 86, 140));
		btn44.setScale(1.0f);
		btn44.setColor(Color.rgb(54, 86, 140));
		btn45.setScale(1.0f);
		btn45.setColor(Color.rgb(54, 86, 140));
		// okBTN is reset here for scale only, because onManagedUpdate sets its colour.
		okBTN.setScale(1.0f);
	}
	
	// Append A Letter & Refresh The Display (reset 55 skips the 12 char limit)
	
	public void addLetter(String letter, int reset) {
		
		String curInput = rawBarText.getText().toString();
		
		// The 12-character limit is checked before appending, so at 11 characters a key still
		// types (reaching 12) and at 12 it is refused. reset 55 skips the check; the OK handler
		// uses it with an empty letter to redraw only.
		if (curInput.length() < 12 || reset==55) {
			String curRawBar = rawBarText.getText().toString();
			// The new character is always added at the end of the raw string, whatever the
			// language.
			rawBarText.setText(curRawBar + letter);
			
			String NewWord = rawBarText.getText().toString();
			
			// The shown text is rebuilt from the whole raw string each time, not appended to, so
			// texterAR always sees the full name in Arabic mode.
			input.setText(texterAR(NewWord));
			
			// When curLang is 0 this replaces the texterAR result with the raw string, so Latin
			// names are shown as typed.
			if (curLang==0) {
				input.setText(NewWord);
			}
			if (curLang==1) {
				input.setText(texterAR(NewWord));
			}
		}
	}
	
	// Deletion Display & Logic
	
	private void deleteLetter(String letter) {
		
		// The length check uses the shown text, while the raw text is what gets shortened.
		String before = input.getText().toString();
		String beforeRAW = rawBarText.getText().toString();
		String after = "";
		String afterRAW = "";
		
		// Only lengths of 2 or more drop a single character. At length 1 (or 0), after and
		// afterRAW stay empty, so the name is cleared. For example, "ab" becomes "a", and "a"
		// becomes "".
		if (before != null && before.length() > 1) {
			after = before.substring(0, before.length() - 1);
			afterRAW = beforeRAW.substring(0, beforeRAW.length() - 1);
		}
		
		// Raw text is updated first, because in Arabic mode the shown text is rebuilt from it
		// below.
		rawBarText.setText(afterRAW);
		
		if (curLang==0) {
			input.setText(after);
		}
		// In Arabic mode the shortened display computed above is not used; texterAR is run again
		// on the shortened raw text.
		if (curLang==1) {
			input.setText(texterAR(rawBarText.getText().toString()));
		}
	}
	
	// Put Correct Letters On BTNs

	public void keypad() {
		
		// keypad expects curLang and caps to be 0 or 1, which are the only values the toggles and
		// the saved language produce.
		String[] current = null;
		
		if (curLang==0) {
			if (caps==0) {
				current = ens;
			} 
			if (caps==1) {
				current = enc;
			}
		} 
		if (curLang==1) {
			if (caps==0) {
				current = ar;
			} 
			if (caps==1) {
				current = arplus;
			}
		}
		
		// Layout indices 0..18 go to the three letter rows let11..let29.
		let11.setText(current[0]);
		let12.setText(current[1]);
		let13.setText(current[2]);
		let14.setText(current[3]);
		let15.setText(current[4]);
		let16.setText(current[5]);
		let17.setText(current[6]);
		let18.setText(current[7]);
		let19.setText(current[8]);
		let20.setText(current[9]);
		let21.setText(current[10]);
		let22.setText(current[11]);
		let23.setText(current[12]);
		let24.setText(current[13]);
		let25.setText(current[14]);
		let26.setText(current[15]);
		let27.setText(current[16]);
		let28.setText(current[17]);
		let29.setText(current[18]);
		let31.setText(current[19]);
		let32.setText(current[20]);
		let33.setText(current[21]);
		let34.setText(current[22]);
		let35.setText(current[23]);
		let36.setText(current[24]);
		let37.setText(current[25]);
		// Indices 26..29 go to the four symbol keys on the bottom row, skipping the language key,
		// the space bar and the done key.
		let40.setText(current[26]);
		let41.setText(current[27]);
		let43.setText(current[28]);
		let44.setText(current[29]);
		
	}

	// Keyboard UP & DOWN
	
	public void keyboard(String order) {
		
		if (order=="off") {
			
			// Clearing any slide still in progress first means the new slide starts from the
			// panel's current y. This is why the start value is read with HUD.getY() instead of a
			// fixed value.
			HUD.clearEntityModifiers();
			// Lowering takes the panel back to -150 in 0.3 s. exiter then sees y below -120 and
			// treats the next outside tap as closing the dialog.
			HUD.registerEntityModifier(new MoveYModifier(0.3f, HUD.getY(), -150f, EaseExponentialOut.getInstance()));
			
			window_i.clearEntityModifiers();
			window_i.registerEntityModifier(new MoveYModifier(0.3f, window_i.getY(), 400f, EaseExponentialOut.getInstance()));
			
			// Both close strips are off for the whole slide, so a tap during the animation cannot
			// start close() or a second keyboard() call.
			unregisterTouchArea(exiterUp_i);
			unregisterTouchArea(exiterDown_i);

			// The 0.3 s timer matches the slide duration, so the new tap layout takes effect just
			// as the movement ends.
			registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// The upper strip now spans about y 545..805 and the lower strip y 0..250,
					// which is the area above and below the lowered window at y 400.
					exiterUp_i.setHeight(260);
					exiterUp_i.setY(675);
					
					exiterDown_i.setHeight(250);
					exiterDown_i.setY(125);
					
					registerTouchArea(exiterUp_i);
					registerTouchArea(exiterDown_i);
					
					// The input box is registered again only here, so it can raise the keyboard
					// only once the keyboard is fully down.
					registerTouchArea(inputBG);
					
					// The handler removes itself, so each keyboard() call runs its layout change
					// once.
					unregisterUpdateHandler(pTimerHandler);
				}
			}));

		}
		if (order=="on") {
			
			HUD.clearEntityModifiers();
			// Raising moves the panel to y 141. It then spans about y 0..282 and covers the bottom
			// of the screen.
			HUD.registerEntityModifier(new MoveYModifier(0.3f, HUD.getY(), 141f, EaseExponentialOut.getInstance()));
			
			window_i.clearEntityModifiers();
			window_i.registerEntityModifier(new MoveYModifier(0.3f, window_i.getY(), 500f, EaseExponentialOut.getInstance()));
			
			// The input box stays unregistered while the keyboard is up. Tapping it again does not
			// restart the slide.
			unregisterTouchArea(inputBG);
			unregisterTouchArea(exiterUp_i);
			unregisterTouchArea(exiterDown_i);
			
			registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// With the keyboard up, the close strips cover about y 605..825 above the
					// window and y 303..383 between the window and the key panel.
					exiterUp_i.setHeight(220);
					exiterUp_i.setY(715);
					
					// The lower strip keeps taps in the gap above the keys working as "lower the
					// keyboard", through exiter's HUD y above 130 branch.
					exiterDown_i.setHeight(80);
					exiterDown_i.setY(343);
					
					registerTouchArea(exiterUp_i);
					registerTouchArea(exiterDown_i);

					unregisterUpdateHandler(pTimerHandler);
				}
			}));

		}
		
		// keypad runs on every keyboard() call. The key labels match curLang and caps once the
		// keyboard first slides up, even though createScene shows the default lowercase Latin
		// labels.
		keypad();
				
	}
	
	// Keeps the typed name, shaped for the menu when it is Arabic, with its language.
	void save(String username) {
		// Only the menu label is shaped by texterAR. The values passed to Database below are the
		// unshaped name.
		if (curLang==0) {
			MenuScene.userName.setText(username);
		}
		if (curLang==1) {
			MenuScene.userName.setText(texterAR(username));
		}
		
		// The language is stored along with the name, so the next createScene restores the same
		// layout and caret side.
		Database.setMyNameLang(curLang);
		Database.setMyNAME(username);
		
		// Runs after both Database values are set.
		saveToCloud();
	}

	// Reopens the touch areas of the scene that opened this keyboard.
	void close() {
		// Every caller lowers the keyboard with keyboard("off") before calling this.
		MenuScene.reClicked.start();
	}

	void exiter() {
		
		// HUD rests at y = -150 when lowered and at y = 141 when raised. Below -120 the keyboard
		// is down, so an outside tap or Back closes the whole dialog and restarts
		// MenuScene.reClicked on the update thread.
		if (HUD.getY() < -120) {
			engine.runOnUpdateThread(new Runnable() {
				public void run() {
					keyboard("off");
					close();
				};});
		}
		
		// While HUD is mid-slide, between -120 and 130, neither branch runs and the tap or Back
		// press is ignored.
		if (HUD.getY() > 130) {
			keyboard("off");
		}
	}
	
	private void textCorrections() {
		
		// R.string.key must hold a whole number, because Integer.parseInt throws
		// NumberFormatException on anything else.
		int key = Integer.parseInt(activity.getString(R.string.key));
		
		// Only the value 2 changes the layout here. It tightens the description's line spacing and
		// shrinks the OK label and the input text.
		if (key==2) {
			box_desc.setLeading(-10);
			ok.setScale(0.8f);
			input.setScale(0.9f);
		}
	}
	
}
