/*
 * Handles the server reply to an address edit from the change-address fragment, following the same
 * steps as the add flow. The loading dialog is dismissed first. On code "1" the returned
 * customerAddress JSON is parsed into an AddressInfo on the fragment, a success toast is shown,
 * the fragment is popped and the static province, city name and area id are cleared. A network
 * failure shows the network message.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.widget.Toast;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.AddressInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class ChangeAddressResponseListener implements HttpRequestListener{
	final Mine_ChangeAddressFragment fragment;
	ChangeAddressResponseListener(Mine_ChangeAddressFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void httpRequestDidFinish(UpdateRequester requester, String url,
			String response) {
		fragment.onCancelLoadingDialog();
		JSONObject obj = JSON.parseObject(MemberUtils.subStringToString(response));
		// Other codes leave the fragment open and show no message.
		if (obj.getString("code").equals("1")) {
			String customerAddress = obj.getString("customerAddress");
			fragment.addressInfo = JSON.parseObject(customerAddress,
					AddressInfo.class);
			Toast.makeText(fragment.activity, "修改成功!", Toast.LENGTH_SHORT).show();
			fragment.navigationFragment.pop();
			
			Mine_GetProviceFragment.selectedProvince = "";
			Mine_GetCityFragment.selectedCityName = "";
			AreaFragment.selectedAreaId = "";
		}
	}

	@Override
	public final void httpRequestDidFail(UpdateRequester requester, String url) {
		fragment.onCancelLoadingDialog();
		Toast.makeText(fragment.activity, R.string.net_work_is_not_available, Toast.LENGTH_SHORT).show();
	}
}
