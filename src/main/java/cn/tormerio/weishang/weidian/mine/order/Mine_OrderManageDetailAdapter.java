/*
 * Binds the product lines of one order to list rows, each showing name, amount, price, image,
 * attribute text and a refund tag. Rows are inflated once per position and kept in viewCache with
 * their holder as tag, so later calls for that position rebind the data onto the same view.
 */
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
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详细条目视图适配器
 *
 */
public class Mine_OrderManageDetailAdapter extends BaseListAdapter<OrderChildBean>{
	
	/**
	 * Keyed by position and never cleared, so each position keeps one view for the adapter's life
	 * and convertView is not used.
	 */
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
			v = LayoutInflater.from(context).inflate(R.layout.list_view_menu_listmenu_order_detail_item, null);

			holder.nameText = (TextView)v.findViewById(R.id.order_detail_product_name);

			holder.modelText = (TextView)v.findViewById(R.id.product_model_text);
			holder.subText = (TextView)v.findViewById(R.id.sub_text);

			holder.amountText = (TextView)v.findViewById(R.id.amout_text);
			holder.priceText = (TextView)v.findViewById(R.id.price_text);
			
			holder.productImage = (ImageView)v.findViewById(R.id.product_icon);
			holder.refundTagImage= (ImageView)v.findViewById(R.id.is_refund_tag_image);
			
			viewCache.put(position, v);
			v.setTag(holder);
		}
		else{
			v = viewCache.get(position);
			holder = (OrderDetailViewHolder) v.getTag();
		}

		OrderChildBean order = list.get(position);
		holder.nameText.setText(order.getProductName());//商品名
		holder.amountText.setText(context.getResources().getString(R.string.product_count2) + String.valueOf(order.getAmout()));
		// The price is prefixed with the yen sign and formatted by MemberUtils.getDoubleDigit from
		// its string form.
		holder.priceText.setText("\u00a5" + MemberUtils.getDoubleDigit(order.getPirice()+""));
		
		if (!TextUtils.isEmpty(order.getImageUrl())) {
			ImageLoadUtils.imageload_yuan(context, holder.productImage, order.getImageUrl());
		}
		else{
			holder.productImage.setImageDrawable(context.getResources().getDrawable(R.drawable.store_product_default));
		}
		
		// Attribute text is built only when a product model is set: entries Color/Red and Size/L
		// give "Color:Red Size:L " with a trailing space, null entries are skipped, and with no
		// attributes the text is empty.
		if(!TextUtils.isEmpty(order.getProductModel())){
			
			String str = "";
			if(order.getAttributes()!=null&&order.getAttributes().size()>0){
				
				for(int i=0;i<order.getAttributes().size();i++){
					
					if(order.getAttributes().get(i)!=null){
						str = str + order.getAttributes().get(i).getKeyName()+":"+order.getAttributes().get(i).getValueName()+" ";
					}
				}
			}
		
			holder.modelText.setText(str);
			holder.subText.setText("");
		}else{
			holder.modelText.setText("");
			holder.subText.setText("");
		}
		
		// The refund tag is made visible for refund status "1" or "3".
		if(!TextUtils.isEmpty(order.getRefundStatus())&&(order.getRefundStatus().equals("3")||
			order.getRefundStatus().equals("1"))){
			holder.refundTagImage.setVisibility(View.VISIBLE);
			
		}
		return v;
	}
}
