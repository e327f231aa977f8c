/*
 * Value holder for an index file record (id, filename, creation date) that can turn itself into
 * ContentValues for a database write.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;

import java.util.Date;

/**
 * 消息索引文件信息
 */
public class MessageRepoFileInfo {

	private long id;
	private String filename;
	private Date createDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public ContentValues getContentValues() {
		// Returns null for a null or blank filename so there is nothing to write. The id is never
		// included. A missing createDate becomes the current time, stored as epoch milliseconds in
		// string form, so a date at 1000 ms is stored as "1000".
		if (filename == null || filename.trim().length() <= 0)
			return null;
		ContentValues values = new ContentValues();
		values.put("filename", filename);
		values.put("createDate", String.valueOf((createDate == null ? new Date() : createDate).getTime()));
		return values;
	}
}
