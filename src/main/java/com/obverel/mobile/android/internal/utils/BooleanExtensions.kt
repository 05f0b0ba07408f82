package com.obverel.mobile.android.internal.utils

/** Runs [block] only when the receiver is true. */
internal inline fun Boolean.ifTrue(block: () -> Unit) {
    if (this) block()
}
