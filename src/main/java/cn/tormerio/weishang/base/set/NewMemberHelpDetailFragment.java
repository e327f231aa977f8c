/*
 * Loads one help article by the id argument and shows its title and HTML body. onCreate builds the
 * loading dialog that onCreateView shows before posting the request, so the two must stay in that
 * order. Both request outcomes close the dialog through onCancelLoadingDialog.
 */
package cn.tormerio.weishang.base.set;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * 帮助详情：按id加载一篇帮助文章
 */
public class NewMemberHelpDetailFragment extends AppsNormalFragment implements HttpRequestListener, LoadingDialogListener {

	private TextView titleText, contentText;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_member_help_detail_fragment, container, false);
		titleText = (TextView) view.findViewById(R.id.member_help_detail_title);
		contentText = (TextView) view.findViewById(R.id.member_help_detail_content);
		Map<String, String> params = new HashMap<String, String>();
		// Arguments must be set; if the id key is missing, String.valueOf sends the text null.
		params.put("id", String.valueOf(getArguments().getSerializable("id")));
		params.put("jsoncallback", "appjsoncallback");
		loadingDialog.show(getString(R.string.data_loading));
		// The request is sent from onCreateView, so every new view of this fragment asks again.
		new UpdateRequester(getActivity()).post(this, AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/tab_getHelpDetail.action", params);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(false);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
		onCancelLoadingDialog();
		JSONObject json = MemberUtils.subStringToJSONObject(response);
		// When the parse yields null, both views keep their current text.
		if (json != null) {
			titleText.setText(json.optString("title"));
			// Html.fromHtml turns the content's tags into styled text instead of showing them raw.
			contentText.setText(Html.fromHtml(json.optString("content")));
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
		// Only the body shows the network message; the title is left as it is.
		contentText.setText(R.string.net_work_is_not_available);
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
}
