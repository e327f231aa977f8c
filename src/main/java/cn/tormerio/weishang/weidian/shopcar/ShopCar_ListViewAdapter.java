/*
 * Shows the shopping cart as an expandable list and keeps its totals in step with it. Each group
 * is one shop entry with a factory name, and each child row is one cart item. Row controls hand
 * work to separate listener classes, which set the shared groupPosition, childPosition, amount and
 * pendingAction fields before calling one of the three request methods. Each request posts to the
 * server with this adapter as the callback and shows the loading dialog. httpRequestDidFinish then
 * works out which request answered from its url, updates the list, recalculates totals and closes
 * the dialog; totals reach the host through AllMoneyListener.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.Context;
import android.os.Bundle;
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

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter is also the HTTP and loading-dialog listener, so it holds the context of only one
 * request at a time. Starting a second request before the first answers overwrites the shared
 * positions, amount and action.
 */
public class ShopCar_ListViewAdapter extends BaseExpandableListAdapter implements
		HttpRequestListener, LoadingDialogListener {
	/**
	 * Must be a Home_PageFragmentActivity, because its navigationFragment is used to open the
	 * product detail page.
	 */
	Home_PageFragmentActivity activity;
	/**
	 * Group data. A null list yields zero groups, and a null entry or null item list yields zero
	 * children.
	 */
	List<WShopCarBean> shopCarList;
	private AllMoneyListener allMoneyListener;
	/**
	 * Base address that every request url is built from.
	 */
	final String serverUrl;
	final LoadingDialog loadingDialog;

	// 请求
	UpdateRequester httpRequest;
	/**
	 * Read only when a check request succeeds: 1 opens the item's detail page, and any other value
	 * applies amount as the new quantity. Starts at -1.
	 */
	int pendingAction = -1; // 1 跳转详情, 其他 更新数量
	/**
	 * Each holds the url of the last request of its kind, so the response handler can compare the
	 * url it receives against them to pick a branch.
	 */
	String deleteUrl; // 删除地址
	String editUrl; // 修改地址
	String checkUrl; // 跳转、增加数量
	// 参数
	int groupPosition = -1; // 删除时所需要的参数
	int childPosition = -1;
	/**
	 * The requested quantity, written to the item only after the server accepts an edit or check.
	 */
	int amount; // 数量

	// database
	private DatabaseHelper databaseHelper;
	/**
	 * Both DAOs stay null if opening them throws, because the exception is only logged.
	 */
	Dao<WShopCarBean, Integer> wShopCarDao;
	Dao<WProuctDetailBean, Integer> productDetailDao;

	/**
	 * Controls whether the +/- buttons, editable amount and delete control appear on child rows;
	 * changed through setEdit.
	 */
	private boolean editMode = false;

	/**
	 * Precondition: context must be a Home_PageFragmentActivity, or the cast throws
	 * ClassCastException.
	 */
	public ShopCar_ListViewAdapter(List<WShopCarBean> shopCarList,
			Context context) {
		this.activity = (Home_PageFragmentActivity) context;
		this.shopCarList = shopCarList;
		this.serverUrl = AppsDataInfo.getInstance(context).getServer();
		this.loadingDialog = new LoadingDialog(context,
				R.style.transparentFrameWindowStyle, this);
		// 数据库
		this.databaseHelper = new DatabaseHelper(context);
		try {
			wShopCarDao = this.databaseHelper.getWShopCarBeanDao();
			productDetailDao = this.databaseHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 计算购物车总的金额
	final void calculateTotal() {
		// 总的金额
		int total = 0;
		double price = 0.0d;
		// Sums quantities, and price times quantity, over every item of every group. An item whose
		// amount fails to parse is skipped entirely; if only its price fails, its amount is
		// already counted but no money is added. Example: items (price "2.5", amount "3") and
		// ("10", "1") give total 4 and price 17.5.
		for (int group = 0; group < shopCarList.size(); group++) {
			int count = shopCarList.get(group) != null
					&& shopCarList.get(group).getShoppingCartList() != null ? shopCarList
					.get(group).getShoppingCartList().size() : 0;
			for (int child = 0; child < count; child++) {
				try {
					total += Integer.parseInt(shopCarList.get(group)
							.getShoppingCartList().get(child).getAmount());
					price += Double.parseDouble(shopCarList.get(group)
							.getShoppingCartList().get(child).getPrice())
							* Integer.parseInt(shopCarList.get(group)
									.getShoppingCartList().get(child)
									.getAmount());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// Money goes out as a double and the count as a string; with no listener set, the totals
		// are simply not published. notifyDataSetChanged then redraws the per-group subtotals
		// shown in the child rows.
		if (allMoneyListener != null)
			allMoneyListener.Back(price, total + "");
		notifyDataSetChanged();
	}

	// 更新数量
	final void updateAmount(int amount, int group, int child) {
		// Fires the callback registered under this key before the new quantity is written.
		CallBackManager.getInstance().ToCallBackListen(
				"ProductDetail_PageFragment");
		// The quantity is stored as text, which is how the totals parse it back.
		shopCarList.get(group).getShoppingCartList().get(child)
				.setAmount(amount + "");
		calculateTotal();
	}

	// 修改数量
	void requestEditAmount(String newAmount) {
		// One requester is created lazily and reused for all three request kinds.
		if (httpRequest == null)
			httpRequest = new UpdateRequester(activity);
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("amount", newAmount);
		// Sends the cart line id of the item at the shared groupPosition/childPosition; the group
		// index itself is not sent.
		map.put("id", shopCarList.get(groupPosition).getShoppingCartList()
				.get(childPosition).getId());
		// Rebuilt on each call and kept, so the response can be matched to this request.
		editUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/product_editShoppingCart.action").toString();
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		httpRequest.post(this, editUrl, map);
	}

	// 校验产品（跳转详情、增加数量）
	void requestCheckProduct(int newAmount) {
		if (httpRequest == null)
			httpRequest = new UpdateRequester(activity);
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		// Checks the item against the member's branch before a quantity change or detail jump. The
		// plural keys carry a single product, model and amount here.
		map.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
		map.put("productIds", shopCarList.get(groupPosition)
				.getShoppingCartList().get(childPosition).getProductId());
		map.put("modelIds", shopCarList.get(groupPosition)
				.getShoppingCartList().get(childPosition).getModelId());
		// Sends the amount being checked, not the one currently stored on the item.
		map.put("amounts", newAmount + "");
		checkUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/appOrder_checkAppProduct.action").toString();
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		httpRequest.post(this, checkUrl, map);
	}

	// 删除
	void requestDelete() {
		if (httpRequest == null)
			httpRequest = new UpdateRequester(activity);
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		// Delete targets the cart line id, as the edit request does.
		map.put("id", shopCarList.get(groupPosition).getShoppingCartList()
				.get(childPosition).getId());
		deleteUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/product_delShoppingCart.action").toString();
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		httpRequest.post(this, deleteUrl, map);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Assumes the group and its item list exist; unlike getChildrenCount, no null check is
		// made.
		return shopCarList.get(groupPosition).getShoppingCartList()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is the child's position within its group, not a database id.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder;
		// Holder pattern: views are looked up once per inflated row and cached in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.shopcar_list_item, null);
			childHolder = new ChildViewHolder(this);
			childHolder.productImage = (ImageView) convertView
					.findViewById(R.id.fragment_shopcar_productImage);
			childHolder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.fragment_shopcar_deleteIcon);
			childHolder.nameView = (TextView) convertView
					.findViewById(R.id.fragment_shopcar_name);
			childHolder.priceView = (TextView) convertView
					.findViewById(R.id.fragment_shopcar_price);
			childHolder.totalCountView = (TextView) convertView
					.findViewById(R.id.fragment_shopcar_totalCountView);
			childHolder.totalPriceView = (TextView) convertView
					.findViewById(R.id.fragment_shopcar_totalPriceView);
			childHolder.decreaseButton = (Button) convertView
					.findViewById(R.id.product_detail_pagefragment_decreasebutton);
			childHolder.increaseButton = (Button) convertView
					.findViewById(R.id.product_detail_pagefragment_increasebutton);
			childHolder.amountView = (TextView) convertView
					.findViewById(R.id.product_detail_pagefragment_amount);
			childHolder.modelNameView = (TextView) convertView
					.findViewById(R.id.fragment_shopcar_modelName);
			childHolder.dividerLayout = (LinearLayout) convertView
					.findViewById(R.id.fragment_shopcar_dividerLayout);
			childHolder.invalidIcon = (ImageView) convertView
					.findViewById(R.id.fragment_shopcar_invalid);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		// Listeners are recreated on every bind so that a recycled row always carries its current
		// positions.
		convertView.setOnClickListener(new ChildClickListener(this,
				childPosition, groupPosition));

		// The divider shows only under the last item of a group, separating one shop from the
		// next.
		if(childPosition == shopCarList.get(groupPosition).getShoppingCartList().size() - 1){
			childHolder.dividerLayout.setVisibility(View.VISIBLE);
		} else {
			childHolder.dividerLayout.setVisibility(View.GONE);
		}

		// Edit mode shows the delete control's container and the +/- buttons. The validity check
		// further down may hide +/- again.
		if (!editMode) {
			((View) childHolder.deleteIcon.getParent()).setVisibility(View.GONE); // 默认隐藏
			childHolder.increaseButton.setVisibility(View.GONE);
			childHolder.decreaseButton.setVisibility(View.GONE);
			childHolder.amountView.setEnabled(false);
		} else {
			((View) childHolder.deleteIcon.getParent()).setVisibility(View.VISIBLE);
			childHolder.increaseButton.setVisibility(View.VISIBLE);
			childHolder.decreaseButton.setVisibility(View.VISIBLE);
			childHolder.amountView.setEnabled(true);
		}

		// 设置总金额
		double total = 0.0d;
		int count = 0;
		// Every child row recomputes its whole group's subtotal, so all rows in a group show the
		// same count and money. Unparseable items are skipped, as in calculateTotal.
		int countt = shopCarList.get(groupPosition) != null
				&& shopCarList.get(groupPosition).getShoppingCartList() != null ? shopCarList
				.get(groupPosition).getShoppingCartList().size() : 0;
		for (int cs = 0; cs < countt; cs++) {
			try {
				count += Integer.parseInt(shopCarList.get(groupPosition)
						.getShoppingCartList().get(cs).getAmount());
				total += Double
						.parseDouble(shopCarList.get(groupPosition)
								.getShoppingCartList().get(cs).getPrice())
						* Integer.parseInt(shopCarList.get(groupPosition)
								.getShoppingCartList().get(cs).getAmount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// getDoubleDigit formats the subtotal for display.
		childHolder.totalPriceView.setText("￥"
				+ MemberUtils.getDoubleDigit(total + ""));
		childHolder.totalCountView.setText(count + "");

		childHolder
				.modelNameView
				.setText(shopCarList.get(groupPosition).getShoppingCartList()
						.get(childPosition).getModelName());
		// An item with no image url falls back to a bundled default; otherwise a 100x100 variant
		// url is loaded.
		if (TextUtils
				.isEmpty(shopCarList.get(groupPosition).getShoppingCartList()
						.get(childPosition).getImageUrl())) {
			childHolder.productImage.setImageResource(R.drawable.etam_default);
		} else {
			// 添加参数
			String url = MemberUtils.dealImageURL(
					shopCarList.get(groupPosition).getShoppingCartList()
							.get(childPosition).getImageUrl(), 100, 100);
			// 动态加载图片
			ImageLoadUtils.imageload_yuan(activity,
					childHolder.productImage, url);
		}

		childHolder.nameView
				.setText(shopCarList.get(groupPosition).getShoppingCartList()
						.get(childPosition).getProductname());

		// A missing price, or one that fails to format, is displayed as zero.
		if (!TextUtils.isEmpty(shopCarList.get(groupPosition)
				.getShoppingCartList().get(childPosition).getPrice()))
			try {
				childHolder.priceView
						.setText("￥"
								+ MemberUtils.getDoubleDigit(shopCarList.get(groupPosition)
										.getShoppingCartList()
										.get(childPosition).getPrice() + ""));
			} catch (Exception e) {
				e.printStackTrace();
				childHolder.priceView
						.setText("￥0.00"
								);
			}
		else
			childHolder.priceView
					.setText("￥0.00");

		childHolder.amountView
				.setText(shopCarList.get(groupPosition).getShoppingCartList()
						.get(childPosition).getAmount());

		// The amount field, minus, plus and delete controls each get a listener carrying this
		// row's positions; what they do lives in those listener classes.
		childHolder.amountView.setOnClickListener(new AmountClickListener(this,
				childHolder, groupPosition, childPosition));

		childHolder.decreaseButton.setOnClickListener(new DecreaseClickListener(
				this, groupPosition, childPosition));

		childHolder.increaseButton.setOnClickListener(new IncreaseClickListener(
				this, groupPosition, childPosition));

		childHolder.deleteIcon.setOnClickListener(new DeleteClickListener(
				this, groupPosition, childPosition));

		// An item counts as valid unless its isEffected text, trimmed, is exactly "false", matched
		// case-sensitively. A null group, list or item, or an empty flag, also counts as valid.
		// Invalid items lose +/- and the editable amount even in edit mode and show the invalid
		// icon, while the delete control still follows editMode.
		if (shopCarList.get(groupPosition) == null
				||

				shopCarList.get(groupPosition).getShoppingCartList() == null
				||

				shopCarList.get(groupPosition).getShoppingCartList()
						.get(childPosition) == null
				||

				TextUtils.isEmpty(shopCarList.get(groupPosition)
						.getShoppingCartList().get(childPosition)
						.getIsEffected())
				||

				!shopCarList.get(groupPosition).getShoppingCartList()
						.get(childPosition).getIsEffected().trim()
						.equals("false")) {
			childHolder.invalidIcon.setVisibility(View.INVISIBLE);
			if (editMode) {
				childHolder.increaseButton.setVisibility(View.VISIBLE);
				childHolder.decreaseButton.setVisibility(View.VISIBLE);
				childHolder.amountView.setEnabled(true);
			} else {
				childHolder.increaseButton.setVisibility(View.GONE);
				childHolder.decreaseButton.setVisibility(View.GONE);
				childHolder.amountView.setEnabled(false);
			}
		} else {
			childHolder.increaseButton.setVisibility(View.GONE);
			childHolder.decreaseButton.setVisibility(View.GONE);
			childHolder.amountView.setEnabled(false);
			childHolder.invalidIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	// 监听
	public void setAllMoneyLinstener(AllMoneyListener allMoneyListener) {
		this.allMoneyListener = allMoneyListener;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or item list gives zero children, so rendering never indexes into it.
		return shopCarList.get(groupPosition) != null
				&& shopCarList.get(groupPosition).getShoppingCartList() != null ? shopCarList
				.get(groupPosition).getShoppingCartList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return shopCarList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return shopCarList == null ? 0 : shopCarList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, as child ids are.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.shopcar_list_group_item, null);
			groupHolder.factoryNameView = (TextView) convertView
					.findViewById(R.id.fragment_shopcar_factoryName);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}

		groupHolder.factoryNameView.setText(shopCarList.get(groupPosition)
				.getFactoryName());
		// Every group header gets a GroupClickListener.
		convertView.setOnClickListener(new GroupClickListener(this));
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

	// http请求
	@Override
	public void httpRequestDidFinish(UpdateRequester http, String url,
			String jsonString) {
		// An empty response skips every branch, but the dialog is still closed at the end.
		if (!TextUtils.isEmpty(jsonString)) {
			// 删除
			if (url == deleteUrl) {
				try {
					JSONObject object = MemberUtils.subStringToJSONObject(jsonString);
					if (object != null
							&& object.has("status")
							&&
							!TextUtils.isEmpty(object.getString("status"))
							&&
							object.getString("status").equalsIgnoreCase("1")) {
						// Success means status "1". The item is removed, and then its group too if
						// no items remain, so no empty shop header is left. Example: deleting the
						// only item of group 2 removes group 2.
						shopCarList.get(groupPosition).getShoppingCartList()
								.remove(childPosition);
						if (shopCarList.get(groupPosition)
								.getShoppingCartList().size() <= 0)
							shopCarList.remove(groupPosition);
						// 刷新
						calculateTotal();
						notifyDataSetChanged();
						// 回调
						CallBackManager.getInstance().ToCallBackListen(
								"ProductDetail_PageFragment");
						Toast.makeText(activity, "成功删除该商品!", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "删除该商品失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // 编辑
			else if (url == editUrl) {
				try {
					JSONObject object = MemberUtils.subStringToJSONObject(jsonString);
					// Edit success reads isSuccess rather than status; on success, the pending
					// amount is applied to the item.
					if (object != null
							&& object.has("isSuccess")
							&&
							!TextUtils.isEmpty(object.getString("isSuccess"))
							&&
							object.getString("isSuccess").equalsIgnoreCase("1"))
						updateAmount(amount, groupPosition, childPosition);
					else if (object != null && object.has("code")
							&&
							!TextUtils.isEmpty(object.getString("code"))) {
						// A code arriving with both modelId and productId maps to a dialog. Code 1
						// is a stock shortage, handled with a StockShortageListener given the
						// response; 2 or 3 means off shelf, and 4 or 5 means invalid. Any other
						// code shows nothing. A code without those ids, or no code at all, gives a
						// generic invalid-product toast.
						String code = object.getString("code");
						// 产品失效
						if (object != null && object.has("modelId")
								&&
								!TextUtils.isEmpty(object.getString("modelId"))
								&&
								object.has("productId")
								&&
								!TextUtils
										.isEmpty(object.getString("productId"))) {
							// 库存不足
							if (code.trim().equalsIgnoreCase("1")) {
								MemberUtils.showDialog(activity, "库存不足",
										new StockShortageListener(this,
												object));
							}
							// 下架
							else if (code.trim().equalsIgnoreCase("2")) {
								MemberUtils.showDialog(activity, "已下架");
							}
							// 下架
							else if (code.trim().equalsIgnoreCase("3")) {
								MemberUtils.showDialog(activity, "已下架");
							}
							// 失效
							else if (code.trim().equalsIgnoreCase("4")) {
								MemberUtils.showDialog(activity, "已失效");
							}
							// 失效
							else if (code.trim().equalsIgnoreCase("5")) {
								MemberUtils.showDialog(activity, "已失效");
							}
						} else {
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // 判断跳转、增加数量
			else if (url == checkUrl) {
				try {
					JSONObject object = MemberUtils.subStringToJSONObject(jsonString);
					if (object != null
							&& object.has("isSuccess")
							&&
							!TextUtils.isEmpty(object.getString("isSuccess"))
							&&
							object.getString("isSuccess").equalsIgnoreCase("1")) {
						// With pendingAction 1, opens the detail page for this item's product id,
						// passed under "Id". Otherwise the checked amount is applied and the item
						// is written to the local database; a database failure is only logged.
						if (pendingAction == 1) {
							ProductDetail_PageFragment productDetail_PageFragment = new ProductDetail_PageFragment();
							Bundle bundle = new Bundle();
							bundle.putSerializable("Id", shopCarList
									.get(groupPosition).getShoppingCartList()
									.get(childPosition).getProductId());
							productDetail_PageFragment.setArguments(bundle);
							this.activity.navigationFragment.pushNext(
									productDetail_PageFragment, true);
						} else {
							updateAmount(amount, groupPosition, childPosition);
							try {
								// 更新数据库
								productDetailDao
										.update(shopCarList.get(groupPosition)
												.getShoppingCartList()
												.get(childPosition));
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					} else if (object != null && object.has("code")
							&&
							!TextUtils.isEmpty(object.getString("code"))) {
						String code = object.getString("code");
						// 产品失效
						if (object != null && object.has("modelId")
								&&
								!TextUtils.isEmpty(object.getString("modelId"))
								&&
								object.has("productId")
								&&
								!TextUtils
										.isEmpty(object.getString("productId"))) {
							// Failure dialogs here are prefixed with the product name; the code
							// meanings match the edit branch.
							String name = shopCarList.get(groupPosition)
									.getShoppingCartList().get(childPosition)
									.getProductname();
							// 库存不足
							if (code.trim().equalsIgnoreCase("1")) {
								MemberUtils.showDialog(activity, name + ",库存不足",
										new StockShortageListener(this,
												object));
							}
							// 下架
							else if (code.trim().equalsIgnoreCase("2")) {
								MemberUtils.showDialog(activity, name + ",已下架");
							}
							// 下架
							else if (code.trim().equalsIgnoreCase("3")) {
								MemberUtils.showDialog(activity, name + ",已下架");
							}
							// 失效
							else if (code.trim().equalsIgnoreCase("4")) {
								MemberUtils.showDialog(activity, name + ",已失效");
							}
							// 失效
							else if (code.trim().equalsIgnoreCase("5")) {
								MemberUtils.showDialog(activity, name + ",已失效");
							}
						} else {
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs after every branch, including parse failures caught above, so the dialog is closed
		// for every response.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFail(UpdateRequester http, String url) {
		// A failure only closes the dialog; the shared fields and the list stay unchanged.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called by the dialog when the user cancels it; only the dialog is dismissed here.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	// assistant method
	public void setDatas(List<WShopCarBean> shopCarList) {
		// Replaces the list reference; the adapter works on the given list directly.
		this.shopCarList = shopCarList;
		notifyDataSetChanged();
	}

	public void setEdit(boolean isEdit) {
		// Redraws all rows, so edit controls appear or disappear at once.
		this.editMode = isEdit;
		notifyDataSetChanged();
	}

}
