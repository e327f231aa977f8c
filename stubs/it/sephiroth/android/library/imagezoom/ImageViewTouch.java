/*
 * Feeds each touch to a pinch detector and, unless a pinch is under way, to a tap and drag
 * detector; pinches and double taps call the base zoomTo, drags pan only above 1x, and taps notify
 * any set listener.
 */
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stands in for sephiroth74's ImageViewZoom ImageViewTouch (served only as .aar, not on Maven Central).
 * Pinch zooms (1..4), double tap toggles 1x/2x about the tap, a drag pans the zoomed image.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	public interface OnImageViewTouchSingleTapListener {
		void onSingleTapConfirmed();
	}

	public interface OnImageViewTouchDoubleTapListener {
		void onDoubleTap();
	}

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnImageViewTouchSingleTapListener singleTapListener;
	private OnImageViewTouchDoubleTapListener doubleTapListener;

	public ImageViewTouch(Context context) {
		this(context, null);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		Gestures gestures = new Gestures();
		gestureDetector = new GestureDetector(context, gestures);
		scaleDetector = new ScaleGestureDetector(context, gestures);
	}

	public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
		singleTapListener = listener;
	}

	public void setDoubleTapListener(OnImageViewTouchDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private final class Gestures extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (singleTapListener != null) {
				singleTapListener.onSingleTapConfirmed();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
			if (doubleTapListener != null) {
				doubleTapListener.onDoubleTap();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (scale > 1f) {
				panBy(-distanceX, -distanceY);
			}
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}
}
