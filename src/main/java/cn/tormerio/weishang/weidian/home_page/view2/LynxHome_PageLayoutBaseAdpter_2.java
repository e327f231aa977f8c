/*
 * Fills a two-level list where each group is a product category and each child row shows up to two
 * of that category's products side by side, then runs a purchase flow for the product picked by
 * collectGroupPosition and collectChildPosition. Every HTTP request the code makes names this
 * adapter as its listener, and httpRequestDidFinish tells the replies apart by the URL field
 * stored for each request. A detail reply leads either straight to a stock check with the cheapest
 * model, when the product has no attribute values, or to a bottom dialog where attributes and
 * quantity are chosen. The stock-check reply then adds to the server cart when logged in, writes
 * to the local database otherwise, or opens an order page, as pendingAction selects. Fields such
 * as productDetail, selectedModel, selectedModelId, amount and pendingAction carry state between
 * these asynchronous steps.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAppProductCategoryListBean2;
import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.LynxProductListLayoutDeailView;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance is list adapter, HTTP reply listener and loading-dialog listener at once, so the
 * rows and the purchase state share the same fields.
 */
public class LynxHome_PageLayoutBaseAdpter_2 extends BaseExpandableListAdapter implements HttpRequestListener, LoadingDialogListener{
	/**
	 * Backing data, one entry per group; may be null, which getGroupCount reports as zero groups.
	 * setData replaces it as a whole.
	 */
	List<WAppProductCategoryListBean2> categoryList ;
	Home_PageFragmentActivity activity;
	/**
	 * Shown before each request and dismissed through onCancelLoadingDialog after each reply or
	 * failure.
	 */
	LoadingDialog progressDialog = null; 
	/**
	 * Base prefix; each endpoint URL is built by appending an /EPlus path to it.
	 */
	String serverUrl;
	/**
	 * Set only when the logged-in add-to-cart post is made; its reply is matched against this
	 * field by reference.
	 */
	private String addCartUrl ;
	/**
	 * Group index and product index of the product the purchase flow works on. Both start at -1
	 * and must be valid indexes into categoryList before requestProductDetail,
	 * requestProductModel, checkProduct or updateProductInfo run, since each reads the product at
	 * these positions.
	 */
	int collectGroupPosition = -1 ;
	int collectChildPosition = -1 ;
	
	/**
	 * The context must be a Home_PageFragmentActivity, or the cast throws ClassCastException. The
	 * selection lists and DAOs are created here because later code uses them without null checks.
	 */
	public LynxHome_PageLayoutBaseAdpter_2(List<WAppProductCategoryListBean2>mlist , Context context){
		activity = (Home_PageFragmentActivity) context;
		categoryList = mlist ;
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		
		progressDialog = new LoadingDialog(context,R.style.dialog,activity);
		selectedValueIndexes = new ArrayList<String>() ;
		attributeViews = new ArrayList<LynxProductListLayoutDeailView>() ;
		dbHelper = new DatabaseHelper(context);
		// If obtaining a DAO throws SQLException, the trace is printed and that DAO field stays
		// null.
		try {
			shopCarDao = dbHelper.getWShopCarBeanDao();
			productDao = dbHelper.getWProuctDetailBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return categoryList.get(groupPosition).getAppproduct().get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A recycled row keeps its ChildViewHolder in the view tag, so findViewById runs only when
		// a row is first inflated.
		final ChildViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_product_layout_2, null);
			holder = new ChildViewHolder(this) ;
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.product_list_ruangao1) ;
			holder.nameView1 = (TextView) convertView.findViewById(R.id.product_list_price_name1) ;
			holder.priceView1 = (TextView) convertView.findViewById(R.id.product_list_price_value1) ;
			holder.originalPriceView1 = (TextView) convertView.findViewById(R.id.product_list_price_orginaValue1) ;
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.product_list_ruangao2) ;
			holder.nameView2 = (TextView) convertView.findViewById(R.id.product_list_price_name2) ;
			holder.priceView2 = (TextView) convertView.findViewById(R.id.product_list_price_value2) ;
			holder.originalPriceView2 = (TextView) convertView.findViewById(R.id.product_list_price_orginaValue2) ;
			holder.collectView1 = (ImageView) convertView.findViewById(R.id.product_list_collect1) ;
			holder.collectView2 = (ImageView) convertView.findViewById(R.id.product_list_collect2) ;
			holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.rr0) ;
			holder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.rr1) ;
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Each image is a square, half of the screen width minus the margin; e.g. on a
		// 1080-pixel-wide screen where dip2px(46) returns 138, each side is (1080 - 138) / 2 = 471
		// px.
		int widthimgSize = (activity.getResources().getDisplayMetrics().widthPixels - ViewUtils.dip2px(activity, 46)) / 2 ;
		holder.imageView1.setLayoutParams(new LinearLayout.LayoutParams(widthimgSize, widthimgSize));
		holder.imageView2.setLayoutParams(new LinearLayout.LayoutParams(widthimgSize, widthimgSize));
		
		WAppproductListBean productInfo1 = null ;
		WAppproductListBean productInfo2 = null ;

		// Child row c shows products 2c and 2c+1; with 5 products, row 2 gets product 4 in the
		// first slot and nothing in the second.
		if(categoryList.get(groupPosition).getAppproduct().size() > (childPosition*2)){
			productInfo1 = categoryList.get(groupPosition).getAppproduct().get(childPosition*2) ;
		}
		if(categoryList.get(groupPosition).getAppproduct().size() > (childPosition*2+1)){
			productInfo2 =  categoryList.get(groupPosition).getAppproduct().get(childPosition*2+1);
		}
		// An empty slot is made INVISIBLE rather than GONE, so it keeps its space in the layout.
		if(productInfo1 != null){
				// Without an image URL the default drawable is set directly; otherwise the URL
				// goes through dealImageURL with 130 dp converted by dip2px for both sides, and
				// the same drawable serves as fallback.
				if(!TextUtils.isEmpty(productInfo1.getImageUrl())){
					String url = MemberUtils.dealImageURL(productInfo1.getImageUrl(), ViewUtils.dip2px(activity, 130), ViewUtils.dip2px(activity, 130)) ;
					ImageLoadUtils.imageloadDefultImg(activity, holder.imageView1, url, R.drawable.main_image_default_3);
				}else{
					holder.imageView1.setImageResource(R.drawable.main_image_default_3);
				}
				
				// Paint.setFlags replaces the paint's whole flag set with the strike-through bit.
				holder.originalPriceView1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.nameView1.setText(productInfo1.getProductName());
				// Prices are formatted by getDoubleDigit and prefixed with the yuan sign.
				holder.priceView1.setText("￥"+MemberUtils.getDoubleDigit(productInfo1.getPrice()));
				holder.originalPriceView1.setText("￥"+MemberUtils.getDoubleDigit(productInfo1.getOriginalprice()));
				holder.itemLayout1.setVisibility(View.VISIBLE) ;
		}else{
			holder.itemLayout1.setVisibility(View.INVISIBLE) ;
		}
		if(productInfo2 != null){
				if(!TextUtils.isEmpty(productInfo2.getImageUrl())){
					String url = MemberUtils.dealImageURL(productInfo2.getImageUrl(), ViewUtils.dip2px(activity, 130), ViewUtils.dip2px(activity, 130)) ;
					ImageLoadUtils.imageloadDefultImg(activity, holder.imageView2, url, R.drawable.main_image_default_3);
				}else{
					holder.imageView2.setImageResource(R.drawable.main_image_default_3);
				}
				
				holder.originalPriceView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.nameView2.setText(productInfo2.getProductName());
				holder.priceView2.setText("￥"+MemberUtils.getDoubleDigit(productInfo2.getPrice()));
				holder.originalPriceView2.setText("￥"+MemberUtils.getDoubleDigit(productInfo2.getOriginalprice()));
				holder.itemLayout2.setVisibility(View.VISIBLE) ;
		}else{
			holder.itemLayout2.setVisibility(View.INVISIBLE) ;
		}
		
		// An empty slot still gets a click listener, carrying the id "".
		final String id1 = productInfo1 == null ? "" : productInfo1.getId() ;
		holder.itemLayout1.setOnClickListener(new FirstProductClickListener(this, id1));
		final String id2 = productInfo2 == null ? "" : productInfo2.getId() ;
		holder.itemLayout2.setOnClickListener(new FirstProductClickListener(this, id2));
		
		// The collect icons get the group and child row positions; the second slot uses its own
		// listener class.
		holder.collectView1.setOnClickListener(new FirstProductActionListener(this, groupPosition, childPosition));
		
		holder.collectView2.setOnClickListener(new SecondProductActionListener(this, groupPosition, childPosition));
		
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// A null category or a null product list yields zero rows.
		if(categoryList.get(groupPosition) == null || categoryList.get(groupPosition).getAppproduct() == null){
			return 0 ;
		}
		// Rows are the product count divided by two, rounded up: 4 products give 2 rows, 5 give 3,
		// 0 give 0.
		if(categoryList.get(groupPosition).getAppproduct().size()%2 ==0){
			return categoryList.get(groupPosition).getAppproduct().size()/2 ;
		}else{
			return categoryList.get(groupPosition).getAppproduct().size() /2 + 1;
		}
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return categoryList.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		// A null list is reported as zero groups.
		return categoryList == null ? 0 : categoryList.size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder ;
		if(convertView == null){
			holder = new GroupViewHolder(this) ;
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_page_adapter_layout_8, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.home_page_adapter_layout_8_textview) ;
			holder.toggleLayout = (LinearLayout) convertView.findViewById(R.id.home_page_adapter_layout_8_linear) ;
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		// Listeners are attached on every bind because a recycled view may now show a different
		// groupPosition.
		holder.titleView.setText(categoryList.get(groupPosition).getItemName());
		convertView.setOnClickListener(new GroupClickListener(this));
		
		// The toggle listener carries this group's position.
		holder.toggleLayout.setOnClickListener(new GroupToggleClickListener(this, groupPosition));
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
	
	/**
	 * Swaps only the list reference; collect positions set earlier now index into the new list.
	 */
	public void setData(List<WAppProductCategoryListBean2>mlist){
		categoryList = mlist ;
		notifyDataSetChanged();
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String urlPath, String result) {
		// Only detailUrl is compared with equals; modelUrl, checkUrl and addCartUrl are compared
		// with ==, so the requester must hand back the same String instance that was posted. Each
		// of those fields gets a new instance per request, so a reply to an earlier request of the
		// same kind matches no branch.
		if(urlPath.equals(detailUrl)){
			String content = MemberUtils.subStringToString(result);
			try {
				productDetail = JSON.parseObject(content, WProuctDetailBean.class) ;
				if(productDetail != null){
					// The product counts as attribute-free when the attribute key list is missing
					// or empty, or when its first key has no values; only the first key is
					// examined.
					if(!(productDetail.getAttributeKeyList() != null && productDetail.getAttributeKeyList().size() > 0
							&& productDetail.getAttributeKeyList().get(0).getValueList() != null 
							&& productDetail.getAttributeKeyList().get(0).getValueList().size() > 0)){
						// pendingAction tells the stock-check reply which branch of its switch to
						// run; product_num_add leads to the add-to-cart branch.
						pendingAction = R.id.product_num_add ;
						try {
							amount = 1 ;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// Picks the cheapest model: starting from model 0, any lower price wins;
						// e.g. prices "12.5", "9.9", "15" select model 1 at 9.9.
						if(productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0){
							selectedPrice = 0.0 ;
							selectedModelId = "" ;
							// Model 0's price is parsed with no local try, so a malformed price
							// there jumps to the outer catch and checkProduct is not called.
							if(productDetail.getProductModelList().get(0) != null && !TextUtils.isEmpty(productDetail.getProductModelList().get(0).getPrice())){
								selectedPrice = Double.parseDouble(productDetail.getProductModelList().get(0).getPrice()) ;
								selectedModelId = productDetail.getProductModelList().get(0).getId() ;
							}
							for(int i = 0 ; i < productDetail.getProductModelList().size() ; i ++){
								if(productDetail.getProductModelList().get(i) != null && !TextUtils.isEmpty(productDetail.getProductModelList().get(i).getPrice())){
									double v = 0 ;
									try {
										// A price that fails to parse leaves v at 0, which then
										// beats any positive price.
										v = Double.parseDouble(productDetail.getProductModelList().get(i).getPrice()) ;
									} catch (NumberFormatException e) {
										e.printStackTrace(); 
									}
									if(v < selectedPrice){
										selectedPrice = v ;
										selectedModelId = productDetail.getProductModelList().get(i).getId() ;
									}
								}
							}
						}
						// Dismisses the loading dialog before checkProduct posts the stock check
						// for selectedModelId.
						onCancelLoadingDialog();
						checkProduct();
					}else{
						if(detailDialog != null){
							detailDialog = null ;
						}
						// Builds a dialog at full screen width, anchored to the bottom; the view
						// fields assigned below are what updateProductInfo writes to, so it cannot
						// run for a product before this block.
						Dialog dialog = new Dialog(activity,R.style.dialogstyle);
						LinearLayout v = (LinearLayout )activity.getLayoutInflater().inflate(R.layout.dialog_product_info_layout, null) ;
						ScrollView sv = (ScrollView) v.findViewById(R.id.sv_fgdd2);
						dialog.setContentView(v, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
						MemberUtils.setDialogAtBottom(dialog) ;
						// DialogLayoutListener receives the root layout and its ScrollView on each
						// global layout pass.
						v.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this, v, sv));
						productImage = (ImageView) v.findViewById(R.id.product_image) ;
						productNameView = (TextView) v.findViewById(R.id.product_name) ;
						priceView = (TextView) v.findViewById(R.id.price) ;
						amountView = (TextView) v.findViewById(R.id.product_num) ;
						Button substractButton = (Button) v.findViewById(R.id.product_num_substract) ;
						Button addButton = (Button) v.findViewById(R.id.product_num_add) ;
						Button cartButton = (Button) v.findViewById(R.id.add_to_card) ;
						Button buyButton = (Button) v.findViewById(R.id.buy_now) ;
						ImageView close = (ImageView) v.findViewById(R.id.close) ;
						attributeLayout = (LinearLayout) v.findViewById(R.id.attribute_layout) ;
						// The close, buy and add-to-cart listeners get the dialog along with the
						// adapter; the quantity listeners get only the adapter.
						close.setOnClickListener(new DismissDialogClickListener(this, dialog)) ;
						substractButton.setOnClickListener(new QuantityDecreaseListener(this));
						addButton.setOnClickListener(new QuantityIncreaseListener(this));
						buyButton.setOnClickListener(new BuyClickListener(this, dialog));
						cartButton.setOnClickListener(new AddCartClickListener(this, dialog));
						// Fills name, price and image and, once per dialog, the attribute rows.
						updateProductInfo();
						detailDialog = dialog ;
						if(detailDialog.isShowing()){
							detailDialog.dismiss();
						}else{
							detailDialog.show();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(urlPath == modelUrl){
			String content = MemberUtils.subStringToString(result);
			try {
				selectedModel = JSON.parseObject(content, WProductModeListBean.class) ;
				if(selectedModel != null){
					updateProductInfo();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(urlPath == checkUrl){
				try {
					JSONObject jsonObject = MemberUtils.subStringToJSONObject(result);
					// Success requires isSuccess to equal "1", ignoring case; anything else goes
					// on to the error-code checks.
					if(jsonObject != null && jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString("isSuccess").equalsIgnoreCase("1")){
						//执行正常操作
						switch (pendingAction) {
							case R.id.product_num_add:
								// With a login the item goes to the server cart; without one it
								// goes to the local database.
								if(MemberUtils.isLogin(activity)){
									if(requestHelper == null){
										requestHelper = new UpdateRequester(activity);
									}
									Map<String,String> params = new HashMap<String,String>();
									params.put("jsoncallback", "apps123callback");
									params.put("memberId", MemberUtils.getWSMemBerId(activity));
									// The product id comes from the list item at the collect
									// positions, the model id and amount from the current
									// selection.
									params.put("productId", categoryList.get(collectGroupPosition).getAppproduct().get(collectChildPosition).getId());
									params.put("modelId", selectedModelId);
									params.put("amount",""+amount);
									
									addCartUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_addShoppingCart.action").toString() ;
									if(progressDialog != null){
										progressDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
									}
									requestHelper.post(this, addCartUrl, params);
								}else{
									// Without a login the cart lives in the local database: a row
									// with the same modelId gets its amount raised, e.g. stored
									// "2" plus amount 1 becomes "3"; otherwise a new product row
									// is inserted.
									try {
										Map<String,Object> map = new HashMap<String,Object>() ;
										map.put("modelId", selectedModelId) ;
										// queryForFieldValues matches modelId exactly; only the
										// first result is updated.
										List<WProuctDetailBean> queryResults = productDao.queryForFieldValues(map) ;
										if(queryResults != null && queryResults.size() > 0){
											int oldAmount = 0 ;
											try {
												oldAmount = Integer.parseInt(queryResults.get(0).getAmount()) ;
											} catch (NumberFormatException e) {
												MemberUtils.showDialog(activity, "添加购物车失败");
												e.printStackTrace();
											}
											int newAmount = amount + oldAmount ;
											queryResults.get(0).setAmount(""+newAmount);
											productDao.update(queryResults.get(0)) ;
											MemberUtils.showCarDialog(activity, "继续逛逛", "去购物车", new ShopCarBackCallback(this));
										}else{
											// Ensures a cart group row exists for the product's
											// userId before inserting the product; if creating it
											// reports no rows, the error dialog is shown and break
											// leaves the switch without inserting the product.
											Map<String,Object> whereMap = new HashMap<String,Object>() ;
											whereMap.put("userId", productDetail==null ? "" : (productDetail.getUserId() == null ? "" : productDetail.getUserId().trim())) ;
											List<WShopCarBean> shopCarList = shopCarDao.queryForFieldValues(whereMap) ;
											if(shopCarList == null || shopCarList.size() == 0){
												WShopCarBean shopBean = new WShopCarBean() ;
												shopBean.setFactoryName(productDetail==null ? "" : (productDetail.getFactoryName() == null ? "" : productDetail.getFactoryName()));
												shopBean.setUserId(productDetail == null ? "" : (productDetail.getUserId()==null ? "" : productDetail.getUserId()));
												int shopCarCount = shopCarDao.create(shopBean) ;
												if(shopCarCount <= 0){
													MemberUtils.showDialog(activity, "添加购物车失败");
													break;
												}
											}
											WProuctDetailBean insertProduct = buildCartProduct();
											
											// create returns the number of rows inserted; on
											// success a local broadcast with action
											// "ShopCar_PageFragment" goes out.
											int productCount = productDao.create(insertProduct) ;
											if(productCount > 0){
												LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment")); 
												MemberUtils.showCarDialog(activity, "继续逛逛", "去购物车", new SelectTabBackCallback(this));
											}else{
												MemberUtils.showDialog(activity, "添加购物车失败");
											}
										}
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
								break;
							// Buying directly builds a one-shop, one-line order from the current
							// selection without touching the cart, and pushes the order page with
							// isEdit true and the list under "bean".
							case R.id.add_to_card:
								ArrayList<WShopCarBean> orderList = new ArrayList<WShopCarBean>() ;
								WShopCarBean shopCar = new WShopCarBean() ;
								// The order can only be built when the detail has at least one
								// model.
								if(productDetail == null || productDetail.getProductModelList() == null || productDetail.getProductModelList().size() == 0){
									Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT).show();
								}else{
									shopCar.setFactoryName(productDetail.getFactoryName());
									List<WProuctDetailBean> lines =  new ArrayList<WProuctDetailBean>() ;
									WProuctDetailBean insertProduct = buildCartProduct();
										
									lines.add(insertProduct) ;
									shopCar.setShoppingCartList(lines);
									shopCar.setUserId(insertProduct.getUserId());
									orderList.add(shopCar) ;
									
									ShopCar_HandOrderFragment orderFragment = new ShopCar_HandOrderFragment() ;
									Bundle bundle = new Bundle() ;
									bundle.putSerializable("bean", orderList) ;
									bundle.putBoolean("isEdit", true) ;
									orderFragment.setArguments(bundle);
									activity.rootFragment.navigationFragment.pushNext(orderFragment, true) ;
								}
								break;
							default:
								break;
						}
					}else	if(jsonObject != null && jsonObject.has("code") && !TextUtils.isEmpty(jsonObject.getString("code"))){
						String code = jsonObject.getString("code") ;
						if(jsonObject.has("modelId") && !TextUtils.isEmpty(jsonObject.getString("modelId")) && jsonObject.has("productId") && !TextUtils.isEmpty(jsonObject.getString("productId"))){
							String productName = (productDetail == null ? "" : productDetail.getProductname());
							if(code.trim().equalsIgnoreCase("1")){
								//库存不足
								MemberUtils.showDialog(activity, productName+",库存不足");
							}else if(code.trim().equalsIgnoreCase("2")){
								//已下架
								MemberUtils.showDialog(activity, productName+",已下架");
							}else if(code.trim().equalsIgnoreCase("3")){
								//已下架
								MemberUtils.showDialog(activity, productName+",已下架");
							}else if(code.trim().equalsIgnoreCase("4")){
								//已失效
								MemberUtils.showDialog(activity, productName+",已失效");
							}else if(code.trim().equalsIgnoreCase("5")){
								//已失效
								MemberUtils.showDialog(activity, productName+",已失效");
							}
						}else{
							Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if((urlPath == addCartUrl)){
				try {
					JSONObject jsonObject = MemberUtils.subStringToJSONObject(result);
					if(jsonObject != null && jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString("isSuccess").equalsIgnoreCase("1")){
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment")); 
						MemberUtils.showCarDialog(activity, "继续逛逛", "去购物车", new PopToRootBackCallback(this));
					}else	if(jsonObject != null && jsonObject.has("code") && !TextUtils.isEmpty(jsonObject.getString("code"))){
							String code = jsonObject.getString("code") ;
							if(code.trim().equalsIgnoreCase("1")){
								//库存不足
								MemberUtils.showDialog(activity, "库存不足");
							}else if(code.trim().equalsIgnoreCase("2")){
								//已下架
								MemberUtils.showDialog(activity, "已下架");
							}else if(code.trim().equalsIgnoreCase("3")){
								//已下架
								MemberUtils.showDialog(activity, "已下架");
							}else if(code.trim().equalsIgnoreCase("4")){
								//已失效
								MemberUtils.showDialog(activity, "已失效");
							}else if(code.trim().equalsIgnoreCase("5")){
								//已失效
								MemberUtils.showDialog(activity, "已失效");
							}else{
								Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		// Runs after every reply, including ones that match no branch, so the loading dialog is
		// dismissed in each case.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requestHelper, String urlPath) {
		// The same toast is shown whichever request failed.
		onCancelLoadingDialog();
		Toast.makeText(activity, "暂无产品详细信息!", Toast.LENGTH_SHORT).show();
	}

	
	/**
	 * Quantity put into the cart; set to 1 on the attribute-free path and read back from
	 * amountView when a model reply arrives.
	 */
	int amount = 1 ;
	/**
	 * The dialog views below are only valid once a detail dialog has been built.
	 */
	private Dialog detailDialog ;
	private ImageView productImage ;
	private TextView productNameView ;
	private TextView priceView ;
	TextView amountView ;
	private LinearLayout attributeLayout ;

	/**
	 * Rebuilt before each detail and model request; replies are matched against these.
	 */
	String detailUrl ;
	String modelUrl ;
	Handler detailHandler = new AdapterHandler(this) ;
	/**
	 * Keeps updateProductInfo from adding the attribute rows more than once; resetAttributesLoaded
	 * clears it.
	 */
	boolean attributesLoaded = false ;
	/**
	 * Price and model id of the current choice: the cheapest model by default, the fetched model
	 * after a model reply.
	 */
	private double selectedPrice ;
	private String selectedModelId = "" ;
	/**
	 * Parsed detail reply; buildCartProduct tolerates null here, updateProductInfo does not.
	 */
	WProuctDetailBean productDetail ;
	/**
	 * Null until a model has been fetched for a set of attribute values; updateProductInfo chooses
	 * its branch on this.
	 */
	WProductModeListBean selectedModel ;
	/**
	 * One string per attribute row, "" until a value is chosen, then the chosen index into that
	 * key's value list in decimal.
	 */
	ArrayList<String> selectedValueIndexes ;
	private ArrayList<LynxProductListLayoutDeailView> attributeViews ;
	private DatabaseHelper dbHelper ;
	private Dao<WProuctDetailBean, Integer> productDao;
	private Dao<WShopCarBean, Integer> shopCarDao;
	/**
	 * Resource id of the button whose action the next stock-check reply carries out; 0 matches no
	 * case.
	 */
	int pendingAction = 0 ;
	Handler cartHandler = new AdapterHandler(this);
	
	/**
	 * Refreshes the open dialog from productDetail and selectedModel; needs the dialog views
	 * assigned and productDetail non-null.
	 */
	private void updateProductInfo(){
		productNameView.setText(productDetail.getProductname());
		
		// With no model fetched, repeats the cheapest-model choice made for the attribute-free
		// path.
		if(selectedModel == null){
			if(productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0){
				selectedPrice = 0 ;
				selectedModelId = "" ;
				if(productDetail.getProductModelList().get(0) != null && !TextUtils.isEmpty(productDetail.getProductModelList().get(0).getPrice())){
					selectedPrice = Double.parseDouble(productDetail.getProductModelList().get(0).getPrice()) ;
					selectedModelId =  productDetail.getProductModelList().get(0).getId() ;
				}
				for(int i = 0 ; i < productDetail.getProductModelList().size() ; i ++){
					if(productDetail.getProductModelList().get(i) != null && !TextUtils.isEmpty(productDetail.getProductModelList().get(i).getPrice())){
						double v = 0 ;
						try {
							v = Double.parseDouble(productDetail.getProductModelList().get(i).getPrice()) ;
						} catch (NumberFormatException e) {
							e.printStackTrace(); 
						}
						if(v < selectedPrice){
							selectedPrice = v ;
							selectedModelId = productDetail.getProductModelList().get(i).getId() ;
						}
					}
				}
				// Unlike the list rows, this price has no yuan sign.
				priceView.setText(MemberUtils.getDoubleDigit(""+selectedPrice));
			}
			// The image comes from the list item, not from the detail reply.
			ImageLoadUtils.imageload(activity, productImage, categoryList.get(collectGroupPosition).getAppproduct().get(collectChildPosition).getImageUrl());
		}else{
			try {
				// An unparseable model price sets selectedPrice to 0.
				selectedPrice =  Double.parseDouble(selectedModel.getPrice()) ;
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
				selectedPrice = 0 ;
			}
			selectedModelId = selectedModel.getId() ;
			priceView.setText(MemberUtils.getDoubleDigit(selectedModel.getPrice()));
			// Caps the displayed quantity at the model's stock: with stock "3" and "5" in
			// amountView, the view is set to "3". An empty stock applies no cap.
			int stockAmount = 0 ;
			try {
				stockAmount = selectedModel==null? 0 : (TextUtils.isEmpty(selectedModel.getStock()) ? 0:Integer.parseInt(selectedModel.getStock()));
				amount = Integer.parseInt(amountView.getText().toString().trim()) ;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			if(!TextUtils.isEmpty(selectedModel.getStock()) && amount > stockAmount){
				amountView.setText(selectedModel.getStock());
			}
			ImageLoadUtils.imageload(activity, productImage, selectedModel.getImageUrl());
		}
		// Attribute rows are built only once per dialog, whatever the model replies that follow.
		if(productDetail.getAttributeKeyList() != null && productDetail.getAttributeKeyList().size() > 0
				&& !attributesLoaded){
			// Clearing first keeps the slot count equal to the number of rows addAttributeViews
			// adds.
			selectedValueIndexes.clear();
			addAttributeViews(attributeLayout);
			attributesLoaded = true ;
		}
	}
	
	/**
	 * For each key with at least one value, appends a title, a value grid tagged with the key
	 * index and a divider, and adds one "" slot to selectedValueIndexes.
	 */
	private void addAttributeViews(LinearLayout attributeLayout){
		for(int i = 0 ; i < productDetail.getAttributeKeyList().size() ; i ++){
			if(productDetail.getAttributeKeyList().get(i) != null && productDetail.getAttributeKeyList().get(i).getValueList() != null
					&& productDetail.getAttributeKeyList().get(i).getValueList().size() > 0){
				selectedValueIndexes.add("") ;
				LynxProductListLayoutDeailView productLabel = new LynxProductListLayoutDeailView(activity) ;
				productLabel.setBackgroundColor(Color.WHITE);
				productLabel.getGridView().setBackgroundColor(Color.WHITE);
				productLabel.setTag(i);
				// The select listener gets the label view, whose tag holds the key index.
				productLabel.setOnButtonItemOnClickListener(new ProductAttrSelectListener(this, productLabel)) ;
				productLabel.setDatas(productDetail.getAttributeKeyList().get(i).getValueList());
				
				TextView title = new TextView(activity) ;
				title.setText(productDetail.getAttributeKeyList().get(i).getKeyName());
				title.setTextColor(activity.getResources().getColor(R.color.black_word));
				title.setPadding(0, 0, 0, ViewUtils.dip2px(activity, 8));
				productLabel.setPadding(0, 0, 0, ViewUtils.dip2px(activity, 8));
				final View view = new View(activity);
				// The divider is 1 pixel high, not 1 dp.
				LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				view.setBackgroundColor(activity.getResources().getColor(R.color.dialog_view_line));
				attributeLayout.addView(title);
				attributeLayout.addView(productLabel);
				attributeLayout.addView(view,viewParams);
				attributeViews.add(productLabel) ;
			}
		}
	}

	/**
	 * Posts the stock check for the product at the collect positions and selectedModelId, always
	 * with amount "1"; the reply is handled by the checkUrl branch.
	 */
	final void checkProduct() {
		if(requestHelper == null){
			requestHelper = new UpdateRequester(activity);
		}
		Map<String,String> params = new HashMap<String,String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
		params.put("productIds", categoryList.get(collectGroupPosition).getAppproduct().get(collectChildPosition).getId());
		params.put("modelIds", selectedModelId);
		params.put("amounts","1");
		
		checkUrl = new StringBuffer().append(serverUrl).append("/EPlus/appOrder_checkAppProduct.action").toString() ;
		if(progressDialog != null){
			progressDialog.show(ResourceUtils.getString(activity, R.string.data_loading));
		}
		requestHelper.post(this, checkUrl, params);
	}

	/**
	 * Clearing productDetail leaves buildCartProduct filling "" for the product fields.
	 */
	static void clearProductDetail(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		adapter.productDetail = null ;
	}

	/**
	 * With selectedModel null, updateProductInfo falls back to the cheapest model.
	 */
	static void clearSelectedModel(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		adapter.selectedModel = null ;
	}

	/**
	 * Lets the next updateProductInfo call add the attribute rows again.
	 */
	static void resetAttributesLoaded(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		adapter.attributesLoaded = false ;
	}

	/**
	 * Requests the detail of the product at the collect positions; the reply goes to the detailUrl
	 * branch. One UpdateRequester is created lazily and shared by all requests.
	 */
	static void requestProductDetail(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		if(adapter.requestHelper == null){
			adapter.requestHelper = new UpdateRequester(adapter.activity);
		}
		Map<String,String> params = new HashMap<String,String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", MemberUtils.getWSBrandInfoId(adapter.activity));
		params.put("yunxiaobao", "true");
		params.put("id", adapter.categoryList.get(adapter.collectGroupPosition).getAppproduct().get(adapter.collectChildPosition).getId());
		params.put("needProductUrl", "1");
		
		adapter.detailUrl = new StringBuffer().append(adapter.serverUrl).append("/EPlus/product_getProductDetail.action").toString() ;
		if(adapter.progressDialog != null){
			adapter.progressDialog.show(ResourceUtils.getString(adapter.activity, R.string.data_loading));
		}
		adapter.requestHelper.post(adapter, adapter.detailUrl, params);
	}

	// Requests the product model matching the currently selected attribute values
	static void requestProductModel(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		if(adapter.requestHelper == null){
			adapter.requestHelper = new UpdateRequester(adapter.activity);
		}
		Map<String,String> params = new HashMap<String,String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", MemberUtils.getWSBrandInfoId(adapter.activity));
		params.put("productId", adapter.categoryList.get(adapter.collectGroupPosition).getAppproduct().get(adapter.collectChildPosition).getId());
		StringBuffer keyIds = new StringBuffer() ;
		StringBuffer valueIds = new StringBuffer() ;
		// Joins the selected values with commas and no trailing comma; e.g. indexes ["1","0"] give
		// keyIds "keyId of value 1 of key 0,keyId of value 0 of key 1", and valueIds the same way.
		// Every slot must hold a number: an unselected "" makes Integer.parseInt throw, and this
		// method does not catch it.
		for(int i = 0 ; i < adapter.selectedValueIndexes.size() ; i ++){
			if(i == adapter.selectedValueIndexes.size() -1){
				keyIds.append(adapter.productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(adapter.selectedValueIndexes.get(i))).getKeyId()) ;
				valueIds.append(adapter.productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(adapter.selectedValueIndexes.get(i))).getId()) ;
			}else{
				keyIds.append(adapter.productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(adapter.selectedValueIndexes.get(i))).getKeyId()).append(",") ;
				valueIds.append(adapter.productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(adapter.selectedValueIndexes.get(i))).getId()).append(",") ;
			}
		}
		params.put("keyIds", keyIds.toString());
		params.put("valueIds", valueIds.toString());
		
		// The reply is matched against this new instance in the modelUrl branch.
		adapter.modelUrl = new StringBuffer().append(adapter.serverUrl).append("/EPlus/product_getProductModelByAttribute.action").toString() ;
		if(adapter.progressDialog != null){
			adapter.progressDialog.show(ResourceUtils.getString(adapter.activity, R.string.data_loading));
		}
		adapter.requestHelper.post(adapter, adapter.modelUrl, params);
	}

	private String checkUrl ;

	/**
	 * Created lazily by whichever request method runs first and reused afterwards.
	 */
	UpdateRequester requestHelper  ;
	/**
	 * Builds one cart line from the current selection, with "" for any product field when
	 * productDetail is null.
	 */
	private WProuctDetailBean buildCartProduct(){
		WProuctDetailBean insertProduct = new WProuctDetailBean() ;
		insertProduct.setPrice(""+selectedPrice);
		insertProduct.setProductname(productDetail==null ? "" : productDetail.getProductname());
		insertProduct.setProductCode(productDetail==null ? "" : productDetail.getProductCode());
		insertProduct.setFactoryName(productDetail==null ? "" : productDetail.getFactoryName());
		insertProduct.setTransportCost(productDetail==null ? "" : productDetail.getTransportCost());
		insertProduct.setIsTransportPay(productDetail==null ? "" : productDetail.getIsTransportPay());
		insertProduct.setUserId(productDetail==null ? "" : productDetail.getUserId());
		insertProduct.setProductId(productDetail==null ? "" : productDetail.getId());
			insertProduct.setAmount(""+amount);
			// With attribute rows, the image, model id and model name come from selectedModel, the
			// image falling back to the first product image; without them, the first model's id is
			// used and getModeName returns "" since there are no slots.
			if(selectedValueIndexes.size() > 0){
				String imageUrl = (productDetail == null || productDetail.getProductImageList() == null || productDetail.getProductImageList().size() == 0 || productDetail.getProductImageList().get(0) == null 
						? "" :productDetail.getProductImageList().get(0).getImageUrl());
				insertProduct.setImageUrl((selectedModel == null || TextUtils.isEmpty(selectedModel.getImageUrl())) ? imageUrl: selectedModel.getImageUrl());
				insertProduct.setModelId(selectedModel == null ? "" :  selectedModel.getId());
				insertProduct.setModelName(selectedModel == null ? "" :  getModeName());
			}else{
				insertProduct.setImageUrl((productDetail == null || productDetail.getProductImageList() == null || productDetail.getProductImageList().size() == 0 || productDetail.getProductImageList().get(0) == null 
						? "" :productDetail.getProductImageList().get(0).getImageUrl()));
				insertProduct.setModelId((productDetail == null || productDetail.getProductModelList() == null || productDetail.getProductModelList().size() == 0 || productDetail.getProductModelList().get(0) == null 
						? "" :productDetail.getProductModelList().get(0).getId()));
				insertProduct.setModelName((productDetail == null || productDetail.getProductModelList() == null || productDetail.getProductModelList().size() == 0 || productDetail.getProductModelList().get(0) == null 
						? "" :getModeName()));
			}
		return insertProduct ;
	}

	/**
	 * Joins "key:value" pairs with commas, e.g. keys Color and Size with indexes ["0","2"] give
	 * "Color:Red,Size:L". On any exception it returns what was built so far, e.g.
	 * "Color:Red,Size:" when the second slot is "".
	 */
	public String getModeName(){
		StringBuffer buffer = new StringBuffer() ;
		try {
			for(int i = 0 ; i < selectedValueIndexes.size() ; i ++){
					if(i == selectedValueIndexes.size() -1){
						buffer.append(productDetail.getAttributeKeyList().get(i).getKeyName()).append(":");
						buffer.append(productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedValueIndexes.get(i))).getValueName()) ;
					}else{
						buffer.append(productDetail.getAttributeKeyList().get(i).getKeyName()).append(":");
						buffer.append(productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedValueIndexes.get(i))).getValueName()).append(",") ;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String value = buffer.toString() ;
		buffer = null ;
		return value ;
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
}
