/*
 * Runs the captcha resend countdown on the forgot-password fragment. Each message shows the
 * seconds left on the button, disables it, subtracts one second and schedules the next message one
 * second later, until the counter drops below zero.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.base.member.MemberForgetPassFragment;

final class ForgetPasswordCountdownHandler extends Handler {
    final MemberForgetPassFragment fragment;

    ForgetPasswordCountdownHandler(MemberForgetPassFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        fragment.getCaptchaButton.setText("重新获取(" + fragment.captchaTimeoutMillis / 1000 + ")");
        fragment.getCaptchaButton.setEnabled(false);
        fragment.getCaptchaButton.setClickable(false);
        fragment.captchaTimeoutMillis -= 1000;
        fragment.handler.sendEmptyMessageDelayed(fragment.captchaWhat, 1000);
        // With the counter at 60000 the button reads 60, 59 and so on down to 0. After the 0 tick
        // the counter is -1000, so the message just queued is removed and the button is re-enabled
        // with the counter back at 60000.
        if (fragment.captchaTimeoutMillis < 0) {
            fragment.handler.removeMessages(fragment.captchaWhat);
            fragment.getCaptchaButton.setVisibility(View.VISIBLE);
            fragment.getCaptchaButton.setText(fragment.activity.getResources().getString(R.string.Mine_ForgetPasswordFragment_str3));
            fragment.captchaTimeoutMillis = 60000;
            fragment.getCaptchaButton.setEnabled(true);
            fragment.getCaptchaButton.setClickable(true);
        }
    }
}
