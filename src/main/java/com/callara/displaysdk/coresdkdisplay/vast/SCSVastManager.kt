package com.callara.displaysdk.coresdkdisplay.vast

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLogUtils
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSVastErrorRemoteLogger
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import okhttp3.Request
import org.w3c.dom.Element
import org.w3c.dom.Node
import java.io.IOException
import java.io.InterruptedIOException
import java.io.StringReader
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource

/**
 * Reads a VAST document and hands out its ads in pod order, following Wrapper ads (up to
 * [MAX_WRAPPER_DEPTH] levels) and adding each wrapper's pixels and events to the InLine ad found.
 */
class SCSVastManager private constructor(
    private val vastMarkup: String,
    private val isWrapper: Boolean,
    private val errorRemoteLogger: SCSVastErrorRemoteLogger?,
    private val macroFactory: () -> Map<String, String>,
) : SCSVastManagerInterface {

    private var pendingAds: MutableList<Element>? = null

    class Builder(private val vastMarkup: String) {
        private var isWrapper = false
        private var errorRemoteLogger: SCSVastErrorRemoteLogger? = null
        private var macroFactory: () -> Map<String, String> = { emptyMap() }

        fun isWrapper(isWrapper: Boolean) = apply { this.isWrapper = isWrapper }
        fun vastErrorRemoteLogger(logger: SCSVastErrorRemoteLogger?) = apply { errorRemoteLogger = logger }
        fun vastMacroFactory(factory: () -> Map<String, String>) = apply { macroFactory = factory }
        fun build() = SCSVastManager(vastMarkup, isWrapper, errorRemoteLogger, macroFactory)
    }

    /** What the wrappers above an ad add to it. */
    private class Additions(
        val impressions: List<String> = emptyList(),
        val errors: List<String> = emptyList(),
        val clickTrackings: List<String> = emptyList(),
        val trackingEvents: List<SCSVastTrackingEvent> = emptyList(),
        val viewabilityEvents: List<SCSVastViewabilityEvent> = emptyList(),
        val verifications: List<SCSVastAdVerification> = emptyList(),
    )

    override fun getNextAdInAdPod(timeout: Long): SCSVastAdInline? {
        val deadline = System.currentTimeMillis() + timeout
        val ads = pendingAds ?: parseAds(vastMarkup).toMutableList().also { pendingAds = it }
        while (ads.isNotEmpty()) {
            val ad = ads.removeAt(0)
            resolve(ad, Additions(), if (isWrapper) 1 else 0, deadline)?.let { return it }
        }
        return null
    }

    private fun parseAds(markup: String): List<Element> {
        val document = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(markup.trim())))
        } catch (e: Exception) {
            throw fail(SCSVastConstants.VastError.VAST_XML_PARSING_ERROR, e)
        }
        val root = document.documentElement
        if (root == null || root.nodeName != "VAST") {
            throw fail(SCSVastConstants.VastError.VAST_SCHEMA_VALIDATION_ERROR, null)
        }
        // Ads of a pod carry a sequence attribute and come first, in that order; stand-alone ads follow.
        return children(root, "Ad").sortedBy { it.getAttribute("sequence").toIntOrNull() ?: Int.MAX_VALUE }
    }

    private fun resolve(ad: Element, above: Additions, depth: Int, deadline: Long): SCSVastAdInline? {
        children(ad, "InLine").firstOrNull()?.let { return inline(it, merge(above, it)) }
        val wrapper = children(ad, "Wrapper").firstOrNull() ?: return null
        if (depth >= MAX_WRAPPER_DEPTH) throw fail(SCSVastConstants.VastError.VAST_WRAPPER_ERROR_LIMIT_REACHED, null)
        val tagUrl = text(children(wrapper, "VASTAdTagURI").firstOrNull())
            ?: throw fail(SCSVastConstants.VastError.VAST_WRAPPER_ERROR_GENERAL, null)
        val additions = merge(above, wrapper)
        val wrappedAds = parseAds(download(withMacros(tagUrl), deadline))
        for (wrappedAd in wrappedAds) {
            resolve(wrappedAd, additions, depth + 1, deadline)?.let { return it }
        }
        throw fail(SCSVastConstants.VastError.VAST_WRAPPER_ERROR_NO_RESPONSE, null)
    }

    private fun download(url: String, deadline: Long): String {
        val remaining = deadline - System.currentTimeMillis()
        if (remaining <= 0) throw SCSVastTimeoutException("VAST wrapper resolution timed out")
        val client = SCSUtil.getSharedOkHttpClient().newBuilder().callTimeout(remaining, TimeUnit.MILLISECONDS).build()
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body.isNullOrBlank()) throw fail(SCSVastConstants.VastError.VAST_WRAPPER_ERROR_NO_RESPONSE, null)
                return body
            }
        } catch (e: InterruptedIOException) {
            throw fail(SCSVastConstants.VastError.VAST_WRAPPER_ERROR_URI_TIMEOUT, e)
        } catch (e: IOException) {
            throw fail(SCSVastConstants.VastError.VAST_WRAPPER_ERROR_GENERAL, e)
        }
    }

    private fun withMacros(url: String): String =
        macroFactory().entries.fold(url) { result, (macro, value) -> result.replace("[$macro]", value) }

    private fun merge(above: Additions, ad: Element): Additions {
        val linear = descendants(ad, "Linear")
        return Additions(
            above.impressions + children(ad, "Impression").mapNotNull(::text),
            above.errors + children(ad, "Error").mapNotNull(::text),
            above.clickTrackings + linear.flatMap { descendants(it, "ClickTracking") }.mapNotNull(::text),
            above.trackingEvents + linear.flatMap { descendants(it, "Tracking") }.map(::SCSVastTrackingEvent),
            above.viewabilityEvents + children(ad, "ViewableImpression").flatMap { childElements(it) }
                // VAST names the elements Viewable, NotViewable, ViewUndetermined; the events are named in lower camel case.
                .mapNotNull { SCSVastViewabilityEvent.parseViewabilityEventFromNode(it.ownerDocument.renameNode(it, it.namespaceURI, it.nodeName.replaceFirstChar(Char::lowercaseChar))) },
            above.verifications + descendants(ad, "Verification").map(::verification),
        )
    }

    private fun inline(inline: Element, all: Additions): SCSVastAdInline {
        val creatives = descendants(inline, "Linear").map { linear ->
            SCSVastLinearCreative(
                descendants(linear, "MediaFile").map {
                    SCSVastMediaFile(text(it), it.getAttribute("type"), it.getAttribute("delivery"),
                        it.getAttribute("width").toIntOrNull() ?: 0, it.getAttribute("height").toIntOrNull() ?: 0,
                        it.getAttribute("bitrate").toIntOrNull() ?: 0)
                },
                text(children(linear, "Duration").firstOrNull()),
                linear.getAttribute("skipoffset").ifEmpty { null },
                text(descendants(linear, "ClickThrough").firstOrNull()),
                all.clickTrackings,
                all.trackingEvents,
                text(children(linear, "AdParameters").firstOrNull()),
            )
        }
        return SCSVastAdInline(all.impressions, all.errors, creatives, all.viewabilityEvents, all.verifications)
    }

    private fun verification(node: Element): SCSVastAdVerification {
        val resources = descendants(node, "JavaScriptResource").mapNotNull { res ->
            text(res)?.let {
                SCSVastAdVerificationResource(SCSVastAdVerificationResource.Type.JAVASCRIPT, it, res.getAttribute("apiFramework").ifEmpty { null },
                    res.getAttribute("browserOptional") == "true", null)
            }
        } + descendants(node, "ExecutableResource").mapNotNull { res ->
            text(res)?.let {
                SCSVastAdVerificationResource(SCSVastAdVerificationResource.Type.EXECUTABLE, it, res.getAttribute("apiFramework").ifEmpty { null },
                    false, res.getAttribute("type").ifEmpty { null })
            }
        }
        val events = descendants(node, "Tracking").mapNotNull { event ->
            text(event)?.let { SCSVastAdVerificationEvent(event.getAttribute("event"), it) }
        }
        return SCSVastAdVerification(node.getAttribute("vendor").ifEmpty { null }, resources, events,
            text(children(node, "VerificationParameters").firstOrNull()))
    }

    private fun fail(error: SCSVastConstants.VastError, cause: Throwable?): SCSVastParsingException {
        SCSRemoteLogUtils.logVastError(errorRemoteLogger, error, null, vastMarkup)
        return SCSVastParsingException(error.description, cause, error)
    }

    companion object {
        const val MAX_WRAPPER_DEPTH = 5

        /** The VAST macros the SDK fills in every URL: app bundle, client (SDK name/version) and API frameworks. */
        @JvmStatic
        fun generateDefaultVastMacrosMap(appBundle: String?, sdkName: String, sdkVersion: String?, iabFrameworks: String?): Map<String, String> {
            val macros = HashMap<String, String>()
            appBundle?.let { macros["APPBUNDLE"] = it }
            macros["CLIENTUA"] = if (sdkVersion != null) "$sdkName/$sdkVersion" else sdkName
            iabFrameworks?.let { macros["APIFRAMEWORKS"] = it }
            macros["TIMESTAMP"] = com.callara.displaysdk.coresdkdisplay.util.SCSTimeUtil.timestampForVastMacro()
            return macros
        }

        private fun childElements(node: Node): List<Element> =
            (0 until node.childNodes.length).map { node.childNodes.item(it) }.filterIsInstance<Element>()

        private fun children(node: Node, name: String): List<Element> = childElements(node).filter { it.nodeName == name }

        private fun descendants(element: Element, name: String): List<Element> =
            element.getElementsByTagName(name).let { list -> (0 until list.length).map { list.item(it) as Element } }

        private fun text(node: Node?): String? = node?.textContent?.trim()?.takeIf { it.isNotEmpty() }
    }
}
