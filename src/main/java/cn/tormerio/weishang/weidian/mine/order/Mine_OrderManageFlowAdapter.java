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

	@SuppressLint("UseSparseArrays")
	Map<Integer, View> viewCache = new HashMap<Integer, View>();
	public int defaultHeight = 200;

	public Mine_OrderManageFlowAdapter(List<OrderStatus> aPPorderBeans,
			Context context) {
		super(aPPorderBeans, context);
	}

	@SuppressLint({"NewApi", "ResourceAsColor"})
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		FlowViewHolder holder;
		View view;
		if (viewCache.get(paramInt) == null) {
			holder = new FlowViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.subtime_item, null);
			holder.image = (ImageView) view.findViewById(R.id.subTime_image);
			holder.dateText = (TextView) view.findViewById(R.id.subTime_text);
			holder.remarkText = (TextView) view.findViewById(R.id.title);

			viewCache.put(paramInt, view);
			view.setTag(holder);
		} else {
			view = viewCache.get(paramInt);
			holder = (FlowViewHolder) view.getTag();
		}
		if(paramInt ==0){
			holder.remarkText.setTextColor(context.getResources().getColor(R.color.colorRed));
			holder.dateText.setTextColor(context.getResources().getColor(R.color.colorRed));
		}else{
			holder.remarkText.setTextColor(context.getResources().getColor(R.color.detalis));
			holder.dateText.setTextColor(context.getResources().getColor(R.color.detalis));
		}
		
		if (!TextUtils.isEmpty(dataList.get(paramInt).getRemark())) {
			String message;
			try {
				
				message = CommonUtils
							.filterHtmlTag(CommonUtils
									.filterHtmlEncoding(dataList.get(paramInt)
											.getRemark()));
				
			} catch (Exception e) {
				e.printStackTrace();
				holder.remarkText.setText(Html.fromHtml(dataList.get(paramInt).getRemark(), null,
						null));
				message = null;
			}
			if (message != null)
				holder.remarkText.setText(message);

		} else {
			holder.remarkText.setText(dataList.get(paramInt).getRemark());
		}

		holder.dateText.setText(dataList.get(paramInt).getCreateDate() + ":");
		if (!TextUtils.isEmpty(dataList.get(paramInt).getImageUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true).build();
				ImageLoader.getInstance().displayImage(
						dataList.get(paramInt).getImageUrl(), holder.image, options,
						new FlowImageLoadingListener(this,holder));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.image.setImageBitmap(null);
			holder.image.setVisibility(View.GONE);
		}

		return view;
	}

}
