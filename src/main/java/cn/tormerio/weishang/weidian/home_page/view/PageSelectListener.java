/*
 * One method, called with the index of the page now shown.
 */
package cn.tormerio.weishang.weidian.home_page.view;

/** 轮播页面切换回调 */
public interface PageSelectListener {
	void onPageSelected(int position);
}
