package evdarix.milibrisreader

import com.evdarix.onereader.data.product.Box

/** Turns a parsed reader box and its extra content (a URL, a page id, an archive) into the box to show. */
typealias BoxFactory = (Box, Any?) -> Box?
