/*
 * Handles the server reply to an address deletion from the address list fragment. The loading
 * dialog is dismissed on every outcome. On code "1" a success toast is shown and the list is
 * reloaded from page 1; other codes end silently.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.widget.Toast;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class AddressDeleteResponseListener implements HttpRequestListener {
	final Mine_GetAddressFragment fragment;
	AddressDeleteResponseListener(Mine_GetAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(UpdateRequester requester, String url,
			String response) {
		fragment.onCancelLoadingDialog();
		JSONObject obj = JSON.parseObject(MemberUtils.subStringToString(response));
		if (obj.getString("code").equals("1")) {
			Toast.makeText(fragment.homeActivity, "删除成功!", Toast.LENGTH_SHORT).show();			
			// The rows are cleared and the page index is set back to 1 before the reload. That way
			// the refreshed list starts over instead of keeping the rows loaded before the
			// deletion.
			fragment.addresses.clear();
			fragment.pageIndex = 1;
			fragment.loadAddresses(fragment.pageIndex);
		}
	}

	@Override
	public final void httpRequestDidFail(UpdateRequester requester, String url) {
		fragment.onCancelLoadingDialog();
		Toast.makeText(fragment.homeActivity, R.string.net_work_is_not_available, Toast.LENGTH_SHORT).show();
	}
}
