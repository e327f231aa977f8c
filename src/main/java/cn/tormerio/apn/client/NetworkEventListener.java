/*
 * Callback interface through which a NetworkEvent result is delivered.
 */
package cn.tormerio.apn.client;

/**
 * 网络数据回调事件接口
 */
public interface NetworkEventListener {

	void performAction(NetworkEvent event);
}
