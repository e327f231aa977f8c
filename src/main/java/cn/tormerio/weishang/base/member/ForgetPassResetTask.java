/*
 * When run, removes every queued message with the fragment's captchaWhat code from its handler,
 * which stops the captcha countdown those messages drive.
 */
package cn.tormerio.weishang.base.member;

/** 重置密码成功后停止验证码倒计时 */
final class ForgetPassResetTask implements Runnable {
	final MemberForgetPassFragment fragment;

	ForgetPassResetTask(MemberForgetPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.handler.removeMessages(fragment.captchaWhat);
	}
}
