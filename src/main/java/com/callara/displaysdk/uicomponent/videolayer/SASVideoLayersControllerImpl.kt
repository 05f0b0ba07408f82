/*
 * Renders an ExoPlayer's video into a TextureView inside an aspect-fitting FrameLayout and, when
 * the ad has a blur radius, paints a blurred, downscaled copy of each frame into a background
 * ImageView. The texture listener gives the player a Surface built from the first SurfaceTexture,
 * and on later availability callbacks it reattaches that same texture so the player's target is
 * kept. When onProgressMonitorTick sees no recent frame, it sets a force flag so the next
 * availability callback replaces the surface instead. Blur resources are lazy and get built on the
 * first updated frame.
 */
package com.callara.displaysdk.uicomponent.videolayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.media3.exoplayer.ExoPlayer

import com.callara.displaysdk.model.SASNativeVideoAd

class SASVideoLayersControllerImpl(
    private val context: Context,
    private val exoPlayer: ExoPlayer,
    private val nativeVideoAd: SASNativeVideoAd
) : SASVideoLayersController {

    /**
     * Texture currently feeding the player; kept across availability callbacks so it can be
     * reattached rather than replaced.
     */
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Surface wrapping surfaceTexture that is set on exoPlayer; released once a newer surface
     * replaces it.
     */
    private var videoSurface: Surface? = null
    private var textureView: TextureView = TextureView(context)
    private val blurBackgroundImageView =
        ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    override val backgroundView: View = blurBackgroundImageView
    /**
     * Shrinks the offered size to the video's aspect ratio, fitting it inside the space and
     * measuring exactly: 1000x1000 offered with a 1920x1080 video gives widthOffset 0.52 and
     * heightOffset 0.93, so height becomes 1000/1.78 = 562 and the result is 1000x562.
     */
    override val videoFrameLayout: FrameLayout = object : FrameLayout(context) {
        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int
        ) {
            var width = widthMeasureSpec
            var height = heightMeasureSpec
            // Without a positive video size the parent's specs pass through unchanged, which also
            // keeps the divisions below from dividing by zero.
            if(nativeVideoAd.videoWidth > 0 && nativeVideoAd.videoHeight > 0) {
                var widthSize = View.MeasureSpec.getSize(width)
                var heightSize = View.MeasureSpec.getSize(height)
                val widthOffset = widthSize / nativeVideoAd.videoWidth.toFloat()
                val heightOffset = heightSize / nativeVideoAd.videoHeight.toFloat()
                val aspectRatio = nativeVideoAd.videoWidth.toFloat() / nativeVideoAd.videoHeight.toFloat()
                // The smaller scale decides the kept side: when width has room to spare, width is
                // cut to match height, otherwise height is cut to match width.
                if(widthOffset > heightOffset) {
                    widthSize = (heightSize * aspectRatio).toInt()
                } else {
                    heightSize = (widthSize / aspectRatio).toInt()
                }
                width =
                    View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY)
                height =
                    View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)
            }
            super.onMeasure(width, height)
        }
    }.apply {
        addView(textureView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * A blur radius of 4 or less downscales frames by 2, a larger one by 4, and no radius defaults
     * to 2.
     */
    private val downscaleFactor = nativeVideoAd.blurRadius?.let {
        if (it <= 4) BLUR_DOWNSCALE_HIGH_END else BLUR_DOWNSCALE_LOW_END
    } ?: BLUR_DOWNSCALE_HIGH_END

    /**
     * Both bitmaps are the video size divided by the factor, at least 1x1, so 1280x720 with factor
     * 4 gives 320x180; creating frameBitmap also installs it as the background image, so later
     * in-place writes show there.
     */
    private val frameBitmap by lazy {
        Bitmap.createBitmap(
            (nativeVideoAd.videoWidth / downscaleFactor).coerceAtLeast(1),
            (nativeVideoAd.videoHeight / downscaleFactor).coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        ).also { blurBackgroundImageView.setImageBitmap(it) }
    }
    /**
     * Target of the blur pass; its pixels reach the screen only after being copied back into
     * frameBitmap.
     */
    private val tempFrameBitmap by lazy {
        Bitmap.createBitmap(
            (nativeVideoAd.videoWidth / downscaleFactor).coerceAtLeast(1),
            (nativeVideoAd.videoHeight / downscaleFactor).coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
    }
    private val renderScript by lazy { RenderScript.create(context) }
    /**
     * Bound to frameBitmap, so it must be synced each time the bitmap is rewritten before the
     * script reads it.
     */
    private val inputAllocation by lazy { Allocation.createFromBitmap(renderScript, frameBitmap) }
    private val outputAllocation by lazy {
        Allocation.createFromBitmap(
            renderScript,
            tempFrameBitmap
        )
    }
    /**
     * Uses a radius of 1 when the ad has none and reads from inputAllocation.
     */
    private val scriptIntrinsic by lazy {
        ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).apply {
            setRadius(nativeVideoAd.blurRadius?.toFloat() ?: 1f)
            setInput(inputAllocation)
        }
    }

    /**
     * Wall-clock time of the last rendered frame; starting at 0 means any tick before the first
     * frame counts as a stall.
     */
    private var lastTextureUpdatedTime = 0L
    /**
     * Set by a stall tick; makes the next availability callback replace the player's surface
     * instead of reattaching the old texture.
     */
    private var forceSurfaceTextureUpdate = false

    init {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                val savedSurfaceTexture = surfaceTexture
                // First texture, or a forced refresh: build a new Surface and hand it to the
                // player.
                if (savedSurfaceTexture == null || forceSurfaceTextureUpdate) {
                    val previousSurface = videoSurface
                    surfaceTexture = surface
                    videoSurface = Surface(surface)
                    exoPlayer.setVideoSurface(videoSurface)
                    // The old surface is released only after the player has been switched to the
                    // new one.
                    previousSurface?.release()
                    // The previous texture is released unless the view handed back the same
                    // instance.
                    if (savedSurfaceTexture != null && savedSurfaceTexture !== surface) {
                        savedSurfaceTexture.release()
                    }
                } else {
                    // Otherwise reattach the saved texture so frames keep going to the surface the
                    // player already holds.
                    if (textureView.surfaceTexture != savedSurfaceTexture) {
                        textureView.setSurfaceTexture(savedSurfaceTexture)
                    }
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Returning false tells the TextureView not to release the texture, so the saved one
            // stays usable for reattaching.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return false
            }

            // Fires for each new frame: records its time for stall detection and, when blur is on,
            // redraws the background.
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                lastTextureUpdatedTime = System.currentTimeMillis()
                if (nativeVideoAd.blurRadius != null) {
                    updateBlurBackground()
                }
            }
        }
    }

    override fun onProgressMonitorTick(progressPeriod: Long) {
        // A stall is more than three periods without a frame; with a 250 ms period, 800 ms since
        // the last frame sets the force flag.
        if(System.currentTimeMillis() - lastTextureUpdatedTime > 3 * progressPeriod) {
            forceSurfaceTextureUpdate = true
            textureView.visibility = View.GONE
            textureView.visibility = View.VISIBLE
        } else {
            // Once frames arrive again the flag clears, so later availability callbacks go back to
            // reattaching the saved texture.
            forceSurfaceTextureUpdate = false
        }
    }

    /**
     * Reads the current frame into frameBitmap at its downscaled size, syncs it to the input
     * allocation, blurs into the output, copies the result back over frameBitmap and invalidates
     * the image view; the first call creates all lazy blur resources.
     */
    private fun updateBlurBackground() {
        textureView.getBitmap(frameBitmap)
        inputAllocation.syncAll(Allocation.USAGE_SCRIPT)
        scriptIntrinsic.forEach(outputAllocation)
        outputAllocation.copyTo(frameBitmap)
        blurBackgroundImageView.invalidate()
    }

    private companion object {
        const val BLUR_DOWNSCALE_HIGH_END = 2
        const val BLUR_DOWNSCALE_LOW_END = 4
    }
}
