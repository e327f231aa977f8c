/*
 * Checks the update prompt shown at launch, which compares the installed versionName with the
 * version offered by the test server. A newer offered version brings up the dialog, and accepting
 * it enqueues exactly one DownloadManager request for the APK. An equal version shows nothing.
 * installVersion rewrites the package's versionName through the package manager shadow, so it has
 * to run before launch().
 */
package cn.tormerio.weishang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.home_page.Home_PageFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VersionCheckTest extends AppTestBase {

	/** The shown dialog offering the update, or null. */
	private static Dialog updateDialog() {
		// Looks through every dialog shown so far and keeps only one that is still showing with
		// the update text, so a dismissed prompt counts as none.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && findText(d.getWindow().getDecorView(), "发现新版本") != null)
				return d;
		return null;
	}

	@Test
	public void newerVersionOffersTheUpdateAndAcceptingEnqueuesItsDownload() throws Exception {
		launch();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return updateDialog() != null;
			}
		});
		clickText(updateDialog().getWindow().getDecorView(), "立即升级");
		// Accepting the update closes the prompt.
		assertNull(updateDialog());
		DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// The request's URI is the server address plus the APK path for version 1.1.
		assertEquals(server.getAddress() + "/apk/weishang-1.1.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
	}

	private static void installVersion(String versionName) throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
		info.versionName = versionName;
		// Reinstalling the edited PackageInfo makes later package lookups report the new
		// versionName.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void olderThreePartVersionOffersTheUpdate() throws Exception {
		// A three-part version is compared with a two-part one: 1.0.1 still counts as older than
		// 1.1.
		installVersion("1.0.1");
		launch();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return updateDialog() != null;
			}
		});
	}

	@Test
	public void currentVersionShowsNothing() throws Exception {
		installVersion("1.1");
		launch();
		waitForPage(Home_PageFragment.class);
		// The absence of the dialog is asserted only after the home page shows a product, so the
		// launch has had time to run its check.
		waitForText(page().getView(), "四季通用汽车座套");
		assertNull(updateDialog());
	}
}
