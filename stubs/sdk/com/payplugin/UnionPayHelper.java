// Stand-in for the UnionPay payment plugin's UnionPayHelper. By default the plugin counts as not
// installed: startPay answers -1 (the callers then offer to install it) and installPlugin does
// nothing. Tests can call setInstalledForTest(true); startPay then pays: it tells the UnionPay
// acquirer (the setting mfsp.acquirer.host) that the order is paid, as the plugin's server tells
// the merchant's, answers 0 and, on the main looper, calls the activity's
// onActivityResult(10, RESULT_OK, data) where data carries "pay_result" = "success" and
// "order_number" = the payData (order number) given to startPay.
package com.payplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class UnionPayHelper {
	// Request code of the result delivered when the plugin counts as installed.
	private static final int REQUEST_CODE = 10;

	private static volatile boolean installed = false;

	private UnionPayHelper() {
	}

	/** Only for tests: makes startPay behave as if the plugin were installed (or not). */
	public static void setInstalledForTest(boolean value) {
		installed = value;
	}

	/** Does nothing: there is no plugin to install. */
	public static void installPlugin(Activity activity) {
	}

	public static int startPay(final Activity activity, String spId, String sysProvider,
			final String payData, String mode) {
		// spId, sysProvider and mode are ignored here; the plugin reads mode to choose its test or
		// production environment.
		if (!installed) {
			return -1;
		}
		notifyPaid(payData);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("pay_result", "success");
				data.putExtra("order_number", payData);
				deliverResult(activity, data);
			}
		});
		return 0;
	}

	/** Tells the UnionPay acquirer that the order of that number is paid. */
	private static void notifyPaid(String orderNumber) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("https://"
					+ System.getProperty("mfsp.acquirer.host") + "/mobileacquirer/paynotify").openConnection();
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(new JSONObject().put("tn", orderNumber).toString().getBytes(StandardCharsets.UTF_8));
			}
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			throw new IllegalStateException("cannot reach the UnionPay acquirer", e);
		}
	}

	private static void deliverResult(Activity activity, Intent data) {
		try {
			Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
					Intent.class);
			method.setAccessible(true);
			// The result goes straight into onActivityResult by reflection, since no plugin
			// activity was started through startActivityForResult.
			method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
		} catch (Exception e) {
			throw new IllegalStateException("cannot deliver the payment result", e);
		}
	}
}
