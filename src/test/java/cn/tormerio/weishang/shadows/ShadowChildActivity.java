package cn.tormerio.weishang.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() from its own field only; an activity that a
 * LocalActivityManager starts (the tab host's children) has its parent in the real mParent, as on a device.
 */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

	@RealObject
	private Activity real;

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		// The real mParent is read only when the shadow holds no parent, so a parent Robolectric
		// set still takes precedence.
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
	}
}
