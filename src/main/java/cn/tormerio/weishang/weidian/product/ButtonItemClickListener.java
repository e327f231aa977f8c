/*
 * Callback contract: implementers receive the clicked view and its position.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

/**
 * 属性按钮item的监听事件
 */
public interface ButtonItemClickListener {
	void itemclik(View view, int position);
}
