/*
 * Hashing choices, each carrying a fixed integer code, with NONE as 0.
 */
package com.valnozo.appconsentlibrary.model

enum class HashMethodType(val type: Int) {
    NONE(0),
    MD5(1),
    SHA(2)
}
