/*
 * A vertical, centred stack of a system info icon over one text line. The text stays empty until a
 * setter runs, and both presets route through setEmptyContentShow.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表为空或无网络时的提示
 */
public class AppsEmptyView extends LinearLayout {
	private final TextView textView;

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(context);
		icon.setImageResource(android.R.drawable.ic_dialog_info);
		addView(icon);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		addView(textView);
	}

	public void setEmptyShow() {
		setEmptyContentShow("暂无数据");
	}

	public void setNotNetShow() {
		setEmptyContentShow("网络不给力");
	}

	public void setEmptyContentShow(String text) {
		textView.setText(text);
	}
}
