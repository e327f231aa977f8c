/*
 * Serves two roles: the product detail response, and a cart line that ORMLite can persist in a
 * local table. Only the fields annotated with @DatabaseField are columns. The id, isEffected, the
 * counters, the description, the URL and the three nested lists live only in memory and are absent
 * when a row is read back from the table. The getters and setters do no conversion, so every
 * price, amount and flag stays a string.
 */
package cn.tormerio.base.vo.ws;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/** 商品详情 (product_getProductDetail), 也是购物车里的一行: 服务器购物车的 id 为行 id, 未登录时存本地数据库 (dbId 为本地主键). */
@DatabaseTable
public class WProuctDetailBean implements Serializable {
	/**
	 * Integer rather than int, so it stays null until ORMLite assigns the generated key when the
	 * row is inserted.
	 */
	@DatabaseField(generatedId = true)
	private Integer dbId;
	@DatabaseField
	private String price;
	@DatabaseField
	private String productname;
	@DatabaseField
	private String productCode;
	@DatabaseField
	private String factoryName;
	@DatabaseField
	private String transportCost;
	@DatabaseField
	private String isTransportPay;
	/**
	 * The seller id, the same key that WShopCarBean uses to group cart lines by seller.
	 */
	@DatabaseField
	private String userId;
	@DatabaseField
	private String productId;
	/**
	 * Stored as text like every column here, so any arithmetic on it needs parsing and then
	 * writing the result back as a string.
	 */
	@DatabaseField
	private String amount;
	@DatabaseField
	private String imageUrl;
	/**
	 * Only the chosen model's id and name are persisted. productModelList is not a column, so a
	 * line read back from the table has these two values but no model list.
	 */
	@DatabaseField
	private String modelId;
	@DatabaseField
	private String modelName;
	/**
	 * Not a column. For a server cart this is the row id, while a line loaded from the local table
	 * has it null and is identified by dbId instead.
	 */
	private String id;
	private String isEffected;
	private String sellCount;
	private String readTimes;
	private String shortDescription;
	private String productUrl;
	/**
	 * The specification keys, the models and the images come only from the detail response, and
	 * none of these lists is stored in the table.
	 */
	private List<WAttributekeyListBean> attributeKeyList;
	private List<WProductModeListBean> productModelList;
	private List<WProductIMageListBean> productImageList;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getProductname() { return productname; }
	public void setProductname(String productname) { this.productname = productname; }
	public String getProductCode() { return productCode; }
	public void setProductCode(String productCode) { this.productCode = productCode; }
	public String getFactoryName() { return factoryName; }
	public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
	public String getTransportCost() { return transportCost; }
	public void setTransportCost(String transportCost) { this.transportCost = transportCost; }
	public String getIsTransportPay() { return isTransportPay; }
	public void setIsTransportPay(String isTransportPay) { this.isTransportPay = isTransportPay; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getModelId() { return modelId; }
	public void setModelId(String modelId) { this.modelId = modelId; }
	public String getModelName() { return modelName; }
	public void setModelName(String modelName) { this.modelName = modelName; }
	public String getIsEffected() { return isEffected; }
	public void setIsEffected(String isEffected) { this.isEffected = isEffected; }
	public String getSellCount() { return sellCount; }
	public void setSellCount(String sellCount) { this.sellCount = sellCount; }
	public String getReadTimes() { return readTimes; }
	public void setReadTimes(String readTimes) { this.readTimes = readTimes; }
	public String getShortDescription() { return shortDescription; }
	public void setShortDescription(String shortDescription) { this.shortDescription = shortDescription; }
	public String getProductUrl() { return productUrl; }
	public void setProductUrl(String productUrl) { this.productUrl = productUrl; }
	public List<WAttributekeyListBean> getAttributeKeyList() { return attributeKeyList; }
	public void setAttributeKeyList(List<WAttributekeyListBean> attributeKeyList) { this.attributeKeyList = attributeKeyList; }
	public List<WProductModeListBean> getProductModelList() { return productModelList; }
	public void setProductModelList(List<WProductModeListBean> productModelList) { this.productModelList = productModelList; }
	public List<WProductIMageListBean> getProductImageList() { return productImageList; }
	public void setProductImageList(List<WProductIMageListBean> productImageList) { this.productImageList = productImageList; }
}
