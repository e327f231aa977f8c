/*
 * Builds the customer list from the chat messages in the push message store: one row per sender,
 * holding that sender's first-seen message body and an unread count folded into the name label.
 * onResume rebuilds the rows and the adapter every time the page shows, so counts cleared by
 * CustomerManagDetailFragment appear on return. A click passes the raw sender of the row to the
 * detail page.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户管理：每个发来咨询消息（tab "APPS123_OnChat"）的客户一行，最近联系的在前
 */
public class CustomerManageFragment extends AppsNormalFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Kept as a field so that onItemClick can map a clicked position back to that row's sender. It
	 * is rebuilt on every onResume.
	 */
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	// 消息的发送者即客户（推送模块在其后加了"/guest"）
	static String customerName(String sender) {
		// Every "/guest" occurrence is removed, so "u1/guest" becomes "u1", and a null sender
		// becomes "".
		return sender == null ? "" : sender.replace("/guest", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.customer_manage_fragment, container, false);
		listView = (ListView) layout.findViewById(R.id.customer_list);
		listView.setEmptyView(layout.findViewById(R.id.customer_empty));
		listView.setOnItemClickListener(this);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("客户管理");
		setShowBottomTabbar(false);
		showNavigationBar(true);
		// A LinkedHashMap keyed by sender keeps first-seen order. With newest-first messages, each
		// customer appears at the position of their latest message, and that message supplies the
		// body.
		Map<String, Map<String, String>> customers = new LinkedHashMap<String, Map<String, String>>();
		MessageDB db = MessageDB.getInstance();// 推送服务未启动时没有消息库
		// A missing store is treated as an empty message list, which leaves the empty view
		// showing.
		for (NotificationMessage message : db == null ? new ArrayList<NotificationMessage>() : db.getMessagesByTab("APPS123_OnChat")) {
			Map<String, String> row = customers.get(message.getSender());
			if (row == null) {// 最新的一条消息
				row = new LinkedHashMap<String, String>();
				row.put("sender", message.getSender());
				row.put("body", message.getBody() == null ? "" : message.getBody());
				row.put("unread", "0");
				customers.put(message.getSender(), row);
			}
			if (!message.isRead()) {
				// The count is kept as a string and incremented per unread message: "0" becomes
				// "1", then "2", and so on.
				row.put("unread", String.valueOf(Integer.parseInt(row.get("unread")) + 1));
			}
			// Rewritten for every message, so the label ends up reflecting the final count. Three
			// unread messages give the name followed by （3条未读）, and zero gives the bare name.
			row.put("name", customerName(message.getSender())
					+ ("0".equals(row.get("unread")) ? "" : "（" + row.get("unread") + "条未读）"));
		}
		// Clearing and refilling the same list instance keeps the field and the adapter data in
		// step.
		rows.clear();
		rows.addAll(customers.values());
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "body" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CustomerManagDetailFragment detailFragment = new CustomerManagDetailFragment();
		Bundle bundle = new Bundle();
		// The position indexes rows directly, since this list has no header view.
		bundle.putString("sender", rows.get(position).get("sender"));
		detailFragment.setArguments(bundle);
		navigationFragment.pushNext(detailFragment, true);
	}
}
