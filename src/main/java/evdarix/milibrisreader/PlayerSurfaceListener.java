/*
 * Bridges both SurfaceView holder callbacks and TextureView texture callbacks to a PlayerImpl.
 * Each size change is forwarded to the player. A zero size is reported when the surface goes away.
 * For a TextureView, a Surface is built from the texture and handed to the player on arrival, then
 * detached on destruction.
 */
package evdarix.milibrisreader;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class PlayerSurfaceListener implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final PlayerImpl videoManager;

    public PlayerSurfaceListener(PlayerImpl videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {
        this.videoManager.onSurfaceSizeChanged(i2, i3);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Reporting 0 by 0 tells the player that no surface is available.
        this.videoManager.onSurfaceSizeChanged(0, 0);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i2) {
        Surface surfaceObj = new Surface(surface);
        PlayerImpl videoManager = this.videoManager;
        videoManager.setVideoSurface(surfaceObj);
        // The player keeps the Surface it was given, since this listener creates that object
        // itself.
        videoManager.ownedSurface = surfaceObj;
        videoManager.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i2) {
        this.videoManager.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PlayerImpl videoManager = this.videoManager;
        videoManager.setVideoSurface(null);
        videoManager.onSurfaceSizeChanged(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture once this callback
        // returns.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
