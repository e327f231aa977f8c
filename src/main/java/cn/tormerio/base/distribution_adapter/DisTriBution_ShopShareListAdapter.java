/*
 * Shows shared products as rows with share, proxy and delete-share actions, and sends the three
 * matching server requests. Static helpers post through one lazily created UpdateRequester and
 * show a shared loading dialog. They store each URL in a field, and httpRequestDidFinish routes on
 * those fields. The add-proxy and delete-share URLs get their own branches, and anything else is
 * treated as a proxy cancel. Success updates the row at selectedPosition, shows a result dialog,
 * and notifies refreshListener.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution_page.RefreshListener;
import cn.tormerio.base.state.ProductStateHolder;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as list adapter, HTTP callback and loading-dialog listener at once, so request results come
 * back to the instance that owns the rows.
 */
@SuppressLint("ValidFragment")
public class DisTriBution_ShopShareListAdapter extends BaseListAdapter<ProductBean> implements HttpRequestListener,LoadingDialogListener {

	/**
	 * Confirmation dialog for cancelling a proxy, built once and then reused.
	 */
	MessageDialog proxyConfirmDialog;
	/**
	 * Set before each add-proxy post; a response whose URL is this same reference takes the
	 * add-proxy branch.
	 */
	String proxyUrl;
	/**
	 * Set by requestRemoveProxy, but the handler reaches the cancel branch only because the URL
	 * matches neither of the other fields.
	 */
	String removeUrl;
	/**
	 * Result dialog for add-proxy and delete-share responses.
	 */
	MessageDialog successDialog;
	/**
	 * Result dialog for proxy-cancel responses.
	 */
	MessageDialog messageDialog;
	/**
	 * Set before each delete-share post and compared by reference in httpRequestDidFinish.
	 */
	String shareRemoveUrl;
	
	/**
	 * Row that every success branch updates or removes, so it must still name the row when the
	 * response arrives.
	 */
	int selectedPosition = 0;
	final LoadingDialog progressDialog;
	final String server;
	public RefreshListener refreshListener;
	/**
	 * Id sent by both requestRemoveProxy and requestDeleteShare.
	 */
	String productId;	
	/**
	 * Id sent by requestAddProxy, kept apart from productId.
	 */
	String addProductId;
	MessageDialog removeConfirmDialog;
	/**
	 * Created on first use by any request helper and shared afterwards.
	 */
	UpdateRequester httpRequest;
	public DisTriBution_ShopShareListAdapter(List<ProductBean> iItems, Context aContext) {
		// Uses the two-argument base constructor, with no ListView, unlike the other adapters
		// here.
		super(iItems, aContext);
		progressDialog = new LoadingDialog(aContext,R.style.loading_dialog,this);
		server = AppsDataInfo.getInstance(aContext).getServer();
	}
	
	/**
	 * Builds the dialog on the first call; every call then sets the message and shows it if
	 * hidden, so the first call sets the text twice.
	 */
	private void showMessageDialog(String msg) {
		if (messageDialog == null) {
			messageDialog = new MessageDialog(context,1);
			messageDialog.show();
			messageDialog.setDialogMessage(msg);
			messageDialog.setDialogMessageCenter();
			messageDialog.setDialogSumitButText(R.string.dialog_button_ok);
			// Its button listener receives this adapter.
			messageDialog.setDialogBtClickinterfaceListen(new ShopShareMessageDialogListener(this));
		}
		if(messageDialog.isShowing()){
			messageDialog.setDialogMessage(msg);
		} else {
			messageDialog.setDialogMessage(msg);
			messageDialog.show();
		}
	}
	
	/**
	 * Works like showMessageDialog but keeps a separate dialog with a different button listener.
	 */
	private void showSuccessDialog(String msg) {
		if (successDialog == null) {
			successDialog = new MessageDialog(context,1);
			successDialog.show();
			successDialog.setDialogMessage(msg);
			successDialog.setDialogMessageCenter();
			successDialog.setDialogSumitButText(R.string.dialog_button_ok);
			successDialog.setDialogBtClickinterfaceListen(new ShopShareSuccessDialogListener(this));
		}
		if(successDialog.isShowing()){
			successDialog.setDialogMessage(msg);
		} else {
			successDialog.setDialogMessage(msg);
			successDialog.show();
		}
	}	
	
	//取消代理确认对话框
	static void showCancelProxyDialog(DisTriBution_ShopShareListAdapter adapter) {
		// On the first call the dialog is shown and then filled in; later calls only show it again
		// when hidden.
		if (adapter.proxyConfirmDialog == null) {
			adapter.proxyConfirmDialog = new MessageDialog(adapter.context, 2);
			adapter.proxyConfirmDialog.show();
			adapter.proxyConfirmDialog.setDialogMessage("确定不再代理该产品吗？");
			adapter.proxyConfirmDialog.setDialogLeftButText("确定");
			adapter.proxyConfirmDialog.setDialogRightButText(R.string.dialog_button_cancel);
			adapter.proxyConfirmDialog.setDialogBtClickinterfaceListen(new ShopShareProxyDialogListener(adapter));
		}
		if (!adapter.proxyConfirmDialog.isShowing()) {
			adapter.proxyConfirmDialog.show();
		}
	}
	
	//代理商品请求
	static void requestAddProxy(DisTriBution_ShopShareListAdapter adapter) {
		// The requester is created on first use, so all three requests share one instance.
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new UpdateRequester(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(adapter.context));
		// Sends addProductId, not productId.
		params.put("productId", adapter.addProductId);
		// Stored before posting so the response handler can route to the add-proxy branch.
		adapter.proxyUrl = new StringBuffer().append(adapter.server).append("/EPlus/product_addProxyAppProduct.action").toString();
		// Shown before posting; both callbacks dismiss it.
		if (adapter.progressDialog != null) {
			adapter.progressDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		}
		adapter.httpRequest.post(adapter, adapter.proxyUrl, params);
	}
	
	//删除确认对话框
	static void showDeleteDialog(DisTriBution_ShopShareListAdapter adapter) {
		// Delete confirmation, built once with a listener that keeps this adapter.
		if (adapter.removeConfirmDialog == null) {
			adapter.removeConfirmDialog = new MessageDialog(adapter.context, 2);
			adapter.removeConfirmDialog.show();
			adapter.removeConfirmDialog.setDialogMessage("确定删除该产品吗？");
			adapter.removeConfirmDialog.setDialogLeftButText("确定");
			adapter.removeConfirmDialog.setDialogRightButText(R.string.dialog_button_cancel);
			adapter.removeConfirmDialog.setDialogBtClickinterfaceListen(new ShopShareRemoveDialogListener(adapter));
		}
		if (!adapter.removeConfirmDialog.isShowing()) {
			adapter.removeConfirmDialog.show();
		}
	}
	
	//取消代理请求
	static void requestRemoveProxy(DisTriBution_ShopShareListAdapter adapter) {
		// Shares the lazily created requester with the other helpers.
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new UpdateRequester(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(adapter.context));
		// Uses the same productId field as requestDeleteShare.
		params.put("productId", adapter.productId);
		// The handler does not compare with this field; the response falls through to the final
		// branch.
		adapter.removeUrl = new StringBuffer().append(adapter.server).append("/EPlus/product_removeProxyAppProduct.action").toString();
		if (adapter.progressDialog != null) {
			adapter.progressDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		}
		adapter.httpRequest.post(adapter, adapter.removeUrl, params);
	}
	
	//删除分享商品请求
	static void requestDeleteShare(DisTriBution_ShopShareListAdapter adapter) {
		// Same lazy creation of the shared requester.
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new UpdateRequester(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(adapter.context));
		params.put("productId", adapter.productId);
		// Stored for the reference comparison that picks the delete-share branch.
		adapter.shareRemoveUrl = new StringBuffer().append(adapter.server).append("/EPlus/product_delShareAppProduct.action").toString();
		if (adapter.progressDialog != null) {
			adapter.progressDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		}
		adapter.httpRequest.post(adapter, adapter.shareRemoveUrl, params);
	}
	
	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShopShareViewHolder holder;
		// A view is inflated only when nothing is recycled; the holder caches its children in the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_shop_product,
							null);
			holder = new ShopShareViewHolder(this);
			holder.nameText = (TextView)convertView.findViewById(R.id.shopname);
			holder.shareButton = (ImageView)convertView.findViewById(R.id.downUp);
			holder.imageView = (ImageView)convertView.findViewById(R.id.iv_image);
			holder.priceText = (TextView)convertView.findViewById(R.id.price);
			holder.linePriceText = (TextView)convertView.findViewById(R.id.orgprice);
			// In this row the edit area serves as the item click target, and its label is set to
			// "删除分享" once, at inflation.
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.edit_Layout);
			holder.proxyLayout = (LinearLayout)convertView.findViewById(R.id.shop_del_Layout);
			holder.proxyIcon = (ImageView)convertView.findViewById(R.id.et_icon);
			holder.proxyText = (TextView)convertView.findViewById(R.id.downUp_text);
			holder.sellCountText = (TextView)convertView.findViewById(R.id.salecount);
			holder.divider = convertView.findViewById(R.id.bottom_bai);
			// Status text that a later branch shows only for productStatus 0.
			holder.statusText = (TextView)convertView.findViewById(R.id.tv_unclick);
			((TextView) convertView.findViewById(R.id.edit_text)).setText("删除分享");
			convertView.setTag(holder);
		}else {
			holder = (ShopShareViewHolder) convertView.getTag();
		}
		// The share button is made visible on every bind, so a recycled view always shows it.
		holder.shareButton.setVisibility(View.VISIBLE);
		if (items.get(position).getProductStatus() == 0) {
			holder.statusText.setVisibility(View.VISIBLE);
		} else {
			holder.statusText.setVisibility(View.INVISIBLE);
		}
		// Only the last row hides its divider; with 3 items, position 2 hides it.
		if(position == items.size()-1){
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		//设置图片url
		if (TextUtils.isEmpty(items.get(position).getImageUrl())) {
			// A null or empty URL shows the default image.
			holder.imageView.setImageResource(R.drawable.etam_default);
		} else {
			String url = items.get(position).getImageUrl();
			// The URL is adjusted for a 168 by 168 image before loading.
			url = MemberUtils.dealImageURL(url, 168, 168);
			ImageLoadUtils.imageload(context, holder.imageView, url);
		}
		holder.nameText.setText(items.get(position).getProductName());
		holder.sellCountText.setText("销量: " + items.get(position).getSellCount());
		//设置价格
		if (!TextUtils.isEmpty(items.get(position).getPrice())) {
			// An empty price shows "0.00"; otherwise getDoubleDigit formats it.
			holder.priceText.setText(MemberUtils.getDoubleDigit(items.get(position).getPrice()));
		} else {
			holder.priceText.setText("0.00");
		}
		//设置原价
		if (!TextUtils.isEmpty(items.get(position).getLinePrice())) {
			// The original price gets a "￥" prefix, and an empty value becomes "￥0.00".
			holder.linePriceText.setText("￥"+MemberUtils.getDoubleDigit(items.get(position).getLinePrice()));
		} else {
			holder.linePriceText.setText("￥0.00");
		}
		// Boolean.parseBoolean is true only for "true" in any case without spaces, so null or "
		// true" show the add-proxy label and icon.
		if (Boolean.parseBoolean(items.get(position).getIsProxy())) {
			holder.proxyText.setText("取消代理");
			holder.proxyIcon.setBackgroundResource(R.drawable.proxy_icon_cancel);
		} else {
			holder.proxyText.setText("我要代理");
			holder.proxyIcon.setBackgroundResource(R.drawable.proxy_icon_add);
		}
		// New listeners on each bind carry the current position into recycled views.
		holder.itemLayout.setOnClickListener(new ShopShareItemClickListener(this,position));
		holder.proxyLayout.setOnClickListener(new ShopShareProxyClickListener(this,position));
		holder.shareButton.setOnClickListener(new ShopShareImageClickListener(this,position));
		return convertView;
	}

	@Override
	public void httpRequestDidFail(UpdateRequester aRequest, String aUrl) {
		// A failed request only closes the loading dialog.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester aRequest, String aUrl,
			String aResponseString) throws JSONException {
		// The loading dialog is closed first, so it closes on every path below.
		onCancelLoadingDialog();
		if(!TextUtils.isEmpty(aResponseString)){
			JSONObject obj = null;
			try {
				// A parse failure is printed and leaves obj null.
				obj = MemberUtils.subStringToJSONObject(aResponseString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (obj == null) {//无法解析的应答按请求失败处理
				return;
			}
			// Branches are picked by reference comparison with the stored URL fields, and the
			// final else handles every other URL.
			if (aUrl == proxyUrl) {
				// getString throws JSONException when the key is missing; the method declares it,
				// so it reaches the caller.
				String flag = obj.getString("isSuccess");
				if (flag.trim().equals("1")) {
					showSuccessDialog("成功代理\n已将商品加入店铺");
					// The row stays in the list and only its proxy flag flips, so the next bind
					// shows the cancel label.
					items.get(selectedPosition).setIsProxy("true");
					ProductStateHolder.dataChanged = true;
					notifyDataSetChanged();
					if (refreshListener != null) {
						refreshListener.Back(true);
					}
				} else {
					// On failure the server's "msg" text is shown in the success dialog.
					String msg = obj.getString("msg");
					showSuccessDialog(msg);
					notifyDataSetChanged();
				}
			} else if (aUrl == shareRemoveUrl){ 
				// This response reports its result under "status", not "isSuccess".
				String flag = obj.getString("status");
				if (flag.trim().equals("1")) { 
					showSuccessDialog("删除成功");
					// The shared row is removed from the list, unlike the proxy branches, which
					// keep it.
					items.remove(selectedPosition);
					notifyDataSetChanged();
					if (refreshListener != null) { 
						refreshListener.Back(true);
					}
				} else {
					String msg = obj.getString("msg");
					showSuccessDialog(msg);
					notifyDataSetChanged();
				}
			} else {
				// Treated as the proxy-cancel response.
				String flag = obj.getString("isSuccess");
				if (flag.trim().equals("1")) { 
					// Clears the proxy flag so the row shows "我要代理" again after the redraw.
					items.get(selectedPosition).setIsProxy("false");
					notifyDataSetChanged();
					ProductStateHolder.dataChanged = true;
					// Shown through messageDialog, which is separate from the success dialog.
					showMessageDialog("成功取消该产品代理");
					if (refreshListener != null) {
						refreshListener.Back(true);
					}
				} else {
					showMessageDialog("取消该产品代理失败");
					notifyDataSetChanged();
				}
			}
		}
	}
	
	
	@Override
	public void onCancelLoadingDialog() {
		// Called by both HTTP callbacks.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The listener is told after each successful proxy add, delete-share or cancel.
	 */
	public void setOnRefreshListener(RefreshListener iRefreshListener) {
		this.refreshListener = iRefreshListener;
	}
}
