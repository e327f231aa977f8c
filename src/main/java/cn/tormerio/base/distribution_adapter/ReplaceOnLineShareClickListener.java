/*
 * When the shop is enabled and the product status is not zero, calls Back(true) on the adapter's
 * refresh listener if one is set, then opens the activity's share dialog with the product id,
 * brand name, product name, product URL and image URL. A disabled shop shows a toast; a zero
 * status does nothing.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.state.AppState;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

final class ReplaceOnLineShareClickListener implements View.OnClickListener {
	
	final DisTriBution_ShopReplaceOnLineAdapter	adapter;
	private final int		position;
	
	ReplaceOnLineShareClickListener(DisTriBution_ShopReplaceOnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if(AppState.shopEnabled) {
			if (adapter.data.get(position).getProductStatus() != 0) {
				// The context must be a Home_PageFragmentActivity for the cast below.
				if (adapter.refreshListener != null) {
					adapter.refreshListener.Back(true);
				}
				((Home_PageFragmentActivity) adapter.context)
						.showShareDialog(adapter.data.get(position).getId(), CommonUtils.getBrandName(adapter.context),
								adapter.data.get(position).getProductName(), adapter.data.get(position).getProductUrl(), adapter.data.get(position).getImageUrl());
			}
		} else {
			Toast.makeText(adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
	}
}
