// Stand-in for PanoramaImageView's GyroscopeObserver (com.gjiazhe:PanoramaImageView, not served by the registry):
// turns the device's rotation around its vertical axis into a pan position for panorama views.
package com.gjiazhe.panoramaimageview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.LinkedList;

/** Integrates gyroscope rates into an angle, clamped to ±maxRotateRadian, and tells each view its pan (-1..1). */
public class GyroscopeObserver implements SensorEventListener {
    private static final float NS_TO_S = 1.0f / 1_000_000_000f;

    private final LinkedList<PanoramaImageView> views = new LinkedList<>();
    private SensorManager sensorManager;
    private long lastTimestamp;
    private double rotateRadianY;
    private double maxRotateRadian = Math.PI / 9;

    public void register(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        lastTimestamp = 0;
        rotateRadianY = 0;
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    /** Angle (radians) at which the pan reaches the image's edge. */
    public void setMaxRotateRadian(double maxRotateRadian) {
        if (maxRotateRadian <= 0 || maxRotateRadian > Math.PI / 2) {
            throw new IllegalArgumentException("The maxRotateRadian must be between (0, π/2].");
        }
        this.maxRotateRadian = maxRotateRadian;
    }

    protected void addPanoramaImageView(PanoramaImageView view) {
        if (view != null && !views.contains(view)) {
            views.addFirst(view);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }
        rotateRadianY += event.values[1] * (event.timestamp - lastTimestamp) * NS_TO_S;
        lastTimestamp = event.timestamp;
        rotateRadianY = Math.max(-maxRotateRadian, Math.min(maxRotateRadian, rotateRadianY));
        float progress = (float) (rotateRadianY / maxRotateRadian);
        for (PanoramaImageView view : views) {
            view.updateProgress(progress);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes do not alter the integrated angle.
    }
}
