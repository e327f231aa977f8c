/*
 * Lets the user request a refund for one order. The order id and amount come from the arguments,
 * and the amount box starts filled with the full order amount. The submit button validates the
 * form and posts the request. The reply arrives in httpRequestDidFinish, which toasts the server
 * message and, on success, broadcasts reFresh and leaves the page. A network failure only closes
 * the dialog and toasts.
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

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款：退款原因必填，退款金额不能大于订单金额
 */
public class Mine_ApplyRefundFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingDialogListener {

	private String orderId;
	private String money;		//订单金额
	private EditText reasonEdit, amountEdit;
	private UpdateRequester httpHelper;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getArguments().getString("id");
		// Normalised once through getDoubleDigit, so the label, the prefilled box and the
		// upper-bound check below all use the same string.
		money = MemberUtils.getDoubleDigit(getArguments().getString("money"));
		httpHelper = new UpdateRequester(getActivity());
		loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_apply_refund_fragment, container, false);
		((TextView) view.findViewById(R.id.apply_refund_money)).setText("¥" + money);
		reasonEdit = (EditText) view.findViewById(R.id.apply_refund_reason);
		amountEdit = (EditText) view.findViewById(R.id.apply_refund_amount);
		amountEdit.setText(money);
		view.findViewById(R.id.apply_refund_submit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		navigationFragment.setTitle("申请退款");
		setShowBottomTabbar(false);
	}

	@Override
	public void onClick(View v) {
		String reason = reasonEdit.getText().toString().trim();
		String amount = amountEdit.getText().toString().trim();
		double value;
		try {
			// Empty or unparsable input becomes 0, which falls into the enter-amount message
			// instead of throwing.
			value = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			value = 0;
		}
		// Checks run in order: reason, then a positive amount, then the cap. With an order amount
		// of 50 and an input of 60, the first two pass and the third shows the over-limit toast.
		if (reason.length() == 0) {
			Toast.makeText(getActivity(), "请输入退款原因", Toast.LENGTH_SHORT).show();
		} else if (value <= 0) {
			Toast.makeText(getActivity(), "请输入退款金额", Toast.LENGTH_SHORT).show();
		} else if (value > Double.parseDouble(money)) {
			Toast.makeText(getActivity(), "退款金额不能大于订单金额", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("id", orderId);
			// The entered amount is reformatted with getDoubleDigit before sending, the same
			// format used for the order amount.
			param.put("money", MemberUtils.getDoubleDigit(amount));
			param.put("reason", reason);
			param.put("jsoncallback", "appjsoncallback");
			loadingDialog.show("提交中");
			// The fragment itself is the listener, so the reply comes to httpRequestDidFinish
			// below.
			httpHelper.post(this, AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/appOrder_applyRefund.action", param);
		}
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
		// The dialog closes before the reply is parsed, whatever the reply contains.
		onCancelLoadingDialog();
		JSONObject json = MemberUtils.subStringToJSONObject(response);
		Toast.makeText(getActivity(), json == null ? "提交失败" : json.optString("msg"), Toast.LENGTH_SHORT).show();
		// Success requires isSuccess to equal the string 1; otherwise the page stays open, so the
		// user can edit and resubmit.
		if (json != null && "1".equals(json.optString("isSuccess"))) {
			getActivity().sendBroadcast(new Intent("reFresh"));		//刷新订单列表
			pop();
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
		Toast.makeText(getActivity(), R.string.net_work_is_not_available, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
}
