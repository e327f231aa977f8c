/*
 * Home-page block that inflates its layout and gives both the image and the text their own
 * ScodeImageClickListener built from this view, so both tap targets lead to the same handler code.
 * This class binds no bean data, so what the block shows comes from the layout alone.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.weidian.R;

public class LynxScodeView2 extends LynxBaseView {


	private View rootView;

	private ImageView scodeImage;
	private TextView scodeText;

	public LynxScodeView2(Context context, AppsRootFragment fragment) {
		super(context);
		this.mFragment = fragment;
		// The fragment is stored before init, although init itself does not read it.
		init();
	}

	public LynxScodeView2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		this.mFragment = fragment;
		init();
	}

	@Override
	public void init() {
		// 实例化代表容器的View
		rootView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.home_scode_view2, null);
		// The inflated root fills this view in both directions.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		scodeImage = (ImageView) rootView
				.findViewById(R.id.scode_image);
		// The image and the text each get a separate listener instance rather than sharing one.
		scodeImage.setOnClickListener(new ScodeImageClickListener(LynxScodeView2.this));
		scodeText = (TextView) rootView
				.findViewById(R.id.scode_text);
		scodeText.setOnClickListener(new ScodeImageClickListener(LynxScodeView2.this));
		
		addView(rootView, layoutParams);

	}

}
