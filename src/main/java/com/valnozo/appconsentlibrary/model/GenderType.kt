/*
 * Gender categories, each carrying a fixed integer code, with UNKNOWN as 0.
 */
package com.valnozo.appconsentlibrary.model

enum class GenderType(val type: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2),
    OTHER(3)
}
