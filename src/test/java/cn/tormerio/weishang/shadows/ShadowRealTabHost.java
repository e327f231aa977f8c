package cn.tormerio.weishang.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's ShadowTabHost only records tabs; this empty shadow lets the real TabHost start each tab's
 * activity through the host's LocalActivityManager, as on a device.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

	/** Same for the tab specs, whose indicators and contents the real TabHost builds. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
