/*
 * Shrinks a dialog's scroll area once, after the first layout pass, so that the content column is
 * no taller than two thirds of the screen height.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** 属性对话框过高时限制滚动区域高度（屏幕的2/3） */
final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	private final LinearLayout layout;
	private final ScrollView scrollView;

	DialogLayoutListener(LynxHome_PageLayoutBaseAdpter_2 adapter, LinearLayout layout, ScrollView scrollView) {
		owner = adapter;
		this.layout = layout;
		this.scrollView = scrollView;
	}

	@Override
	public final void onGlobalLayout() {
		// The limit is read from the display metrics of the adapter's activity, so it follows the
		// current screen height.
		int maxHeight = owner.activity.getResources().getDisplayMetrics().heightPixels * 2 / 3;
		if (layout.getHeight() > maxHeight) {
			// The scroll view loses exactly the excess. Example: a 1800 px screen gives a limit of
			// 1200; a 1500 px layout with a 900 px scroll view gives 900 - 300 = 600.
			scrollView.getLayoutParams().height = scrollView.getHeight() - (layout.getHeight() - maxHeight);
			scrollView.requestLayout();
		}
		// The listener removes itself whether or not it shrank anything, so the layout pass that
		// requestLayout triggers does not shrink the view a second time.
		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
