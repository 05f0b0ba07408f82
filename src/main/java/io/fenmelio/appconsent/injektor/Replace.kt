package io.fenmelio.appconsent.injektor

/** Fills the numbered placeholders of a log or error message ("%1s", "%2s" …) with [args] in order. */
internal fun replace(format: String, vararg args: Any?): String = String.format(format, *args)
