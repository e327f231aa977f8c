/*
 * Click handler for one row of the address list. It passes the row's position to the adapter's
 * change/delete listener when one is set, then refreshes the list.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.view.View;

final class AddressChangeClickListener implements View.OnClickListener {
    final Mine_GetAddressAdapter adapter;
    private final int position;

    AddressChangeClickListener(Mine_GetAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.changeDeleteListener != null) {
            adapter.changeDeleteListener.change(position);
        }
        adapter.notifyDataSetChanged();

    }
}
