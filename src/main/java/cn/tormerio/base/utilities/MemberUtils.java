/*
 * Member values are strings in the loginFile preferences, read with an empty default and written
 * with a synchronous commit through read and save. The other methods are stateless helpers:
 * unwrapping callback-wrapped JSON, rounding amounts, checking phone numbers, and building dialogs
 * whose buttons or grid cells report an index to a BackListener through DialogBackClickListener or
 * ShareGridItemClickListener.
 */
package cn.tormerio.base.utilities;

import java.math.BigDecimal;
import java.util.Random;

import org.json.JSONObject;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import cn.tormerio.base.vo.AppsProjectInfo;

/**
 * 会员信息（存于loginFile）、JSONP解析、金额格式和公用提示框
 */
public class MemberUtils {
	//推送/Tab跳转的状态
	public static String pendingTabId, tabId;
	public static boolean sendDirectPending, tabSwitched;
	//支付配置的解密密钥（支付为替身，不解密）
	public static String decryptKey = "";
	/**
	 * Grid labels in display order; the index passed to Back is the position in this array.
	 */
	static final String[] SHARE_ITEMS = { "微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "二维码", "短信", "复制链接" };

	//apps123callback({...}) -> {...}
	public static String subString(String s) {
		if (s == null) {
			return null;
		}
		s = s.trim();
		int start = s.indexOf('('), end = s.lastIndexOf(')');
		// Text starting with { or [ is already JSON and returned unchanged even if it contains
		// parentheses; with no '(' or no ')' after it, the trimmed text is returned. Otherwise the
		// part between the first '(' and the last ')' is kept: 'cb({"a":1});' gives '{"a":1}'.
		if (s.startsWith("{") || s.startsWith("[") || start < 0 || end <= start) {
			return s;
		}
		return s.substring(start + 1, end);
	}

	public static String subStringToString(String s) {
		return subString(s);
	}

	public static JSONObject subStringToJSONObject(String s) {
		try {
			// Unparsable text yields null rather than an exception.
			return new JSONObject(subString(s));
		} catch (Exception e) {
			return null;
		}
	}

	static String read(Context context, String key) {
		return (String) ConfigUtils.readConfig(context, "loginFile", key, "", 5);
	}

	static void save(Context context, String key, String value) {
		// commit is true, so the write finishes before this returns.
		ConfigUtils.saveConfig(context, "loginFile", key, value, 5, true);
	}

	public static String getMemBerId(Context context) {
		return read(context, "memberId");
	}

	public static String getWSMemBerId(Context context) {
		return read(context, "WSmemberId");
	}

	public static String getBrandInfoId(Context context) {
		return read(context, "BrandInfoId");
	}

	public static String getWSBrandInfoId(Context context) {
		return read(context, "WSBrandInfoId");
	}

	public static String getPhone(Context context) {
		return read(context, "mobilePhone");
	}

	public static String getMainShopName(Context context) {
		return read(context, "main_2_shop_name");
	}

	public static boolean isLogin(Context context) {
		// Only the stored string "true" counts; a missing key reads as "" and gives false.
		return "true".equals(read(context, "isLogin"));
	}

	public static void setLogin(boolean login, Context context) {
		save(context, "isLogin", String.valueOf(login));
	}

	//是否已设置提现密码
	public static boolean isSetDrawMoney(Context context) {
		// Any non-empty stored value counts as set.
		return !TextUtils.isEmpty(read(context, "drawMoney"));
	}

	public static void setAppPartner(String partner, Context context) {
		save(context, "appPartner", partner);
	}

	public static void setAppWechatAppId(String appId, Context context) {
		save(context, "appWechatAppId", appId);
	}

	public static String getAppWechatAppId(Context context) {
		return read(context, "appWechatAppId");
	}

	//微信支付为替身，不签名
	public static String getSign(JSONObject object, Context context) {
		return "";
	}

	public static String genNonceStr() {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		// 32 digits, each a lowercase hex character 0-f.
		for (int i = 0; i < 32; i++) {
			sb.append(Integer.toHexString(random.nextInt(16)));
		}
		return sb.toString();
	}

	public static String getPayId(Context context) {
		return AppsProjectInfo.getInstance(context).appID;
	}

	//保留两位小数
	public static String getDoubleDigit(String s) {
		try {
			// Rounds half-up to two places: "3.145" gives "3.15", " 2 " gives "2.00"; null or
			// non-numeric input is returned unchanged.
			return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return s;
		}
	}

	public static String dealImageURL(String url, int width, int height) {
		return url;
	}

	public static boolean isMobileNO(String mobile) {
		// Requires exactly eleven digits: a 1, then 3-9, then nine more; a second digit of 0-2 or
		// any other length fails.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// A missing package yields an empty string.
			return "";
		}
	}

	public static Dialog showDialog(Context context, String msg) {
		return showDialog(context, msg, null);
	}

	//确定后回调Back(0)
	public static Dialog showDialog(Context context, String msg, BackListener listener) {
		// The dialog uses the outermost parent activity and is already showing when returned; OK
		// dismisses it and calls Back(0) only if listener is non-null.
		return new AlertDialog.Builder(ViewUtils.getDialogContext(context)).setMessage(msg)
			.setPositiveButton("确定", new DialogBackClickListener(listener, 0)).show();
	}

	//左按钮关闭，右按钮（去购物车）回调Back(1)
	public static void showCarDialog(Context context, String left, String right, BackListener listener) {
		// The left button only dismisses; the right one dismisses and calls Back(1).
		new AlertDialog.Builder(ViewUtils.getDialogContext(context)).setMessage("已加入购物车")
			.setNegativeButton(left, new DialogBackClickListener(null, 0))
			.setPositiveButton(right, new DialogBackClickListener(listener, 1)).show();
	}

	//分享面板（不显示，由调用方show），点第i项回调Back(i)
	public static Dialog createGridDialog(Context context, BackListener listener) {
		Context c = ViewUtils.getDialogContext(context);
		Dialog dialog = new Dialog(c);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		GridView grid = new GridView(c);
		// Four columns, so the eight labels fill two rows.
		grid.setNumColumns(4);
		grid.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, SHARE_ITEMS));
		grid.setOnItemClickListener(new ShareGridItemClickListener(listener));
		dialog.setContentView(grid);
		// Position and width are set here; the caller still has to call show.
		setDialogAtBottom(dialog);
		return dialog;
	}

	public static void setDialogAtBottom(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		// The window spans the full width and sits at the bottom edge.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}
}
