/*
 * Pixel conversion and lookup of the context used for dialogs.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;

public class ViewUtils {
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to nearest: 5dp at density 1.5 is 7.5, giving 8.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	//Tab里的子activity不能直接弹框，用最外层的activity
	public static Context getDialogContext(Context context) {
		// A context that is not an Activity comes back unchanged.
		while (context instanceof Activity && ((Activity) context).getParent() != null) {
			context = ((Activity) context).getParent();
		}
		return context;
	}
}
