/*
 * Row holder filled once by DistriBution_BrokerageSaleDetailAdapter.getView and kept as the row
 * view's tag for reuse.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

final class BrokerageSaleDetailViewHolder {
	
	final DistriBution_BrokerageSaleDetailAdapter	adapter;
	
	BrokerageSaleDetailViewHolder(DistriBution_BrokerageSaleDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView orderTime;
	TextView totalMoney;
	TextView lineMoney;
}
