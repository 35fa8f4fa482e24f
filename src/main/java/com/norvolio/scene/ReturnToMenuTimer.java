/*
 * Countdown whose only work comes at the end. Ticks do nothing, and since the interval equals the
 * total time, onFinish opens the menu through SceneManager.
 */
package com.norvolio.scene;

import android.os.CountDownTimer;

import com.norvolio.manager.SceneManager;

class ReturnToMenuTimer extends CountDownTimer{

	ReturnToMenuTimer(long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {	
	}

	@Override
	public void onFinish() {
		SceneManager.getInstance().menu();		
	}

}
