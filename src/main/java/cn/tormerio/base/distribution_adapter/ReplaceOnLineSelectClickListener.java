/*
 * Records the clicked row as selected and its product id in the adapter, then calls
 * showDeleteDialog when the shop is enabled, or shows a short toast otherwise.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.state.AppState;

final class ReplaceOnLineSelectClickListener implements View.OnClickListener {
	
	final DisTriBution_ShopReplaceOnLineAdapter	adapter;
	private final int		position;
	
	ReplaceOnLineSelectClickListener(DisTriBution_ShopReplaceOnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		// Stored even when the shop is disabled; ReplaceOnLineConfirmDialogListener later removes
		// this id.
		adapter.productId = adapter.data.get(position).getId();
		if(AppState.shopEnabled){
			DisTriBution_ShopReplaceOnLineAdapter.showDeleteDialog(adapter);
		} else {
			Toast.makeText(adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
	}
}
