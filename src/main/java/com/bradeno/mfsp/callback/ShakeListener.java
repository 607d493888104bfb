/*
 * Detects shakes from the accelerometer and reports them through a ShakeCallback. The constructor
 * registers the listener at game rate, and unregisterSensor stops the events. A reading is
 * accepted only if it comes at least 70 ms after the last accepted one. It is then compared with
 * the previous reading, and a large enough change per millisecond fires onShake. setListener must
 * be called before the first event, because onSensorChanged calls the listener without a null
 * check.
 */
package com.bradeno.mfsp.callback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {

	private Context context;

	private ShakeCallback listener;

	private SensorManager sensorManager;

	private Sensor sensor;

	String TAG = "ShakeListener";

	public ShakeListener(Context c) {
		context = c;
		registerSensor();
	}

	public void registerSensor() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		// Registration is skipped when there is no sensor service or no accelerometer, so no
		// events arrive.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}

	}

	public void setListener(ShakeCallback l) {
		this.listener = l;
	}

	public void unregisterSensor() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastTime;
	private final int SPEED_SHRESHOLD = 2000;// 这个值越大需要越大的力气来摇晃手机
	private final int UPTATE_INTERVAL_TIME = 70;

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long timeInterval = currentTime - lastTime;
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;

		// lastTime and the last readings start at zero, so the first interval is huge and the
		// first computed speed is close to zero.
		lastTime = currentTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// Speed is the length of the change vector divided by the milliseconds elapsed, times
		// 10000. A change of length 14 over 70 ms gives 14 / 70 * 10000 = 2000, which just reaches
		// the threshold. The same change over 140 ms gives 1000 and does not fire.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval * 10000;
		// 达到速度阀值，发出提示
		if (speed >= SPEED_SHRESHOLD) {
			listener.onShake();

		}

	}

}
