/*
 * Runs the forgot-password screen, where the user enters a phone number, asks the server for an
 * SMS captcha, and then submits that captcha with a new password typed twice. onCreate builds the
 * request helper, the loading dialog and the two endpoint URLs. onCreateView binds the fields and
 * routes both buttons to onClick, which validates the input and posts a form. The answer comes
 * back through httpRequestDidFinish or httpRequestDidFail. A successful captcha request sends
 * captchaWhat to the countdown handler, and onDestroy removes that message. A successful reset
 * stores the new password and sets AppState.passwordChanged before the screen pops.
 */
package cn.tormerio.weishang.base.member;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.state.AppState;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, HTTP callback and loading-dialog listener, so every request
 * posted with this returns to the methods below.
 */
public class MemberForgetPassFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogListener {

	private EditText phoneEdit;
	private EditText captchaEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private TextView submitButton;
	public TextView getCaptchaButton;

	private UpdateRequester requestHelper;
	public Home_PageFragmentActivity activity;
	private LoadingDialog loadingDialog;
	private String serverBaseUrl, captchaUrl, resetPasswordUrl;
	public int captchaTimeoutMillis = 60 * 1000;
	/**
	 * Message code sent to the handler when a captcha is issued and removed in onDestroy; both
	 * places must use this same value.
	 */
	public int captchaWhat = 1;
	/**
	 * Receives captchaWhat after the server confirms a captcha was sent; it is given this fragment
	 * when it is constructed.
	 */
	public Handler handler = new ForgetPassCountdownHandler(MemberForgetPassFragment.this);

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, and the branch is chosen by the clicked view's id.
		switch (v.getId()) {
		case R.id.button_forget_mobile_captcha:
			// The phone checks run in order and stop at the first failure, each with its own
			// toast: empty, rejected by MemberUtils.isMobileNO, then not exactly 11 characters. A
			// 10-digit entry therefore never reaches the request.
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.label_forget_password_mobile_is_empty),
						Toast.LENGTH_SHORT).show();
			} else if (!MemberUtils.isMobileNO(phoneEdit.getText().toString())) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.label_forget_password_mobile_is_error),
						Toast.LENGTH_SHORT).show();
			} else if (phoneEdit.getText().toString().length() != 11) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.label_forget_password_mobile_is_error),
						Toast.LENGTH_SHORT).show();
			} else {
				// requestHelper is normally built in onCreate, and this check recreates it if it
				// is missing.
				if (requestHelper == null) {
					requestHelper = new UpdateRequester(activity);
				}
				// Form for the captcha endpoint. It sends the number as phoneNumber, fixed flag,
				// identity and jsoncallback values, and branchInfoId taken from MemberUtils.
				Map<String, String> postData = new HashMap<String, String>();
				postData.put("phoneNumber", phoneEdit.getText().toString());
				postData.put("jsoncallback", "Appjsoncallback");
				postData.put("flag", "2");
				postData.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
				postData.put("identity", "1");
				requestHelper.post(this, captchaUrl, postData);
			}
			break;
		case R.id.button_forget_reset_password:
			// Validation order is phone, captcha, password present, password length, confirmation
			// present, confirmation equal; only the first rule that fails is reported.
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.label_forget_password_mobile_is_blank),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.label_forget_password_captcha_is_blank),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.label_forget_password_password_is_blank),
						Toast.LENGTH_SHORT).show();
			} else if (passwordEdit.length() < 6 || passwordEdit.length() > 15) {
				Toast.makeText(
						activity,
						getResources().getString(R.string.label_forget_password_password_length_tip),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.label_forget_password_repassword_is_blank),
						Toast.LENGTH_SHORT).show();
			}else if (!confirmPasswordEdit.getText().toString()
					.equals(passwordEdit.getText().toString())) {
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.label_forget_password_repassword_is_wrong),
						Toast.LENGTH_SHORT).show();
			} else {
				if (requestHelper == null) {
					requestHelper = new UpdateRequester(activity);
				}
				// Reset form; the phone goes under mobilePhone here, not phoneNumber as in the
				// captcha form, and appId comes from AppsProjectInfo.
				Map<String, String> postData = new HashMap<String, String>();
				postData.put("identity", "1");
				postData.put("mobilePhone", phoneEdit.getText().toString());
				postData.put("captcha", captchaEdit.getText().toString());
				postData.put("newPassword", passwordEdit.getText().toString());
				postData.put("appId", AppsProjectInfo
						.getInstance(activity).getAppID());
				postData.put("jsoncallback", "appjsoncallback");
				requestHelper
						.post(this, resetPasswordUrl, postData);
			}
		}
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String data) {
		// The dialog is dismissed first, whatever the reply contains.
		onCancelLoadingDialog();
		// An empty body is ignored without any message.
		if (!TextUtils.isEmpty(data)) {
			// Replies are told apart only by URL, so captchaUrl and resetPasswordUrl must stay
			// distinct.
			if (url.equals(captchaUrl)) {
				try {
					JSONObject jsonResult = MemberUtils
							.subStringToJSONObject(data);
					if (jsonResult != null){
						// The captcha endpoint reports success as status 1, and any other value
						// shows the server's reason text. A missing status or reason key throws
						// JSONException, which is only logged.
						int status = jsonResult.getInt("status");
							if(status != 1){
								String reason = jsonResult.getString("reason");
								Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
							}else{
								handler.sendEmptyMessage(captchaWhat);
							}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (url.equals(resetPasswordUrl)) {
				try {
					JSONObject jsonResult = MemberUtils
							.subStringToJSONObject(data);
					if (jsonResult != null) {
						// The reset endpoint uses code instead of status. Reason is read before
						// branching, so a reply without it falls into the catch on both paths.
						int code = jsonResult.getInt("code");
						String reason = jsonResult.getString("reason");
						// On success the trimmed new password is saved under loginFile/password,
						// where the login screen reads it back while AppState.passwordChanged is
						// true.
						if (code == 1) {
							// 保存密码
							ConfigUtils.saveConfig(activity,
									"loginFile", "password",
									passwordEdit.getText().toString().trim(),
									5, true);
							// MemberLoginFragment.onCreateView reads this flag to prefill its
							// password field, and it clears the flag once a non-empty password was
							// filled in.
							AppState.passwordChanged = true;
							Toast.makeText(activity, reason, Toast.LENGTH_SHORT)
									.show();
							// new Handler() binds to the current thread's looper, so
							// ForgetPassResetTask runs 300 ms later, after pop() below has already
							// been called.
							new Handler().postDelayed(new ForgetPassResetTask(this), 300);
							navigationFragment.pop();
						} else {
							Toast.makeText(activity, reason, Toast.LENGTH_SHORT)
									.show();
						}
					}
				} catch (Exception e) {
					// Any exception is caught and logged, so a malformed reply leaves the user
					// here with no message.
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void httpRequestDidFail(UpdateRequester requester, String error) {
		onCancelLoadingDialog();
		// The captcha-failure text appears only when the error string equals captchaUrl; every
		// other error string gets the reset-failure text.
		if (error.equals(captchaUrl)) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.label_forget_password_get_captch_error),
							Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.label_forget_password_reset_faile),
							Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		// Pending countdown messages are removed before teardown so none are delivered for a
		// destroyed fragment.
		handler.removeMessages(captchaWhat);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException under any other host activity; activity is then used
		// for every toast and request.
		activity = (Home_PageFragmentActivity) getActivity();
		requestHelper = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity,
				R.style.simplechooser_dialog_style, this);
		// For a server value S the URLs become S/EPlus/member_getSMSCaptcha.action and
		// S/EPlus/member_retSetPwd.action.
		serverBaseUrl = AppsDataInfo.getInstance(activity).getServer()
				+ "/EPlus";
		captchaUrl = serverBaseUrl + "/member_getSMSCaptcha.action";
		resetPasswordUrl = serverBaseUrl + "/member_retSetPwd.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.forgetpasssend_layout,
				container, false);
		phoneEdit = (EditText) layout.findViewById(R.id.edit_forget_phone);
		captchaEdit = (EditText) layout.findViewById(R.id.edit_forget_phone_sms);
		passwordEdit = (EditText) layout.findViewById(R.id.edit_forget_password);
		confirmPasswordEdit = (EditText) layout.findViewById(R.id.edit_forget_repassword);
		submitButton = (TextView) layout
				.findViewById(R.id.button_forget_reset_password);
		getCaptchaButton = (TextView) layout.findViewById(R.id.button_forget_mobile_captcha);
		// Both listeners point at onClick, which branches on these two view ids.
		getCaptchaButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onDestroyView() {
		// Uses phoneEdit's window token, so it relies on onCreateView having set that field.
		CommonUtils.hideKeyboard(activity,
				phoneEdit.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onCancelLoadingDialog() {
		// The guard covers a callback arriving before onCreate created the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the tab bar, title and right menu are reset each time this
		// screen returns to the front.
		setShowBottomTabbar(false);
		setTitle(activity.getResources().getString(R.string.label_forget_password));
		// 隐藏右侧菜单
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
	}

}
