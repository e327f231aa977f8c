/*
 * A cart group for one seller. factoryName and userId are ORMLite columns under a generated id,
 * but shoppingCartList is not a column. A group read from the local table therefore comes back
 * without its lines, which are kept in the WProuctDetailBean table.
 */
package cn.tormerio.base.vo.ws;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/** 购物车 (按卖家 userId 分组); 未登录时存本地数据库. */
@DatabaseTable
public class WShopCarBean implements Serializable {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String factoryName;
	@DatabaseField
	private String userId;
	private List<WProuctDetailBean> shoppingCartList;

	public String getFactoryName() { return factoryName; }
	public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public List<WProuctDetailBean> getShoppingCartList() { return shoppingCartList; }
	public void setShoppingCartList(List<WProuctDetailBean> shoppingCartList) { this.shoppingCartList = shoppingCartList; }
}
