/*
 * Per-row handler that puts an unlisted product back on sale. It records the row index on the
 * adapter, then requests the listing for that row's product id.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class ShopReplaceShelfClickListener implements View.OnClickListener {

	final DisTriBution_ShopReplaceUnLineAdapter	adapter;
	private final int		position;

	ShopReplaceShelfClickListener(DisTriBution_ShopReplaceUnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	//上架该商品
	@Override
	public final void onClick(View v) {
		// Recorded before the request starts.
		adapter.selectedPosition = position;
		DisTriBution_ShopReplaceUnLineAdapter.requestPutOnShelf(adapter, adapter.items.get(position).getId());
	}
}
