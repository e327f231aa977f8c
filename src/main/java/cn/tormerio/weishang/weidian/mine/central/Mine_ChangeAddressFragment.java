/*
 * Edits an existing address on the add-address form. It reads the address from the arguments
 * before the parent's onCreate, then posts to the update action with the address id.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;

import cn.tormerio.base.vo.AddressInfo;

import java.util.Map;

/**
 *   修改收货地址：表单同新增，预填原地址（参数 "mAddressInfo"）.
 */
public class Mine_ChangeAddressFragment extends Mine_AddGetAddressFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must come before super.onCreate, which seeds the static picker fields and the title
		// from addressInfo.
		addressInfo = (AddressInfo) getArguments().getSerializable("mAddressInfo");
		super.onCreate(savedInstanceState);
		fragmentInfo.setTitle("修改收货地址");
	}

	@Override
	void submit(Map<String, String> map, String baseUrl) {
		// The update request also needs the existing id. Everything else is the map that the
		// parent's onClick built.
		map.put("id", addressInfo.getId());
		requester.post(new ChangeAddressResponseListener(this), baseUrl + "member_updateCustomerAddress.action", map);
	}
}
