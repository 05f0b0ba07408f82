package com.evdarix.reader

import com.evdarix.onereader.data.product.PageDirection
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import java.util.ArrayList
import java.util.Hashtable
import java.util.LinkedHashMap

/**
 * XML parser for pdf material (opened page).
 */
internal class XmlPdfMaterialParser : DefaultHandler() {
    /**
     * Points at the most recently opened page; it is never cleared when a page closes, so it only
     * receives children while a page element is open.
     */
    private var mCurrentPage: Page? = null
    var mPages: ArrayList<Page> = ArrayList()

    var isPreview: Boolean? = null
    var issueYear: Int? = null
    var issueMonth: Int? = null
    var issueDay: Int? = null
    var pageNumberAd: Int? = null
    var title: String? = null

    val boxesPath: MutableMap<Int, String> = LinkedHashMap()
    var navigationDirection: PageDirection? = null
    // Page id the issue opens on; no file gives the material element holding it, so it stays null.
    var initialPage: Int? = null

    // Nesting depth of each currently open element
    private val mIn = Hashtable<String, Int>()

    private var keySrc : String? = null

    /**
     * Keeps everything before the first '#', e.g. "hd.pdf#3" gives "hd.pdf". A null src throws,
     * which aborts the parse.
     */
    private fun formatHdSrcPath(src: String?): String {
        if (src != null) {
            var newSrc: String = src
            if (newSrc.contains(HD_PAGE_REF_SEPARATOR)) {
                newSrc = newSrc.substring(0, newSrc.indexOf(HD_PAGE_REF_SEPARATOR))
            }
            return newSrc
        }
        throw NullPointerException("hd Src Page not valid")
    }

    /**
     * Reads the number after the first '#', e.g. "hd.pdf#3" gives 3. No '#' or a non-numeric
     * suffix ("a#b#2", "a#x") gives 1.
     */
    private fun getHdPageNumberFromSrcPath(src: String?): Int {
        var pageNo = 1
        try {
            val sepIndex = src?.indexOf(HD_PAGE_REF_SEPARATOR)
            val index: Int? = if (src != null && sepIndex != null && sepIndex >= 0) src.substring(sepIndex + 1, src.length).toInt() else null
            if (index != null) {
                pageNo = index
            }
        } catch (ex: NumberFormatException) {
            pageNo = 1
        }

        return pageNo
    }

    private fun inElement(element: String): Int {
        val ret = mIn[element]

        return ret ?: 0
    }

    /**
     * Search in characters if the element is what selected before.
     *
     * @param ch     The characters.
     * @param start  The start position in the character array.
     * @param length The number of characters to use from the character array.
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        // Text is read only while exactly one document element is open.
        if (inElement("document") != 1) {
            return
        }

        // start and length index into the whole buffer, so the buffer is converted first and then
        // cut.
        var str = String(ch)

        str = str.substring(start, start + length)

        // Only the first matching branch is applied. A non-numeric value for pagenumberad,
        // issueyear or ispreview throws and aborts the parse, while month falls back to 0 and day
        // to 1.
        when {
            // Appends each text chunk received, since the parser may split the text.
            inElement("title") == 1 -> title = (title ?: "") + str
            inElement("pagenumberad") == 1 -> pageNumberAd = Integer.parseInt(str)
            inElement("issueyear") == 1 -> issueYear = Integer.parseInt(str)
            inElement("issuemonth") == 1 -> issueMonth = try {
                Integer.parseInt(str)
            } catch (ex: NumberFormatException) {
                0
            }
            inElement("issueday") == 1 -> issueDay = try {
                Integer.parseInt(str)
            } catch (ex: NumberFormatException) {
                1
            }
            inElement("key src") == 1 -> {
                keySrc = str
            }
            inElement("ispreview") == 1 -> isPreview = (Integer.parseInt(str) == 1)
        }


    }

    /**
     * Add instruction in case of right to left in parsed xml document
     */
    override fun endDocument() {
        // Reversal waits for the end of the document because the navigation element may come after
        // the pages.
        if (navigationDirection == PageDirection.RIGHT_TO_LEFT) {
            mPages.reverse()
        }
    }

    /**
     * Remove element from list.
     *
     * @param namespaceURI The element URI.
     * @param localName    The element name.
     * @param qName        The element name.
     */
    override fun endElement(namespaceURI: String?, localName: String, qName: String?) {
        // An end tag with no matching open count is ignored. The entry is removed at depth 1, so
        // inElement then returns 0.
        if (mIn.containsKey(localName)) {
            val nb = mIn[localName]!!
            if (nb <= 1) {
                mIn.remove(localName)
            } else {
                mIn[localName] = nb - 1
            }
        }

    }

    /**
     * Add element to list.
     *
     * @param namespaceURI The element URI.
     * @param localName    The element name.
     * @param qName        The element name.
     * @param atts         The attributes.
     */
    override fun startElement(namespaceURI: String?, localName: String, qName: String?,
                              atts: Attributes) {
        // Depth is counted per local name, so nested elements with the same name raise the count.
        val nb: Int = if (mIn.containsKey(localName))
            Integer.valueOf(mIn[localName]!!) + 1
        else
            Integer.valueOf(1)

        mIn[localName] = nb
        // This runs after the increment, so a nested data element (depth 2) stops page collection
        // inside it.
        if (inElement("data") == 1) {
            // Ajout de la page en cours si encadré par le data
            if (localName == PDF_ELEMENT_PAGE) {
                // id, width and height are required, and a missing or non-numeric value throws
                // NumberFormatException. A repeated id overwrites its earlier boxes entry.
                val id = Integer.parseInt(atts.getValue("", "id"))
                val width = Integer.parseInt(atts.getValue("", "width"))
                val height = Integer.parseInt(atts.getValue("", "height"))
                mCurrentPage = Page(id, width, height)
                // Looked up by qualified name, unlike the namespace and local name lookups around
                // it.
                atts.getValue("boxes")?.let { boxesPath[id] = it }


                mPages.add(mCurrentPage!!)
            } else if (mCurrentPage != null && inElement("page") == 1) {
                // Récupération des liens pour les images de la page
                when (localName) {
                    PDF_ELEMENT_LDPAGE ->
                        // si lien LDPage
                        mCurrentPage!!.setLdPageSrc(atts.getValue("", "src"))

                    PDF_ELEMENT_HDPAGE -> {
                        // si lien HDPage
                        val hdSrc = atts.getValue("", "src")
                        // Encrypted only for the exact strings "1" or "true".
                        mCurrentPage!!.setHdPage(HdPage(formatHdSrcPath(hdSrc),
                                getHdPageNumberFromSrcPath(hdSrc),
                                "1" == atts.getValue("", "encrypted") || "true" == atts.getValue("", "encrypted")))
                    }
                    PDF_ELEMENT_THUMBNAIL ->
                        // si Thumbnails
                        mCurrentPage!!.setThumbnailSrc(atts.getValue("", "src"))
                }
            }
        } else if (inElement("document") == 1) {
            when {
                // Only "reverse" sets a direction, and any other value leaves it null.
                localName == "navigation" -> atts.getValue("", "direction")?.let {
                    if (it == "reverse") {
                        navigationDirection = PageDirection.RIGHT_TO_LEFT
                    }
                }
            }
        }

    }

    companion object {
        private const val HD_PAGE_REF_SEPARATOR = "#"

        // Xml element/attribut for pdf opened page
        private const val PDF_ELEMENT_PAGE = "page"
        private const val PDF_ELEMENT_HDPAGE = "hdpage"
        private const val PDF_ELEMENT_LDPAGE = "ldpage"
        private const val PDF_ELEMENT_THUMBNAIL = "thumbnail"
    }
}
