/*
 * Handles the payment choice dialog on the order detail screen: item 0 calls payNow, item 1 calls
 * payWithOtherMethod, other positions are ignored, and callBack cancels the fragment's payDialog.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.DialogItemsListener;

final class OrderDetailDialogListener implements DialogItemsListener {
    final Mine_OrderManageDetailFragment fragment;

    OrderDetailDialogListener(Mine_OrderManageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void DialogItemsnClick(int position) {
        if (position == 0) {
            fragment.payNow();
        } else if (position == 1) {
            Mine_OrderManageDetailFragment.payWithOtherMethod(fragment);
        }
    }

    @Override
    public final void callBack() {
        fragment.payDialog.cancel();
    }
}
