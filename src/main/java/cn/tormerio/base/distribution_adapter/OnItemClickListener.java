/*
 * Callback for a tapped row, given the clicked view and its position.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

public interface OnItemClickListener {
	
	/**
	 * 当点击条目时触发
	 */
	public void onItemClick(View v, int position);
}
