/*
 * Decodes a Base64 string with default flags into a Bitmap, throwing IllegalArgumentException when
 * the bytes are not an image; malformed Base64 also throws from Base64.decode.
 */
package com.callara.displaysdk.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object SASBitmapUtils {
    fun getBitmapFromBase64String(base64String: String): Bitmap {
        val decodedData = Base64.decode(base64String, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedData, 0, decodedData.size)
            ?: throw IllegalArgumentException("Decoded data is not a decodable image")
    }
}
