/*
 * Screen where a member applies to become a distributor with a name, their stored phone and an SMS
 * captcha. On resume, if its tab is selected, it runs the buy-product check in warn-only mode and
 * requests the registration agreement. The submit button validates the input and runs the same
 * check in submit mode; BuyCheckCallback then posts the application. Many fields are
 * package-private because the callbacks and handlers in this package read and write them directly,
 * for example apiBaseUrl, requestUrl, captchaCode and countdownMillis. The loading dialog is shown
 * before each buy check and dismissed by the callbacks.
 */
package cn.tormerio.weishang.home_page;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;

/**
 * 申请分销
 */
public class Mine_Apply_DistributeFragment extends AppsRootFragment implements View.OnClickListener, LoadingDialogListener{
    /**
     * Whether the agreement text view is shown at full height; flipped by each tap on the toggle
     * layout.
     */
    private boolean expanded = false;
    LinearLayout.LayoutParams layoutParams;
    int height;
    private ImageView expandArrow;
    private LinearLayout toggleLayout;
    private EditText captchaEdit;
    private TextView submitButton;
    private ImageView agreementCheck;
    private LinearLayout agreementLayout;
    TextView expandView;
    private WebView webView;
    /**
     * Cast from getActivity in onCreate; the callbacks reach the tab activity through its parent.
     */
    Home_PageFragmentActivity activity;
    EditText nameEdit;
    TextView captchaButton;
    private TextView phoneView;
    String agreementText;
    
    /**
     * Starts true, so the agreement counts as accepted until the user taps it off.
     */
    private boolean agreementChecked = true;
    private boolean requesting = false;
    /**
     * Shared by the agreement, captcha and application requests; the buy check uses
     * buyCheckRequest instead.
     */
    UpdateRequester httpClient;
    /**
     * Both URL fields are overwritten before each request, including by BuyCheckCallback, so they
     * hold only the last URL built.
     */
    String requestUrl;
    String apiBaseUrl;
    /**
     * mobilePhone and memberId are read once in onCreate and sent with the application by
     * BuyCheckCallback.
     */
    String mobilePhone;
    String memberId;
    /**
     * Set from the captcha input just before the submit check, then read by BuyCheckCallback.
     */
    String captchaCode;
    LoadingDialog loadingDialog;
    private String serverUrl;
    
    private String buyCheckUrl;
    /**
     * Created on the first check and reused afterwards.
     */
    private UpdateRequester buyCheckRequest;
    
    /**
     * The what code of the countdown messages; CountdownHandler removes messages with this code to
     * stop the countdown.
     */
    int countdownWhat = 1;
    /**
     * Remaining countdown in milliseconds; CountdownHandler displays it in whole seconds and
     * resets it to 60000 when done.
     */
    int countdownMillis = 60000;
    
    
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = (Home_PageFragmentActivity) getActivity();
        httpClient = new UpdateRequester(activity);
        loadingDialog = new LoadingDialog(activity, R.style.common_dialog, this);
        mobilePhone = MemberUtils.getPhone(activity);
        memberId = MemberUtils.getWSMemBerId(activity);
        // Cached here for the buy check only; the other requests read the server address again
        // each time.
        serverUrl = AppsDataInfo.getInstance(activity).getServer();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_applydistribute_one, container, false);
        agreementLayout = (LinearLayout) view.findViewById(R.id.mine_applydistribute_one_layout1);
        expandView = (TextView) view.findViewById(R.id.mine_applydistribute_one_webview2);
        webView = (WebView) view.findViewById(R.id.mine_applydistribute_one_webview1);
        toggleLayout = (LinearLayout) view.findViewById(R.id.mine_applydistribute_one_textview1);
        expandArrow = (ImageView) view.findViewById(R.id.mine_applydistribute_one_imageview4);
        agreementCheck = (ImageView) view.findViewById(R.id.mine_applydistribute_one_imageview1);
        nameEdit = (EditText) view.findViewById(R.id.public_verifyphone_textview9);
        captchaButton = (TextView) view.findViewById(R.id.public_verifyphone_textview10);
        captchaEdit = (EditText) view.findViewById(R.id.mine_applydistribute_one_edittext2);
        submitButton = (TextView) view.findViewById(R.id.mine_applydistribute_one_layout2);
        phoneView = (TextView) view.findViewById(R.id.public_verifyphone_textview6);
        // The phone is only displayed, and the captcha request reads it back from this view.
        phoneView.setText(mobilePhone);
        agreementLayout.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Hides the host's right menu here; onResume sets it to GONE again.
        activity.getRightMeunView().setVisibility(View.INVISIBLE);
        return view;
    }
    
    @Override
    public void onResume() {
        
    	super.onResume();
        setTitle("分销管理");
        setShowBottomTabbar(true);//设置底部Tab显示
        showNavigationBar(false);
        // Set on every resume and cleared in onDestroyView.
        isShowBackDialog = true;
        activity.getRightMeunView().setVisibility(View.GONE);
        //检查是否需要购买商品才能申请分销，如果需要则弹出提示框
        if (((Home_PageLayoutHomeFragmentActivity) getActivity().getParent()).getCurrentIndex() == navigationFragment.tab_index) {
        	// The check and the agreement request run only while this fragment's tab is selected,
        	// so a resume behind another tab sends nothing.
        	checkBuyProduct(true);
	        apiBaseUrl = AppsDataInfo.getInstance(activity).getServer() +"/EPlus";
	        requestUrl = apiBaseUrl + "/member_getRegistrationAgreement.action";
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("jsoncallback", "appjsoncallback");
	        // The agreement reply is handled by ApplyDistributeInstructionsCallback.
	        httpClient.post(new ApplyDistributeInstructionsCallback(this), requestUrl , params);
        }
    }
    
    /**
     * Posts the buy-product check for the current member and shows the loading dialog. With
     * checkOnly true it only warns; with false, BuyCheckCallback submits the application if no
     * purchase is required.
     */
    private void checkBuyProduct(boolean checkOnly) {
    	if (buyCheckRequest == null) {
    		buyCheckRequest = new UpdateRequester(activity);
    	}
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("jsoncallback","apps123callback");
    	params.put("memberId", MemberUtils.getWSMemBerId(activity));
    	buyCheckUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getIsNeedBuyProduct.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.common_dialog_loading));
		}
		buyCheckRequest.post(new BuyCheckCallback(this, checkOnly), buyCheckUrl, params);
    }
    
    // 测量展开内容的高度（不限制宽高）
    int getExpandViewHeight() {
    	int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    	int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    	// Both specs are UNSPECIFIED with size 0, so the measured height reflects the current text
    	// with no parent limit.
    	expandView.measure(widthMeasureSpec, heightMeasureSpec);
    	return expandView.getMeasuredHeight();
    }
    
    @Override
	public void onDestroyView() {
		// Cleared before the base class tears down the view.
		isShowBackDialog = false;
		super.onDestroyView();
	}
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mine_applydistribute_one_layout1:
        	// Each tap on the agreement row flips the flag and swaps the check image; submit
        	// refuses while the flag is false.
        	if (agreementChecked) {
        		agreementChecked = false;
        		agreementCheck.setBackgroundResource(R.drawable.set_bt2);
        	} else {
        		agreementChecked = true;
        		agreementCheck.setBackgroundResource(R.drawable.set_bt);
        	}
        	break;
        case R.id.mine_applydistribute_one_textview1:
            // Expanding uses WRAP_CONTENT so all the text shows; collapsing fixes the height at 50
            // dp converted to pixels.
            if (!expanded) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                expandView.setLayoutParams(layoutParams);
                expanded = true;
                expandArrow.setBackgroundResource(R.drawable.up_icon);
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(activity, 50.0F));
                expandView.setLayoutParams(layoutParams);
                expanded = false;
                expandArrow.setBackgroundResource(R.drawable.down_icon);
            }
            break;
        case R.id.public_verifyphone_textview10:
        	apiBaseUrl = AppsDataInfo.getInstance(activity).getServer() +"/EPlus";
            requestUrl = apiBaseUrl + "/member_getSMSCaptcha.action";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
            params.put("flag", "1");
            params.put("identity", "1");
            params.put("deviceType", "3");
            params.put("phoneNumber", phoneView.getText().toString().trim());
            params.put("jsoncallback", "APPjsoncallback");
            // The countdown starts before the request is posted, without waiting for its reply.
            countdownHandler.sendEmptyMessage(countdownWhat);
            httpClient.post(new ApplyDistributeCaptchaCallback(this), requestUrl, params);
        	break;
        case R.id.mine_applydistribute_one_layout2:
        	// Checked in order: agreement, then name, then captcha. The first failure shows a
        	// toast and returns before anything is sent.
        	if (!agreementChecked) {
        		Toast.makeText(activity, "请同意注册协议！", Toast.LENGTH_SHORT).show();
        		return;
        	} else if (nameEdit.getText().toString().trim().equals("")) {
        		Toast.makeText(activity, "请输入姓名！", Toast.LENGTH_SHORT).show();
        		return;
        	} else if (captchaEdit.getText().toString().trim().equals("")) {
        		Toast.makeText(activity, "请输入验证码！", Toast.LENGTH_SHORT).show();
        		return;
        	}
        	captchaCode = captchaEdit.getText().toString().trim();
        	// Nothing is posted here; the submit-mode check posts the application from
        	// BuyCheckCallback when no purchase is required.
        	checkBuyProduct(false);
        	break;
        default:
            break;
        }
    }
    
    /**
     * Used by TabBackCallback to post the delayed pop to root.
     */
    Handler uiHandler = new ApplyFragmentHandler(this);
    
    /**
     * Fed by the captcha button; each message it handles queues the next one a second later.
     */
    Handler countdownHandler =new CountdownHandler(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back from this screen also calls exit on the host activity.
        activity.exit();
    }
    
    @Override
    public void onCancelLoadingDialog() {
        // Also the loading dialog's listener, and called by the callbacks to close it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
