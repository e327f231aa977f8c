/*
 * Registers a new member. The form's inputs are checked locally, an SMS captcha can be requested
 * for the phone number, and the registration is posted to the server. Both requests report back
 * through httpRequestDidFinish, which tells them apart by URL. A successful captcha reply starts
 * RegisterCountdownHandler, which shares countdownMillis, countdownMessageWhat, captchaButton and
 * context with this class. A successful registration stores the member's ids and names in
 * "loginFile", sends several login broadcasts and fires the "LoginFagment" callback.
 */
package cn.tormerio.weishang.base.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.MemberInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.push.client.PushConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 会员注册 **/
public class MemberRegisterFragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogListener {

	private EditText userNameEdit;
	private EditText phoneEdit;
	private EditText captchaEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private TextView agreementLink;
	/**
	 * Package-visible so RegisterCountdownHandler can relabel and disable it during the countdown.
	 */
	TextView captchaButton;
	private ImageView agreeCheckbox;
	private LinearLayout registerButton;
	private UpdateRequester httpRequest;
	private LoadingDialog loadingDialog;
	private String baseUrl;
	private String captchaUrl;
	private String registerUrl;
	/**
	 * Set to the hosting activity in onCreate; RegisterCountdownHandler also reads its string
	 * resources through it.
	 */
	Context context;
	private MemberInfo memberInfo;
	private String memberId;
	private String token;
	/**
	 * Remaining countdown time, lowered in 1000 ms steps by RegisterCountdownHandler and set back
	 * to 60000 when a run ends.
	 */
	int countdownMillis = 60000;
	/**
	 * One message code for every countdown tick, so onDestroy and the handler can remove exactly
	 * the pending ticks.
	 */
	int countdownMessageWhat = 1;
	/**
	 * Both flags start true and are flipped together by the agreement checkbox; only agreed is
	 * checked before registering.
	 */
	boolean agreeCheckboxChecked = true;
	boolean agreed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		httpRequest = new UpdateRequester(context);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogTheme,
				this);
		// Both request URLs derive from the configured server plus "/EPlus".
		baseUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		captchaUrl = baseUrl + "/member_getSMSCaptcha.action";
		registerUrl = baseUrl + "/member_distributeRegistration.action";
		// The token is read from "tokenFile" once at creation and sent unchanged with every
		// registration.
		token = String.valueOf(ConfigUtils.readConfig(context, "tokenFile",
				"token", null, 5));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.member_register,
				container, false);
		userNameEdit = (EditText) contentView.findViewById(R.id.edit_userName);
		phoneEdit = (EditText) contentView.findViewById(R.id.edit_phone);
		captchaEdit = (EditText) contentView.findViewById(R.id.edit_captcha);
		passwordEdit = (EditText) contentView.findViewById(R.id.edit_password);
		confirmPasswordEdit = (EditText) contentView
				.findViewById(R.id.edit_confirmPassword);
		registerButton = (LinearLayout) contentView
				.findViewById(R.id.button_register);
		captchaButton = (TextView) contentView
				.findViewById(R.id.button_getCaptcha);
		agreeCheckbox = (ImageView) contentView
				.findViewById(R.id.button_passwordToggle);
		agreementLink = (TextView) contentView.findViewById(R.id.link_agree);

		agreementLink.setOnClickListener(this);
		agreeCheckbox.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		((Home_PageFragmentActivity) context).getRightMeunView().setVisibility(
				View.INVISIBLE);
		return contentView;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		((Home_PageFragmentActivity) context).getRightMeunView().setVisibility(
				View.VISIBLE);
		// The keyboard is hidden through userNameEdit's window token before the view goes away.
		CommonUtils.hideKeyboard(context, userNameEdit.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Drops any pending countdown tick, so the handler no longer updates this fragment after
		// it is destroyed.
		countdownHandler.removeMessages(countdownMessageWhat);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The checks run in a fixed order, and the first failure shows a toast and breaks without
		// sending anything: user name, its word count, phone, captcha, password, password length,
		// confirmation, match, then agreement.
		case R.id.button_register: {// 注册提交
			CommonUtils.hideKeyboard(getActivity(), userNameEdit
					.getWindowToken());
			if (TextUtils.isEmpty(userNameEdit.getText().toString())) {
				Toast.makeText(
						context,
						this.getResources().getString(
								R.string.member_enter_username), Toast.LENGTH_SHORT)
						.show();
				userNameEdit.setText("");
				break;
			}
			// Names whose CommonUtils.getWordCount exceeds 32 are refused.
			if (CommonUtils.getWordCount(userNameEdit.getText().toString()) > 32) {
				Toast.makeText(
						context,
						this.getResources().getString(
								R.string.member_name_length), Toast.LENGTH_SHORT)
						.show();
				break;
			}

			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				Toast.makeText(
						context,
						this.getResources().getString(
								R.string.member_enter_phone), Toast.LENGTH_SHORT)
						.show();
				phoneEdit.setText("");
				break;
			}
			if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
				Toast.makeText(
						context,
						this.getResources().getString(
								R.string.member_enter_captcha), Toast.LENGTH_SHORT)
						.show();
				captchaEdit.setText("");
				break;
			}
			if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				Toast.makeText(
						context,
						this.getResources().getString(
								R.string.member_enter_password),
						Toast.LENGTH_SHORT).show();
				passwordEdit.setText("");
				break;
			}

			String password = passwordEdit.getText().toString();
			// Only 6 to 15 characters are accepted: "abc12" (5 characters) and any 16-character
			// password are both rejected.
			if (password.length() < 6 || password.length() > 15) {
				Toast.makeText(context, this.getResources().getString(R.string.password_length), Toast.LENGTH_SHORT).show();
				break;
			}
			
			if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
				Toast.makeText(
						context,
						this.getResources().getString(
								R.string.member_enter_password),
						Toast.LENGTH_SHORT).show();
				confirmPasswordEdit.setText("");
				break;
			}

			if (!passwordEdit.getText().toString()
					.equals(confirmPasswordEdit.getText().toString())) {
				Toast.makeText(
						context,
						this.getResources().getString(
								R.string.member_enter_passwordConfirm),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Turns false after one tap on the agreement checkbox from its initial checked state.
			if (!agreed) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.member_agreeProtocol),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (httpRequest == null) {
				httpRequest = new UpdateRequester(context);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", userNameEdit.getText().toString());
			params.put("mobilePhone", phoneEdit.getText().toString());
			params.put("captcha", captchaEdit.getText().toString());
			params.put("password", passwordEdit.getText().toString());
			params.put("token", token);
			params.put("jsoncallback", "appjsoncallback");
			// Fixed values sent with every registration: identity "2", deviceType "3", plus the
			// project's app id.
			params.put("identity", "2");
			params.put("deviceType", "3");
			params.put("appId", AppsProjectInfo.getInstance(context).getAppID());
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils.getString(context, R.string.loading));
			}
			// The reply arrives in httpRequestDidFinish, matched by registerUrl; the loading
			// dialog shown just above is dismissed there or in httpRequestDidFail.
			httpRequest.post(this, registerUrl, params);
			break;
		}
		case R.id.button_getCaptcha: {// 获取验证码
			CommonUtils.hideKeyboard(getActivity(), userNameEdit
					.getWindowToken());
			// A captcha is requested only for a non-empty number that passes
			// MemberUtils.isMobileNO and is exactly 11 characters long. The countdown does not
			// start here but only after the server confirms.
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.member_enter_phone_default),
						Toast.LENGTH_SHORT).show();
				break;
			} else if (!MemberUtils.isMobileNO(phoneEdit.getText().toString())
					|| phoneEdit.getText().toString().length() != 11) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.member_enter_phoneError),
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (httpRequest == null) {
				httpRequest = new UpdateRequester(context);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("phoneNumber", phoneEdit.getText().toString());
			params.put("flag", "1");
			params.put("jsoncallback", "Appjsoncallback");
			httpRequest.post(this, captchaUrl, params);
			break;
		}
		// Toggles the agreement state and swaps between the green and grey checkbox images.
		case R.id.button_passwordToggle: {// 勾选或取消同意协议
			if (!agreeCheckboxChecked) {
				agreeCheckbox.setBackgroundResource(R.drawable.checkbox_green);
				agreeCheckboxChecked = true;
				agreed = true;
			} else {
				agreeCheckbox.setBackgroundResource(R.drawable.checkbox_grey);
				agreeCheckboxChecked = false;
				agreed = false;
			}
			break;
		}
		case R.id.link_agree: {
			CommonUtils.hideKeyboard(getActivity(), userNameEdit
					.getWindowToken());
			MemberRegisterAgreeFragment agreeFragment = new MemberRegisterAgreeFragment();
			// The title is set after pushing, on the new fragment's fragmentInfo.
			navigationFragment.push(agreeFragment, true);
			agreeFragment.fragmentInfo.setTitle(context.getResources().getString(
					R.string.member_agreement));
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Created by a field initializer with this fragment, so it exists before onCreate and before
	 * any captcha reply uses it.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new RegisterCountdownHandler(this);

	@Override
	public void httpRequestDidFinish(UpdateRequester request, String url,
			String result) {
		// Dismissed first for every reply, including captcha replies, which never showed the
		// dialog.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			if (url.equals(captchaUrl)) {
				try {
					JSONObject jsObj = MemberUtils.subStringToJSONObject(result);
					if (jsObj != null) {
						// Any status other than 1 is a failure, and its "reason" text is shown.
						// Status 1 starts the countdown at once with sendEmptyMessage.
						if (jsObj.getInt("status") != 1) {// 失败
							String reason = jsObj.getString("reason");
							Toast.makeText(context, reason, Toast.LENGTH_SHORT)
									.show();
						} else {
							countdownHandler.sendEmptyMessage(countdownMessageWhat);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (url.equals(registerUrl)) {
				try {
					memberInfo = JSON.parseObject(MemberUtils.subString(result), MemberInfo.class);
					// A code of "0" means the registration was refused and the server's reason is
					// shown; any other code is treated as success.
					if (memberInfo.getCode().equals("0")) {
						Toast.makeText(context, memberInfo.getReason(), Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.member_regSucess),
								Toast.LENGTH_SHORT).show();
						memberId = memberInfo.getMember().getId();
						String passWord = memberInfo.getMember().getPwd();
						ConfigUtils.saveConfig(this.context, "loginFile",
								"memberId", memberId, 5, true);
						// WSmemberId comes from the first entry of the member list; an empty or
						// missing list throws and lands in the catch below.
						ConfigUtils.saveConfig(context, "loginFile", "WSmemberId", memberInfo.getMemberList().get(0).getId(), 5, true);
						// FxLoginName is the user name typed here, which LoginFreshReceiver copies
						// into the login form's phone field when it receives "LoginFresh".
						ConfigUtils
								.saveConfig(this.context, "loginFile",
										"FxLoginName", userNameEdit.getText()
												.toString(), 5, true);
						ConfigUtils
								.saveConfig(this.context, "loginFile",
										"mobilePhone", phoneEdit.getText()
												.toString(), 5, true);
						Intent loginFreshIntent = new Intent();
						loginFreshIntent.setAction("LoginFresh");
						context.sendBroadcast(loginFreshIntent);
						MemberUtils.setLogin(true, context);
						String action = "FXLoginin"
								+ AppsProjectInfo.getInstance(context).appID;
						Intent intent = new Intent(action);
						context.sendBroadcast(intent);
						// The push login action is kickAction and appID from PushConfig joined by
						// "_", and it is delivered only inside the app through
						// LocalBroadcastManager.
						String xmppaction = PushConfig.getInstance().getValue(
								"kickAction", null)
								+ "_"
								+ PushConfig.getInstance().getValue("appID",
										null);
						Intent i = new Intent(xmppaction);
						i.putExtra("command", "LOGIN");
						i.putExtra("xmppID", memberId);
						i.putExtra("xmppPasswd", passWord);
						LocalBroadcastManager.getInstance(context).sendBroadcast(i);
						// 各Tab的HomeLoginCallBackListener关闭注册页与登录页
						CallBackManager.getInstance().ToCallBackListen("LoginFagment");
					}
				} catch (Exception e) {
					// Any exception while parsing or saving, such as a null member, is reported
					// like a network failure, with the URL passed as the message.
					httpRequestDidFail(request, url);
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester request, String message) {
		// Whatever the message, the dialog is closed and the network-unavailable toast is shown.
		onCancelLoadingDialog();
		Toast.makeText(
				context,
				context.getResources().getString(
						R.string.net_work_is_not_available), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
}
