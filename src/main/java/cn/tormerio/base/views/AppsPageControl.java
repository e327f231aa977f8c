/*
 * setPageSize rebuilds one dot view per page, then reapplies the remembered page so the highlight
 * survives a size change; setCurrentPage only restyles dots that already exist.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.ViewUtils;

/**
 * 轮播图的圆点指示器
 */
public class AppsPageControl extends LinearLayout {
	private int currentPage;

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setPageSize(int size) {
		removeAllViews();
		int dot = ViewUtils.dip2px(getContext(), 6);
		for (int i = 0; i < size; i++) {
			LayoutParams params = new LayoutParams(dot, dot);
			// Each dot is 6dp square with half that as its left and right margin, e.g. 12px dots
			// with 6px side margins at density 2.
			params.setMargins(dot / 2, 0, dot / 2, 0);
			addView(new View(getContext()), params);
		}
		setCurrentPage(currentPage);
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable oval = new GradientDrawable();
			oval.setShape(GradientDrawable.OVAL);
			// Opaque white for the current page, half-transparent grey for the rest; an
			// out-of-range page leaves every dot grey.
			oval.setColor(i == page ? 0xffffffff : 0x80888888);
			getChildAt(i).setBackgroundDrawable(oval);
		}
	}
}
