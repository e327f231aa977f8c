/*
 * Drives the captcha button countdown of MemberRegisterFragment, reading and writing its
 * countdownMillis, countdownHandler and captchaButton. Each tick shows the remaining seconds,
 * disables the button and queues the next tick one second later. Once the time falls below zero,
 * the queued tick is removed, the button is re-enabled with the retry text, and the time resets to
 * 60000.
 */
package cn.tormerio.weishang.base.member;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

final class RegisterCountdownHandler extends Handler {
    final MemberRegisterFragment	fragment;
	RegisterCountdownHandler(MemberRegisterFragment f) {
		super();
		this.fragment = f;
	}
	@Override
	public final void handleMessage(Message msg) {
		fragment.captchaButton.setText(fragment.context.getResources().getString(R.string.member_getCaptcha)+"("+fragment.countdownMillis / 1000+")");
		fragment.captchaButton.setEnabled(false);
		fragment.captchaButton.setClickable(false);
		fragment.countdownMillis -= 1000;
		fragment.countdownHandler.sendEmptyMessageDelayed(fragment.countdownMessageWhat,1000);
		// From 60000, the label runs from 60 down to 0; the tick that shows 0 leaves -1000 and
		// ends the run.
		if (fragment.countdownMillis < 0) {
			fragment.countdownHandler.removeMessages(fragment.countdownMessageWhat);
			fragment.captchaButton.setVisibility(View.VISIBLE);
			fragment.captchaButton.setText(fragment.context.getResources().getString(R.string.recapcha));
			fragment.countdownMillis = 60000;
			fragment.captchaButton.setEnabled(true);
			fragment.captchaButton.setClickable(true);
		}
	}
}
