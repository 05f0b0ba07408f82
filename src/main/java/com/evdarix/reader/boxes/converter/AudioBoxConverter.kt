/*
 * Builds an AudioBox with the same geometry, type and icon, pointing at the product path joined to
 * the data minus the length of "audio/", so "audio/a.mp3" becomes "<path>/a.mp3".
 */
package com.evdarix.reader.boxes.converter

import android.net.Uri
import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.AudioBox
import com.evdarix.onereader.data.product.Box
import com.evdarix.reader.boxes.BoxConverter

class AudioBoxConverter(private val product: Product) : BoxConverter<String> {

    override fun convert(box: Box, data: String): AudioBox {
        return AudioBox(
                box.x, box.y, box.width, box.height, box.type, box.icon,
                Uri.parse(String.format("%s/%s", product.uri.path, data.substring("audio/".length)))
        )
    }
}
