/*
 * Forwards surface events from a SurfaceHolder or a TextureView to PlayerImpl. Size changes become
 * onSurfaceSizeChanged calls. A TextureView's texture is wrapped in a new Surface, which the
 * player uses and records as ownedSurface. Destruction is reported as a size of 0 by 0.
 */
package evdarix.milibrisreader;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final PlayerImpl owner;

    public SurfaceCallbacks(PlayerImpl player) {
        this.owner = player;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        owner.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        owner.onSurfaceSizeChanged(0, 0);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // setVideoSurface runs before ownedSurface is recorded, and the size is reported last.
        Surface surface = new Surface(surfaceTexture);
        owner.setVideoSurface(surface);
        owner.ownedSurface = surface;
        owner.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        owner.setVideoSurface(null);
        owner.onSurfaceSizeChanged(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture right away.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        owner.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
