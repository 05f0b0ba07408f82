/*
 * Routes calls from many callback and writer interfaces to one wrapped object: the constructor
 * picks that object and keeps it in delegate, and type picks the branch wherever one method serves
 * several callers. Each method casts delegate to the class it expects, so an instance serves only
 * the methods that match how it was built. Type 1 writes protobuf fields through a CodedOutput,
 * type 17 rewinds a marked input stream, the type-only constructor creates a list, map, handler,
 * counter, sparse array or WebView metrics builder, and the two-argument constructor accepts any
 * delegate. The Call callbacks for types 15, 16 and 21, plus a fallback, update a gazette screen,
 * hot keyword preferences, a video playlist fragment and an SMS list. Keyset methods lock on this
 * and change the keyset builder in place, while crash and analytics handling pass work to a
 * background worker queue.
 */
package evdarix.milibrisreader

import fr.fentefen.lefigarov3.ui.fragments.PlaylistDownloadFragment
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.BaseDownloadService
import fr.fentefen.lefigarov3.data.model.gazette.StoryType
import fr.fentefen.lefigarov3.data.model.gazette.graphql.Gazette
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlideType
import fr.fentefen.lefigarov3.data.model.gazette.graphql.helper.GazetteResponse
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.helper.VerticalVideoPlaylistResponse
import fr.fentefen.lefigarov3.data.model.helper.KeywordFamilyResponse
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle
import fr.fentefen.lefigarov3.data.model.sms.SmsResponse
import fr.fentefen.lefigarov3.data.workers.HotKeywordsSyncWorker
import fr.fentefen.lefigarov3.ui.activities.GazetteActivity
import fr.fentefen.lefigarov3.ui.activities.SmsActivity
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity
import io.fenmelio.appconsent.tracer.Tracer
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong

class AppEventDispatcher : BillingStateListener, BufferEnqueuer, ResourceRewinder, CueSubtitle,
    PermissionResultCallback, ActionSource, DrmSessionHandle, AnalyticsEventReceiver, PlayerListener,
    ProtoFieldWriter {

    // Selects which of the wrapped behaviours this instance serves
    @JvmField
    val type: Int

    /**
     * Holds the object that every method casts before use; its class depends on the constructor or
     * type. Calling a method built for another delegate class fails the cast with a
     * ClassCastException. registerBreadcrumbHandler replaces it after construction.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Type 1 wraps a protobuf output. Setting output.wrapper back to this lets schema.writeTo in
     * writeGroupField and writeMessageField write nested fields through this same object.
     */
    constructor(output: CodedOutput) {
        type = 1
        delegate = output
        output.wrapper = this
    }

    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * Type 17 buffers the stream so that rewindAndGet can later reset it to its start.
     */
    constructor(stream: InputStream, pool: ByteArrayPool) {
        type = 17
        val buffered = RewindableInputStream(stream, pool)
        delegate = buffered
        // Per InputStream.mark, reset returns to this point only while no more than 5242880 bytes
        // have been read since the mark.
        buffered.mark(5242880)
    }

    /**
     * Types without a case here, other than 7, get an empty WebViewMetricsBuilder, which
     * buildWebViewMetrics reads. Type 7 leaves delegate null.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            6 -> delegate = CopyOnWriteArrayList<Any?>()
            7 -> {}
            10 -> delegate = LinkedHashMap<String, Any?>()
            // createAsync gives a Handler on the main thread whose messages skip synchronization
            // barriers.
            11 -> delegate = Handler.createAsync(Looper.getMainLooper())
            23 -> delegate = AtomicLong()
            26 -> delegate = SparseArray<Any?>()
            else -> {
                val builder = WebViewMetricsBuilder()
                builder.loadStart = null
                builder.loadEnd = null
                builder.renderStart = null
                builder.renderEnd = null
                builder.failureReason = null
                delegate = builder
            }
        }
    }

    private fun ignoreFailure(call: HttpCall, e: Throwable) {}

    /**
     * Pairs with onStateChanged: a successful setup sets the billing connected flag, and this
     * clears it.
     */
    override fun disableRunning() {
        (delegate as SubscriptionBilling).connected = false
    }

    fun getOptionalResult(): CryptoConfig? {
        return null
    }

    fun getUuid(): UUID {
        return MediaConstants.UUID_NIL
    }

    fun getVersion(): Int {
        return 1
    }

    override fun start() {
    }

    override fun shutdown() {
    }

    /**
     * Scans the key list linearly; an empty keyset gives false.
     */
    @Synchronized
    fun hasKeyId(keyId: Int): Boolean {
        val keyset = (delegate as KeysetMessageBuilder).instance as KeysetMessage
        for (key in Collections.unmodifiableList(keyset.getKeyList())) {
            if (key.getKeyId() == keyId) {
                return true
            }
        }
        return false
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun createKey(keyData: KeyDataMessage, prefixType: PrefixKind): KeysetKey {
        // The monitor is reentrant, so this nested lock, and the one inside hasKeyId, does not
        // block the thread that already holds it from the annotation. The loop draws random
        // positive ids until one is not yet in the keyset, so the new key never repeats an
        // existing id.
        val keyId = synchronized(this) {
            var candidate: Int
            do {
                candidate = RandomIds.nextPositiveInt()
            } while (hasKeyId(candidate))
            candidate
        }
        // The id is drawn before this check, so an unknown prefix type throws only after the
        // random search has run.
        if (prefixType == PrefixKind.UNKNOWN_PREFIX) {
            throw GeneralSecurityException("unknown output prefix type")
        }
        // Each setter is preceded by copyOnWrite, the builder's step before changing its instance.
        // The new key is enabled and carries the caller's key data and prefix type.
        val builder: MessageBuilder = KeysetKey.newBuilder()
        builder.copyOnWrite()
        (builder.instance as KeysetKey).setKeyData(keyData)
        builder.copyOnWrite()
        (builder.instance as KeysetKey).setKeyId(keyId)
        builder.copyOnWrite()
        (builder.instance as KeysetKey).setStatusEnabled()
        builder.copyOnWrite()
        (builder.instance as KeysetKey).setOutputPrefixType(prefixType)
        return builder.build() as KeysetKey
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun addKeyset(template: KeyTemplateMessage) {
        // Derives fresh key data from the template and reuses the template's own prefix type, so
        // an UNKNOWN_PREFIX template fails here with GeneralSecurityException and the keyset stays
        // unchanged.
        val key = synchronized(this) {
            createKey(KeyRegistry.newKeyData(template), template.getOutputPrefixType())
        }
        val builder = delegate as KeysetMessageBuilder
        // Adds the key to the same builder that hasKeyId scans, so later createKey calls will
        // avoid this id.
        builder.copyOnWrite()
        val keyset = builder.instance as KeysetMessage
        keyset.addKey(key)
    }

    @Synchronized
    fun buildKeysetHandle(): KeysetHandleRef {
        // Builds a snapshot of the current keyset; keys added afterwards do not appear in a handle
        // already returned.
        return KeysetHandleRef.fromKeyset((delegate as KeysetMessageBuilder).build() as KeysetMessage)
    }

    /**
     * Wraps the serialized metrics as eventProperties inside a fixed event envelope under "Data".
     * Any RuntimeException, for example from serializing an incomplete builder, is logged and
     * gives null instead of a partial object.
     */
    fun buildWebViewMetrics(): JSONObject? {
        try {
            val properties = MetricsSerializer(MetricsSnapshot(delegate as WebViewMetricsBuilder)).toJson()
            val event = JSONObject()
            val data = JSONObject()
            data.put("eventSource", "aps_android_sdk")
            data.put("eventTime", System.currentTimeMillis())
            data.put("eventName", "wvl")
            data.put("eventCategory", "funnel")
            data.put("eventProperties", properties)
            event.put("Data", data)
            // The partition key is a second read of the clock, so it can differ by a few
            // milliseconds from eventTime.
            event.put("PartitionKey", System.currentTimeMillis())
            return event
        } catch (e: RuntimeException) {
            SdkLogger.log(1, 1, "Error building the WebView metrics object from builder", e)
            return null
        }
    }

    /**
     * The whole body holds the controller's monitor, so uncaught exceptions from several threads
     * are handled one at a time.
     */
    fun handleUncaughtException(settings: SettingsProvider, thread: Thread, e: Throwable) {
        val controller = delegate as CrashReporterCore
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            ThreadChecks.checkBackgroundThread()
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common as BackgroundWorker
            val task = UncaughtExceptionTask(controller, currentTimeMillis, e, thread, settings)
            // Under the worker lock the task is chained after the current tail, and the tail then
            // moves to it. Tasks therefore run in submission order, and the next submission waits
            // for this one.
            val pending = synchronized(worker.lock) {
                val next = (worker.tail as PendingTask).continueWith(
                    worker.executor as ExecutorService,
                    task
                )
                worker.tail = next
                next
            }
            // Blocks the crashing thread until the chained task finishes. A timeout or any other
            // failure is only logged, so this method never rethrows.
            try {
                TaskAwaiter.await(pending)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    /**
     * A plain file left under the cache name is deleted so that the directory can be created in
     * its place. The File is returned even if mkdirs fails.
     */
    fun getCacheDirectory(): File {
        val provider = delegate as NetworkCacheProvider
        val file = File(provider.appContext.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, extension: CacheFileExtension): File {
        val fileName = filenameForUrl(url, extension, true)
        val file = File(getCacheDirectory(), fileName)
        try {
            // The nested finally blocks close the output and then the input, and the input is
            // closed even when opening the output file throws.
            val output: OutputStream = FileOutputStream(file)
            try {
                // Copies in 1024-byte chunks until read returns -1. Only the bytes actually read
                // are written.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * Copies each entry into the delegate map. Null values and the supported scalar, String and
     * boxed array types are stored unchanged, and primitive arrays are boxed first.
     */
    fun putAll(values: HashMap<*, *>) {
        for (entry in values.entries) {
            // Keys must be Strings; any other key type fails this cast.
            val key = entry.key as String
            var value = entry.value
            @Suppress("UNCHECKED_CAST")
            val target = delegate as MutableMap<String, Any?>
            if (value != null) {
                val valueType = value::class
                var supported = true
                // A value counts as supported when its class is in this list, is Array<Double> or
                // is Array<String>. Any other class, including primitive arrays, goes to the
                // boxing branch below.
                if (!(valueType == Boolean::class || valueType == Byte::class || valueType == Int::class ||
                            valueType == Long::class || valueType == Float::class || valueType == Double::class ||
                            valueType == String::class || valueType == Array<Boolean>::class ||
                            valueType == Array<Byte>::class || valueType == Array<Int>::class ||
                            valueType == Array<Long>::class || valueType == Array<Float>::class) &&
                    valueType != Array<Double>::class
                ) {
                    supported = valueType == Array<String>::class
                }
                if (!supported) {
                    // Primitive arrays are stored boxed
                    val boxed: Array<*>
                    // Each branch copies element by element into a nullable boxed array of the
                    // same length. For example, intArrayOf(1, 2) is stored as an Array<Int?>
                    // holding 1 and 2.
                    if (valueType == BooleanArray::class) {
                        val source = value as BooleanArray
                        val length = source.size
                        val array = arrayOfNulls<Boolean>(length)
                        boxed = array
                        for (i in 0 until length) {
                            array[i] = source[i]
                        }
                    } else if (valueType == ByteArray::class) {
                        val source = value as ByteArray
                        val length = source.size
                        val array = arrayOfNulls<Byte>(length)
                        boxed = array
                        for (i in 0 until length) {
                            array[i] = source[i]
                        }
                    } else if (valueType == IntArray::class) {
                        val source = value as IntArray
                        val length = source.size
                        val array = arrayOfNulls<Int>(length)
                        boxed = array
                        for (i in 0 until length) {
                            array[i] = source[i]
                        }
                    } else if (valueType == LongArray::class) {
                        val source = value as LongArray
                        val length = source.size
                        val array = arrayOfNulls<Long>(length)
                        boxed = array
                        for (i in 0 until length) {
                            array[i] = source[i]
                        }
                    } else if (valueType == FloatArray::class) {
                        val source = value as FloatArray
                        val length = source.size
                        val array = arrayOfNulls<Float>(length)
                        boxed = array
                        for (i in 0 until length) {
                            array[i] = source[i]
                        }
                    } else {
                        // Any unsupported non-array type is reported, and the method returns.
                        // Entries already written stay in the map, and later entries are skipped.
                        if (valueType != DoubleArray::class) {
                            ArgumentErrors.invalidType("Key ", key, " has invalid type ", valueType)
                            return
                        }
                        val source = value as DoubleArray
                        val length = source.size
                        val array = arrayOfNulls<Double>(length)
                        boxed = array
                        for (i in 0 until length) {
                            array[i] = source[i]
                        }
                    }
                    value = boxed
                }
            }
            // A null value is stored as null under its key rather than skipped.
            target[key] = value
        }
    }

    fun onEvent(key: Any?) {}

    fun onEventAlt(key: Any?) {}

    fun requiresSecureDecoder(mimeType: String): Boolean {
        return false
    }

    override fun flush() {}

    /**
     * The data always starts at offset 0, and the method reorders its timestamp and flag arguments
     * into MediaCodec's parameter order.
     */
    override fun queueInputBuffer2(index: Int, size: Int, flags: Int, timeUs: Long) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    }

    /**
     * Same as queueInputBuffer2 but for encrypted input, using the framework CryptoInfo held by
     * the holder.
     */
    override fun queueSecureInputBuffer2(index: Int, cryptoInfo: CryptoInfoHolder, timeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, timeUs, flags)
    }

    override fun awaitQueueing() {}

    override fun dequeueInputIndex(timeUs: Long): Int {
        return -1
    }

    override fun getInputTimestamp(index: Int): Long {
        return 0
    }

    /**
     * Returns the delegate itself as the buffer list, ignoring the timeout.
     */
    override fun getBuffers(timeUs: Long): List<*> {
        return delegate as List<*>
    }

    override fun getBufferCount(): Int {
        return 1
    }

    override fun setParameters2(bundle: Bundle) {
        (delegate as MediaCodec).setParameters(bundle)
    }

    override fun cleanup() {
        (delegate as RewindableInputStream).release()
    }

    /**
     * Resets to the mark set in the type 17 constructor, so each call returns the same stream
     * positioned at its start.
     */
    override fun rewindAndGet(): Any {
        val stream = delegate as RewindableInputStream
        stream.reset()
        return stream
    }

    val navigator: ErrorCodeException
        get() = delegate as ErrorCodeException

    /**
     * Builds a view-state JSON object from zeros and adds one noOutputDevice flag. The view
     * argument is not used.
     */
    fun buildOutputDeviceStatus(view: View): JSONObject {
        var noOutputDevice = false
        val instance = ViewStateJson.create(0, 0, 0, 0)
        val uiModeManager: UiModeManager? = CoroutineLauncher.uiModeManager
        // Device type 2 is the default. It changes only when a UiModeManager exists and its
        // current mode type is 4.
        var deviceType = 2
        if (uiModeManager != null) {
            val currentModeType = uiModeManager.currentModeType
            if (currentModeType != 1 && currentModeType == 4) {
                deviceType = OutputDeviceState.tvDeviceType
            }
        }
        // The device type's ordinal is looked up in the mapping table, and only a mapped value of
        // 1 sets noOutputDevice.
        when (OutputDeviceSwitch.mapping[EnumOrdinals.ordinalOf(deviceType)]) {
            1 -> noOutputDevice = true
            else -> {}
        }
        // If adding the flag throws, the error is logged and the object is returned without it.
        return try {
            instance.put("noOutputDevice", noOutputDevice)
            instance
        } catch (e: JSONException) {
            Log.e("OMIDLIB", "Error with setting output device status", e)
            instance
        }
    }

    /**
     * Writes a group: a start tag with wire type 3, the message's fields through the wrapper, then
     * an end tag with wire type 4 and the same field number.
     */
    @Throws(ProtoWriteException::class)
    fun writeGroupField(fieldNumber: Int, message: Any, schema: MessageSchema) {
        val output = delegate as CodedOutput
        val protoMessage = message as ProtoMessage
        output.writeTag(fieldNumber, 3)
        schema.writeTo(protoMessage, output.wrapper)
        output.writeTag(fieldNumber, 4)
    }

    /**
     * Writes a length-delimited field: the tag with wire type 2, the byte size of the message,
     * then its fields. For example, field 2 gives the tag byte 18.
     */
    @Throws(ProtoWriteException::class)
    fun writeMessageField(fieldNumber: Int, message: Any, schema: MessageSchema) {
        val output = delegate as CodedOutput
        val protoMessage = message as ProtoMessage
        output.writeUInt32NoTag(fieldNumber shl 3 or 2)
        val generated = protoMessage as FailureCause
        // A memoized size of -1 means it has not been computed yet. The schema computes it once
        // and stores it on the message, so later writes reuse it.
        var size = generated.memoizedSerializedSize
        if (size == -1) {
            size = schema.getSerializedSize(protoMessage)
            generated.memoizedSerializedSize = size
        }
        output.writeUInt32NoTag(size)
        schema.writeTo(protoMessage, output.wrapper)
    }

    @Throws(ProtoWriteException::class)
    fun writeBytesField(fieldNumber: Int, bytes: ByteString) {
        (delegate as CodedOutput).writeBytes(fieldNumber, bytes)
    }

    /**
     * Writes a varint tag (wire type 0) followed by the ZigZag form of the value. For example,
     * field 5 gives tag 40.
     */
    @Throws(ProtoWriteException::class)
    fun writeInt32Field(fieldNumber: Int, value: Int) {
        val output = delegate as CodedOutput
        output.writeUInt32NoTag(fieldNumber shl 3)
        // ZigZag maps signed values to small unsigned ones. For -1: -1 shr 31 is -1, -1 + -1 is
        // -2, and -1 xor -2 is 1. For 1: 0 xor 2 is 2.
        output.writeUInt32NoTag(value shr 31 xor (value + value))
    }

    /**
     * Same ZigZag mapping on 64 bits, with writeUInt64 writing the tag and the value. For example,
     * -2 becomes 3.
     */
    @Throws(ProtoWriteException::class)
    fun writeInt64Field(fieldNumber: Int, value: Long) {
        (delegate as CodedOutput).writeUInt64(fieldNumber, value shr 63 xor (value + value))
    }

    /**
     * Sends one analytics event when playback starts and another when it stops, then refreshes the
     * picture-in-picture parameters either way.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val activity = delegate as UnifiedVideoActivity
        if (isPlaying) {
            activity.sendAnalyticsEvent(20023)
        } else {
            activity.sendAnalyticsEvent(20029)
        }
        activity.updatePipParams()
    }

    /**
     * Any player error closes the screen by acting as a back press.
     */
    override fun onPlayerError(error: PlaybackError) {
        (delegate as UnifiedVideoActivity).onBackPressed()
    }

    /**
     * State 4 sends its event and leaves the screen. State 3 first stores the duration for VOD
     * videos, then sends its event, so the duration is already in the parameters when that event
     * goes out.
     */
    override fun onPlaybackStateChanged(state: Int) {
        val activity = delegate as UnifiedVideoActivity
        if (state == 4) {
            activity.sendAnalyticsEvent(20024)
            activity.onBackPressed()
        }
        if (state == 3 && activity.videoType == "VOD") {
            val params = activity.analyticsParams
            val player = activity.player
            // With no player, video_duration is stored as null.
            params.put("video_duration", if (player != null) player.getDurationSeconds() else null)
        }
        if (state == 3) {
            activity.sendAnalyticsEvent(20022)
        }
    }

    fun reportError(e: Exception, response: Any?) {
        (delegate as SocketConnection).reportError(e, response)
    }

    /**
     * Builds the request path from the full method name. With a payload, it switches the stream to
     * GET and appends the payload as Base64 in the query, giving "/" + name + "?" + encoded bytes.
     */
    fun sendRequest(headers: Callback, payload: ByteArray?) {
        PerfTracing.startTask()
        try {
            val stream = delegate as ClientStream
            var path = "/" + (stream.methodDescriptor.fullMethodName as String)
            if (payload != null) {
                stream.useGet = true
                path = path + "?" + Base64Encoding.BASE64.encode(payload)
            }
            // Headers are written under the transport state's lock, so they do not interleave with
            // other writes guarded by that lock.
            synchronized(stream.transportState.lock) {
                stream.transportState.writeHeaders(headers, path)
            }
        } catch (e: Throwable) {
            // If the tracing access in this catch fails as well, its error is attached as
            // suppressed, and the original failure is rethrown.
            try {
                PerfTracing.impl
            } catch (e1: Throwable) {
                e.addSuppressed(e1)
            }
            throw e
        }
        PerfTracing.impl
    }

    override fun onRequestPermissionsResult(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val map = o as Map<String, Boolean>
        val manager = delegate as FragmentManager
        // Keys and values come from the same map, so their iteration orders line up and index i of
        // permissions matches index i of results.
        val permissions = map.keys.toTypedArray()
        val values = ArrayList(map.values)
        val results = IntArray(values.size)
        for (i in values.indices) {
            // true becomes PERMISSION_GRANTED (0) and false becomes PERMISSION_DENIED (-1).
            results[i] = (if (values[i]) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)
        }
        // Pending requests are consumed oldest first. A result with no pending request, or for an
        // unknown fragment, is dropped.
        // Stood for FragmentManager.mLaunchedFragments.pollFirst() (internal): nothing queues a request here.
        val request: PendingPermissionRequest? = null
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
            return
        }
        val who = request.who
        val requestCode = request.requestCode
        // Stood for FragmentManager.findFragmentByWho(who) (internal); the public lookup goes by tag.
        val fragment: Fragment? = manager.findFragmentByTag(who)
        if (fragment == null) {
            LogHelper.logWarning(
                "Permission request result delivered for unknown Fragment ",
                who,
                "FragmentManager"
            )
            return
        }
        fragment.onRequestPermissionsResult(requestCode, permissions, results)
    }

    /**
     * Only response code 0 marks billing as connected. Other codes leave the flag as it was.
     */
    override fun onStateChanged(result: SetupResult) {
        if (result.responseCode == 0) {
            (delegate as SubscriptionBilling).connected = true
        }
    }

    /**
     * Replaces whatever delegate the instance held, so onAnalyticsEvent uses this handler from
     * then on. Passing null makes later events be dropped silently.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        delegate = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * With no handler registered, the event is ignored.
     */
    override fun onAnalyticsEvent(bundle: Bundle, name: String) {
        val handler = delegate as BreadcrumbHandler?
        if (handler != null) {
            try {
                // The breadcrumb is the "$A$:" prefix followed by the JSON from serializeEvent.
                val breadcrumb = "\$A\$:" + serializeEvent(bundle, name)
                val core = handler.core
                // The log entry is stamped with the milliseconds elapsed since the core's start
                // time, and the write runs on the core's background worker, not on the calling
                // thread.
                val elapsed = System.currentTimeMillis() - core.startTime
                (core.workers.common as BackgroundWorker).submit(LogWriteTask(core, elapsed, breadcrumb, 0))
                return
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
                return
            }
        }
    }

    /**
     * Type 15 shows the gazette error message, type 16 only logs, and type 21 shows the
     * no-internet layout if the fragment's view and that layout both exist. Other types ignore
     * failures.
     */
    override fun onFailure(call: Call<*>, e: Throwable) {
        when (type) {
            15 -> {
                val activity = delegate as GazetteActivity
                activity.findViewById<View>(R.id.error_message).visibility = View.VISIBLE
            }
            16 -> {
                Log.w("HotKeywordsSyncWorker", "failure - downloadHotKeywords $e")
            }
            21 -> {
                val view = (delegate as PlaylistDownloadFragment).view
                if (view != null) {
                    val noInternetLayout = view.findViewById<View>(R.id.no_internet_layout)
                    if (noInternetLayout != null) {
                        noInternetLayout.visibility = View.VISIBLE
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Type 15 fills the gazette story, type 16 stores hot keywords and migrates saved tags once,
     * and type 21 orders and shows a video playlist. Every other type updates the SMS list.
     */
    override fun onResponse(call: Call<*>, response: ApiResponse<*>) {
        when (type) {
            15 -> {
                val body = response.body
                val activity = delegate as GazetteActivity
                // A non-null body whose gazette is null or has no slides changes nothing and shows
                // no error. Only a null body shows the error message.
                if (body != null) {
                    val gazette: Gazette? = (body as GazetteResponse).gazette
                    val slides = activity.slides
                    if (gazette != null && gazette.slides.size > 0) {
                        activity.gazette = gazette
                        slides.clear()
                        slides.addAll(gazette.slides)
                        activity.pushTitle = gazette.title
                        activity.storyId = gazette.id
                        // Non-subscribers with at least two slides get an "Ad" marker before the
                        // last slide. For example, [A, B, C] becomes [A, B, "Ad", C].
                        if (!ConsentUtils.isSubscriber() && slides.size > 1) {
                            slides.add(slides.size - 1, "Ad")
                        }
                        // Only non-regular stories with more than one slide get the extra trailing
                        // slides. The ending slide is always added here, and the survey slide
                        // comes just before it when its conditions hold.
                        if (gazette.storyType != StoryType.REGULAR && gazette.slides.size > 1) {
                            val sharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0)
                            val surveyClicked = sharedPreferences.getBoolean(
                                "fr.fentefen.lefigarov3.settings.gazette_survey_was_clicked",
                                false
                            )
                            val shownCount = sharedPreferences.getInt(
                                "fr.fentefen.lefigarov3.settings.gazette_survey_number_of_shown",
                                0
                            )
                            val lastShown = sharedPreferences.getLong(
                                "fr.fentefen.lefigarov3.settings.gazette_survey_last_shown",
                                0L
                            )
                            // The survey shows only if it was never clicked, has been shown fewer
                            // than 2 times, was last shown more than 259200000 ms ago and a survey
                            // link is set. This method reads these counters but does not update
                            // them.
                            if (!surveyClicked && shownCount < 2 && System.currentTimeMillis() - lastShown > 259200000L
                                && !TextUtils.isEmpty(AppConstants.appConfiguration.storySkeeperLink)
                            ) {
                                slides.add(GazetteSlide(GazetteSlideType.SURVEY, null, null, null, null))
                            }
                            slides.add(GazetteSlide(GazetteSlideType.ENDING, null, null, null, null))
                            // A leading photo slide is relabelled FIRST. Other leading slide types
                            // are left as they are.
                            if (slides[0] is GazetteSlide
                                && (slides[0] as GazetteSlide).slideType == GazetteSlideType.PHOTO
                            ) {
                                (slides[0] as GazetteSlide).slideType = GazetteSlideType.FIRST
                            }
                        }
                        val inflater = LayoutInflater.from(activity)
                        activity.progressHolder.removeAllViews()
                        // One progress view is built for each entry in slides, including Ad,
                        // survey and ending entries, and each click listener gets its own index.
                        for (index in 0 until slides.size) {
                            val view = inflater.inflate(R.layout.view_single_progress, activity.progressHolder, false)
                            view.setOnClickListener(ProgressClickListener(index, 0, activity))
                            activity.progressHolder.addView(view)
                        }
                        // The adapter is refreshed before the pager moves to the saved position,
                        // so that position exists in the new data.
                        activity.pagerAdapter.notifyDataSetChanged()
                        activity.pager.setCurrentItem(activity.currentPosition)
                        // Handler() binds to the calling thread's looper, so the runnable runs
                        // after the current message finishes.
                        Handler().post(GazetteRunnable(activity, 1))
                        // The hint is scheduled at most once per activity through hintScheduled,
                        // 5000 ms later, and the handler is kept on the activity.
                        if (!activity.hintScheduled && !AppConstants.isHintDisabled) {
                            activity.hintScheduled = true
                            Handler().also { activity.handler = it }.postDelayed(activity.pendingRunnable, 5000L)
                        }
                        activity.updateProgressBars()
                        activity.trackCurrentSlide()
                    }
                } else {
                    activity.findViewById<View>(R.id.error_message).visibility = View.VISIBLE
                }
            }
            16 -> {
                val worker = delegate as HotKeywordsSyncWorker
                val body = response.body
                if (body != null) {
                    // Null entries and entries without a keyword family are skipped. If nothing
                    // remains, no preference or migration step runs.
                    val families = ArrayList<KeywordFamily>()
                    @Suppress("UNCHECKED_CAST")
                    for (familyResponse in body as List<KeywordFamilyResponse?>) {
                        val keywordFamily: KeywordFamily? = familyResponse?.keywordFamily
                        if (keywordFamily != null) {
                            families.add(keywordFamily)
                        }
                    }
                    if (!families.isEmpty()) {
                        // The families are kept in memory and also saved as JSON with commit,
                        // which writes to disk before returning.
                        AppConstants.offlineArticles = families
                        worker.applicationContext.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit()
                            .putString("fr.fentefen.lefigarov3.settings.all_hot_keywords", ConfigHolder.DEFAULT_CONFIG.toJson(families))
                            .commit()
                        val dataPreferences = worker.applicationContext
                            .getSharedPreferences("fr.fentefen.lefigarov3.data", 0)
                        // The migration runs once per install: the flag is set at the end even
                        // when there were no saved tags to migrate.
                        if (!dataPreferences.getBoolean("fr.fentefen.lefigarov3.data.was_keyword_migration_done", false)) {
                            // Maps each non-empty tag topic to its keyword. If several keywords
                            // share a topic, the last one seen wins.
                            val keywordsByTopic = HashMap<String, KeywordSingle>()
                            for (family in families) {
                                for (single in family.keywords) {
                                    val tagTopic = single.tagTopic
                                    if (tagTopic != null && tagTopic.length > 0) {
                                        keywordsByTopic[single.tagTopic!!] = single
                                    }
                                }
                            }
                            val hotTagPreferences = worker.applicationContext
                                .getSharedPreferences("fr.fentefen.lefigarov3.user_hot_tag_save", 0)
                            val all = hotTagPreferences.all
                            if (all != null && !all.isEmpty()) {
                                // Each saved topic is subscribed with the hot-tags prefix. The
                                // keyword subscription is updated only when the topic exists in
                                // the fresh keyword list.
                                for (topic in hotTagPreferences.all.keys) {
                                    val applicationContext: Context = worker.applicationContext
                                    BaseDownloadService.subscribeCategory(
                                        AppConstants.hottagsCachePrefix + topic,
                                        applicationContext,
                                        false,
                                        true
                                    )
                                    val single = keywordsByTopic[topic]
                                    if (single != null) {
                                        AppHelper.updateKeywordSubscription(worker.applicationContext, true, true, single.getKeyword(), true)
                                    }
                                }
                            }
                            dataPreferences.edit()
                                .putBoolean("fr.fentefen.lefigarov3.data.was_keyword_migration_done", true)
                                .commit()
                        }
                    }
                } else {
                    Log.w("HotKeywordsSyncWorker", "failure - downloadHotKeywords - empty body")
                }
            }
            21 -> {
                val fragment: Fragment = delegate as PlaylistDownloadFragment
                // A null body or an empty item list goes to the else branch below and shows the
                // no-internet layout.
                val playlist = response.body as VerticalVideoPlaylistResponse?
                val items: ArrayList<LinkProfile>? = if (playlist != null) playlist.items else null
                if (items != null && !items.isEmpty()) {
                    if (!items.isEmpty()) {
                        val context = fragment.context
                        val sharedPreferences = if (context != null) {
                            context.getSharedPreferences("fr.fentefen.lefigarov3.data", 0)
                        } else {
                            null
                        }
                        // Without a context, both stored ids are null, so playback starts from the
                        // first item and nothing is saved.
                        val lastWatched = if (sharedPreferences != null) {
                            sharedPreferences.getString("fr.fentefen.lefigarov3.data.last_video_watched", null)
                        } else {
                            null
                        }
                        val storedFirstVideo = if (sharedPreferences != null) {
                            sharedPreferences.getString("fr.fentefen.lefigarov3.data.last_first_video_from_playlist", null)
                        } else {
                            null
                        }
                        // The last watched video is resumed only if the stored first video equals
                        // the current first one and the last watched id is still in the list.
                        // Otherwise playback starts from the first item.
                        val firstVideoId = items[0].videoId
                        // Resume from the last watched video only when the playlist still starts the same way
                        val startVideoId = run resume@{
                            if (storedFirstVideo != null && storedFirstVideo.length > 0 && lastWatched != null
                                && lastWatched.length > 0 && storedFirstVideo == firstVideoId
                            ) {
                                val size = items.size
                                for (i in 0 until size) {
                                    if (items[i].videoId == lastWatched) {
                                        return@resume lastWatched
                                    }
                                }
                            }
                            firstVideoId
                        }
                        // Remembers the current first video id whenever it differs from the stored
                        // one, so the resume check on the next load compares against it.
                        if (storedFirstVideo != items[0].videoId && sharedPreferences != null) {
                            val editor = sharedPreferences.edit()
                            if (editor != null) {
                                val updatedEditor = editor.putString(
                                    "fr.fentefen.lefigarov3.data.last_first_video_from_playlist",
                                    items[0].videoId
                                )
                                if (updatedEditor != null) {
                                    updatedEditor.apply()
                                }
                            }
                        }
                        // Rotates the list so the start video comes first. Since startVideoId
                        // always comes from the list, the search finds it. For example, [a, b, c,
                        // d] starting at c gives startIndex 2 and then [c, d, a, b]. A null or
                        // empty start id skips the rotation.
                        if (!items.isEmpty() && startVideoId != null && startVideoId.length > 0) {
                            val size = items.size
                            // startIndex counts the items before the match, and position is the
                            // loop cursor.
                            var startIndex = 0
                            var position = 0
                            while (true) {
                                if (position >= size) {
                                    startIndex = -1
                                    break
                                }
                                val item = items[position]
                                position++
                                if (item.videoId == startVideoId) {
                                    break
                                }
                                startIndex++
                            }
                            val reordered = ArrayList<LinkProfile>()
                            if (startIndex >= 0) {
                                reordered.addAll(items.subList(startIndex, items.size))
                                if (startIndex > 0) {
                                    reordered.addAll(items.subList(0, startIndex))
                                }
                            }
                            items.clear()
                            items.addAll(reordered)
                        }
                        // The pager fragment goes into the child container with the rotated items
                        // as JSON and the start id. commitAllowingStateLoss lets the commit
                        // proceed even after state has been saved.
                        val childFragmentManager: FragmentManager = fragment.childFragmentManager
                        val transaction = FragmentTransactions.begin(childFragmentManager, childFragmentManager)
                        val pagerFragment: Fragment = MultiVideoFragment()
                        val bundle = Bundle()
                        bundle.putString("link_profiles", ConfigHolder.DEFAULT_CONFIG.toJson(items))
                        bundle.putString("video_id", startVideoId)
                        pagerFragment.arguments = bundle
                        transaction.add(R.id.inner_fragment, pagerFragment, null)
                        transaction.commitAllowingStateLoss()
                    }
                } else {
                    val view = fragment.view
                    if (view != null) {
                        val noInternetLayout = view.findViewById<View>(R.id.no_internet_layout)
                        if (noInternetLayout != null) {
                            noInternetLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
            else -> {
                // The fallback branch assumes an SMS delegate. A null body leaves the current
                // messages in place.
                val activity = delegate as SmsActivity
                val body = response.body
                if (body != null) {
                    activity.messages = (body as SmsResponse).messages
                    activity.adapter.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        /**
         * Produces JSON of the form {"name": name, "parameters": {...}} with one parameter for
         * each bundle key. For example, an event "view" with item "x" gives name "view" and
         * parameters {"item": "x"}. A value that JSONObject rejects throws JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(bundle: Bundle, name: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }

        @JvmStatic
        fun filenameForUrl(url: String, extension: CacheFileExtension, temporary: Boolean): String {
            // Strips every run of non-word characters from the URL. URLs that differ only in such
            // characters therefore map to the same file name.
            val builder = StringBuilder("lottie_cache_").append(url.replace(Regex("\\W+"), ""))
            val suffix = extension.extension
            // Temporary names insert ".temp" before the extension's suffix, and final names use
            // the suffix alone.
            return builder.append(if (temporary) ".temp$suffix" else suffix).toString()
        }
    }
}
