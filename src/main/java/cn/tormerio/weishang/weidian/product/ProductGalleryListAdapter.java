/*
 * Gallery adapter that shows one product image per item as a square ImageView sized to three
 * fifths of the screen width. Views are reused through a GalleryImageHolder kept in the view's
 * tag. Each call resizes the view and loads the URL through ImageLoadUtils with a default
 * placeholder. setData replaces the list and refreshes the gallery.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class ProductGalleryListAdapter extends BaseListAdapter<WProductIMageListBean>{
	public ProductGalleryListAdapter(List<WProductIMageListBean> list,
			Context context) {
		super(list, context);
	}

	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryImageHolder holder = null;
		if(convertView == null){
			convertView = new ImageView(context);
			holder = new GalleryImageHolder(this);
			holder.imageView = (ImageView) convertView;
			convertView.setTag(holder);
		}else{
			holder = (GalleryImageHolder) convertView.getTag();
		}
		// Example: a 1080-pixel-wide screen gives sides of 1080*3/5 = 648 pixels.
		int screenWight = context.getResources().getDisplayMetrics().widthPixels;
		holder.imageView.setLayoutParams(new Gallery.LayoutParams(screenWight*3/5, screenWight*3/5));//设置图片尺寸
		
		if(!TextUtils.isEmpty(list.get(position).getImageUrl())){
			String imageUrl="";
			 try {
				 // For that screen, the requested size is 648+20 = 668 wide and 648*212/120 = 1144
				 // high in integer maths. If the URL helper throws, the raw URL is used instead.
				 imageUrl = MemberUtils.dealImageURL(list.get(position).getImageUrl(), screenWight*3/5+20, screenWight*3/5*212/120);
			} catch (Exception e) {
				e.printStackTrace();
				imageUrl=list.get(position).getImageUrl();
			}
			ImageLoadUtils.imageloadDefultImg(context, holder.imageView, imageUrl,R.drawable.home_page_banner_iv_default);
		}
		return convertView;
	}
	
	public void setData(List<WProductIMageListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
