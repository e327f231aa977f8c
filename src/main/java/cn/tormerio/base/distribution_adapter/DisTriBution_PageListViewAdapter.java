/*
 * Adapter for shared products. Each row shows the name, the price in two-decimal form and a
 * proxied tag, with share and more buttons wired to listeners made for that row. Static helpers,
 * which take the adapter as an argument, show a one-button notice, show a delete confirmation, or
 * post the delete request with a loading dialog. productId and selectedPosition must both be set
 * before deleteProduct runs: the request sends the first, and a successful response removes the
 * row at the second.
 */
package cn.tormerio.base.distribution_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件名：DisTriBution_PageListViewAdapter.java<br>
 * 功能名：分享商品列表Adapter：分享、删除分享（已代理的商品不能删除）(分销店铺)<br>
 */
public class DisTriBution_PageListViewAdapter extends BaseListAdapter<ProductBean> implements HttpRequestListener, LoadingDialogListener {

	/**
	 * Dialogs are built on first use and then reused.
	 */
	MessageDialog deleteDialog;
	MessageDialog proxyDialog;
	MessageDialog messageDialog;
	/**
	 * Index of the row removed when a delete succeeds; it must still be valid in the list when the
	 * response arrives.
	 */
	int selectedPosition;
	String productId;
	String proxyProductId;
	/**
	 * Kept so the response handler can tell the delete request apart.
	 */
	private String deleteUrl;
	private UpdateRequester httpRequest;
	private final LoadingDialog progressDialog;

	public DisTriBution_PageListViewAdapter(List<ProductBean> items, Context context) {
		super(items, context);
		// The adapter is passed as the dialog's LoadingDialogListener.
		progressDialog = new LoadingDialog(context, R.style.loading_dialog, this);
	}

	//已代理的商品：提示不能删除
	static void showProxyDialog(DisTriBution_PageListViewAdapter adapter) {
		// Built once; later calls only show it again.
		if (adapter.proxyDialog == null) {
			adapter.proxyDialog = new MessageDialog(adapter.context, 1);
			adapter.proxyDialog.setDialogMessage("该商品已代理，请先取消代理再删除");
			adapter.proxyDialog.setDialogMessageCenter();
			adapter.proxyDialog.setDialogSumitButText(R.string.dialog_button_ok);
			adapter.proxyDialog.setDialogBtClickinterfaceListen(new PageListOneButtonDialogListener(adapter));
		}
		// The isShowing check avoids calling show on a dialog that is already visible.
		if (!adapter.proxyDialog.isShowing()) {
			adapter.proxyDialog.show();
		}
	}

	//删除确认对话框
	static void showDeleteDialog(DisTriBution_PageListViewAdapter adapter) {
		if (adapter.deleteDialog == null) {
			adapter.deleteDialog = new MessageDialog(adapter.context, 2);
			adapter.deleteDialog.setDialogMessage("确定删除该产品吗？");
			adapter.deleteDialog.setDialogLeftButText("确定");
			adapter.deleteDialog.setDialogRightButText(R.string.dialog_button_cancel);
			adapter.deleteDialog.setDialogBtClickinterfaceListen(new PageListDeleteDialogListener(adapter));
		}
		if (!adapter.deleteDialog.isShowing()) {
			adapter.deleteDialog.show();
		}
	}

	//删除分享商品请求
	static void deleteProduct(DisTriBution_PageListViewAdapter adapter) {
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new UpdateRequester(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(adapter.context));
		params.put("productId", adapter.productId);
		adapter.deleteUrl = new StringBuffer().append(AppsDataInfo.getInstance(adapter.context).getServer())
				.append("/EPlus/product_delShareAppProduct.action").toString();
		// The loading dialog is shown before posting and dismissed in both response callbacks.
		adapter.progressDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		adapter.httpRequest.post(adapter, adapter.deleteUrl, params);
	}

	private void showMessageDialog(String msg) {
		if (messageDialog == null) {
			messageDialog = new MessageDialog(context, 1);
			messageDialog.setDialogMessageCenter();
			messageDialog.setDialogSumitButText(R.string.dialog_button_ok);
			messageDialog.setDialogBtClickinterfaceListen(new PageListSecondDialogListener(this));
		}
		// The text is set on every call, so a reused dialog shows the latest message.
		messageDialog.setDialogMessage(msg);
		if (!messageDialog.isShowing()) {
			messageDialog.show();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PageListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_page_product, null);
			holder = new PageListViewHolder(this);
			holder.itemView = convertView;
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.distribution_page_item_left);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.distribution_page_item_right);
			holder.nameText = (TextView) convertView.findViewById(R.id.distribution_page_item_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.distribution_page_item_price);
			holder.tagText = (TextView) convertView.findViewById(R.id.distribution_page_item_tag);
			holder.shareButton = (ImageView) convertView.findViewById(R.id.distribution_page_item_share);
			holder.moreButton = (ImageView) convertView.findViewById(R.id.distribution_page_item_more);
			convertView.setTag(holder);
		} else {
			holder = (PageListViewHolder) convertView.getTag();
		}
		ProductBean bean = items.get(position);
		holder.nameText.setText(bean.getProductName());
		// An empty price shows ￥0.00; any other value is formatted by getDoubleDigit.
		holder.priceText.setText("￥" + (TextUtils.isEmpty(bean.getPrice()) ? "0.00" : MemberUtils.getDoubleDigit(bean.getPrice())));
		// parseBoolean is true only for "true", ignoring case, so a null or any other value hides
		// the tag.
		holder.tagText.setVisibility(Boolean.parseBoolean(bean.getIsProxy()) ? View.VISIBLE : View.GONE);
		// Listeners are rebuilt on every bind so a recycled row carries its current position.
		holder.shareButton.setOnClickListener(new ShareProductClickListener(this, position));
		holder.moreButton.setOnClickListener(new ProductActionClickListener(this, position));
		return convertView;
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		onCancelLoadingDialog();
		JSONObject obj = MemberUtils.subStringToJSONObject(result);
		// Only a parseable response to the delete request is acted on; anything else just closes
		// the loading dialog.
		if (url == deleteUrl && obj != null) {
			if ("1".equals(obj.optString("status"))) {
				// remove(int) removes by index; for example, selectedPosition 2 drops the third
				// row before the list redraws.
				items.remove(selectedPosition);
				notifyDataSetChanged();
				showMessageDialog("删除成功");
			} else {
				// The server's msg is shown when present, otherwise the default failure text.
				showMessageDialog(obj.optString("msg", "删除失败"));
			}
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		// A failed request only hides the loading dialog; the row stays and no message is shown.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		progressDialog.dismiss();
	}
}
