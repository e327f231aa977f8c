/*
 * Binds the list of OrderStatus steps to timeline rows showing a remark, a date and an optional
 * image. Each row view is inflated once per position and kept in viewCache, and every getView call
 * rebinds colors, text and image from dataList, so a cached view does not keep stale content.
 * Remarks are stripped of HTML through CommonUtils, and images load asynchronously through the
 * shared ImageLoader.
 */
package cn.tormerio.weishang.weidian.mine.order;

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

public class Mine_OrderManageFlowAdapter extends BaseListAdapter<OrderStatus> {

	/**
	 * Keyed by position; convertView is never used, so each position keeps its own inflated row
	 * for the adapter's lifetime.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, View> viewCache = new HashMap<Integer, View>();
	public int defaultHeight = 200;

	public Mine_OrderManageFlowAdapter(List<OrderStatus> flowSteps,
			Context context) {
		super(flowSteps, context);
	}

	@SuppressLint({"NewApi", "ResourceAsColor"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlowViewHolder holder;
		View view;
		if (viewCache.get(position) == null) {
			holder = new FlowViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.subtime_item, null);
			holder.image = (ImageView) view.findViewById(R.id.subTime_image);
			holder.dateText = (TextView) view.findViewById(R.id.subTime_text);
			holder.remarkText = (TextView) view.findViewById(R.id.title);

			viewCache.put(position, view);
			view.setTag(holder);
		} else {
			view = viewCache.get(position);
			holder = (FlowViewHolder) view.getTag();
		}
		// The first step is drawn in red and all others in the detalis color; both branches must
		// set the color because cached views are reused.
		if(position ==0){
			holder.remarkText.setTextColor(context.getResources().getColor(R.color.colorRed));
			holder.dateText.setTextColor(context.getResources().getColor(R.color.colorRed));
		}else{
			holder.remarkText.setTextColor(context.getResources().getColor(R.color.detalis));
			holder.dateText.setTextColor(context.getResources().getColor(R.color.detalis));
		}
		
		if (!TextUtils.isEmpty(dataList.get(position).getRemark())) {
			String message;
			try {
				
				message = CommonUtils
							.filterHtmlTag(CommonUtils
									.filterHtmlEncoding(dataList.get(position)
											.getRemark()));
				
			} catch (Exception e) {
				e.printStackTrace();
				// Fallback when filtering throws: render the raw remark as HTML and leave message
				// null so no filtered text overwrites it.
				holder.remarkText.setText(Html.fromHtml(dataList.get(position).getRemark(), null,
						null));
				message = null;
			}
			if (message != null)
				holder.remarkText.setText(message);

		} else {
			holder.remarkText.setText(dataList.get(position).getRemark());
		}

		// Java concatenation turns a null createDate into the text "null:".
		holder.dateText.setText(dataList.get(position).getCreateDate() + ":");
		if (!TextUtils.isEmpty(dataList.get(position).getImageUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true).build();
				ImageLoader.getInstance().displayImage(
						dataList.get(position).getImageUrl(), holder.image, options,
						new FlowImageLoadingListener(this,holder));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Clearing the bitmap keeps a cached row from still showing an earlier image.
			holder.image.setImageBitmap(null);
			holder.image.setVisibility(View.GONE);
		}

		return view;
	}

}
