/*
 * Shows brokerage withdrawal records as rows of date, amount and status. It reuses the brokerage
 * detail row layout and puts a status label in place of the money column. A status of "1" shows
 * the applying text in its own color; any other non-empty value shows the withdrawn text in black.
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
import cn.tormerio.base.vo.nh.BroKerageGettedMoneyBean;

import java.util.List;

/**
 * Read-only adapter with no requests or click handling.
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageGetMoneyDetailAdapter extends BaseListAdapter<BroKerageGettedMoneyBean> {

	public DistriBution_BrokerageGetMoneyDetailAdapter(List<BroKerageGettedMoneyBean> iItems,Context aContext, ListView aListView) {
		super(iItems, aContext, aListView);
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BrokerageGetMoneyViewHolder holder;
		if (convertView == null) {
			// Inflates the same layout as the brokerage detail list, so tv_money holds the status
			// text here.
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_brokerage_detail,
							null);
			holder = new BrokerageGetMoneyViewHolder(this);
			holder.dateText = (TextView)convertView.findViewById(R.id.tv_time);
			holder.moneyText = (TextView)convertView.findViewById(R.id.tv_totalmoney);
			holder.statusText = (TextView)convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		}else {
			holder = (BrokerageGetMoneyViewHolder) convertView.getTag();
		}
		holder.dateText.setText(items.get(position).getCreateDate());
		// The amount is formatted and prefixed with "￥" without an empty-value check, unlike the
		// date and status.
		holder.moneyText.setText("￥"+MemberUtils.getDoubleDigit(items.get(position).getMoney()));
		String status = items.get(position).getStatus();
		if (!TextUtils.isEmpty(status)) {
			// Trimmed and compared ignoring case, so " 1 " also counts as applying.
			if (status.trim().equalsIgnoreCase("1")) {
				holder.statusText.setText("申请中");
				holder.statusText.setTextColor(context.getResources().getColor(R.color.status_applying));
			} else {
				holder.statusText.setTextColor(context.getResources().getColor(R.color.black_word));
				holder.statusText.setText("已提现");
			}
		} else {
			// A null or empty status clears the text but leaves the color as it was.
			holder.statusText.setText("");
		}
		return convertView;
	}

}
