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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

	int checkPosition=-1;
	public LynxProductListLayoutDeailView(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	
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

	private void initView() {
		contentView = View.inflate(context, R.layout.product_detail_listview,
				null);
		listView = (AppsFollowListView) contentView.findViewById(R.id.product_detail_one_lv);
		
		int screensize2 = context.getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
		final FrameLayout.LayoutParams layoutParamsGallery = new FrameLayout.LayoutParams(
				screensize2, (int) ((screensize2) / 1.6));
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
		this.datas = datas;

		adapter.notifyDataSetChanged();

	}
	private class ProductDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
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

			final HashMap<String, View> map ;

			if (convertView == null) {

				map = new HashMap<String, View>();
				convertView = LayoutInflater.from(context).inflate(R.layout.product_detail_gridview_item, null);

				MyLightBlueTextView tv = (MyLightBlueTextView) convertView.findViewById(R.id.type_key_tv);
				MyCheckBox checkBoxTv = (MyCheckBox) convertView.findViewById(R.id.checkbox);
				
				//解析数据
				LinearLayout ll=(LinearLayout)convertView.findViewById(R.id.data_layout);
				if (!datas.get(position).getType().equals("image")) {
				ll.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int num=datas.get(position).getDatas().size()/3+1;
				for (int j = 0; j < num; j++) {
					LinearLayout lll=new LinearLayout(context);
					lll.setOrientation(LinearLayout.HORIZONTAL);
					lll.setGravity(Gravity.CENTER);
					ll.addView(lll,params);
					for (int i = 0; i < 3; i++) {
						int index=j*3+i;
						if (index<=(datas.get(position).getDatas().size()-1)) {
							final int checkIndex=index;
							MyCheckBox mCheckBox=new MyCheckBox(context);
								mCheckBox.setTextSize(14);
								mCheckBox.setTextColor(context.getResources().getColor(R.color.text_gray));
								mCheckBox.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));						
								mCheckBox.setPadding(10, 0, 10, 0);
								mCheckBox.setGravity(Gravity.CENTER);
								mCheckBox.setW_value(datas.get(position).getDatas().get(index));
								mCheckBox.setText(datas.get(position).getDatas().get(index).getName());
								if (datas.get(position).getDatas().get(index).ismIsCheck()&&!datas.get(position).getDatas().get(index).mIsEnable) {
									mCheckBox.setBackgroundResource(R.drawable.detail_select_type_btn_check_bg);
									mCheckBox.setChecked(true);									
								}else {
									
									mCheckBox.setChecked(false);
									mCheckBox.setBackgroundResource(R.drawable.detail_select_type_btn_sure);
								}
								if (!datas.get(position).getDatas().get(index).mIsEnable) {
									mCheckBox.setTextColor(context.getResources().getColor(R.color.text_gray));
									mCheckBox.setEnabled(true);
								}else {
									mCheckBox.setEnabled(false);
									mCheckBox.setTextColor(context.getResources().getColor(R.color.billp_notpass));
									mCheckBox.setBackgroundResource(R.drawable.detail_select_type_btn_bg);
								}
								mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
									
								
									@Override
									public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
										arg0.setBackgroundResource(arg1? R.drawable.detail_select_type_btn_check_bg :R.drawable.detail_select_type_btn_sure);
										datas.get(position).getDatas().get(checkIndex).setmIsCheck(arg1);
										if (!arg1) {
											buttonItemClickListener.getItem(position, -1, checkIndex);									
										}else {
											buttonItemClickListener.getItem(position, 1, checkIndex);
										}
									}
								});
								
								
								lll.addView(mCheckBox, params);
								
						}
					}
				}
				}
				tv.setText(datas.get(position).getName());
				checkBoxTv.setText("(" + datas.get(position).getRemark() + ")");
				//根据选中状态设置文字颜色
				int numData=datas.get(position).getDatas().size();
				for (int i = 0; i < numData; i++) {
					if (datas.get(position).getDatas().get(i).ismIsCheck()&&!datas.get(position).getDatas().get(i).mIsEnable ) {
						checkBoxTv.setTextColor(context.getResources().getColor(R.color.text_gray));
						break;
						}else {
							checkBoxTv.setTextColor(context.getResources().getColor(R.color.billp_notpass));
						}
				}
				convertView.setTag(map);

			} else {
				map = (HashMap<String, View>) convertView.getTag();

			}

			return convertView;
		}
	}


	/**
	 * 按钮item的监听事件
	 * 
	 *
	 */
	public interface ButtonItemClickListener {
		public void getItem(int position, int inte, int checkIndex);
	}


	public void setOnButtonItemOnClickListener(
			ButtonItemClickListener buttonItemClickListener) {

		this.buttonItemClickListener = buttonItemClickListener;
	}
	
	public void setmCheckPosition(int checkPosition) {
		this.checkPosition = checkPosition;
		adapter.notifyDataSetChanged();
		
	}
	
}
