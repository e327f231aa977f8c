/*
 * Proxy toggle for one shop-share row: it either confirms and cancels an existing proxy, or adds a
 * proxy directly.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class ShopShareProxyClickListener implements View.OnClickListener {

	final DisTriBution_ShopShareListAdapter	adapter;
	private final int		position;

	ShopShareProxyClickListener(DisTriBution_ShopShareListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	//已代理：确认后取消代理；未代理：直接代理
	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		// Boolean.parseBoolean counts only the text true, in any case, as proxied; null or any
		// other text takes the add-proxy branch.
		if (Boolean.parseBoolean(adapter.items.get(position).getIsProxy())) {
			// Cancelling needs a confirmation and uses productId, while adding goes straight to
			// the request and uses addProductId, so the two flows keep separate ids.
			adapter.productId = adapter.items.get(position).getId();
			DisTriBution_ShopShareListAdapter.showCancelProxyDialog(adapter);
		} else {
			adapter.addProductId = adapter.items.get(position).getId();
			DisTriBution_ShopShareListAdapter.requestAddProxy(adapter);
		}
	}
}
