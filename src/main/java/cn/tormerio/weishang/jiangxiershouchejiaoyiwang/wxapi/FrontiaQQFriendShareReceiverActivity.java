/*
 * Keeps the share listener in a static field shared by the whole process; each call replaces any
 * earlier listener, and null clears it.
 */
package cn.tormerio.weishang.jiangxiershouchejiaoyiwang.wxapi;

import android.app.Activity;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * QQ 好友分享的回调界面：QQ 分享结束后由 QQ 打开，把结果交给登记的分享监听。
 * 这里只保存监听（分享替身从不打开 QQ，本界面不会被启动）。
 */
public class FrontiaQQFriendShareReceiverActivity extends Activity {

	static FrontiaSocialShareListener shareListener;

	public static void setOnFrontiaSocialShareListener(FrontiaSocialShareListener listener) {
		shareListener = listener;
	}
}
