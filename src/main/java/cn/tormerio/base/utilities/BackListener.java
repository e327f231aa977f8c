/*
 * Callback taking an int index, such as a dialog button or grid position.
 */
package cn.tormerio.base.utilities;

public interface BackListener {
	void Back(int index);
}
