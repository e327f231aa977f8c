/*
 * Runs a home-page tab screen that adds a share button and a shopping button to the navigation
 * bar, sets up social sharing, and routes pending tab jumps to the matching fragment.
 * showShareDialog and shareWeidian each rebuild the shared shareContent and open a fresh grid
 * dialog of share targets. share then builds the content again and sends it to one media type
 * chosen by a channel code. sendShareRecord posts the static productId to the server and shows the
 * loading dialog, which both request callbacks dismiss. onResume, sendDirect and the static
 * MemberUtils.pendingTabId field decide which fragment is pushed.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.base.customer_manage.CustomerManagDetailFragment;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.jiangxiershouchejiaoyiwang.R;
import cn.tormerio.weishang.jiangxiershouchejiaoyiwang.wxapi.FrontiaQQFriendShareReceiverActivity;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Home_PageFragmentActivity extends AppsFragmentActivity implements HttpRequestListener, LoadingDialogListener {
	
	/**
	 * Set to a new grid dialog on every call to shareWeidian or showShareDialog.
	 */
	Dialog shareDialog;
	private ClipboardManager clipboardManager;
	

	// 分享
	FrontiaSocialShare socialShare;
	FrontiaSocialShareContent shareContent;
	
	
	/**
	 * Holds the decoded default share image; onDestroy recycles it.
	 */
	private Bitmap shareBitmap;
	
	/**
	 * Static, so every instance shares one value: showShareDialog sets it to the item id,
	 * shareWeidian empties it, and sendShareRecord sends it.
	 */
	static String productId = "";
	/**
	 * Built by sendShareRecord and compared with the url handed back to httpRequestDidFinish.
	 */
	String shareActionUrl;

	/**
	 * Created lazily on the first toggleSharePopupWindow call and reused after that.
	 */
	PopupWindow sharePopupWindow;
	/**
	 * Created lazily by sendShareRecord, which reuses it for every later record.
	 */
	UpdateRequester httpRequest;
	
	private View rightMenuView;
	
	/**
	 * Returns null until onCreate has inflated the menu.
	 */
	public View getRightMeunView() {
		return rightMenuView;
	}

	
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		//  必须在super.onCreate(savedInstanceState); 之前声明无效
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Gives the current thread a StrictMode policy that permits every operation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
	
		test();
		
		// 分享
		Frontia.init(this.getApplicationContext(), "YOUR_FRONTIA_API_KEY");
		// The client ids and names below are registered before any share call, because share only
		// passes a media type name.
		socialShare = Frontia.getSocialShare();
		socialShare.setContext(this);
		socialShare.setClientId(MediaType.SINAWEIBO.toString(), "YOUR_SINA_WEIBO_APP_ID");
		socialShare.setClientId(MediaType.QZONE.toString(),"YOUR_QQ_APP_ID");
		socialShare.setClientId(MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
		socialShare.setClientName(MediaType.QQFRIEND.toString(), this.getResources().getString(R.string.share_name));
		socialShare.setClientName(MediaType.QZONE.toString(), this.getResources().getString(R.string.share_name));
		socialShare.setClientId(MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");
		// Default content that share, shareWeidian or showShareDialog replace before sharing.
		shareContent = new FrontiaSocialShareContent();
		shareContent.setTitle(this.getResources().getString(R.string.share_name));
		shareContent.setContent("欢迎来到我家小店！");
		shareContent.setLinkUrl("http://www.baidu.com");

		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The cast requires the base class's navigation view to be a RelativeLayout, and the menu
		// is added to fill it.
		RelativeLayout rlRightTitle = (RelativeLayout) appsFragmentGetNavigationView();		
		rightMenuView = this.getLayoutInflater().inflate(R.layout.base_nav_home_right, null);
		
		rlRightTitle.addView(rightMenuView, params);
		
		Button shareBtn = (Button) rightMenuView.findViewById(R.id.btnShare);
		Button shoppingbutton = (Button) rightMenuView.findViewById(R.id.home_page_shopping_btn);
		shareBtn.setOnClickListener(new HomePageButtonClickListener(this, this, shareBtn));
		shoppingbutton.setOnClickListener(new HomePageShoppingClickListener(this));
		
		// Created here so that sendShareRecord and the request callbacks find a dialog once
		// onCreate has run.
		loadingDialog = new LoadingDialog(this, R.style.loading_dialog, this);
		
		// QQ好友分享回调注册
		FrontiaQQFriendShareReceiverActivity.setOnFrontiaSocialShareListener(new HomePageShareResultListener(this));
		
		//添加监听
		CallBackManager.getInstance().add(this, "LoginFagment",new HomeLoginCallBackListener(this));  
		// Login and logout callbacks are registered on this activity under two fixed keys.
		CallBackManager.getInstance().add(this, "LoginoutFagment",new HomeLogoutCallBackListener(this));  
			 
	}
	
	public void loadFragmetList(){   	
	}  
	
	
	@Override
	public void onCancelLoadingDialog() {
		// Null before onCreate creates the dialog, so the check prevents a crash on an early
		// callback.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester rq, String url) {
		// A failed request only dismisses the loading dialog and shows no message.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester rq, String url, String response) {
		
		JSONObject jsonObject = null;
		// An empty response skips parsing, but the dialog is still dismissed below.
		if (!TextUtils.isEmpty(response)) {
			if (url == shareActionUrl) {
				try {
					jsonObject = MemberUtils.subStringToJSONObject(response);
					if (jsonObject != null) {
						// Counts as success only if "isSuccess", trimmed, equals "1" ignoring
						// case; " 1 " shows the toast, while "0" or a missing key shows the
						// failure dialog.
						if (jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString("isSuccess").trim().equalsIgnoreCase("1")) {
							Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
						} else {
							MemberUtils.showDialog(this, "分享失败！");
						}
					}
				} catch (JSONException e) {
					// A parse error is only printed, and the catch sits inside the if, so the
					// dismiss below still runs.
					e.printStackTrace();
				}	
			}
			
		}
		onCancelLoadingDialog();
		
	}


	/**   
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		LogUtils.e("onDestroy", "Home_PageFragmentActivity---onDestroy");
		// 释放分享的bitmap
		if (shareBitmap != null) {
			// Recycled before super.onDestroy so the bitmap's pixel memory is released with the
			// screen.
			shareBitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * Requires the parent activity to be a Home_PageLayoutHomeFragmentActivity, or the cast
	 * throws; a pending tab id is used only when this tab is the parent's current one.
	 */
	@Override
	public void onResume() {
		//判断当前的Tab是哪一个
		if(((Home_PageLayoutHomeFragmentActivity) getParent()).getCurrentIndex() == navigationFragment.tab_index){
			//从其他界面光到这个界面进行push
		 	String tabId = MemberUtils.pendingTabId;
			if (!TextUtils.isEmpty(tabId)) {
				// The flag is set before sendDirect, which runs super.sendDirect first.
				MemberUtils.sendDirectPending = true;
				sendDirect(tabId);
			}
		}
		
		super.onResume();
	}

	public void popupWindowdismiss(){
		// Does nothing if the popup was never built or is already hidden.
		if(sharePopupWindow != null && sharePopupWindow.isShowing()){
			sharePopupWindow.dismiss();
		}
	}

	// 向服务器提交分享记录
	static void sendShareRecord(Home_PageFragmentActivity activity) {
		if (activity.httpRequest == null) {
			activity.httpRequest = new UpdateRequester(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(activity));
		params.put("productId", productId);
		activity.shareActionUrl = new StringBuffer().append(AppsDataInfo.getInstance(activity).getServer())
				.append("/EPlus/product_addShareAppProduct.action").toString();
		if (activity.loadingDialog != null) {
			// Shown before the post; httpRequestDidFinish and httpRequestDidFail both dismiss it.
			activity.loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		}
		activity.httpRequest.post(activity, activity.shareActionUrl, params);
	}

	// 显示或隐藏分享弹窗
	static void toggleSharePopupWindow(Home_PageFragmentActivity activity, Context context, View anchor) {
		// Only the first call inflates the layout and wires the listeners; later calls just toggle
		// visibility.
		if (activity.sharePopupWindow == null) {
			LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_share_popup, null);
			LinearLayout firstLayout = (LinearLayout) contentLayout.findViewById(R.id.popup_item_first);
			LinearLayout secondLayout = (LinearLayout) contentLayout.findViewById(R.id.popup_item_second);
			contentLayout.setOnClickListener(new HomePageDismissClickListener(activity));
			firstLayout.setOnClickListener(new HomePageDismissPopToRootClickListener(activity));
			secondLayout.setOnClickListener(new HomePageLongPushClickListener(activity));
			// Sized to the whole display, so taps outside the two items land on contentLayout's
			// dismiss listener.
			activity.sharePopupWindow = new PopupWindow(contentLayout, activity.getResources().getDisplayMetrics().widthPixels,
					activity.getResources().getDisplayMetrics().heightPixels);
			activity.sharePopupWindow.setFocusable(false);
			activity.sharePopupWindow.setOutsideTouchable(false);
		}
		if (activity.sharePopupWindow.isShowing()) {
			activity.sharePopupWindow.dismiss();
		} else {
			// Shown below the anchor with a 5 dp offset converted to pixels for this screen.
			activity.sharePopupWindow.showAsDropDown(anchor, 0, ViewUtils.dip2px(context, 5.0F));
		}
	}

	@Override
	public void sendDirect(String tabID) {
		
		super.sendDirect(tabID);
		//Tab 操作界面的跳转
		if(MemberUtils.pendingTabId != null){
			LogUtils.i("MainTools_tabID-0-------------",MemberUtils.pendingTabId);
				if(MemberUtils.pendingTabId.equals("APPS123_PUSH")){
					if(!(this.GetCurrentFragment() instanceof LongPushLayout1Fragment)){
						navigationFragment.pushNext(new LongPushLayout1Fragment(), true);
					}
				}else{
					if (!(this.GetCurrentFragment() instanceof CustomerManageFragment) && !(this.GetCurrentFragment() instanceof CustomerManagDetailFragment)) {
						navigationFragment.pushNext(new CustomerManageFragment(), true);
					}
				}
		}
		// Always cleared, so a later onResume does not repeat the same jump.
		MemberUtils.pendingTabId = null;
	}

	
	@Override
	public void sendDirectFromNormalTab(String tabID) {
		
	}
	
	/**
	 * Channel codes "1" to "8" each pick one media type; the codes differ, so at most one share
	 * runs, and an unknown code builds the content but shares nothing.
	 */
	public void share(String channel, String link, String image,String brief, String title) {
		// 各个分享渠道的共享的东西
		if (shareContent != null) {
			shareContent = null;
		}
		
		shareContent = new FrontiaSocialShareContent();
		
		
		
		if (!TextUtils.isEmpty(link)) {
			shareContent.setLinkUrl(link);
		}
		
		// An empty image falls back to the decoded drawable as image data; otherwise the URI is
		// used and the old bitmap reference is dropped without being recycled.
		if (TextUtils.isEmpty(image)) {
			// 分享的图片
			if (shareBitmap != null) {
				shareBitmap = null;
			}
			shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sns_defaut); 
			shareContent.setImageData(shareBitmap);
		}else{
			if (shareBitmap != null) {
				shareBitmap = null;
			}
			shareContent.setImageUri(Uri.parse(image));
		}

		// Outside channel "4", brief becomes the title and title becomes the content.
		if (!TextUtils.isEmpty(brief) ) {
			// 图文分享标题
			shareContent.setTitle(brief);
		}else{
			shareContent.setTitle("我家小店");
		}
		
		if (!TextUtils.isEmpty(title) ) {
			shareContent.setContent(title);
		}else {
			// 图文分享内容
			shareContent.setContent("我开店赚钱啦，小伙伴快快加入成为微店主吧！");
		}
		
		if (channel.equals("1")) {// 分享到新浪微博
			socialShare.share(shareContent, MediaType.SINAWEIBO.toString(), new HomePageShareResultListener(this), true);
		}
		
		if (channel.equals("2")) {// 分享到腾讯微博
			socialShare.share(shareContent, MediaType.QQWEIBO.toString(), new HomePageShareResultListener(this), true);
		}
		
		if (channel.equals("3")) {// 分享到短信
			socialShare.share(shareContent, MediaType.SMS.toString(), new HomePageShareResultListener(this), true);
		}

		// Channel "4" swaps them back: share("4", link, "", "B", "T") first sets title "B" and
		// content "T", then title "T" and content "B".
		if (channel.equals("4")) {// 微信朋友圈(同义命名：微信朋友圈、微信时间轴、微信时间线)
			// 分享到微信时需求
			if (TextUtils.isEmpty(title) ) {
				shareContent.setTitle("我开店赚钱啦，小伙伴快快加入成为微店主吧！");
			}else{
				shareContent.setTitle(title);
			}
			
			if (TextUtils.isEmpty(brief)) {
				shareContent.setContent(this.getResources().getString(R.string.share_name));
			}else{
				shareContent.setContent(brief);
			}
			socialShare.share(shareContent, MediaType.WEIXIN_TIMELINE.toString(), new HomePageShareResultListener(this), true);
		}
		
		if (channel.equals("5")) {// 微信好友
			socialShare.share(shareContent, MediaType.WEIXIN_FRIEND.toString(), new HomePageShareResultListener(this), true);
		}
		
		if (channel.equals("6")) {// QQ好友
			socialShare.share(shareContent, MediaType.QQFRIEND.toString(), new HomePageShareResultListener(this), true);
		}
		
		if (channel.equals("7")) {// QQ空间
			socialShare.share(shareContent, MediaType.QZONE.toString(), new HomePageShareResultListener(this), true);
		}
		
		if (channel.equals("8")) {// 复制链接
			socialShare.share(shareContent, MediaType.COPYLINK.toString(), new HomePageShareResultListener(this), true);
		}
	}
	
	/**
	 * 微店的分享
	 */
	public void shareWeidian(String title, String content, String linkUrl){
		// An empty productId means a later sendShareRecord records no item.
		productId = "";// 分享微店不是分享商品，不记录
		if (shareContent != null) {
			shareContent = null;
		}
		
		shareContent = new FrontiaSocialShareContent();
		shareContent.setTitle(title);
		shareContent.setContent(content);
		// An empty linkUrl falls back to the default link.
		if (TextUtils.isEmpty(linkUrl)) {
			shareContent.setLinkUrl("http://www.baidu.com");
		} else {
			shareContent.setLinkUrl(linkUrl);
		}
		
		if (shareDialog != null) {
			shareDialog = null;
		}
		//显示分享对话框
		if (shareDialog == null) {
			// The callback receives content and title, in that order.
			shareDialog = MemberUtils.createGridDialog(this, new HomePageShareMenuSimpleCallback(this,content,title));
		}
		
		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}
	}

	// url -微店URL title -标题 brief -摘要
	public void showShareDialog(String wdId, String title, String brief, String url, String image) {
		// Stores the item id so that a later sendShareRecord posts it.
		productId = wdId;

		if (shareContent != null) {
			shareContent = null;
		}
		
		shareContent = new FrontiaSocialShareContent();
		
		// Each empty argument falls back to a fixed text or link, so the content always has a
		// title, text and link.
		if (TextUtils.isEmpty(title) ) {
			shareContent.setTitle(getResources().getString(R.string.share_name));
		}else{
			shareContent.setTitle(title);
		}

		if (TextUtils.isEmpty(brief) ) {
			shareContent.setContent("这家店铺还不错哦！");
		}else{
			shareContent.setContent(brief);
		}
		
		if (TextUtils.isEmpty(url)) {
			shareContent.setLinkUrl("http://www.baidu.com");
		}else{
			shareContent.setLinkUrl(url);
		}
		
		if (TextUtils.isEmpty(image)) {
			// 分享的图片
			if (shareBitmap != null) {
				shareBitmap = null;
			}
			shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sns_defaut); 
			shareContent.setImageData(shareBitmap);
		}else{
			if (shareBitmap != null) {
				shareBitmap = null;
			}
			shareContent.setImageUri(Uri.parse(image));
		}
		
		if (shareDialog != null) {
			shareDialog = null;
		}
		// 显示分享的Dialog
		if (shareDialog == null) {
			// The callback receives brief and title, matching share's argument order.
			shareDialog = MemberUtils.createGridDialog(this, new HomePageShareMenuCallback(this,brief,title));
		}
		
		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}
	}
	
}
