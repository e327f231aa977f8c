/*
 * Streams one asset into a file path in 4 KB chunks, overwriting any file already there.
 */
package com.common.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asset 文件工具类
 */
public class AssetUtil {

	/**
	 * 把 assets 中的文件拷贝到指定路径
	 */
	public static void copyAssetToDest(Context context, String assetName, String destPath) throws IOException {
		InputStream in = context.getAssets().open(assetName);
		OutputStream out = null;
		try {
			out = new FileOutputStream(destPath);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			// out stays null when the FileOutputStream constructor throws, e.g. for a missing
			// directory, yet the asset stream is still closed.
			if (out != null) {
				out.close();
			}
		}
	}
}
