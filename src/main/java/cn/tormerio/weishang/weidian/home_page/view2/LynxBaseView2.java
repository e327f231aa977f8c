/*
 * Serves as the base of the home page header views. It is a LinearLayout that keeps its context,
 * the root fragment used for navigation, and a data bean that subclasses read when they fill
 * themselves in.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.ws.WMainBean2;

/**
 * 主页2各头部视图的基类（init()由子类在设置rootFragment后调用）
 */
public abstract class LynxBaseView2 extends LinearLayout {

	protected Context context;
	public AppsRootFragment rootFragment;
	protected WMainBean2 mainBean;

	public LynxBaseView2(Context context) {
		super(context);
		this.context = context;
	}

	public LynxBaseView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Both hooks are empty by default. HomeTopHeader and RecommendProductHeader override init to
	 * build their views.
	 */
	public void init() {
	}

	public void showUi() {
	}

	/**
	 * This stores the reference as given. Set it before a subclass reads mainBean, as
	 * RecommendProductHeader.showUi(int) does.
	 */
	public void setmMianBean(WMainBean2 bean) {
		mainBean = bean;
	}

	public WMainBean2 getmMianBean() {
		return mainBean;
	}
}
