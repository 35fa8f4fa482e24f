/*
 * Runnable that starts a three-second ReturnToMenuTimer.
 */
package com.norvolio.scene;

import android.os.CountDownTimer;

class ReturnToMenuTask implements Runnable {

	@Override
	public void run() {
		CountDownTimer reOpen = new ReturnToMenuTimer(3000,3000);
		reOpen.start();
	}
}
