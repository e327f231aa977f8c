package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stands in for sephiroth74's ImageViewZoom ImageViewTouchBase (served only as .aar, not on Maven Central).
 * An ImageView drawn through a matrix: a base matrix fitting the drawable by the display type,
 * times a zoom matrix (scale 1..4) kept inside the view's edges.
 */
public abstract class ImageViewTouchBase extends ImageView {

	public enum DisplayType {
		NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
	}

	public interface OnDrawableChangeListener {
		void onDrawableChanged(Drawable drawable);
	}

	/**
	 * Fixed here; the library computes its maximum zoom from drawable and view sizes.
	 */
	static final float MAX_SCALE = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private DisplayType displayType = DisplayType.FIT_IF_BIGGER;
	private OnDrawableChangeListener drawableChangeListener;
	float scale = 1f;

	public ImageViewTouchBase(Context context) {
		this(context, null);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType type) {
		displayType = type;
		resetMatrix();
	}

	public void setOnDrawableChangedListener(OnDrawableChangeListener listener) {
		drawableChangeListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (suppMatrix == null) {
			return; // called by ImageView's constructor, before the fields exist
		}
		resetMatrix();
		if (drawableChangeListener != null) {
			drawableChangeListener.onDrawableChanged(drawable);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			resetMatrix();
		}
	}

	private void resetMatrix() {
		scale = 1f;
		suppMatrix.reset();
		baseMatrix.reset();
		Drawable d = getDrawable();
		float vw = getWidth(), vh = getHeight();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
			float s = 1f;
			if (displayType != DisplayType.NONE) {
				s = Math.min(vw / dw, vh / dh);
				if (displayType == DisplayType.FIT_IF_BIGGER) {
					s = Math.min(1f, s);
				}
			}
			baseMatrix.setScale(s, s);
			baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
		}
		applyMatrix();
	}

	/** Zooms to newScale (kept in 1..4) about the point (px, py) of the view. */
	void zoomTo(float newScale, float px, float py) {
		newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
		suppMatrix.postScale(newScale / scale, newScale / scale, px, py);
		scale = newScale;
		applyMatrix();
	}

	void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/** Centres an image smaller than the view, keeps a bigger one over the whole view. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			displayMatrix.set(baseMatrix);
			displayMatrix.postConcat(suppMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			displayMatrix.mapRect(rect);
			suppMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
		}
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}

	private static float fix(float start, float end, float size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0f;
	}
}
