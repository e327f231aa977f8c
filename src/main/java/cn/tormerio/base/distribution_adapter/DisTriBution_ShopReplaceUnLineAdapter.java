/*
 * Shows the shop's products as rows with a shelf button and a delete action, and sends the
 * matching server requests. getView binds each ProductBean and gives click listener objects this
 * adapter plus the row position. The static helpers build a parameter map, show the shared loading
 * dialog, and post through one lazily created UpdateRequester with this adapter as callback. Each
 * helper stores its URL in a field so httpRequestDidFinish can pick the branch. On success that
 * branch removes the row, redraws, and notifies refreshListener.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * Serves both as the list adapter and as the HTTP and loading-dialog callback, so every request
 * result comes back to the same instance that holds the rows.
 */
@SuppressLint("ValidFragment")
public class DisTriBution_ShopReplaceUnLineAdapter extends BaseListAdapter<ProductBean> implements HttpRequestListener,LoadingDialogListener{

	/**
	 * Built on the first showDeleteDialog call and reused afterwards, so its button listener keeps
	 * the adapter it was created with.
	 */
	MessageDialog deleteDialog;
	/**
	 * Rebuilt just before each shelf request; httpRequestDidFinish compares the finished URL with
	 * this field to choose the shelf branch.
	 */
	String statusUrl;
	String removeUrl;
	/**
	 * Index of the row removed after a successful delete response, so it must still point at that
	 * row when the response arrives.
	 */
	int deletePosition;
	/**
	 * Created lazily by showMessage and reused for every later message.
	 */
	private Dialog dialog;
	/**
	 * Product id sent by requestRemoveProduct; the shelf request takes its id as a parameter
	 * instead.
	 */
	String productId;
	/**
	 * Server base URL, read once in the constructor and prefixed to every request path.
	 */
	final String server;
	/**
	 * One loading dialog for all requests, created with this adapter as its LoadingDialogListener.
	 */
	final LoadingDialog progressDialog;
	public RefreshListener refreshListener;
	/**
	 * Created by whichever request helper runs first, then shared by all later requests.
	 */
	UpdateRequester httpRequest;
	public DisTriBution_ShopReplaceUnLineAdapter(List<ProductBean> iItems,Context aContext,ListView aListView) {	
		super(iItems,aContext,aListView);
		server = AppsDataInfo.getInstance(aContext).getServer();
		progressDialog = new LoadingDialog(aContext,R.style.loading_dialog,this);
	}
	
	/**
	 * Row removed from items after a successful shelf response; starts at 0.
	 */
	int selectedPosition = 0;
	
	
	/**
	 * Keeps a single dialog: the first call creates it through MemberUtils.showDialog, and later
	 * calls only swap the message and show it again if hidden.
	 */
	private void showMessage(String message) {
		if (dialog == null) {
			dialog = MemberUtils.showDialog(context, message);
		}
		((AlertDialog) dialog).setMessage(message);
		if (!dialog.isShowing())
			dialog.show();
	}
	
	//上架该商品
	static void requestPutOnShelf(DisTriBution_ShopReplaceUnLineAdapter adapter, String shelfProductId) {
		// The requester is created on first use, so the shelf and delete requests share one
		// instance.
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new UpdateRequester(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(adapter.context));
		params.put("productId", shelfProductId);
		params.put("status", "1");
		// The shelf URL is stored before posting because the response handler routes on this exact
		// field.
		adapter.statusUrl = new StringBuffer().append(adapter.server).append("/EPlus/product_changeProxyProductStatus.action").toString();
		// Shown before the post; both httpRequestDidFail and httpRequestDidFinish dismiss it.
		if (adapter.progressDialog != null) {
			adapter.progressDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		}
		// Passing the adapter makes it the receiver of httpRequestDidFinish or httpRequestDidFail
		// for this request.
		adapter.httpRequest.post(adapter, adapter.statusUrl, params);
	}
	
	//删除确认对话框
	static void showDeleteDialog(DisTriBution_ShopReplaceUnLineAdapter adapter) {
		// On the first call the dialog is shown, then given its message, buttons and listener;
		// later calls only show it again when hidden.
		if (adapter.deleteDialog == null) {
			adapter.deleteDialog = new MessageDialog(adapter.context, 2);
			adapter.deleteDialog.show();
			adapter.deleteDialog.setDialogMessage("确定删除该产品吗？");
			adapter.deleteDialog.setDialogLeftButText("确定");
			adapter.deleteDialog.setDialogRightButText(R.string.dialog_button_cancel);
			adapter.deleteDialog.setDialogBtClickinterfaceListen(new ShopReplaceDeleteDialogListener(adapter));
		}
		if (!adapter.deleteDialog.isShowing()) {
			adapter.deleteDialog.show();
		}
	}
	
	//删除商品请求
	static void requestRemoveProduct(DisTriBution_ShopReplaceUnLineAdapter adapter) {
		// Same lazy creation as the shelf request, so both paths use one requester.
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new UpdateRequester(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(adapter.context));
		// Takes the id from the productId field, which must be set before this is called.
		params.put("productId", adapter.productId);
		// Any finished URL other than statusUrl is handled as this delete request.
		adapter.removeUrl = new StringBuffer().append(adapter.server).append("/EPlus/product_removeProxyAppProduct.action").toString();
		if (adapter.progressDialog != null) {
			adapter.progressDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		}
		adapter.httpRequest.post(adapter, adapter.removeUrl, params);
	}
	
	@Override
	public int getCount() {
		// A null list is reported as zero rows instead of failing.
		return items == null ? 0 : items.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShopReplaceViewHolder holder;
		// A view is inflated only when no recycled view exists; the holder caches its child views
		// in the tag so recycled rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_shop_product,
							null);
			holder = new ShopReplaceViewHolder(this);
			holder.imageView = (ImageView)convertView.findViewById(R.id.iv_image);		
			holder.shelfButton =(ImageView) convertView.findViewById(R.id.downUp);
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.shop_bottom_Layout);
			holder.priceText = (TextView)convertView.findViewById(R.id.price);
			holder.linePriceText = (TextView)convertView.findViewById(R.id.orgprice);
			holder.shelfText = (TextView)convertView.findViewById(R.id.downUp_text);
			holder.nameText = (TextView)convertView.findViewById(R.id.shopname);
			holder.sellCountText = (TextView)convertView.findViewById(R.id.salecount);
			holder.statusIcon = (ImageView)convertView.findViewById(R.id.et_icon);
			holder.editLayout = (LinearLayout)convertView.findViewById(R.id.edit_Layout); 
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.shop_del_Layout);
			holder.divider = convertView.findViewById(R.id.ll_divider);
			holder.bottomDivider = convertView.findViewById(R.id.bottom_bai);
			holder.recommendText = (TextView)convertView.findViewById(R.id.tv_rec);
			holder.statusText = (TextView)convertView.findViewById(R.id.tv_unclick);
			convertView.setTag(holder);
		}else {
			holder = (ShopReplaceViewHolder) convertView.getTag();
		}
		// Only the last row hides the bottom divider; with 5 items, position 4 hides it and
		// positions 0 to 3 show it.
		if(position == items.size()-1){
			holder.bottomDivider.setVisibility(View.GONE);
		} else {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}
		// Every bind resets the shelf icon, labels and visibility, so a recycled view shows the
		// same actions whatever it showed before.
		holder.shelfButton.setImageResource(R.drawable.shelf_up_icon);
		((TextView) convertView.findViewById(R.id.downUp_word)).setText("上架");
		holder.shelfButton.setVisibility(View.VISIBLE);
		holder.divider.setVisibility(View.VISIBLE);
		holder.itemLayout.setVisibility(View.VISIBLE);
		holder.shelfText.setText("删除");
		//设置图片
		if (TextUtils.isEmpty(items.get(position).getImageUrl())) {
			// A null or empty image URL shows the default drawable instead of loading.
			holder.imageView.setImageResource(R.drawable.etam_default);
		} else {
			String url = items.get(position).getImageUrl();
			// The URL is first adjusted by dealImageURL for a 168 by 168 image.
			url = MemberUtils.dealImageURL(url, 168, 168);
			ImageLoadUtils.imageload(context, holder.imageView, url);
		}
		holder.sellCountText.setText("销量: " + items.get(position).getSellCount());
		//设置价格
		if (!TextUtils.isEmpty(items.get(position).getPrice())) {
			// An empty price shows "0.00"; otherwise getDoubleDigit formats the raw price string.
			holder.priceText.setText(MemberUtils.getDoubleDigit(items.get(position).getPrice()));
		} else {
			holder.priceText.setText("0.00");
		}
		//设置该商品是否推荐
		if (TextUtils.isEmpty(items.get(position).getIsRecommend()) || !items.get(position).getIsRecommend().trim().equalsIgnoreCase("true")) {
			// The tag is shown only when isRecommend trimmed equals "true" in any case, so " True
			// " shows it while null or "1" hide it; INVISIBLE keeps its space in the layout.
			holder.recommendText.setVisibility(View.INVISIBLE);
		} else {
			holder.recommendText.setVisibility(View.VISIBLE);
		}
		// The status text is shown only for productStatus 0.
		if (items.get(position).getProductStatus() == 0) {
			holder.statusText.setVisibility(View.VISIBLE);
		} else {
			holder.statusText.setVisibility(View.INVISIBLE);
		}
		//设置划线价格
		if (!TextUtils.isEmpty(items.get(position).getLinePrice())) {
			// The crossed-out price gets a "￥" prefix, and an empty value becomes "￥0.00".
			holder.linePriceText.setText("￥"+MemberUtils.getDoubleDigit(items.get(position).getLinePrice()));
		} else {
			holder.linePriceText.setText("￥0.00");
		}
		holder.nameText.setText(items.get(position).getProductName());
		// New listeners are made on every bind so a recycled view carries the current position;
		// the item and edit areas share one listener type.
		holder.itemLayout.setOnClickListener(new ShopReplaceItemClickListener(this,position));
		holder.editLayout.setOnClickListener(new ShopReplaceItemClickListener(this,position));
	    holder.shelfButton.setOnClickListener(new ShopReplaceShelfClickListener(this,position));
	    holder.deleteLayout.setOnClickListener(new ShopReplaceDeleteClickListener(this,position));
		return convertView;
	}
	@Override
	public void httpRequestDidFail(UpdateRequester aRequest, String aUrl) {
		// A failed request only dismisses the loading dialog and shows no message.
		onCancelLoadingDialog();
	}
	@Override
	public void httpRequestDidFinish(UpdateRequester aRequest, String aUrl, String aResponseString) {
		// The loading dialog is dismissed before parsing, so it closes even if parsing fails.
		onCancelLoadingDialog();
		if(!TextUtils.isEmpty(aResponseString)){
			// The branch is picked by a reference comparison with statusUrl; every other URL,
			// including an unmatched one, goes to the delete branch.
			if (aUrl == statusUrl) {
				// subStringToString pulls the JSON text out of the response before it is parsed.
				String json = MemberUtils.subStringToString(aResponseString);
				if (!TextUtils.isEmpty(json)) {
					try {
						JSONObject obj = new JSONObject(json);
						// Success requires a non-empty "status" whose trimmed value equals "1";
						// anything else shows the failure message.
						if (obj.has("status") && !TextUtils.isEmpty(obj.getString("status")) && obj.getString("status").trim().equalsIgnoreCase("1")) {
							// The listener is told before the row is removed, and the row then
							// disappears from this list.
							if (refreshListener != null) {
								refreshListener.Back(true);
							}
							//就删除该对象
							items.remove(selectedPosition);
							notifyDataSetChanged();
							// Static flag that other code can read to learn that product data
							// changed.
							ProductStateHolder.dataChanged=true;
							showMessage("该商品已成功上架");
						} else {
							showMessage("该商品上架失败");
						}
					} catch (JSONException e) {
						// A malformed JSON body is only printed, with no message to the user.
						e.printStackTrace();
					}
				}
			//删除商品
			}else{
				String flag;
				try {
					// getString throws when "isSuccess" is missing, and the broad catch below
					// takes that case too.
					flag = MemberUtils.subStringToJSONObject(aResponseString).getString("isSuccess");
					if (flag.trim().equals("1")) {
						if (refreshListener != null) {
							refreshListener.Back(true);
						}
						// The bean is marked as no longer proxied before it leaves the list.
						items.get(deletePosition).setIsProxy("false");
						items.remove(deletePosition);
						notifyDataSetChanged();
						// Uses a new dialog from MemberUtils rather than the reused one from
						// showMessage.
						MemberUtils.showDialog(context, "成功删除该产品");
					} else {
						MemberUtils.showDialog(context, "删除产品失败");
						notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Any parse or index error is printed, and the list is left unchanged.
					e.printStackTrace();}
			}
		}
	}
	@Override
	public void onCancelLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss(); 
		}	
	}
	/**
	 * The listener is told after each successful shelf or delete response.
	 */
	public void setOnRefreshListener(RefreshListener iRefreshListener) {
		this.refreshListener = iRefreshListener;
	}
}
