/*
 * Vertical LinearLayout that keeps its Context, an owning fragment and a data bean for subclasses.
 * The three lifecycle hooks are empty here, so a subclass that skips one gets no behaviour.
 * mMainBean is null until setmMianBean is called, so showUi overrides must run after that call.
 * The refresh flag is only stored and read; this class never acts on it.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.ws.WMainBean;

/**
 * 首页（布局1）各区块的基类：子类在init()里建界面，在showUi()里显示mMainBean
 */
public class LynxBaseView extends LinearLayout {
	protected Context mContext;
	public AppsRootFragment mFragment;
	protected WMainBean mMainBean;
	//列表刷新后需要重新显示
	private boolean refresh;

	public LynxBaseView(Context context) {
		super(context);
		mContext = context;
	}

	public LynxBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void init() {
	}

	public void showUi() {
	}

	public void onDestroyView() {
	}

	public void setmMianBean(WMainBean bean) {
		mMainBean = bean;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isRefresh() {
		return refresh;
	}
}
