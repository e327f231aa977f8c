/*
 * Click handler for a row's default toggle in the address list. It makes the row the adapter's
 * default position, refreshes the list, and asks the change/delete listener to save that address
 * with the flag opposite to its current isdefault value.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.view.View;

final class AddressDefaultClickListener implements View.OnClickListener {
    final Mine_GetAddressAdapter adapter;

    AddressDefaultClickListener(Mine_GetAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private final int position;

    @Override
    public final void onClick(View v) {
        adapter.defaultPosition = position;
        adapter.notifyDataSetChanged();
        // A trimmed isdefault of "1" sends false. Null or any other value sends true.
        if (adapter.addresses.get(position).getIsdefault() != null && adapter.addresses.get(position).getIsdefault().trim().equals("1")) {
            if (adapter.changeDeleteListener != null) {
                adapter.changeDeleteListener.saveAddress(position, false);
            }
        } else {
            if (adapter.changeDeleteListener != null) {
                adapter.changeDeleteListener.saveAddress(position, true);
            }
        }
    }
}
