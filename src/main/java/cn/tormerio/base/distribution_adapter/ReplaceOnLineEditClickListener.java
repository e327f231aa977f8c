/*
 * Opens the edit screen for a row's product: the row's bean goes into a Bundle under the key bean,
 * becomes the arguments of a new DistriBution_EditFragment, and that fragment is pushed through
 * the activity's navigationFragment.
 */
package cn.tormerio.base.distribution_adapter;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.distribution_page.DistriBution_EditFragment;

final class ReplaceOnLineEditClickListener implements View.OnClickListener {
	
	final DisTriBution_ShopReplaceOnLineAdapter	adapter;
	private final int		position;
	
	ReplaceOnLineEditClickListener(DisTriBution_ShopReplaceOnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// A product status of zero makes the click do nothing.
		if (adapter.data.get(position).getProductStatus() != 0) {
			DistriBution_EditFragment editFragment = new DistriBution_EditFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", adapter.data.get(position));
			// The adapter's context is cast to AppsFragmentActivity next, so it must be one.
			editFragment.setArguments(bundle);
			((AppsFragmentActivity) adapter.context).navigationFragment.pushNext(editFragment, true);
		}
	}
}
