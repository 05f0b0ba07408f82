package evdarix.milibrisreader

import java.text.DecimalFormat

/** Writes the number with at most one decimal, in the device's locale: 1.5 minutes, 2 minutes. */
fun Double.format(): String = DecimalFormat("0.#").format(this)
