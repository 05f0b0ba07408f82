package com.galrerel.compass.usecase

/** Null on empty, comma-joined otherwise. */
internal fun List<String>.join(): String? =
    if (isEmpty()) null else joinToString(",")
