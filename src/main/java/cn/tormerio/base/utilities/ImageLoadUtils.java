/*
 * Every public method funnels into display, which initialises the global loader on first use and
 * forces memory and disk caching on the options before building them. The variants differ only in
 * placeholder image or bitmap displayer.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 网络图片加载（Universal-Image-Loader，内存+磁盘缓存）
 */
public class ImageLoadUtils {
	static void display(Context context, ImageView imageView, String url, DisplayImageOptions.Builder options) {
		if (!ImageLoader.getInstance().isInited()) {
			// Uses the application context so the singleton loader does not keep an Activity
			// alive.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		ImageLoader.getInstance().displayImage(url, imageView, options.cacheInMemory(true).cacheOnDisk(true).build());
	}

	public static void imageload(Context context, ImageView imageView, String url) {
		display(context, imageView, url, new DisplayImageOptions.Builder());
	}

	public static void imageloadDefultImg(Context context, ImageView imageView, String url, int defaultRes) {
		// The same image is shown while loading and when the load fails.
		display(context, imageView, url, new DisplayImageOptions.Builder().showImageOnLoading(defaultRes).showImageOnFail(defaultRes));
	}

	//保持ImageView原有的scaleType
	public static void imageloadNoScaleType(Context context, ImageView imageView, String url) {
		imageload(context, imageView, url);
	}

	//圆角
	public static void imageload_yuan(Context context, ImageView imageView, String url) {
		// Corner radius is 8dp converted to pixels, e.g. 16px at density 2.
		display(context, imageView, url, new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(ViewUtils.dip2px(context, 8))));
	}

	//圆形（logo、头像）
	public static void imageload_yuan_180(Context context, ImageView imageView, String url) {
		// Radius is 180 raw pixels, not converted from dp.
		display(context, imageView, url, new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(180)));
	}
}
