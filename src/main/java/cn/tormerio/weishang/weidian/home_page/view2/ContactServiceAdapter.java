/*
 * Shows each customer service contact as one white text row that dials its phone number when
 * tapped.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;

import java.util.List;

/** 联系客服列表 */
final class ContactServiceAdapter extends BaseListAdapter<WHomeContactServiceBean> {

	ContactServiceAdapter(List<WHomeContactServiceBean> list, Context context) {
		super(list, context);
	}

	void setDatas(List<WHomeContactServiceBean> list) {
		setList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		WHomeContactServiceBean service = list.get(position);
		int padding = ViewUtils.dip2px(context, 12);
		// Styling and the listener are set on every call, since a recycled row may come from any
		// position.
		row.setPadding(padding, padding, padding, padding);
		row.setTextColor(Color.WHITE);
		// The text is the name, four spaces and the phone, then the QQ part only when present:
		// name Sales, phone 123 and no QQ give Sales    123.
		row.setText(service.getName() + "    " + service.getPhone()
				+ (TextUtils.isEmpty(service.getQq()) ? "" : "    QQ:" + service.getQq()));
		row.setOnClickListener(new ContactCallClickListener(this, service.getPhone()));
		return row;
	}
}
