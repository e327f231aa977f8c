/*
 * Implements the member center tab. Each onResume checks the login state, switches between the
 * login prompt and the member panel, and when the user is logged in posts the member id to fetch
 * the profile. httpRequestDidFinish maps the reply to userInfo and fills in the name and the
 * avatar. onClick pushes the matching page for each button. Any id not handled explicitly, which
 * among the wired buttons is only logout, clears the login state, notifies other screens and
 * reruns onResume.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.MemberInfo;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.base.set.NewMemberHelpFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.collect.Mine_MyCollectFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 *   会员中心（第5个Tab）：未登录时进入登录页；登录后显示头像、名称和我的订单、收藏、收货地址、修改密码、帮助中心、退出登录.
 */
public class MineCentral_PageFragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener,
		LoadingDialogListener {
	/**
	 * context and activity hold the same host activity, assigned together in onCreate.
	 */
	Context context;
	Home_PageFragmentActivity activity;
	ImageView avatarView;
	String logoUrl;
	MemberInfo userInfo;
	Handler handler = new Handler();
	private TextView nameView;
	private View loginLayout, memberLayout;
	private UpdateRequester requester;
	private LoadingDialog loadingDialog;

	/**
	 * This constructor passes the tab host and the tab position to AppsRootFragment. The
	 * no-argument constructor below is the one the framework uses when it recreates the fragment.
	 */
	public MineCentral_PageFragment(AppsFragmentActivity parentActivity, int position) {
		super(parentActivity, position);
	}

	public MineCentral_PageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A chained assignment: both fields get the same cast object.
		context = activity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.minecentral_page, container, false);
		loginLayout = root.findViewById(R.id.mine_central_login_layout);
		memberLayout = root.findViewById(R.id.mine_central_member_layout);
		avatarView = (ImageView) root.findViewById(R.id.mine_central_avatar);
		nameView = (TextView) root.findViewById(R.id.mine_central_name);
		// All seven ids get this fragment as their listener. onClick names six of them, and the
		// logout button falls through to default.
		int[] buttons = { R.id.mine_central_login, R.id.mine_central_orders, R.id.mine_central_collect, R.id.mine_central_address,
				R.id.mine_central_password, R.id.mine_central_help, R.id.mine_central_logout };
		for (int id : buttons)
			root.findViewById(id).setOnClickListener(this);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("会员中心");
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		// The check runs on every resume, so returning after a login or after a logout shows the
		// right panel.
		boolean login = MemberUtils.isLogin(activity);
		loginLayout.setVisibility(login ? View.GONE : View.VISIBLE);
		memberLayout.setVisibility(login ? View.VISIBLE : View.GONE);
		if (login) {
			// 会员名称和头像
			Map<String, String> map = new HashMap<String, String>();
			map.put("memberId", MemberUtils.getWSMemBerId(activity));
			map.put("jsoncallback", "appjsoncallback");
			// A fresh profile request goes out on every resume while the user is logged in, and
			// each one shows the dialog again.
			loadingDialog.show(activity.getResources().getString(R.string.loading));
			requester.post(this, AppsDataInfo.getInstance(activity).getServer() + "/EPlus/member_getMemberInfo.action", map);
		}
	}

	@Override
	public void onClick(View v) {
		// One bundle is created for every click, but only the login case puts anything in it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.mine_central_login:
			MemberLoginFragment login = new MemberLoginFragment();
			// isShow=true is passed to the login page as its only argument.
			bundle.putBoolean("isShow", true);
			login.setArguments(bundle);
			navigationFragment.pushNext(login, true);
			break;
		case R.id.mine_central_orders:
			navigationFragment.pushNext(new Mine_MyOrderFragment(), true);
			break;
		case R.id.mine_central_collect:
			navigationFragment.pushNext(new Mine_MyCollectFragment(), true);
			break;
		case R.id.mine_central_address:
			navigationFragment.pushNext(new Mine_GetAddressFragment(), true);
			break;
		case R.id.mine_central_password:
			navigationFragment.pushNext(new Mine_ChangePasswordFixFragment(), true);
			break;
		case R.id.mine_central_help:
			navigationFragment.pushNext(new NewMemberHelpFragment(), true);
			break;
		default:
			// 退出登录：清除登录状态，广播给各页面（分销Tab回到根页面，Tab名改回"申请分销"）
			MemberUtils.setLogin(false, activity);
			// Both stored member ids in "loginFile" are set to empty strings.
			ConfigUtils.saveConfig(activity, "loginFile", "WSmemberId", "", 5, true);
			ConfigUtils.saveConfig(activity, "loginFile", "memberId", "", 5, true);
			// The first broadcast goes system-wide with an action that ends in the app id.
			// CallBackManager and the local broadcast then notify listeners inside this process.
			activity.sendBroadcast(new Intent("FXLoginout" + AppsProjectInfo.getInstance(activity).appID));
			CallBackManager.getInstance().ToCallBackListen("LoginoutFagment");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Home_PageLayoutHomeFragmentActivity_disLogin"));
			userInfo = null;
			// Rerunning onResume redraws the panels from the login state that was just changed.
			onResume();
			break;
		}
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		hideLoadingDialog(this);
		// The reply passes through MemberUtils.subStringToString and is mapped to MemberInfo. A
		// null object or a null member leaves the name and the avatar unchanged.
		userInfo = JSON.parseObject(MemberUtils.subStringToString(result), MemberInfo.class);
		if (userInfo == null || userInfo.getMember() == null)
			return;
		nameView.setText(userInfo.getMember().getUserName());
		// An empty logo URL shows the bundled default icon. Otherwise PageImageCallback loads the
		// image for this fragment.
		if (TextUtils.isEmpty(userInfo.getMember().getLogo()))
			avatarView.setImageResource(R.drawable.default_avatar_icon);
		else
			new PageImageCallback(this).backImagUrl(userInfo.getMember().getLogo());
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		hideLoadingDialog(this);
	}

	@Override
	public void onCancelLoadingDialog() {
		hideLoadingDialog(this);
	}

	/**
	 * A static helper shared by the three callbacks. It relies on loadingDialog having been
	 * created in onCreate.
	 */
	static void hideLoadingDialog(MineCentral_PageFragment fragment) {
		fragment.loadingDialog.dismiss();
	}
}
