/*
 * Single callback that passes a list position and a type string.
 */
package cn.tormerio.base.views;

public interface SureOrOutListener {
	void sure_or_tui(int position, String type);
}
