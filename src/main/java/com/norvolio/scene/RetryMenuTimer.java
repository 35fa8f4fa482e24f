/*
 * Waits two seconds, then opens the menu if both achievementList and leaderboardAllTime are set or
 * if no retries remain. Otherwise it passes retry - 1 to MenuScene.recallIn. With retry 0 the menu
 * opens even while the data is missing.
 */
package com.norvolio.scene;

import android.os.CountDownTimer;

import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.GameActivity;

class RetryMenuTimer extends CountDownTimer {

	private final int retry;
	
	RetryMenuTimer(long millisInFuture,
			long countDownInterval, int retry) {
		super(millisInFuture, countDownInterval);
		this.retry = retry;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
	}

	@Override
	public void onFinish() {
		if (GameActivity.achievementList == null 
			|| GameActivity.leaderboardAllTime == null ) {
			if (this.retry == 0) {
				SceneManager.getInstance().menu();
			} else {
				MenuScene.recallIn(this.retry - 1);
			}
		} else {
			SceneManager.getInstance().menu();
		}
	}

}
