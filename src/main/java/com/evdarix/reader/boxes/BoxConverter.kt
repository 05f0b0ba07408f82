package com.evdarix.reader.boxes

import com.evdarix.onereader.data.product.Box

/**
 * Turns a parsed page box and the content read for it into the box of the matching kind.
 */
interface BoxConverter<T> {
    fun convert(box: Box, data: T): Box?
}
