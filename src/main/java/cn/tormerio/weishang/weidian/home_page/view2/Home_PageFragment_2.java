/*
 * Builds the shop home page as an ExpandableListView in which eight header views hold the banner,
 * search, advertisement and recommendation blocks above expandable product categories. When no
 * WMainBean2 is held, onResume requests brand information. A successful reply saves the brand id
 * and requests the branch index, and that reply becomes mainBean and is handed to bindMainData.
 * onCreate also posts a branch index request through HomeHttpCallback. Later resumes rebind a held
 * mainBean, and firstVisibleItem restores the scroll position.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;
import cn.tormerio.base.vo.ws.WMainBean2;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城首页
 * 
 */
@SuppressLint("ValidFragment")
public class Home_PageFragment_2 extends AppsRootFragment implements View.OnClickListener,
        HttpRequestListener, LoadingDialogListener {

    /**
     * Description: Description:bannerHeader 头视图,用于广告的展示 searchHeader 搜索 recommendHeader1 推荐商品
     * recommendHeader2 推荐商品 categoryAdapter 子条目适配器 mainBean 数据模型 httpRequest 网络请求句柄 serverURL
     * web服务地址
     */
    private ShopHeaderView bannerHeader;
    private HomeTopHeader searchHeader;
    /**
     * Three advertisement headers, one per slot A, B and C; bindMainData decides which
     * advertisement element each one shows.
     */
    private AdProductHeader adHeader1, adHeader2, adHeader3;
    /**
     * Recommendation blocks that appear at increasing list sizes, as decided in bindMainData.
     */
    private RecommendProductHeader recommendHeader1, recommendHeader2, recommendHeader3;

    private LynxHome_PageLayoutBaseAdpter_2 categoryAdapter;
    private WMainBean2 mainBean;
    private UpdateRequester httpRequest;
    private String serverUrl;
    /**
     * Request addresses kept so httpRequestDidFinish can tell which reply arrived; branchIndexUrl
     * is set only once requestBranchIndex has run.
     */
    private String brandInfoUrl;
    private String branchIndexUrl;
    private Home_PageFragmentActivity activity;
    private LoadingDialog loadingDialog;
    private BrandInfoBean brandInfo;
    LinearLayout customerServiceButton;

    // contact
    PopupWindow popupWindow;
    List<WHomeContactServiceBean> contactServices;
    ContactServiceAdapter contactAdapter;

    /**
     * Attached at the end of bindMainData, so positions are recorded only after the first bind.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisible, int visibleItemCount,
                int totalItemCount) {
            // 记录当前第一个可见条目，重新绑定数据时恢复位置
            firstVisibleItem = firstVisible;
        }
    };

    ImageView backToTopButton;
    /**
     * Flat list position that counts the header views, which the list treats as positions;
     * bindMainData passes it back to setSelection.
     */
    int firstVisibleItem = 0;

    private SwipeRefreshLayout refreshLayout;
    ExpandableListView expandableListView;

    /** constructor */
    public Home_PageFragment_2(AppsFragmentActivity parentActivity, int position) {
        super(parentActivity, position);
    }

    public Home_PageFragment_2() {
    }

    /**
     * 请求云销宝的Branch数据
     */
    final void requestBranchIndex() {
        // Creates the shared requester if needed and posts the branch index request with this
        // fragment as listener. The stored branchIndexUrl lets httpRequestDidFinish recognise the
        // reply, and the dialog shown here is dismissed there or in httpRequestDidFail.
        if (httpRequest == null) {
            httpRequest = new UpdateRequester(activity);
        }
        // 参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));

        // 拼接的完整的URL
        branchIndexUrl = new StringBuffer().append(serverUrl)
                .append("/EPlus/tab_getYunXiaoBaoBranchIndex.action").toString();
        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity, R.string.general_prompt_loading));
        }
        httpRequest.post(this, branchIndexUrl, params);
    }

    /**
     * Requires a non-null mainBean: the recommendation checks below use it without a null test,
     * and both callers check it first. Pushes the bean into each header, chooses which headers are
     * visible, refills and expands the categories, and restores the saved scroll position.
     */
    private void bindMainData() {
        bannerHeader.setmMianBean(mainBean);
        bannerHeader.showUi();
        searchHeader.setmMianBean(mainBean);
        searchHeader.showUi();

        // 把三个广告添加进去，注意顺序，A对应服务器第一个节点，BC以此类推
        if (mainBean != null && mainBean.getAdvertisementProduct() != null
                && mainBean.getAdvertisementProduct().size() > 0) {
            // Each element fills at most one slot, checked in the order A, B, C, and its index i
            // tells the header which element to show. Elements [A, B] give adHeader1.showUi(0, 0)
            // and adHeader2.showUi(1, 1); if two elements both carry A, the later one wins.
            for (int i = 0; i < mainBean.getAdvertisementProduct().size(); i++) {
                if (mainBean.getAdvertisementProduct().size() > i
                        && mainBean.getAdvertisementProduct().get(i) != null) {
                    if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(i)
                            .getAdvertisementA())) {
                        adHeader1.setmMianBean(mainBean);
                        adHeader1.showUi(i, 0);
                    } else if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(i)
                            .getAdvertisementB())) {
                        adHeader2.setmMianBean(mainBean);
                        adHeader2.showUi(i, 1);
                    } else if (!TextUtils.isEmpty(mainBean.getAdvertisementProduct().get(i)
                            .getAdvertisementC())) {
                        adHeader3.setmMianBean(mainBean);
                        adHeader3.showUi(i, 2);
                    }
                }
            }
        }
        // A header is shown when it holds a bean. Only the loop above assigns one here and nothing
        // in this class clears it, so once filled it stays visible on later binds.
        if (adHeader1.getmMianBean() == null) {
            adHeader1.setVisible(View.GONE);
        } else {
            adHeader1.setVisible(View.VISIBLE);
        }
        if (adHeader2.getmMianBean() == null) {
            adHeader2.setVisible(View.GONE);
        } else {
            adHeader2.setVisible(View.VISIBLE);
        }
        if (adHeader3.getmMianBean() == null) {
            adHeader3.setVisible(View.GONE);
        } else {
            adHeader3.setVisible(View.VISIBLE);
        }

        // Recommendation headers appear when there are more than 0, 3 and 6 products, and receive
        // block indexes 0, 1 and 2. With 5 products the first two are shown and the third is
        // hidden.
        if (mainBean.getRecommendAppProducts() != null
                && mainBean.getRecommendAppProducts().size() > 0) {
            recommendHeader1.setmMianBean(mainBean);
            recommendHeader1.showUi(0);
            recommendHeader1.setVisibility(View.VISIBLE);
        } else {
            recommendHeader1.setVisibility(View.GONE);
        }

        if (mainBean.getRecommendAppProducts() != null
                && mainBean.getRecommendAppProducts().size() > 3) {
            recommendHeader2.setmMianBean(mainBean);
            recommendHeader2.showUi(1);
            recommendHeader2.setVisibility(View.VISIBLE);
        } else {
            recommendHeader2.setVisibility(View.GONE);
        }

        if (mainBean.getRecommendAppProducts() != null
                && mainBean.getRecommendAppProducts().size() > 6) {
            recommendHeader3.setmMianBean(mainBean);
            recommendHeader3.showUi(2);
            recommendHeader3.setVisibility(View.VISIBLE);
        } else {
            recommendHeader3.setVisibility(View.GONE);
        }

        // 3. 初始化ListView-Adapter
        if (mainBean != null && mainBean.getAppProductCategoryList() != null) {
            // 添加子条目数据
            categoryAdapter.setData(mainBean.getAppProductCategoryList());
            // Every group is expanded, so all categories are open after each bind.
            for (int i = 0; i < categoryAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            categoryAdapter.notifyDataSetChanged();
        }
        if (mainBean != null) {
            try {
                // Restores the position recorded by scrollListener; a failure is only logged.
                expandableListView.setSelection(firstVisibleItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        expandableListView.setOnScrollListener(scrollListener);
    }

    /** 网络请求出错回调 */
    @Override
    public void httpRequestDidFail(UpdateRequester request, String url) {
        // 把停止刷新加在每次网络请求回来之后
        onCancelLoadingDialog();
        // Stops the pull-to-refresh spinner as well as the dialog, so a failed refresh does not
        // keep spinning.
        refreshLayout.setRefreshing(false);
    }

    /** 网络请求成功回调 */
    @Override
    public void httpRequestDidFinish(UpdateRequester request, String strURL, String response) {
        refreshLayout.setRefreshing(false);
        // Brand information reply: on success the id is saved and the branch index request is
        // started.
        if (strURL == brandInfoUrl) {// 品牌信息
            if (!TextUtils.isEmpty(response)) {
                String content = MemberUtils.subStringToString(response);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        brandInfo = JSON.parseObject(content, BrandInfoBean.class);
                        // 保存品牌id
                        ConfigUtils.saveConfig(activity, "loginFile", "WSBrandInfoId", brandInfo.getId(), 5,
                                true);

                        requestBranchIndex();
                        return;// 加载框由首页数据请求关闭
                    } catch (Exception e) {
                        // A parse failure falls through to dismiss the dialog without starting the
                        // branch request.
                        e.printStackTrace();
                    }
                }
            }
        } else if (branchIndexUrl.equalsIgnoreCase(strURL) && !TextUtils.isEmpty(response)) {// getBranchIndex
                                                                                                // callback
            String content = MemberUtils.subStringToString(response);
            if (!TextUtils.isEmpty(content)) {
                try {
                    // 获取mMainBean
                    mainBean = JSON.parseObject(content, WMainBean2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // mainBean is assigned only when parsing succeeds, so after a failed parse any
                // earlier bean is bound again.
                if (mainBean != null) {
                    bindMainData();
                }
            }
        }
        // Reached for every reply except a successfully parsed brand-information one, which
        // returns early.
        onCancelLoadingDialog();
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** backTop UiButton Click */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.backToTop:
            try {
                // Position 0 is the banner, the first header added.
                expandableListView.setSelection(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Shows the loading dialog, then posts the contact list request through
        // ContactServiceHttpCallback instead of this fragment.
        case R.id.customerService:
            if (httpRequest == null) {
                httpRequest = new UpdateRequester(activity);
            }

            // 参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("jsoncallback", "apps123callback");

            // 拼接的完整的URL
            String completeUrl = new StringBuffer().append(serverUrl)
                    .append("/EPlus/tab_getCustomerServiceList.action").toString();

            // loading
            if (loadingDialog != null) {
                loadingDialog.show(activity.getResources().getString(R.string.general_prompt_loading));
            }

            httpRequest.post(new ContactServiceHttpCallback(this), completeUrl, params);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取并保存Activity引用并初始化数据
        activity = (Home_PageFragmentActivity) getActivity();
        // Same cast precondition as the activity cast above: the activity's parent must be a
        // Home_PageLayoutHomeFragmentActivity.
        this.tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent())
                .getCurrentIndex();

        // 取得网址参数
        serverUrl = AppsDataInfo.getInstance(activity).getServer();
        loadingDialog = new LoadingDialog(activity, R.style.dialog, this);

        // Starts with no data; bindMainData supplies the category list later.
        categoryAdapter = new LynxHome_PageLayoutBaseAdpter_2(null, activity);

        if (httpRequest == null) {
            httpRequest = new UpdateRequester(activity);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", MemberUtils.getBrandInfoId(activity));
        params.put("deviceType", "3");
        String completeUrl = new StringBuffer().append(serverUrl)
                .append("/EPlus/branch_getBranchInfoIndex.action").toString();

        // This index reply goes to HomeHttpCallback, not to httpRequestDidFinish.
        httpRequest.post(new HomeHttpCallback(this), completeUrl, params);

    }

    /**
     * @Description 重点 通过listView添加头视图的方式实现滚动视图的效果,其中可见item的位置 firstVisibleItem 与头视图的位置关系
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.home_page, container,
                false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.host_color_1),
                activity.getResources().getColor(R.color.host_color_2),
                activity.getResources().getColor(R.color.host_color_3),
                activity.getResources().getColor(R.color.host_color_4));

        // 设置Header
        bannerHeader = new ShopHeaderView(activity, this);
        searchHeader = new HomeTopHeader(activity, this);
        recommendHeader1 = new RecommendProductHeader(activity, this);
        recommendHeader2 = new RecommendProductHeader(activity, this);
        recommendHeader3 = new RecommendProductHeader(activity, this);
        adHeader1 = new AdProductHeader(activity, this);
        adHeader2 = new AdProductHeader(activity, this);
        adHeader3 = new AdProductHeader(activity, this);

        backToTopButton = (ImageView) rootView.findViewById(R.id.backToTop);
        customerServiceButton = (LinearLayout) rootView.findViewById(R.id.customerService);

        customerServiceButton.setOnClickListener(this);
        backToTopButton.setOnClickListener(this);

        expandableListView = (ExpandableListView) rootView.findViewById(R.id.exlist_shopmall);
        LogUtils.e("firstVisibleItem-setOnScrollListener", firstVisibleItem + "");

        // addheadview
        expandableListView.addHeaderView(bannerHeader);
        // Header order fixes the on-screen order: banner, search, ad A, three recommendation
        // blocks, ad B, ad C. All headers are added before setAdapter, which list views require on
        // older platform versions.
        expandableListView.addHeaderView(searchHeader);
        expandableListView.addHeaderView(adHeader1);
        expandableListView.addHeaderView(recommendHeader1);
        expandableListView.addHeaderView(recommendHeader2);
        expandableListView.addHeaderView(recommendHeader3);
        expandableListView.addHeaderView(adHeader2);
        expandableListView.addHeaderView(adHeader3);

        // 设置适配器
        expandableListView.setAdapter(categoryAdapter);

        // The popup is built once; the field outlives the view, so a later onCreateView reuses it.
        if (popupWindow == null) {
            popupWindow = showPop();
        }

        // 刷新监听器
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        // 隐藏右侧列表菜单按钮
        activity.getRightMeunView().setVisibility(View.INVISIBLE);

        return rootView;
    }

    /** 低内存警告 */
    @Override
    public void onLowMemory() {
        LogUtils.e("onLowMemory-----------", "低内存警告。。。。。。");
        // Drops Universal Image Loader's in-memory cache before the base class handles the
        // warning.
        ImageLoader.getInstance().clearMemoryCache();
        super.onLowMemory();
    }

    /**
     * @Description Description: 1.隐藏自身导航栏 2.底部导航栏进行显示 3.开启对应的网络请求 4.发送请求到主列表 5.初始化ListView
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // 隐藏自己的导航
        showNavigationBar(false);
        // 显示底部导航
        setShowBottomTabbar(true);
        // 设置标题
        setTitle(activity.getResources().getString(R.string.home_tab_item_button_1));
        // 开始请求对应的数据
        if (mainBean != null) {
            // A bean already held is rebound without a network call, which also restores the
            // scroll position.
            bindMainData();
        } else {
            // Otherwise the brand-information request starts the chain that ends in bindMainData.
            if (httpRequest == null) {
                httpRequest = new UpdateRequester(activity);
            }

            // 参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("jsoncallback", "apps123callback");

            // 拼接的完整的URL
            brandInfoUrl = new StringBuffer().append(serverUrl)
                    .append("/EPlus/tab_getBranchInfoByApp.action").toString();
            if (loadingDialog != null) {
                loadingDialog.show(ResourceUtils.getString(activity, R.string.general_prompt_loading));
            }
            httpRequest.post(this, brandInfoUrl, params);
        }
    }

    /**
     * contact
     */
    public PopupWindow showPop() {
        // 通过类得到布局文件View
        LinearLayout contentView = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.lynx_accountpaynowwebview_linkman, null);
        // 通过布局文件View创建出一个PopupWindow
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 从View里面拿到对应的控件，并进行相应的设置
        ListView listView = (ListView) contentView.findViewById(R.id.customer_listview);
        ImageView close_pop = (ImageView) contentView.findViewById(R.id.close_pop);

        // 设置listview
        contactAdapter = new ContactServiceAdapter(null, activity);
        // The contact adapter starts with no data.
        listView.setAdapter(contactAdapter);
        // 关闭按钮
        close_pop.setOnClickListener(new DismissPopupClickListener(this));

        // 设置背景及透明度
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Alpha 200 of 255 keeps the black background partly see-through.
        popupWindow.getBackground().setAlpha(200);
        // A focusable popup takes key events such as back while it is showing.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.weiboPopupWindowAnimations);
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // Returned without being shown; the caller keeps it in popupWindow.
        return popupWindow;
    }
}
