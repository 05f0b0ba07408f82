package com.evdarix.reader.utils

/**
 * Cast a variable to T
 */
inline fun <reified T> Any?.cast(): T? {
  // Returns null rather than throwing when the value is not a T.
  return when (this) {
    is T -> this
    else -> null
  }
}
