/*
 * Builds an HTMLBox with the box geometry, type and icon. The zip path is the product path joined
 * to the pair's first value minus its first six characters, and the HTML file name is the second
 * value.
 */
package com.evdarix.reader.boxes.converter

import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.reader.boxes.BoxConverter

class HTMLBoxConverter(private val product: Product) : BoxConverter<Pair<String, String>> {

    override fun convert(box: Box, data: Pair<String, String>): HTMLBox {
        return HTMLBox(
                box.x, box.y, box.width, box.height, box.type, box.icon,
                htmlZipFilePath = "%s/%s".format(product.uri.path, data.first.substring(6)),
                htmlFileName = data.second
        )
    }
}
