/*
 * Runnable that starts a two-second RetryMenuTimer carrying its retry count.
 */
package com.norvolio.scene;

import android.os.CountDownTimer;

class RetryMenuTask implements Runnable {

	private final int retry;
	
	RetryMenuTask (int retry) {
		this.retry = retry;
	}
	
	@Override
	public void run() {
		CountDownTimer reOpen = new RetryMenuTimer(2000, 2000, retry);
		reOpen.start();
	}
}
