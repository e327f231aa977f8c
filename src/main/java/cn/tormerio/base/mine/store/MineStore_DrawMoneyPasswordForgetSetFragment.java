/*
 * Builds its whole view in code as one padded TextView with a fixed, horizontally centred message,
 * with no layout file. onResume sets the title and hides the bottom tab bar each time the page
 * becomes visible.
 */
package cn.tormerio.base.mine.store;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ViewUtils;

/** 忘记提现密码：提现密码只能由店铺客服重置 **/
public class MineStore_DrawMoneyPasswordForgetSetFragment extends AppsRootFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		// 20dp converted to pixels, e.g. 40px at density 2, applied to all four sides.
		int padding = ViewUtils.dip2px(getActivity(), 20);
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setText("提现密码暂不支持在手机上找回，请联系店铺客服重置提现密码。");
		return textView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("忘记提现密码");
		setShowBottomTabbar(false);
	}
}
