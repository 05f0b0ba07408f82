/*
 * Keeps a VideoPlayerView's player rendering into one SurfaceTexture and, when a blur effect is
 * configured, blurs each new frame into a shared bitmap. When a texture becomes available, it
 * either adopts the new texture for the ExoPlayer or reattaches the one already held. Each frame
 * update records the frame time and runs the blur pipeline before invalidating the overlay.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Surface;
import android.view.TextureView;

import androidx.media3.exoplayer.ExoPlayer;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    public final VideoPlayerView owner;

    public VideoSurfaceListener(VideoPlayerView videoPlayerView) {
        this.owner = videoPlayerView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceTexture.getClass();
        VideoPlayerView videoPlayerView = this.owner;
        TextureView textureView = videoPlayerView.textureView;
        SurfaceTexture currentTexture = videoPlayerView.surfaceTexture;
        // A new texture is adopted only when none is held or the view was released; otherwise the
        // held one is put back on the TextureView, so the player keeps drawing into the surface it
        // already has.
        if (currentTexture == null || videoPlayerView.released) {
            videoPlayerView.surfaceTexture = surfaceTexture;
            ExoPlayer exoPlayer = videoPlayerView.player;
            Surface surface = new Surface(surfaceTexture);
            exoPlayer.setVideoSurface(surface);
        } else if (!Equality.areEqual(textureView.getSurfaceTexture(), currentTexture)) {
            textureView.setSurfaceTexture(currentTexture);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceTexture.getClass();
        // Returning false tells the TextureView not to release the SurfaceTexture, which lets the
        // held texture be reattached later.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceTexture.getClass();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        surfaceTexture.getClass();
        VideoPlayerView videoPlayerView = this.owner;
        SynchronizedLazy outputAllocation = videoPlayerView.outputAllocation;
        SynchronizedLazy bitmap = videoPlayerView.bitmap;
        videoPlayerView.lastFrameTime = System.currentTimeMillis();
        if (videoPlayerView.config.blurEffect != null) {
            // Order matters: the frame is copied into the bitmap first, then the input allocation
            // is synced, the blur writes the output allocation, and the result is copied back into
            // the same bitmap.
            videoPlayerView.textureView.getBitmap((Bitmap) bitmap.getValue());
            Object value = videoPlayerView.inputAllocation.getValue();
            value.getClass();
            ((Allocation) value).syncAll(1);
            Object value2 = videoPlayerView.blurScript.getValue();
            value2.getClass();
            ScriptIntrinsicBlur scriptIntrinsicBlur = (ScriptIntrinsicBlur) value2;
            Object value3 = outputAllocation.getValue();
            value3.getClass();
            scriptIntrinsicBlur.forEach((Allocation) value3);
            Object value4 = outputAllocation.getValue();
            value4.getClass();
            ((Allocation) value4).copyTo((Bitmap) bitmap.getValue());
            videoPlayerView.overlay.invalidate();
        }
    }
}
