/*
 * ViewPager that adds up each gesture's horizontal travel and reports touch phases to a
 * TouchEventListener. On release it tells a click, meaning net travel within 10 pixels, apart from
 * a drag. While a finger is down or moving it asks the view three levels up not to intercept
 * touches, and lifts that request on up or cancel, so an outer container cannot take the swipe.
 * Every event is then passed on to the normal ViewPager handling.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.weishang.weidian.home_page.view2.HorizontalScrollGestureListener;
import cn.tormerio.weishang.weidian.home_page.view2.TouchEventListener;

/**
 * 主页可定制ViewPage(可以监听滑动事件)
 * 
 * 
 */
public class LynxHomeViewPage extends ViewPager {

	private ViewGroup parentGroup;
	/**
	 * totalMoveX is the signed sum of raw x steps since ACTION_DOWN, and lastX is the raw x of the
	 * previous event.
	 */
	float totalMoveX = 0;
	float currentX = 0;
	float lastX = 0;
	private GestureDetector gestureDetector = new GestureDetector(
			new HorizontalScrollGestureListener(this));
	private TouchEventListener listener;

	public LynxHomeViewPage(Context context) {
		super(context);
	}

	public LynxHomeViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A listener must be set before the first touch: down, up and cancel call it directly, and
	 * only the move branch checks for null.
	 */
	public void setTouchEventListener(TouchEventListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg) {
		return super.onInterceptTouchEvent(arg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Looked up again on every event as the great-grandparent, so this view must sit at least
		// three levels deep under a ViewGroup.
		parentGroup = (ViewGroup) getParent().getParent().getParent();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parentGroup.requestDisallowInterceptTouchEvent(true);
			listener.onTouchEventACTION_DOWN();
			totalMoveX = 0;
			// Raw screen coordinates keep the sum independent of the pager's own scrolling.
			currentX = event.getRawX();
			lastX = event.getRawX();

			break;
		case MotionEvent.ACTION_UP:
			parentGroup.requestDisallowInterceptTouchEvent(false);
			LogUtils.i("ACTION_UP-moveTotal", "" + totalMoveX);
			// Travel is net, not total: steps of +6 and -3 sum to 3 and count as a click, while a
			// drag of 40 px to the left gives -40 and is reported as an up.
			if (Math.abs(totalMoveX) <= 10)
				listener.onTouchEventACTION_ACTION_Click();
			else
				listener.onTouchEventACTION_ACTION_UP();
			totalMoveX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			parentGroup.requestDisallowInterceptTouchEvent(true);
			currentX = event.getRawX();
			totalMoveX += currentX - lastX;
			lastX = currentX;
			if (listener != null) {
				listener.onTouchEventACTION_ACTION_MOVE();
			}
			break;
		// A cancel is reported as an up, and totalMoveX is not cleared here because the next
		// ACTION_DOWN resets it.
		case MotionEvent.ACTION_CANCEL:
			parentGroup.requestDisallowInterceptTouchEvent(false);
			listener.onTouchEventACTION_ACTION_UP();
			break;
		}
		boolean ret = true;
		// Events still reach ViewPager's own handling after the listener calls, and its return
		// value becomes the result.
		try {
			ret = super.onTouchEvent(event);
		} catch (Exception e) {
			// 父类处理触摸事件时抛出异常则视为未处理
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

}
