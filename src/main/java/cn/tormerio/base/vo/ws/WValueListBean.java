/*
 * One value of a specification key: its own id, the keyId of the WAttributekeyListBean it belongs
 * to, and its display name.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 商品规格值. */
public class WValueListBean implements Serializable {
	private String id;
	private String keyId;
	private String valueName;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getKeyId() { return keyId; }
	public void setKeyId(String keyId) { this.keyId = keyId; }
	public String getValueName() { return valueName; }
	public void setValueName(String valueName) { this.valueName = valueName; }
}
