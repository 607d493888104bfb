// Stand-in for the Baidu map SDK's BMapManager: a lifecycle object that accepts any key, keeps
// the listener it is given and does nothing on start, stop or destroy. No map engine is loaded.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private String key;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** Always succeeds; the key is not checked. */
	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return true;
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
