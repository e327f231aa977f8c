/*
 * Callback receiving the position of the row whose delete button was pressed.
 */
package cn.tormerio.base.distribution_adapter;

public interface OnItemDeleteListener {
	
	/**
	 * 当删除按钮被点击时触发
	 */
	public void back(int position);
}
