/*
 * WebView client for the brand introduction fragment. It shows the fragment's loading dialog when
 * a page starts and cancels it when the page finishes. Mailto links are not loaded; they become a
 * chooser for an email send intent carrying the link's address, subject and body.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class BrandWebViewClient extends WebViewClient {
	final Home_BrandIntroductionFragment_2 owner;

	BrandWebViewClient(Home_BrandIntroductionFragment_2 fragment) {
		owner = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.onCancelLoadingDialog();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (owner.loadingDialog != null) {
			owner.loadingDialog.show(owner.parentActivity.getString(R.string.loading));
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (MailTo.isMailTo(url)) {
			// mailto:...?subject=test&body=blablabla
			MailTo mailTo = MailTo.parse(url);
			String subStringStart = "body=";
			int startIndex = url.indexOf(subStringStart);
			// Takes everything after the first "body=", later parameters included; e.g.
			// "mailto:x?subject=a&body=hi%20there" yields "hi%20there", which the next step
			// decodes to "hi there".
			String body = startIndex < 0 ? "" : url.substring(startIndex + subStringStart.length());
			try {
				body = URLDecoder.decode(body, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// On a decoding failure the body is left empty rather than kept as raw encoded
				// text.
				body = "";
			}
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo.getTo() });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
			emailIntent.putExtra(Intent.EXTRA_TEXT, body);
			owner.startActivity(Intent.createChooser(emailIntent, "Send Email"));
			// Returning true stops the WebView from trying to load the mailto URL itself.
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
