/*
 * Resizes an order flow row's image once it has loaded, keeping the bitmap's aspect ratio and
 * capping its width at the adapter's defaultLimit.
 */
package cn.tormerio.weishang.base.order;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

//流程图片加载完成后按原比例显示，宽不超过defaultLimit
final class FlowImageLoadListener extends SimpleImageLoadingListener {
	final OrderManageFlowAdapter adapter;
	private final FlowViewHolder holder;

	FlowImageLoadListener(OrderManageFlowAdapter adapter, FlowViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A zero width would divide by zero below, so such bitmaps leave the layout unchanged.
		if (bitmap != null && bitmap.getWidth() > 0) {
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.width = Math.min(adapter.defaultLimit, bitmap.getWidth());
			// The width is fixed first and the height scales with it. An 800x600 bitmap with a
			// limit of 400 gives 400x300, and integer division rounds down.
			params.height = params.width * bitmap.getHeight() / bitmap.getWidth();
			holder.imageView.setLayoutParams(params);
		}
	}
}
