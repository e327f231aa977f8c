package com.baidu.frontia.api;

import android.graphics.Bitmap;
import android.net.Uri;

/** Stands in for Baidu Frontia's share content: a plain holder read by {@link FrontiaSocialShare}. */
public class FrontiaSocialShareContent {

	String title;
	String content;
	String linkUrl;
	Bitmap imageData;
	Uri imageUri;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageData(Bitmap imageData) {
		this.imageData = imageData;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}
}
