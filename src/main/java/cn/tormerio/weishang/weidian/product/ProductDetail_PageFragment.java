/*
 * Shows one product's details and lets the user collect it, add it to a cart or buy it now.
 * onCreate reads the product id and opens the local cart tables, and onResume either redraws an
 * already loaded product or posts a detail request. Every server reply arrives in
 * httpRequestDidFinish, which picks a branch by comparing the reply URL with the URL field stored
 * just before posting. The attribute indexes chosen in selectedIndexes lead to a model request,
 * and refreshProductView turns the product or chosen model into price, stock and model id.
 * Add-to-cart and buy-now both go through checkProduct first, and pendingAction decides what runs
 * when the check succeeds.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.views.AppsGallery;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAttributekeyListBean;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WValueListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品详情主界面
 * 
 */
@SuppressLint("ValidFragment")
public class ProductDetail_PageFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogListener {

	/* 底部栏 */
	private Button addToCartButton; // 添加到购物车
	private Button buyNowButton; // 立即购买

	/* 商品信息 */
	private TextView titleView; // 标题
	private TextView priceLabel; // 价钱标签
	private TextView priceView; // 价钱
	private TextView originalPriceView; // 原价
	private TextView freightView; // 运费
	private ImageView collectIcon; // 收藏按钮
	private WebView descriptionView; // 简介
	private TextView unitLabel; // 单位标签
	private TextView stockView; // 库存
	private TextView salesCountView; // 销量
	private TextView readCountView; // 阅读数

	/* 商品属性 */
	private LinearLayout attributeContainer;
	/**
	 * Holds one value view per attribute key that has values, in the order buildAttributeViews
	 * added them. The views are kept after the container is cleared, and rebuildAttributeViews
	 * reads them back by attribute key index.
	 */
	private ArrayList<LynxProductListLayoutDeailView> attributeViews;
	/**
	 * Holds one entry per attribute key that has values. Each entry is the chosen value's index as
	 * decimal text, or "" until a value is picked. requestProductModel, rebuildAttributeViews and
	 * getModeName parse the entries with Integer.parseInt.
	 */
	List<String> selectedIndexes;

	/* 图库 */
	AppsPageControl pageControl; // 页面导航控件
	private ProductGalleryListAdapter galleryAdapter; // 轮播适配器
	private List<WProductIMageListBean> imageList;
	private AppsGallery imageGallery;

	/* 其他 */
	private double price = 0d; // 价钱
	private String originalPrice = "0.00";// 原价
	private String stock = "0"; // 库存
	/**
	 * Badge number for the cart icon. Every place that shows it writes "99+" on the wide badge
	 * above 99 and the plain number otherwise.
	 */
	private int cartCount = 0; // 购物车数量
	/**
	 * Set only by collect replies and by the collection status check, and read by the collect
	 * click to choose between adding and removing.
	 */
	private boolean collected = false; // 已收藏
	boolean needRefreshCollect = false; // 是否需要刷新收藏状态
	/**
	 * View id of the last collect, add-to-cart or buy-now click. The checkUrl reply branch
	 * switches on it to decide what to do after a successful check.
	 */
	private int pendingAction = 0;
	/**
	 * False until buildAttributeViews has run once. After that refreshProductView calls
	 * rebuildAttributeViews so existing views and their checked positions are reused.
	 */
	private boolean attributesInitialized = false; // 是否已经初始化了属性
	/**
	 * Both delayed runnables posted from httpRequestDidFinish go through this handler with a 500
	 * ms delay.
	 */
	Handler delayHandler = new ProductDetailHandler(this);

	/**
	 * Cast from getActivity() in onCreate, so the fragment has to be hosted by
	 * Home_PageFragmentActivity or the cast throws.
	 */
	Home_PageFragmentActivity activity;
	LoadingDialog loadingDialog; // 加载对话框
	String serverUrl; // 服务器地址
	UpdateRequester request; // 网络请求
	String productId; // 商品id
	/**
	 * Sent as the model id to the check and add-to-cart requests and used to look up local cart
	 * rows. It stays null until refreshProductView runs.
	 */
	private String selectedModelId; // 商品型号id
	/**
	 * Null until the detail reply parses. refreshProductView dereferences it without a check, so
	 * it must be set before that method is called.
	 */
	WProuctDetailBean product; // 商品详情
	/**
	 * Filled from the model reply that requestProductModel triggers. When it is non-null,
	 * refreshProductView takes price, stock and image from it instead of scanning the product's
	 * models.
	 */
	WProductModeListBean selectedModel; // 选择的型号
	PopupWindow moreMenu; // 更多弹窗
	/**
	 * Local cart groups, one per seller userId, used when the user is not logged in.
	 */
	private Dao<WShopCarBean, Integer> shopCarDao; // 购物车
	private DatabaseHelper databaseHelper;
	/**
	 * Local cart line items used when the user is not logged in. Their amount fields are summed to
	 * produce the badge count.
	 */
	private Dao<WProuctDetailBean, Integer> productDetailDao; // 本地商品保存

	/* 网络地址 */
	private UpdateRequester collectionRequest;
	/**
	 * httpRequestDidFinish matches replies with == against this and the other URL fields below.
	 * The same String object must therefore be stored here and passed to post, assigned before the
	 * request is sent.
	 */
	private String detailUrl; // 单品介绍地址
	String modelUrl;
	private String cartCountUrl; // 获取购物车数量地址
	private String collectUrl; // 收藏产品地址
	private String removeCollectUrl; // 删除收藏
	private String collectionCheckUrl;
	private String checkUrl; // 检查商品接口
	private String addCartUrl; // 添加购物车
	boolean needRefreshCart = false; // 是否需要刷新购物车

	/* 顶部栏 */
	private View cartBarView; // 购物车栏
	private RelativeLayout navigationBarView; // 顶部栏
	private Button backButton; // 后退
	private Button moreButton; // 更多按钮
	private TextView cartCountView; // 购物车图标

	/* 是否已经添加了最后一个背景图片 */
	private boolean imageAdded = false;

	Handler reloadHandler = new ProductDetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hosting activity, server address and loading dialog are resolved once here and shared by
		// every request method below.
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer(); // 服务器地址
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog, this);

		// Falls back to "" when there are no arguments or no "Id" string, and that value is still
		// sent as the product id.
		productId = (this.getArguments() != null && this.getArguments()
				.getString("Id") != null) ? this.getArguments().getString("Id")
				: "";

		// The adapter starts with null data and receives the product's image list in
		// refreshProductView.
		galleryAdapter = new ProductGalleryListAdapter(null, activity);

		selectedIndexes = new ArrayList<String>();
		attributeViews = new ArrayList<LynxProductListLayoutDeailView>();

		databaseHelper = new DatabaseHelper(
				activity);

		// A SQLException here is only printed, and both DAO fields then stay null.
		try {
			shopCarDao = databaseHelper.getWShopCarBeanDao();
			productDetailDao = databaseHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {

			e.printStackTrace();
		}

		/* 默认先添加一张背景图 */
		imageList = new ArrayList<WProductIMageListBean>();
		WProductIMageListBean blankImageBean = new WProductIMageListBean();
		imageList.add(blankImageBean);

		// Registers a callback listener under the key "ProductDetail_PageFragment" with the shared
		// CallBackManager.
		CallBackManager.getInstance().add(this, "ProductDetail_PageFragment",
				new ProductDetailCallbackListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_detail_page,
				container, false);

		/* 页面信息控件初始化 */
		pageControl = (AppsPageControl) view
				.findViewById(R.id.product_detail_page_control);
		descriptionView = (WebView) view
				.findViewById(R.id.product_detail_webview);
		imageGallery = (AppsGallery) view.findViewById(R.id.product_detail_gallery);

		titleView = (TextView) view.findViewById(R.id.product_detail_title);
		priceLabel = (TextView) view.findViewById(R.id.product_detail_price_label);
		priceView = (TextView) view.findViewById(R.id.product_detail_price);
		originalPriceView = (TextView) view
				.findViewById(R.id.product_detail_original_price);
		freightView = (TextView) view.findViewById(R.id.product_detail_freight);

		collectIcon = (ImageView) view.findViewById(R.id.product_detail_collect_icon);
		unitLabel = (TextView) view.findViewById(R.id.product_detail_unit_label);
		stockView = (TextView) view.findViewById(R.id.product_detail_stock);
		salesCountView = (TextView) view
				.findViewById(R.id.product_detail_sales_count);
		readCountView = (TextView) view
				.findViewById(R.id.product_detail_read_count);

		buyNowButton = (Button) view.findViewById(R.id.product_detail_buy_now);
		addToCartButton = (Button) view
				.findViewById(R.id.product_detail_add_cart);
		attributeContainer = (LinearLayout) view
				.findViewById(R.id.product_detail_attribute_container);

		buyNowButton.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		collectIcon.setOnClickListener(this);

		imageGallery.setAdapter(galleryAdapter);
		imageGallery.setOnItemClickListener(new ProductImageClickListener(this));
		imageGallery.setOnItemSelectedListener(new ProductPageSelectedListener(
				this));

		// These match-parent params make the cart bar fill the activity's navigation bar.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		/* 隐藏微商顶部菜单 */
		activity.getRightMeunView().setVisibility(View.GONE);

		/* 获取顶部栏并加入购物车层 */
		navigationBarView = (RelativeLayout) activity
				.appsFragmentGetNavigationView();
		// Inflated without a parent, so the layout params passed to addView below decide its size.
		cartBarView = inflater.inflate(R.layout.product_detail_nav_cart, null);
		// The bar is added to the activity's shared navigation view, and onDestroyView removes it.
		// The two calls must stay paired, or a new bar is stacked each time the view is created.
		navigationBarView.addView(cartBarView, layoutParams);

		backButton = (Button) cartBarView
				.findViewById(R.id.nav_cart_back_btn);
		moreButton = (Button) cartBarView
				.findViewById(R.id.nav_cart_more_btn);
		cartCountView = (TextView) cartBarView
				.findViewById(R.id.nav_cart_count_text);

		// Back and more are handled in onClick by their view ids.
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onDestroyView() {

		/* 移除顶部栏 */
		navigationBarView.removeView(cartBarView);

		/* 销毁资源 */
		attributeContainer.removeAllViews();
		if (moreMenu != null)
			moreMenu.dismiss();

		// Restores the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onResume() {

		super.onResume();

		// These run on every resume so the navigation bar, hidden tab bar and title are restored
		// when returning from a pushed screen.
		showNavigationBar(true);
		setShowBottomTabbar(false);
		setTitle("产品详情");

		/* 获取产品信息 */
		if (product != null) {
			refreshProductView();
		} else {
			if (request == null) {
				request = new UpdateRequester(activity);
			}

			Map<String, String> params = new HashMap<String, String>();
			// Every request sends this callback name. Replies are passed through
			// MemberUtils.subStringToString or subStringToJSONObject before they are parsed.
			params.put("jsoncallback", "apps123callback");
			params.put("branchInfoId",
					MemberUtils.getWSBrandInfoId(activity));
			params.put("id", productId);
			params.put("needProductUrl", "1");

			// Stored in the field before posting so httpRequestDidFinish can recognise the reply.
			detailUrl = new StringBuffer()
					.append(serverUrl)
					.append("/EPlus/product_getProductDetail.action")
					.toString();

			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
			}

			request.post(this, detailUrl, params);

		}

		/* 获取收藏状态 */
		if (needRefreshCollect) {
			requestCollectStatus();
			needRefreshCollect = false;
		}

		/* 获取购物车信息 */
		if (needRefreshCart) {
			if (MemberUtils.isLogin(activity)) {
				requestCartCount();
			} else {
				try {

					List<WProuctDetailBean> listBeans = productDetailDao
							.queryForAll();
					// Reset before summing so repeated resumes do not keep adding to the old
					// total.
					cartCount = 0;
					if (listBeans != null && listBeans.size() > 0) {

						for (int i = 0; i < listBeans.size(); i++) {
							cartCount = cartCount
									+ Integer.parseInt(listBeans.get(i)
											.getAmount());
						}

					}

					if (cartCount > 99) {
						cartCountView.setText("99+");
						cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
					} else {
						cartCountView.setText(cartCount + "");
						cartCountView.setBackgroundResource(R.drawable.badge_bg);
					}
					LogUtils.d("SQLITE---", listBeans.size() + "");
				} catch (Exception e) {
					// If an amount fails to parse, the partial sum so far is shown. For example,
					// rows "2" then "x" give 2.
					if (cartCount > 99) {
						cartCountView.setText("99+");
						cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
					} else {
						cartCountView.setText(cartCount + "");
						cartCountView.setBackgroundResource(R.drawable.badge_bg);
					}
					e.printStackTrace();
				}

			}
			// Cleared on both the server and local path, so the count is refreshed once per
			// markCartRefresh.
			needRefreshCart = false;
		}

	}

	/******************************* 网络请求 *********************************/

	/**
	 * 验证产品属性
	 */
	private void checkProduct() {
		// Asks the server to validate one unit of the product and model. The checkUrl branch of
		// httpRequestDidFinish then acts on pendingAction.
		StringBuffer addToCarBuffer = new StringBuffer();
		if (request == null) {
			request = new UpdateRequester(activity);
		}

		Map<String, String> addToCarParams = new HashMap<String, String>();

		addToCarParams.put("jsoncallback", "apps123callback");
		addToCarParams.put("branchInfoId",
				MemberUtils.getWSBrandInfoId(activity));
		addToCarParams.put("productIds", productId);
		// Holds whatever refreshProductView last computed, so the check follows the currently
		// shown model or cheapest model.
		addToCarParams.put("modelIds", selectedModelId);
		addToCarParams.put("amounts", "1");

		// Stored in the field before posting so the reply can be matched.
		checkUrl = addToCarBuffer.append(serverUrl)
				.append("/EPlus/appOrder_checkAppProduct.action").toString();

		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		}

		request.post(this, checkUrl, addToCarParams);

	}

	/**
	 * 从网络获取购物车数量
	 */
	private void requestCartCount() {
		// Only called for logged-in users. The cartCountUrl branch reads "count" from the reply.
		if (request == null) {
			request = new UpdateRequester(activity);
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getWSMemBerId(activity));

		cartCountUrl = new StringBuffer()
				.append(serverUrl)
				.append("/EPlus/product_getCountShoppingCartNoRead.action")
				.toString();

		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		}

		request.post(this, cartCountUrl, params);
	}

	/**
	 * 从网络获取收藏状态
	 */
	final void requestCollectStatus() {

		// Shows no loading dialog. A reply whose body is neither empty nor "null" marks the
		// product as collected.
		if (collectionRequest == null) {
			collectionRequest = new UpdateRequester(activity);
		}

		Map<String, String> collectionParams = new HashMap<String, String>();
		collectionParams.put("jsoncallback", "apps123callback");
		collectionParams.put("memberId", MemberUtils.getWSMemBerId(activity));
		collectionParams.put("productId", productId);

		collectionCheckUrl = new StringBuffer()
				.append(serverUrl)
				.append("/EPlus/product_getCollectionAppProductByParams.action")
				.toString();

		// Posting through collectionRequest keeps this check on a different requester from the
		// shared request.
		collectionRequest.post(this, collectionCheckUrl, collectionParams);
	}

	/**
	 * 根据已选择的属性从网络获取型号
	 */
	static void requestProductModel(ProductDetail_PageFragment fragment) {
		// Builds comma-separated keyIds and valueIds from the chosen values, pairing
		// selectedIndexes entry i with attribute key i. For example, indexes "1","0" take value 1
		// of the first key and value 0 of the second.
		if (fragment.request == null) {
			fragment.request = new UpdateRequester(fragment.activity);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId",
				MemberUtils.getWSBrandInfoId(fragment.activity));
		params.put("productId", fragment.productId);

		StringBuffer keyIdsBuffer = new StringBuffer();
		StringBuffer valueIdsBuffer = new StringBuffer();
		// Every entry must parse as an integer. An unpicked "" entry makes Integer.parseInt throw,
		// and nothing is posted.
		for (int i = 0; i < fragment.selectedIndexes.size(); i++) {
			WValueListBean value = fragment.product.getAttributeKeyList()
					.get(i).getValueList()
					.get(Integer.parseInt(fragment.selectedIndexes.get(i)));
			// The last pair gets no trailing comma, so two keys give "k1,k2".
			if (i == fragment.selectedIndexes.size() - 1) {
				keyIdsBuffer.append(value.getKeyId());
				valueIdsBuffer.append(value.getId());
			} else {
				keyIdsBuffer.append(value.getKeyId()).append(",");
				valueIdsBuffer.append(value.getId()).append(",");
			}
		}
		params.put("keyIds", keyIdsBuffer.toString());
		params.put("valueIds", valueIdsBuffer.toString());

		// Stored in the field before posting. Its reply replaces selectedModel and redraws the
		// product.
		fragment.modelUrl = new StringBuffer()
				.append(fragment.serverUrl)
				.append("/EPlus/product_getProductModelByAttribute.action")
				.toString();

		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(ResourceUtils.getString(
					fragment.activity, R.string.data_loading));
		}

		fragment.request.post(fragment, fragment.modelUrl, params);
	}

	/**
	 * 标记下次显示时刷新购物车
	 */
	static void markCartRefresh(ProductDetail_PageFragment fragment) {
		// Only sets the flag. The refresh happens in the next onResume.
		fragment.needRefreshCart = true;
	}

	/**
	 * 标记下次显示时刷新收藏状态
	 */
	static void markCollectRefresh(ProductDetail_PageFragment fragment) {
		fragment.needRefreshCollect = true;
	}

	/******************************* 用户操作 *********************************/

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		/* 返回按钮 */
		case R.id.nav_cart_back_btn:
			if (moreMenu != null) {
				moreMenu.dismiss();
			}
			// With tab_index 3 the stack is only popped to root. Otherwise a
			// "ShopCar_PageFragment" broadcast is also sent, and SelectCartTabRunnable runs 500 ms
			// later.
			if (navigationFragment.tab_index == 3) {
				navigationFragment.popToRoot();
			} else {
				navigationFragment.popToRoot();
				LocalBroadcastManager.getInstance(activity).sendBroadcast(
						new Intent("ShopCar_PageFragment"));

				/* 跳转选项卡 */
				new Handler().postDelayed(new SelectCartTabRunnable(this), 500);
			}
			break;

		/* 更多 */
		case R.id.nav_cart_more_btn:
			View parent = cartBarView;

			/* 显示更多界面 */
			if (moreMenu == null) {

				LinearLayout ll = (LinearLayout) LayoutInflater.from(activity)
						.inflate(R.layout.product_detail_more_popup, null);
				LinearLayout homeButton = (LinearLayout) ll
						.findViewById(R.id.popup_item_first);
				LinearLayout shareButton = (LinearLayout) ll
						.findViewById(R.id.popup_item_second);

				// Tapping the popup's background dismisses it through PopupDismissListener.
				ll.setOnClickListener(new PopupDismissListener(this));

				/* 回到首页 */
				homeButton.setOnClickListener(new PopToHomeClickListener(this));

				/* 分享 */
				shareButton.setOnClickListener(new ShareClickListener(this));

				// Sized to the full screen width and height.
				moreMenu = new PopupWindow(ll,
						activity.getResources().getDisplayMetrics().widthPixels,
						activity.getResources().getDisplayMetrics().heightPixels);

				// Not focusable and not outside-touchable, so it closes only through its own
				// listeners or another tap on the more button.
				moreMenu.setFocusable(false);
				moreMenu.setOutsideTouchable(false);
			}

			if (moreMenu.isShowing()) {
				moreMenu.dismiss();
			} else {
				// Dropped 5 dp below the cart bar.
				moreMenu.showAsDropDown(parent, 0,
						ViewUtils.dip2px(activity, 5));
			}
			break;

		/* 添加到收藏 */
		case R.id.product_detail_collect_icon:
			// Recorded before the login check, although only the check reply reads pendingAction.
			pendingAction = R.id.product_detail_collect_icon;
			if (MemberUtils.isLogin(activity)) {
				// The current collected flag decides between removing and adding.
				if (collected) {
					/* 取消收藏 */

					if (request == null) {
						request = new UpdateRequester(activity);
					}

					Map<String, String> removeCollectParams = new HashMap<String, String>();
					removeCollectParams.put("jsoncallback", "apps123callback");
					removeCollectParams.put("memberId",
							MemberUtils.getWSMemBerId(activity));
					removeCollectParams.put("productId", productId);

					removeCollectUrl = new StringBuffer()
							.append(serverUrl)
							.append("/EPlus/product_removeCollectionAppProduct.action")
							.toString();

					if (loadingDialog != null) {
						loadingDialog.show(ResourceUtils.getString(activity,
								R.string.data_loading));
					}

					request.post(this, removeCollectUrl, removeCollectParams);
				} else {
					/* 添加到收藏 */
					if (request == null) {
						request = new UpdateRequester(activity);
					}

					Map<String, String> collectParams = new HashMap<String, String>();
					collectParams.put("jsoncallback", "apps123callback");
					collectParams.put("memberId",
							MemberUtils.getWSMemBerId(activity));
					collectParams.put("productId", productId);
					// The price and original price come from the last refreshProductView, so they
					// follow the shown model.
					collectParams.put("price", price + "");
					collectParams.put("originalprice", originalPrice);
					collectParams.put("productName", (product == null) ? ""
							: product.getProductname());

					// Uses the chosen model's image when a model is set, otherwise the first
					// product image, or "" when there is none.
					if (selectedModel != null)// 选择了型号时，保存型号的背景图
					{
						collectParams.put("imageUrl",
								(selectedModel.getImageUrl() == null) ? ""
										: selectedModel.getImageUrl());
					} else {
						collectParams
								.put("imageUrl",
										(product == null
												|| product
														.getProductImageList() == null
												|| product
														.getProductImageList()
														.size() == 0 || product
												.getProductImageList().get(0) == null) ? ""
												: product
														.getProductImageList()
														.get(0).getImageUrl());
					}

					// Stored in the field so the collectUrl branch can report the result.
					collectUrl = new StringBuffer()
							.append(serverUrl)
							.append("/EPlus/product_addCollectionAppProduct.action")
							.toString();

					if (loadingDialog != null) {
						loadingDialog.show(ResourceUtils.getString(activity,
								R.string.data_loading));
					}

					request.post(this, collectUrl, collectParams);
				}
			} else {
				/* 跳转至登陆界面 */
				MemberLoginFragment fragment = new MemberLoginFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isShow", true);
				fragment.setArguments(bundle);
				navigationFragment.pushNext(fragment, true);

				Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
			}
			break;

		/* 在购物车中添加 */
		case R.id.product_detail_add_cart:

			pendingAction = R.id.product_detail_add_cart;

			// Allowed when attribute views exist and a model has been resolved, or when there are
			// no attribute views and no model. For example, two attribute keys with no model reply
			// yet give size 2 and a null model, so the toast is shown.
			if ((selectedIndexes.size() > 0 && selectedModel != null)
					|| (selectedIndexes.size() == 0 && selectedModel == null)) {
				checkProduct();
			} else {
				Toast.makeText(activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
			}

			break;

		/* 立即购买 */
		case R.id.product_detail_buy_now:

			pendingAction = R.id.product_detail_buy_now;

			// Uses the same rule as add-to-cart. The check reply decides whether the edit screen
			// opens.
			if ((selectedIndexes.size() > 0 && selectedModel != null)
					|| (selectedIndexes.size() == 0 && selectedModel == null)) {
				checkProduct();
			} else {
				Toast.makeText(activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/******************************* 界面操作 *********************************/

	@Override
	public void onCancelLoadingDialog() {
		// Also called from httpRequestDidFail, so a failed request simply closes the dialog with
		// no message.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester updateRequester, String url) {
		onCancelLoadingDialog();
	}

	/**
	 * 网络请求完成
	 * 
	 * @param url
	 *            请求地址
	 * @param response
	 *            网络返回数据
	 */
	@Override
	public void httpRequestDidFinish(UpdateRequester updateRequester,
			String url, String response) {
		// Empty responses skip every branch but still schedule the delayed refresh at the end.
		if (!TextUtils.isEmpty(response)) {

			// Branches are chosen by reference comparison with the stored URL fields.
			if (url == this.detailUrl) {
				/* 获取产品详情 */
				String jsonString = MemberUtils.subStringToString(response);

				try {
					// If parsing throws, product keeps its previous value and the view is not
					// redrawn.
					product = JSON.parseObject(jsonString,
							WProuctDetailBean.class);

					if (product != null) {
						refreshProductView();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				/* 获取购物车数量 */
				if (MemberUtils.isLogin(activity)) {
					requestCartCount();
				} else {
					try {
						List<WProuctDetailBean> listBeans = productDetailDao
								.queryForAll();
						cartCount = 0;
						// With no local rows the badge text is left as it was, while cartCount
						// becomes 0.
						if (listBeans != null && listBeans.size() > 0) {

							for (int i = 0; i < listBeans.size(); i++) {
								cartCount = cartCount
										+ Integer.parseInt(listBeans.get(i)
												.getAmount());
							}

							if (cartCount > 99) {
								cartCountView.setText("99+");
								cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
							} else {
								cartCountView.setText(cartCount + "");
								cartCountView.setBackgroundResource(R.drawable.badge_bg);
							}
						}
						LogUtils.d("SQLITE---", listBeans.size() + "");
					} catch (Exception e) {
						if (cartCount > 99) {
							cartCountView.setText("99+");
							cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
						} else {
							cartCountView.setText(cartCount + "");
							cartCountView.setBackgroundResource(R.drawable.badge_bg);
						}
						e.printStackTrace();
					}
				}

				// Logged-in users also get InitDataRunnable 500 ms later.
				if (MemberUtils.isLogin(activity)) {
					delayHandler.postDelayed(new InitDataRunnable(this), 500);
				}

			} else if (url == this.modelUrl) {

				/* 获取型号 */
				String jsonString = MemberUtils.subStringToString(response);

				try {
					// A non-null model switches refreshProductView to the chosen-model branch for
					// price, stock and gallery.
					selectedModel = JSON.parseObject(jsonString,
							WProductModeListBean.class);

					if (selectedModel != null) {
						refreshProductView();
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} else if (url == this.cartCountUrl) {

				try {
					/* 获取购物车数量 */
					JSONObject jsonObject = MemberUtils
							.subStringToJSONObject(response);

					// Replies without a "count" leave the badge unchanged.
					if (jsonObject != null && jsonObject.has("count")) {
						this.cartCount = jsonObject.getInt("count");
						if (cartCount > 99) {
							cartCountView.setText("99+");
							cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
						} else {
							cartCountView.setText(cartCount + "");
							cartCountView.setBackgroundResource(R.drawable.badge_bg);
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			} else if (url == this.collectUrl) {

				/* 收藏到我的收藏 */
				try {
					JSONObject jsonObject = MemberUtils
							.subStringToJSONObject(response);

					// Success is "isSuccess" equal to "1", ignoring case. On failure the server's
					// "msg" is shown, or a generic failure toast when there is none.
					if (jsonObject != null && jsonObject.has("isSuccess")
							&& !TextUtils.isEmpty(jsonObject.getString("isSuccess"))
							&& jsonObject.getString("isSuccess").equalsIgnoreCase("1")) {
						Toast.makeText(activity, "收藏成功！",
								Toast.LENGTH_SHORT).show();
						collectIcon
								.setBackgroundResource(R.drawable.collect_icon_on);
						collected = true;
					} else {
						if (jsonObject != null && jsonObject.has("msg")
								&& !TextUtils.isEmpty(jsonObject.getString("msg"))) {
							Toast.makeText(activity, jsonObject.getString("msg"),
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(activity, "收藏失败!",
									Toast.LENGTH_SHORT).show();

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (url == this.removeCollectUrl) {

				/* 取消收藏 */
				try {
					JSONObject jsonObject = MemberUtils
							.subStringToJSONObject(response);

					// The removal reply reports success under "status" rather than "isSuccess".
					if (jsonObject != null && jsonObject.has("status")
							&& !TextUtils.isEmpty(jsonObject.getString("status"))
							&& jsonObject.getString("status").equalsIgnoreCase("1")) {
						Toast.makeText(activity, "成功取消收藏！",
								Toast.LENGTH_SHORT).show();
						collected = false;
						collectIcon
								.setBackgroundResource(R.drawable.collect_icon_off);
					} else {

						if (jsonObject != null && jsonObject.has("msg")
								&& !TextUtils.isEmpty(jsonObject.getString("msg"))) {
							Toast.makeText(activity, jsonObject.getString("msg"),
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(activity, "取消收藏失败!",
									Toast.LENGTH_SHORT).show();

						}
					}

				} catch (Exception e) {

					e.printStackTrace();

				}

			} else if (url == this.checkUrl) {
				/* 检查产品属性是否一致 */
				try {
					JSONObject jsonObject = MemberUtils
							.subStringToJSONObject(response);

					// A successful check runs the action recorded in pendingAction. A collect
					// click never reaches here because it does not call checkProduct.
					if (jsonObject != null && jsonObject.has("isSuccess")
							&& !TextUtils.isEmpty(jsonObject.getString("isSuccess"))
							&& jsonObject.getString("isSuccess").equalsIgnoreCase("1")) {
						/**
						 * 选择了属性且属性正常，或者无属性，可以添加
						 */

						switch (this.pendingAction) {

						/**
						 * 添加到购物车
						 */
						case R.id.product_detail_add_cart:

							// Logged-in users add through the server, and the addCartUrl branch
							// reports the result.
							if (MemberUtils.isLogin(activity)) {
								/* 加入购物车 */
								StringBuffer addToCarBuffer = new StringBuffer();
								if (request == null) {
									request = new UpdateRequester(activity);
								}

								Map<String, String> addToCarParams = new HashMap<String, String>();

								addToCarParams.put("jsoncallback",
										"apps123callback");
								addToCarParams.put("memberId",
										MemberUtils.getWSMemBerId(activity));
								addToCarParams.put("productId", productId);
								addToCarParams.put("modelId", selectedModelId);
								addToCarParams.put("amount", "1");

								if (loadingDialog != null) {
									loadingDialog
											.show(activity
													.getString(R.string.data_loading));
								}

								// Stored in the field before posting so the reply can be matched.
								addCartUrl = addToCarBuffer
										.append(serverUrl)
										.append("/EPlus/product_addShoppingCart.action")
										.toString();

								if (loadingDialog != null) {
									loadingDialog.show(ResourceUtils.getString(activity,
											R.string.data_loading));
								}

								request.post(this, addCartUrl, addToCarParams);
							} else {

								// Logged-out users store the line locally, first looking for an
								// existing row with the same model id.
								Map<String, Object> wherePloductDetailMap = new HashMap<String, Object>();
								wherePloductDetailMap.put("modelId",
										selectedModelId);

								try {
									List<WProuctDetailBean> list = productDetailDao
											.queryForFieldValues(wherePloductDetailMap);
									// An existing row's amount goes up by one, for example "2"
									// becomes "3", and the badge goes up by one.
									if (list != null && list.size() > 0) {
										int temp = 0;
										// If the amount does not parse, a failure dialog is shown,
										// temp stays 0, and the row is saved with "1".
										try {
											temp = Integer.parseInt(list.get(0)
													.getAmount());
										} catch (NumberFormatException e) {

											MemberUtils.showDialog(activity,
													"添加购物车失败");
											e.printStackTrace();
										}
										temp = temp + 1;
										list.get(0).setAmount(temp + "");
										productDetailDao.update(list.get(0));
										cartCount++;
										if (cartCount > 99) {
											cartCountView.setText("99+");
											cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
										} else {
											cartCountView.setText(cartCount
													+ "");
											cartCountView.setBackgroundResource(R.drawable.badge_bg);
										}
										MemberUtils
												.showCarDialog(
														activity,
														"继续逛逛",
														"去购物车",
														new BackNavigationListener(
																this));
									} else {

										// A new line needs a cart group for the product's seller
										// userId, looked up first.
										Map<String, Object> whereMap = new HashMap<String, Object>();
										whereMap.put(
												"userId",
												(product == null || product
														.getUserId() == null) ? ""
														: product.getUserId()
																.trim());

										List<WShopCarBean> shopCarList = shopCarDao
												.queryForFieldValues(whereMap);

										if (shopCarList == null
												|| shopCarList.size() == 0) {
											/* 如果没有购物车，先添加一个购物车 */
											WShopCarBean wShopCarBean = new WShopCarBean();
											wShopCarBean
													.setFactoryName((product == null || product
															.getFactoryName() == null) ? ""
															: product
																	.getFactoryName());
											wShopCarBean
													.setUserId(product == null
															|| product
																	.getUserId() == null ? ""
															: product
																	.getUserId());

											// create returns the number of rows written. Zero or
											// less aborts with a failure dialog before any line is
											// stored.
											int shopCarCount = shopCarDao
													.create(wShopCarBean);
											if (shopCarCount <= 0) {
												// 添加购物车失败
												MemberUtils.showDialog(
														activity, "添加购物车失败");
												return;
											}
										}

										// The new line carries amount "1" and the current price,
										// model and image.
										WProuctDetailBean wProuctDetailBean = buildCartProduct();
										int productCount = productDetailDao
												.create(wProuctDetailBean);

										if (productCount <= 0) {
											MemberUtils.showDialog(activity,
													"添加购物车失败");
										} else {
											cartCount++;
											if (cartCount > 99) {
												cartCountView.setText("99+");
												cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
											} else {
												cartCountView.setText(cartCount
														+ "");
												cartCountView.setBackgroundResource(R.drawable.badge_bg);
											}

											MemberUtils
													.showCarDialog(
															activity,
															"继续逛逛",
															"去购物车",
															new BackNavigationAltListener(
																	this));
										}
									}
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}

							break;

						/**
						 * 跳转至编辑界面
						 */
						case R.id.product_detail_buy_now:

							// Wraps the single built line in one cart group and opens
							// ShopCar_HandOrderFragment with it as "bean" and isEdit true. This
							// requires the product to have at least one model.
							List<WShopCarBean> tempList = new ArrayList<WShopCarBean>();
							WShopCarBean temp = new WShopCarBean();
							if (product == null
									|| product.getProductModelList() == null
									|| product.getProductModelList().size() <= 0) {
								Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT)
										.show();
							} else {
								temp.setFactoryName(product.getFactoryName());
								List<WProuctDetailBean> list = new ArrayList<WProuctDetailBean>();

								WProuctDetailBean detail = buildCartProduct();

								list.add(detail);
								temp.setShoppingCartList(list);
								temp.setUserId(detail.getUserId());
								tempList.add(temp);
								ShopCar_HandOrderFragment cartFragment = new ShopCar_HandOrderFragment();
								Bundle bundle = new Bundle();
								bundle.putSerializable("bean",
										(Serializable) tempList);
								bundle.putBoolean("isEdit", true);
								cartFragment.setArguments(bundle);
								navigationFragment.pushNext(cartFragment, true);
							}
							break;

						default:
							break;
						}

					} else {
						/**
						 * 选择的属性有误，不能添加
						 */

						if (jsonObject != null && jsonObject.has("code")
								&& !TextUtils.isEmpty(jsonObject.getString("code"))) {

							String code = jsonObject.getString("code");

							/* 返回了商品和型号，提示具体原因 */
							if (jsonObject.has("modelId")
									&& !TextUtils.isEmpty(jsonObject
											.getString("modelId"))
									&& jsonObject.has("productId")
									&& !TextUtils.isEmpty(jsonObject
											.getString("productId"))) {

								String productName = product == null ? ""
										: product.getProductname();

								if (code.trim().equalsIgnoreCase("1")) {
									MemberUtils.showDialog(activity,
											productName + ",库存不足");
								} else if (code.trim().equalsIgnoreCase("2")) {
									MemberUtils.showDialog(activity,
											productName + ",已下架");
								} else if (code.trim().equalsIgnoreCase("3")) {
									MemberUtils.showDialog(activity,
											productName + ",已下架");
								} else if (code.trim().equalsIgnoreCase("4")) {
									MemberUtils.showDialog(activity,
											productName + ",已失效");

								} else if (code.trim().equalsIgnoreCase("5")) {
									MemberUtils.showDialog(activity,
											productName + ",已失效");

								}
							} else {
								/* 不存在产品，则提示已失效 */
								Toast.makeText(activity, "产品已失效!",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							/* 不存在产品，则提示已失效 */
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT)
									.show();
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} else if (url == this.addCartUrl) {
				/* 添加购物车结果 */
				try {
					JSONObject jsonObject = MemberUtils
							.subStringToJSONObject(response);

					if (jsonObject != null && jsonObject.has("isSuccess")
							&& !TextUtils.isEmpty(jsonObject.getString("isSuccess"))
							&& jsonObject.getString("isSuccess").equalsIgnoreCase("1")) {
						/**
						 * 购物车添加成功，刷新购物车数据
						 */
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(
										new Intent(
												"ShopCar_PageFragment"));
						MemberUtils.showCarDialog(activity, "继续逛逛", "去购物车",
								new BackNavigationListener(this));
						// The badge is raised locally by one rather than fetched again.
						cartCount++;
						if (cartCount > 99) {
							cartCountView.setText("99+");
							cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
						} else {
							cartCountView.setText(cartCount + "");
							cartCountView.setBackgroundResource(R.drawable.badge_bg);
						}
					} else {
						// Failure codes map to the same messages as the check reply, without the
						// product name. An unknown code shows the invalid-product toast, and no
						// code shows nothing.
						if (jsonObject != null && jsonObject.has("code")
								&& !TextUtils.isEmpty(jsonObject.getString("code"))) {
							String code = jsonObject.getString("code");
							if (code.trim().equalsIgnoreCase("1")) {
								MemberUtils.showDialog(activity, "库存不足");

							} else if (code.trim().equalsIgnoreCase("2")) {
								MemberUtils.showDialog(activity, "已下架");

							} else if (code.trim().equalsIgnoreCase("3")) {
								MemberUtils.showDialog(activity, "已下架");

							} else if (code.trim().equalsIgnoreCase("4")) {
								MemberUtils.showDialog(activity, "已失效");

							} else if (code.trim().equalsIgnoreCase("5")) {
								MemberUtils.showDialog(activity, "已失效");

							} else {
								Toast.makeText(activity, "产品已失效!",
										Toast.LENGTH_SHORT).show();
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (url == this.collectionCheckUrl) {
				String jsonString = MemberUtils.subStringToString(response);

				// A body that is neither empty nor the literal "null" means the product is
				// collected.
				if (!TextUtils.isEmpty(jsonString)
						&& !jsonString.trim().equalsIgnoreCase("null")) {
					collected = true;
					collectIcon
							.setBackgroundResource(R.drawable.collect_icon_on);
				} else {
					collected = false;
					collectIcon
							.setBackgroundResource(R.drawable.collect_icon_off);
				}
			}
		}

		// Runs after every reply, including empty ones, through delayHandler 500 ms later.
		delayHandler.postDelayed(new DelayedRefreshRunnable(this), 500);

	}

	/**
	 * 在界面显示商品信息
	 */
	private void refreshProductView() {

		// Syncs the collect icon and cart badge from the current fields before product data is
		// drawn.
		if (this.collected) {
			collectIcon
					.setBackgroundResource(R.drawable.collect_icon_on);
		} else {
			collectIcon
					.setBackgroundResource(R.drawable.collect_icon_off);
		}

		if (cartCount > 99) {
			this.cartCountView.setText("99+");
			cartCountView.setBackgroundResource(R.drawable.badge_bg_wide);
		} else {
			this.cartCountView.setText(cartCount + "");
			cartCountView.setBackgroundResource(R.drawable.badge_bg);
		}

		// Strikes through the original price text.
		originalPriceView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

		titleView.setText(product.getProductname());
		// With no chosen model, the first model seeds the values and a scan keeps the cheapest.
		// For example, prices "30","25","40" show 25 with the second model's original price, stock
		// and id.
		if (this.selectedModel == null) {
			// If the product has no models, the price, original price and stock views are not
			// touched.
			if (product.getProductModelList() != null
					&& product.getProductModelList().size() > 0) {
				price = 0d;
				selectedModelId = "";
				originalPrice = "0.00";
				stock = "0";
				if (product.getProductModelList().get(0) != null
						&& !TextUtils.isEmpty(product.getProductModelList()
								.get(0).getPrice())) {
					price = Double.parseDouble(product.getProductModelList()
							.get(0).getPrice());
					originalPrice = product.getProductModelList().get(0)
							.getOriginalprice();
					stock = product.getProductModelList().get(0).getStock();
					selectedModelId = product.getProductModelList().get(0)
							.getId();
				}
				for (int i = 0; i < product.getProductModelList().size(); i++) // 取最低价格
				{
					if (product.getProductModelList().get(i) != null
							&& !TextUtils.isEmpty(product.getProductModelList()
									.get(i).getPrice())) {
						double temp = 0d;
						try {
							temp = Double.parseDouble(product
									.getProductModelList().get(i).getPrice());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (temp < price) {
							price = temp;
							originalPrice = product.getProductModelList()
									.get(i).getOriginalprice();

							stock = product.getProductModelList().get(i)
									.getStock();
							selectedModelId = product.getProductModelList()
									.get(i).getId();
						}
					}
				}

				priceView.setText(MemberUtils.getDoubleDigit(price + ""));
				originalPriceView.setText("￥"
						+ MemberUtils.getDoubleDigit(MemberUtils
								.getDoubleDigit(originalPrice)));
				stockView.setText(stock);
			}

		} else {

			try {
				// An unparsable model price sets price to 0 for later requests, while priceView is
				// still given the model's own price text.
				price = Double.parseDouble(selectedModel.getPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				price = 0d;
			}

			selectedModelId = selectedModel.getId();
			originalPrice = selectedModel.getOriginalprice();
			stock = selectedModel.getStock();
			priceView.setText(MemberUtils.getDoubleDigit(selectedModel
					.getPrice()));
			originalPriceView.setText("￥"
					+ MemberUtils.getDoubleDigit(MemberUtils
							.getDoubleDigit(selectedModel.getOriginalprice())));

			stockView.setText(selectedModel.getStock());

		}

		// Freight shows the transport cost only when IsTransportPay is "true", ignoring case and
		// spaces. Otherwise it shows free shipping.
		if (!TextUtils.isEmpty(product.getIsTransportPay())
				&& product.getIsTransportPay().trim()
						.equalsIgnoreCase("true")) {
			freightView.setText("￥"
					+ MemberUtils.getDoubleDigit(product.getTransportCost()));

		} else {
			freightView.setText("免运费");
		}

		salesCountView.setText(product.getSellCount());
		readCountView.setText(product.getReadTimes());
		// The short description is loaded as HTML with about:blank as the base URL.
		descriptionView.loadDataWithBaseURL("about:blank",
				product.getShortDescription(), "text/html",
				"utf-8", null);

		// The first call builds the attribute views. Later calls reuse them and restore their
		// checked positions.
		if (product.getAttributeKeyList() != null
				&& product.getAttributeKeyList().size() > 0) {

			/* 构建属性 */
			if (!attributesInitialized) {

				// Cleared so buildAttributeViews can add one "" entry per attribute key that has
				// values.
				selectedIndexes.clear();
				buildAttributeViews();
				attributesInitialized = true;
			} else {
				rebuildAttributeViews();
			}
		}

		// With a chosen model that has an image, the image is appended to the product's own image
		// list and the gallery jumps to it. For example, 3 images plus model A give 4 with index 3
		// selected, and picking model B replaces A's entry, so there are still 4.
		if (selectedModel != null
				&& !TextUtils.isEmpty(selectedModel.getImageUrl())) {

			/* 轮播 */
			if (product.getProductImageList() != null) {
				if (imageAdded) {
					if (product.getProductImageList() != null
							&& product.getProductImageList().size() > 0
							&& selectedModel != null
							&& !TextUtils.isEmpty(selectedModel.getImageUrl())) {
						product.getProductImageList().remove(
								(product.getProductImageList().size() - 1));
					}
					imageAdded = false;
				}
				if (!imageAdded) {
					WProductIMageListBean temp = new WProductIMageListBean();
					temp.setImageUrl(selectedModel.getImageUrl());
					product.getProductImageList().add(temp);
					galleryAdapter.setData(product.getProductImageList());
					pageControl.setPageSize(galleryAdapter.getCount());
					pageControl.setCurrentPage(galleryAdapter.getCount() - 1);
					imageGallery.setSelection(galleryAdapter.getCount() - 1);
					imageAdded = true;
				}

			}

		} else {
			// Otherwise the product images are shown from the first page.
			if (product.getProductImageList() != null
					&& product.getProductImageList().size() > 0) {
				/* 轮播 */
				galleryAdapter.setData(product.getProductImageList());
				pageControl.setPageSize(galleryAdapter.getCount());
				pageControl.setCurrentPage(0);
				imageGallery.setSelection(0);
			}
		}
	}

	/**
	 * 构建属性视图
	 */
	private void buildAttributeViews() {

		// Keys without values are skipped. Each remaining key adds a name label, a value view
		// tagged with its key index, and a 1 px divider.
		for (int i = 0; i < product.getAttributeKeyList().size(); i++) {
			if (product.getAttributeKeyList().get(i) != null
					&& product.getAttributeKeyList().get(i).getValueList() != null
					&& product.getAttributeKeyList().get(i).getValueList()
							.size() > 0) {
				// Starts unselected, and the click listener fills the entry with the chosen index.
				selectedIndexes.add("");

				LynxProductListLayoutDeailView deailView = new LynxProductListLayoutDeailView(
						activity);
				deailView.setTag(i);
				// The listener is given the view itself so it can read the tag.
				deailView
						.setOnButtonItemOnClickListener(new AttributeItemClickListener(
								this, deailView));
				deailView.setDatas(product.getAttributeKeyList().get(i)
						.getValueList());
				TextView tvAttibuteName = new TextView(activity);
				tvAttibuteName.setText(product.getAttributeKeyList().get(i)
						.getKeyName());
				tvAttibuteName.setTextColor(activity.getResources().getColor(
						R.color.black_word));
				tvAttibuteName.setPadding(0, 0, 0,
						ViewUtils.dip2px(activity, 8));
				deailView.setPadding(0, 0, 0, ViewUtils.dip2px(activity, 8));
				View temp = new View(activity);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				temp.setBackgroundColor(activity.getResources().getColor(
						R.color.dialog_view_line));
				attributeContainer.addView(tvAttibuteName);
				attributeContainer.addView(deailView);

				attributeContainer.addView(temp, layoutParams);

				attributeViews.add(deailView);
			}

		}
	}

	/**
	 * 更新属性，重用原有控件
	 */
	private void rebuildAttributeViews() {

		// The same view objects are re-added, so they must be detached first.
		attributeContainer.removeAllViews();

		for (int i = 0; i < product.getAttributeKeyList().size(); i++) {

			if (product.getAttributeKeyList().get(i) != null
					&& product.getAttributeKeyList().get(i).getValueList() != null
					&& product.getAttributeKeyList().get(i).getValueList()
							.size() > 0) {

				// Looks up the stored view by key index i.
				LynxProductListLayoutDeailView deailView = attributeViews
						.get(i);

				deailView.setDatas(product.getAttributeKeyList().get(i)
						.getValueList());

				try {
					// A "" entry fails to parse, which sets -1 so no value is shown as checked.
					deailView.setCheckPosition(Integer
							.parseInt(selectedIndexes.get(i)));
				} catch (NumberFormatException e) {
					deailView.setCheckPosition(-1);
				}

				TextView tvAttibuteName = new TextView(activity);
				tvAttibuteName.setText(product.getAttributeKeyList().get(i)
						.getKeyName());
				tvAttibuteName.setTextColor(activity.getResources().getColor(
						R.color.black_word));
				tvAttibuteName.setPadding(0, 0, 0,
						ViewUtils.dip2px(activity, 8));
				deailView.setPadding(0, 0, 0, ViewUtils.dip2px(activity, 8));

				attributeContainer.addView(tvAttibuteName);
				attributeContainer.addView(deailView);

				// Unlike buildAttributeViews, no divider is added after the last key.
				if (i != product.getAttributeKeyList().size() - 1) {
					View temp = new View(activity);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					temp.setBackgroundColor(activity.getResources().getColor(
							R.color.dialog_view_line));
					attributeContainer.addView(temp, layoutParams);
				}
			}

		}
	}

	/**
	 * 构建模式字符串
	 * 
	 * @return 当前模式字符串
	 */
	public String getModeName() {
		// Joins "key:value" pairs with commas, for example "Color:Red,Size:L". An empty
		// selectedIndexes gives "".
		StringBuffer modeNameBuffer = new StringBuffer();

		try {
			for (int i = 0; i < selectedIndexes.size(); i++) {

				if (i == selectedIndexes.size() - 1) {
					modeNameBuffer.append(
							product.getAttributeKeyList().get(i).getKeyName())
							.append(":");
					modeNameBuffer
							.append(product
									.getAttributeKeyList()
									.get(i)
									.getValueList()
									.get(Integer
											.parseInt(selectedIndexes.get(i)))
									.getValueName());
				} else {
					modeNameBuffer.append(
							product.getAttributeKeyList().get(i).getKeyName())
							.append(":");
					modeNameBuffer
							.append(product
									.getAttributeKeyList()
									.get(i)
									.getValueList()
									.get(Integer
											.parseInt(selectedIndexes.get(i)))
									.getValueName())
							.append(",");
				}

			}
		} catch (Exception e) {

			// On an unpicked "" index the text built so far is returned, for example
			// "Color:Red,Size:".
			e.printStackTrace();

		}

		return modeNameBuffer.toString();
	}

	/**
	 * 构建购物车商品
	 * 
	 * @return WProuctDetailBean
	 */
	private WProuctDetailBean buildCartProduct() {
		// Builds one cart line with amount "1". The price is the double as text, so 25 becomes
		// "25.0". Product fields become "" when product is null.
		WProuctDetailBean mWProuctDetailBean = new WProuctDetailBean();
		mWProuctDetailBean.setPrice(price + "");
		mWProuctDetailBean.setProductname(product == null ? "" : product
				.getProductname());
		mWProuctDetailBean.setProductCode(product == null ? "" : product
				.getProductCode());
		mWProuctDetailBean.setFactoryName(product == null ? "" : product
				.getFactoryName());
		mWProuctDetailBean.setTransportCost(product == null ? "" : product
				.getTransportCost());
		mWProuctDetailBean.setIsTransportPay(product == null ? "" : product
				.getIsTransportPay());
		mWProuctDetailBean.setUserId(product == null ? "" : product.getUserId());
		mWProuctDetailBean
				.setProductId(product == null ? "" : product.getId());
		mWProuctDetailBean.setAmount("1");
		// With attribute views, the image, model id and model name come from the chosen model,
		// falling back to the first product image, or "".
		if (selectedIndexes.size() > 0) {

			/* 存在模式 */
			String imgUrl = (product == null
					|| product.getProductImageList() == null
					|| product.getProductImageList().size() <= 0 || product
					.getProductImageList().get(0) == null) ? ""
					: product.getProductImageList().get(0).getImageUrl();

			mWProuctDetailBean
					.setImageUrl((selectedModel == null || TextUtils
							.isEmpty(selectedModel.getImageUrl())) ? imgUrl
							: selectedModel.getImageUrl());
			mWProuctDetailBean
					.setModelId(selectedModel == null ? "" : selectedModel
							.getId());
			mWProuctDetailBean
					.setModelName(selectedModel == null ? "" : getModeName());
		} else {
			/* 不存在模式 */
			mWProuctDetailBean
					.setImageUrl((product == null
							|| product.getProductImageList() == null
							|| product.getProductImageList().size() <= 0 || product
							.getProductImageList().get(0) == null) ? ""
							: product.getProductImageList().get(0)
									.getImageUrl());
			// Without attributes, the first model's id is used, and getModeName returns "" because
			// nothing is selected.
			mWProuctDetailBean
					.setModelId((product == null
							|| product.getProductModelList() == null
							|| product.getProductModelList().size() <= 0 || product
							.getProductModelList().get(0) == null) ? ""
							: product.getProductModelList().get(0).getId());
			mWProuctDetailBean
					.setModelName((product == null
							|| product.getProductModelList() == null
							|| product.getProductModelList().size() <= 0 || product
							.getProductModelList().get(0) == null) ? ""
							: getModeName());
		}
		return mWProuctDetailBean;
	}
}
