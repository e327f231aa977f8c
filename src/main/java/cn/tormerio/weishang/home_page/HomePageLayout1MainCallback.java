package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.nh.MainBean;

import com.alibaba.fastjson.JSON;

/**
 * Receives the main home page data for the layout1 fragment and refreshes its branch views.
 */
final class HomePageLayout1MainCallback implements HttpRequestListener {

    final Home_PageMainShowFragment_layout1 layoutFragment;

    HomePageLayout1MainCallback(Home_PageMainShowFragment_layout1 layoutFragment) {
        this.layoutFragment = layoutFragment;
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester request, String url) {

    }

    @Override
    public final void httpRequestDidFinish(UpdateRequester request, String url, String result) {
        // Any finished response stops the refresh indicator. On failure, httpRequestDidFail is
        // empty and leaves both the indicator and the dialog as they are.
        layoutFragment.refreshLayout.setRefreshing(false);
        if (TextUtils.isEmpty(result)) {
            layoutFragment.onCancelLoadingDialog();
        } else {
            result = MemberUtils.subStringToString(result);
            try {
                layoutFragment.mainBean = JSON.parseObject(result, MainBean.class);
                layoutFragment.refreshBranchViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This sits after the try block, so the dialog closes even when parsing or refreshing
            // throws.
            layoutFragment.onCancelLoadingDialog();
        }
    }
}
