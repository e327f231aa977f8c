/*
 * Row click in the bank-card picker. It copies the chosen card's id into the fragment's
 * selectedBankId, shows the card's bank name and number in the fragment's views, and closes the
 * picker dialog.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.vo.nh.BankConfirBean;

//选中转入的银行卡
final class BankItemClickListener implements AdapterView.OnItemClickListener {
	final DistriBution_BrokerageDrawMoneyFragment fragment;
	private final Dialog dialog;

	BankItemClickListener(DistriBution_BrokerageDrawMoneyFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes bankList directly, so the picker's list must show bankList in the same
		// order.
		BankConfirBean bank = fragment.bankList.get(position);
		fragment.selectedBankId = bank.getId();
		fragment.bankNameView.setText(bank.getBankName());
		fragment.bankAccountView.setText(bank.getBankCard());
		dialog.dismiss();
	}
}
