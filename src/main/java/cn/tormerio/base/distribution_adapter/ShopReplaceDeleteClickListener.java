/*
 * Delete button handler for a row of the unlisted-products adapter. It records the row index and
 * product id on the adapter, then opens that adapter's delete confirmation dialog.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class ShopReplaceDeleteClickListener implements View.OnClickListener {

	final DisTriBution_ShopReplaceUnLineAdapter	adapter;
	private final int		position;

	ShopReplaceDeleteClickListener(DisTriBution_ShopReplaceUnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Stored first so that both values are in place before the dialog appears.
		adapter.deletePosition = position;
		adapter.productId = adapter.items.get(position).getId();
		DisTriBution_ShopReplaceUnLineAdapter.showDeleteDialog(adapter);
	}
}
