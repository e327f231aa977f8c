/*
 * One key-name and value-name pair, kept in an OrderChildBean's attributes list.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 订单商品行的规格 (键:值). */
public class Attributes implements Serializable {
	private String keyName;
	private String valueName;

	public String getKeyName() { return keyName; }
	public void setKeyName(String keyName) { this.keyName = keyName; }
	public String getValueName() { return valueName; }
	public void setValueName(String valueName) { this.valueName = valueName; }
}
