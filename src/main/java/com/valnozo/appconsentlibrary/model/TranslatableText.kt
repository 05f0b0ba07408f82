/*
 * Pairs a locale string with the text value for that locale.
 */
package com.valnozo.appconsentlibrary.model

data class TranslatableText(val locale: String, val value: String)
