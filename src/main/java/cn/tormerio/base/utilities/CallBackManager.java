/*
 * Lazily created singleton that groups listeners by key, each stored under an owner object. Owners
 * are weak keys, so a garbage-collected owner drops out even if remove is never called. Notifying
 * a key runs every listener registered under it.
 */
package cn.tormerio.base.utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 页面之间的通知：按key登记监听，页面销毁时remove(owner)注销，ToCallBackListen(key)通知该key下的所有监听
 */
public class CallBackManager {
	private static CallBackManager instance;
	private final Map<String, WeakHashMap<Object, CallBackListener>> listeners = new HashMap<String, WeakHashMap<Object, CallBackListener>>();

	public static synchronized CallBackManager getInstance() {
		if (instance == null) {
			instance = new CallBackManager();
		}
		return instance;
	}

	public void add(Object owner, String key, CallBackListener listener) {
		WeakHashMap<Object, CallBackListener> map = listeners.get(key);
		if (map == null) {
			map = new WeakHashMap<Object, CallBackListener>();
			listeners.put(key, map);
		}
		// Registering the same owner again under one key replaces its earlier listener.
		map.put(owner, listener);
	}

	public void remove(Object owner) {
		for (WeakHashMap<Object, CallBackListener> map : listeners.values()) {
			map.remove(owner);
		}
	}

	public void ToCallBackListen(String key) {
		WeakHashMap<Object, CallBackListener> map = listeners.get(key);
		if (map == null) {
			return;
		}
		// Iterates over a copy, so listeners may add or remove registrations while being notified;
		// an exception from one listener is printed and the rest still run.
		for (CallBackListener listener : new ArrayList<CallBackListener>(map.values())) {
			try {
				listener.CallBackListen();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
