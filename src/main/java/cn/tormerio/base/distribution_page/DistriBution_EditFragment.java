/*
 * Edit screen for one proxied product passed in the arguments under "bean". It shows the product's
 * image, name, price and sales count, and both shelf buttons post the edited name and price with a
 * status flag. The response is matched by its URL object; on success it marks product data as
 * changed and pops the page, and on failure it shows the server's message.
 */
package cn.tormerio.base.distribution_page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.state.ProductStateHolder;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 编辑代理商品：改名称、价格，保存并在店铺中上架或下架（参数"bean"：ProductBean）
 */
public class DistriBution_EditFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingDialogListener {
	private LoadingDialog loadingDialog;
	private UpdateRequester httpRequest;
	/**
	 * Read from the arguments in onCreate, so the fragment must be created with a "bean" argument.
	 */
	private ProductBean bean;
	private String statusUrl;
	/**
	 * Remembers which button was pressed so the success message matches it.
	 */
	private boolean onShelf;
	private TextView nameInput, priceInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean = (ProductBean) getArguments().getSerializable("bean");
		loadingDialog = new LoadingDialog(getActivity(), R.style.loading_dialog, this);
		httpRequest = new UpdateRequester(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distribution_edit_fragment, container, false);
		// With no image URL, the layout's own image stays in place.
		if (!TextUtils.isEmpty(bean.getImageUrl())) {
			ImageLoadUtils.imageload(getActivity(), (ImageView) view.findViewById(R.id.distribution_edit_image),
					MemberUtils.dealImageURL(bean.getImageUrl(), 168, 168));
		}
		nameInput = (TextView) view.findViewById(R.id.distribution_edit_name);
		nameInput.setText(bean.getProductName());
		priceInput = (TextView) view.findViewById(R.id.distribution_edit_price);
		// An empty price leaves the field blank instead of showing 0.00.
		priceInput.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : MemberUtils.getDoubleDigit(bean.getPrice()));
		((TextView) view.findViewById(R.id.distribution_edit_salecount)).setText("销量: " + bean.getSellCount());
		view.findViewById(R.id.distribution_edit_onshelf).setOnClickListener(this);
		view.findViewById(R.id.distribution_edit_offshelf).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("编辑商品");
		showNavigationBar(true);
	}

	//保存名称、价格并上架或下架该商品
	@Override
	public void onClick(View v) {
		// Any click that is not on the on-shelf button counts as off-shelf, since only the two
		// shelf buttons use this listener.
		onShelf = v.getId() == R.id.distribution_edit_onshelf;
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(getActivity()));
		params.put("productId", bean.getId());
		// Status 1 is sent for on-shelf and 0 for off-shelf.
		params.put("status", onShelf ? "1" : "0");
		// Name and price are sent as typed, trimmed of surrounding spaces.
		params.put("productName", nameInput.getText().toString().trim());
		params.put("price", priceInput.getText().toString().trim());
		statusUrl = new StringBuffer().append(AppsDataInfo.getInstance(getActivity()).getServer())
				.append("/EPlus/product_changeProxyProductStatus.action").toString();
		loadingDialog.show(CommonUtils.getString(getActivity(), R.string.data_loading));
		httpRequest.post(this, statusUrl, params);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		onCancelLoadingDialog();
		// Ignores other URLs and any response that arrives after the fragment is detached, when
		// getActivity() is null and no dialog could be shown.
		if (url != statusUrl || getActivity() == null) {
			return;
		}
		JSONObject obj = MemberUtils.subStringToJSONObject(result);
		// Success here is status "1", while the delete in the on-line product adapter checks
		// isSuccess instead.
		if (obj != null && "1".equals(obj.optString("status"))) {
			// Marks shared product data as changed before leaving the page.
			ProductStateHolder.dataChanged = true;
			MemberUtils.showDialog(getActivity(), onShelf ? "该商品已成功上架" : "该商品已成功下架");
			navigationFragment.pop();
		} else {
			// Falls back to 操作失败 when there is no JSON or the JSON has no msg.
			MemberUtils.showDialog(getActivity(), obj != null ? obj.optString("msg", "操作失败") : "操作失败");
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		// A network failure only closes the loading dialog, so the inputs stay for another try.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
}
