/*
 * Plain Gallery subclass adding only the XML-inflation constructor.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class AppsGallery extends Gallery {
	public AppsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
