/*
 * Bundles many small interface implementations in one class. Service status checks delegate to
 * ServiceStatus, byte conversions are plain casts, and a page transformer scales pager pages. The
 * class also cancels and rebuilds the shared task scheduler's executor, clears the in-memory
 * bitmap cache and registers encoders for 122 telemetry record types. Further jobs are finding and
 * binding a receiver service in one of two Facebook packages to send an event, writing ByteBuffers
 * to files, reading colours from JSON and returning a typed setting chosen by kind. The two
 * Facebook methods share failure state through ExceptionTracker and return early once this
 * instance is listed there. The companion holds shared instances plus helpers for a GET connection
 * and a connecting client.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.RemoteException
import android.util.Log
import android.view.View
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookSignatureValidator
import com.evdarix.onereader.utils.AppLogs
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max

/**
 * kind only matters to getValue; every other method ignores it, so instances differ solely in
 * which setting they read.
 */
class ConfigType(val kind: Int) : ServiceStatusChecker, EncoderCallback, AdapterRegistrar, ByteWrapper,
    PageTransformer, ItemSource, ExceptionThrower, ByteArrayConverter, ValueProvider, Releasable,
    ConfigMarker {

    /**
     * Delegates directly and forwards throwOnError unchanged, so whether a failed check throws is
     * decided by ServiceStatus.
     */
    override fun checkServiceStatus(appContext: Context, packageName: String, throwOnError: Boolean): Int {
        return ServiceStatus.checkStatus(appContext, packageName, throwOnError)
    }

    override fun getServiceStatus(context: Context, packageName: String): Int {
        return ServiceStatus.getStatus(context, packageName)
    }

    override fun apply(receiver: ItemCollection, items: List<ConstructorBindings?>) {
    }

    /**
     * Returns the shared empty list whatever bindings are passed.
     */
    override fun getItems(bindings: ItemCollection): List<Any> {
        return EmptyList.INSTANCE
    }

    /**
     * Rethrows the given exception unchanged. The Nothing return type lets callers use the call
     * where a value is expected.
     */
    override fun throwUnchecked(recordException: StoreException): Nothing {
        throw recordException
    }

    /**
     * This is only a cast: the same array reference comes back, and any other type throws
     * ClassCastException.
     */
    override fun toByteArray(bytes: Any?): ByteArray {
        return bytes as ByteArray
    }

    /**
     * Synchronized on this instance. It returns the value held by
     * PdfTiledZoomRenderer.bitmapPoolLazy, and the cast throws if that value is not a
     * PriorityTaskScheduler.
     */
    @Synchronized
    fun getExecutor(): PriorityTaskScheduler {
        return PdfTiledZoomRenderer.bitmapPoolLazy.value as PriorityTaskScheduler
    }

    /**
     * Stops all running and queued work and installs a fresh executor, so later submissions still
     * have somewhere to run. The order matters. The running keys are logged before the map is
     * cleared. Each task is cancelled before its entry is dropped. shutdownNow runs before the
     * replacement is built. The replacement reuses the scheduler's pool sizes, queue and thread
     * factory, with a keep-alive of 30 in KEEP_ALIVE_UNIT.
     */
    fun cancelAll(context: Context) {
        val connection = getExecutor()

        val cancelLogger = AppLogs.filteredLogger
        cancelLogger.v(
            "q29",
            "Cancelled: " + connection.runningTasks.map { it.key })

        // cancel(true) also interrupts tasks that are already running. After that, both the
        // running map and the queued keys are emptied, so the scheduler keeps no record of the
        // cancelled work.
        connection.runningTasks.forEach { it.cancel(true) }
        connection.runningTasks.clear()
        connection.queuedKeys.clear()
        connection.executor.shutdownNow()
        connection.executor = PriorityTaskExecutor(connection.corePoolSize, connection.maxPoolSize, 30L, PriorityTaskScheduler.KEEP_ALIVE_UNIT, connection.queue, connection.threadFactory, 2)

        // Only the in-memory part of the cache for this context is cleared.
        val imageCache = BitmapCache.getInstance(context, 768)
        imageCache.cache.value.clearMemory()
    }

    /**
     * Scales a page between 0.9 and 1.0 depending on how far its position lies from a centre
     * offset. The offset depends on how much wider the screen is than the pager. Example: a 1080
     * screen and a 900 pager give an offset of (1.2 - 1) / 2 = 0.1. At position 0.1 the scale is
     * 1.0, and at position -0.5 it is max(0.9, 1 - 0.6) = 0.9. A pager width of 0 skips the
     * division and uses the minimum scale.
     */
    override fun transformPage(view: View, position: Float) {
        val pagerWidth: Int = view.width
        val viewLocation = IntArray(2)
        val maxScale = 1.0f
        val minScale = 0.9f
        val screenWidth = AppUtils.getScreenWidth(view.context)
        val pageHeight: Int = view.height
        view.getLocationOnScreen(viewLocation)
        val scaleFactor = if (pagerWidth > 0) {
            val _scaleFactor = maxScale - abs((screenWidth.toFloat()/pagerWidth.toFloat() - 1) / 2 - position)
            max(minScale, _scaleFactor)
        } else {
            minScale
        }
        // Margins are the space freed by scaling, split over both sides. With scale 0.9 and a
        // height of 1600, verMargin is 80 and the page moves up by 40.
        val verMargin: Float = pageHeight * (1 - scaleFactor) / 2
        val horMargin: Float = pagerWidth * (1 - scaleFactor) / 2
        // Pages left of centre (negative position) shift right and all others shift left, each by
        // half the horizontal margin, pulling neighbours toward the middle.
        if (position < 0.0f) {
            view.translationX = horMargin / 2
        } else {
            view.translationX = -horMargin / 2
        }
        view.translationY = -verMargin / 2

        // Scale the page down
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
    }

    /**
     * Pairs each TelemetryRecordN class with the INSTANCE of TelemetryRecordNEncoder, for N from 1
     * to 122. A record type needs its own line here to get an encoder from this method.
     */
    fun registerAdapters(registry: EncoderConfig) {
        registry.registerEncoder(TelemetryRecord1::class.java, TelemetryRecord1Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord2::class.java, TelemetryRecord2Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord3::class.java, TelemetryRecord3Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord4::class.java, TelemetryRecord4Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord5::class.java, TelemetryRecord5Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord6::class.java, TelemetryRecord6Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord7::class.java, TelemetryRecord7Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord8::class.java, TelemetryRecord8Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord9::class.java, TelemetryRecord9Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord10::class.java, TelemetryRecord10Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord11::class.java, TelemetryRecord11Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord12::class.java, TelemetryRecord12Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord13::class.java, TelemetryRecord13Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord14::class.java, TelemetryRecord14Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord15::class.java, TelemetryRecord15Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord16::class.java, TelemetryRecord16Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord17::class.java, TelemetryRecord17Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord18::class.java, TelemetryRecord18Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord19::class.java, TelemetryRecord19Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord20::class.java, TelemetryRecord20Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord21::class.java, TelemetryRecord21Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord22::class.java, TelemetryRecord22Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord23::class.java, TelemetryRecord23Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord24::class.java, TelemetryRecord24Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord25::class.java, TelemetryRecord25Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord26::class.java, TelemetryRecord26Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord27::class.java, TelemetryRecord27Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord28::class.java, TelemetryRecord28Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord29::class.java, TelemetryRecord29Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord30::class.java, TelemetryRecord30Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord31::class.java, TelemetryRecord31Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord32::class.java, TelemetryRecord32Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord33::class.java, TelemetryRecord33Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord34::class.java, TelemetryRecord34Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord35::class.java, TelemetryRecord35Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord36::class.java, TelemetryRecord36Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord37::class.java, TelemetryRecord37Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord38::class.java, TelemetryRecord38Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord39::class.java, TelemetryRecord39Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord40::class.java, TelemetryRecord40Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord41::class.java, TelemetryRecord41Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord42::class.java, TelemetryRecord42Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord43::class.java, TelemetryRecord43Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord44::class.java, TelemetryRecord44Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord45::class.java, TelemetryRecord45Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord46::class.java, TelemetryRecord46Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord47::class.java, TelemetryRecord47Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord48::class.java, TelemetryRecord48Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord49::class.java, TelemetryRecord49Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord50::class.java, TelemetryRecord50Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord51::class.java, TelemetryRecord51Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord52::class.java, TelemetryRecord52Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord53::class.java, TelemetryRecord53Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord54::class.java, TelemetryRecord54Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord55::class.java, TelemetryRecord55Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord56::class.java, TelemetryRecord56Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord57::class.java, TelemetryRecord57Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord58::class.java, TelemetryRecord58Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord59::class.java, TelemetryRecord59Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord60::class.java, TelemetryRecord60Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord61::class.java, TelemetryRecord61Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord62::class.java, TelemetryRecord62Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord63::class.java, TelemetryRecord63Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord64::class.java, TelemetryRecord64Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord65::class.java, TelemetryRecord65Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord66::class.java, TelemetryRecord66Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord67::class.java, TelemetryRecord67Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord68::class.java, TelemetryRecord68Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord69::class.java, TelemetryRecord69Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord70::class.java, TelemetryRecord70Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord71::class.java, TelemetryRecord71Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord72::class.java, TelemetryRecord72Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord73::class.java, TelemetryRecord73Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord74::class.java, TelemetryRecord74Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord75::class.java, TelemetryRecord75Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord76::class.java, TelemetryRecord76Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord77::class.java, TelemetryRecord77Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord78::class.java, TelemetryRecord78Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord79::class.java, TelemetryRecord79Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord80::class.java, TelemetryRecord80Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord81::class.java, TelemetryRecord81Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord82::class.java, TelemetryRecord82Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord83::class.java, TelemetryRecord83Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord84::class.java, TelemetryRecord84Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord85::class.java, TelemetryRecord85Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord86::class.java, TelemetryRecord86Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord87::class.java, TelemetryRecord87Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord88::class.java, TelemetryRecord88Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord89::class.java, TelemetryRecord89Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord90::class.java, TelemetryRecord90Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord91::class.java, TelemetryRecord91Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord92::class.java, TelemetryRecord92Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord93::class.java, TelemetryRecord93Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord94::class.java, TelemetryRecord94Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord95::class.java, TelemetryRecord95Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord96::class.java, TelemetryRecord96Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord97::class.java, TelemetryRecord97Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord98::class.java, TelemetryRecord98Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord99::class.java, TelemetryRecord99Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord100::class.java, TelemetryRecord100Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord101::class.java, TelemetryRecord101Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord102::class.java, TelemetryRecord102Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord103::class.java, TelemetryRecord103Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord104::class.java, TelemetryRecord104Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord105::class.java, TelemetryRecord105Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord106::class.java, TelemetryRecord106Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord107::class.java, TelemetryRecord107Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord108::class.java, TelemetryRecord108Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord109::class.java, TelemetryRecord109Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord110::class.java, TelemetryRecord110Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord111::class.java, TelemetryRecord111Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord112::class.java, TelemetryRecord112Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord113::class.java, TelemetryRecord113Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord114::class.java, TelemetryRecord114Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord115::class.java, TelemetryRecord115Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord116::class.java, TelemetryRecord116Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord117::class.java, TelemetryRecord117Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord118::class.java, TelemetryRecord118Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord119::class.java, TelemetryRecord119Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord120::class.java, TelemetryRecord120Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord121::class.java, TelemetryRecord121Encoder.INSTANCE)
        registry.registerEncoder(TelemetryRecord122::class.java, TelemetryRecord122Encoder.INSTANCE)
    }

    /**
     * Returns the same array, mirroring toByteArray, so wrapping and then converting gives back
     * the identical reference.
     */
    override fun wrap(bytes: ByteArray): Any? {
        return bytes
    }

    /**
     * The resource must be a ReleasableResource or the cast throws. The release itself is
     * delegated to that resource.
     */
    override fun release(res: Any) {
        (res as ReleasableResource).release()
    }

    /**
     * Returns an intent for the ReceiverService action in com.facebook.katana when that package
     * resolves the service and passes FacebookSignatureValidator. Failing that, it makes the same
     * check for com.facebook.wakizashi, and otherwise returns null. Once ExceptionTracker lists
     * this instance as failed, it returns null without looking. A throwable raised during the
     * lookup is reported and gives null.
     */
    fun findFacebookService(context: Context): Intent? {
        if (ExceptionTracker.failedObjects.contains(this)) {
            return null
        }
        try {
            // A missing package manager gives null instead of an exception.
            val packageManager = context.packageManager ?: return null

            // Check if Facebook app is installed, if yes it should have
            // the ReceiverService implemented.
            val facebookIntent = Intent("ReceiverService")
            facebookIntent.setPackage("com.facebook.katana")
            val facebookResolveInfo = packageManager.resolveService(facebookIntent, 0)
            // Both conditions are required: the service must resolve and the package signature
            // must pass validation, otherwise the second package is tried.
            if (facebookResolveInfo != null && FacebookSignatureValidator.validateSignature(context, "com.facebook.katana")) {
                return facebookIntent
            }

            // Otherwise check the com.facebook.wakizashi package the same way.
            val facebookLiteIntent = Intent("ReceiverService")
            facebookLiteIntent.setPackage("com.facebook.wakizashi")
            val facebookLiteResolveInfo = packageManager.resolveService(facebookLiteIntent, 0)
            return if (facebookLiteResolveInfo != null && FacebookSignatureValidator.validateSignature(
                    context,
                    "com.facebook.wakizashi"
                )
            ) {
                facebookLiteIntent
            } else null
        } catch (tr: Throwable) {
            ExceptionTracker.report(this, tr)
            return null
        }
    }

    /**
     * Binds to the service from findFacebookService, waits for the connection and sends one event
     * bundle built from ts, eventName and valuesJson. It returns 0 when this instance is already
     * marked failed or an unexpected throwable escapes. It returns 2 when no service is found or
     * no binder arrives, and 3 when binding fails, the wait is interrupted or the remote call
     * fails. It returns 1 once a binder is obtained, even when the bundle is null and nothing is
     * sent.
     */
    fun sendToService(
        ts: Int,
        eventName: String?,
        valuesJson: List<ConstructorBindings?>?
    ): Int {
        if (ExceptionTracker.failedObjects.contains(this)) {
            return 0
        }
        return try {
            val context = FacebookSdk.getApplicationContext()
            // Returns before bindService is called, so there is nothing to unbind on this path.
            val serviceIntent = findFacebookService(context) ?: return 2

            val connection = ServiceConnectionImpl()
            val connected =
                context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
            if (!connected) {
                return 3
            }
            // Starts at 2 so that a binder that is still null after the wait reports the same
            // result as a missing service.
            var result = 2
            try {
                // Wait for the service connection to count down the latch.
                connection.latch.await(5, TimeUnit.SECONDS)
                val binder = connection.binder
                if (binder != null) {
                    val service = ReceiverService.asInterface(binder)
                    val eventBundle = UtilityDispatcher.createEventBundle(ts, eventName, valuesJson)
                    if (eventBundle != null) {
                        service.send(eventBundle)
                        eventBundle.toString()
                    }
                    result = 1 // success
                }
            } catch (e: InterruptedException) {
                FacebookSdk
                result = 3
            } catch (e: RemoteException) {
                FacebookSdk
                result = 3
            } finally {
                // Runs on every path after a successful bindService, including interruption and
                // remote failures, so the binding is always released.
                context.unbindService(connection)
            }
            result
        } catch (tr: Throwable) {
            ExceptionTracker.report(this, tr)
            0
        }
    }

    /**
     * Writes the ByteBuffer to the file through ByteBufferUtils and returns true only if that
     * completes. An IOException becomes false and is logged at debug level when the tag is
     * loggable. Any other exception propagates, including a ClassCastException for an argument
     * that is not a ByteBuffer.
     */
    override fun encode(bytes: Any?, file: File, options: EncodeOptions): Boolean {
        val data = bytes as ByteBuffer
        var success = false
        try {
            ByteBufferUtils.writeTo(data, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
        }
        return success
    }

    /**
     * Reads three or four numbers, optionally wrapped in an array, and returns an ARGB colour int.
     * The array is only opened and closed when the first peek returns 1. A fourth value is read
     * only when the next peek returns 7; otherwise alpha defaults to 1.0.
     */
    override fun readColor(reader: JsonReader, scale: Float): Any {
        val isArray = reader.peek() == 1
        if (isArray) {
            reader.beginArray()
        }
        var r = reader.nextDouble()
        var g = reader.nextDouble()
        var b = reader.nextDouble()

        val array = reader.peek() == 7
        var a = if (array) reader.nextDouble() else 1.0
        if (isArray) {
            reader.endArray()
        }
        // Values are treated as fractions only when r, g and b are all at most 1, and alpha is
        // scaled only when it is at most 1 as well. Example: 1, 0.5, 0 with the default alpha
        // becomes argb(255, 255, 127, 0), since 127.5 truncates to 127. An input such as 1, 0, 0
        // on the 0 to 255 scale is therefore also read as fractions and becomes full red.
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255f.toDouble()
            g *= 255f.toDouble()
            b *= 255f.toDouble()
            if (a <= 1) {
                a *= 255f.toDouble()
            }
        }
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Delegates to getValue, so both accessors return the same setting for this kind.
     */
    override fun get(): Any = getValue()

    /**
     * Kind 23 returns the long config setting, 25 the boolean feature flag and 26 the double
     * feature flag. Every other kind, including 0 to 4, 24 and 27, falls through to the int config
     * setting. That setting is read as Long and narrowed with toInt, so values outside the Int
     * range keep only their low 32 bits. Each branch touches FlagRegistry.allFlags and gets its
     * supplier before reading. The casts throw if a stored value has another type.
     */
    override fun getValue(): Any {
        when (kind) {
            23 -> {
                FlagRegistry.allFlags
                ConfigFlagsSupplier.instance.get()
                return ConfigFlags.longSetting.read() as Long
            }
            25 -> {
                FlagRegistry.allFlags
                FeatureFlagsSupplier.instance.get()
                return FeatureFlags.booleanSetting.read() as Boolean
            }
            26 -> {
                FlagRegistry.allFlags
                FeatureFlagsSupplier.instance.get()
                return FeatureFlags.doubleSetting.read() as Double
            }
        }
        FlagRegistry.allFlags
        ConfigFlagsSupplier.instance.get()
        return (ConfigFlags.intSetting.read() as Long).toInt()
    }



    /**
     * Shared instances per kind. Only LONG_KIND, BOOLEAN_KIND and DOUBLE_KIND read their own
     * setting; INT_ZERO to INT_FOUR, KIND_24 and KIND_27 all go through the int fallback in
     * getValue.
     */
    companion object {
        const val DEFAULT_KIND: Int = 0

        @JvmField val INT_ZERO = ConfigType(0)
        @JvmField val INT_ONE = ConfigType(1)
        @JvmField val INT_TWO = ConfigType(2)
        @JvmField val INT_THREE = ConfigType(3)
        @JvmField val INT_FOUR = ConfigType(4)
        @JvmField val LONG_KIND = ConfigType(23)
        @JvmField val KIND_24 = ConfigType(24)
        @JvmField val BOOLEAN_KIND = ConfigType(25)
        @JvmField val DOUBLE_KIND = ConfigType(26)
        @JvmField val KIND_27 = ConfigType(27)

@JvmField var cachedFlag: Boolean? = null

/**
 * Opens a GET connection and calls connect before wrapping it, so the request is already under way
 * when the UrlConnection is returned. Errors from parsing the URL or from connecting propagate to
 * the caller.
 */
@JvmStatic
fun fetchUrl(url: String): UrlConnection {
    val conn = URL(url).openConnection() as HttpURLConnection
    conn.requestMethod = "GET"
    conn.connect()
    return UrlConnection(conn)
}

/**
 * Builds a channel and a holder, then creates the connection callbacks and the failure listener,
 * each bound to both. While holding the channel's lock, it creates the client on the SDK looper,
 * stores it in the channel and starts connecting. Because the client is stored before
 * checkAvailabilityAndConnect and under the lock, any callback that takes the same lock finds
 * channel.client already set. The holder is returned at once, before the connection completes.
 */
@JvmStatic
fun createClient(context: Context, config: ClientConfig): ConnectionHolder {
    val channel: CloseableChannel = CloseableChannel(context, 6)
    val holder = ConnectionHolder(channel)

    val connectionCallbacks = Holder2(channel, config, holder, 0)
    val failedListener = PayloadBuffer(
        7,
        channel, holder,
        false
    )

    synchronized(channel.lock) {
        val clientImpl = ServiceClientImpl(context, SdkRuntime.instance.threads.getLooper(), connectionCallbacks, failedListener, 0)
        channel.client = clientImpl
        clientImpl.checkAvailabilityAndConnect()
    }
    return holder
}
    }
}
