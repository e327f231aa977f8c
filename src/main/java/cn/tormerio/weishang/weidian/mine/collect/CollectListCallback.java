/*
 * Applies the answer to the collection-list request that the fragment posts in onResume. Either
 * outcome closes the loading dialog. On success the JSON array is parsed into MyCollectInfo
 * objects and stored on the fragment, and then either the list or the empty view is shown.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.view.View;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.ws.MyCollectInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

final class CollectListCallback implements HttpRequestListener {
    final Mine_MyCollectFragment fragment;

    CollectListCallback(Mine_MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester updateRequester, String tag) {
        fragment.onCancelLoadingDialog();
    }

    @Override
    public final void httpRequestDidFinish(UpdateRequester updateRequester, String tag, String json) {
        fragment.onCancelLoadingDialog();
        // The parsed list replaces the fragment's collectList, so the positions later passed to
        // checkProduct and removeCollect index into this list.
        fragment.collectList = (ArrayList<MyCollectInfo>) JSON.parseArray(MemberUtils.subStringToString(json), MyCollectInfo.class);
        if(fragment.collectList.size() > 0){
            fragment.adapter.setData(fragment.collectList);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }else{
            
            // An empty result skips adapter.setData, so the adapter keeps its previous rows behind
            // the hidden list.
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
