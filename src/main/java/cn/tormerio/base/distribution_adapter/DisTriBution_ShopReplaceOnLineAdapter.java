/*
 * Lists the products the member currently proxies and gives each row edit, delete and share
 * actions. A delete goes through a confirmation dialog, then a POST to the server, then a callback
 * that removes the row. The static helpers showDeleteDialog and removeProduct work on an adapter
 * passed in, so the row listener objects can drive them; they share state through the
 * package-visible fields deleteDialog, selectedPosition and productId. The adapter is its own HTTP
 * listener and loading-dialog listener, so both the finish and the fail callbacks close the
 * progress dialog first.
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
import cn.tormerio.base.distribution_page.RefreshListener;
import cn.tormerio.base.state.ProductStateHolder;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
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
 * 文件名：DisTriBution_ShopReplaceOnLineAdapter.java<br>
 * 功能名：已上架的代理商品列表Adapter：编辑、分享、删除(分销店铺)<br>
 */
public class DisTriBution_ShopReplaceOnLineAdapter extends BaseListAdapter<ProductBean> implements HttpRequestListener, LoadingDialogListener {

	/**
	 * Created on first use and reused for every later delete, so its button listener stays bound
	 * to this adapter.
	 */
	MessageDialog deleteDialog;
	/**
	 * Index of the row that is dropped from items when the server confirms a delete; it must hold
	 * the right row before the response arrives.
	 */
	int selectedPosition;
	String productId;
	/**
	 * Told through Back(true) after a successful delete so the owning page can reload; it may stay
	 * null.
	 */
	public RefreshListener refreshListener;
	/**
	 * Holds the exact String object that was posted, so httpRequestDidFinish can recognise the
	 * response by reference.
	 */
	private String removeUrl;
	/**
	 * Created lazily in removeProduct and then kept for later deletes.
	 */
	private UpdateRequester httpRequest;
	private final LoadingDialog progressDialog;

	public DisTriBution_ShopReplaceOnLineAdapter(List<ProductBean> items, Context context) {
		super(items, context);
		// The dialog's cancel callback is this adapter, which only dismisses it.
		progressDialog = new LoadingDialog(context, R.style.loading_dialog, this);
	}

	//删除确认对话框
	static void showDeleteDialog(DisTriBution_ShopReplaceOnLineAdapter adapter) {
		// Builds the dialog only once; later calls reuse the same message, buttons and listener.
		if (adapter.deleteDialog == null) {
			adapter.deleteDialog = new MessageDialog(adapter.context, 2);
			adapter.deleteDialog.setDialogMessage("确定删除该产品吗？");
			adapter.deleteDialog.setDialogLeftButText("确定");
			adapter.deleteDialog.setDialogRightButText(R.string.dialog_button_cancel);
			adapter.deleteDialog.setDialogBtClickinterfaceListen(new ReplaceOnLineConfirmDialogListener(adapter));
		}
		// A second tap while the dialog is already open does nothing.
		if (!adapter.deleteDialog.isShowing()) {
			adapter.deleteDialog.show();
		}
	}

	//删除（不再代理）商品请求
	static void removeProduct(DisTriBution_ShopReplaceOnLineAdapter adapter, String productId) {
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new UpdateRequester(adapter.context);
		}
		// Sends the logged-in member's id together with the product to stop proxying.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(adapter.context));
		params.put("productId", productId);
		// Rebuilt on each call, so removeUrl always refers to the URL object of the latest
		// request.
		adapter.removeUrl = new StringBuffer().append(AppsDataInfo.getInstance(adapter.context).getServer())
				.append("/EPlus/product_removeProxyAppProduct.action").toString();
		// Shown before posting and dismissed in both the success and the failure callback.
		adapter.progressDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		adapter.httpRequest.post(adapter, adapter.removeUrl, params);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplaceOnLineViewHolder holder;
		// Only new rows are inflated and have their child views looked up; recycled rows reuse the
		// holder stored as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_shop_product, null);
			holder = new ReplaceOnLineViewHolder(this);
			holder.itemView = convertView;
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.shopname);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.priceLabel = (TextView) convertView.findViewById(R.id.orgprice);
			holder.countText = (TextView) convertView.findViewById(R.id.salecount);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_unclick);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.downUp);
			holder.middleLayout = (LinearLayout) convertView.findViewById(R.id.shop_bottom_Layout);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.edit_Layout);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.shop_del_Layout);
			holder.divider = convertView.findViewById(R.id.bottom_bai);
			((TextView) convertView.findViewById(R.id.downUp_text)).setText("删除");
			convertView.setTag(holder);
		} else {
			holder = (ReplaceOnLineViewHolder) convertView.getTag();
		}
		ProductBean bean = items.get(position);
		// Falls back to a bundled placeholder when there is no image URL; otherwise it loads a
		// 168x168 version of the image.
		if (TextUtils.isEmpty(bean.getImageUrl())) {
			holder.imageView.setImageResource(R.drawable.etam_default);
		} else {
			ImageLoadUtils.imageload(context, holder.imageView, MemberUtils.dealImageURL(bean.getImageUrl(), 168, 168));
		}
		holder.titleText.setText(bean.getProductName());
		// An empty price shows 0.00 instead of being passed to the formatter.
		holder.priceText.setText(TextUtils.isEmpty(bean.getPrice()) ? "0.00" : MemberUtils.getDoubleDigit(bean.getPrice()));
		holder.priceLabel.setText("￥" + (TextUtils.isEmpty(bean.getLinePrice()) ? "0.00" : MemberUtils.getDoubleDigit(bean.getLinePrice())));
		holder.countText.setText("销量: " + bean.getSellCount());
		// The unclick label appears only when productStatus is 0; INVISIBLE keeps the row's layout
		// unchanged.
		holder.stateText.setVisibility(bean.getProductStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
		// Only the text true, in any case, shows the recommend badge; null or any other value
		// hides it.
		convertView.findViewById(R.id.tv_rec).setVisibility("true".equalsIgnoreCase(bean.getIsRecommend()) ? View.VISIBLE : View.INVISIBLE);
		// Hides the divider under the last row: with 5 items, position 4 gets GONE and positions 0
		// to 3 get VISIBLE.
		holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
		// The listeners are recreated on every bind because a recycled row may now show a
		// different position; keeping the old ones would act on the wrong product.
		holder.leftLayout.setOnClickListener(new ReplaceOnLineEditClickListener(this, position));
		holder.rightLayout.setOnClickListener(new ReplaceOnLineSelectClickListener(this, position));
		holder.arrowIcon.setOnClickListener(new ReplaceOnLineShareClickListener(this, position));
		return convertView;
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		// Dismissed first so the dialog closes whatever the response is.
		onCancelLoadingDialog();
		JSONObject obj = MemberUtils.subStringToJSONObject(result);
		// Reference comparison, so only the response to the URL object built in removeProduct is
		// handled; a null or unparsable result is ignored without a message.
		if (url == removeUrl && obj != null) {
			if ("1".equals(obj.optString("isSuccess"))) {
				// isSuccess equal to "1" means the server removed the product, and the local row
				// at selectedPosition is then dropped.
				items.remove(selectedPosition);
				notifyDataSetChanged();
				// A shared flag that marks product data as changed.
				ProductStateHolder.dataChanged = true;
				if (refreshListener != null) {
					refreshListener.Back(true);
				}
				MemberUtils.showDialog(context, "成功删除该产品");
			} else {
				MemberUtils.showDialog(context, "删除产品失败");
			}
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		// A failure only closes the progress dialog; the row stays and no message is shown.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		progressDialog.dismiss();
	}
}
