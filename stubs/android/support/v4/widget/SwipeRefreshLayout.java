/*
 * Releasing a pull of more than 64dp from the content's top shows a spinner and calls onRefresh();
 * unlike the support library's sliding circle, this stub drags the content itself, by half the
 * pull.
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stands in for the support library's SwipeRefreshLayout (support-v4 r7 on Maven Central lacks it;
 * later versions are on Google's Maven only). Pull the content down while it is at its top and
 * let go past the threshold: a spinning indicator shows at the top and onRefresh() is called,
 * until setRefreshing(false).
 */
public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final ProgressBar progress;
	private final int touchSlop;
	private final float threshold;
	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean dragging;
	private float startY;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = 64 * getResources().getDisplayMetrics().density;
		progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		progress.setVisibility(View.GONE);
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		addView(progress, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		if (refreshing) {
			progress.bringToFront();
		}
	}

	/**
	 * Only the first colour is taken, as a fixed tint; the support library cycles through all the
	 * colours given.
	 */
	public void setColorSchemeColors(int... colors) {
		if (colors.length > 0) {
			progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
		}
	}

	/** The content: the child that is not the indicator. */
	private View target() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != progress) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View target = target();
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && !refreshing && target != null
				&& !target.canScrollVertically(-1) && ev.getY() - startY > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View target = target();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (target != null && !refreshing) {
				target.setTranslationY(Math.max(0f, Math.min(threshold, (ev.getY() - startY) / 2f)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (target != null) {
				target.setTranslationY(0f);
			}
			boolean pulled = ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - startY > threshold;
			dragging = false;
			if (pulled && !refreshing) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			return true;
		default:
			return true;
		}
	}
}
