/*
 * Builds a page's boxes from a plist file under the product directory, all at construction time.
 * Each entry with a box type becomes a Box whose position and size are fractions of the page width
 * and height. Those page sizes must be read before any box, since parseBox and parseIcon divide by
 * them. Every typed box goes through migrateBox, called with the box and its payload, and callers
 * read the results through boxes. Any failure is logged and keeps only the boxes added before it.
 */
package com.evdarix.reader.boxes

import androidx.annotation.VisibleForTesting
import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.BoxType
import com.evdarix.onereader.data.product.ColumnBox
import com.evdarix.onereader.data.product.IconBox
import com.evdarix.reader.boxes.xmlwise.Plist
import com.evdarix.reader.utils.Log
import java.io.File
import kotlin.reflect.KFunction

class BoxesParser(
        private val product: Product,
        private val pageBoxPath: String,
        private val migrateBox: KFunction<Box>
) {
    private val mBoxes = ArrayList<Box>()
    val boxes: List<Box>
        get() = mBoxes

    private var baseWidth: Float = 0.0f
    private var baseHeight: Float = 0.0f



    /**
     * An empty pageBoxPath gives no path, so boxes stay empty and both base sizes stay zero.
     */
    init {
        val path: String? = getPath()


        path?.let {
            try {
                Log.d(TAG, "loading box file $it")
                val map = Plist.load(it)


                // A missing key becomes the string "null", whose toFloat throws; the catch below
                // then stops the load before any box is read.
                baseWidth = map["MLPageWidth"].toString().toFloat()
                baseHeight = map["MLPageHeight"].toString().toFloat()


                // Entries without MLBoxType are skipped; parseBox never returns null, so each
                // typed entry that parses without error is added.
                if (map.containsKey("MLPageBoxes")) {
                    @Suppress("UNCHECKED_CAST")
                    (map["MLPageBoxes"] as ArrayList<Map<String, Any>>).forEach { mData ->
                        if (mData["MLBoxType"] != null) {
                            parseBox(mData)?.let {
                                mBoxes.add(it)
                            }
                        }
                    }
                }
            } catch (e:Throwable){
                Log.e(TAG, e.toString(), e)
            }
        }
    }

    private fun getPath(): String? {
        var path: String? = null
        if (pageBoxPath.isNotEmpty()) {
            // The file is resolved against the path of the product uri.
            path = File(product.uri.path, pageBoxPath).absolutePath
        }
        return path
    }

    /**
     * With a 1000 by 1500 page, a rect at left 250, top 300, width 500, height 750 becomes 0.25,
     * 0.2, 0.5, 0.5; a missing rect gives zeros.
     */
    private fun parseBox(mData: Map<String, Any>): Box {
        val rect = mData["MLBoxRect"] as Map<String, Any>?
        val left = rect?.let { it["MLBoxLeft"].toString().toFloat() } ?: 0f
        val top = rect?.let { it["MLBoxTop"].toString().toFloat() } ?: 0f
        val width = rect?.let { it["MLBoxWidth"].toString().toFloat() } ?: 0f
        val height = rect?.let { it["MLBoxHeight"].toString().toFloat() } ?: 0f

        val iconBox : IconBox? = parseIcon(mData)

        // Every known type passes this box, already holding its icon, to migrateBox; the fallback
        // branch builds a new box without the icon.
        val boxRect = ColumnBox(left / baseWidth,
                top / baseHeight,
                width / baseWidth,
                height / baseHeight,
                icon = iconBox)


        when (mData["MLBoxType"] as String?) {
            "article" -> {
                boxRect.type = BoxType.ARTICLE
                // Article boxes pass the raw content URL value, which may be null.
                return (migrateBox as (Box, Any?) -> Box)(boxRect, mData["MLBoxContentURL"])
            }
            "link" -> {
                val boxUrlContent: String? = mData["MLBoxContentURL"] as String?

                boxUrlContent?.let {
                    // Internal links pass only the text after the last slash, so a URL ending in
                    // leafmode/12 passes "12"; the prefix may appear anywhere in the URL.
                    if (it.contains(LINK_INTERNAL_PREFIX)) {
                        boxRect.type = BoxType.INTERNAL_LINK
                        return (migrateBox as (Box, Any?) -> Box)(boxRect, it.substringAfterLast("/"))
                    } else if (it.startsWith(LINK_MAIL_PREFIX, true)) {
                        boxRect.type = BoxType.MAIL_LINK
                        return (migrateBox as (Box, Any?) -> Box)(boxRect, it)
                    } else {
                        boxRect.type = BoxType.LINK
                        return (migrateBox as (Box, Any?) -> Box)(boxRect, it)

                    }
                } ?: run {
                    // A missing content URL still gives a plain link with a null payload.
                    boxRect.type = BoxType.LINK
                    return (migrateBox as (Box, Any?) -> Box)(boxRect, boxUrlContent)
                }
            }
            "video-youtube", "video-dailymotion" -> {
                val link: String? = mData["MLBoxContentURL"] as String?

                boxRect.type = BoxType.LINK
                return (migrateBox as (Box, Any?) -> Box)(boxRect, link)
            }
            "video" -> {
                val boxUrlContent: String? = mData["MLBoxContentURL"] as String?

                boxRect.type = BoxType.VIDEO
                return (migrateBox as (Box, Any?) -> Box)(boxRect, boxUrlContent)
            }
            "audio" -> {
                val audio: String?  = mData["MLBoxContentURL"] as String?

                boxRect.type = BoxType.AUDIO
                return (migrateBox as (Box, Any?) -> Box)(boxRect, audio)

            }
            "slideshow" -> {
                val slide : String? = mData["MLBoxContentURL"] as String?

                boxRect.type = BoxType.SLIDESHOW
                return (migrateBox as (Box, Any?) -> Box)(boxRect, slide)
            }
            "html5" -> {
                // HTML5 boxes pass the zip and root names as a pair; either may be null.
                val html5Zip : String? = mData["MLBoxHtml5Zip"] as String?
                val html5Main : String? = mData["MLHtml5Root"] as String?

                boxRect.type = BoxType.HTML
                return (migrateBox as (Box, Any?) -> Box)(boxRect, Pair(html5Zip,html5Main))
            }


            else -> {
                // Unknown types skip migrateBox and come back typed OTHER.
                return ColumnBox(left / baseWidth,
                        top / baseHeight,
                        width / baseWidth,
                        height / baseHeight,
                        BoxType.OTHER
                )
            }
        }
    }

    /**
     * @param mData parsed map for current box
     * @return the icon box, or null if the icon is hidden or has no size
     */
    @VisibleForTesting
    fun parseIcon(mData: Map<String, Any?>): IconBox? {
        // A missing flag counts as hidden; only an explicit false builds an icon.
        val iconHidden = mData["MLIconHidden"] as Boolean?

        if (iconHidden == false) {
            val iconWidth = (mData["MLIconWidth"] as Double?)?.toFloat()
            val iconHeight = (mData["MLIconHeight"] as Double?)?.toFloat()

            if (iconWidth != null && iconHeight != null) {
                // A missing offset falls back to zero per axis, and all icon values are scaled to
                // page fractions like the box rect.
                val iconOffset = mData["MLIconOffset"] as Map<String, Any?>?
                val iconLeft: Float = (iconOffset?.get("MLIconOffsetLeft") as Double?)?.toFloat() ?: 0f
                val iconTop: Float = (iconOffset?.get("MLIconOffsetTop") as Double?)?.toFloat() ?: 0f

                // The cast throws unless migrateBox returns an IconBox.
                val iconDrawableUrl = mData["MLIconExternalImage"] as String?
                return (migrateBox as (Box, Any?) -> Box)(IconBox(iconLeft / baseWidth,
                        iconTop / baseHeight,
                        iconWidth / baseWidth,
                        iconHeight / baseHeight
                ), iconDrawableUrl
                ) as IconBox
            }
        }
        return null
    }

    companion object {
        private val TAG = BoxesParser::class.java.simpleName
        private const val LINK_INTERNAL_PREFIX = "evdarix://reader/leafmode/"
        private const val LINK_MAIL_PREFIX = "mailto"
    }
}
