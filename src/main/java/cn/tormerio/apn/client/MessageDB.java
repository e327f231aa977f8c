package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息库：每条 NotificationMessage 一行
 */
public class MessageDB extends SQLiteOpenHelper {

	static final String TABLE = "message";
	/**
	 * This is null until init() runs. The XmppManager constructor calls init, so getInstance()
	 * returns null before that.
	 */
	private static MessageDB instance = null;

	private MessageDB(Context context) {
		super(context, "apps123_message.db", null, 1);
	}

	static synchronized void init(Context context) {
		// Uses the application context so the helper never holds an activity. Calling init again
		// replaces the instance.
		instance = new MessageDB(context.getApplicationContext());
	}

	public static synchronized MessageDB getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column names must match the keys of NotificationMessage.getContentValues(), because
		// putMessage inserts those values directly.
		db.execSQL("create table " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, packetID TEXT, serialNumber TEXT,"
				+ " sendDate INTEGER, receivedDate INTEGER, appID TEXT, title TEXT, body TEXT, sender TEXT, uri TEXT,"
				+ " read INTEGER, tabID TEXT, receiver TEXT, isIncoming INTEGER, attachmentLink TEXT,"
				+ " attachmentLocalLink TEXT, attachmentType TEXT, status INTEGER, tryCount INTEGER, thumbnail BLOB,"
				+ " mType INTEGER, mKey TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存消息，返回本地ID
	 */
	public synchronized long putMessage(NotificationMessage message) {
		// Returns the new row's _id, or -1 if SQLite rejects the insert.
		return getWritableDatabase().insert(TABLE, null, message.getContentValues());
	}

	/**
	 * 根据mKey设置消息状态（如已回复）
	 */
	public synchronized int setMessageStatusBymKey(String mKey, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		// Returns the number of rows changed, which is 0 when no row has this mKey.
		return getWritableDatabase().update(TABLE, values, "mKey=?", new String[] { mKey });
	}

	/**
	 * 某个页面（tabID）的消息，最新的在前
	 */
	public synchronized List<NotificationMessage> getMessagesByTab(String tabID) {
		List<NotificationMessage> list = new ArrayList<NotificationMessage>();
		// "_id desc" orders messages that share a sendDate, so the later-inserted row comes first.
		Cursor cursor = getReadableDatabase().rawQuery("select _id, title, body, sender, sendDate, read, status from " + TABLE
				+ " where tabID=? order by sendDate desc, _id desc", new String[] { tabID });
		try {
			while (cursor.moveToNext()) {
				NotificationMessage message = new NotificationMessage();
				// Cursor indexes 0 to 6 follow the select list order, so change both together.
				message.setId(cursor.getLong(0));
				message.setTitle(cursor.getString(1));
				message.setBody(cursor.getString(2));
				message.setSender(cursor.getString(3));
				message.setSendDate(cursor.getLong(4));
				message.setRead(cursor.getInt(5) != 0);
				message.setStatus(cursor.getInt(6));
				// tabID is not in the select list; it comes from the argument.
				message.setTabID(tabID);
				list.add(message);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 把某个发送者在该页面的消息设为已读
	 */
	public synchronized int setMessagesReadBySender(String tabID, String sender) {
		ContentValues values = new ContentValues();
		values.put("read", 1);
		// Returns the count of rows marked read, which is 0 if the sender has none in this tab.
		return getWritableDatabase().update(TABLE, values, "tabID=? and sender=?", new String[] { tabID, sender });
	}
}
