/*
 * Renders an order's process steps as rows showing a date, a remark and an optional image. The row
 * at position 0 gets the theme_blue_forth text color and every other row theme_black_third.
 * Remarks are stripped of HTML entities and tags before display. Images load through Universal
 * Image Loader with memory and disk caching, using a FlowImageLoadListener tied to the row's
 * holder. Rows are inflated once per position and cached like the other order adapters.
 */
package cn.tormerio.weishang.base.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.vo.OrderStatus;
import cn.tormerio.weishang.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称：OrderManageFlowAdapter
 * 类描述：订单处理流程
 */
public class OrderManageFlowAdapter extends BaseListAdapter<OrderStatus> {
	@SuppressLint("UseSparseArrays")
	Map<Integer, View> viewCache = new HashMap<Integer, View>();
	public  int defaultLimit = 200;
	/**
	 * 类名称：OrderManageFlowAdapter
	 * 类的构造函数
	 */
	public OrderManageFlowAdapter(List<OrderStatus> list, Context context) {
		super(list, context);
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlowViewHolder viewHolder;
		View view;
		if (viewCache.get(position) == null) {
			viewHolder = new FlowViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.list_view_menu_listmenu_order_flow_item, null);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.icon_image);
			viewHolder.dateText = (TextView) view.findViewById(R.id.date_text);
			viewHolder.remarkText = (TextView) view
					.findViewById(R.id.remark_text);
			viewCache.put(position, view);
			view.setTag(viewHolder);
		} else {
			view = viewCache.get(position);
			viewHolder = (FlowViewHolder) view.getTag();
		}

		// Color is set on every call because a cached row's earlier color would otherwise remain.
		if(position == 0){
			int color = context.getResources().getColor(R.color.theme_blue_forth) ;
			viewHolder.remarkText.setTextColor(color);
			viewHolder.dateText.setTextColor(color);
		}else{
			int color = context.getResources().getColor(R.color.theme_black_third) ;
			viewHolder.remarkText.setTextColor(color);
			viewHolder.dateText.setTextColor(color);
		}
		
		// 去掉HTML编码和标签
		if (!TextUtils.isEmpty(list.get(position).getRemark())) {
			String tag_remark = null;
			// Entities are filtered before tags. If either filter throws, the raw remark is
			// rendered through Html.fromHtml, and tag_remark is set to null so that fallback text
			// is not overwritten.
			try {
				tag_remark = list.get(position).getRemark();
				tag_remark = CommonUtils.filterHtmlEncoding(tag_remark);
				tag_remark = CommonUtils.filterHtmlTag(tag_remark);
			} catch (Exception e) {
				e.printStackTrace();
				viewHolder.remarkText.setText(Html.fromHtml(list.get(position).getRemark(),null,null));
				tag_remark = null;
			}
			if (tag_remark != null)
				viewHolder.remarkText.setText(tag_remark);
		}else{
			// An empty or null remark is set as it is, which replaces any earlier text in the row.
			viewHolder.remarkText.setText(list.get(position).getRemark());
		}
		
		// The date is shown followed by a colon; a create date value D displays as "D:".
		viewHolder.dateText.setText(list.get(position).getCreateDate()+":");
		// Without an image URL the bitmap is cleared and the view is removed from layout, so the
		// row keeps no earlier picture.
		if(TextUtils.isEmpty(list.get(position).getImageUrl())){
			viewHolder.imageView.setImageBitmap(null);
			viewHolder.imageView.setVisibility(View.GONE);
		}else{
			viewHolder.imageView.setVisibility(View.VISIBLE);
			try {
				DisplayImageOptions option = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
				// An exception thrown by this call is printed, and the image view stays visible.
				ImageLoader.getInstance().displayImage(
						list.get(position).getImageUrl(),
						viewHolder.imageView, option,
						new FlowImageLoadListener(this,viewHolder));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return view;
	}
}
