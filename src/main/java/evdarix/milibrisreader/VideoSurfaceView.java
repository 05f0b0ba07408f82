/*
 * Renders decoded video frames on an OpenGL ES 2.0 surface, drawing only when asked.
 * setOutputBuffer puts a frame in the renderer's atomic pending slot and requests a render only
 * when the slot was empty; otherwise the waiting frame is replaced and Analytics is told.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VideoSurfaceView extends GLSurfaceView implements VideoDecoderOutputBufferRenderer {
    /**
     * Matches GLSurfaceView.RENDERMODE_WHEN_DIRTY, which is also 0.
     */
    public static final int RENDER_MODE_WHEN_DIRTY = 0;
    public final RendererImpl renderer;

    public VideoSurfaceView(Context context)
    {
        super(context, null);
        this.renderer = new RendererImpl(this);
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(this.renderer);
        setRenderMode(RENDER_MODE_WHEN_DIRTY);
    }

    @Deprecated
    public VideoDecoderOutputBufferRenderer getVideoDecoderOutputBufferRenderer() {
        return this;
    }

    public void setOutputBuffer(OutputBuffer outputBuffer)
    {
        OutputBuffer previous = this.renderer.pendingOutputBuffer.getAndSet(outputBuffer);
        if (previous == null) {
            this.renderer.surfaceView.requestRender();
            return;
        }
        Analytics.onOutputBufferReplaced();
    }
}
