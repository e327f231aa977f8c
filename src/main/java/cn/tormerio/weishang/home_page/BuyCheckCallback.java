/*
 * Handles the reply to the buy-product check that the apply fragment posts. If the reply says a
 * purchase is needed and none was made, a warning dialog appears, but only while the fragment's
 * tab is the selected one; the dialog's callback then moves to another tab. If no purchase blocks
 * it and this is a submit check (checkOnly false), it posts the distributor application using the
 * fragment's name, phone, captcha and member id. In that case the loading dialog stays open for
 * ApplyDistributeSuccessCallback. Every other path, including a failed request, dismisses the
 * dialog.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;

import org.json.JSONObject;

final class BuyCheckCallback implements HttpRequestListener{
    final Mine_Apply_DistributeFragment fragment;
    
    /**
     * True for the warn-only check made on resume; false for the check made before submitting,
     * which may go on to post the application.
     */
    private final boolean checkOnly;

    BuyCheckCallback(Mine_Apply_DistributeFragment mineApplyDistributeFragment, final boolean checkOnly){
        fragment = mineApplyDistributeFragment;
        this.checkOnly = checkOnly;
    }
    
    @Override
	public final void httpRequestDidFail(UpdateRequester request, String url) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFinish(UpdateRequester request, String url, String result) {
		if (!TextUtils.isEmpty(result)) {
    		JSONObject jsonObject = MemberUtils.subStringToJSONObject(result);
    		if (jsonObject != null) {
    			if (jsonObject.has("isNeedBuyProduct") && jsonObject.has("hasBuyProduct")) {
    				try {
    					// Both fields are read as strings, and only the pair "true"/"false" blocks
    					// the application, ignoring case and surrounding spaces. For example,
    					// "TRUE " with "false" blocks, while "true" with "true" falls through to
    					// the else branch.
    					if (!TextUtils.isEmpty(jsonObject.getString("isNeedBuyProduct")) && jsonObject.getString("isNeedBuyProduct").trim().equalsIgnoreCase("true") 
    							&& !TextUtils.isEmpty(jsonObject.getString("hasBuyProduct")) && jsonObject.getString("hasBuyProduct").trim().equalsIgnoreCase("false")) {
    						// The fragment's activity runs inside the tab activity, so its parent
    						// is cast to reach the selected tab index.
    						Home_PageLayoutHomeFragmentActivity homeActivity = (Home_PageLayoutHomeFragmentActivity)fragment.getActivity().getParent();
    						int currentIndex = homeActivity.getCurrentIndex();
    						if (currentIndex == fragment.navigationFragment.tab_index) {
    							MemberUtils.showDialog(fragment.activity, "需要购买商品才能成为分销商！", new TabBackCallback(this));
    						}
    					} else if (!checkOnly){
    						// The base URL and request URL are written back into the fragment's
    						// shared fields, replacing whatever the last request left there.
    						fragment.apiBaseUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/EPlus";
    				        fragment.requestUrl = fragment.apiBaseUrl + "/member_applyDistribute.action";
    				        HashMap<String, String> params = new HashMap<String, String>();
    				        params.put("userName", fragment.nameEdit.getText().toString().trim());
    				        params.put("mobilePhone", fragment.mobilePhone);
    				        params.put("captcha", fragment.captchaCode);
    				        params.put("branchInfoId", MemberUtils.getWSBrandInfoId(fragment.activity));
    				        params.put("memberId", fragment.memberId);
    				        params.put("deviceType", "3");
    				        params.put("flag", "1");
    				        params.put("jsoncallback", "APPjsoncallback");
    				        if (fragment.loadingDialog != null) {
    				            fragment.loadingDialog.show(fragment.activity.getResources().getString(R.string.common_dialog_loading));
    				        }
    				        // Reuses the fragment's main requester, not the one used for the buy
    				        // check.
    				        fragment.httpClient.post(new ApplyDistributeSuccessCallback(fragment), fragment.requestUrl, params);
    				        return;// 加载框等申请的结果再关
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	}
    	// Reached for a warn-only check, a blocked purchase, a missing field, an empty reply or a
    	// JSON exception.
    	fragment.onCancelLoadingDialog();
	}
}
