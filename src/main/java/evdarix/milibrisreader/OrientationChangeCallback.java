package evdarix.milibrisreader;

/**
 * Told each time the orientation of a 360° view changes, with the new roll angle.
 */
public interface OrientationChangeCallback {
    void setRotation(float[] matrix, float roll);
}
