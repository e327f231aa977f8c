package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.R;

/**
 * 二维码扫描界面
 */
public class SQScan_QRCodeLayout1Fragment extends AppsRootFragment implements View.OnClickListener{
	/* 扫码按钮 */
	private TextView scanButton;
	/* 根据扫码结果进行操作按钮，进入网址，或者复制内容 */
	private TextView actionButton;
	/* 结果显示 */
	private TextView resultView;
	/* 如果是网址，扫码之后该变量存放扫码的网址 */
	private String resultUrl = "";
	private Resources resources;
	/**
	 * Cached in onCreate from getActivity and used for resources, toasts, system services and
	 * launching.
	 */
	private FragmentActivity activity;

	public void initView(View view){
		scanButton = (TextView) view.findViewById(R.id.scanqrcodelayout1_textview2);
		actionButton = (TextView) view.findViewById(R.id.scanqrcodelayout1_textview3);
		scanButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		resultView = (TextView) view.findViewById(R.id.scanqrcodelayout1_textview1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scanqrcodelayout1, container, false);
		resources = activity.getResources();
		initView(view);
		// The bottom tab bar is hidden while this view exists and shown again in onDestroyView.
		setShowBottomTabbar(false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getResources().getString(R.string.nearbyshops_scangetgiftframe_two));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setShowBottomTabbar(true);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.scanqrcodelayout1_textview2:
				Intent openCameraIntent = new Intent();
				openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The request code is the fragment's unique tag parsed as an int, times ten, plus
				// one; a tag of "3" gives 31. A tag that is not numeric makes Integer.parseInt
				// throw NumberFormatException.
				int CAMERA_REQUEST_CODE = Integer.parseInt(getUniqueTag()) * 10 + 1;
				// If the activity is nested in a parent, the parent starts the capture and
				// receives its result.
				if(activity.getParent() != null){
					openCameraIntent.setClass(activity.getParent(), MipcaActivityCapture.class);
					activity.getParent().startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
				}else{
					openCameraIntent.setClass(activity, MipcaActivityCapture.class);
					activity.startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
				}
				break;
			case R.id.scanqrcodelayout1_textview3:
				String text = ((TextView)view).getText().toString();
				// The label is compared with fixed text, so the branch taken depends on the label
				// set in onActivityResult.
				if(text.equals("进入网址")){
					// Shows the address in a toast before handing it to a browser with
					// ACTION_VIEW.
					Toast.makeText(activity, resultUrl, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultUrl));
					startActivity(intent);
				}else if(text.equals("复制内容")){
					// android.content.ClipboardManager exists only from API 11, which is why
					// NewApi lint is suppressed on this method.
					ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					String content = resultView.getText().toString();
					clipboard.setText(content);
				}
				break;
		}
	} 
	
	// 获取扫描结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled here; any other code is ignored.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// data is read only on RESULT_OK, when the capture screen has put the extras in.
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				resultUrl = result;
				resultView.setText(result);
				if (result.startsWith("http://") || result.startsWith("www.")) {
					if (result.contains("http://")) {
						// The link shows the text without its scheme, while the span keeps the
						// full text as its target; LinkMovementMethod makes the span clickable.
						SpannableString ss = new SpannableString(result.replace("http://", ""));
						URLSpan span = new URLSpan(result);
						ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						resultView.setText(ss);
						resultView.setMovementMethod(LinkMovementMethod.getInstance());
					}
					if (result.contains("www.")) {
						resultUrl = resultUrl.replaceAll("http://", "");
						resultUrl = "http://" + resultUrl;
					}
					if (resultView != null) {
						// The button label comes from resources, and the next tap compares that
						// label with the fixed strings.
						actionButton.setText(R.string.scancode_enterweb);
						actionButton.setVisibility(View.VISIBLE);
					}
				} else{
					if (resultView != null) {
						actionButton.setText(R.string.scancode_copycontent);
						actionButton.setVisibility(View.VISIBLE);
					}	
				}
			}
			break;
		}
	} 
}
