/*
 * Shows brokerage sale records, one row each with order time, total money and channel money. Money
 * strings are formatted by MemberUtils.getDoubleDigit and prefixed with "￥", and empty values
 * become "￥0.00".
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.vo.SaleRecordInfo;

import java.util.List;

/**
 * Read-only adapter: it sends no requests and handles no clicks.
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageDetailAdapter extends BaseListAdapter<SaleRecordInfo> {

	public DistriBution_BrokerageDetailAdapter(List<SaleRecordInfo> iItems,Context aContext, ListView aListView) {
		super(iItems, aContext, aListView);
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return items == null ? 0 : items.size();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BrokerageDetailViewHolder holder;
		// Inflates the row only when there is no recycled view, and caches its three text views in
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_brokerage_detail,null);
			holder = new BrokerageDetailViewHolder(this);
			holder.orderTimeText = (TextView)convertView.findViewById(R.id.tv_time);
			holder.totalMoneyText = (TextView)convertView.findViewById(R.id.tv_totalmoney);
			holder.channelMoneyText = (TextView)convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		}else {
			holder = (BrokerageDetailViewHolder) convertView.getTag();
		}
		// The order time is shown exactly as stored.
		holder.orderTimeText.setText(items.get(position).getOrderTime());
		// Channel money goes into the tv_money view, and an empty value shows "￥0.00".
		if (!TextUtils.isEmpty(items.get(position).getChannelMoney())) {
			holder.channelMoneyText.setText("￥"+MemberUtils.getDoubleDigit(items.get(position).getChannelMoney()));
		} else {
			holder.channelMoneyText.setText("￥0.00");
		}
		// The total goes into tv_totalmoney with the same empty fallback.
		if (!TextUtils.isEmpty(items.get(position).getTotalMoney())) {
			holder.totalMoneyText.setText("￥"+MemberUtils.getDoubleDigit(items.get(position).getTotalMoney()));
		} else {
			holder.totalMoneyText.setText("￥0.00");
		}
		return convertView;
	}

}
