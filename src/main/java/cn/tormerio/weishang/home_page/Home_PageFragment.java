/*
 * Drives the shop home page: a banner header over a list of section views, all filled from one
 * WMainBean. A load posts to tab_getWebAppBranchIndex.action. The reply rebuilds viewList and then
 * chains a request to tab_getBranchInfoByApp.action. That second reply fires a third request,
 * handled by HomePageEmptyCallback, and caches the branch id. onResume reuses an already loaded
 * mainBean instead of fetching. Pull-to-refresh reruns the whole chain.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.ws.WMainBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.home_page.view.LynxCategoryView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxHome_PageLayoutBaseAdpter;
import cn.tormerio.weishang.weidian.home_page.view.LynxImgView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxProductListView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxScodeView2;
import cn.tormerio.weishang.weidian.home_page.view.TOPAutoPlayViewpage2;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 微商版首页
 */
@SuppressLint("ValidFragment")
public class Home_PageFragment extends AppsRootFragment implements HttpRequestListener,LoadingDialogListener,RefreshListViewListener
{

	private UpdateRequester httpClient;
	private Home_PageFragmentActivity activity;
	private LoadingDialog loadingDialog;
	private LynxScodeView2 scodeView;
	private TOPAutoPlayViewpage2 bannerView;
	private LynxCategoryView2 categoryView;
	
	private LynxImgView2 imageView;
	private AppsRefreshListView listView;
	private LynxHome_PageLayoutBaseAdpter listAdapter;
	private WMainBean mainBean;
	private BrandInfoBean brandInfo;
	/**
	 * Shared with listAdapter as its data. The order is scode, category and image, then one
	 * product row per pair of products, inserted from index 3.
	 */
	private ArrayList<LynxBaseView> viewList;
	private String serverUrl;//服务器地址
	private String mainInfoUrl;//首页数据请求网址
	private String branchInfoUrl;//分店信息请求网址
	
	/***********************************************************************************
	 * 
	 * 功能: 构造函数
	 * 
	 ************************************************************************************/	
	public Home_PageFragment() 
	{
		
	}
	/***********************************************************************************
	 * 
	 * 功能: 构造函数
	 * @param activity 所在的activity
	 * @param tab_index 所在的当前导航项
	 * 
	 ************************************************************************************/	
	public Home_PageFragment(AppsFragmentActivity activity, int tab_index) 
	{
		super(activity, tab_index);
	}
	
	/***********************************************************************************
	 * 
	 * 功能: 请求首页数据
	 * @return void
	 * 
	 ************************************************************************************/	
	private void requestMainInfo() 
	{
		if(httpClient==null)
		{
			httpClient = new UpdateRequester(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		// Kept in a field so httpRequestDidFinish can tell which reply it received.
		mainInfoUrl=new StringBuffer().append(serverUrl)
                                 .append("/EPlus/tab_getWebAppBranchIndex.action").toString(); 
		if(loadingDialog!=null)
		{
			loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		}                              
		httpClient.post(this, mainInfoUrl, map);
	}
	
	/***********************************************************************************
	 * 
	 * 功能: 链接请求失败
	 * @param httpClient
	 *            请求
	 * @param url
	 *            连接
	 * @return void
	 * 
	 ************************************************************************************/	
	@Override
	public void httpRequestDidFail(UpdateRequester httpClient, String url) 
	{
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
		
	}
	
   /**************************************************************************************
   * 
   * 功能: 链接请求成功
   * @param httpClient
   * 		  请求
   * @param url
   * 		  连接
   * @param responseString
   *           返回的结果
   * @return void
   ***************************************************************************************/
	@Override
	public void httpRequestDidFinish(UpdateRequester httpClient, String url, String responseString) 
	{
		//停止刷新加载
		listView.stopLoadMore();
		listView.stopRefresh();
		// Replies are told apart by URL. The main-index reply rebuilds the page and then asks for
		// branch info.
		if (mainInfoUrl.equalsIgnoreCase(url)) 
		{
			if(!TextUtils.isEmpty(responseString))
			{
				//处理数据
				responseString = MemberUtils.subStringToString(responseString);
				if(!TextUtils.isEmpty(responseString))
				{
					try {
						mainBean=JSON.parseObject(responseString,WMainBean.class);
						// The list is cleared first, so a refresh replaces the sections rather
						// than appending a second copy.
						viewList.clear();
						viewList.add(scodeView);
						viewList.add(categoryView);
						viewList.add(imageView);
						bannerView.setmMianBean(mainBean);
						bannerView.showUi();
						int count = 0;
						if(mainBean.getRecommendAppProducts()==null)
						{
							count=0;
						}
						else
						{
							count = mainBean.getRecommendAppProducts().size();
						}
						
						// Two products per row, rounded up. For example, 5 products give 3 rows, 4
						// give 2 and 0 give none. Each row gets its index i.
						int ct =count%2==0?count/2:count/2+1;
						for (int i = 0; i < ct; i++) 
						{
							viewList.add(3+i, new LynxProductListView2(activity, Home_PageFragment.this,i));
						}
						// Every section, including the new product rows, receives the same
						// mainBean.
						for (int i = 0; i < viewList.size(); i++) 
						{
							viewList.get(i).setmMianBean(mainBean);
						}
						setViewRefresh();
						listAdapter.notifyDataSetChanged();
					
					} catch (Exception e) 
					{
						// A failure in parsing or in filling the views is only printed; the branch
						// request below is still sent.
						e.printStackTrace();
					}
					
				}
				
			}
			
			//初始化httpClient
			if (httpClient == null) 
			{
				// The branch-info request always follows a main reply, even when that reply was
				// empty or failed to parse.
				httpClient = new UpdateRequester(activity);
			}
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
		    branchInfoUrl = new StringBuffer().append(serverUrl)
                                      .append("/EPlus/tab_getBranchInfoByApp.action").toString();
		    if(loadingDialog !=null){
		    	loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		    }
			httpClient.post(this, branchInfoUrl, params);
			
		} 
		else if (url == branchInfoUrl) 
		{

			//初始化httpClient
			if (httpClient == null) 
			{
				httpClient = new UpdateRequester(activity);
			}
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			// The third request sends the stored branch id and deviceType "3", and its reply goes
			// to a HomePageEmptyCallback, not to this fragment.
			params.put("branchInfoId",MemberUtils.getBrandInfoId(activity));
			params.put("deviceType", "3");
			String getIndexUrl = new StringBuffer().append(serverUrl)
                    .append("/EPlus/branch_getBranchInfoIndex.action").toString();
			httpClient.post(new HomePageEmptyCallback(this), getIndexUrl, params);
			if(!TextUtils.isEmpty(responseString))
			{
				//处理数据
				responseString = MemberUtils.subStringToString(responseString);
				if(!TextUtils.isEmpty(responseString))
				{
					try {
						
						brandInfo = JSON.parseObject(
								responseString, BrandInfoBean.class);
						// 緩存分店信息
						ConfigUtils.saveConfig(activity,"loginFile", "WSBrandInfoId", brandInfo.getId(), 5,true);
					} catch (Exception e) {
					// JSON解析错误
					e.printStackTrace();
					}
				}
			}
		}
		
		// Runs for every reply, so after a main reply it also closes the dialog just reopened for
		// the branch request.
		onCancelLoadingDialog();
	}
/***********************************************************************************
	 * 
	 * 功能: 关闭loading框
	 * @return void
	 * 
	 ************************************************************************************/	
	@Override
	public void onCancelLoadingDialog() 
	{
		if(loadingDialog!=null)
		{
			loadingDialog.dismiss();
		}
	}
	
	   /**************************************************************************************
     * 
     * 功能:绑定数据
     * @param savedInstanceState
	 *           上次的数据
     * @return void
     * 
     ************************************************************************************/  
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// tab_index comes from the parent activity, which must be a
		// Home_PageLayoutHomeFragmentActivity.
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent())
		.getCurrentIndex();   	
        serverUrl=AppsDataInfo.getInstance(activity).getServer();//服务器地址

        //加载框
        loadingDialog = new LoadingDialog(activity, R.style.loading_dialog, this);
        
        // The section views and the adapter are built once per fragment and reused across view
        // recreation and reloads.
        viewList = new ArrayList<LynxBaseView>();
        bannerView=new TOPAutoPlayViewpage2(activity,this);
        bannerView.configHW(640, 280);
        scodeView = new LynxScodeView2(activity,this);
    	categoryView = new LynxCategoryView2(activity, this);
    	imageView = new LynxImgView2(activity, this);
    	// The adapter holds this same viewList, so later changes show once notifyDataSetChanged is
    	// called.
    	listAdapter = new LynxHome_PageLayoutBaseAdpter(viewList, activity);
        
       
    }


	/**************************************************************************************
     * 
     * 功能:填充布局 
     * @param inflater
     * 		    将xml布局文件实例化成View
     * @param container
     * 		   这是Fragment的UI要被插入到的父ViewGroup
     * @param savedInstanceState
     * 		线程 挂起，之后继续运行之前的保存信息
     * @return View
     * 
     ************************************************************************************/  
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.weishang_home_page,container, false);
        
        listView = (AppsRefreshListView)rootView.findViewById(R.id.grid_main_products);
        listView.setDividerHeight(0);
        // Load-more is off, leaving onLoadMore empty; only pull-to-refresh triggers a reload.
        listView.setPullLoadEnable(false);
    	listView.setPullRefreshEnable(true);
    	listView.setRefreshListViewListener(this);
    	listView.addHeaderView(bannerView);
        listView.setAdapter(listAdapter);
        // The host activity's right menu is hidden while this page is shown.
        activity.getRightMeunView().setVisibility(View.INVISIBLE);
        return rootView;
    }    
    @Override
    public void onResume() 
    {
    	super.onResume();
    	//隐藏导航栏
 		showNavigationBar(false);
 		//设置底部导航栏显示
 		setShowBottomTabbar(true);
       
 		setTitle(activity.getResources().getString(R.string.home_tab_item_button_1));
 		
 		// Cached data is pushed back into the sections and redrawn without a network call; a fetch
 		// happens only when nothing has loaded yet.
 		if(mainBean!=null)
 		{
 			listAdapter.setList(viewList);
 			for (int i = 0; i < viewList.size(); i++) {
 				viewList.get(i).setmMianBean(mainBean);
			}
 			bannerView.showUi();
 			setViewRefresh();
			listAdapter.notifyDataSetChanged();
 			
 		}
 		else
 		{
 			//加载数据
 			requestMainInfo();
 		}
    }

	@Override
	public void onRefresh() 
	{
		// Pull-to-refresh reruns the full request chain, including the branch requests.
		requestMainInfo();
	}
	
	@Override
	public void onLoadMore() 
	{
		
	}
	/**************************************************************************************
     * 
     * 功能:通知所有view过期
     * @return void
     * 
     ************************************************************************************/  
	public void setViewRefresh() 
	{
		// Each section is flagged with setRefresh(true) before the adapter redraws it.
		for (int i = 0; i < viewList.size(); i++) 
		{
			viewList.get(i).setRefresh(true);
		}
	}
}
