/*
 * Plus-button handler that raises the typed quantity by one unless that would pass the selected
 * model's stock.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class QuantityIncreaseListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;

	QuantityIncreaseListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		try {
			int stock = 0;
			if(owner.selectedModel!=null&&!TextUtils.isEmpty(owner.selectedModel.getStock())){
				stock = Integer.parseInt(owner.selectedModel.getStock());
			}
			owner.amount = Integer.parseInt(owner.amountView.getText().toString().trim());
			// Refuses when stock is at most the current quantity: stock 5 with quantity 5 shows
			// the toast, while quantity 4 becomes 5; with no model or no stock text there is no
			// cap.
			if(owner.selectedModel!=null&&!TextUtils.isEmpty(owner.selectedModel.getStock())&&stock<=owner.amount){
				Toast.makeText(owner.activity, "库存不足！", Toast.LENGTH_SHORT).show();
			}else
			{
				owner.amount++;
				owner.amountView.setText(owner.amount + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
