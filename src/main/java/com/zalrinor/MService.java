/*
 * Listens to the default accelerometer for as long as the service lives, registering in onCreate
 * and unregistering in onDestroy. Each reading becomes a squared acceleration in units of gravity.
 * A strong enough reading, at most one per 100 ms, sets MainActivity.motion_detected and calls
 * MainActivity.Motion_triggered, but only while that shared flag is still false, so a burst of
 * movement fires once until the flag is cleared.
 */
package com.zalrinor;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;

public class MService extends Service implements SensorEventListener {

	public static SensorManager sensorManager;

	private long lastUpdate;

	public static PowerManager.WakeLock lockStatic = null;
	public static final String LOCK_NAME_STATIC = "com.zalrinor";

	@Override
	public void onCreate() {
		super.onCreate();

		// Starting the clock here means strong readings in the first 100 ms after creation are
		// dropped.
		lastUpdate = System.currentTimeMillis();
		_startService();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		_shutdownService();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void _startService() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	private void _shutdownService() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			getAccelerometer(event);
		}
	}

	private void getAccelerometer(SensorEvent event) {
		float[] values = event.values;
		// Movement
		float x = values[0];
		float y = values[1];
		float z = values[2];

		// Dividing by g squared makes a device at rest read about 1.0: x = y = 0 and z = 9.81
		// gives 1.0 and nothing happens, while z = 11 gives 121 / 96.17 ≈ 1.26, which passes the
		// 1.2 threshold (a magnitude of about 1.1 g).
		float accelerationSquared = (x * x + y * y + z * z)
				/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
		long actualTime = System.currentTimeMillis();

		if (accelerationSquared >= 1.2) {
			// lastUpdate moves only on strong readings, so a strong reading within 100 ms of the
			// previous accepted one is ignored.
			if (actualTime - lastUpdate < 100) {
				return;
			}
			lastUpdate = actualTime;

			if (!MainActivity.motion_detected) {
				MainActivity.motion_detected = true;
				MainActivity.Motion_triggered();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
