/*
 * Shows the member's commission summary and opens the withdrawal, withdrawal-detail, sale-detail
 * and earnings-detail pages, each given the current BroKerageBean under "bean". onResume either
 * redraws from the cached bean or posts for fresh figures, whose reply is parsed into
 * brokerageBean and rendered by refreshViews. onCreate registers a callback under
 * "DistriBution_BrokerageFragment", the key the withdrawal page fires after a successful
 * withdrawal. onCreateView adds its own navigation bar to the host's navigation container and
 * hides the right menu, and onDestroyView undoes both, so the host must be a
 * Home_PageFragmentActivity.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BroKerageBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as click listener for its buttons and for the back button of the navigation bar it
 * injects, and as listener for the commission request and loading dialog.
 */
@SuppressLint("ValidFragment")
/**
 * 我的佣金页面
 */
public class DistriBution_BrokerageFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingDialogListener {
	private FragmentActivity hostActivity;
	private String serverUrl;
	private LoadingDialog loadingDialog;
	private UpdateRequester httpRequest;
	private Dialog detailDialog;
	private RelativeLayout navigationContainer;
	private View navigationBarView;
	/**
	 * Null until the first commission reply is parsed; handed as-is to sub-pages, so opening one
	 * before the reply passes them null.
	 */
	private BroKerageBean brokerageBean;
	/**
	 * Stored so httpRequestDidFinish only handles replies to this URL.
	 */
	private String commissionUrl;
	
	private TextView monthMoneyView;//本月收益（佣金）
	private TextView totalMoneyView;//累计收益
	private TextView monthMoneyLabelView;//本月收益说明（无用）
	private TextView totalMoneyValueView;//累计收益控件
	private TextView memberMoneyView;//可提现余额控件
	private TextView estimateMoneyView;//预期收益
	private TextView reflectMoneyView;//累计已提现金额控件
	private TextView monthLineMoneyView;//本月新增渠道商收益
	private TextView monthChannelMoneyView;//本月本人收益
	private LinearLayout detailLayout;//提现明细布局
	private Button withdrawButton;//提现
	private RelativeLayout cashDetailLayout;//收益明细
	private RelativeLayout saleDetailLayout;//进销明细
	/**
	 * When true, onResume refetches instead of redrawing the cached bean; a parsed reply resets it
	 * to false.
	 */
	boolean dataLoaded =false;//是否需要重新获取数据

	/**
	 * 刷新数据
	 */
	private void refreshViews(){
		// Each figure is formatted separately, so a value that makes formatting throw falls back
		// to its raw string without blocking the rest; requires brokerageBean to be non-null.
		try {
			// Total earnings are shown without the currency prefix, unlike every other figure
			// here.
			totalMoneyValueView.setText(MemberUtils.getDoubleDigit(brokerageBean.getTotalMoney()));
		}catch(Exception ex){
			ex.printStackTrace();
			totalMoneyValueView.setText(brokerageBean.getTotalMoney());
		}
		try {
			memberMoneyView.setText("￥"+MemberUtils.getDoubleDigit(brokerageBean.getMemberMoney()));
		}catch(Exception ex){
			ex.printStackTrace();
			memberMoneyView.setText("￥"+brokerageBean.getMemberMoney());
		}
		try {
			reflectMoneyView.setText("￥"+MemberUtils.getDoubleDigit(brokerageBean.getReflectMoney()));
		}catch(Exception ex){
			ex.printStackTrace();
			reflectMoneyView.setText("￥"+brokerageBean.getReflectMoney());
		}
		try {
			monthMoneyView.setText("￥"+MemberUtils.getDoubleDigit(brokerageBean.getMonthMoney()));
		}catch(Exception ex){
			ex.printStackTrace();
			monthMoneyView.setText("￥"+brokerageBean.getMonthMoney());
		}
		try {
			estimateMoneyView.setText("￥"+MemberUtils.getDoubleDigit(brokerageBean.getEstimateMoney()));
		}catch(Exception ex){
			ex.printStackTrace();
			estimateMoneyView.setText("￥"+brokerageBean.getEstimateMoney());
		}
		try {
			monthLineMoneyView.setText("￥"+MemberUtils.getDoubleDigit(brokerageBean.getMonthLineMoney()));
		}catch(Exception ex){
			ex.printStackTrace();
			monthLineMoneyView.setText("￥"+brokerageBean.getMonthLineMoney());
		}
		try {
			monthChannelMoneyView.setText("￥"+MemberUtils.getDoubleDigit(brokerageBean.getMonthChannelMoney()));
		}catch(Exception ex){
			ex.printStackTrace();
			monthChannelMoneyView.setText("￥"+brokerageBean.getMonthChannelMoney());
		}
	}
	@Override
	public void httpRequestDidFail(UpdateRequester httpRequest, String originUrl) {
		// On failure the previously shown figures stay on screen.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester httpRequest, String originUrl, String result) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			// Replies for any other URL are ignored.
			if(originUrl==commissionUrl){
				try {
					String str = MemberUtils.subStringToString(result);
					if (str != null) {
						// A parse exception is caught below and leaves the old bean and views in
						// place.
						brokerageBean = JSON.parseObject(str, BroKerageBean.class);
						if(brokerageBean !=null){//刷新界面
							dataLoaded =false;
							refreshViews();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Each navigation case hands over the current bean under "bean"; the withdrawal page reads
		// its balance from it.
		case R.id.ll_drawMoneyDetail://提现按钮
				DistriBution_BrokerageDrawMoneyFragment moneyFragment = new DistriBution_BrokerageDrawMoneyFragment();
				Bundle drawBundle = new Bundle();
				drawBundle.putSerializable("bean", brokerageBean);
				moneyFragment.setArguments(drawBundle);
				navigationFragment.pushNext(moneyFragment, true);
			break;
		case R.id.btn_navigationbarback://顶部导航按钮，显示或关闭对话框
			
			// Built once on the first tap; after that, each tap on the navigation button toggles
			// it open or closed.
			if (detailDialog == null) {
				Dialog dialog = new Dialog(hostActivity, R.style.ShareDialogTheme);
				LinearLayout dialogView = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.activity_getmoneydetail, null);
				dialog.setContentView(dialogView,
						new ViewGroup.LayoutParams(hostActivity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
				ImageView cancelBtn = (ImageView) dialogView.findViewById(R.id.ib_getMoneyDetailCancel);
				cancelBtn.setOnClickListener(new DetailDialogCloseListener(this, dialog));// 点击关闭对话框事件
				MemberUtils.setDialogAtBottom(dialog);
				detailDialog = dialog;
			}
			if (detailDialog.isShowing()) {
				detailDialog.dismiss();
			} else {
				detailDialog.show();
			}
			break;
		case R.id.ll_getMoneyDetail://提现明细按钮
				DistriBution_BrokerageGetMoneyDetailFragment getMoneyDetailFragment = new DistriBution_BrokerageGetMoneyDetailFragment();
				Bundle getMoneyBundle = new Bundle();
				getMoneyBundle.putSerializable("bean", brokerageBean);
				getMoneyDetailFragment.setArguments(getMoneyBundle);
				navigationFragment.pushNext(getMoneyDetailFragment, true);
			break;
		case R.id.rl_saleDetail://进销明细按钮
			DistriBution_BrokerageSaleDetailFragment saleDetailFragment = new DistriBution_BrokerageSaleDetailFragment();
			Bundle saleBundle = new Bundle();
			saleBundle.putSerializable("bean", brokerageBean);
			saleDetailFragment.setArguments(saleBundle);
			navigationFragment.pushNext(saleDetailFragment, true);
			break;
		case R.id.rl_cashDetail://收益明细按钮
			DistriBution_BrokerageDetailFragment detailFragment = new DistriBution_BrokerageDetailFragment();
			Bundle detailFragmentBundle = new Bundle();
			detailFragmentBundle.putSerializable("bean", brokerageBean);
			detailFragment.setArguments(detailFragmentBundle);
			navigationFragment.pushNext(detailFragment, true);
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		serverUrl = AppsDataInfo.getInstance(hostActivity).getServer();

		loadingDialog = new LoadingDialog(hostActivity, R.style.WeiShangLoadingDialogTheme1, this);
		// Registers with CallBackManager under the key the withdrawal page fires after success;
		// BrokerageLoadListener is given this fragment.
		CallBackManager.getInstance().add(this, "DistriBution_BrokerageFragment", new BrokerageLoadListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_getmoney, container, false);
		monthMoneyView = (TextView) view.findViewById(R.id.tv_monthMoneyView);
		totalMoneyView =(TextView) view.findViewById(R.id.tv_incomeViewNumber);
		monthMoneyLabelView =(TextView) view.findViewById(R.id.tv_monthMoneyLable);
		totalMoneyValueView =(TextView) view.findViewById(R.id.tv_incomeViewAmount);
		memberMoneyView =(TextView) view.findViewById(R.id.tv_monthMoneyBalance);
		estimateMoneyView =(TextView) view.findViewById(R.id.tv_estimateEarningsView);
		reflectMoneyView =(TextView) view.findViewById(R.id.tv_getMoneyView);
		monthLineMoneyView =(TextView) view.findViewById(R.id.tv_cashAwardView);
		monthChannelMoneyView =(TextView) view.findViewById(R.id.tv_cashAwardAmount);
		detailLayout =(LinearLayout) view.findViewById(R.id.ll_getMoneyDetail);
		withdrawButton =(Button) view.findViewById(R.id.ll_drawMoneyDetail);
		cashDetailLayout =(RelativeLayout) view.findViewById(R.id.rl_cashDetail);
		saleDetailLayout =(RelativeLayout) view.findViewById(R.id.rl_saleDetail);
		
		withdrawButton.setOnClickListener(this);
		cashDetailLayout.setOnClickListener(this);
		saleDetailLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		// The casts here require a host that is both an AppsFragmentActivity and a
		// Home_PageFragmentActivity; any other host throws ClassCastException.
		AppsFragmentActivity appsActivity = (AppsFragmentActivity) hostActivity;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		((Home_PageFragmentActivity)hostActivity).getRightMeunView().setVisibility(View.GONE);
		navigationContainer = (RelativeLayout) appsActivity.appsFragmentGetNavigationView();
		// Inflated without a parent and added to the shared navigation container, so onDestroyView
		// has to remove it or bars would pile up each time the view is re-created.
		navigationBarView = inflater.inflate(R.layout.appsnavigationbar, null);
		navigationContainer.addView(navigationBarView, params);
		Button closeBtn = (Button) navigationBarView.findViewById(R.id.btn_navigationbarback);
		closeBtn.setOnClickListener(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
			// Removes the bar added in onCreateView and shows the right menu again.
			navigationContainer.removeView(navigationBarView);
			((Home_PageFragmentActivity)hostActivity).getRightMeunView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("我的佣金");
		showNavigationBar(true);
		// With a cached bean and no reload flagged, figures are redrawn without a request; the
		// first resume, with no bean yet, fetches.
		if(brokerageBean !=null&&!dataLoaded){//避免重复加载数据
			refreshViews();
		}else{
			if(httpRequest==null){
				httpRequest = new UpdateRequester(hostActivity);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("jsoncallback", "apps123callback");
			// Only the branch id is sent with this request, unlike the withdrawal page's posts,
			// which also send the member id.
			map.put("branchInfoId", MemberUtils.getBrandInfoId(hostActivity));
			commissionUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getBranchInfoCommission.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils.getString(hostActivity, R.string.pinping_200));
			}
			// The reply returns to httpRequestDidFinish, where it is matched against
			// commissionUrl.
			httpRequest.post(this, commissionUrl, map);
		}
		
	}

}
