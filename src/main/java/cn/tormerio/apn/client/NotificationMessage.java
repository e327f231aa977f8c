/*
 * Holds one push message as a mutable, serializable bean with fields for identity, dates, text,
 * routing, attachment, delivery status and a thumbnail bitmap. getContentValues flattens every
 * field except id into a ContentValues row keyed by column names. It writes incoming as the
 * integer 1 or 0 and the thumbnail as bytes. setBody and setTitle store null for blank text, and
 * both thumbnail setters reject oversized input, so a value read back can differ from the value
 * passed in.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.b.b.b;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
	/**
	 * Upper bound for the thumbnail: the Bitmap setter compares it with getBitmapSize, and the
	 * byte[] setter compares it with the array length, so a 200001-byte array is dropped.
	 */
	public static final long MAX_THUMBNAIL_SIZE = 200000;
	private long id;
	private String packetID;
	private String serialNumber;
	private boolean incoming;
	private long sendDate;
	private long receivedDate;
	private String appID;
	private String title;
	private String body;
	private String sender;
	private String uri;
	private boolean read;
	private String tabID;
	private String receiver;
	private String attachmentLink;
	private String attachmentLocalLink;
	private String attachmentType;
	private int status;
	private int tryCount;
	private Bitmap thumbnail;
	/**
	 * Read by the listener from the "mK" property; a reply message uses it to find the messages
	 * whose status becomes HAVE_REPLIED.
	 */
	private String mKey;
	/**
	 * Meant to hold one of the MTYPE_ values; the listener falls back to 0, MTYPE_TEXT_MESSAGE,
	 * when the incoming value is missing or not numeric.
	 */
	private int mType;
	

	/** 消息类型. */
	public static final int MTYPE_TEXT_MESSAGE = 0;
	public static final int MTYPE_HTML_MESSAGE = 1;
	public static final int MTYPE_FINELAND_SHOWHOUSE_MESSAGE = 2;
	public static final int MTYPE_FLEXIFORM_REPLY_MESSAGE = 3;
	
	/**
	 * Values for status; the listener sets HAVE_REPLIED, through MessageDB, on messages matched by
	 * mKey when a reply message arrives.
	 */
	public static final int NORMAL =0;// 默认状态
	public static final int SEND_SUCCESSFUL =1;// 消息发送成功
	public static final int SEND_WAITING =2;// 消息发送等待中
	public static final int SEND_FAIL =3;// 消息发送失败
	public static final int HAVE_REPLIED =10;// 已回复该消息

	public void debug() {
	}

	public String getAppID() {
		return appID;
	}


	public String getAttachmentLink() {
		return attachmentLink;
	}
	
	public String getAttachmentLocalLink() {
		return attachmentLocalLink;
	}
	
	public String getAttachmentType() {
		return attachmentType;
	}

	public String getBody() {
		return body;
	}
	
	/**
	 * Null strings are put as null. read goes in as a boolean, while isIncoming goes in as 1 or 0,
	 * so the two flags are stored in different forms.
	 */
	public ContentValues getContentValues() {
		debug();
		ContentValues values = new ContentValues();
		values.put("packetID", getPacketID());
		values.put("serialNumber", getSerialNumber());
		values.put("sendDate", getSendDate());
		values.put("receivedDate", getReceivedDate());
		values.put("appID", getAppID());
		values.put("title", getTitle());
		values.put("body", getBody());
		values.put("sender", getSender());
		values.put("uri", getUri());
		values.put("read", isRead());
		values.put("tabID", tabID);
		values.put("receiver", receiver);
		values.put("isIncoming", incoming ? 1 : 0);
		values.put("attachmentLink", attachmentLink);
		values.put("attachmentLocalLink", attachmentLocalLink);
		values.put("attachmentType", attachmentType);
		values.put("status", status);
		values.put("tryCount", tryCount);
		// getThumbnailAsByteArray passes the current Bitmap, which may be null when no thumbnail
		// was accepted, to bitmapToByte.
		values.put("thumbnail",getThumbnailAsByteArray());
		
		values.put("mType",mType);
		values.put("mKey",mKey);
		
		return values;
	}

	public long getId() {
		return id;
	}

	public String getPacketID() {
		return packetID;
	}

	public long getReceivedDate() {
		return receivedDate;
	}

	public String getReceiver() {
		return receiver;
	}

	public long getSendDate() {
		return sendDate;
	}

	public String getSender() {
		return sender;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public int getStatus() {
		return status;
	}

	public String getTabID() {
		return tabID;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public byte[] getThumbnailAsByteArray() {
		return b.bitmapToByte(getThumbnail());
	}

	public String getTitle() {
		return title;
	}

	public int getTryCount() {
		return tryCount;
	}

	public String getUri() {
		return uri;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public boolean isRead() {
		return read;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAttachmentLink(String attachmentLink) {
		this.attachmentLink = attachmentLink;
	}
	
	public void setAttachmentLocalLink(String attachmentLocalLink) {
		this.attachmentLocalLink = attachmentLocalLink;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	/**
	 * Null, empty or whitespace-only text such as "  " becomes null; any other value is stored
	 * untrimmed, so " hi " keeps its spaces.
	 */
	public void setBody(String body) {
		if (body != null) {
			if (body.trim().length() <= 0) {
				this.body = null;
			} else {
				this.body = body;
			}
		} else {
			this.body = null;
		}
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public void setPacketID(String packetID) {
		this.packetID = packetID;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setReceivedDate(long receivedDate) {
		this.receivedDate = receivedDate;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setSendDate(long sendDate) {
		this.sendDate = sendDate;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTabID(String tabID) {
		this.tabID = tabID;
	}

	/**
	 * Stores the bitmap only when getBitmapSize reports at most MAX_THUMBNAIL_SIZE. Otherwise the
	 * previous thumbnail is kept, unlike the byte[] overload, which clears it.
	 */
	public void setThumbnail(Bitmap thumbnail) {
		if (b
				.getBitmapSize(thumbnail) <= MAX_THUMBNAIL_SIZE) {
			this.thumbnail = thumbnail;
		}
	}

	/**
	 * Null, empty or over-limit arrays clear the thumbnail; an array of 1 to 200000 bytes is
	 * decoded with byteArrayToBitmap.
	 */
	public void setThumbnail(byte[] values) {
		if (values != null) {
			if (values.length <= 0 || values.length > MAX_THUMBNAIL_SIZE) {
				this.thumbnail = null;
			} else {
				this.thumbnail = b
						.byteArrayToBitmap(values);
			}
		} else {
			this.thumbnail = null;
		}
	}

	/**
	 * Same blank-to-null rule as setBody: "   " is stored as null.
	 */
	public void setTitle(String title) {
		if (title != null) {
			if (title.trim().length() <= 0) {
				this.title = null;
			} else {
				this.title = title;
			}
		} else {
			this.title = null;
		}
	}


	public void setTryCount(int tryCount) {
		this.tryCount = tryCount;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getmKey() {
		return mKey;
	}

	public void setmKey(String mKey) {
		this.mKey = mKey;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}
}
