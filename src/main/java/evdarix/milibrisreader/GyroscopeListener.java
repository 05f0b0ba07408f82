package evdarix.milibrisreader;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.gjiazhe.panoramaimageview.GyroscopeObserver;
import com.gjiazhe.panoramaimageview.PanoramaImageView;

import java.util.List;

/**
 * Integrates the gyroscope's rates into rotation angles around the device's X and Y axes, each
 * clamped to ±angleThreshold, and tells every target in {@link #events} the resulting pan (-1..1).
 */
public final class GyroscopeListener extends GyroscopeObserver implements SensorEventListener {
    private static final double NS_TO_S = 1.0 / 1_000_000_000.0;

    public SensorManager sensorManager;
    public long lastTimestamp;
    public double rotationX;
    public double rotationY;
    public double angleThreshold = Math.PI / 9;
    public List events;

    /** Receives the pan the device's rotation gives. */
    public interface Target {
        void onRotation(float panX, float panY);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp == 0L) {
            lastTimestamp = event.timestamp;
            return;
        }
        double seconds = (event.timestamp - lastTimestamp) * NS_TO_S;
        lastTimestamp = event.timestamp;
        rotationX = clamp(rotationX + event.values[0] * seconds);
        rotationY = clamp(rotationY + event.values[1] * seconds);
        if (events != null) {
            float panX = (float) (rotationX / angleThreshold);
            float panY = (float) (rotationY / angleThreshold);
            for (Object target : events) {
                if (target instanceof Target) {
                    ((Target) target).onRotation(panX, panY);
                }
            }
        }
    }

    /** A panorama view follows the rotation around the device's Y axis. */
    @Override
    protected void addPanoramaImageView(PanoramaImageView view) {
        if (events != null && view != null) {
            events.add((Target) (panX, panY) -> view.updateProgress(panY));
        }
    }

    private double clamp(double angle) {
        return Math.max(-angleThreshold, Math.min(angleThreshold, angle));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // The integrated angles do not depend on the sensor's accuracy.
    }
}
