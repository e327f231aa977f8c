/*
 * Base page inside an AppsFragmentActivity. It pushes and pops pages on the activity's fragment
 * back stack, sets the bar title from fragmentInfo on resume, and shows or hides the navigation
 * and tab bars. A push from any page is forwarded to its navigationFragment, the tab root. The
 * root runs the replace transaction and gives the new page its own navigator and tab index.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.vo.AppsFragmentInfo;

/**
 * 每个Tab的根页面即导航控制器：所有页面的pushNext都交给navigationFragment（Tab根页面）
 */
public class AppsRootFragment extends Fragment {
	public AppsRootFragment navigationFragment;
	public int tab_index;
	public boolean firstInto;
	//为true时物理返回键交给onBackPressed()
	public boolean isShowBackDialog;
	public AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();

	public AppsRootFragment() {
	}

	public AppsRootFragment(AppsFragmentActivity activity, int tab_index) {
		this.tab_index = tab_index;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only an unset navigator is filled, taking the activity's root page.
		if (navigationFragment == null && activity instanceof AppsFragmentActivity) {
			navigationFragment = ((AppsFragmentActivity) activity).navigationFragment;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(fragmentInfo.getTitle())) {
			setTitle(fragmentInfo.getTitle());
		}
	}

	@Override
	public void onDestroy() {
		CallBackManager.getInstance().remove(this);
		super.onDestroy();
	}

	public void pushNext(Fragment f, boolean animated) {
		// A non-root page forwards the push to its root, so every push transaction runs from one
		// place.
		if (navigationFragment != null && navigationFragment != this) {
			navigationFragment.pushNext(f, animated);
			return;
		}
		if (f instanceof AppsRootFragment) {
			((AppsRootFragment) f).navigationFragment = this;
			((AppsRootFragment) f).tab_index = tab_index;
		}
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// The tag is the stack depth after the push: on an empty stack the first page gets "1" and
		// the next gets "2".
		String tag = String.valueOf(fm.getBackStackEntryCount() + 1);
		// commitAllowingStateLoss lets a push after onSaveInstanceState go through instead of
		// throwing, though that change is not saved in the state.
		fm.beginTransaction().replace(AppsFragmentActivity.CONTAINER_ID, f, tag).addToBackStack(tag).commitAllowingStateLoss();
	}

	public void push(Fragment f, boolean animated) {
		pushNext(f, animated);
	}

	public void pop() {
		if (getActivity() != null) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * Each pop() queues one pop, so a count larger than the stack just empties it.
	 */
	public void pop(int count) {
		for (int i = 0; i < count; i++) {
			pop();
		}
	}

	public void popToRoot() {
		FragmentManager fm = getActivity() == null ? null : getActivity().getSupportFragmentManager();
		if (fm != null && fm.getBackStackEntryCount() > 0) {
			// Popping the first entry inclusively removes every pushed page and leaves the root
			// tagged "0".
			fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	public void setTitle(String title) {
		if (getActivity() != null) {
			getActivity().setTitle(title);
		}
	}

	public void showNavigationBar(boolean show) {
		if (getActivity() instanceof AppsFragmentActivity) {
			((AppsFragmentActivity) getActivity()).appsFragmentGetNavigationView().setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void setShowBottomTabbar(boolean show) {
		// The tab bar belongs to the tab host, which is the parent of the hosting activity.
		Activity parent = getActivity() == null ? null : getActivity().getParent();
		if (parent instanceof AppsTabFragmentContainerActivity) {
			if (show) {
				((AppsTabFragmentContainerActivity) parent).showWSTabBar();
			} else {
				((AppsTabFragmentContainerActivity) parent).hideWSTabBar();
			}
		}
	}

	//根页面为"0"，push的页面为栈深度
	public String getUniqueTag() {
		return getTag();
	}

	public void onBackPressed() {
	}
}
