/*
 * Normalizes ad HTML and injects script tags into it. correctHtml lowercases the structural tags,
 * wraps fragments in a fixed viewport page and adds a head element when one is missing.
 * injectScript then anchors on the lowercase "<head" and "</head>" strings it finds.
 */
package com.callara.displaysdk.coresdkdisplay.util

internal object SCSHtmlUtil {
    private const val HTML_WRAPPER_BEGIN = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/></head><body style=\"text-align:center;margin:0\">"
    private const val HTML_WRAPPER_END = "</body></html>"
    private val DOCTYPE_REGEX = Regex("\\s*<!DOCTYPE html(?s).*", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun correctHtml(source: String): String {
        // Fix case of the input html
        var html = source
        // Replacing each tag with itself while ignoring case rewrites, for example, "<HEAD" to
        // "<head". The case-sensitive checks below depend on this.
        arrayOf("<html", "<head", "</head>", "<body", "</body>", "</html>").forEach {
            html = html.replace(it, it, ignoreCase = true)
        }

        // Add minimum html scaffolding if needed
        if (!html.contains("<html")) {
            html = "$HTML_WRAPPER_BEGIN$html$HTML_WRAPPER_END"
        }

        // Add minimum head tag if needed
        if (!html.contains("</head>")) {
            // This covers pages that have a body but no head. If there is no "<body" either,
            // nothing is added.
            html = html.replace("<body", "<head></head><body")
        }

        return html
    }

    @JvmStatic
    fun hasValidDoctype(rawHtml: String): Boolean = DOCTYPE_REGEX.matches(rawHtml)

    @JvmStatic
    fun injectJavascriptTagContent(source: String, scriptContent: String, first: Boolean): String {
        return injectScript(source, "<script>$scriptContent</script>", first)
    }

    @JvmStatic
    fun injectJavascriptTagUrl(source: String, scriptUrl: String, first: Boolean): String {
        return injectScript(source, "<script src=\"$scriptUrl\"></script>", first)
    }

    @JvmStatic
    private fun injectScript(source: String, scriptToInject: String, first: Boolean): String {
        val html = if (first) {
            // The script goes right after every opening head tag, including tags with attributes;
            // "\b" excludes "<header".
            source.replace(Regex("(<head\\b[^>]*>)")) { it.value + scriptToInject }
        } else {
            source.replace("</head>", "$scriptToInject</head>")
        }
        // If no anchor matched, the script is prepended or appended to the whole string instead.
        return when {
            html.contains(scriptToInject) -> html
            first -> "$scriptToInject$html"
            else -> html + scriptToInject
        }
    }
}
