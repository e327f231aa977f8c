/*
 * Handles the contact-service list response for the home fragment. It parses the JSON into the
 * fragment's contactServices, feeds the contact adapter, and toggles a popup that hides the
 * customer service button while it is shown. The loading dialog is cancelled on failure and on
 * finish alike.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;

import com.alibaba.fastjson.JSON;

final class ContactServiceHttpCallback implements HttpRequestListener {
	final Home_PageFragment_2 owner;

	ContactServiceHttpCallback(Home_PageFragment_2 fragment) {
		owner = fragment;
	}

	@Override
	public final void httpRequestDidFail(UpdateRequester ur, String url) {
		owner.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFinish(UpdateRequester ur, String url, String jsonbody) {
		if (!TextUtils.isEmpty(jsonbody)) {
			String jb = MemberUtils.subStringToString(jsonbody);
			if (!TextUtils.isEmpty(jb)) {
				try {
					owner.contactServices = JSON.parseArray(jb, WHomeContactServiceBean.class);
					if (owner.contactServices != null && owner.contactServices.size() > 0) {

						// The popup is built once through showPop and reused on later responses.
						if (owner.popupWindow == null) {

							owner.popupWindow = owner.showPop();
						}
						owner.contactAdapter.setDatas(owner.contactServices);
						// A successful response that arrives while the popup is open closes it
						// instead of reopening it.
						if (owner.popupWindow.isShowing()) {
							owner.popupWindow.dismiss();
						} else {
							owner.customerServiceButton.setVisibility(View.GONE);
							owner.popupWindow.showAtLocation(owner.expandableListView, Gravity.BOTTOM, 0, 0);
						}
					}
				} catch (Exception e) {
					// Parse or popup errors are only logged; the loading dialog is still cancelled
					// below.
					e.printStackTrace();
				}
			}
		}
		owner.onCancelLoadingDialog();
	}
}
