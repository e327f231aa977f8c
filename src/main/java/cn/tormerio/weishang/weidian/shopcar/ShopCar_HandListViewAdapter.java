/*
 * Backs an expandable shopping-cart list in which each group is one WShopCarBean (shown by its
 * factory name) and each child is one entry of that group's getShoppingCartList(). Child rows show
 * the item, and the last row of a group also shows the footer with the group's count, price and
 * shipping totals. The static request helpers read the item chosen by groupIndex/childIndex, show
 * the loading dialog and post through one shared UpdateRequester. httpRequestDidFinish tells the
 * two replies apart by the URL they were posted to. On success it writes the new amount through
 * updateAmount, otherwise it shows a message chosen by the reply's code, and it dismisses the
 * dialog in every case.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WTansportResuiltBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopCar_HandListViewAdapter extends BaseExpandableListAdapter implements HttpRequestListener, LoadingDialogListener {

	Context context;
	List<WShopCarBean> shopCarList;
	String checkUrl;
	String editUrl;
	/**
	 * Base server address, read once in the constructor; each action path is appended to it.
	 */
	final String serverUrl;
	/**
	 * Shown before each request and dismissed by onCancelLoadingDialog, which both request
	 * callbacks call.
	 */
	final LoadingDialog loadingDialog;
	/**
	 * Read by getChildView to show or hide the delete and reduce buttons and to enable the amount
	 * text; changed through setEdit.
	 */
	boolean editMode = false;
	/** 修改的对应中得编号 和是否选中 用于购物车修改数量的判别 */
	int groupIndex = -1, childIndex = -1, pendingState = -1;
	/**
	 * The value that updateAmount writes into the selected item when a reply succeeds.
	 */
	int amount; //< 产品数量
	/**
	 * May be null; when set, it is told through Back() after every amount change.
	 */
	MoneyChangeListener allMoneyListener;

	public ShopCar_HandListViewAdapter(List<WShopCarBean> shopCarList,
			Context context) {
		super();
		this.context = context;
		this.shopCarList = shopCarList;
		this.serverUrl = AppsDataInfo.getInstance(context).getServer();
		// The adapter is the dialog's listener, so cancelling the dialog calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, R.style.loading_dialog, this);
		
	}


	/**
	 * 修改购买数量
	 * 
	 * @param amount
	 */
	final void updateAmount(int amount, int groupPosition, int childPosition) {
		shopCarList.get(groupPosition)
				.getShoppingCartList().get(childPosition).setAmount(amount + "");
		if (allMoneyListener != null) {
			allMoneyListener.Back();
		}
		notifyDataSetChanged();
	}

	/**
	 * 向服务器提交修改后的购买数量
	 */
	static void requestEditAmount(ShopCar_HandListViewAdapter adapter, String amount) {
		// Created on first use and kept on the adapter, so edit and check requests share one
		// requester.
		if (adapter.updateRequester == null) {
			adapter.updateRequester = new UpdateRequester(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "shopappcallback");
		params.put("amount", amount);
		params.put("id", adapter.shopCarList.get(adapter.groupIndex)
				.getShoppingCartList().get(adapter.childIndex).getId());
		// Kept on the adapter so the response callback can recognise this request by its URL.
		adapter.editUrl = new StringBuffer().append(adapter.serverUrl)
				.append("/EPlus/product_editShoppingCart.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		}
		adapter.updateRequester.post(adapter, adapter.editUrl, params);
	}

	/**
	 * 校验产品的库存和状态
	 */
	static void requestCheckProduct(ShopCar_HandListViewAdapter adapter, int amount) {
		if (adapter.updateRequester == null) {
			adapter.updateRequester = new UpdateRequester(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "shopappcallback");
		params.put("branchInfoId", MemberUtils.getWSBrandInfoId(adapter.context));
		params.put("productIds", adapter.shopCarList.get(adapter.groupIndex)
				.getShoppingCartList().get(adapter.childIndex).getProductId());
		params.put("modelIds", adapter.shopCarList.get(adapter.groupIndex)
				.getShoppingCartList().get(adapter.childIndex).getModelId());
		params.put("amounts", String.valueOf(amount));
		adapter.checkUrl = new StringBuffer().append(adapter.serverUrl)
				.append("/EPlus/appOrder_checkAppProduct.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.data_loading));
		}
		adapter.updateRequester.post(adapter, adapter.checkUrl, params);
	}

	/**
	 * 校验成功后直接更新界面显示的数量
	 */
	static void markCheckPending(ShopCar_HandListViewAdapter adapter) {
		adapter.pendingState = 2;
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return shopCarList.get(groupPosition).getShoppingCartList()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HandChildViewHolder holder = null;
		// Inflates and caches the row's views only when no recycled row is given; a recycled row
		// reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopcar_hand_list_item, null);
			holder = new HandChildViewHolder(this);
			holder.productImage = (ImageView) convertView.findViewById(R.id.productImage);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkIcon);
			holder.productName = (TextView) convertView.findViewById(R.id.productName);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.transportText = (TextView) convertView.findViewById(R.id.transport);
			holder.totalCountText = (TextView) convertView.findViewById(R.id.totalCount);
			holder.totalPriceText = (TextView) convertView.findViewById(R.id.totalPrice);
			holder.reduceButton = (Button) convertView.findViewById(R.id.reduce);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
			holder.amountText = (TextView) convertView.findViewById(R.id.buyCount);
			holder.modelText = (TextView) convertView.findViewById(R.id.productType);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.footerLayout);
			convertView.setTag(holder);
		} else {
			holder = (HandChildViewHolder) convertView.getTag();
		}
		// The footer appears only under a group's last child, so each group's totals show once.
		if (childPosition == shopCarList.get(groupPosition).getShoppingCartList().size() - 1) {
			holder.footerLayout.setVisibility(View.VISIBLE);
		} else {
			holder.footerLayout.setVisibility(View.GONE);
		}
		if (editMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.reduceButton.setVisibility(View.VISIBLE);
			holder.amountText.setEnabled(true);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			holder.reduceButton.setVisibility(View.GONE);
			holder.amountText.setEnabled(false);
		}

		// The totals are recomputed over the whole group each time a child is bound, not taken
		// from the row being drawn.
		double totalTransComm = 0;
		int totalCount = 0;
		double totalPrice = 0;
		// A null group or null item list gives zero iterations, so the totals stay 0.
		for (int i = 0; i < (shopCarList.get(groupPosition) != null
				&& shopCarList.get(groupPosition).getShoppingCartList() != null ? shopCarList
				.get(groupPosition).getShoppingCartList().size()
				: 0); i++) {
			// Each item has its own try block. If one of its fields fails to parse, only that
			// item's remaining parts are skipped: with amount "2" and a cost of "abc", the count
			// still gains 2 but no price is added.
			try {
				totalCount += Integer.parseInt(shopCarList
						.get(groupPosition).getShoppingCartList().get(i)
						.getAmount());
				//如果传入的值transportPrices,不存在或者为多添加$$运费是固定价格$$
				if(transportPrices==null||transportPrices.size()<=groupPosition){
					totalTransComm += Integer.parseInt(shopCarList
							.get(groupPosition).getShoppingCartList().get(i)
							.getAmount())
							* Double.parseDouble(shopCarList
									.get(groupPosition).getShoppingCartList().get(i)
									.getTransportCost());
				}else{
					// The group's server fee is assigned rather than added, so the group's
					// shipping equals that fee.
					WTansportResuiltBean wTansportResuiltBean=transportPrices.get(groupPosition);					
					totalTransComm=Double.parseDouble(wTansportResuiltBean.getFee());
					
				}

				totalPrice += Double.parseDouble(shopCarList
						.get(groupPosition).getShoppingCartList().get(i)
						.getPrice())
						* Integer
						.parseInt(shopCarList
								.get(groupPosition).getShoppingCartList().get(i)
								.getAmount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		holder.totalPriceText.setText("￥"
				+ MemberUtils.getDoubleDigit(totalPrice + ""));
		//根据价格转换
		if (totalTransComm > 0) {
			//如果code是0表示不能配送
			if(transportPrices!=null&&transportPrices.size()>groupPosition && !TextUtils.isEmpty(transportPrices.get(groupPosition).getCode()) 
				&& transportPrices.get(groupPosition).getCode().trim().equals("0")){
				// Reached when the server list has an entry for this group whose trimmed code is
				// "0"; the text then says delivery is not supported, even if a fee is set.
				holder.transportText.setText("抱歉，该地区暂时不支持配送！");
				holder.transportText
				.setTextColor(context.getResources().getColor(
						R.color.tab_text_selected));
			}else{
				// A positive fee is shown with MemberUtils.getDoubleDigit formatting in black
				// text.
				holder.transportText.setText("运费"
						+ MemberUtils.getDoubleDigit(totalTransComm + "") + "元");
				holder.transportText
				.setTextColor(context.getResources().getColor(
						R.color.black_word));
			}
			
		} else {
			//如果code是0表示不能配送
			if(transportPrices!=null&&transportPrices.size()>groupPosition && !TextUtils.isEmpty(transportPrices.get(groupPosition).getCode()) 
					&& transportPrices.get(groupPosition).getCode().trim().equals("0")){
					// The same code "0" check applies when the total is zero or below.
					holder.transportText.setText("抱歉，该地区暂时不支持配送！");
					holder.transportText
					.setTextColor(context.getResources().getColor(
							R.color.tab_text_selected));
				}else{
					// A total of zero shows free shipping; this includes an empty group, or one
					// where every item's cost failed to parse.
					holder.transportText.setText("免运费");
					holder.transportText
					.setTextColor(context.getResources().getColor(
							R.color.black_word));
				}
			
		}
		holder.totalCountText.setText(totalCount + "");

		// An empty image URL shows the bundled default image instead of loading one.
		if (TextUtils.isEmpty(shopCarList
				.get(groupPosition).getShoppingCartList().get(childPosition)
				.getImageUrl())) {
			holder.productImage
					.setImageResource(R.drawable.etam_default);
		} else {
			//控制图片大小
			String url = MemberUtils
					.dealImageURL(
							shopCarList.get(groupPosition)
									.getShoppingCartList().get(childPosition)
									.getImageUrl(), 100, 100);
			// The URL passes through dealImageURL with 100 and 100 before loading.
			ImageLoadUtils.imageload(context, holder.productImage, url);
		}

		holder.productName
				.setText(shopCarList.get(groupPosition)
						.getShoppingCartList().get(childPosition)
						.getProductname());
		holder.modelText
		.setText(shopCarList.get(groupPosition)
				.getShoppingCartList().get(childPosition)
				.getModelName());
		
		// An empty price shows ￥0.00, and a price that fails to format falls back to the same
		// text.
		if (TextUtils.isEmpty(shopCarList.get(groupPosition)
				.getShoppingCartList().get(childPosition).getPrice())) {
			holder.priceText.setText("￥" + "0.00");
		} else {
			try {
				holder.priceText.setText("￥"
						+ MemberUtils
								.getDoubleDigit(shopCarList
										.get(groupPosition).getShoppingCartList()
										.get(childPosition).getPrice() + ""));
			} catch (Exception e) {
				e.printStackTrace();
				holder.priceText.setText("￥" + "0.00");
			}
		}

		holder.amountText
				.setText(shopCarList.get(groupPosition)
						.getShoppingCartList().get(childPosition).getAmount());

		// New listeners are made on every bind because recycled rows must carry the current group
		// and child positions.
		holder.amountText
				.setOnClickListener(new HandAmountClickListener(this, holder,
						groupPosition, childPosition));

		holder.reduceButton
				.setOnClickListener(new ReduceClickListener(this, groupPosition,childPosition));
		holder.deleteButton
				.setOnClickListener(new HandDeleteClickListener(this, groupPosition,childPosition));

		// The selection icon is always hidden in this list.
		holder.checkIcon.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or null item list counts as zero children, the same guard used by the
		// totals loop.
		return shopCarList.get(groupPosition) != null
				&& shopCarList.get(groupPosition).getShoppingCartList() != null ? shopCarList
				.get(groupPosition).getShoppingCartList().size() : 0;
	}

	/**
	 * Indexed by group position. When it is null or shorter than the group list, the totals loop
	 * falls back to per-item transport costs.
	 */
	private List<WTansportResuiltBean> transportPrices;

	public void setTransPortPrice(List<WTansportResuiltBean> transportPrices) {
		this.transportPrices = transportPrices;
		notifyDataSetChanged();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return shopCarList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null list yields no groups.
		return shopCarList == null ? 0 : shopCarList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HandGroupViewHolder gh;
		if (convertView == null) {
			gh = new HandGroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopcar_hand_list_group_item, null);
			gh.factoryText = (TextView) convertView.findViewById(R.id.factoryName);
			convertView.setTag(gh);
		} else {
			gh = (HandGroupViewHolder) convertView.getTag();
		}
		gh.factoryText.setText(shopCarList.get(groupPosition)
				.getFactoryName());
		// Every group header gets a new click listener each time it is bound.
		convertView.setOnClickListener(new HandGroupClickListener(this));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester ur, String url,
			String response) {
		// An empty reply skips both branches, but the dialog is still dismissed below.
		if (!TextUtils.isEmpty(response)) {
			// Requests posted to the edit URL are handled here; the check URL has its own branch
			// below.
			if (url == editUrl) {
				try {
					JSONObject jso = MemberUtils.subStringToJSONObject(response);
					// Success needs isSuccess equal to "1", ignoring case.
					if (jso != null && jso.has("isSuccess")
							&& !TextUtils.isEmpty(jso.getString("isSuccess"))
							&& jso.getString("isSuccess").equalsIgnoreCase("1")) {
						//请求成功，修改界面显示的数量
						updateAmount(amount, groupIndex,childIndex); 
					} else if (jso != null && jso.has("code")
							&& !TextUtils.isEmpty(jso.getString("code"))) {
						// Code 1 opens a stock-shortage dialog whose listener gets the whole JSON
						// object. Codes 2 and 3 show off-shelf, 4 and 5 show expired, and any
						// other code shows nothing.
						String code = jso.getString("code");
						if (jso.has("modelId")
								&& !TextUtils.isEmpty(jso
										.getString("modelId"))
								&& jso.has("productId")
								&& !TextUtils.isEmpty(jso
										.getString("productId"))) {
							// 1:库存不足 2、3：已下架 4、5：已失效
							if (code.trim().equalsIgnoreCase("1")) {
								MemberUtils.showDialog(context, "库存不足",
										new StockShortageListener(this,jso));
							} else if (code.trim().equalsIgnoreCase("2")) {
								MemberUtils.showDialog(context, "已下架");
							} else if (code.trim().equalsIgnoreCase("3")) {
								MemberUtils.showDialog(context, "已下架");
							} else if (code.trim().equalsIgnoreCase("4")) {
								MemberUtils.showDialog(context, "已失效");
							} else if (code.trim().equalsIgnoreCase("5")) {
								MemberUtils.showDialog(context, "已失效");
							}
						} else {
							// A reply with a code but no modelId or productId is treated as an
							// expired product.
							Toast.makeText(context, "产品已失效!",Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Parse errors are only printed; the dialog is still dismissed after this
					// block.
					e.printStackTrace();
				}

			} else if (url == checkUrl) {
				try {
					JSONObject jso = MemberUtils.subStringToJSONObject(response);
					if (jso != null && jso.has("isSuccess")
							&& !TextUtils.isEmpty(jso.getString("isSuccess"))
							&& jso.getString("isSuccess").equalsIgnoreCase("1")) {
						// A successful check changes the amount only after markCheckPending has
						// set pendingState to 2.
						if (pendingState == 2) {
							updateAmount(amount, groupIndex,childIndex);
						}
					} else if (jso != null && jso.has("code")
							&& !TextUtils.isEmpty(jso.getString("code"))) {
						String code = jso.getString("code");
						if (jso.has("modelId")
								&& !TextUtils.isEmpty(jso
										.getString("modelId"))
								&& jso.has("productId")
								&& !TextUtils.isEmpty(jso
										.getString("productId"))) {
							// The check branch puts the selected item's product name in front of
							// each message, so groupIndex and childIndex must still point at that
							// item.
							String productName=shopCarList.get(groupIndex)
									.getShoppingCartList().get(childIndex).getProductname();
							if (code.trim().equalsIgnoreCase("1")) {
								MemberUtils.showDialog(context, productName+",库存不足",
										new StockShortageListener(this,jso));
							} else if (code.trim().equalsIgnoreCase("2")) {
								MemberUtils.showDialog(context, productName+",已下架");
							} else if (code.trim().equalsIgnoreCase("3")) {
								MemberUtils.showDialog(context, productName+",已下架");
							} else if (code.trim().equalsIgnoreCase("4")) {
								MemberUtils.showDialog(context, productName+",已失效");
							} else if (code.trim().equalsIgnoreCase("5")) {
								MemberUtils.showDialog(context, productName+",已失效");
							}
						} else {
							Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs after every reply, including an empty one.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFail(UpdateRequester ur, String url) {
		// A failed request only closes the dialog; no message is shown and no amount changes.
		onCancelLoadingDialog();
	}

	/**
	 * Created lazily by the static request helpers.
	 */
	UpdateRequester updateRequester;

	public void setEdit(boolean isEdit) {
		editMode = isEdit;
		notifyDataSetChanged();
	}

	/**
	 * Replacing the list also redirects any groupIndex and childIndex already set to the new list.
	 */
	public void setDatas(List<WShopCarBean> shopCarList) {
		this.shopCarList = shopCarList;
		notifyDataSetChanged();
	}


	public void setAllMoneyLinstener(MoneyChangeListener allMoneyListener) {
		this.allMoneyListener = allMoneyListener;
	}
}
