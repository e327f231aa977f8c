/*
 * List adapter for picking a bank card. Each row shows the account name, card number and bank name
 * of one BankConfirBean, and recycled row views are reused through a view holder.
 */
package cn.tormerio.base.distribution_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.nh.BankConfirBean;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 文件名：DialogList_BankAdapter.java<br>
 * 功能名：提现时选择银行卡的列表Adapter(分销店铺)<br>
 */
public class DialogList_BankAdapter extends BaseListAdapter<BankConfirBean> {

	public DialogList_BankAdapter(List<BankConfirBean> items, Context context, ListView listView) {
		super(items, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout root's own layout params are not
			// applied, so the row takes the list's defaults.
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_bank, null);
			holder = new BankViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.distribution_bank_item_name);
			holder.cardText = (TextView) convertView.findViewById(R.id.distribution_bank_item_card);
			holder.bankText = (TextView) convertView.findViewById(R.id.distribution_bank_item_bank);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse the holder kept in the tag, so findViewById runs only once per
			// row view.
			holder = (BankViewHolder) convertView.getTag();
		}
		// items is the base list alias, and position stays within getCount().
		BankConfirBean bean = items.get(position);
		holder.nameText.setText(bean.getAccountName());
		holder.cardText.setText(bean.getBankCard());
		holder.bankText.setText(bean.getBankName());
		return convertView;
	}
}
