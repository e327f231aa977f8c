/*
 * Binds one product per list row: the name, the current price and a struck-through original price,
 * each shown with a yuan sign and formatted digits, and a thumbnail requested at 80dp square with
 * a default placeholder. Rows may reuse convertView, so every field is set again on each bind.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 商品列表适配器（图片、名称、价格、原价）
 */
public class ProductListAdapter extends BaseListAdapter<WAppproductListBean> {

	public ProductListAdapter(List<WAppproductListBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only when no recycled row is given; passing parent with attach false applies its
		// layout params without adding the view to it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_list_item, parent, false);
		}
		WAppproductListBean product = list.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.product_item_image);
		TextView originalPrice = (TextView) convertView.findViewById(R.id.product_item_original_price);
		((TextView) convertView.findViewById(R.id.product_item_name)).setText(product.getProductName());
		((TextView) convertView.findViewById(R.id.product_item_price)).setText("￥"
				+ MemberUtils.getDoubleDigit(product.getPrice()));
		originalPrice.setText("￥" + MemberUtils.getDoubleDigit(product.getOriginalprice()));
		// setFlags replaces all of the paint's flags rather than adding one, and runs on every
		// bind because the row may be recycled.
		originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Both dimensions of the requested image use this pixel size, e.g. 80dp becomes 160px at
		// density 2.
		int size = ViewUtils.dip2px(context, 80);
		ImageLoadUtils.imageloadDefultImg(context, image, MemberUtils.dealImageURL(product.getImageUrl(), size, size),
				R.drawable.main_image_default_3);
		return convertView;
	}
}
