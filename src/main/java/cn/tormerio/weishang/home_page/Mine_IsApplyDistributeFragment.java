/*
 * Entry screen shown before the distributor application. The package-visible checkBuyProduct posts
 * the buy-product check with this fragment as its own listener. If the reply has both fields and
 * they say a purchase is needed but none was made, a warning is shown; otherwise the application
 * fragment is pushed. A reply missing either field does nothing beyond closing the loading dialog,
 * which is dismissed after every reply or failure.
 */
package cn.tormerio.weishang.home_page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;

import org.json.JSONObject;

public class Mine_IsApplyDistributeFragment extends AppsNormalFragment implements HttpRequestListener, LoadingDialogListener {

    private TextView applyView;
    
    /**
     * Cached in onCreate and used to build the check URL.
     */
    String serverUrl;
    
    Home_PageFragmentActivity activity;
    
    /**
     * Created on the first check and reused for later ones.
     */
    UpdateRequester httpClient;
    String requestUrl;
    LoadingDialog loadingDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (Home_PageFragmentActivity) getActivity();
        serverUrl = AppsDataInfo.getInstance(activity).getServer();
        loadingDialog = new LoadingDialog(activity, R.style.common_dialog, this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_isapplydistribute, container, false);
        // Set when the view is built and cleared in onDestroyView.
        isShowBackDialog = true;
        applyView = (TextView) view.findViewById(R.id.mine_isapplydistribute_textview3);
        // The listener receives this fragment so it can reach its members.
        applyView.setOnClickListener(new IsApplyDistributeClickListener(this));
        return view;
    }
    
    // 检查是否需要购买商品才能申请分销
    void checkBuyProduct() {
    	if (httpClient == null) {
    		httpClient = new UpdateRequester(activity);
    	}
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("jsoncallback", "apps123callback");
    	params.put("memberId", MemberUtils.getWSMemBerId(activity));
    	requestUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getIsNeedBuyProduct.action").toString();
    	if (loadingDialog != null) {
    		loadingDialog.show(ResourceUtils.getString(activity, R.string.common_dialog_loading));
    	}
    	// This fragment is the listener, so the reply arrives in httpRequestDidFinish below.
    	httpClient.post(this, requestUrl, params);
    }
    
    @Override
	public void onDestroyView() {
		isShowBackDialog = false;
		super.onDestroyView();
	}
    
    @Override
    public void onResume() {
        super.onResume();
        setShowBottomTabbar(true);
        showNavigationBar(false);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.exit();
    }
    
    @Override
    public void httpRequestDidFail(UpdateRequester request, String url) {
    	onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFinish(UpdateRequester request, String url, String result) {
    	if (!TextUtils.isEmpty(result)) {
    		JSONObject jsonObject = MemberUtils.subStringToJSONObject(result);
    		if (jsonObject != null) {
    			if (jsonObject.has("isNeedBuyProduct") && jsonObject.has("hasBuyProduct")) {
    				try {
    					// The same rule as in the apply fragment: only "true" for the first field
    					// with "false" for the second, ignoring case and spaces, blocks the
    					// application.
    					if (!TextUtils.isEmpty(jsonObject.getString("isNeedBuyProduct")) && jsonObject.getString("isNeedBuyProduct").trim().equalsIgnoreCase("true") 
    							&& !TextUtils.isEmpty(jsonObject.getString("hasBuyProduct")) && jsonObject.getString("hasBuyProduct").trim().equalsIgnoreCase("false")) {
    						MemberUtils.showDialog(activity, "需要购买商品才能成为分销商！");
    					} else {
    						// The pushed fragment runs its own warn-only buy check again on
    						// resume.
    						navigationFragment.pushNext(new Mine_Apply_DistributeFragment(), true);
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	}
    	// Runs after every reply, including one that was unparseable or lacked a field.
    	onCancelLoadingDialog();
    }
    
    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
