/*
 * A Handler holding the apply fragment; it adds no message handling, and TabBackCallback uses it
 * only to post a delayed runnable.
 */
package cn.tormerio.weishang.home_page;

import android.os.Handler;

final class ApplyFragmentHandler extends Handler{
    final Mine_Apply_DistributeFragment fragment;
    
    ApplyFragmentHandler(Mine_Apply_DistributeFragment mineApplyDistributeFragment) {
	    super();
	    fragment = mineApplyDistributeFragment;
    }
}
