package evdarix.milibrisreader;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the output buffers a {@link VideoSurfaceView} is given: each frame takes the pending buffer,
 * hands the one shown before back to its decoder and keeps the new one until the next frame.
 */
public final class RendererImpl implements GLSurfaceView.Renderer {
    public final GLSurfaceView surfaceView;
    public final AtomicReference<OutputBuffer> pendingOutputBuffer = new AtomicReference<>();
    private OutputBuffer renderedOutputBuffer;

    public RendererImpl(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        OutputBuffer pending = pendingOutputBuffer.getAndSet(null);
        if (pending != null) {
            if (renderedOutputBuffer != null) {
                renderedOutputBuffer.release();
            }
            renderedOutputBuffer = pending;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
