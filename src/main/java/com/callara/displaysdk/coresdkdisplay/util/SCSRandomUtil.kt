/*
 * Draws a random eight-digit integer from 10000000 to 99999999 inclusive, used for cache busting.
 */
package com.callara.displaysdk.coresdkdisplay.util

import kotlin.random.Random

internal object SCSRandomUtil {
    @JvmStatic
    fun randomVastCacheBustingInt(): Int = Random.nextInt(10000000, 100000000)
}
