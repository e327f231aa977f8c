/*
 * Decodes camera preview frames with a zxing MultiFormatReader and hands each success to the
 * capture activity on the main thread. decode builds a luminance source over the whole frame, and
 * on success posts the result and a thumbnail bitmap as one message; handleMessage then calls
 * handleDecode. After quitSynchronously clears running and drops pending results, both paths
 * ignore their input.
 */
package cn.tormerio.weishang.home_page.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.tormerio.weishang.home_page.MipcaActivityCapture;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描界面的解码 Handler：相机预览帧交给 decode()，用 zxing 解码，
 * 成功时在主线程把结果和缩略图交给 MipcaActivityCapture.handleDecode。
 */
public final class CaptureHandler extends Handler {

	private static final int DECODE_SUCCEEDED = 1;

	private final MipcaActivityCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private volatile boolean running = true;

	public CaptureHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Formats are limited only when a non-empty list is given; otherwise the reader tries
		// every format it supports.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		activity.drawViewfinder();
	}

	/** 解码一帧预览（YUV420SP/NV21）；解不出时什么也不做，等下一帧 */
	public void decode(byte[] yuv, int width, int height) {
		if (!running) {
			return;
		}
		// The crop is the full frame: left and top 0 with the given width and height, not
		// mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			return;
		} finally {
			// Runs on success and on failure, so no decoder state carries over into the next
			// frame.
			reader.reset();
		}
		Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		obtainMessage(DECODE_SUCCEEDED, new Object[] { result, barcode }).sendToTarget();
	}

	@Override
	public void handleMessage(Message message) {
		// Checking running again drops a result posted by a decode that had already passed its own
		// check when quitSynchronously ran.
		if (running && message.what == DECODE_SUCCEEDED) {
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		}
	}

	/** 停止解码，丢弃尚未交出的结果 */
	public void quitSynchronously() {
		running = false;
		removeMessages(DECODE_SUCCEEDED);
	}
}
