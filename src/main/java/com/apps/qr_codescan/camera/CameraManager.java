package com.apps.qr_codescan.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理（设备替身）：此处不打开任何相机，openDriver 总是失败，
 * 扫描界面因此不创建解码 Handler，用户按返回键离开。
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		throw new IOException("camera not available");
	}

	/** 没有打开的相机，无需关闭 */
	public void closeDriver() {
	}
}
