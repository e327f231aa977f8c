/*
 * Shows the member login screen and handles its three buttons: login posts the phone number and
 * password to the member login endpoint, while forgot-password and register save any typed number
 * and push their fragment. The phone field is built in code on each onCreateView and removed in
 * onDestroyView. A reply with code "1" is parsed into MemberInfo, several values are written to
 * the loginFile config, login is marked through MemberUtils, and broadcasts plus a CallBackManager
 * call notify other parts of the app. The isShow argument controls the navigation bar and sets
 * isShowBackDialog to its opposite.
 */
package cn.tormerio.weishang.base.member;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.state.AppState;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.MemberInfo;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;
import com.push.client.PushConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员登陆界面
 */
public class MemberLoginFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogListener {

	/**
	 * Created in onCreateView rather than inflated, so each view creation adds a new instance to
	 * inputContainer.
	 */
	EditText phoneEdit;
	private EditText passwordEdit;
	private LinearLayout loginButton;
	private TextView registerButton;
	LinearLayout inputContainer;
	private TextView forgetPassButton;

	private UpdateRequester requestHelper;
	private String serverBaseUrl, loginUrl;
	private LoadingDialog loadingDialog;
	AppsFragmentActivity activity;
	private MemberInfo memberInfo;
	/**
	 * Created once and registered with the activity for the LoginFresh action in onCreateView;
	 * onDestroy unregisters it.
	 */
	BroadcastReceiver loginReceiver;
	/**
	 * Read from tokenFile in onCreate and posted with each login.
	 */
	private String token;
	private AppsRootFragment rootNavigationFragment;
	private boolean isShow;// 商品详情打开时显示导航头，返回键回上页

	public AppsRootFragment getRootNavigationFragment() {
		return rootNavigationFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginButton: // 登陆按钮点击事件
			// Only emptiness is checked before login; phone format and password length are not
			// validated here.
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) { // 如果电话号码为空
				Toast.makeText(activity, getResources().getString(R.string.label_trade_input_phone), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(passwordEdit.getText().toString())) { // 如果密码为空
				Toast.makeText(activity, getResources().getString(R.string.label_trade_input_password),Toast.LENGTH_SHORT).show();
			} else {
				String username = phoneEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				if (requestHelper == null) {
					requestHelper = new UpdateRequester(activity);
				}
				// Login form: phone, password, fixed identity, jsoncallback and deviceType values,
				// the stored token, branchInfoId from MemberUtils and the appId.
				Map<String, String> postData = new HashMap<String, String>();
				postData.put("mobilePhone", username);// 登陆手机号
				postData.put("password", password); // 登陆密码
				postData.put("identity", "1");
				postData.put("jsoncallback", "appjsoncallback");
				// With no stored token this is the four-letter string "null" (see onCreate), not a
				// null reference.
				postData.put("token", token);
				postData.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
				postData.put("deviceType", "3"); // 设备类型
				postData.put("appId", AppsProjectInfo.getInstance(activity).getAppID());
				// 显示登陆进度条
				if (loadingDialog != null) {
					// The dialog is shown before posting, and both HTTP callbacks dismiss it
					// through onCancelLoadingDialog.
					loadingDialog.show(CommonUtils.getString(activity, R.string.msg_member_logging));
				}
				requestHelper.post(this, loginUrl, postData);
			}
			break;
		case R.id.forgetPassButton:// 忘记密码按钮点击事件
			// Saved under loginFile/mobilePhone, the same key onCreateView reads to prefill the
			// phone field.
			if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
				// 保存手机号码
				ConfigUtils.saveConfig(activity,
						"loginFile", "mobilePhone", phoneEdit.getText()
								.toString(), 5, true);
			}
			MemberForgetPassFragment forgetpassfragment = new MemberForgetPassFragment();
			// 添加导航头信息
			navigationFragment.pushNext(forgetpassfragment, true);
			// The title is set on the pushed fragment's fragmentInfo after pushNext has been
			// called.
			forgetpassfragment.fragmentInfo.setTitle(activity.getResources().getString(
					R.string.label_forget_password));
			break;
		case R.id.registerButton:// 会员注册按钮点击事件
			if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
				// 保存手机号码
				ConfigUtils.saveConfig(activity,
						"loginFile", "mobilePhone", phoneEdit.getText()
								.toString(), 5, true);
			}
			
			MemberRegisterFragment registerfragment=new MemberRegisterFragment();
			navigationFragment.pushNext(registerfragment, true);
			registerfragment.fragmentInfo.setTitle(activity.getResources().getString(R.string.label_member_register));

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Default back handling runs first, then the host activity's exit().
		super.onBackPressed();
		activity.exit();
	}

	@Override
	public void onResume() {
		// Called on every resume: if MemberUtils already reports a login, this screen pops itself.
		super.onResume();
		// 隐藏导航头
		showNavigationBar(isShow);
		// 登录成功后返回上个界面
		if (MemberUtils.isLogin(activity)) {
			navigationFragment.pop();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AppsFragmentActivity) getActivity();
		// False when there are no arguments or the isShow key is absent.
		isShow = getArguments() != null && getArguments().getBoolean("isShow");
		loadingDialog = new LoadingDialog(activity,
				R.style.simplechooser_dialog_style, this);
		requestHelper = new UpdateRequester(activity);
		serverBaseUrl = AppsDataInfo.getInstance(activity).getServer()
				+ "/EPlus";
		loginUrl = serverBaseUrl + "/member_memberLogin.action";
		// String.valueOf on a missing value returns "null", so a device without a saved token
		// sends that text.
		token = String.valueOf(ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.memberlogin_layout, container,
				false);
		inputContainer = (LinearLayout) layout
				.findViewById(R.id.phone_input_container);
		phoneEdit = new EditText(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		phoneEdit.setTextSize(14.0f);
		phoneEdit.setHint(activity.getResources().getString(R.string.label_member_hint));
		phoneEdit.setSingleLine();
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEdit.setBackgroundDrawable(null);
		phoneEdit.setLines(1);
		// The LengthFilter caps the text at 11 characters, and extra keystrokes are dropped;
		// together with TYPE_CLASS_NUMBER this limits input to short digit strings.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		inputContainer.addView(phoneEdit, params);

		// Prefills the last saved number; the cast assumes a String was stored, and an empty
		// default leaves the hint visible.
		String phoneNumber = (String) ConfigUtils.readConfig(activity,
				"loginFile", "mobilePhone", "", 5);
		if(!TextUtils.isEmpty(phoneNumber)){
			phoneEdit.setText(phoneNumber);
		}
		passwordEdit = (EditText) layout.findViewById(R.id.passwordEdit);
		registerButton = (TextView) layout.findViewById(R.id.registerButton);
		loginButton = (LinearLayout) layout.findViewById(R.id.loginButton);
		forgetPassButton = (TextView) layout.findViewById(R.id.forgetPassButton);
		loginButton.setOnClickListener(MemberLoginFragment.this);
		registerButton.setOnClickListener(MemberLoginFragment.this);
		forgetPassButton.setOnClickListener(MemberLoginFragment.this);
		// Set after a successful password reset. The flag is cleared only when a non-empty saved
		// password was found, so it stays set otherwise.
		if (AppState.passwordChanged) {
			String password = (String) ConfigUtils.readConfig(activity,
					"loginFile", "password", "", 5);
			if (!TextUtils.isEmpty(password)) {
				passwordEdit.setText(password);
				AppState.passwordChanged = false;
			}
		}

		// 注册登录刷新广播
		if (loginReceiver == null)
			loginReceiver = new LoginFreshReceiver(this);
		IntentFilter loginFreshFilter = new IntentFilter();
		loginFreshFilter.addAction("LoginFresh");
		// Registration happens on every onCreateView call.
		activity.registerReceiver(loginReceiver, loginFreshFilter);
		// 监听物理按键
		isShowBackDialog = !isShow;

		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch only logs it.
			activity.unregisterReceiver(loginReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		// Turns back-key listening off and removes the code-built phone field, so the next
		// onCreateView can add a fresh one to the container.
		super.onDestroyView();
		// 取消监听物理按钮
		isShowBackDialog = false;
		CommonUtils.hideKeyboard(activity, phoneEdit.getWindowToken());
		inputContainer.removeView(phoneEdit);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String data) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(data)) {
			// Only the login URL is handled; an empty body produces no message beyond the dialog
			// closing.
			if (url.equals(loginUrl)) {
				// fastjson maps the body, after MemberUtils.subString, onto MemberInfo; code "1"
				// is success and anything else shows the failure toast.
				memberInfo = JSON.parseObject(MemberUtils.subString(data),
						MemberInfo.class);
				if (memberInfo.getCode().equals("1")) {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.label_member_login_success),
							Toast.LENGTH_SHORT).show();
					// Only the first member-list entry is used, here for WSmemberId and below for
					// LoginName.
					String wsid = memberInfo.getMemberList().get(0).getId();
					String password = memberInfo.getDistributeMemberpwd();
					String userName = memberInfo.getDistributeMemberId();
					//通知客服模块
					
					String broadcast = PushConfig.getInstance()
							.getValue("kickAction", null)
							+ "_"
							+ PushConfig.getInstance().getValue("appID",
									null);
					// The action is PushConfig's kickAction, then "_", then appID, so values K and
					// A give "K_A"; it is sent locally with command LOGIN and the distributor id
					// and password as credentials.
					Intent intent = new Intent(broadcast);
					intent.putExtra("command", "LOGIN");
					intent.putExtra("xmppID", userName);
					intent.putExtra("xmppPasswd", password);
					LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
					ConfigUtils.saveConfig(activity,
							"loginFile", "WSmemberId", wsid, 5,
							true);
					ConfigUtils.saveConfig(activity,
							"loginFile", "memberId", userName, 5,
							true);
					// The typed password is saved before the next line clears the field; swapping
					// the two would store an empty string.
					ConfigUtils.saveConfig(activity,
							"loginFile", "password", passwordEdit
									.getText().toString().trim(),
							5, true);
					passwordEdit.setText("");
					// 保存帐号与手机号码
					ConfigUtils.saveConfig(activity,
							"loginFile", "FxLoginName", phoneEdit
									.getText().toString(), 5, true);
					// Login is marked here before the broadcasts, and again further down.
					MemberUtils.setLogin(true, activity);
					// 广播登录成功
					String action = "FXLoginin"
							+ AppsProjectInfo.getInstance(activity).appID;
					// This goes through the activity's global sendBroadcast with action
					// "FXLoginin" plus the appID, unlike the local broadcasts around it.
					Intent loginIntent = new Intent(action);
					activity.sendBroadcast(loginIntent);
					// This local broadcast is sent only when the distributor member id is
					// non-empty.
					if (!TextUtils.isEmpty(userName)) // 分销商：Tab名改为"分销管理"
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Home_PageLayoutHomeFragmentActivity"));

					ConfigUtils.saveConfig(
							activity,
							"loginFile",
							"LoginName",
							memberInfo.getMemberList().get(0).getUserName(),
							5, true);
					ConfigUtils.saveConfig(activity,
							"loginFile", "mobilePhone", phoneEdit.getText()
									.toString(), 5, true);
					// Sets the same login state a second time after the remaining config writes.
					MemberUtils.setLogin(true, activity);
					   
					// 各Tab的HomeLoginCallBackListener关闭登录页
					CallBackManager.getInstance().ToCallBackListen("LoginFagment");
					
				} else {
					// The generic failure string is shown, not any text from the reply.
					Toast.makeText(activity,
							activity.getResources().getString(R.string.label_member_login_faile),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// 关闭登录进度条
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void httpRequestDidFail(UpdateRequester requester, String error) {
		onCancelLoadingDialog();
		// Every failure is reported as network unavailable, whatever the error string says.
		Toast.makeText(activity, activity.getResources().getString(R.string.net_work_is_not_available), Toast.LENGTH_SHORT).show();
	}

	public void setRootNavigationFragment(
			AppsRootFragment rootNavigationFragment) {
		this.rootNavigationFragment = rootNavigationFragment;

	}

}
