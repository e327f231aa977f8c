/*
 * Callback interface that hands a Bundle back to its caller.
 */
package cn.tormerio.base.distribution.libary;

import android.os.Bundle;

public interface BackListener {
	void Back(Bundle bundle);
}
