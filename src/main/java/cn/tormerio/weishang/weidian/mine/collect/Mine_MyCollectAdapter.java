/*
 * Supplies the rows of the saved-products list, and each row shows the product image, factory
 * name, product name, price, struck-through original price and a delete icon. The adapter keeps
 * its own reference to the item list, which setData replaces. It reports delete clicks through the
 * DeleteCollectListener that the fragment registers.
 */
package cn.tormerio.weishang.weidian.mine.collect;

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
import cn.tormerio.base.vo.ws.MyCollectInfo;
import cn.tormerio.weishang.R;

import java.util.ArrayList;

public class Mine_MyCollectAdapter extends BaseListAdapter<MyCollectInfo> {
	DeleteCollectListener deleteListener;
	ArrayList<MyCollectInfo> items;
	Context context;

	public Mine_MyCollectAdapter(ArrayList<MyCollectInfo> items, Context context) {
		super(items, context);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so setData(null) shows no rows here instead of failing.
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public MyCollectInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Each row is inflated once, and its child views are cached in a ViewHolder stored as the
		// view's tag, so a recycled row skips the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.fragment_mine_collect_item,
					null);
			holder = new ViewHolder(this);
			holder.factoryNameView = (TextView) convertView
					.findViewById(R.id.collect_iteam_factoryName);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.collect_iteam_image);
			holder.productNameView = (TextView) convertView
					.findViewById(R.id.collect_iteam_productName);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.collect_iteam_delete);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.collect_iteam_price);
			holder.originalPriceView = (TextView) convertView
					.findViewById(R.id.collect_iteam_originalPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty image URL falls back to the default drawable, and any other URL is loaded
		// through ImageLoadUtils.imageload_yuan.
		if (!items.get(position).getImageUrl().equals("")) {
			ImageLoadUtils.imageload_yuan(context, holder.imageView, items
					.get(position).getImageUrl());
		} else {
			holder.imageView.setImageResource(R.drawable.default_image);
		}
		holder.factoryNameView.setText(items.get(position).getFactoryName());
		holder.productNameView.setText(items.get(position).getProductName());
		// Both prices are formatted by MemberUtils.getDoubleDigit and prefixed with ￥.
		holder.priceView.setText("￥"
				+ MemberUtils.getDoubleDigit(items.get(position).getPrice()));
		holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.originalPriceView.setText("￥"
				+ MemberUtils.getDoubleDigit(items.get(position)
						.getOriginalprice()));
		// A fresh listener is attached on every bind because a recycled row may now show a
		// different position.
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}

	public void setAppDeleteCollectListener(DeleteCollectListener listener) {
		this.deleteListener = listener;
	}

	public void setData(ArrayList<MyCollectInfo> listData) {
		this.items = listData;
		// getView reads items directly, so after this redraw every row comes from the new list.
		notifyDataSetChanged();
	}
}
