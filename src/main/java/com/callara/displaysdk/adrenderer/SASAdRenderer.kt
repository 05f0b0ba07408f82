package com.callara.displaysdk.adrenderer

import android.content.Context
import android.view.View

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.exception.SASInvalidNativeAdViewBinderException

/**
 * Interface for ad renderers.
 */
internal interface SASAdRenderer {

    /**
     * Reference to the [SASAdLifecycleController] that manages the ad-related events
     *
     */
    fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController)

    /**
     * Render the ad
     *
     * @param context A Context
     * @return A View with the rendered ad
     */
    @Throws(SASInvalidAdException::class, SASInvalidNativeAdViewBinderException::class)
    suspend fun renderAd(context: Context): View?

    /**
     * Specify that the renderer should be muted, if supported
     *
     * @param isMuted True if the renderer should be muted
     * @param trackEvents Whether or not to track the mute event
     */
    fun setMuted(isMuted: Boolean, trackEvents: Boolean = true)

    /**
     * Check if this renderer supports muting.
     *
     * @return True if this renderer supports muting
     */
    val supportsMute: Boolean

    /**
     * Called to destroy the renderer.
     * A renderer can not be used again once it's destroyed.
     */
    fun onDestroy()
}
