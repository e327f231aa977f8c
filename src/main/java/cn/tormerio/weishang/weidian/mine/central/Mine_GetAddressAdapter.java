/*
 * Binds a list of AddressInfo records to rows showing contact name, phone and full address, and
 * highlights the one row whose index equals defaultPosition. getView reuses recycled rows through
 * a ViewHolder stored as the row's tag. On every bind it creates new click listeners, each
 * carrying the current position, for the row itself, its change area and its delete area. The
 * owning fragment swaps in new data with setData, which asks the list to redraw, and picks the
 * highlighted row with setDefaultPosition.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改收货地址列表适配器 .
 * 
 */
public class Mine_GetAddressAdapter extends BaseListAdapter<AddressInfo> {
	/**
	 * Holds the list passed in. The fragment passes the same object it later clears and refills,
	 * so getView reads the current contents.
	 */
	ArrayList<AddressInfo> addresses;
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	Context context;
	AddressActionListener changeDeleteListener;
	/**
	 * Starts at 0, so the first address is highlighted until setDefaultPosition says otherwise.
	 */
	int defaultPosition = 0;

	public Mine_GetAddressAdapter(ArrayList<AddressInfo> addresses, Context context) {
		super(addresses,context);
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return addresses==null ? 0 : addresses.size();
	}

	@Override
	public AddressInfo getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; recycled rows get their
		// holder back from the tag.
		if (view == null) {
			viewHolder = new ViewHolder(this);
			view = LayoutInflater.from(context).inflate( R.layout.mine_getaddressadapter, null);
			viewHolder.nameText = (TextView) view.findViewById(R.id.getaddressadapter_nametext);
			viewHolder.itemLayout = (LinearLayout)view.findViewById(R.id.getaddressadapter_layout);
			viewHolder.phoneText = (TextView) view.findViewById(R.id.getaddressadapter_phonetext);
			viewHolder.addressText = (TextView) view.findViewById(R.id.getaddressadapter_addresstext);
			viewHolder.lineLayout = (LinearLayout) view.findViewById(R.id.getaddressadapter_layoutlin);		
			viewHolder.selectButtonText = (TextView) view.findViewById(R.id.getaddressadapter_selecbuttontext);
			viewHolder.defaultText = (TextView) view.findViewById(R.id.bottom_defaulttext);
			viewHolder.changeLayout = (LinearLayout)view.findViewById(R.id.getaddressadapter_layoutchange);
			viewHolder.deleteLayout = (LinearLayout)view.findViewById(R.id.getaddressadapter_layoutdelete);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Both branches set the background, the radio image and the label visibility, so a
		// recycled row never keeps the highlighted look of a position it showed earlier.
		if(defaultPosition == position){
			    viewHolder.itemLayout.setBackgroundResource(R.drawable.tubiao_ben);
			    viewHolder.selectButtonText.setBackgroundResource(R.drawable.tubiao_danxuan);
			    viewHolder.defaultText.setVisibility(View.VISIBLE);
		}else{
			    viewHolder.itemLayout.setBackgroundResource(R.drawable.bg_default);
			    viewHolder.selectButtonText.setBackgroundResource(R.drawable.tubiao_danxuanquxiao);
			    viewHolder.defaultText.setVisibility(View.GONE);
		}
		viewHolder.phoneText.setText(addresses.get(position).getMobilePhone());
		// Province, city, district and street are joined with no separator between them.
		viewHolder.addressText.setText(addresses.get(position).getProName()+addresses.get(position).getCityName()+addresses.get(position).getDisName()+addresses.get(position).getAddress());
		viewHolder.nameText.setText(addresses.get(position).getContactPerson());
		// Listeners are rebuilt on every bind so that a recycled view reports its current
		// position, not the one it was first bound to.
		view.setOnClickListener(new AddressDefaultClickListener(this,position));	
		viewHolder.phoneText.setText(addresses.get(position).getMobilePhone());
		viewHolder.changeLayout.setOnClickListener(new AddressChangeClickListener(this,position));
		viewHolder.deleteLayout.setOnClickListener(new AddressDeleteClickListener(this,position));
		return view;
	}

	public void setAppChangeDeleteListener(
			AddressActionListener  changeDeleteListener) {
		this.changeDeleteListener = changeDeleteListener;

	}

	public void setData(ArrayList<AddressInfo> addresses,Context context) {
		this.addresses = addresses;
		this.context=context;	
		// Makes the list call getCount and getView again against the new list.
		notifyDataSetChanged();
	}
	
	public void setDefaultPosition(int position){
		// This does not call notifyDataSetChanged itself, so the new highlight appears only on the
		// next getView pass.
		this.defaultPosition = position;
	}

}
