package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送消息库：每条 NotificationMessage 一行
 */
public class MessageDB extends SQLiteOpenHelper {

	static final String TABLE = "message";
	private static MessageDB instance = null;

	private MessageDB(Context context) {
		super(context, "apps123_message.db", null, 1);
	}

	static synchronized void init(Context context) {
		instance = new MessageDB(context.getApplicationContext());
	}

	public static synchronized MessageDB getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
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
		return getWritableDatabase().insert(TABLE, null, message.getContentValues());
	}

	/**
	 * 根据mKey设置消息状态（如已回复）
	 */
	public synchronized int setMessageStatusBymKey(String mKey, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		return getWritableDatabase().update(TABLE, values, "mKey=?", new String[] { mKey });
	}
}
