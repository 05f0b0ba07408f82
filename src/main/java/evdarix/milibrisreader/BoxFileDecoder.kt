package evdarix.milibrisreader

import com.evdarix.reader.boxes.xmlwise.Plist

/** Reads a page's box file, a property list, into maps, lists and values. */
class BoxFileDecoder private constructor() {
    fun decode(path: String): Map<String, Any?> = Plist.load(path)

    companion object {
        @JvmField
        val instance = BoxFileDecoder()
    }
}
