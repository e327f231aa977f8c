/*
 * Single-method callback interface that receives one untyped event object.
 */
package cn.tormerio.apn.client;

/**
 * 数据变化监听器
 */
public interface DataChangeListener {

	void actionPerform(Object event);
}
