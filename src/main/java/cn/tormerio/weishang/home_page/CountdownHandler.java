/*
 * Runs the captcha button's one-second countdown. Each message shows the remaining seconds,
 * disables the button, subtracts a second and schedules the next message. Once the count drops
 * below zero, it cancels the pending message and restores the button with a resend label and a
 * fresh 60000 ms.
 */
package cn.tormerio.weishang.home_page;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

/**
 * 获取验证码倒计时
 */
final class CountdownHandler extends Handler {
    final Mine_Apply_DistributeFragment fragment;
    
    CountdownHandler(Mine_Apply_DistributeFragment mineApplyDistributeFragment) {
        super();
        fragment = mineApplyDistributeFragment;
    }

    @Override
    public final void handleMessage(Message message) {
    	fragment.captchaButton.setText(fragment.activity.getResources().getString(R.string.register_getcode) + "(" + fragment.countdownMillis / 1000 + ")");
        fragment.captchaButton.setEnabled(false);
        fragment.captchaButton.setClickable(false);
        fragment.countdownMillis -= 1000;
        fragment.countdownHandler.sendEmptyMessageDelayed(fragment.countdownWhat, 1000);
        // Starting from 60000, the labels run 60, 59 … 0. After 0 is shown the value becomes
        // -1000, so the message just queued is removed and the button is reset.
        if (fragment.countdownMillis < 0) {
            fragment.countdownHandler.removeMessages(fragment.countdownWhat);
            fragment.captchaButton.setVisibility(View.VISIBLE);
            fragment.captchaButton.setText(fragment.activity.getResources().getString(R.string.register_resend));
            fragment.countdownMillis = 60000;
            fragment.captchaButton.setEnabled(true);
            fragment.captchaButton.setClickable(true);
        }
    }
}
