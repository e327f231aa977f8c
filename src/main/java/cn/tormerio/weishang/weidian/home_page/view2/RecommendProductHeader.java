/*
 * Shows recommended products three per page. init builds a title and an empty column. showUi(page)
 * takes one slice of the bean's recommended list, builds a ProductListAdapter row for each product
 * and gives each row a click listener that opens its detail page. setmMianBean must be called
 * before showUi.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.weishang.weidian.product.ProductListAdapter;

import java.util.List;

/** 主页2推荐商品：每页显示3个 */
public class RecommendProductHeader extends LynxBaseView2 {

	private TextView titleText;
	private LinearLayout productLayout;

	public RecommendProductHeader(Context context, AppsRootFragment fragment) {
		super(context);
		rootFragment = fragment;
		init();
	}

	@Override
	public void init() {
		setOrientation(VERTICAL);
		titleText = new TextView(context);
		titleText.setText("推荐商品");
		titleText.setTextColor(Color.BLACK);
		int padding = ViewUtils.dip2px(context, 8);
		titleText.setPadding(padding, padding, padding, padding);
		addView(titleText);
		productLayout = new LinearLayout(context);
		productLayout.setOrientation(VERTICAL);
		addView(productLayout);
	}

	/** 显示第page页（第3*page到3*page+2个）推荐商品 */
	public void showUi(int page) {
		// The title is visible only on page 0.
		titleText.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
		// The old rows are cleared first, so calling showUi again replaces the rows instead of
		// adding to them.
		productLayout.removeAllViews();
		List<WAppproductListBean> products = mainBean.getRecommendAppProducts();
		// Math.min keeps the last page short. Example: with 7 products, page 1 gives subList(3, 6)
		// and page 2 gives subList(6, 7), which is one row.
		ProductListAdapter adapter = new ProductListAdapter(products.subList(3 * page,
				Math.min(products.size(), 3 * page + 3)), context);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are built without a convertView and added straight into the column, not into a
			// ListView.
			View row = adapter.getView(i, null, productLayout);
			row.setOnClickListener(new RecommendClickListener(this, adapter.getItem(i).getId()));
			productLayout.addView(row);
		}
	}
}
