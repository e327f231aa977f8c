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
    final NewMemberHelpFragment fragment;
	/**
	 * 构造函数
	 * @param newmemberhelpfragment 帮助中心
	 */
    MemberHelpCallback(NewMemberHelpFragment newmemberhelpfragment)
    {
        fragment = newmemberhelpfragment;
    }

	/**
	 * 请求失败回调方法
	 * @param updaterequester 请求
	 * @param s 请求地址
	 */
    @Override
    public final void httpRequestDidFail(UpdateRequester updaterequester, String s)
    {
    	fragment.onCancelLoadingDialog();
    	fragment.listView.stopLoadMore();
    	fragment.listView.stopRefresh();
    	fragment.IsListViewEmpty(false);
    }

	/**
	 * 成功回调方法
	 * @param updaterequester 请求
	 * @param s 请求地址
	 * @param s1 返回结果
	 */
	@Override
	public final void httpRequestDidFinish(UpdateRequester updaterequester, String s, String s1) 
	{
		fragment.onCancelLoadingDialog();
		fragment.listView.stopLoadMore();
	    fragment.listView.stopRefresh();
	    if (!TextUtils.isEmpty(s1)) 
	    {
	    	String s2 = MemberUtils.subStringToString(s1);
	    	try
	    	{
	    		fragment.helpListBean = JSON.parseObject(s2, HelpListBean.class);
	    	} 
	    	catch (Exception exception) 
	    	{
	    		exception.printStackTrace();
	    		fragment.helpListBean = null;
	    	}
	    	if ( fragment.helpListBean != null)
	    	{
	    		if (fragment.helpListBean.getCurrent() == 1)
	    		{
	    			fragment.helpList.clear();
	                fragment.adapter.notifyDataSetChanged();
	    		}
	    		if (fragment.helpListBean != null && fragment.helpListBean.getPageList() != null && fragment.helpListBean.getPageList().size() > 0)
	    		{
	    			fragment.helpList.addAll(fragment.helpListBean.getPageList());
	    		}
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
