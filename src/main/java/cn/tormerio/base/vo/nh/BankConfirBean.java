/*
 * Withdrawal bank-card record with id, account holder name, card number and bank name, all as
 * strings.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/** 提现银行卡 (branch_getMemberBankList). */
public class BankConfirBean implements Serializable {
	private String id;
	private String accountName;
	/**
	 * Held as a String, so leading zeros and long digit runs survive, which a numeric type would
	 * lose.
	 */
	private String bankCard;
	private String bankName;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getAccountName() { return accountName; }
	public void setAccountName(String accountName) { this.accountName = accountName; }
	public String getBankCard() { return bankCard; }
	public void setBankCard(String bankCard) { this.bankCard = bankCard; }
	public String getBankName() { return bankName; }
	public void setBankName(String bankName) { this.bankName = bankName; }
}
