/*
 * Shows sale records as rows of order time, line money and total money. getView inflates a row
 * layout only when no recycled view is given, keeps the three text views in a
 * BrokerageSaleDetailViewHolder set as the view's tag, and rebinds the texts on every call. The
 * data list and context it reads are inherited from BaseListAdapter.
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
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.SaleRecordInfo;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 文件名：DistriBution_BrokerageSaleDetailAdapter.java<br>
 * 功能名：分销的卖单列表ListView的Adapter(分销店铺)<br>
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageSaleDetailAdapter extends BaseListAdapter<SaleRecordInfo> {
	
	public DistriBution_BrokerageSaleDetailAdapter(List<SaleRecordInfo> data, Context context, ListView listView) {
		super(data, context, listView);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrokerageSaleDetailViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_sale_detail, null);
			holder = new BrokerageSaleDetailViewHolder(this);
			holder.orderTime = (TextView) convertView.findViewById(R.id.distribution_list_item_brokerage_sale_detail_ordertime);
			holder.totalMoney = (TextView) convertView.findViewById(R.id.distribution_list_item_brokerage_sale_detail_totalmoney);
			holder.lineMoney = (TextView) convertView.findViewById(R.id.distribution_list_item_brokerage_sale_detail_borkerage);
			convertView.setTag(holder);
		} else {
			holder = (BrokerageSaleDetailViewHolder) convertView.getTag();
		}
		
		holder.orderTime.setText(data.get(position).getOrderTime());
		// A present value goes through CommonUtils.getDoubleDigit with a ￥ prefix; a null or empty
		// string skips that call and shows ￥0.00.
		if (!TextUtils.isEmpty(data.get(position).getLineMoney())) {
			holder.lineMoney.setText("￥" + CommonUtils.getDoubleDigit(data.get(position).getLineMoney()));
		} else {
			holder.lineMoney.setText("￥0.00");
		}
		// Same fallback applies to the total.
		if (!TextUtils.isEmpty(data.get(position).getTotalMoney())) {
			holder.totalMoney.setText("￥" + CommonUtils.getDoubleDigit(data.get(position).getTotalMoney()));
		} else {
			holder.totalMoney.setText("￥0.00");
		}
		return convertView;
	}
}
