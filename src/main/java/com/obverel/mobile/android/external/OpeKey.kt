package com.obverel.mobile.android.external

/**
 * Keys of the reserved page-view fields; each is sent under its [key].
 */
enum class OpeKey(val key: String) {
    ITEM_URI("ope_item_uri");

    override fun toString(): String = key
}
