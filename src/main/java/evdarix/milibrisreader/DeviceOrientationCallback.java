package evdarix.milibrisreader;

/**
 * Told the device orientation as a rotation matrix and the roll angle around the view axis.
 */
public interface DeviceOrientationCallback {
    void setRotation(float[] matrix, float roll);
}
