/*
 * Delete handler for one address row. Position 0 is refused with a toast; any other row goes to
 * the adapter's change/delete listener, and then the list is refreshed.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.view.View;
import android.widget.Toast;

final class AddressDeleteClickListener implements View.OnClickListener {
	final Mine_GetAddressAdapter adapter;
	AddressDeleteClickListener(Mine_GetAddressAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private final int position;

	@Override
	public final void onClick(View v) {
		// The toast says the default address cannot be deleted, so row 0 is treated as holding it.
		if(position == 0){
			Toast.makeText(adapter.context, "默认收货地址不能删除", Toast.LENGTH_SHORT).show();
		}else{
			if(adapter.changeDeleteListener != null){
				adapter.changeDeleteListener.delete(position);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
