/*
 * Mutable result of a network request: an int status, a message text and an untyped payload, read
 * and written through plain getters and setters.
 */
package cn.tormerio.apn.client;

/**
 * 网络请求结果：状态（1成功，0失败）、提示信息和数据对象
 */
public class NetworkEvent {

	private int status;
	private String message;
	private Object object;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
