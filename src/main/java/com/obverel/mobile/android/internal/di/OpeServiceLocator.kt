/*
 * Holds one shared instance of each SDK service and builds it the first time its provide method is
 * called, passing in other services obtained through their own provide methods, so every consumer
 * gets the same objects. init stores the Context, the pinning flag, the remote config URL and the
 * defaults; it must run before any provider that reaches those fields, directly or through a
 * dependency, or the lateinit read throws. Instances are never rebuilt, so values set by a later
 * init reach only services not yet created.
 */
package com.obverel.mobile.android.internal.di

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.obverel.mobile.android.external.RemoteConfigDefaults
import com.obverel.mobile.android.internal.SHA256Extractor
import com.obverel.mobile.android.internal.utils.appcheck.AppCheckManager
import com.obverel.mobile.android.internal.utils.appcheck.AppCheckManagerImpl
import com.obverel.mobile.android.internal.utils.appstate.ApplicationStateUtils
import com.obverel.mobile.android.internal.utils.appstate.ApplicationStateUtilsImpl
import com.obverel.mobile.android.internal.utils.async.AsyncManager
import com.obverel.mobile.android.internal.utils.async.AsyncManagerImpl
import com.obverel.mobile.android.internal.utils.audiences.AudienceRetriever
import com.obverel.mobile.android.internal.utils.audiences.AudienceRetrieverImpl
import com.obverel.mobile.android.internal.utils.customproperties.CustomPropertiesProvider
import com.obverel.mobile.android.internal.utils.customproperties.CustomPropertiesProviderImpl
import com.obverel.mobile.android.internal.utils.eventqueue.EventQueue
import com.obverel.mobile.android.internal.utils.eventqueue.EventQueueImpl
import com.obverel.mobile.android.internal.utils.gdpr.ConsentManager
import com.obverel.mobile.android.internal.utils.gdpr.ConsentManagerImpl
import com.obverel.mobile.android.internal.utils.privacy.OpePrivacyWebDialogProvider
import com.obverel.mobile.android.internal.utils.remoteconfig.RemoteConfigProvider
import com.obverel.mobile.android.internal.utils.remoteconfig.RemoteConfigProviderImpl
import com.obverel.mobile.android.internal.utils.tracker.DefaultEventSender
import com.obverel.mobile.android.internal.utils.tracker.DeviceInfoRetriever
import com.obverel.mobile.android.internal.utils.tracker.EventSender
import com.obverel.mobile.android.internal.utils.tracker.EventTracker
import com.obverel.mobile.android.internal.utils.tracker.EventTrackerImpl
import com.obverel.mobile.android.internal.utils.tracker.InitSdkTracker
import com.obverel.mobile.android.internal.utils.userid.UserIdProvider
import com.obverel.mobile.android.internal.utils.userid.UserIdProviderImpl
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * The suppressed lint check concerns the context field: the object keeps the Context given to init
 * for the life of the process and hands it to DeviceInfoRetriever, EventQueueImpl, SHA256Extractor
 * and UserIdProviderImpl.
 */
@SuppressLint("StaticFieldLeak")
internal object OpeServiceLocator {
    private lateinit var context: Context
    /**
     * Read only when the OkHttpClient is first built; pinning stays on if init never set it.
     */
    private var isPinningEnabled: Boolean = true
    /**
     * Empty when init got an empty clientId or was never called; passed unchanged to
     * RemoteConfigProviderImpl.
     */
    private var configUrl: String = ""

    /**
     * Caution: The remoteConfig will be read as soon as a provider will be called.
     * Defaults cannot be overriden from this point on.
     */
    private lateinit var remoteConfigDefaults: RemoteConfigDefaults


    private lateinit var appCheckManager: AppCheckManager

    private lateinit var applicationStateUtils: ApplicationStateUtils

    private lateinit var asyncManager: AsyncManager

    private lateinit var audienceRetriever: AudienceRetriever

    private lateinit var consentManager: ConsentManager

    private lateinit var customPropertiesProvider: CustomPropertiesProvider

    private lateinit var deviceInfoRetriever: DeviceInfoRetriever

    private lateinit var eventQueue: EventQueue

    /**
     * Typed as the concrete DefaultEventSender, though provideEventSender hands it out as
     * EventSender.
     */
    private lateinit var eventSender: DefaultEventSender

    private lateinit var eventTracker: EventTracker

    private lateinit var gson: Gson

    private lateinit var initSdkTracker: InitSdkTracker

    private lateinit var okHttpClient: OkHttpClient

    private lateinit var privacyWebDialogProvider: OpePrivacyWebDialogProvider

    private lateinit var remoteConfigProvider: RemoteConfigProvider

    private lateinit var sha256Extractor: SHA256Extractor

    private lateinit var userIdProvider: UserIdProvider

    @JvmStatic
    fun init(context: Context, isPinningEnable: Boolean, clientId: String, remoteConfigDefaults: RemoteConfigDefaults) {
        // Only stores values and creates no service, so a repeated init replaces all four values
        // but reaches only services that are still unbuilt.
        this.context = context
        isPinningEnabled = isPinningEnable
        // A clientId such as "acme" replaces the CUSTOMER placeholder in the template host; an
        // empty one skips buildRemoteConfigUrl and leaves configUrl empty.
        configUrl = if (clientId.isNotEmpty()) buildRemoteConfigUrl(clientId) else ""
        this.remoteConfigDefaults = remoteConfigDefaults
    }

    @JvmStatic
    fun provideAppCheckManager(): AppCheckManager {
        if (!::appCheckManager.isInitialized) {
            // Building this first also creates the UserIdProvider and, through it, the
            // AsyncManager, RemoteConfigProvider and OkHttpClient, so init must have run.
            appCheckManager = AppCheckManagerImpl(provideUserIdProvider())
        }

        return this.appCheckManager
    }

    @JvmStatic
    fun provideApplicationStateUtils(): ApplicationStateUtils {
        if (!::applicationStateUtils.isInitialized) {
            applicationStateUtils = ApplicationStateUtilsImpl()
        }

        return this.applicationStateUtils
    }

    @JvmStatic
    fun provideAsyncManager(): AsyncManager {
        if (!::asyncManager.isInitialized) {
            asyncManager = AsyncManagerImpl()
        }

        return this.asyncManager
    }

    @JvmStatic
    fun provideAudienceRetriever(): AudienceRetriever {
        if (!::audienceRetriever.isInitialized) {
            // Shares the single OkHttpClient, Gson and AsyncManager with the other services that
            // use them.
            audienceRetriever = AudienceRetrieverImpl(provideOkHttpClient(), provideGson(),
                provideAsyncManager())
        }

        return this.audienceRetriever
    }

    @JvmStatic
    fun provideConsentManager(): ConsentManager {
        if (!::consentManager.isInitialized) {
            consentManager = ConsentManagerImpl(provideRemoteConfigProvider())
        }

        return this.consentManager
    }

    @JvmStatic
    fun provideCustomPropertiesProvider(): CustomPropertiesProvider {
        if (!::customPropertiesProvider.isInitialized) {
            customPropertiesProvider = CustomPropertiesProviderImpl()
        }

        return this.customPropertiesProvider
    }

    @JvmStatic
    fun provideDeviceInfoRetriever(): DeviceInfoRetriever {
        if (!::deviceInfoRetriever.isInitialized) {
            // Reads context directly, so calling this before init throws
            // UninitializedPropertyAccessException.
            deviceInfoRetriever = DeviceInfoRetriever(context)
        }

        return this.deviceInfoRetriever
    }

    @JvmStatic
    fun provideEventQueue(): EventQueue {
        if (!::eventQueue.isInitialized) {
            // Arguments are evaluated left to right, so the EventSender (and with it the
            // OkHttpClient and Gson) is built before the AsyncManager and RemoteConfigProvider.
            eventQueue = EventQueueImpl(context, provideEventSender(), provideAsyncManager(), provideRemoteConfigProvider())
        }

        return this.eventQueue
    }

    @JvmStatic
    fun provideEventSender(): EventSender {
        if (!::eventSender.isInitialized) {
            eventSender = DefaultEventSender(provideOkHttpClient(), provideGson())
        }

        return this.eventSender
    }

    @JvmStatic
    fun provideEventTracker(): EventTracker {
        if (!::eventTracker.isInitialized) {
            // First use builds, each only if absent, the remote config provider, event queue,
            // sender, HTTP client, user id provider, device info retriever, custom properties
            // provider and consent manager.
            eventTracker = EventTrackerImpl(provideRemoteConfigProvider(), provideEventQueue(), provideUserIdProvider(),
                provideDeviceInfoRetriever(), provideCustomPropertiesProvider(), provideConsentManager())
        }

        return this.eventTracker
    }

    @JvmStatic
    fun provideGson(): Gson {
        if (!::gson.isInitialized) {
            gson = Gson()
        }

        return this.gson
    }

    @JvmStatic
    fun provideInitSdkTracker(): InitSdkTracker {
        if (!::initSdkTracker.isInitialized) {
            // Reuses the same EventTracker, UserIdProvider and DeviceInfoRetriever instances that
            // other services hold.
            initSdkTracker = InitSdkTracker(provideEventTracker(), provideUserIdProvider(), provideDeviceInfoRetriever())
        }

        return this.initSdkTracker
    }

    @JvmStatic
    fun provideOkHttpClient(): OkHttpClient {
        if (!::okHttpClient.isInitialized) {
            // isPinningEnabled is read once here; changing it later through init has no effect on
            // the cached client.
            okHttpClient = if (isPinningEnabled) {
                provideOkHttpClientBuilder()
                    .certificatePinner(CertificatePinner.Builder()
                        .add("tagger.cloud-sdk.example", provideSHA256Extractor().extract())
                        .build())
                    .build()
            } else {
                provideOkHttpClientBuilder().build()
            }
        }

        return this.okHttpClient
    }

    @JvmStatic
    fun provideOkHttpClientBuilder(): OkHttpClient.Builder {
        // Returns a new builder on every call and is not cached, so callers can add settings
        // without touching the shared client; both timeouts are 60 seconds.
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
    }

    @JvmStatic
    fun providePrivacyWebDialogProvider(): OpePrivacyWebDialogProvider {
        if (!::privacyWebDialogProvider.isInitialized) {
            privacyWebDialogProvider = OpePrivacyWebDialogProvider()
        }

        return this.privacyWebDialogProvider
    }

    @JvmStatic
    fun provideRemoteConfigProvider(): RemoteConfigProvider {
        if (!::remoteConfigProvider.isInitialized) {
            // Receives configUrl and remoteConfigDefaults as they stand at first call, possibly an
            // empty URL; later init calls do not reach this instance.
            remoteConfigProvider = RemoteConfigProviderImpl(configUrl, remoteConfigDefaults, provideAsyncManager(), provideOkHttpClient())
        }

        return this.remoteConfigProvider
    }

    @JvmStatic
    fun provideSHA256Extractor(): SHA256Extractor {
        if (!::sha256Extractor.isInitialized) {
            sha256Extractor = SHA256Extractor(context)
        }

        return this.sha256Extractor
    }

    @JvmStatic
    fun provideUserIdProvider(): UserIdProvider {
        if (!::userIdProvider.isInitialized) {
            // Depends on the RemoteConfigProvider, which in turn builds the OkHttpClient, and on
            // context, so it too needs init first.
            userIdProvider = UserIdProviderImpl(context, provideAsyncManager(), provideRemoteConfigProvider())
        }

        return this.userIdProvider
    }

    /**
     * Builds the URL needed to read the remote config.
     */
    private fun buildRemoteConfigUrl(clientId: String): String {
        // replace swaps every CUSTOMER occurrence; the template has one, in the host name, so the
        // clientId becomes the first host label.
        return "https://CUSTOMER.cloud-sdk.example/mobile-sdk/config.json"
            .replace("CUSTOMER", clientId)
    }

}
