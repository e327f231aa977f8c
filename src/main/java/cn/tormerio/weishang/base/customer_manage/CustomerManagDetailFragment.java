/*
 * Lists one customer's chat messages from the push message store as two-line rows, date above
 * body, and then marks that sender's messages as read. onCreateView only finds the list. onResume
 * rebuilds the rows every time the page becomes visible, reading the "sender" argument that
 * CustomerManageFragment.onItemClick puts in the bundle.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户详情：该客户（参数"sender"）发来的消息，最新的在前；打开即标为已读
 */
public class CustomerManagDetailFragment extends AppsNormalFragment {

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.customer_manag_detail_fragment, container, false);
		listView = (ListView) layout.findViewById(R.id.customer_message_list);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The full sender string, including its "/guest" suffix, is used for matching;
		// customerName strips the suffix only for the title.
		String sender = getArguments().getString("sender");
		setTitle(CustomerManageFragment.customerName(sender));
		setShowBottomTabbar(false);
		showNavigationBar(true);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		MessageDB db = MessageDB.getInstance();
		// Without a message store the list is shown empty and nothing is marked as read.
		if (db != null) {
			for (NotificationMessage message : db.getMessagesByTab("APPS123_OnChat")) {
				// Null senders are skipped. Rows keep the order returned by getMessagesByTab.
				if (message.getSender() != null && message.getSender().equals(sender)) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("date", DateFormat.format("yyyy-MM-dd HH:mm", message.getSendDate()).toString());
					// A null body becomes "" so the row's second line shows as empty.
					row.put("body", message.getBody() == null ? "" : message.getBody());
					rows.add(row);
				}
			}
			// Runs after the rows are collected, so the next CustomerManageFragment.onResume
			// counts none of this sender's messages as unread.
			db.setMessagesReadBySender("APPS123_OnChat", sender);
		}
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[] { "date", "body" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
