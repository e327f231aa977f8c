package com.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the obfuscated bitmap helper com.b.b.b of the push library (its origin is not served anywhere):
 * bitmap/byte conversions and a downloaded, scaled thumbnail, done for real.
 */
public class b {

	public static byte[] bitmapToByte(Bitmap bm) {
		if (bm == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static int getBitmapSize(Bitmap bm) {
		return bm == null ? 0 : bm.getRowBytes() * bm.getHeight();
	}

	public static Bitmap byteArrayToBitmap(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** Downloads the image and scales it so that its longer side is at most size. */
	public static Bitmap getThumbnailBitmap(URL url, int size, int flag) throws IOException {
		InputStream in = url.openStream();
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (bitmap == null)
			throw new IOException("not an image: " + url);
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer <= size)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / longer, bitmap.getHeight() * size / longer, true);
	}
}
