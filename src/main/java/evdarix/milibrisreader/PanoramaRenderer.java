package evdarix.milibrisreader;

import android.opengl.Matrix;

/**
 * View state of a 360° video view: touch pitch and yaw matrices and the device roll.
 */
public final class PanoramaRenderer {
    public final Object view;
    public final float[] pitchMatrix = new float[16];
    public final float[] yawMatrix = new float[16];
    public float pitch;
    public float roll;

    public PanoramaRenderer(Object view) {
        this.view = view;
        Matrix.setIdentityM(pitchMatrix, 0);
        Matrix.setIdentityM(yawMatrix, 0);
    }
}
