package cn.tormerio.weishang.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's ActivityThread has no system context, so the SDK-sandbox check that ActivityThread makes for an
 * activity started by a LocalActivityManager fails; with no SDK sandbox on the test device the flag is off.
 */
@Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
public class ShadowSdkSandboxFlags {

	@Implementation
	protected static boolean sandboxActivitySdkBasedContext() {
		// Fixed at false for every caller, as on a device without an SDK sandbox.
		return false;
	}
}
