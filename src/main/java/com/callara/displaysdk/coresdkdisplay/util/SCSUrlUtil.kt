/*
 * Provides URL helpers that derive a base URL, build a query string from a map, fill in bracketed
 * macros and percent-encode values.
 */
package com.callara.displaysdk.coresdkdisplay.util

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

internal object SCSUrlUtil {
    @JvmStatic
    fun getBaseUrlFromUrlString(urlString: String?): String? {
        return try {
            val url = URL(urlString)
            val protocol = url.protocol
            val host = url.host
            val path = url.path
            val lastIndex = path.lastIndexOf("/") + 1
            val baseUrlPath = path.substring(0, lastIndex)
            "$protocol://$host$baseUrlPath"
        } catch (e: MalformedURLException) {
            null
        }
    }

    @JvmStatic
    fun getQueryStringFromParametersMap(parameters: Map<String, String?>): String {
        val stringBuilder = StringBuilder()
        parameters.forEach { (key, value) ->
            value?.run {
                if (stringBuilder.isNotEmpty()) stringBuilder.append("&")

                stringBuilder.append("$key=${urlEncode(this)}")
            }
        }

        return stringBuilder.toString()
    }

    @JvmStatic
    fun replaceMacroInUrl(url: String, macros: Map<String, String>): String {
        if (macros.isEmpty())
            return url

        var urlWithMacro = url
        // A macro name matches only inside square brackets, and every occurrence is replaced: [ts]
        // with the value 5 turns a?t=[ts] into a?t=5.
        macros.forEach { (macroName, macroValue) ->
            urlWithMacro = urlWithMacro.replace("[$macroName]", macroValue)
        }

        return urlWithMacro
    }

    @JvmStatic
    fun urlEncode(parameter: String): String {
        return try {
            // URLEncoder writes spaces as "+", so they become %20; a literal plus is already
            // encoded as %2B. If encoding fails, the raw parameter is returned.
            URLEncoder.encode(parameter, "UTF-8").replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            parameter
        }
    }
}
