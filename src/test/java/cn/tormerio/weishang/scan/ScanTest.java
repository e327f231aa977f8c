/*
 * Tests the QR scan page without a camera. scan() starts the capture activity from the intent the
 * page requested, frame() hands it a made-up NV21 preview frame of an encoded QR code, and
 * returned() passes the capture's result back to the host as the system would. The request field
 * links scan() to returned(), so each scan needs its returned() before the next scan starts. The
 * test covers a cancel, a blank frame, a web address and plain text.
 */
package cn.tormerio.weishang.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragment;
import cn.tormerio.weishang.home_page.MipcaActivityCapture;
import cn.tormerio.weishang.home_page.SQScan_QRCodeLayout1Fragment;
import cn.tormerio.weishang.home_page.capture.CaptureHandler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScanTest extends AppTestBase {

	/**
	 * Side length in pixels of the square preview frame; the QR code is encoded at the same size,
	 * so each matrix cell maps to exactly one pixel.
	 */
	private static final int SIZE = 240;
	private Intent request;

	/** Taps the page's scan button and starts the scan screen it asks for; its surface is made as on a device. */
	private MipcaActivityCapture scan(View page) {
		page.findViewById(R.id.scanqrcodelayout1_textview2).performClick();
		// Keeps the intent the page started for a result; returned() needs it to route the result
		// back to the page.
		request = shadowOf(host).getNextStartedActivityForResult().intent;
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, request).setup().get();
		SurfaceView surface = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Runs surfaceCreated on every callback the fake holder has registered, as a device's
		// surface would when it appears.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surface.getHolder());
		return capture;
	}

	/** Hands the screen a camera preview frame (NV21) showing the text as a QR code, or nothing for null. */
	private static void frame(MipcaActivityCapture capture, String text) throws Exception {
		// NV21 is a full-size luminance plane followed by a half-size interleaved chroma plane, so
		// 240×240 needs 240*240*3/2 = 86400 bytes. Only the first 57600 (luminance) bytes are
		// written; the chroma bytes stay 0.
		byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
		// For null, a new matrix has no cells set, so the frame comes out blank white with no code
		// to find.
		BitMatrix code = text == null ? new BitMatrix(SIZE) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		for (int i = 0; i < SIZE * SIZE; i++)
			nv21[i] = (byte) (code.get(i % SIZE, i / SIZE) ? 0 : 0xff);
		((CaptureHandler) capture.getHandler()).decode(nv21, SIZE, SIZE);
		idle();
	}

	/** The scan screen has closed: its result goes back to the page as Android would. */
	private void returned(MipcaActivityCapture capture) {
		// The capture screen must have finished before its result is forwarded, so a frame that
		// did not decode fails here.
		assertTrue(capture.isFinishing());
		shadowOf(host).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		idle();
	}

	@Test
	public void scannedAddressOpensAndScannedTextIsCopied() throws Exception {
		launch();
		waitForPage(Home_PageFragment.class);
		waitForText(page().getView(), "扫一扫");
		clickText(page().getView(), "扫一扫");
		waitForPage(SQScan_QRCodeLayout1Fragment.class);
		View page = page().getView();
		TextView result = (TextView) page.findViewById(R.id.scanqrcodelayout1_textview1);
		MipcaActivityCapture capture = scan(page);
		capture.findViewById(R.id.btn_back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
		returned(capture);
		// Cancelling leaves the result text empty.
		assertEquals("", result.getText().toString());

		capture = scan(page);
		frame(capture, null);
		// A blank frame leaves the scan screen open.
		assertFalse(capture.isFinishing());
		frame(capture, "http://www.tormerio.cn/shop?id=7");
		returned(capture);
		// The page shows the scanned address without its scheme, while 进入网址 starts ACTION_VIEW
		// with the full address.
		assertEquals("www.tormerio.cn/shop?id=7", result.getText().toString());
		clickText(page, "进入网址");
		Intent view = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.tormerio.cn/shop?id=7", view.getDataString());

		capture = scan(page);
		frame(capture, "WS-20240001 小李的店");
		returned(capture);
		// Text that is not an address is copied unchanged to the clipboard by 复制内容.
		clickText(page, "复制内容");
		ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("WS-20240001 小李的店", clipboard.getText().toString());
	}
}
