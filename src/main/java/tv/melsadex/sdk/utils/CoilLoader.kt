package tv.melsadex.sdk.utils

import android.content.Context
import coil.ImageLoader

/** The SDK's one image loader, made on first use from the application context. */
object CoilLoader {
    @Volatile
    private var loader: ImageLoader? = null

    @JvmStatic
    fun a(context: Context): ImageLoader =
        loader ?: synchronized(this) {
            loader ?: ImageLoader.Builder(context.applicationContext).build().also { loader = it }
        }
}
