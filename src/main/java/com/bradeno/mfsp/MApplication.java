/*
 * Application that keeps itself in a static instance and starts the Baidu map manager at startup.
 * The instance is set in onCreate, so getInstance returns null until then.
 */
package com.bradeno.mfsp;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;

public class MApplication extends Application {

	private static MApplication instance = null;

	public boolean enabled = true;
	BMapManager mapManager = null;

	public static MApplication getInstance() {
		return instance;
	}

	/**
	 * 初始化百度地图
	 * 
	 * @param context
	 */

	public void initMapManager(Context context) {

		// The manager is created only once, but init runs on every call.
		if (mapManager == null) {

			mapManager = new BMapManager(context);

		}

		if (!mapManager
				.init(
						"请输入您的Key",

						new MapManagerListener())) {

			Toast.makeText(
					MApplication.getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();

		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initMapManager(this);
	}
}
