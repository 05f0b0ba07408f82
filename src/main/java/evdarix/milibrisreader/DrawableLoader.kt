/*
 * Turns an AdImage into a DrawableResult: a placeholder rectangle, null for a blank URL, or a
 * FoundationDrawable built on the IO dispatcher, where an IOException yields null.
 */
package evdarix.milibrisreader

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Charge le drawable associé à un AdImage.
 */
internal class DrawableLoader() {

    suspend fun loadDrawable(
        context: Context,
        adImage: AdImage,
        deviceProtocol: DeviceProtocol
    ): DrawableResult? {
        val url = adImage.url
        val drawable: Drawable? = when {
            // Checked before the URL, so the placeholder wins even for a null URL, and its result
            // then carries a null uri.
            deviceProtocol.usePlaceholder -> ShapeDrawable(RectShape())
            url.isNullOrEmpty() -> null
            else -> try {
                withContext(Dispatchers.IO) { FoundationDrawable(url, adImage, context) }
            } catch (e: IOException) {
                null
            }
        }
        return drawable?.let { DrawableResult(drawable = it, uri = url) }
    }
}
