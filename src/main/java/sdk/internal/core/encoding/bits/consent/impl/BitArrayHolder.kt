package sdk.internal.core.encoding.bits.consent.impl

import sdk.internal.core.encoding.bits.BitArray

/**
 * A finished consent record: the bits the consent string is encoded from.
 */
class BitArrayHolder(val bitArray: BitArray)
