/*
 * Two-method callback: one passes a URL string, the other takes no argument.
 */
package cn.tormerio.base.utilities;

public interface ImageBackListener {
	void backImagUrl(String url);

	void backImagFile();
}
