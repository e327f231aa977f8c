/*
 * Custom LinearLayout that shows spec values (WValueListBean) as a grid of three clickable text
 * cells per row, built by an inner adapter. setDatas swaps the list and refreshes it. Tapping a
 * cell stores its index in checkPosition, redraws so only that cell uses the checked background,
 * and passes the view and index to an optional ButtonItemClickListener. setCheckPosition lets
 * callers preselect a cell, or clear the highlight with -1.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsFollowListView;
import cn.tormerio.base.vo.ws.WValueListBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

public class LynxProductListLayoutDeailView extends LinearLayout {

	private AppsFollowListView listView;
	private ProductDetailAdapter adapter;
	Context context;
	private   View contentView;
	List<WValueListBean> datas;  //规格对象
	private   LinearLayout.LayoutParams layoutParams;
	ButtonItemClickListener buttonItemClickListener;

	/**
	 * Index into datas of the highlighted cell; the starting value -1 matches no cell, so nothing
	 * is highlighted.
	 */
	int checkPosition=-1;
	public LynxProductListLayoutDeailView(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	
	/**
	 * Builds the view the same way as the one-argument constructor.
	 */
	public LynxProductListLayoutDeailView(Context context, ViewPager viewPagergallery) {
		super(context);
		this.context = context;
		
		initView();
	}

	public LynxProductListLayoutDeailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * The adapter starts with null datas, so the list shows no rows until setDatas is called.
	 */
	private void initView() {
		contentView = View.inflate(context, R.layout.product_detail_listview,
				null);
		listView = (AppsFollowListView) contentView.findViewById(R.id.product_detail_one_lv);
		
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		this.addView(contentView, layoutParams);
		adapter = new ProductDetailAdapter();

		listView.setAdapter(adapter);
	}
	
	public View getGridView() {
		return listView;
	}
	/**
	 * 设置数据
	 * 
	 * @param datas
	 */
	public void setDatas(List<WValueListBean> datas) {
		// checkPosition is not reset here, so a previous highlight index carries over to the new
		// data.
		this.datas = datas;

		adapter.notifyDataSetChanged();

	}
	private class ProductDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is the number of values rounded up to whole rows of three: 7 values
			// give (7+2)/3 = 3 rows, 6 give 2, and 0 give 0.
			return datas == null ? 0 : (datas.size() + 2) / 3;
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 每行3个单选按钮，显示属性值名称，选中项高亮
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Zero width with weight 1 splits each row equally among its three children.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(8, 8, 8, 8);
			// Row r covers indices 3r to 3r+2. For row 2 of 7 values, index 6 gets a cell, while 7
			// and 8 become empty spacer views with the same weight, which keeps cell widths equal.
			for (int i = position * 3; i < position * 3 + 3; i++) {
				if (i >= datas.size()) {
					row.addView(new View(context), params);
					continue;
				}
				final int checkIndex = i;
				TextView button = new TextView(context);
				button.setGravity(Gravity.CENTER);
				button.setPadding(10, 12, 10, 12);
				button.setText(datas.get(i).getValueName());
				button.setTextColor(context.getResources().getColor(R.color.text_gray));
				button.setBackgroundResource(i == checkPosition ? R.drawable.detail_select_type_btn_check_bg
						: R.drawable.detail_select_type_btn_sure);
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Redrawing all rows moves the checked background to this cell and clears
						// it from the previous one.
						checkPosition = checkIndex;
						notifyDataSetChanged();
						if (buttonItemClickListener != null) {
							buttonItemClickListener.itemclik(v, checkIndex);
						}
					}
				});
				row.addView(button, params);
			}
			return row;
		}
	}


	public void setOnButtonItemOnClickListener(
			ButtonItemClickListener buttonItemClickListener) {

		this.buttonItemClickListener = buttonItemClickListener;
	}
	
	public void setCheckPosition(int checkPosition) {
		this.checkPosition = checkPosition;
		adapter.notifyDataSetChanged();
		
	}
	
}
