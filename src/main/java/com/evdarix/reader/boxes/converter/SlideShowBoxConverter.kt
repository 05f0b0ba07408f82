/*
 * Builds a SlideShowBox from a plist file under the product path, named by the data minus its
 * "slide/" prefix. The nested parser reads the file eagerly in its init block, so its title,
 * description and image list are filled once it is constructed. Any failure is logged and keeps
 * whatever was read before it.
 */
package com.evdarix.reader.boxes.converter

import android.net.Uri
import androidx.core.net.toFile
import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.SlideShowBox
import com.evdarix.onereader.data.product.SlideShowImage
import com.evdarix.reader.boxes.BoxConverter
import com.evdarix.reader.boxes.xmlwise.Plist
import com.evdarix.reader.utils.Log
import java.io.File
import java.io.FileNotFoundException

class SlideShowBoxConverter(private val product: Product) : BoxConverter<String> {

    override fun convert(box: Box, data: String): SlideShowBox {
        val uri = Uri.parse("file://%s/%s".format(product.uri.path, data.substring("slide/".length)))
        val slideShowListParser = SlideShowListParser(uri.toFile())
        return SlideShowBox(
                box.x, box.y, box.width, box.height, box.type, box.icon,
                imageList = slideShowListParser.imageList,
                title = slideShowListParser.slideShowTitle,
                description = slideShowListParser.slideShowDescription
        )
    }

    internal class SlideShowListParser(private val slideShowListFile: File) {

        val imageList = ArrayList<SlideShowImage>()
        var slideShowTitle: String? = null
        var slideShowDescription: String? = null

        init {
            try {
                Log.d(TAG, "loading images file $slideShowListFile")
                // Throwing here sends a missing file to the catch below, which leaves an empty
                // list and null title and description.
                if (!slideShowListFile.exists()) throw FileNotFoundException("$slideShowListFile does not exists")

                val root = Plist.load(slideShowListFile.path)

                slideShowTitle = root["MLSlideshowTitle"]?.toString()
                slideShowDescription = root["MLSlideshowDescription"]?.toString()

                if (root.containsKey("photos")) {
                    @Suppress("UNCHECKED_CAST")
                    val rootList = root["photos"] as ArrayList<Map<String, *>>
                    for (photoData in rootList) {
                        // Photos without MLPictureURL are skipped rather than added with a broken
                        // url.
                        if (photoData["MLPictureURL"] != null)
                            imageList.add(parsePhoto(photoData))
                    }
                }
            } catch (throwable: Throwable) {
                // Errors are logged, not rethrown, so the converter still returns a box. A
                // non-numeric width or height stops the loop, which keeps the photos parsed before
                // it.
                Log.e(TAG, throwable.toString(), throwable)
            }
        }

        private fun parsePhoto(photoData: Map<String, *>): SlideShowImage {
            return SlideShowImage(
                    caption = photoData["MLPictureCaption"]?.toString(),
                    width = photoData["MLPictureWidth"]?.toString()?.toFloat(),
                    height = photoData["MLPictureHeight"]?.toString()?.toFloat(),
                    url = (slideShowListFile.parent ?: "") + "/" + photoData["MLPictureURL"]?.toString()
            )
        }

        companion object {
            private val TAG = SlideShowListParser::class.java.name
        }
    }
}
