/*
 * Runs a five-tab bottom bar in which each tab hosts Home_PageFragmentActivity through a
 * LocalActivityManager. onCreate picks the fragment class for each tab from AppConfig.layoutType,
 * then calls initViews, initListeners and initLayout in that order. The views and lists must exist
 * before the listeners add the tab layouts, and the tabs are added last. A tap goes to onClick,
 * which switches the TabHost and restyles all five icons and labels by index; selectTab does the
 * same styling when called from code. The class also posts a version check, can download an APK to
 * Downloads/update.apk, and its inner receiver starts installation when that download finishes.
 */
package cn.tormerio.weishang.home_page;

import android.app.DownloadManager;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.tormerio.base.AppsTabFragmentContainerActivity;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.weishang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_PageLayoutHomeFragmentActivity extends AppsTabFragmentContainerActivity implements View.OnClickListener,TabHost.OnTabChangeListener{
	private LinearLayout homeTab,productTab,mainShowTab,shopCarTab,mineTab;
	private ImageView homeIcon,productIcon,mainShowIcon,shopCarIcon,mineIcon;
	private TextView homeLabel,productLabel,shopCarLabel,mineLabel;
	/**
	 * Package-private so other code can reach it; onCreate sets its text from the member login
	 * state.
	 */
	TextView mainShowLabel;
	/**
	 * Puts the bar back at bottom margin 0 and keeps 49dp free below the content so the content
	 * does not sit under the bar. The casts require tabBar's parent to be a LinearLayout and
	 * tabContent's parent to be a RelativeLayout.
	 */
	public void showWSTabBar() {
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) tabBar.getLayoutParams();
		mParams.bottomMargin = ViewUtils.dip2px(this, 0);
		
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) tabContent.getLayoutParams();
		rParams.bottomMargin = ViewUtils.dip2px(this, 49);
		
		tabContent.setLayoutParams(rParams);
		tabBar.setLayoutParams(mParams);
		for (LinearLayout item : tabLayouts) {
			item.setEnabled(true);
		}
	}
	
	/**
	 * Moves the bar 60dp below its place, more than the 49dp it takes up, so it leaves the screen,
	 * and lets the content reach the bottom. The tab layouts are disabled so taps cannot land on
	 * the hidden bar. tabLayouts is only filled by initListeners.
	 */
	public void hideWSTabBar() {
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) tabBar.getLayoutParams();
		mParams.bottomMargin = ViewUtils.dip2px(this, -60);
		
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) tabContent.getLayoutParams();
		rParams.bottomMargin = ViewUtils.dip2px(this, 0);
		
		tabContent.setLayoutParams(rParams);
		tabBar.setLayoutParams(mParams);
		for (LinearLayout item : tabLayouts) {
			item.setEnabled(false);
		}
	}
	
	/**
	 * These lists run in parallel by tab position 0 to 4. tabLayouts and tabContainers end up
	 * holding the same five views.
	 */
	private ArrayList<ImageView> tabIcons;
	private ArrayList<TextView> tabLabels;
	private ArrayList<LinearLayout> tabLayouts;
	private ArrayList<LinearLayout> tabContainers;
	/**
	 * Aligned with the tab positions. Entry 2 is the same drawable in both arrays, so the middle
	 * tab never changes its icon.
	 */
	private Integer[] normalIcons,selectedIcons;
	protected boolean tabBarEnabled = true;
	public boolean tabBarShown = true;
	protected List<AppsFragmentInfo> fragmentInfos = new ArrayList<AppsFragmentInfo>();

	//订阅
	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver loginReceiver;
	private DownloadManager downloadManager;//下载apk的任务管理器
	private DownLoadBroadcastReceiver downloadReceiver;
	/**
	 * -1 means no tab has been selected yet; onTabChanged uses this to fall back to tab 0 once.
	 */
	private int selectedIndex = -1,currentIndex = 0;
	private boolean
		homeTabFlag = false,
		productTabFlag = false,
		mainShowTabFlag = false,
		shopCarTabFlag = false;
	
	private UpdateRequester updateRequester;
	
	/**
	 * 0 means nothing has been enqueued. onDestroy relies on this before it removes a download.
	 */
	long downloadId=0;
	boolean downloadCompleted=false;
	
	/**
	 * Handles ACTION_DOWNLOAD_COMPLETE broadcasts and acts only on the download whose id this
	 * activity stored.
	 */
	public class DownLoadBroadcastReceiver extends BroadcastReceiver{
		final Home_PageLayoutHomeFragmentActivity activity;

		public DownLoadBroadcastReceiver(Home_PageLayoutHomeFragmentActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Falls back to -1 when the broadcast carries no id extra.
			long completeDownloadId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if(activity.downloadId==completeDownloadId){
				activity.downloadCompleted=true;
				LogUtils.v("down",  "下载完成");
				// Same location as the destination set in DownLoadApk, so the file installed is
				// the one just downloaded.
				File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/update.apk");
				LogUtils.e("apk-url", apk.getAbsolutePath() +"-");
				if(activity.downloadCompleted){
					activity.installApk(apk);
				}
			}
		}
	}
	
	/**
	 * Does nothing unless jsonObj holds a non-empty "apkDownloadLink". Any old update.apk is
	 * deleted first so the new file lands at exactly the path the receiver installs from.
	 */
	public void DownLoadApk(JSONObject jsonObj){
			// 首先删除现存的APK 文件
			try {
				if(null != jsonObj && jsonObj.has("apkDownloadLink") && !TextUtils.isEmpty(jsonObj.getString("apkDownloadLink"))){
					
					File oldApk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/update.apk");
					if( oldApk.exists() ) {
						oldApk.delete();
					}
					Uri uri = Uri.parse(jsonObj.getString("apkDownloadLink"));
					DownloadManager.Request request = new DownloadManager.Request(uri);
					// 设置允许使用的网络类型，这里是移动网络和wifi都可以
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
							| DownloadManager.Request.NETWORK_MOBILE);
					request.setAllowedOverRoaming(false);
					// The MIME type comes from the link's file extension. MimeTypeMap returns null
					// for an extension it does not know, and that null is passed on.
					request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(jsonObj.getString("apkDownloadLink"))));
					request.setShowRunningNotification(true);
					
					request.setVisibleInDownloadsUi(true);
					
					request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update.apk");// Android 10起只收标准目录
					request.setTitle(getResources().getText(R.string.app_name));
					// The stored id lets DownLoadBroadcastReceiver match the completion broadcast
					// and lets onDestroy cancel an unfinished download.
					downloadId = downloadManager.enqueue(request);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	 /**
	  * Opens the APK with ACTION_VIEW, a file Uri and the package-archive MIME type, so the system
	  * package installer can handle it.
	  */
	 protected final void installApk(File apk) {
		 Intent intent = new Intent();  
		 intent.setAction(Intent.ACTION_VIEW);  

		 intent.setDataAndType(Uri.fromFile(apk),  
				  "application/vnd.android.package-archive");  
		 startActivity(intent);
	}
	/**
	 * Tab tags are the index strings set in initLayout, such as "2", and those tags are the ids
	 * the LocalActivityManager uses. The cast holds because every tab launches
	 * Home_PageFragmentActivity.
	 */
	public Home_PageFragmentActivity getCurrentActivity(){
        return (Home_PageFragmentActivity)localActivityManager.getActivity("" + getCurrentIndex());
    }
	
	 public int getCurrentIndex() {
	        return tabHost.getCurrentTab();
	    }
	/**
	 * Adds one tab per fragmentInfos entry, all running the same host activity. The "fragment"
	 * extra carries the class name and "index" the position. If the class lookup fails, the
	 * exception ends the loop and no further tabs are added.
	 */
	public void initLayout() {
		// now create tab contents
		try {
			for (int i = 0; i < fragmentInfos.size(); i++) {
				AppsFragmentInfo initInfo = fragmentInfos.get(i);
				Class clz = Class.forName("cn.tormerio.weishang.home_page.Home_PageFragmentActivity");
				Intent intent = new Intent(Home_PageLayoutHomeFragmentActivity.this,clz);
				intent.putExtra("fragment", initInfo.getClassName());
				intent.putExtra("customizedTabId", "");
				intent.putExtra("sysTabName", "");
				intent.putExtra("homePage", "");
				intent.putExtra("title", "");
				intent.putExtra("index", i);
				tabHost.addTab(tabHost.newTabSpec("" + i).setIndicator("" + i).setContent(intent));
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Adding the layouts in this order keeps each one at the same position as its tab index. This
	 * must run after initViews, which creates tabLayouts and finds the views.
	 */
	public void initListeners() {
		tabHost.setOnTabChangedListener(this);
        homeTab.setOnClickListener(this);
        productTab.setOnClickListener(this);
		mainShowTab.setOnClickListener(this);
		shopCarTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		tabLayouts.add(homeTab);
		tabLayouts.add(productTab);
		tabLayouts.add(mainShowTab);
		tabLayouts.add(shopCarTab);
		tabLayouts.add(mineTab);
	}

	/**
	 * Creates the requester once and reuses it. It posts to the server base plus
	 * "/EPlus/tab_getProject.action" with a jsoncallback parameter, and the reply goes to
	 * HomePageVersionCheckCallback.
	 */
	public void initUpdateAPk() {
		if( updateRequester == null )
			updateRequester = new UpdateRequester(this);
		String serverUrl = AppsDataInfo.getInstance(this).getServer() + "/EPlus";
		String url = serverUrl + "/tab_getProject.action";
		Map<String,String> params = new HashMap<String, String>();
		params.put("jsoncallback", "APPjsoncallback");
		updateRequester.post(new HomePageVersionCheckCallback(this), url, params);
	}
	public void initViews(Bundle savedInstanceState) {
		tabHost = (TabHost)super.findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget)super.findViewById(android.R.id.tabs);
		tabBar = (LinearLayout)super.findViewById(R.id.tabBar);
		tabContent = (FrameLayout)super.findViewById(android.R.id.tabcontent);
		// false makes it non-single mode, so the embedded activity of each tab stays alive.
		// dispatchCreate must run before tabHost.setup, because intent-based tab content needs a
		// manager that has already been created.
		localActivityManager = new LocalActivityManager(this,false);
		localActivityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(localActivityManager);
		tabLabels = new ArrayList<TextView>();
		tabIcons = new ArrayList<ImageView>();
		tabLayouts = new ArrayList<LinearLayout>();
		tabContainers = new ArrayList<LinearLayout>();
		
		//放入各Tab的Layout
		homeTab = (LinearLayout) findViewById(R.id.llo_tabHome);
	    tabContainers.add(homeTab);
        productTab = (LinearLayout) findViewById(R.id.llo_tabProduct);
        tabContainers.add(productTab);
        mainShowTab = (LinearLayout) findViewById(R.id.llo_tabMainShow);
        tabContainers.add(mainShowTab);
        shopCarTab = (LinearLayout) findViewById(R.id.llo_tabShopCar);
        tabContainers.add(shopCarTab);
        mineTab = (LinearLayout) findViewById(R.id.llo_tabMine);
        tabContainers.add(mineTab);
        
        //放入各Tab的IMG
        homeIcon=(ImageView) findViewById(R.id.iv_tabIcon1);
        tabIcons.add(homeIcon);
        productIcon=(ImageView) findViewById(R.id.iv_tabIcon2);
        tabIcons.add(productIcon);
        mainShowIcon=(ImageView) findViewById(R.id.iv_tabIcon3);
        tabIcons.add(mainShowIcon);
        shopCarIcon=(ImageView) findViewById(R.id.iv_tabIcon4);
        tabIcons.add(shopCarIcon);
        mineIcon=(ImageView) findViewById(R.id.iv_tabIcon5);
        tabIcons.add(mineIcon);
        
        
        //放入各Tab的Label
        homeLabel=(TextView) findViewById(R.id.tv_tabLabel1);
        tabLabels.add(homeLabel);
        productLabel=(TextView) findViewById(R.id.tv_tabLabel2);
        tabLabels.add(productLabel);
        mainShowLabel=(TextView) findViewById(R.id.tv_tabLabel3);
        tabLabels.add(mainShowLabel);
        shopCarLabel=(TextView) findViewById(R.id.tv_tabLabel4);
        tabLabels.add(shopCarLabel);
        mineLabel=(TextView) findViewById(R.id.tv_tabLabel5);
        tabLabels.add(mineLabel);	
        
		normalIcons = new Integer[]{
				R.drawable.hometab,
		        R.drawable.producttab,
		        R.drawable.mainshowtab,
		        R.drawable.shopcartab,
		        R.drawable.usertab
		};
		selectedIcons = new Integer[]{
				R.drawable.hometab_active,
		        R.drawable.producttab_active,
		        R.drawable.mainshowtab,
		        R.drawable.shopcartab_active,
		        R.drawable.usertab_active
		};
		
	}
	
	
	/**
	 * Switches the TabHost and records the index in selectedIndex, which stops onTabChanged from
	 * forcing tab 0 again.
	 */
	public void select(int index) {
        currentIndex = index;
        tabHost.setCurrentTab(currentIndex);
        selectedIndex = currentIndex;
        if (currentIndex == 0) {
        	if (!homeTabFlag) {
        	} 
        } else if (currentIndex == 1) {
        	if (!productTabFlag) {
        	} 
        } else if (currentIndex == 2) {
        	if (!mainShowTabFlag) {
        	} 
        } else if (currentIndex == 3) {
        	if (!shopCarTabFlag) {
        	} 
        } 
	}
	/**
	 * Acts only while selectedIndex is still -1. The first reported tab change goes through
	 * select(0), which sets selectedIndex to 0, so later changes are ignored here.
	 */
	@Override
	public void onTabChanged(String tabId) {
		if(selectedIndex == -1){
			select(0);
		}
	}
	

	@Override
	public void onClick(View v) {
		// A view that matches none of the five tabs falls through to index 0.
		int index = 0;
        if (v == homeTab) {
        	tabHost.setCurrentTab(0);
        	index = 0;
        } else if(v == productTab){
        	tabHost.setCurrentTab(1);
        	index = 1;
        } else if(v == mainShowTab) {
        	index = 2;
        } else if(v == shopCarTab) {
        	index = 3;
        } else if(v == mineTab) {
        	index = 4;
        }
        
        if( index < fragmentInfos.size() ) {
			AppsFragmentInfo fragment = fragmentInfos.get(index);
        }
		

		tabHost.setCurrentTab(index);
        // Restyles all five tabs; the bound of 5 assumes each list and array holds five entries.
        // For example, with index 3, tab 3 gets its active icon and colour, tab 2 keeps its normal
        // icon with a red label, and the rest turn inactive. Tab 2 is never styled as active, even
        // when it is the tab selected.
        for (int i = 0; i < 5; i++) {
        	if (index == i && index != 2) {
        		tabLabels.get(i).setTextColor(this.getResources().getColor(R.color.tab_label_active));
				tabIcons.get(i).setImageResource(selectedIcons[i]);
			} else if(i==2){
				tabIcons.get(i).setImageResource(normalIcons[i]);
				tabLabels.get(i).setTextColor(this.getResources().getColor(R.color.red));
			}else {
				tabIcons.get(i).setImageResource(normalIcons[i]);
				tabLabels.get(i).setTextColor(this.getResources().getColor(R.color.tab_label_inactive));
			}
        }
	}
	
	/**
	 * Applies the same styling as onClick for a tab chosen from code. index must be 0 to 4, the
	 * positions the lists and arrays cover.
	 */
	public void selectTab(int index){
		if( index < fragmentInfos.size() ) {
			AppsFragmentInfo fragment = fragmentInfos.get(index);
        }
		
		tabHost.setCurrentTab(index);
        for (int i = 0; i < 5; i++) {
        	
        	if (index == i && index != 2) {
        		tabLabels.get(i).setTextColor(this.getResources().getColor(
        			R.color.tab_label_active));
				tabIcons.get(i).setImageResource(selectedIcons[i]);
			}else if(i==2){//分销显示红色
				tabIcons.get(i).setImageResource(normalIcons[i]);
				tabLabels.get(i).setTextColor(this.getResources().getColor(
	        			R.color.red));
				}
			else {
				tabIcons.get(i).setImageResource(normalIcons[i]);
				tabLabels.get(i).setTextColor(this.getResources().getColor(
        			R.color.tab_label_inactive));
			}
        }
	}
	/**
	 * Has no body here; onResume forwards MemberUtils.tabId to it.
	 */
	@Override public void sendDirectFromTabHost(String jsFunction) {
		
	}
	
	/**
	 * requestWindowFeature must come before setContentView, because Android rejects window
	 * features once content has been added.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_pagelayout_home_fragmenttabgroup); // 指定对应的布局文件

		// Cleared first so the list holds exactly the five entries built below, one per tab
		// position.
		fragmentInfos.clear();
		List<AppsFragmentInfo> properFragments = new ArrayList<AppsFragmentInfo>();
		for(int i = 0; i < 5; i++) {
			AppsFragmentInfo info = new AppsFragmentInfo();
			if( i == 0 ) {
				// A layoutType of 2 or 3 selects Home_PageFragment_2; 1 or any other value selects
				// Home_PageFragment.
				if(AppConfig.layoutType == 1){
					info.setClassName("cn.tormerio.weishang.home_page.Home_PageFragment");
				}else if(AppConfig.layoutType == 2 || AppConfig.layoutType == 3){
					info.setClassName("cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_2");
				}else {
					info.setClassName("cn.tormerio.weishang.home_page.Home_PageFragment");
				}
			}
			
			else if( i == 1 ) {
				
					info.setClassName("cn.tormerio.weishang.weidian.product.Product_PageFragment");
				
			}else if(i == 2){
				// Only a layoutType of 3 selects the layout2 variant; every other value selects
				// layout1.
				if(AppConfig.layoutType == 1 || AppConfig.layoutType == 2){
					info.setClassName("cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1");
				}else if(AppConfig.layoutType == 3){
					info.setClassName("cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout2");
				}else {
					info.setClassName("cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1");
				}
				
			}
			else if( i == 3 ) {
				info.setClassName("cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment");
			} 
			else if(i==4){
				info.setClassName("cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment");
			}
				properFragments.add(info);
		}
		fragmentInfos.addAll(properFragments);
		// The order matters: initViews creates the lists and views, initListeners fills tabLayouts
		// and sets the tab listener, and initLayout adds the tabs.
		initViews(savedInstanceState);
		initListeners();
		initLayout();
		test();
		getVersion();
		
		
		// DownloadManager is fetched and the completion receiver registered before the version
		// check is posted, so DownLoadApk has a manager and no completion broadcast can arrive
		// unheard.
		downloadManager=(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		
        downloadReceiver=new DownLoadBroadcastReceiver(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, intentFilter);
        
        if( !downloadCompleted ) {
        	initUpdateAPk();
		}
		
		//初始化自定义广播
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
			filter.addAction("Home_PageLayoutHomeFragmentActivity");
			filter.addAction("Home_PageLayoutHomeFragmentActivity_disLogin");
			loginReceiver = new HomePageLayoutStatusReceiver(this);
			localBroadcastManager.registerReceiver(loginReceiver, filter);
			//如果已经登录的话，改变Tab文字
			if(!TextUtils.isEmpty(MemberUtils.getMemBerId(this))){
				mainShowLabel.setText("分销\n管理");
			}else{
				mainShowLabel.setText("申请\n分销");
			}
	}
			
	/**
	 * Clears the icon backgrounds and the view lists, unregisters both receivers and removes any
	 * download that has not completed.
	 */
	@Override
	public void onDestroy() {
		if(tabIcons != null && tabIcons.size() > 0) {
			for(int i = 0; i < tabIcons.size(); i++) {
				tabIcons.get(i).setBackgroundDrawable(null);
			}
			tabIcons.clear();
			tabIcons = null;
		}
		
		if(tabLabels != null && tabLabels.size() > 0) {
			tabLabels.clear();
			tabLabels = null;
		}
		localBroadcastManager.unregisterReceiver(loginReceiver);
		if(downloadId!=0 && !downloadCompleted){// 下载完成后不删，安装还要用这个文件
			downloadManager.remove(downloadId);
		}
		if(downloadReceiver!=null){
			this.unregisterReceiver(downloadReceiver);
		}	
		super.onDestroy();
	}


	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}
	
	/**
	 * A non-empty MemberUtils.tabId sets tabSwitched and is passed to sendDirectFromTabHost before
	 * super.onResume runs.
	 */
	@Override
	public void onResume() {
		String tabId =MemberUtils.tabId;
		if(!TextUtils.isEmpty(tabId)){
			MemberUtils.tabSwitched = true;
			sendDirectFromTabHost(tabId);
		}
		super.onResume();
	}

}
