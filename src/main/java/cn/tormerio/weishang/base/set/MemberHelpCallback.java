/*
 * Handles the server's reply to a help-list page request on behalf of NewMemberHelpFragment,
 * writing straight into that fragment's fields. Both outcomes first close the loading dialog and
 * stop the list's refresh and load-more animations. Only a non-empty reply is parsed into a
 * HelpListBean. The parsed page is then merged into the fragment's helpList, and isLastPage is
 * updated.
 */
package cn.tormerio.weishang.base.set;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.HelpListBean;

import com.alibaba.fastjson.JSON;

/**
 * 类说明:帮助中心
 * 帮助列表请求回调
 */
final class MemberHelpCallback implements HttpRequestListener
{
    /**
     * Owned fragment whose fields (helpListBean, helpList, adapter, listView, isLastPage) this
     * callback reads and overwrites.
     */
    final NewMemberHelpFragment fragment;
	/**
	 * 构造函数
	 * @param helpFragment 帮助中心
	 */
    MemberHelpCallback(NewMemberHelpFragment helpFragment)
    {
        fragment = helpFragment;
    }

	/**
	 * 请求失败回调方法
	 * @param requester 请求
	 * @param url 请求地址
	 */
    @Override
    public final void httpRequestDidFail(UpdateRequester requester, String url)
    {
    	fragment.onCancelLoadingDialog();
    	fragment.listView.stopLoadMore();
    	fragment.listView.stopRefresh();
    	// On failure the fragment's IsListViewEmpty gets false, while a non-empty successful reply
    	// passes true.
    	fragment.IsListViewEmpty(false);
    }

	/**
	 * 成功回调方法
	 * @param requester 请求
	 * @param url 请求地址
	 * @param result 返回结果
	 */
	@Override
	public final void httpRequestDidFinish(UpdateRequester requester, String url, String result) 
	{
		fragment.onCancelLoadingDialog();
		fragment.listView.stopLoadMore();
	    fragment.listView.stopRefresh();
	    if (!TextUtils.isEmpty(result)) 
	    {
	    	String json = MemberUtils.subStringToString(result);
	    	try
	    	{
	    		fragment.helpListBean = JSON.parseObject(json, HelpListBean.class);
	    	} 
	    	catch (Exception exception) 
	    	{
	    		exception.printStackTrace();
	    		// A parse failure leaves helpListBean null, so the merge below is skipped and only
	    		// the empty-state call runs.
	    		fragment.helpListBean = null;
	    	}
	    	if ( fragment.helpListBean != null)
	    	{
	    		// Page 1 means a fresh load or pull-to-refresh, so earlier rows are dropped before
	    		// adding this page's rows; later pages append.
	    		if (fragment.helpListBean.getCurrent() == 1)
	    		{
	    			fragment.helpList.clear();
	                fragment.adapter.notifyDataSetChanged();
	    		}
	    		if (fragment.helpListBean != null && fragment.helpListBean.getPageList() != null && fragment.helpListBean.getPageList().size() > 0)
	    		{
	    			fragment.helpList.addAll(fragment.helpListBean.getPageList());
	    		}
	    		// The last page is reached once the accumulated rows cover the server total. For
	    		// example, with a count of 25, holding 20 rows gives false, and after the next 5
	    		// arrive it gives true.
	    		if (fragment.helpList.size() >= fragment.helpListBean.getCount())
	    		{
	    			fragment.isLastPage = true;
	    		}
	    		else
	    		{
	    			fragment.isLastPage = false;
	    		}
	    	}
	    	fragment.IsListViewEmpty(true);
	    }
	}

}
