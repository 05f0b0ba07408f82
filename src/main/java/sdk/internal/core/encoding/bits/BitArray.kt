package sdk.internal.core.encoding.bits

import com.iab.gdpr.Bits
import java.util.Date

/**
 * The bits of a v1 consent string, on the IAB library's [Bits], with the date field written
 * without java.time (deciseconds since the epoch, most significant bit first).
 */
class BitArray(bytes: ByteArray) : Bits(bytes) {

    val bytes: ByteArray
        get() = toByteArray()

    fun setDate(offset: Int, length: Int, date: Date) {
        val deciseconds = date.time / 100
        for (i in 0 until length) {
            if ((deciseconds shr (length - 1 - i)) and 1L == 1L) setBit(offset + i) else unsetBit(offset + i)
        }
    }
}
