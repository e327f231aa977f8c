/*
 * Minus-button handler that lowers the typed quantity by one and writes it to both the field and
 * the adapter's amount.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class QuantityDecreaseListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;

	QuantityDecreaseListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		try {
			owner.amount = Integer.parseInt(owner.amountView.getText().toString().trim());

			// A quantity of 1 is left as it is; text that is not a number leaves the field
			// untouched.
			if (owner.amount != 1) {
				owner.amount--;
				owner.amountView.setText(owner.amount + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
