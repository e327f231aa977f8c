/*
 * Caches the factory, name, price, original-price, image and delete views of one collect row, with
 * a reference to its adapter.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final Mine_MyCollectAdapter adapter;
	TextView factoryNameView, productNameView, priceView, originalPriceView;
	ImageView imageView, deleteView;

	ViewHolder(Mine_MyCollectAdapter adapter) {
		this.adapter = adapter;
	}
}
