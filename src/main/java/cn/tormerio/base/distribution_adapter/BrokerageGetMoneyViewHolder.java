/*
 * Holds the date, money and status text views of one row, together with the adapter it belongs to.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

final class BrokerageGetMoneyViewHolder {
	
	final DistriBution_BrokerageGetMoneyDetailAdapter	adapter;

	BrokerageGetMoneyViewHolder(DistriBution_BrokerageGetMoneyDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView dateText;
	TextView moneyText;
	TextView statusText;
}
