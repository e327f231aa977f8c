/*
 * Callback that receives the list position whose edit button was tapped.
 */
package cn.tormerio.base.distribution_adapter;

public interface OnItemEditListener {
	
	/**
	 * 当编辑按钮被点击时触发
	 */
	public void back(int position);
}
