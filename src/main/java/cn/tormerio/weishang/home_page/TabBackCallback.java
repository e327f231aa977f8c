/*
 * Dialog callback for the buy-product warning. Whatever which is, it selects tab 1 of the host tab
 * activity. It then posts PopToRootRunnable through the apply fragment's uiHandler 500 ms later,
 * resetting that tab's navigation.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.BackListener;

final class TabBackCallback implements BackListener{
    final BuyCheckCallback callback;

    TabBackCallback(BuyCheckCallback buyCheckCallback){
        callback = buyCheckCallback;
    }
    
	@Override
	public final void Back(int which) {
		Home_PageLayoutHomeFragmentActivity homeActivity = (Home_PageLayoutHomeFragmentActivity)callback.fragment.activity.getParent();
		homeActivity.selectTab(1);
		// The pop is delayed, so it runs after the tab switch instead of within the same call.
		callback.fragment.uiHandler.postDelayed(new PopToRootRunnable(this), 500);
	}
}
