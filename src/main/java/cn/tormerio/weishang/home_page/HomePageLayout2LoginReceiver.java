package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.tormerio.base.vo.AppsProjectInfo;

/**
 * Handles logout, login and the configured action broadcasts for the layout2 fragment.
 */
final class HomePageLayout2LoginReceiver extends BroadcastReceiver {

    final Home_PageMainShowFragment_layout2 layoutFragment;
    private final String action;

    HomePageLayout2LoginReceiver(Home_PageMainShowFragment_layout2 layoutFragment, String action) {
        this.layoutFragment = layoutFragment;
        this.action = action;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Log.i("gdc", "xxxonReceive--");
        // Both login action names end with the app ID, so only broadcasts for this app match.
        String loginInAction = "FXLoginin" + AppsProjectInfo.getInstance(layoutFragment.hostActivity).appID;
        // Logout and login both clear the bean and return, so the configured action is not
        // checked.
        if (("FXLoginout" + AppsProjectInfo.getInstance(layoutFragment.hostActivity).appID).equals(intent.getAction())) {
            layoutFragment.setBean(null);
            return;
        }

        if (loginInAction.equals(intent.getAction())) {
            layoutFragment.setBean(null);
            return;
        }

        // This reloads the unread count. The adapter is updated only when this layout is the
        // current fragment and the adapter exists.
        if (action.equals(intent.getAction())) {
            layoutFragment.loadUnreadMsgCount();
            if (layoutFragment.hostActivity.GetCurrentFragment() instanceof Home_PageMainShowFragment_layout2 && layoutFragment.adapter != null) {
                layoutFragment.adapter.setMsgCount(layoutFragment.msgCount);
                layoutFragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
