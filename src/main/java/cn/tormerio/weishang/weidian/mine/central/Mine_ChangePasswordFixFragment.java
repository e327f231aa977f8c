/*
 * Provides the password change form. onClick checks the old password, the new password and its
 * confirmation, stops at the first failure with a toast, and otherwise posts the member id with
 * the old and new passwords. httpRequestDidFinish reads "code" and "reason" from the JSON reply.
 * Code "1" shows the reason in a dialog with ChangePasswordBackListener, and any other code shows
 * it as a toast.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 *   修改密码：原密码、新密码、确认新密码.
 */
public class Mine_ChangePasswordFixFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingDialogListener {
	private EditText oldInput, newInput, confirmInput;
	private Home_PageFragmentActivity activity;
	private UpdateRequester requester;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		fragmentInfo.setTitle("修改密码");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.mine_changepasswordfix, container, false);
		oldInput = (EditText) root.findViewById(R.id.mine_changepassword_old);
		newInput = (EditText) root.findViewById(R.id.mine_changepassword_new);
		confirmInput = (EditText) root.findViewById(R.id.mine_changepassword_confirm);
		root.findViewById(R.id.mine_changepassword_submit).setOnClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(false);
	}

	@Override
	public void onClick(View v) {
		// Both values are trimmed, so leading and trailing spaces are never part of the password
		// that is sent.
		String oldPassword = oldInput.getText().toString().trim(), newPassword = newInput.getText().toString().trim();
		if (TextUtils.isEmpty(oldPassword)) {
			Toast.makeText(activity, "请输入原密码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(newPassword)) {
			Toast.makeText(activity, R.string.label_forget_password_password_is_blank, Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() < 6 || newPassword.length() > 15) {
			Toast.makeText(activity, R.string.password_length, Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(confirmInput.getText().toString().trim())) {
			Toast.makeText(activity, R.string.label_forget_password_repassword_is_wrong, Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("memberId", MemberUtils.getWSMemBerId(activity));
			map.put("oldPassword", oldPassword);
			map.put("newPassword", newPassword);
			map.put("jsoncallback", "appjsoncallback");
			loadingDialog.show(activity.getResources().getString(R.string.str_iswait));
			requester.post(this, AppsDataInfo.getInstance(activity).getServer() + "/EPlus/member_updatePwd.action", map);
		}
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		// The dialog is dismissed before parsing, so it closes whatever the reply holds.
		onCancelLoadingDialog();
		JSONObject obj = JSON.parseObject(MemberUtils.subStringToString(result));
		// Writing "1".equals lets a missing code fall through to the toast branch.
		if ("1".equals(obj.getString("code"))) {
			// 修改成功，确定后返回
			MemberUtils.showDialog(activity, obj.getString("reason"), new ChangePasswordBackListener(this));
		} else {
			Toast.makeText(activity, obj.getString("reason"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}

	@Override
	public void onDestroyView() {
		// Restores the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
}
