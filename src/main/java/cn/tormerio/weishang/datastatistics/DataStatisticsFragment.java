/*
 * Shows a member's sales statistics with a selectable time period. Each request posts memberId and
 * the current searchPeriod code to member_getSalesReport.action. The reply is parsed into
 * DataStatisticsInfo, and its money fields are formatted to two decimals into the summary
 * TextViews. A full-screen PopupWindow lists the periods. Picking one updates periodLabel and
 * searchPeriod, then requests again. onResume reloads every time and restores the label from
 * searchPeriod. onCreate must run before onCreateView, because onCreateView relies on
 * parentActivity, and the request relies on httpClient, loadingDialog and salesReportUrl.
 */
package cn.tormerio.weishang.datastatistics;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DataStatisticsInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计界面
 */
public class DataStatisticsFragment extends AppsRootFragment implements OnClickListener,HttpRequestListener,LoadingDialogListener
{
	/**
	 * 成员变量汇总
	 */
	Home_PageFragmentActivity homeActivity;
	/**
	 * Used only to get the LayoutInflater for the filter popup in onCreateView.
	 */
	private AppsFragmentActivity parentActivity;
	private String memberId;
	private String serverUrl;
	private String salesReportUrl;//数据统计查询网址
	DataStatisticsInfo statisticsInfo;
	UpdateRequester httpClient;
	LoadingDialog loadingDialog;
	LinearLayout detailLayout;      //详情View
	TextView leftTab;
	TextView rightTab;
	
	TextView totalMoneyView;
	private TextView memberCountView, perMemberView, branchMoneyView, branchOrderView,successOrderView;
	private View popupView;
	private PopupWindow filterPopup;  // 筛选弹窗
	private TextView cancelView,oneDayView, threeDaysView,weekView,monthView, quarterView,periodLabel;
	private LinearLayout filterButton;//筛选按钮容器
	/**
	 * Sent as the searchTime parameter. onClick sets one of "1days", "3days", "theweek",
	 * "themonth" or "thequarter", and onResume maps each back to a label.
	 */
	private String searchPeriod = "theweek"; // 默认使用本周
	/**
	 * Text of the last chosen popup entry; it is copied into periodLabel.
	 */
	private String selectedLabel;

	/***********************************************************************************
	 * 
	 * 功能: 加载数据
	 * @return void
	 * 
	 ************************************************************************************/
	private void requestStatistics() 
	{
		// Normally created in onCreate already; this only covers a request made while the field is
		// null.
		if (httpClient == null)
		{
			httpClient = new UpdateRequester(homeActivity);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", this.memberId);
		params.put("jsoncallback", "appjsoncallback");
		params.put("searchTime", searchPeriod);
		if(loadingDialog!=null)
		{
			// The dialog is dismissed by either callback, so every post is paired with exactly one
			// dismiss.
			loadingDialog.show(getResources().getString(R.string.general_prompt_loading));
		}
		// Passing this as listener routes the reply to httpRequestDidFinish or httpRequestDidFail
		// below.
		httpClient.post(this, salesReportUrl, params);
	}

	/***********************************************************************************
	 * 
	 * 功能: 设置Label文字
	 * @return void
	 * 
	 ************************************************************************************/
	private void setPeriodLabel(String name) {
		periodLabel.setText(name);
	}
	/***********************************************************************************
	 * 
	 * 功能:请求失败
	 * @return void
	 * 
	 ************************************************************************************/
	@Override
	public void httpRequestDidFail(UpdateRequester httpClient, String url) 
	{
		// On failure only the dialog closes; the views keep whatever the previous successful reply
		// put in them.
		onCancelLoadingDialog();
	}
	
	/***********************************************************************************
	 * 
	 * 功能:请求成功
	 * @return void
	 * 
	 ************************************************************************************/
	@Override
	public void httpRequestDidFinish(UpdateRequester httpClient, String url, String responseString)
	{	
		onCancelLoadingDialog();
		if(responseString!=null&&!responseString.equals(""))
		{
			// The raw reply goes through MemberUtils.subString, and only its output is handed to
			// fastjson.
			responseString = MemberUtils.subString(responseString);
			statisticsInfo = JSON.parseObject(responseString, DataStatisticsInfo.class);
			DataStatisticsInfo dataInfo = statisticsInfo;
			//数据填充
			double totalMoneyValue = Double.valueOf(dataInfo.getTotalSuccessBranchMoney());
			// The pattern "0.00" always gives exactly two decimals and no grouping. For example,
			// 1234.5 shows as ￥1234.50, 3 as ￥3.00 and 12345.678 as ￥12345.68.
			DecimalFormat df = new DecimalFormat("0.00");
			totalMoneyView.setText("￥"+df.format(totalMoneyValue));//保留两位小数
			// Counts go to the view as returned, without number formatting.
			memberCountView.setText(dataInfo.getMemberCount());
			
			double perMemberValue = Double.valueOf(dataInfo.getMemberPerMoney());
			perMemberView.setText("￥"+df.format(perMemberValue));//保留两位小数
			
			double branchMoneyValue = Double.valueOf(dataInfo.getTotalBranchMoney());
			branchMoneyView.setText("￥"+df.format(branchMoneyValue));//保留两位小数
			
			branchOrderView.setText(dataInfo.getTotalBranchOrder());
			successOrderView.setText(dataInfo.getTotalSuccessBranchOrder());
		}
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
		// No null check here: loadingDialog is created in onCreate, before any request can be
		// made.
		loadingDialog.dismiss();
	}
	/***********************************************************************************
	 * 
	 * 功能:点击事件
	 * @return void
	 * 
	 ************************************************************************************/	
	@Override
	public void onClick(View v) 
	{
		
		switch (v.getId()) 
		{
			case R.id.iv_filter:      
				// detailLayout serves only as the anchor for the window token; the popup itself is
				// centered and full-screen.
				filterPopup.showAtLocation(detailLayout, Gravity.CENTER, 0, 0);
				break;
							
			// Each period entry follows the same four steps: close the popup, copy the entry's
			// text into periodLabel, set the matching searchPeriod code, and fetch again.
			case R.id.tv_1days:
				filterPopup.dismiss();
				selectedLabel = oneDayView.getText().toString();
				setPeriodLabel(selectedLabel);
				searchPeriod = "1days";
				requestStatistics();
		        break;
			case R.id.tv_3days:  
				filterPopup.dismiss();
				selectedLabel = threeDaysView.getText().toString();
				setPeriodLabel(selectedLabel);
				searchPeriod = "3days";
				requestStatistics();
				break;
			case R.id.tv_week:  
				filterPopup.dismiss();
				selectedLabel = weekView.getText().toString();
				setPeriodLabel(selectedLabel);
				searchPeriod = "theweek";
				requestStatistics();
				break;
			case R.id.tv_month:  
				filterPopup.dismiss();
				selectedLabel = monthView.getText().toString();
				setPeriodLabel(selectedLabel);
				searchPeriod = "themonth";
				requestStatistics();
				break;
		    case R.id.tv_quarter: 
		    	filterPopup.dismiss();
				filterPopup.dismiss();
				selectedLabel = quarterView.getText().toString();
				setPeriodLabel(selectedLabel);
				searchPeriod = "thequarter";
				requestStatistics();
				break;
		    case R.id.tv_cancel:
		    	// Cancel only closes the popup, leaving the period and the displayed data
		    	// unchanged.
		    	filterPopup.dismiss();
				break;
		    case R.id.head_tab_left:
		    	
		    	// The two header tabs toggle highlight backgrounds. The left tab shows
		    	// detailLayout, and the right tab hides it with INVISIBLE, so its space stays
		    	// reserved.
		    	leftTab.setBackgroundResource(R.color.tab_bg_selected_color);
				rightTab.setBackgroundResource(R.drawable.tab_bg_normal);
		    	
		    	detailLayout.setVisibility(View.VISIBLE);
		        break;
		    case R.id.head_tab_right:
		    	leftTab.setBackgroundResource(R.drawable.tab_bg_normal);
				rightTab.setBackgroundResource(R.color.tab_bg_selected_color);
		    	
				detailLayout.setVisibility(View.INVISIBLE);
		        break;
		    default:
		        break;
	    }
	}
	/***********************************************************************************
	 * 
	 * 功能：绑定数据
	 * @return void
	 * 
	 ************************************************************************************/
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// getActivity is cast, so this fragment must be hosted by a Home_PageFragmentActivity, or
		// a ClassCastException is thrown.
		homeActivity = (Home_PageFragmentActivity)getActivity();
		
		//初始化httpClient
		httpClient = new UpdateRequester(homeActivity);
		//初始化loading框
		loadingDialog = new LoadingDialog(homeActivity, R.style.loading_dialog, this);
		
		serverUrl = AppsDataInfo.getInstance(homeActivity).getServer()+"/EPlus";
		// Built as server + "/EPlus" + "/member_getSalesReport.action".
		salesReportUrl = serverUrl +"/member_getSalesReport.action";
		parentActivity = (AppsFragmentActivity) getActivity();
		// The member id is read from the "loginFile" config with a null default, so memberId is
		// null when no id is stored.
		memberId = (String) ConfigUtils.readConfig(homeActivity,"loginFile", "memberId", null, 5);
	}
	
	/***********************************************************************************
	 * 
	 * 功能:填充布局
	 * @return void
	 * 
	 ***********************************************************************************/	
    @Override
    public View onCreateView(LayoutInflater inflater,
    		ViewGroup container, Bundle savedInstanceState) 
    {
    	View view = inflater.inflate(R.layout.fragment_datastatistics, null);
    	leftTab = (TextView)view.findViewById(R.id.head_tab_left);
    	rightTab = (TextView)view.findViewById(R.id.head_tab_right);
         
    	detailLayout = (LinearLayout)view.findViewById(R.id.detail_view);
    	
    	totalMoneyView = (TextView)view.findViewById(R.id.total_money);
    	memberCountView = (TextView)view.findViewById(R.id.register_user);
    	perMemberView = (TextView)view.findViewById(R.id.unit_price);
    	branchMoneyView = (TextView)view.findViewById(R.id.branch_total);
    	branchOrderView = (TextView)view.findViewById(R.id.sum_of_all_orders);
    	successOrderView = (TextView)view.findViewById(R.id.successful_order);
    	filterButton = (LinearLayout)view.findViewById(R.id.iv_filter);
    	periodLabel = (TextView)view.findViewById(R.id.tv_filter_period);
        
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    	filterButton.setOnClickListener(this);
    	
    	//筛选条件
    	popupView = parentActivity.getLayoutInflater().inflate(R.layout.datastatistics_filter_popup, null);
    	// Alpha 140 out of 255 makes the popup backdrop partly see-through over the screen behind
    	// it.
    	popupView.getBackground().setAlpha(140);
    	cancelView= (TextView)popupView.findViewById(R.id.tv_cancel);
    	oneDayView = (TextView)popupView.findViewById(R.id.tv_1days);
    	threeDaysView= (TextView)popupView.findViewById(R.id.tv_3days);
    	weekView= (TextView)popupView.findViewById(R.id.tv_week);
    	monthView= (TextView)popupView.findViewById(R.id.tv_month);
    	quarterView= (TextView)popupView.findViewById(R.id.tv_quarter);
    	
    	oneDayView.setOnClickListener(this);
    	threeDaysView.setOnClickListener(this);
    	weekView.setOnClickListener(this);
    	monthView.setOnClickListener(this);
    	quarterView.setOnClickListener(this);
    	cancelView.setOnClickListener(this);

    	// Creating the PopupWindow
    	filterPopup = new PopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	filterPopup.setFocusable(true);
    	filterPopup.setOutsideTouchable(false);
    	filterPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	filterPopup.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    	filterPopup.update();
    	return view;

    }    
    @Override
    public void onResume() {
        // Every resume refetches with the current searchPeriod. The request goes out before
        // super.onResume and before the label is set.
        requestStatistics();
        super.onResume();
        setTitle("数据统计");
        // The label texts are fixed here, while onClick copies them from the popup views, so after
        // a resume the label follows searchPeriod rather than selectedLabel.
        if(searchPeriod.equals("theweek")){
        	periodLabel.setText("本周");
        }else if(searchPeriod.equals("1days")){
        	periodLabel.setText("最近1天");
        }else if(searchPeriod.equals("3days")){
        	periodLabel.setText("最近3天");
        }else if(searchPeriod.equals("themonth")){
        	periodLabel.setText("本月");
        }else if(searchPeriod.equals("thequarter")){
        	periodLabel.setText("本季度");
        }
    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/***********************************************************************************
	 * 
	 * 功能: 视图销毁时关闭弹窗
	 * @return void
	 * 
	 ************************************************************************************/
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		// When the view is torn down, the host activity is asked to close its popup through
		// popupWindowdismiss.
		homeActivity.popupWindowdismiss();
	}
}
