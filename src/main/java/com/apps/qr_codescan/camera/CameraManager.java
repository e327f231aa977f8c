/*
 * Lazily created process-wide singleton: init builds the instance once and later calls keep it,
 * get returns it and is null before init, and openDriver and closeDriver do nothing.
 */
package com.apps.qr_codescan.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理（设备替身）：此处不打开任何相机，没有预览帧送来，
 * 扫描界面照常创建解码 Handler，等待交给它的帧，或用户按返回键离开。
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

	/** 不打开相机 */
	public void openDriver(SurfaceHolder holder) throws IOException {
	}

	/** 没有打开的相机，无需关闭 */
	public void closeDriver() {
	}
}
