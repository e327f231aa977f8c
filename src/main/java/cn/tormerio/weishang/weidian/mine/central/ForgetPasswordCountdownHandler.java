package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ForgetPasswordCountdownHandler extends Handler {
    final Mine_ForgetPasswordFragment fragment;

    ForgetPasswordCountdownHandler(Mine_ForgetPasswordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        fragment.countdownButton.setText("重新获取(" + fragment.remainingMillis / 1000 + ")");
        fragment.countdownButton.setEnabled(false);
        fragment.countdownButton.setClickable(false);
        fragment.remainingMillis -= 1000;
        fragment.handler.sendEmptyMessageDelayed(fragment.countdownMessage, 1000);
        if (fragment.remainingMillis < 0) {
            fragment.handler.removeMessages(fragment.countdownMessage);
            fragment.countdownButton.setVisibility(View.VISIBLE);
            fragment.countdownButton.setText(fragment.context.getResources().getString(R.string.Mine_ForgetPasswordFragment_str3));
            fragment.remainingMillis = 60000;
            fragment.countdownButton.setEnabled(true);
            fragment.countdownButton.setClickable(true);
        }
    }
}
