/*
 * Image-loader callback bound to one FlowViewHolder; when loading completes it rewrites the layout
 * size of that holder's image.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** 流程图片加载完成后按图片比例设置大小，高度不超过defaultHeight */
final class FlowImageLoadingListener extends SimpleImageLoadingListener {
	final Mine_OrderManageFlowAdapter adapter;
	private final FlowViewHolder holder;

	FlowImageLoadingListener(Mine_OrderManageFlowAdapter adapter, FlowViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A missing bitmap or a zero height keeps the current layout, which also avoids dividing
		// by zero below.
		if (bitmap == null || bitmap.getHeight() == 0) {
			return;
		}
		int height = Math.min(bitmap.getHeight(), adapter.defaultHeight);
		ViewGroup.LayoutParams params = holder.image.getLayoutParams();
		params.height = height;
		// Width scales with the capped height in integer math: a 400x800 bitmap with defaultHeight
		// 300 becomes 300 high and 400*300/800 = 150 wide.
		params.width = bitmap.getWidth() * height / bitmap.getHeight();
		holder.image.setLayoutParams(params);
	}
}
