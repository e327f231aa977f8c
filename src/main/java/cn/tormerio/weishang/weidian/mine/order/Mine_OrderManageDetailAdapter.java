package cn.tormerio.weishang.weidian.mine.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.vo.Attributes;
import cn.tormerio.base.vo.OrderChildBean;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详细条目视图适配器
 *
 */
public class Mine_OrderManageDetailAdapter extends BaseListAdapter<OrderChildBean>{
	
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	
	public Mine_OrderManageDetailAdapter(List<OrderChildBean> list, Context context) {
		super(list, context);
	}
	
	/*
	 * 在setTag和getTag中使用holder
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v;
		OrderDetailViewHolder holder;
		
		if( viewCache.get(position) == null){

			holder = new OrderDetailViewHolder(this);
			v = LayoutInflater.from(context).inflate(2130903071, null);

			holder.nameText = (TextView)v.findViewById(2131165317);

			holder.remarkText = (TextView)v.findViewById(2131165355);
			holder.statusText = (TextView)v.findViewById(2131165360);

			holder.priceText = (TextView)v.findViewById(2131165362);
			holder.numberText = (TextView)v.findViewById(2131165361);
			
			holder.arrowImage = (ImageView)v.findViewById(2131165288);
			holder.thumbImage= (ImageView)v.findViewById(2131165359);
			
			viewCache.put(position, v);
			v.setTag(holder);
		}
		else{
			v = viewCache.get(position);
			holder = (OrderDetailViewHolder) v.getTag();
		}

		OrderChildBean order = list.get(position);
		holder.nameText.setText(order.getProductName());//商品名
		holder.priceText.setText(context.getResources().getString(2131231064) + String.valueOf(order.getAmout()));
		holder.numberText.setText(String.valueOf("\u00a5" + MemberUtils.getDoubleDigit(order.getPirice()+"")));
		
		if (!TextUtils.isEmpty(order.getImageUrl())) {
			ImageLoadUtils.imageload_yuan(context, holder.arrowImage, order.getImageUrl());
		}
		else{
			holder.arrowImage.setImageDrawable(context.getResources().getDrawable(2130837714));
		}
		
		if(!TextUtils.isEmpty(order.getProductModel())){
			
			String str = "";
			if(order.getAttributes()!=null&&order.getAttributes().size()>0){
				
				for(int i=0;i<order.getAttributes().size();i++){
					
					if(order.getAttributes().get(i)!=null){
						str = str + ((Attributes) order.getAttributes().get(i)).getKeyName()+":"+((Attributes) order.getAttributes().get(i)).getValueName()+" ";
					}
				}
			}
		
			holder.remarkText.setText(str);
			holder.statusText.setText("");
		}else{
			holder.remarkText.setText("");
			holder.statusText.setText("");
		}
		
		if(!TextUtils.isEmpty(order.getRefundStatus())&&(order.getRefundStatus().equals("3")||
			order.getRefundStatus().equals("1"))){
			holder.thumbImage.setVisibility(View.VISIBLE);
			
		}
		return v;
	}
}
