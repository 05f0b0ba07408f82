/*
 * Builds the final HTML for an ad from the constructor inputs. It injects an MRAID script tag and
 * an Open Measurement script tag when the creative does not already reference them, and appends an
 * optional tracking script. Markup without a valid doctype is wrapped in a full HTML page. The
 * first quoted mraid.js reference is then swapped for the bridge URL, so processedAdMarkup is
 * final once construction ends.
 */
package com.callara.displaysdk.adrenderer.util

import com.callara.displaysdk.coresdkdisplay.util.SCSHtmlUtil
import com.callara.displaysdk.util.SASConstants

/**
 * This class automatically processes the given html content to make it compatible with MRAID SDK and the SCSViewabilityManager.
 */
internal class SASAdMarkupProcessorImpl(
    htmlContent: String,
    trackingScript: String?,
    mraidBridgeUrl: String = SASConstants.Mraid.MRAID_BRIDGE_URL.url,
    openMeasurementScriptUrl: String = "https://assets.cdn.example/sdk/omsdk/1.4.12/omsdk-v1.min.js"
) : SASAdMarkupProcessor {

    override lateinit var processedAdMarkup: String
        private set

    init {
        // A null or empty tracking script appends nothing; otherwise a leading newline puts it on
        // its own line after the creative.
        val trackerScriptString = if (trackingScript.isNullOrEmpty()) "" else "\n${trackingScript}"

        var mraidScript = ""

        // Check if mraid.js or omm script are included in the creative, in order to know if we need to add them manually.
        if (!htmlContent.contains("\"$MRAID_JS_PLACEHOLDER\"") &&
            !htmlContent.contains("'$MRAID_JS_PLACEHOLDER'")
        ) {
            // The tag points at the placeholder, not the bridge URL, so the replacement at the end
            // rewrites it the same way as a reference written in the creative.
            mraidScript += "<script src=\"$MRAID_JS_PLACEHOLDER\"></script>"
        }

        if (!htmlContent.contains("\"$openMeasurementScriptUrl\"") &&
            !htmlContent.contains("'$openMeasurementScriptUrl'")
        ) {
            mraidScript += "<script src=\"$openMeasurementScriptUrl\"></script>"
        }

        // Separates any injected tags from the markup that follows; nothing is added when both
        // scripts were already present.
        if (mraidScript.isNotEmpty()) {
            mraidScript += "\n"
        }

        // With a valid doctype, the scripts are prepended ahead of the creative's own markup;
        // otherwise they go in the wrapper's head and the creative goes in its body. Example:
        // "<div>ad</div>" with neither script present and no tracker becomes begin, newline, both
        // tags and newline, middle, newline, the div, newline, end.
        processedAdMarkup =
            if (SCSHtmlUtil.hasValidDoctype(htmlContent)) mraidScript + htmlContent + trackerScriptString else HTML_WRAPPER_BEGIN + "\n" + mraidScript + HTML_WRAPPER_MIDDLE + "\n" + htmlContent + trackerScriptString + "\n" + HTML_WRAPPER_END
        // Only the first double-quoted and the first single-quoted occurrence are replaced, so an
        // injected tag, which comes first, is the one rewritten.
        processedAdMarkup =
            processedAdMarkup
                .replaceFirst("\"$MRAID_JS_PLACEHOLDER\"", "\"${mraidBridgeUrl}\"")
                .replaceFirst("'$MRAID_JS_PLACEHOLDER'", "'${mraidBridgeUrl}'")
    }

    private companion object {
        const val MRAID_JS_PLACEHOLDER = "mraid.js"

        const val HTML_WRAPPER_BEGIN =
            "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"
        const val HTML_WRAPPER_MIDDLE =
            "</head><body style=\"text-align:center;margin:0\">"
        const val HTML_WRAPPER_END = "</body></html>"
    }
}
