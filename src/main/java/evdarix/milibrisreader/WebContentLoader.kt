package evdarix.milibrisreader

import android.content.Context
import android.webkit.WebView
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Loads content into a WebView on the main dispatcher, then waits on channel for the outcome of
 * that load.
 */
class WebContentLoader(
    context: Context,
    val suspendTask: (Any?) -> Any?
) {
    val webHost = WebViewLoadSession(context)
    val webView = webHost.contentView as WebView
    val channel = ChannelFactory.create(0, null, 7)
    val baseUrl = "https://mobile.smartadserver.com/"

    var currentUrl: String? = null

    /**
     * The load client is set on hostView once, at construction.
     */
    init {
        (webHost.hostView as WebView).webViewClient = WebContentLoadClient(this)
    }

    /**
     * Runs in two steps: label 1 is the main-thread load, and label 2 is the wait for its outcome
     * on channel.
     */
    fun loadContent(url: String, html: String, continuation: ContinuationFrame): Any? {
        var frame: LoadContentFrame? = null
        if (continuation is LoadContentFrame) {
            val pending = continuation.label
            // A set top bit marks a frame being resumed; clearing it gives back the label, e.g.
            // Int.MIN_VALUE + 1 gives 1.
            if ((pending and Int.MIN_VALUE) != 0) {
                continuation.label = pending - Int.MIN_VALUE
                frame = continuation
            }
        }
        if (frame == null) {
            frame = LoadContentFrame(this, continuation)
        }
        var outcome = frame.result
        val label = frame.label
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val loader: WebContentLoader
        if (label != 0) {
            if (label != 1 && label != 2) {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            loader = frame.owner
            if (label == 1) {
                ResultChecks.throwOnFailure(outcome)
            }
        } else {
            ResultChecks.throwOnFailure(outcome)
            val dispatcher = DispatcherRegistry.dispatcher
            val mainDispatcher = MainDispatcherHolder.dispatcher
            val block = WebLoadBlock(this, url, html, null, 7)
            // owner is saved in the frame so a resume can recover the loader.
            frame.owner = this
            frame.label = 1
            // WebView work has to run on the main thread, so the load block is run with the main
            // dispatcher.
            if (CoroutineBuilders.withContext(mainDispatcher, block, frame) === suspended) {
                return suspended
            }
            loader = this
        }
        try {
            if (label == 2) {
                ResultChecks.throwOnFailure(outcome)
            } else {
                val loaderChannel = loader.channel
                frame.owner = loader
                frame.label = 2
                outcome = loaderChannel::receive.startCoroutineUninterceptedOrReturn(frame)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // A non-null value received is the error the load ended with
            val error = outcome as Exception?
            if (error != null) {
                throw error
            }
        } catch (e: Throwable) {
            // channel is closed on both failure and success, but not while suspended in receive.
            loader.channel.close(null)
            throw e
        }
        loader.channel.close(null)
        return Unit
    }

    /**
     * Same two-step flow as loadContent, with the request block in place of the load block.
     */
    fun requestPage(url: String, continuation: ContinuationFrame): Any? {
        var frame: RequestPageFrame? = null
        if (continuation is RequestPageFrame) {
            val pending = continuation.label
            if ((pending and Int.MIN_VALUE) != 0) {
                continuation.label = pending - Int.MIN_VALUE
                frame = continuation
            }
        }
        if (frame == null) {
            frame = RequestPageFrame(this, continuation)
        }
        var outcome = frame.result
        val label = frame.label
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val loader: WebContentLoader
        if (label != 0) {
            if (label != 1 && label != 2) {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            loader = frame.owner
            if (label == 1) {
                ResultChecks.throwOnFailure(outcome)
            }
        } else {
            ResultChecks.throwOnFailure(outcome)
            val dispatcher = DispatcherRegistry.dispatcher
            val mainDispatcher = MainDispatcherHolder.dispatcher
            val block = SuspendBlockDispatcher(this, url, null, 16)
            frame.owner = this
            frame.label = 1
            if (CoroutineBuilders.withContext(mainDispatcher, block, frame) === suspended) {
                return suspended
            }
            loader = this
        }
        try {
            if (label == 2) {
                ResultChecks.throwOnFailure(outcome)
            } else {
                val loaderChannel = loader.channel
                frame.owner = loader
                frame.label = 2
                outcome = loaderChannel::receive.startCoroutineUninterceptedOrReturn(frame)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // A non-null value received is the error the request ended with
            val error = outcome as Exception?
            if (error != null) {
                throw error
            }
        } catch (e: Throwable) {
            loader.channel.close(null)
            throw e
        }
        loader.channel.close(null)
        return Unit
    }

    /**
     * A new channel per call, so concurrent fetches do not take each other's results; the receive
     * result, or the suspend marker, goes straight back to the caller.
     */
    fun fetchPage(url: String, continuation: SuspendLambda): Any? {
        val pageChannel = ChannelFactory.create(0, null, 7)
        val dispatcher = DispatcherRegistry.dispatcher
        CoroutineBuilders.launch(
            Scopes.create(MainDispatcherHolder.dispatcher),
            null,
            null,
            WebLoadBlock(this, url, pageChannel, null, 6),
            3
        )
        return pageChannel::receive.startCoroutineUninterceptedOrReturn(continuation)
    }
}
