/*
 * Defines callbacks from the rows of the address list, each keyed by the row's position.
 */
package cn.tormerio.weishang.weidian.mine.central;

// 收货地址列表的操作：设为默认、修改、删除、选中
interface AddressActionListener {
	void saveAddress(int position, boolean saveAsDefault);

	void change(int position);

	void delete(int position);

	void getAddressView(int position);
}
