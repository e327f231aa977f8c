/*
 * Camera scan screen. The camera opens only once a preview surface exists: in surfaceCreated, or
 * in onResume when the surface survived a pause. Opening it creates the CaptureHandler that drives
 * decoding, and getHandler, getViewfinderView, drawViewfinder and handleDecode are public for that
 * decoding side. onPause quits the handler synchronously and closes the camera driver, so the next
 * resume opens both again.
 */
package cn.tormerio.weishang.home_page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.capture.CaptureHandler;

import com.apps.qr_codescan.camera.CameraManager;
import com.apps.qr_codescan.view.ViewfinderView;
import com.apps.qr_codescan.view.util.InactivityTimer;

import java.io.IOException;
import java.util.Vector;

/**
 * Opens the camera and scans a code. The decoded text and bitmap are
 * returned to the caller as the activity result.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to choose between
	 * opening the camera now and waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * decodeFormats and characterSet are reset to null on each resume and passed unchanged to
	 * CaptureHandler.
	 */
	private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private boolean playBeep;
	private boolean vibrate;
	private final MediaPlayer.OnCompletionListener completionListener = new MipcaCaptureBeepCompletionListener(this);


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera);

		// Must run before CameraManager.get is used in initCamera and onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		Button backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(
			new MipcaCaptureCloseClickListener(this)
		);

		hasSurface = false;
		// Shut down in onDestroy.
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// Recomputed on each resume: the beep flag stays true only while the ringer mode is
		// normal.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Quits synchronously and nulls the handler so initCamera builds a new one on the next
			// resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		// The camera driver is closed on every pause, whether or not a handler existed.
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The timer is shut down before the base class destroys the activity.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Handler scan result
	 */
	public void handleDecode(com.google.zxing.Result result, Bitmap barcode) {
		// Counts the decode as activity for the inactivity timer.
		inactivityTimer.onActivity();
		String resultString = result.getText();

		// Empty text shows a toast and sets no result. Non-empty text is returned under "result",
		// with the bitmap under "bitmap".
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			bundle.putParcelable("bitmap", barcode);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
		}
		// Finishes in both cases, so an empty scan also closes the screen.
		MipcaActivityCapture.this.finish();
	}

	/**
	 * Opens the camera driver on the surface. If that throws an IOException or a RuntimeException,
	 * it returns without creating a handler, so no decoding starts.
	 */
	private void initCamera(SurfaceHolder surfaceHolder ) {
		try {
			// Open the camera
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Create the handler that drives decoding
		if (captureHandler == null) {
			// An existing handler is reused; onPause normally clears it first.
			captureHandler = new CaptureHandler(MipcaActivityCapture.this, decodeFormats, characterSet);
		}
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard makes a repeated callback do nothing while the flag is already set.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	/**
	 * Null until the camera opens, and again after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next resume waits for surfaceCreated again.
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

}
