package com.valnozo.appconsentlibrary.model

import com.iab.gdpr.Bits

/**
 * The bits as a string of '0' and '1', first bit first.
 */
internal fun Bits.getBinaryString(): String {
    val bytes = toByteArray()
    val builder = StringBuilder(bytes.size * 8)
    for (i in 0 until bytes.size * 8) builder.append(if (getBit(i)) '1' else '0')
    return builder.toString()
}
