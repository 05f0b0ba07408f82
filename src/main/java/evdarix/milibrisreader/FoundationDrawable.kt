package evdarix.milibrisreader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import java.io.IOException
import java.net.URL

/**
 * The picture of an ad image, read from its address when made; an address that gives no
 * picture throws [IOException]. Call it off the main thread.
 */
class FoundationDrawable(url: String, val adImage: AdImage, context: Context) :
    BitmapDrawable(context.resources, load(url)) {

    private companion object {
        fun load(url: String): Bitmap =
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("No image at $url")
    }
}
