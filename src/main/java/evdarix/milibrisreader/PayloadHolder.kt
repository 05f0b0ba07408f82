/*
 * Wraps one payload object whose meaning depends on the type code, and implements many callback
 * interfaces whose methods each cast data to the object they need. The groups shown here are a
 * header map (type 10) with lowercased keys that keep the first spelling seen for output, a Bundle
 * of notification values read through getRawValue by number, boolean, JSON and localized-string
 * helpers, reference-counted shared resources whose destruction is delayed, and forwarders for ad,
 * display, image and hashing callbacks. Calling a method whose cast does not match the data given
 * at construction fails with a ClassCastException. The companion holds a singleton that is created
 * lazily.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager

import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.feature.zoom.PdfZoomView
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.Loggers

import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONArray
import org.json.JSONException

// Shared holder whose [data] is interpreted according to [type].
class PayloadHolder : MessageDisplayCallback, AdViewCallback, CompletionListener, SharedPool,
    BaseListener<Any?>, ModelLoaderFactory, DisplayProvider, StateSupplier, SeiConsumer, DataConsumer, ListCallback,
    EventCallback, PoolCallback {

    /**
     * Selects how data is read, and both toString and the Int constructor branch on this value.
     */
    @JvmField
    val type: Int

    /**
     * Every method casts data to its own expected type, so the holder must be built with the
     * object that method needs.
     */
    @JvmField
    var data: Any? = null

    constructor(data: Any?, type: Int) {
        this.type = type
        this.data = data
    }

    constructor(map: HashMap<*, *>) {
        type = 23
        data = MapUtils.copyOf(map)
    }

    /**
     * The client is not stored, and only the binder becomes data.
     */
    constructor(client: RemoteClient, binder: IInterface, type: Int) {
        this.type = type
        data = binder
    }

    /**
     * The flag is ignored and data stays null, and getInstance builds its instance this way with
     * type 0.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Type 10 starts with an empty HeaderMap, type 28 uses the shared immutable empty list, and
     * every other code gets an AtomicReference holding null.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            10 -> {
                data = HeaderMap()
                return
            }
            28 -> {
                data = Collections.EMPTY_LIST
                return
            }
            else -> {
                data = AtomicReference<Any?>(null)
                return
            }
        }
    }

    /**
     * Stores a new Bundle built from the given one, so later puts or removes on the caller's
     * bundle do not reach getRawValue.
     */
    constructor(bundle: Bundle) {
        type = 13
        data = Bundle(bundle)
    }

    /**
     * Core size 0, an unbounded maximum and a SynchronousQueue mean each task either goes to an
     * idle thread or starts a new one, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: NamedThreadFactory) {
        type = 20
        val queue = SynchronousQueue<Runnable>()
        val unit = TimeUnit.SECONDS
        data = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, threadFactory)
    }

    constructor(map: Map<String, List<String>>) {
        type = 10
        data = HeaderMap()
        for (key in map.keys) {
            for (value in map[key] as List<String>) {
                addHeader(key, value)
            }
        }
    }

    companion object {
        @JvmField
        var instance: PayloadHolder? = null

        @JvmField
        val defaultConfig = OptionSet(0, 0, 0, false, false)

        @JvmStatic
        fun isLocalNotification(bundle: Bundle): Boolean {
            // The flag counts only when its value is exactly "1", under either the short key or
            // its "gcm.notification." spelling.
            return "1" == bundle.getString("gcm.n.e")
                || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            // Used in log messages: "gcm.n.title" becomes "title", and keys without that
            // six-character prefix pass through unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun dispatchRequest(context: Context, request: AdRequestHolder, callback: QueryInfoCallback) {
            AdFlags.init(context)
            // The background path is taken only when both the feature switch and the flag read
            // true; otherwise QueryInfoGenerator is called directly from here.
            if (FeatureSwitches.asyncLoading.get() as Boolean) {
                val flag = AdFlags.asyncLoadFlag
                if (AdFlags.read(flag) as Boolean) {
                    AdExecutors.background.execute(AdTask(context, request, callback, 17, false))
                    return
                }
            }
            QueryInfoGenerator(0, context, request.build()).generate(callback)
        }

        /**
         * Synchronized so that concurrent first calls create a single instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): PayloadHolder {
            var current = instance
            if (current == null) {
                current = PayloadHolder(0, false)
                instance = current
            }
            return current
        }
    }

    fun getJsonArray(key: String): JSONArray? {
        val rawValue = getRawValue(key)
        // A missing or empty value gives null without a log, and only text that does not parse as
        // JSON is logged.
        if (!TextUtils.isEmpty(rawValue)) {
            try {
                return JSONArray(rawValue)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + rawValue + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * Resolves in this order: a literal value under keyPrefix, then a string resource named by
     * keyPrefix_loc_key, formatted with keyPrefix_loc_args when that key holds a JSON array.
     */
    fun getLocalizedString(resources: Resources, packageName: String, keyPrefix: String): String? {
        val stringValue = getRawValue(keyPrefix)
        if (!TextUtils.isEmpty(stringValue)) {
            return stringValue
        }
        val resourceKey = getRawValue(keyPrefix + "_loc_key")
        if (TextUtils.isEmpty(resourceKey)) {
            return null
        }
        val resourceId = resources.getIdentifier(resourceKey, "string", packageName)
        // getIdentifier returns 0 when no resource has that name, and that case is logged and
        // gives null.
        if (resourceId == 0) {
            Log.w("NotificationParams",
                StringBuilder(stripNotificationPrefix(keyPrefix + "_loc_key")).append(" resource not found: ").append(keyPrefix)
                    .append(" Default value will be used.").toString())
            return null
        }
        val jsonArray = getJsonArray(keyPrefix + "_loc_args")
        val stringArray: Array<String?>?
        if (jsonArray == null) {
            stringArray = null
        } else {
            val length = jsonArray.length()
            val values = arrayOfNulls<String>(length)
            // optString turns each element into text, so the array ["Ann", 3] gives the arguments
            // "Ann" and "3".
            for (i in 0 until length) {
                values[i] = jsonArray.optString(i)
            }
            stringArray = values
        }
        // Without arguments, the resource string is returned as stored, with no formatting.
        if (stringArray == null) {
            return resources.getString(resourceId)
        }
        // If the format needs more arguments than the array supplies, getString throws
        // MissingFormatArgumentException and the method returns null.
        try {
            return resources.getString(resourceId, *stringArray)
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams",
                "Missing format argument for " + stripNotificationPrefix(keyPrefix) + ": " + Arrays.toString(stringArray) + " Default value will be used.",
                e)
            return null
        }
    }

    /**
     * Looks up the key as given, and if it is absent and starts with "gcm.n.", uses the same key
     * with that prefix changed to "gcm.notification." when the bundle has it. For example, a
     * missing "gcm.n.title" falls back to the value of "gcm.notification.title".
     */
    fun getRawValue(key: String): String? {
        var lookupKey = key
        val bundle = data as Bundle
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val altKey: String
            if (!lookupKey.startsWith("gcm.n.")) {
                altKey = lookupKey
            } else {
                altKey = lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(altKey)) {
                lookupKey = altKey
            }
        }
        return bundle.getString(lookupKey)
    }

    fun insertRange(i1: Int, i2: Int) {
        (data as ItemListUpdater).notifyItemRangeInserted(i1, i2)
    }

    fun removeRange(i1: Int, i2: Int) {
        (data as ItemListUpdater).notifyItemRangeRemoved(i1, i2)
    }

    /**
     * Returns a copy that keeps only "from" and the keys starting with "google.c.a.". The loop
     * reads the source's key set and removes entries from the copy, so the set being iterated is
     * never changed.
     */
    fun filterBundle(): Bundle {
        val source = data as Bundle
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    fun setHeader(name: String, value: String?) {
        val headers = data as HeaderMap
        // A value containing CR or LF is rejected before anything is stored.
        if (value != null && (value.contains("\n") || value.contains("\r"))) {
            Checks.illegalArgument("value must not contain a new line or line feed")
            return
        }
        // Lowercasing with Locale.US makes lookups ignore case and keeps them the same on any
        // device locale.
        val key = name.lowercase(Locale.US)
        val list = HeaderValues()
        list.add(value)
        // A fresh list replaces any earlier values, so the spelling later kept in name comes from
        // this call.
        headers.put(key, list)
        val values = headers.get(key) as HeaderValues
        // name is read and written under the list's own monitor, the same lock that
        // buildHeaderString takes.
        synchronized(values) {
            if (values.name == null) {
                values.name = name
            }
        }
    }

    fun serializeWithPrefix(prefix: String): String {
        // Puts the prefix and a CRLF in front of the header block.
        return buildHeaderString().insert(0, prefix + "\r\n").toString()
    }

    /**
     * Writes each value as the first stored spelling, ": ", the value and CRLF, then ends the
     * block with an empty line. For example, one Content-Type value gives "Content-Type:
     * text/html\r\n\r\n".
     */
    fun buildHeaderString(): StringBuilder {
        val builder = StringBuilder(256)
        val headers = data as HeaderMap
        for (key in headers.keys as Set<String>) {
            val values = headers.get(key) as HeaderValues
            val size = values.size
            var i = 0
            while (i < size) {
                val value = values.get(i) as String
                i++
                val name = synchronized(values) {
                    values.name
                }
                TextAppender.append(builder, name as String?, ": ", value, "\r\n")
            }
        }
        return builder.append("\r\n")
    }

    override fun start() {
    }

    override fun dismiss() {
        val display = data as InAppMessageDisplay
        val controller = display.controller
        // An automatic dismissal is reported only when a message is showing and callbacks exist.
        // Both fields are then cleared, so a second dismiss reports nothing.
        if (controller.currentMessage != null) {
            val callbacks = controller.callbacks
            if (callbacks != null) {
                (callbacks as DisplayCallbacksImpl).messageDismissed(DismissType.AUTO)
            }
        }
        val activity = display.activity
        InAppLog.debug("Dismissing fiam")
        controller.dismiss(activity)
        controller.currentMessage = null
        controller.callbacks = null
    }

    /**
     * Each ad event goes to the container's listener, if one is set, with the ad taken from the
     * container. With no listener, the event is dropped.
     */
    override fun onAdError(view: View) {
        val container = data as AdContainer
        val listener = container.adListener
        if (listener != null) {
            listener.onAdError(AdContainer.adFrom(container))
        }
    }

    override fun createLoader(registry: LoaderRegistry): ModelDataLoader {
        // Builds a loader for resource URIs on top of the registry's Uri-to-InputStream loader,
        // with data serving as the Resources.
        return ResourceUriLoader(data as Resources, (registry.factory as TaskQueue).loaderFor(Uri::class.java, InputStream::class.java))
    }

    override fun onAdOpened(view: View) {
        val container = data as AdContainer
        val listener = container.adListener
        if (listener != null) {
            listener.onAdOpen(AdContainer.adFrom(container))
        }
    }

    override fun onAdFailedToLoad(view: View) {
        val container = data as AdContainer
        val listener = container.adListener
        if (listener != null) {
            listener.onAdFailedToLoad(AdContainer.adFrom(container))
        }
    }

    override fun attachCallback(target: DisplaySink) {
        target.setDisplay((data as WindowManager).defaultDisplay)
    }

    override fun onAdClicked(view: View) {
        val container = data as AdContainer
        val listener = container.adListener
        if (listener != null) {
            listener.onAdClicked(AdContainer.adFrom(container))
        }
    }

    override fun onFailure2(exception: Exception?) {
        val job = data as LoadJob
        // A non-null exception fails the job and ends the call. Otherwise, unless the request was
        // cancelled, the timeout is restarted and then every callback receives the result.
        if (exception != null) {
            job.fail(exception)
            return
        }
        val listeners = job.listeners
        val options = job.options
        val request = job.request
        if (!request.isCancelled()) {
            if (request.timeoutValue != null && job.failure == null) {
                // The old timeout future is cancelled before a new one is scheduled, so each
                // request has only one pending timeout.
                request.timeoutFuture.cancel()
                request.timeoutFuture = (listeners.scheduler as TimeoutScheduler).schedule(request.timeoutValue, options.timeout)
            }
            // Iterating the CopyOnWriteArrayList walks a snapshot, so callbacks added or removed
            // during onLoaded do not affect this loop.
            for (callback in listeners.callbacks as CopyOnWriteArrayList<LoadCallback>) {
                callback.onLoaded(job.result)
            }
        }
    }

    override fun acquireShared(): Any? {
        val resource = data as SharedResource
        val holder = SharedResourceHolder.holder
        // Under the holder lock, the shared instance is created on first use and any pending
        // destroy task is cancelled before the count rises. For example, refCount 0 with a
        // scheduled destroy becomes 1, and the same payload is reused.
        val payload = synchronized(holder) {
            var shared = holder.instances.get(resource) as SharedInstance?
            if (shared == null) {
                shared = SharedInstance(resource.create())
                holder.instances.put(resource, shared)
            }
            val destroyTask = shared.destroyTask
            if (destroyTask != null) {
                destroyTask.cancel(false)
                shared.destroyTask = null
            }
            shared.refCount++
            shared.payload
        }
        return payload
    }

    override fun onAdClosed(view: View) {
        val container = data as AdContainer
        val listener = container.adListener
        if (listener != null) {
            listener.onAdClosed(AdContainer.adFrom(container))
        }
    }

    fun addHeader(name: String, value: String) {
        val key = name.lowercase(Locale.US)
        val headers = data as HeaderMap
        var list = headers.get(key) as MutableList<String>?
        if (list == null) {
            list = HeaderValues()
            headers.put(key, list)
        }
        list.add(value)
        val values = headers.get(key) as HeaderValues
        synchronized(values) {
            if (values.name == null) {
                values.name = name
            }
        }
    }

    fun addHeaderLine(line: String?) {
        if (line != null) {
            // Same whitespace rule as java.lang.String.trim()
            val parts = line.trim { it <= ' ' }.split(":", limit = 2)
            // Only the first colon splits the line, so "Host: a:80" gives the name "Host" and the
            // value "a:80". A line with no colon becomes a header with an empty value.
            if (parts.size == 2) {
                addHeader(parts[0].trim { it <= ' ' }, parts[1].trim { it <= ' ' })
                return
            }
            addHeader(parts[0].trim { it <= ' ' }, "")
        }
    }

    override fun onError(bundle: Bundle) {
        // A null callback makes this a no-op, and a RemoteException from the callback is logged
        // and swallowed; onShown and onDismissed follow the same pattern.
        val callback = data as AdDisplayCallback?
        if (callback != null) {
            try {
                callback.onError(bundle)
                return
            } catch (e: RemoteException) {
                AdLog.warn("RemoteException in onError", e)
                return
            }
        }
    }

    override fun onAdImpression(view: View) {
    }

    override fun onFailure(errorData: ReaderError) {
        val pdfZoomView = data as PdfZoomView
        if (!pdfZoomView.destroyed) {
            // The old count is compared before it is decremented, so retryCount 2 allows two
            // retries, each posted to the main thread after 1000 ms, before the listener's
            // onFailure runs. A destroyed view ignores the failure.
            if (pdfZoomView.retryCount-- > 0) {
                val logger = Loggers.logger
                logger.i("PdfZoomView", "Try again...")
                Handler(Looper.getMainLooper()).postDelayed(ZoomRunnable(pdfZoomView, 1), 1000L)
                return
            }
            val listener = pdfZoomView.loadListener
            if (listener != null) {
                listener.onFailure(errorData)
            }
        }
    }

    override fun onSuccess(o: Any?) {
        val bitmap = o as Bitmap
        val pdfZoomView = data as PdfZoomView
        if (!pdfZoomView.destroyed) {
            pdfZoomView.mSecondLdBitmap = bitmap
            val secondPage = pdfZoomView.secondPage
            if (secondPage != null) {
                secondPage.width = bitmap.width.toFloat()
            }
            val secondPage1 = pdfZoomView.secondPage
            if (secondPage1 != null) {
                secondPage1.height = bitmap.height.toFloat()
            }
            // The content is refreshed only when the first bitmap has already been set.
            if (pdfZoomView.mFirstLdBitmap != null) {
                pdfZoomView.refreshContent()
            }
        }
    }

    override fun onShown(bundle: Bundle) {
        val callback = data as AdDisplayCallback?
        if (callback != null) {
            try {
                callback.onShown(bundle)
                return
            } catch (e: RemoteException) {
                AdLog.warn("RemoteException in onShown", e)
                return
            }
        }
    }

    override fun createState(): Any? {
        val components = data as ComponentSet
        // Builds a CompositeState from the seven components held in the ComponentSet.
        return CompositeState(components.primaryProvider as StateProvider, components.secondaryProvider as StateProvider,
            components.tertiaryProvider as StateProvider, components.quaternaryProvider as StateProvider,
            components.mainDispatcher as kotlinx.coroutines.CoroutineDispatcher, components.ioDispatcher as kotlinx.coroutines.CoroutineDispatcher,
            components.clock as Clock)
    }

    override fun dispatch(instant: Long, buffer: ParsableByteArray) {
        SeiReader.consume(instant, buffer, (data as RequestHolder).outputs as Array<SampleOutput>)
    }

    fun getFirstValue(key: String): String? {
        // The key is lowercased the same way addHeader does it. The method returns only the first
        // value, or null when the key is absent or its list is empty.
        val list = (data as HeaderMap).get(key.lowercase(Locale.US)) as List<*>?
        if (list != null && list.size != 0) {
            return list[0] as String?
        }
        return null
    }

    fun getBoolean(key: String): Boolean {
        val rawValue = getRawValue(key)
        // Returns true for "1" or for "true" in any case, and false for null or anything else.
        return "1" == rawValue || java.lang.Boolean.parseBoolean(rawValue)
    }

    override fun toString(): String {
        when (type) {
            // Only type 10 renders its headers, and other types fall back to the default Object
            // string.
            10 -> return buildHeaderString().toString()
            else -> return super.toString()
        }
    }

    fun getInteger(key: String): Int? {
        val rawValue = getRawValue(key)
        // A missing or empty value gives null without a log, while a value that is not a number is
        // logged and also gives null.
        if (!TextUtils.isEmpty(rawValue)) {
            try {
                return Integer.parseInt(rawValue)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + rawValue + ") into an int")
                return null
            }
        }
        return null
    }

    override fun onDismissed(bundle: Bundle) {
        val callback = data as AdDisplayCallback?
        if (callback != null) {
            try {
                callback.onDismissed(bundle)
                return
            } catch (e: RemoteException) {
                AdLog.warn("RemoteException in onDismissed", e)
                return
            }
        }
    }

    override fun releaseShared(value: Any?) {
        val resource = data as SharedResource
        val holder = SharedResourceHolder.holder
        // Rejects a value that is not the cached payload (compared by identity) and a count that
        // is already zero. When the count drops to 0, destruction is scheduled one second later on
        // a single-thread scheduler created the first time it is needed, and acquireShared can
        // still cancel it.
        synchronized(holder) {
            val shared = holder.instances.get(resource) as SharedInstance?
                ?: throw IllegalArgumentException("No cached instance found for $resource")
            val payload = shared.payload
            Conditions.checkArgument("Releasing the wrong instance", value === payload)
            Conditions.checkState("Refcount has already reached zero", shared.refCount > 0)
            if (--shared.refCount == 0) {
                Conditions.checkState("Destroy task already scheduled", shared.destroyTask == null)
                var destroyer = holder.destroyer
                if (destroyer == null) {
                    destroyer = Executors.newSingleThreadScheduledExecutor(ThreadFactories.named("grpc-shared-destroyer-%d"))
                    holder.destroyer = destroyer
                }
                shared.destroyTask = destroyer.schedule(
                    SafeRunnable(DeferredAction(holder, shared, resource, value, 11)), 1L, TimeUnit.SECONDS)
            }
        }
    }

    override fun onAdLoaded(view: View) {
        val container = data as AdContainer
        val listener = container.adListener
        if (listener != null) {
            listener.onAdLoaded(AdContainer.adFrom(container))
        }
    }

    override fun onData(o: Any?) {
        val bytes = o as ByteArray
        val reader = (data as ByteStreamOwner).reader as HashingReader
        // Each chunk is fed to the digest only while the reader is hashing, and the reader is
        // advanced in either case.
        if (reader.hashing) {
            (reader.state as DigestState).digest.update(bytes, 0, bytes.size)
        }
        reader.advance()
    }
}
