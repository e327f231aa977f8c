/*
 * Share button of a shop-share row. When the shop is enabled, it opens the host activity's share
 * dialog with the product's id, the brand name, the title, the page URL and the image. Otherwise
 * it shows a short toast saying the shop is blocked.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.state.AppState;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

final class ShopShareImageClickListener implements View.OnClickListener {

	final DisTriBution_ShopShareListAdapter	adapter;
	private final int		position;

	ShopShareImageClickListener(DisTriBution_ShopShareListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	//分享该商品
	@Override
	public final void onClick(View v) {
		if (AppState.shopEnabled) {
			// The adapter's context is cast to Home_PageFragmentActivity, so this adapter must be
			// created with that activity as its context.
			ProductBean bean = adapter.items.get(position);
			((Home_PageFragmentActivity) adapter.context).showShareDialog(bean.getId(), CommonUtils.getBrandName(adapter.context),
					bean.getProductName(), bean.getProductUrl(), bean.getImageUrl());
		} else {
			Toast.makeText(adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
	}
}
