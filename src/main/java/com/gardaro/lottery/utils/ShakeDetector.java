package com.gardaro.lottery.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Tells its listener when the phone is shaken: the acceleration changes by more than a threshold
 * between two readings, at most once per pause.
 */
public class ShakeDetector implements SensorEventListener {

	/**
	 * Told of each shake.
	 */
	public interface onShakeListener {
		void onShake();
	}

	/** Change of acceleration, in m/s², that counts as a shake. */
	private static final float THRESHOLD = 12f;
	/** Least time between two shakes, in ms. */
	private static final long PAUSE = 1000;

	private final SensorManager sensorManager;
	private onShakeListener listener;
	private boolean hasLast;
	private float lastX, lastY, lastZ;
	private long lastShake = -PAUSE;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(onShakeListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts listening to the accelerometer, if the phone has one.
	 */
	public void registerListener() {
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			hasLast = false;
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void unRegisterListener() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		boolean shaken = hasLast && Math.sqrt(dx * dx + dy * dy + dz * dz) > THRESHOLD;
		hasLast = true;
		lastX = x;
		lastY = y;
		lastZ = z;
		long now = SystemClock.elapsedRealtime();
		if (shaken && now - lastShake > PAUSE) {
			lastShake = now;
			if (listener != null) {
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
