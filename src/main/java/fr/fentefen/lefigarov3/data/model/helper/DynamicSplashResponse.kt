/*
 * Turns a possibly incomplete splash-screen response into a DynamicSplashProcessed, or into null
 * when it cannot be used. getDynamicSplash checks the id and the dates, then reads each scheme's
 * computed scheme property. That property in turn reads each asset's asset property, so the
 * validation runs from the assets up to the whole response. Any asset, scheme or date that fails
 * validation is dropped rather than raising an error.
 */
package fr.fentefen.lefigarov3.data.model.helper

import android.graphics.Color
import android.view.Gravity

class DynamicSplashResponse(data: DynamicSplashResponseData?) {
    val data : DynamicSplashResponseData?

    companion object {
        // Only these lowercase names are recognised as gravity parts; any other part of a gravity
        // string is ignored.
        val GRAVITY_MAP: Map<String, Int> = mapOf("left" to Gravity.LEFT, "center" to Gravity.CENTER, "right" to Gravity.RIGHT, "top" to Gravity.TOP, "bottom" to Gravity.BOTTOM, "center_horizontal" to Gravity.CENTER_HORIZONTAL, "center_vertical" to Gravity.CENTER_VERTICAL)
    }

    init {
        this.data = data
    }

    /**
     * The dates arrive in seconds and are multiplied by 1000 to compare with milliseconds, so
     * endDate 10 becomes 10000. A missing date becomes 0, which fails the checks. The start date
     * only has to be positive, while the end date must be later than now.
     */
    fun getDynamicSplash(path:String): DynamicSplashProcessed? {
        val startDate : Long = (data?.startDate ?: 0L) * 1000
        val endDate : Long = (data?.endDate ?: 0L) * 1000
        val now = System.currentTimeMillis()
        if (data != null && !data.id.isNullOrEmpty() && startDate > 0 && endDate > now) {
            val lightScheme = data.light?.scheme
            val darkScheme = data.dark?.scheme
            // A light scheme is required; when the dark scheme is missing or invalid, the light
            // one is used for both.
            if (lightScheme != null) {
                return DynamicSplashProcessed(path,
                    data.id, startDate, endDate, lightScheme,
                    darkScheme ?: lightScheme)
            }
        }
        return null
    }

    inner class DynamicSplashResponseData(val id: String?, val startDate: Long?, val endDate: Long?, val light: DynamicSplashResponseScheme?, val dark: DynamicSplashResponseScheme?)
    /**
     * The scheme is recomputed on every read.
     */
    inner class DynamicSplashResponseScheme(val background: String?, val assets: List<DynamicSplashResponseAsset?>?) {
        val scheme: DynamicSplashScheme?
            get() {
                // An empty, missing or unparseable background falls back to -0x1, which is opaque
                // white as an ARGB int.
                val backgroundColor =
                    if (!background.isNullOrEmpty()) try {
                        Color.parseColor(background)
                    } catch (e: Exception) {
                        -0x1
                    } else -0x1
                val schemeAssets = arrayListOf<DynamicSplashAsset>()
                if (assets != null) {
                    for (asset in assets) {
                        val builded = asset?.asset
                        if (builded != null) {
                            schemeAssets.add(builded)
                        }
                    }
                }
                // A scheme with no valid asset is reported as null, which in turn makes the whole
                // splash null when it is the light scheme.
                if (schemeAssets.isNotEmpty()) {
                    return DynamicSplashScheme(backgroundColor, schemeAssets)
                }
                return null
            }
    }

    inner class DynamicSplashResponseAsset(val url: String?, val gravity: String?, val width: Int?, val height: Int?, val md5: String?) {
        val asset: DynamicSplashAsset?
            get() {
                val widthInt = width ?: 0
                val heightInt = height ?: 0
                // An asset needs a non-empty url and a positive width and height; a missing size
                // counts as 0 and rejects the asset.
                if (url != null && url.isNotEmpty() && widthInt > 0 && heightInt > 0) {
                    var gravityFlag = 0
                    if (gravity != null && gravity.isNotEmpty()) {
                        var flagFound = false
                        // Parts are OR-ed together, so "top|center_horizontal" gives Gravity.TOP
                        // or Gravity.CENTER_HORIZONTAL.
                        val gravities = gravity.split("|").toTypedArray()
                        for (gravityPart in gravities) {
                            if (GRAVITY_MAP.containsKey(gravityPart)) {
                                flagFound = true
                                gravityFlag = if (gravityFlag != 0) {
                                    gravityFlag or GRAVITY_MAP[gravityPart]!!
                                } else {
                                    GRAVITY_MAP[gravityPart]!!
                                }
                            }
                        }
                        // no known gravity given: top left corner
                        if (!flagFound) {
                            gravityFlag = Gravity.TOP or Gravity.LEFT
                        }
                    } else {
                        gravityFlag = Gravity.TOP or Gravity.LEFT
                    }
                    return DynamicSplashAsset(url, widthInt, heightInt, false, gravityFlag, md5)
                }
                return null
            }
    }
}
