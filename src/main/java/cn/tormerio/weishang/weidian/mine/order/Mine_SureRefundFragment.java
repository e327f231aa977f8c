/*
 * Screen for confirming a return of goods on an order. onCreate reads the order id and creates the
 * loading dialog and requester; onCreateView binds the return-address fields and the reason and
 * amount inputs, wires the submit button, and immediately requests the order detail, whose reply
 * goes to RefundDetailCallback. showReturnInfo and showConfirmRefundDialog are static helpers that
 * take the fragment explicitly, and the fragment itself handles a submit reply: it shows the
 * server message and, on success, broadcasts "reFresh" and closes.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderDetailBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认退货
 */
public class Mine_SureRefundFragment extends AppsRootFragment implements HttpRequestListener, LoadingDialogListener {
	
	Home_PageFragmentActivity activity;
	
	private TextView confirmButton;		//确认退货
	
	TextView returnPersonText,returnContactText,returnZipCodeText,returnAddressText,returnRemarkText;
	
	EditText refundReasonEdit,refundAmountEdit;
	
	String serverBaseUrl;
	
	private String detailUrl;
	
	private String orderId;
	
	OrderDetailBean orderDetail;
	
	
	UpdateRequester httpHelper;
	
	LoadingDialog loadingDialog;
	
	/**
	 * 退货
	 */
	String refundUrl;
	
	/** 填充退货信息 */
	static void showReturnInfo(Mine_SureRefundFragment fragment) {
		// Requires orderDetail to be set and the views bound by onCreateView; a null orderDetail
		// throws here.
		fragment.returnPersonText.setText(fragment.orderDetail.getReturnPerson());
		fragment.returnContactText.setText(fragment.orderDetail.getReturnContactNo());
		fragment.returnZipCodeText.setText(fragment.orderDetail.getReturnZipCode());
		fragment.returnAddressText.setText(fragment.orderDetail.getReturnAddress());
		fragment.returnRemarkText.setText(fragment.orderDetail.getReturnRemark());
	}
	
	/** 弹出确认退货对话框 */
	static void showConfirmRefundDialog(Mine_SureRefundFragment fragment) {
		// The dialog is shown before its text and listener are set; the left button is the confirm
		// action, and RefundConfirmDialogListener receives both buttons.
		MessageDialog dialog = new MessageDialog(fragment.activity, 2);
		dialog.show();
		dialog.setDialogMessage("是否确认退货");
		dialog.setDialogLeftButText("确定");
		dialog.setDialogRightButText("取消");
		dialog.setDialogBtClickinterfaceListen(new RefundConfirmDialogListener(fragment, dialog));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		orderId = getArguments().getString("id");
		loadingDialog = new LoadingDialog(activity, R.style.FullHeightDialog,this);
		
		httpHelper = new UpdateRequester(activity);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.transport_suerefund_xmllayout,
				container, false);
		
		returnPersonText = (TextView) rootView.findViewById(R.id.returnPerson);		//收货人/返修人
		returnContactText = (TextView) rootView.findViewById(R.id.returnTelephone);	//联系电话
		returnZipCodeText = (TextView) rootView.findViewById(R.id.returnZip);		//邮编
		returnAddressText = (TextView) rootView.findViewById(R.id.returnAddress);	//返修地址
		returnRemarkText = (TextView) rootView.findViewById(R.id.returnRemarks);	//特殊要求
		refundReasonEdit = (EditText) rootView.findViewById(R.id.refundReason);		//返修理由
		refundAmountEdit = (EditText) rootView.findViewById(R.id.refundAmount);		//返修数量
		
		confirmButton = (TextView) rootView.findViewById(R.id.submit);
		confirmButton.setOnClickListener(new RefundSubmitClickListener(this));
		
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
		
		serverBaseUrl = AppsDataInfo.getInstance(activity).getServer()+"/EPlus";
		detailUrl = serverBaseUrl+"/appOrder_getAppOrderDetail.action";
		if (httpHelper == null)
			httpHelper = new UpdateRequester(activity);

		Map<String, String> parms = new HashMap<String, String>();
		parms.put("id", orderId);
		parms.put("jsoncallback", "appjsoncallback");

		if (loadingDialog != null)
			loadingDialog.show(CommonUtils.getString(activity,R.string.loading_data));

		// The detail request starts every time the view is created, so returning to this fragment
		// from the back stack fetches the detail again.
		httpHelper.post(new RefundDetailCallback(this), detailUrl, parms);
		
		return rootView;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		navigationFragment.setTitle("确认退货");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the bottom tab bar hidden in onCreateView.
		setShowBottomTabbar(true);
	}

	@Override
	public void onCancelLoadingDialog() {
		// loadingDialog is assigned in onCreate, before any request can start.
		loadingDialog.dismiss();
	}

	@Override
	public void httpRequestDidFail(UpdateRequester httpHelper, String action) {
		// A failed request only closes the dialog; no message is shown.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester httpHelper, String action,
			String response) {
		onCancelLoadingDialog();
		// If subStringToJSONObject returns null, the toast reads "提交失败" (submission failed);
		// otherwise it shows the server's msg text whatever the result.
		JSONObject json = MemberUtils.subStringToJSONObject(response);
		Toast.makeText(activity, json == null ? "提交失败" : json.optString("msg"), Toast.LENGTH_SHORT).show();
		// Only isSuccess equal to "1" counts as success: other screens are told to reload through
		// the "reFresh" broadcast, and this fragment pops itself.
		if (json != null && "1".equals(json.optString("isSuccess"))) {
			activity.sendBroadcast(new Intent("reFresh"));
			pop();
		}
	}
	
}
