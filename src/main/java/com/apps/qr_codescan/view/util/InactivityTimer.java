/*
 * Finishes the given activity after five minutes without a call to onActivity; the constructor
 * starts the countdown, each onActivity restarts it, and shutdown cancels it.
 */
package com.apps.qr_codescan.view.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 无操作计时：扫描界面 5 分钟内没有操作则自动关闭。
 */
public final class InactivityTimer implements Runnable {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/** 有操作，重新计时 */
	public void onActivity() {
		// Removing first keeps at most one pending finish, so repeated calls only push the
		// deadline back.
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
