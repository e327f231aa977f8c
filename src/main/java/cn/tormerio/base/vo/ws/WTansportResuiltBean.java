/*
 * Shipping fee answer: the fee plus a code. Code "0" means no delivery, so check the code before
 * using the fee.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 运费 (code "0" 不配送). */
public class WTansportResuiltBean implements Serializable {
	private String fee;
	private String code;

	public String getFee() { return fee; }
	public void setFee(String fee) { this.fee = fee; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
}
