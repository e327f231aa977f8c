/*
 * View that shades everything except a centred square and outlines that square; drawViewfinder
 * only invalidates, so onDraw repaints on the next frame.
 */
package com.apps.qr_codescan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框：相机预览上方的半透明遮罩，中间留出方形扫描框。
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The square's side is two thirds of the shorter edge, centred: a 1080 by 1920 view gives
		// side 720, left 180, top 600.
		int side = Math.min(width, height) * 2 / 3;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// Top band, left and right strips, then bottom band tile the area outside the square
		// without overlap, so the shade is even.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, width, top + side, paint);
		canvas.drawRect(0, top + side, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		// Border width is 2 dp, scaled by screen density.
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFF00FF00);
		canvas.drawRect(left, top, left + side, top + side, paint);
	}
}
