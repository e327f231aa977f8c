/*
 * Handles a product row's action button: it records the row as selected, then, if the shop is
 * enabled, stores the product id and calls showProxyDialog for proxied products or
 * showDeleteDialog for others; a disabled shop gets a short toast.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.state.AppState;

final class ProductActionClickListener implements View.OnClickListener {
	
	final DisTriBution_PageListViewAdapter	adapter;
	private final int			position;
	
	ProductActionClickListener(DisTriBution_PageListViewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		if(AppState.shopEnabled) {
			// The flag is a string; only the text true, ignoring case, counts, so null or any
			// other text takes the delete path.
			if(Boolean.parseBoolean(adapter.data.get(adapter.selectedPosition).getIsProxy())) {
				adapter.proxyProductId = adapter.data.get(adapter.selectedPosition).getId();
				DisTriBution_PageListViewAdapter.showProxyDialog(adapter);
			} else {
				adapter.productId = adapter.data.get(adapter.selectedPosition).getId();
				DisTriBution_PageListViewAdapter.showDeleteDialog(adapter);
			}
		} else {
			Toast.makeText(adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
	}
}
