/*
 * Holds the name, card and bank text views of one row, plus the DialogList_BankAdapter that
 * created it.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.TextView;

/**
 * 文件名：BankViewHolder.java<br>
 * 功能名：适配好的ViewHolder(分销店铺)<br>
 *
 */
final class BankViewHolder {

	final DialogList_BankAdapter adapter;
	
	BankViewHolder(DialogList_BankAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView nameText;
	TextView cardText;
	TextView bankText;
	
}
