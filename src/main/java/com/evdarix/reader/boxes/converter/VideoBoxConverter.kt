/*
 * Builds an InternalVideoBox with the same geometry, type and icon, pointing at the product path
 * joined to the data minus the length of "video/", so "video/v.mp4" becomes "<path>/v.mp4".
 */
package com.evdarix.reader.boxes.converter

import android.net.Uri
import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.InternalVideoBox
import com.evdarix.reader.boxes.BoxConverter

class VideoBoxConverter(private val product: Product) : BoxConverter<String> {

    override fun convert(box: Box, data: String): InternalVideoBox {
        return InternalVideoBox(
                box.x, box.y, box.width, box.height, box.type, box.icon,
                Uri.parse(String.format("%s/%s", product.uri.path, data.substring("video/".length)))
        )
    }
}
