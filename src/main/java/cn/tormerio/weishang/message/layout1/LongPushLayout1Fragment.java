/*
 * Lists the stored push messages each time the page resumes, rebuilding the rows from MessageDB so
 * new messages appear without extra refresh code.
 */
package cn.tormerio.weishang.message.layout1;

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
 * 推送消息列表（MessageDB 中 tab "APPS123_PUSH" 的消息，最新的在前）
 */
public class LongPushLayout1Fragment extends AppsNormalFragment {

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.longpush_layout1_fragment, container, false);
		listView = (ListView) layout.findViewById(R.id.longpush_list);
		// ListView shows this view by itself whenever the adapter has no rows, such as when the
		// message database does not exist.
		listView.setEmptyView(layout.findViewById(R.id.longpush_empty));
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("消息");
		setShowBottomTabbar(false);
		showNavigationBar(true);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		MessageDB db = MessageDB.getInstance();// 推送服务未启动时没有消息库
		if (db != null) {
			for (NotificationMessage message : db.getMessagesByTab("APPS123_PUSH")) {
				Map<String, String> row = new HashMap<String, String>();
				// The first line is the title, or 通知 when it is null, then two spaces and the send
				// date as year-month-day hour:minute, in 24-hour time because of HH.
				row.put("title", (message.getTitle() == null ? "通知" : message.getTitle()) + "  "
						+ DateFormat.format("yyyy-MM-dd HH:mm", message.getSendDate()));
				// A null body becomes an empty line rather than the text null.
				row.put("body", message.getBody() == null ? "" : message.getBody());
				rows.add(row);
			}
		}
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[] { "title", "body" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
