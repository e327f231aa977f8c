/*
 * Callback interface that signals touch phases (down, move, up and click) without passing the
 * event itself.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

/** 是在滑动的时候给到你是否应该传递event的回调的类 */
public interface TouchEventListener {

	public void onTouchEventACTION_DOWN();

	public void onTouchEventACTION_ACTION_MOVE();

	public void onTouchEventACTION_ACTION_UP();

	public void onTouchEventACTION_ACTION_Click();
}
