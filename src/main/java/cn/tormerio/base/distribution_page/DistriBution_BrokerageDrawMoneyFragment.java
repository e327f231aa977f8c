/*
 * Lets the member withdraw commission to a chosen bank account. It reads the balance bean passed
 * in under the "bean" argument and loads the member's bank list on resume. The list is shown in a
 * bottom dialog, then the amount and optional withdrawal password are validated and the withdrawal
 * is posted. Both network calls share one UpdateRequester and return to httpRequestDidFinish,
 * which treats a reply whose originUrl matches bankListUrl as the bank list and every other reply
 * as the withdrawal result. A successful withdrawal fires the "DistriBution_BrokerageFragment"
 * callback so the commission page refetches its figures, and the loading dialog is shown before
 * each post and dismissed on finish or failure.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution.libary.BackListener;
import cn.tormerio.base.distribution_adapter.DialogList_BankAdapter;
import cn.tormerio.base.mine.store.MineStore_DrawMoneyPasswordForgetSetFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BankConfirBean;
import cn.tormerio.base.vo.nh.BroKerageBean;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BackListener so a returning page can force the bank list to reload,
 * HttpRequestListener for both posts, and LoadingDialogListener so cancelling the spinner
 * dismisses it.
 */
@SuppressLint("ValidFragment")
/**
 * 佣金提现页面
 */
public class DistriBution_BrokerageDrawMoneyFragment extends AppsNormalFragment implements View.OnClickListener, BackListener, HttpRequestListener, LoadingDialogListener {
	private FragmentActivity hostActivity;
	private String serverUrl;
	private LoadingDialog loadingDialog;
	private UpdateRequester httpRequest;
	/**
	 * Balance snapshot passed in by the commission page; its memberMoney is both the displayed
	 * balance and the upper limit checked on submit.
	 */
	private BroKerageBean brokerageBean;
	/**
	 * Kept so httpRequestDidFinish can recognise the bank-list reply; every other reply is handled
	 * as a withdrawal result.
	 */
	private String bankListUrl;
	private String withdrawUrl;
	
	private EditText passwordInput;//提现密码
	EditText amountInput;//提现金额
	TextView bankNameView;//银行账号开户行名称
	TextView bankAccountView;//银行账号
	private TextView balanceView;//账户余额显示控件
	
	private Button submitButton;//确认提交提现
	private LinearLayout selectBankButtonLayout;//选择银行卡布局
	private LinearLayout passwordLayout;//已设置提现密码时才显示的布局
	private TextView forgetPasswordView;//重置提现密码控件
	private TextView withdrawTipView;//提现说明控件
	private DialogList_BankAdapter bankListAdapter;
	private Dialog bankListDialog;
	
	private ListView bankListView;
	/**
	 * Null until the bank-list reply is parsed; replaced wholesale on each reply and pushed into
	 * the adapter if the dialog already exists.
	 */
	List<BankConfirBean> bankList;
	/** 银行卡信息ID */
	String selectedBankId;
	/** 提现密码 */
	private String withdrawPassword;
	/** 是否已经执行获取银行卡步骤 */
	private boolean bankListLoaded;
	/**
	 * 返回时标记需要重新加载银行卡列表
	 */
	@Override
	public void Back(Bundle bundle) {
		// onResume reuses the cached list only while this flag is false, so setting it sends the
		// next resume back to the server.
		bankListLoaded = true;
	}

	@Override
	public void httpRequestDidFail(UpdateRequester httpRequest, String originUrl) {
		// Only the spinner is cleared; a failed bank-list load leaves bankList as it was.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester httpRequest, String originUrl, String result) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			if(originUrl==bankListUrl){//获取银行卡列表
				try {
					// Extracts the payload from the raw reply; a null result or a parse exception
					// leaves the previous list untouched.
					String list = MemberUtils.subStringToString(result);
					if (list != null) {
						bankList = JSON.parseArray(list, BankConfirBean.class);
						if (bankListAdapter != null) {
							// The adapter only exists once the bank dialog has been opened; before
							// that, the new list is picked up when the dialog builds its adapter
							// from bankList.
							bankListAdapter.setList(bankList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{//提现结果
				try {
					JSONObject json = MemberUtils.subStringToJSONObject(result);
					if (json != null) {
						// Success needs isSuccess present and equal to "1" after trimming,
						// ignoring case, so " 1 " passes while "0" or "true" fall through to the
						// message branch.
						if (json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess")) && json.getString("isSuccess").trim().equalsIgnoreCase("1")) {//返回提现成功
							//通知佣金页面刷新
							CallBackManager.getInstance().ToCallBackListen("DistriBution_BrokerageFragment");
							// The key matches the one the commission page registers in its
							// onCreate, so that page refetches its totals; the success dialog's
							// listener is given this fragment.
							MemberUtils.showDialog(hostActivity, "提现成功！", new WithdrawSuccessListener(this));
						} else {
							// A failed withdrawal whose reply has no msg field shows nothing
							// beyond dismissing the spinner.
							if (json.has("msg") && !TextUtils.isEmpty(json.getString("msg"))) {//返回提示消息
								MemberUtils.showDialog(hostActivity, json.getString("msg"));
							}
						}
					}
				} catch (JSONException e) {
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
			case R.id.tv_drawMoneyDetailForgetPassword://忘记提现密码
				navigationFragment.pushNext(new MineStore_DrawMoneyPasswordForgetSetFragment(), true);
				break;
			case R.id.ll_drawMoneyDetailSelectBank://选择银行卡
				// The dialog, its list view and adapter are built once and reused; the adapter
				// starts with whatever bankList holds at that moment, possibly null.
				if (bankListDialog == null) {
					Dialog dialog = new Dialog(hostActivity, R.style.ShareDialogTheme);
					LinearLayout dialogView = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.dialog_drawmoney_choose_bank, null);
					bankListView = (ListView) dialogView.findViewById(R.id.lv_chooseBankListView);
					Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_chooseBankListViewCancle);
					TextView confirBtn = (TextView) dialogView.findViewById(R.id.tv_chooseBankListViewConfir);
					confirBtn.setOnClickListener(new DetailDialogCloseListener(this, dialog));// 点击关闭对话框事件
					cancelBtn.setOnClickListener(new DetailDialogCloseListener(this, dialog));// 点击关闭对话框事件
					bankListView.setOnItemClickListener(new BankItemClickListener(this,dialog));
					dialog.setContentView(dialogView, new ViewGroup.LayoutParams(hostActivity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
					bankListAdapter = new DialogList_BankAdapter(bankList, hostActivity, bankListView);
					bankListView.setAdapter(bankListAdapter);
					MemberUtils.setDialogAtBottom(dialog);
					bankListDialog = dialog;
				}
				// More than six banks caps the list at 200dp so it scrolls inside the dialog, e.g.
				// 7 entries get the fixed height while 6 fill the parent; a null list keeps the
				// current layout params.
				if (bankList != null && bankList.size() > 6) {
					bankListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ViewUtils.dip2px(hostActivity, 200f)));
				}else if(bankList != null){
					bankListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
				}
				if (!bankListDialog.isShowing()) {
					bankListDialog.show();
				}
				break;
			case R.id.tv_drawMoneyDetailSurePay://点击确认提交
				// Checks run in order and stop at the first failure: amount present, account
				// chosen, password if one is set, then numeric range.
				if(TextUtils.isEmpty(amountInput.getText().toString().trim())){
					Toast.makeText(hostActivity, "请输入提现金额！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(bankAccountView.getText().toString().trim())){
					Toast.makeText(hostActivity, "请选择转入账号！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The password is only required, and checked for at least 6 characters, when the
				// member has set one; otherwise withdrawPassword keeps any earlier value.
				if (MemberUtils.isSetDrawMoney(hostActivity)) {
					withdrawPassword = passwordInput.getText().toString().trim();
					if(TextUtils.isEmpty(withdrawPassword)){
						Toast.makeText(hostActivity, "请输入提现密码！", Toast.LENGTH_SHORT).show();
						return;
					}
					if(withdrawPassword.length()<6){
						Toast.makeText(hostActivity, "提现密码不能少于6位！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// An unparsable amount or a balance string that won't parse as a double aborts
				// with the same amount-error toast; a null brokerageBean also throws here and is
				// caught the same way.
				Double num= 0d,balance=0d;
				try{
					num=Double.parseDouble(amountInput.getText().toString().trim());
					balance =Double.valueOf(brokerageBean.getMemberMoney());
				}catch(Exception ex){
					ex.printStackTrace();
					Toast.makeText(hostActivity, "提现金额错误！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Accepted amounts run from 100 to 20000 inclusive and may not exceed the balance,
				// e.g. with balance 350, 80 fails the minimum, 400 fails the balance check and 350
				// passes.
				if(num<100){
					Toast.makeText(hostActivity, "提现金额不能少于100！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(num>20000){
					Toast.makeText(hostActivity, "提现金额不能超过20000！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(num>balance){
					Toast.makeText(hostActivity, "提现金额不能超过可提现金额！", Toast.LENGTH_SHORT).show();
					return;
				}
				String bankId = this.selectedBankId;
				// The double is turned back into a string by concatenation, e.g. 350 becomes
				// "350.0", before being formatted for the money parameter.
				String amount = MemberUtils.getDoubleDigit(num+"");
				// Created lazily and shared with the bank-list load in onResume.
				if(httpRequest==null){
					httpRequest = new UpdateRequester(hostActivity);
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("jsoncallback", "apps123callback");
				params.put("memberId", MemberUtils.getMemBerId(hostActivity));
				params.put("branchInfoId", MemberUtils.getBrandInfoId(hostActivity));
				params.put("memberBankId",bankId);
				params.put("money",amount);
				// The password parameter is omitted when empty, so an account without a password
				// posts only the bank id and amount.
				if(!TextUtils.isEmpty(withdrawPassword)){
					params.put("password",withdrawPassword);
				}
				// withdrawUrl differs from bankListUrl, which routes this reply to the withdrawal
				// branch of httpRequestDidFinish.
				withdrawUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_addReflectApply.action").toString();
				if (loadingDialog != null) {
					loadingDialog.show(CommonUtils.getString(hostActivity, R.string.pinping_200));
				}
				httpRequest.post(this, withdrawUrl, params);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		// Throws if the fragment was created without arguments; the commission page supplies them
		// with the bean under "bean".
		brokerageBean =(BroKerageBean) getArguments().getSerializable("bean");
		serverUrl = AppsDataInfo.getInstance(hostActivity).getServer();
		loadingDialog = new LoadingDialog(hostActivity, R.style.WeiShangLoadingDialogTheme1, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_drawmoneydetail,
				container, false);
		forgetPasswordView = (TextView) view.findViewById(R.id.tv_drawMoneyDetailForgetPassword);
		balanceView = (TextView)view.findViewById(R.id.tv_drawMoneyDetailBalance);
		withdrawTipView = (TextView) view.findViewById(R.id.tv_drawMoneyDetailWithDrawTip);
		passwordLayout = (LinearLayout) view.findViewById(R.id.ll_chooser_bankaccount);
		balanceView = (TextView) view.findViewById(R.id.tv_drawMoneyDetailBalance);
		amountInput = (EditText) view.findViewById(R.id.et_drawMoneyDetailNumber);
		bankAccountView = (TextView) view.findViewById(R.id.tv_drawMoneyDetailBankAccount);
		bankNameView = (TextView) view.findViewById(R.id.tv_drawMoneyDetailBankName);
		selectBankButtonLayout = (LinearLayout) view.findViewById(R.id.ll_drawMoneyDetailSelectBank);
		passwordInput = (EditText)view.findViewById(R.id.et_drawMoneyDetailPassword);
		submitButton = (Button)view.findViewById(R.id.tv_drawMoneyDetailSurePay);
		
		selectBankButtonLayout.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		if(brokerageBean!=null){
			try {
				// If formatting throws, the raw memberMoney string is shown instead.
				balanceView.setText("￥"+MemberUtils.getDoubleDigit(brokerageBean.getMemberMoney()));
			} catch (Exception e) {
				e.printStackTrace();
				balanceView.setText("￥"+brokerageBean.getMemberMoney());
			}
		}

		// Password row visibility follows the same check used at submit, so the field is only
		// visible when it will be validated.
		if (MemberUtils.isSetDrawMoney(hostActivity)) {
			passwordLayout.setVisibility(View.VISIBLE);
			forgetPasswordView.setVisibility(View.VISIBLE);
		}else{
			passwordLayout.setVisibility(View.GONE);
			forgetPasswordView.setVisibility(View.GONE);
		}
		amountInput.addTextChangedListener(new AmountTextWatcher(this));

		return view;
	}

	@Override
	public void onDestroyView() {
		// Hides the soft keyboard via the amount field's window token before the view is torn
		// down.
		CommonUtils.hideKeyboard(hostActivity, amountInput.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("提现");
		showNavigationBar(true);
		// The cached list is reused only when it is non-empty and the loaded flag is false;
		// otherwise the list is fetched again.
		if(bankList != null && bankList.size() >0 && !bankListLoaded){//避免重复加载数据
			bankListAdapter.setList(bankList);
		}else{
			if(httpRequest==null){
				httpRequest = new UpdateRequester(hostActivity);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("jsoncallback", "apps123callback");
			map.put("memberId", MemberUtils.getMemBerId(hostActivity));
			bankListUrl =new StringBuffer().append(serverUrl).append("/EPlus/branch_getMemberBankList.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils.getString(hostActivity, R.string.pinping_200));
			}
			httpRequest.post(this, bankListUrl, map);
			// Set as soon as the request is posted, before its reply arrives.
			bankListLoaded = true;
		}
	}



}
