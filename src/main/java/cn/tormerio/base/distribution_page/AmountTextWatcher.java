/*
 * Cleans the withdrawal amount after each change: it drops a leading dot or a leading zero that is
 * not followed by a dot, and trims digits beyond two decimals.
 */
package cn.tormerio.base.distribution_page;

import android.text.Editable;
import android.text.TextWatcher;

//提现金额：不以"."或多余的"0"开头，最多两位小数
final class AmountTextWatcher implements TextWatcher {
	final DistriBution_BrokerageDrawMoneyFragment fragment;

	AmountTextWatcher(DistriBution_BrokerageDrawMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		int dot = text.indexOf('.');
		// For example, ".5" becomes "5" and "05" becomes "5", while "0.5" stays because its dot is
		// at index 1. Each delete fires this watcher again, so "007" shrinks one character per
		// pass to "7".
		if (text.startsWith(".") || text.startsWith("0") && text.length() > 1 && dot != 1) {
			s.delete(0, 1);
		} else if (dot >= 0 && text.length() - dot > 3) {
			s.delete(dot + 3, text.length());
		}
	}
}
