/*
 * Loads one page's box layout file, found in the context's directory, into the page size and a
 * list of boxes whose positions are fractions of that page. The constructor does all the work. It
 * parses the file into a map and reads MLPageWidth and MLPageHeight first, because parseBox
 * divides by them. It then hands each MLPageBoxes entry that has an MLBoxType to parseBox.
 * parseBox builds a ColumnBox, sets its BoxType from the type string and passes it through
 * boxFactory along with a payload, and the factory's result is what gets stored. A failure during
 * loading is logged, and anything parsed before it stays in place.
 */
package evdarix.milibrisreader

import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.BoxType
import com.evdarix.onereader.data.product.ColumnBox
import com.evdarix.onereader.data.product.IconBox
import java.io.File

class BoxLayoutLoader(
    pr: BoxLayoutContext,
    s: String,
    val boxFactory: BoxFactory
) {
    /**
     * Filled only by the constructor, in file order. It stays empty when the file name is empty or
     * the page has no MLPageBoxes key.
     */
    val boxes: ArrayList<Box> = ArrayList()
    /**
     * Raw page width read from the file. parseBox divides every x position and width by it, so it
     * must be set before any box is parsed.
     */
    var pageWidth: Float = 0f
    /**
     * Raw page height, the divisor for every y position and height in parseBox.
     */
    var pageHeight: Float = 0f

    init {
        // An empty name means there is no layout file, so nothing is loaded and both page
        // dimensions stay 0.
        val absPath = if (s.isNotEmpty()) File(pr.directory.path, s).absolutePath else null
        if (absPath != null)
        try {
            ReaderLogs.logger.d("eg0", "loading box file $absPath")
            BoxFileDecoder.instance
            val page = BoxFileParser.parse(absPath)
            // Values are turned into text before toFloat, so numeric entries of any boxed type are
            // accepted. A missing key becomes the text null and throws NumberFormatException,
            // which the catch below logs, ending the load with no boxes.
            pageWidth = "${page["MLPageWidth"]}".toFloat()
            pageHeight = "${page["MLPageHeight"]}".toFloat()
            if (page.containsKey("MLPageBoxes")) {
                val mlBoxes = (page["MLPageBoxes"] as ArrayList<Map<String, Any>>)
                val iterator = mlBoxes.iterator()
                while (iterator.hasNext()) {
                    val box = iterator.next()
                    // Entries without a type are skipped here instead of becoming OTHER boxes.
                    if (box["MLBoxType"] == null) {
                        continue
                    }
                    val parsedBox = parseBox(box)
                    if (parsedBox != null) {
                        boxes.add(parsedBox)
                    }
                }
            }
        } catch (e: Throwable) {
            // Throwable is caught so that a malformed file only logs, and the loader keeps
            // whatever it parsed before the error. This includes a ClassCastException from the
            // unchecked map and list casts.
            ReaderLogs.logger.e("eg0", e.toString(), e)
        }
    }

    /**
     * Example with a 1000 by 1500 page: MLBoxLeft 250, MLBoxTop 300, MLBoxWidth 500 and
     * MLBoxHeight 150 give l2 0.25, t2 0.2, w2 0.5 and h2 0.1. A missing MLBoxRect leaves all four
     * at 0. Recognised types return the factory's result for a typed ColumnBox. Any other type
     * returns a plain OTHER ColumnBox that never reaches the factory.
     */
    fun parseBox(box: Map<String, Any>): Box? {
        // box dimensions
        var left = 0f
        var top = 0f
        var width = 0f
        var height = 0f
        val rect = box["MLBoxRect"] as Map<String, Any>?
        if (rect != null) {
            left =  "${rect["MLBoxLeft"]}".toFloat()
            top =  "${rect["MLBoxTop"]}".toFloat()
            width =  "${rect["MLBoxWidth"]}".toFloat()
            height =  "${rect["MLBoxHeight"]}".toFloat()
        }
        // normalized box dimensions
        val w2 = width/pageWidth
        val h2 = height/pageHeight
        val l2 = left/pageWidth
        val t2 = top/pageHeight

        var icon: IconBox? = null
        // The icon is built only when MLIconHidden is present and false. A missing key gives null,
        // which is not equal to false, so the icon stays null. Both MLIconWidth and MLIconHeight
        // must also be present.
        val iconVisible = box["MLIconHidden"] as Boolean? == false
        if (iconVisible) {
            val iconWidth = box["MLIconWidth"] as Double?
            if (iconWidth != null) {
                val iconHeight = box["MLIconHeight"] as Double?
                if (iconHeight != null) {
                    val offset = box["MLIconOffset"] as Map<String, Any>?
                    val offsetLeft = (offset?.get("MLIconOffsetLeft") as Double?)?.toFloat() ?: 0f
                    val offsetTop = (offset?.get("MLIconOffsetTop") as Double?)?.toFloat() ?: 0f
                    // The icon goes through the factory with its external image name, and whatever
                    // comes back must be an IconBox or the cast throws.
                    icon = boxFactory.invoke(
                        IconBox(
                            offsetLeft / pageWidth, offsetTop / pageHeight,
                            iconWidth.toFloat()/pageWidth, iconHeight.toFloat()/pageHeight
                        ),
                        box["MLIconExternalImage"] as String?
                    ) as IconBox
                }
            }
        }
        // Each branch below types and wraps this one ColumnBox, and the icon stays attached
        // whatever the type.
        val colBox = ColumnBox(l2, t2, w2, h2, icon = icon)

        // individual contents
        when (box["MLBoxType"] as String?) {
            // videos
            "video-dailymotion" -> {
                colBox.type = BoxType.LINK
                return boxFactory.invoke(colBox, box["MLBoxContentURL"] as String?) as Box
            }
            "video-youtube" -> {
                colBox.type = BoxType.LINK
                return boxFactory.invoke(colBox, box["MLBoxContentURL"] as String?) as Box
            }
            "video" -> {
                colBox.type = BoxType.VIDEO
                return boxFactory.invoke(colBox, box["MLBoxContentURL"] as String?) as Box
            }
            // audio
            "audio" -> {
                colBox.type = BoxType.AUDIO
                return boxFactory.invoke(colBox, box["MLBoxContentURL"] as String?) as Box
            }
            // slideshow
            "slideshow" -> {
                colBox.type = BoxType.SLIDESHOW
                return boxFactory.invoke(colBox, box["MLBoxContentURL"] as String?) as Box
            }
            "article" -> {
                colBox.type = BoxType.ARTICLE
                // The URL value is passed without a String cast, so any value type reaches the
                // factory for articles.
                return boxFactory.invoke(colBox, box["MLBoxContentURL"]) as Box
            }
            // html
            "html5" -> {
                colBox.type = BoxType.HTML
                // HTML boxes receive a PurchaseInfo that pairs the zip name with the root path,
                // and either of them may be null.
                return boxFactory.invoke(colBox, PurchaseInfo(box["MLBoxHtml5Zip"] as String?, box["MLHtml5Root"] as String?)) as Box
            }
            "link" -> {
                val contentUrl = box["MLBoxContentURL"] as String?
                if (contentUrl != null && contentUrl.startsWith("evdarix://reader/leafmode/")) {
                    colBox.type = BoxType.INTERNAL_LINK
                    var pageId = contentUrl
                    val pos = contentUrl.lastIndexOf("/")
                    if (pos != -1) {
                        pageId = contentUrl.substring(pos + 1, contentUrl.length)
                    }
                    return boxFactory.invoke(colBox, pageId) as Box
                } else if (contentUrl != null && contentUrl.startsWith("mailto", true)) {
                        colBox.type = BoxType.MAIL_LINK
                        val url = contentUrl
                        return boxFactory.invoke(colBox, url) as Box
                } else {
                    // standard link
                    colBox.type = BoxType.LINK
                    // Everything else, including a missing URL, becomes a LINK that carries the
                    // possibly null URL.
                    return boxFactory.invoke(colBox, contentUrl) as Box
                }

            }
        }

        // Unknown types are returned without going through boxFactory, and no icon is passed to
        // this box.
        return ColumnBox(l2, t2, w2, h2, BoxType.OTHER)
    }
}
