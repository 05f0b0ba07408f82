/*
 * Pairs each ad format with an integer code and maps codes back to formats, with unmatched codes
 * falling back to UNKNOWN.
 */
package com.callara.displaysdk.model

/**
 * The formats of advertisements supported by the SDK.
 */
enum class SASAdFormatType(val value: Int) {
    BANNER(0),

    INTERSTITIAL(1),

    REWARDED(2),

    NATIVE_AD(3),

    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun typeOf(value: Int) =
            when (value) {
                0 -> BANNER
                1 -> INTERSTITIAL
                2 -> REWARDED
                3 -> NATIVE_AD
                else -> {
                    UNKNOWN
                }
            }
    }
}
