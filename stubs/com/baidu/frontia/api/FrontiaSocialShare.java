package com.baidu.frontia.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Stands in for Baidu Frontia's social share. Only what the device does by itself is done:
 * COPYLINK copies the link (or the text) to the clipboard; every channel that needs another
 * service (Weibo, QQ, WeChat, SMS) answers failure "not shared".
 */
public class FrontiaSocialShare {

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	/** The channels' app ids would go to their services; there are none here. */
	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void share(FrontiaSocialShareContent content, String mediaType, FrontiaSocialShareListener listener, boolean isSilent) {
		if (!FrontiaAuthorization.MediaType.COPYLINK.toString().equals(mediaType) || context == null) {
			listener.onFailure(-1, "not shared");
			return;
		}
		String text = content.linkUrl != null ? content.linkUrl : content.content;
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(content.title, text));
		listener.onSuccess();
	}
}
