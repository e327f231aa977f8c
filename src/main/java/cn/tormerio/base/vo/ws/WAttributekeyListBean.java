/*
 * One specification key of a product, with the values it can take. Each WValueListBean in
 * valueList points back to its key through keyId.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/** 商品规格键. */
public class WAttributekeyListBean implements Serializable {
	private String keyName;
	private List<WValueListBean> valueList;

	public String getKeyName() { return keyName; }
	public void setKeyName(String keyName) { this.keyName = keyName; }
	public List<WValueListBean> getValueList() { return valueList; }
	public void setValueList(List<WValueListBean> valueList) { this.valueList = valueList; }
}
