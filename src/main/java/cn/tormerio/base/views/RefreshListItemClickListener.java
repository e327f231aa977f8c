/*
 * Marker type that adds nothing to the platform's AdapterView item-click callback.
 */
package cn.tormerio.base.views;

import android.widget.AdapterView;

public interface RefreshListItemClickListener extends AdapterView.OnItemClickListener {
}
