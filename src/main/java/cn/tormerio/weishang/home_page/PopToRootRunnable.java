/*
 * Runs after the tab switch made by TabBackCallback. It follows the callback chain to the apply
 * fragment's host tab activity and pops the current activity's navigation stack to its root.
 */
package cn.tormerio.weishang.home_page;

final class PopToRootRunnable implements Runnable{
    final TabBackCallback callback;
    
    PopToRootRunnable(TabBackCallback tabBackCallback){
        callback = tabBackCallback;
    }
    
	@Override
	public final void run() {
		Home_PageLayoutHomeFragmentActivity homeActivity = (Home_PageLayoutHomeFragmentActivity)callback.callback.fragment.activity.getParent();
		homeActivity.getCurrentActivity().navigationFragment.popToRoot();
	}
}
