package com.norvolio.scene;

import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;
import com.norvolio.planetswar.R;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;

import java.nio.charset.StandardCharsets;

/**
 * The in-battle message keyboard: the name Keyboard's keys and rules, but OK sends the typed line
 * to the opponent and shows it on the player's own bar, and the emoji keys send an emoji.
 */
public class Chat extends Keyboard {

	@Override
	public void createScene() {
		super.createScene();
		box_name.setText(texter(activity.getString(R.string.msgs)));
		// The emoji keys take the place of the name description.
		box_desc.setVisible(false);
		for (int i = 1; i <= 4; i++) {
			final int frame = i;
			AnimatedSprite emoji = new AnimatedSprite(70 * frame - 12, 145, res.emoji, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						GameScene.showMSGS(activity, frame);
						keyboard("off");
						activity.runOnUiThread(new Runnable() {public void run() {close();}});
						mediaPLAYER("click");
					}
					return true;
				}
			};
			emoji.setCurrentTileIndex(frame);
			emoji.setSize(50, 50);
			window_i.attachChild(emoji);
			registerTouchArea(emoji);
		}
	}

	@Override
	void save(String message) {
		GameScene.chat(3, texter(message, curLang), curLang);
		byte[] text = message.getBytes(StandardCharsets.UTF_8);
		GameActivity.chat[0] = 20;
		GameActivity.chat[1] = (byte) curLang;
		GameActivity.chat[2] = (byte) text.length;
		System.arraycopy(text, 0, GameActivity.chat, 3, text.length);
		GameActivity.chats.start();
		rawBarText.setText("");
		input.setText("");
	}

	@Override
	void close() {
		GameScene.reClicked.start();
	}

	@Override
	public void onBackKeyPressed() {
		// Back reaches the chat on every press in battle; it acts only while the chat is open.
		if (SceneManager.getInstance().getCurrentScene().getChildScene() == this) {
			super.onBackKeyPressed();
		}
	}
}
