/*
 * Puts a backslash before each single quote that is not already preceded by one, so it's becomes
 * it\'s.
 */
package com.callara.displaysdk.coresdkdisplay.util

internal object SCSStringUtil {
    @JvmStatic
    fun escapeUnescapedSingleQuotes(stringToEscape: String): String {
        return stringToEscape.replace(Regex("(?<!\\\\)'"), "\\\\'")
    }
}
