/*
 * Row handler that removes a product's share. It stores the row index and product id on the
 * adapter, then asks the adapter to show its delete confirmation dialog.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class ShopShareItemClickListener implements View.OnClickListener {

	final DisTriBution_ShopShareListAdapter	adapter;
	private final int		position;

	ShopShareItemClickListener(DisTriBution_ShopShareListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	//删除该商品的分享
	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.productId = adapter.items.get(position).getId();
		DisTriBution_ShopShareListAdapter.showDeleteDialog(adapter);
	}
}
