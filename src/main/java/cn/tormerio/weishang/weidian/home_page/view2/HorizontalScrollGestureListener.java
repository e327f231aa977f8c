/*
 * Gesture listener that reports drags as consumed or not, depending on their direction.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.tormerio.weishang.weidian.home_page.view.LynxHomeViewPage;

/**判断手势  左右滑动有水平滑动方法*/
public final class HorizontalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final LynxHomeViewPage owner;

	public HorizontalScrollGestureListener(LynxHomeViewPage view) {
		owner = view;
	}

	// 拖动事件
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Returns false when the horizontal step dominates, e.g. distanceX 12 against distanceY 4,
		// and true otherwise, ties included.
		return !(Math.abs(distanceX) > Math.abs(distanceY));
	}
}
