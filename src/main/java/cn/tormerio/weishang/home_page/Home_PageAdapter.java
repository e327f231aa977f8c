/*
 * Supplies the cells of the home-page menu grid. Each cell shows a title and an icon from two
 * parallel arrays chosen by AppConfig.appType, plus an optional count badge on one cell. The cell
 * count comes from the icon array, not from the list given to the constructor.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 微商版分销商主页界面入口的适配器
 */
@SuppressLint("ValidFragment")
public class Home_PageAdapter extends BaseListAdapter<String> 
{
    /**
     * Each title array lines up index-for-index with its icon array. The position of a grid cell
     * selects the entry, and an appType of 3 switches to the distributor arrays.
     */
    private String[] menuTitles = { "分销商城", "我的佣金", "我的店铺", "客户管理","订单管理", "下级分销","数据统计","我要推广" };
	private int[] menuIcons = { R.drawable.menu_icon_mall, R.drawable.menu_icon_brokerage, R.drawable.menu_icon_store,
			R.drawable.menu_icon_customer, R.drawable.menu_icon_order, R.drawable.menu_icon_subordinate, R.drawable.menu_icon_statistics, R.drawable.menu_icon_promote};
	
	private String[] distributorTitles = { "分享微店", "我的佣金", "我的店铺", "客户管理","订单管理", "下级分销","数据统计","邀请加盟" };
	private int[] distributorIcons = { R.drawable.menu_icon_share_shop, R.drawable.menu_icon_brokerage, R.drawable.menu_icon_store,
			R.drawable.menu_icon_customer, R.drawable.menu_icon_order, R.drawable.menu_icon_subordinate, R.drawable.menu_icon_statistics, R.drawable.menu_icon_promote};
	private long msgCount = 0;
	
	public Home_PageAdapter(List<String> list, Context context, GridView gird) 
	{
		super(list, context, gird);
		
	}

	@Override
	public int getCount() 
	{
		// Always the length of the icon array for the current type (8 for both), whatever list was
		// passed to the constructor.
		return AppConfig.appType == 3? distributorIcons.length: menuIcons.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		MenuItemHolder holder = null;
		// Recycled cells reuse the holder stored in their tag, so inflating and findViewById
		// happen only once per cell view.
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.home_page_menu_item, null);
			holder = new MenuItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.badge = (TextView) convertView.findViewById(R.id.badge);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (MenuItemHolder) convertView.getTag();
		}
		if (AppConfig.appType == 3) 
		{
			holder.title.setText(distributorTitles[position]);
			holder.icon.setImageResource(distributorIcons[position]);	
		} 
		else 
		{
			holder.title.setText(menuTitles[position]);
			holder.icon.setImageResource(menuIcons[position]);
		}
		
		// Only position 3 can show a badge. A count of 0 hides it, 1 to 99 shows the number, and
		// 100 or more shows "99+" on a wider background. A negative count enters the under-100
		// branch and stays hidden.
		if (position == 3) 
		{
			if (msgCount != 0) 
			{
				if (msgCount < 100) 
				{

					if (msgCount <= 0) 
					{
						holder.badge.setVisibility(View.INVISIBLE);
					} 
					else 
					{
						holder.badge.setVisibility(View.VISIBLE);
					}
					holder.badge.setText(msgCount + "");
					holder.badge.setBackgroundResource(R.drawable.badge_bg);
				} 
				else 
				{
					holder.badge.setVisibility(View.VISIBLE);
					holder.badge.setText("99+");
					holder.badge.setBackgroundResource(R.drawable.badge_bg_wide);
				}
			} 
			else 
			{
				holder.badge.setVisibility(View.INVISIBLE);
			}
		} 
		else 
		{
			// Every other cell hides the badge explicitly, because a recycled view may still have
			// one visible.
			holder.badge.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/***********************************************************************************
	 * 
	 * 功能:设置消息数显示
	 * @return void
	 * 
	 ************************************************************************************/
	public void setMsgCount (long msgCount) 
	{
		// Only stores the value; getView reads it the next time cells are drawn.
		this.msgCount = msgCount;
	}
}
