package com.callara.displaysdk.adrenderer

import kotlinx.coroutines.delay

/**
 * Calls [SASNativeVideoAdRenderer.onMediaIsPrepared] after a short delay.
 */
internal suspend fun SASNativeVideoAdRenderer.onMediaPreparedDelayed() {
    // Suspends without blocking the thread; cancelling the coroutine skips onMediaIsPrepared.
    delay(500)
    onMediaIsPrepared()
}
