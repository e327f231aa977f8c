/*
 * Holds the order time, total money and channel money text views of one row, plus its owning
 * adapter.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

final class BrokerageDetailViewHolder {

	final DistriBution_BrokerageDetailAdapter adapter;

	BrokerageDetailViewHolder(DistriBution_BrokerageDetailAdapter adapter) {
		this.adapter = adapter;
	}
	TextView orderTimeText;
	TextView totalMoneyText;
	TextView channelMoneyText;
}
