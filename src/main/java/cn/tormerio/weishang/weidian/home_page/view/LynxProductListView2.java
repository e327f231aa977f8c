/*
 * Home-page row that shows two recommended products side by side, picked from the bean's
 * recommended list by a page index: the first cell shows item pageIndex * 2 and the second item
 * pageIndex * 2 + 1. init inflates the row, strikes through the original prices, sizes both images
 * to equal squares and routes cell clicks to onClick. showUi binds texts and images for the pair
 * and hides the second cell when its item is missing. A click opens a ProductDetail_PageFragment
 * for that item's id through the owning fragment's navigation.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.vo.ws.WMainBean;
import cn.tormerio.weishang.weidian.R;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

public class LynxProductListView2 extends LynxBaseView implements
		View.OnClickListener {

	/**
	 * Zero-based pair index, e.g. 2 shows items 4 and 5. The AttributeSet constructor never sets
	 * it, so that form always shows the first pair.
	 */
	private int pageIndex ;

	private View rootView;

	private LinearLayout productCell1;
	private LinearLayout productCell2;
	private ImageView productImage1;
	private ImageView productImage2;
	private TextView productName1;
	private TextView productName2;
	private TextView productPrice1;
	private TextView originalPrice1;
	private TextView productPrice2;
	private TextView originalPrice2;

	/**
	 * Used for dp conversions and image loading.
	 */
	private Context context;

	public LynxProductListView2(Context context,AppsRootFragment fragment,int pageIndex) {
		super(context);
		this.mFragment = fragment;
		this.context = context;
		this.pageIndex = pageIndex;
		init();
	}

	public LynxProductListView2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		this.mFragment = fragment;
		this.context = context;
		init();
	}

	@Override
	public void init() {

		// 实例化代表容器的View
		rootView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.home_productlist_layout2, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		productName1 = (TextView) rootView.findViewById(R.id.product_name1);
		productName2 = (TextView) rootView.findViewById(R.id.product_name2);
		productPrice1 = (TextView) rootView.findViewById(R.id.product_price1);
		originalPrice1 = (TextView) rootView
				.findViewById(R.id.original_price1);
		originalPrice2 = (TextView) rootView
				.findViewById(R.id.original_price2);
		productPrice2 = (TextView) rootView.findViewById(R.id.product_price2);

		productImage2 = (ImageView) rootView.findViewById(R.id.product_image2);
		productImage1 = (ImageView) rootView.findViewById(R.id.product_image1);
		productCell1 = (LinearLayout) rootView
				.findViewById(R.id.product_cell1);
		productCell2 = (LinearLayout) rootView
				.findViewById(R.id.product_cell2);

		// setFlags replaces the paint's whole flag set with strike-through alone.
		originalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Screen width minus three 8 dp gaps and four 1 dp borders, halved; e.g. 1080 px where 8
		// dp is 24 px and 1 dp is 3 px gives (1080 - 72 - 12) / 2 = 498 px per square image.
		int imageWidth  = (context
				.getResources().getDisplayMetrics().widthPixels -ViewUtils.dip2px(context, 8)*3-ViewUtils.dip2px(context, 1)*4)/2;
		productImage1.setScaleType(ImageView.ScaleType.FIT_XY);
		// New LinearLayout params replace whatever size the layout file gave the image.
		productImage1.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageWidth));
		productImage2.setScaleType(ImageView.ScaleType.FIT_XY);
		productImage2.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageWidth));

		// Whole cells are clickable, and each cell maps to a fixed item of the current pair.
		productCell1.setOnClickListener(this);
		productCell2.setOnClickListener(this);
		addView(rootView, layoutParams);
	}

	/**
	 * 点击UI组件绑定时间
	 */
	@Override
	public void onClick(View v) {
		// Each case needs the bean, its list, an item at the cell's index and that item's id to be
		// non-null; otherwise the click does nothing.
		switch (v.getId()) {
		case R.id.product_cell1:
			if (mMainBean != null && mMainBean.getRecommendAppProducts() != null
					&& mMainBean.getRecommendAppProducts().size() > pageIndex * 2 && mMainBean.getRecommendAppProducts().get(pageIndex * 2) != null 
					&& mMainBean.getRecommendAppProducts().get(pageIndex * 2).getId() != null) {
				// 跳转到商品详情页面
				ProductDetail_PageFragment productDetail_pageFragment = new ProductDetail_PageFragment();
				Bundle bundle = new Bundle();
				// The id is passed as a Serializable under the key "Id".
				bundle.putSerializable("Id",
						mMainBean.getRecommendAppProducts().get(pageIndex * 2).getId());
				productDetail_pageFragment.setArguments(bundle);
				// Navigation goes through the navigationFragment of the fragment given to the
				// constructor.
				mFragment.navigationFragment.pushNext(productDetail_pageFragment,true);
			}
			break;
		case R.id.product_cell2:
			if (mMainBean != null && mMainBean.getRecommendAppProducts() != null
					&& mMainBean.getRecommendAppProducts().size() > pageIndex * 2 + 1 && mMainBean.getRecommendAppProducts().get(pageIndex * 2 + 1) != null && mMainBean.getRecommendAppProducts().get(pageIndex * 2 + 1).getId() != null) {
				// 跳转到商品详情页面
				ProductDetail_PageFragment productDetail_pageFragment = new ProductDetail_PageFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("Id", mMainBean
						.getRecommendAppProducts().get(pageIndex * 2 + 1).getId());
				productDetail_pageFragment.setArguments(bundle);
				mFragment.navigationFragment.pushNext(productDetail_pageFragment,true);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Only forwards to the base view and adds no behaviour.
	 */
	@Override
	public void setmMianBean(WMainBean mianBean) {
		super.setmMianBean(mianBean);
	}

	@Override
	public void showUi() {
		// The first cell is always bound, and bindProduct leaves its views untouched when the item
		// is missing. The second cell is bound only if index pageIndex * 2 + 1 exists and is
		// non-null; e.g. five items with pageIndex 2 fail that check because 5 - 1 < 5, so the
		// cell is made INVISIBLE and keeps its space in the row.
		bindProduct(pageIndex * 2, productName1, productPrice1, originalPrice1, productImage1);
		if(mMainBean.getRecommendAppProducts().size()-1>=pageIndex * 2+1&&mMainBean.getRecommendAppProducts().get(pageIndex * 2+1)!= null){
			bindProduct(pageIndex * 2+1, productName2, productPrice2, originalPrice2, productImage2);
			
		}else{
			productCell2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Does nothing unless the item at position exists. A non-empty name replaces the text, while
	 * an empty one keeps the old text. The price falls back to "0.00" and the original price to
	 * "￥0.00", and only the original price gets the ￥ prefix. The image is requested at 96 dp
	 * square.
	 */
	private void bindProduct(int position, TextView productName,TextView productPrice,TextView originalPrice,ImageView productImage) {
		if (mMainBean != null && mMainBean.getRecommendAppProducts() != null
				&& mMainBean.getRecommendAppProducts().size() > position
				&& mMainBean.getRecommendAppProducts().get(position) != null) {

			if (!TextUtils.isEmpty(mMainBean.getRecommendAppProducts()
					.get(position).getProductName())) {
				productName.setText(mMainBean
						.getRecommendAppProducts().get(position)
						.getProductName());
			}

			if (mMainBean.getRecommendAppProducts().get(position) != null
					&& !TextUtils.isEmpty(mMainBean.getRecommendAppProducts()
							.get(position).getPrice())) {
				productPrice.setText(MemberUtils
						.getDoubleDigit(mMainBean
								.getRecommendAppProducts().get(position)
								.getPrice()));
			} else {
				productPrice.setText("0.00");
			}

			if (mMainBean.getRecommendAppProducts().get(position) != null
					&& !TextUtils.isEmpty(mMainBean.getRecommendAppProducts()
							.get(position).getOriginalprice())) {
				originalPrice.setText("￥"
						+ MemberUtils.getDoubleDigit(mMainBean
								.getRecommendAppProducts().get(position)
								.getOriginalprice()));
			} else {
				originalPrice.setText("￥0.00");
			}

			if (!TextUtils.isEmpty(mMainBean.getRecommendAppProducts().get(position).getImageUrl())) {

				String url = MemberUtils.dealImageURL(mMainBean
						.getRecommendAppProducts().get(position)
						.getImageUrl(), ViewUtils.dip2px(context, 96),ViewUtils.dip2px(context, 96));
				ImageLoadUtils.imageload(context, productImage, url);
			} else {
				// Only the background is set, so a picture loaded earlier stays on the image.
				productImage.setBackgroundResource(R.drawable.default_bg_image);
			}

		}

	}

}
