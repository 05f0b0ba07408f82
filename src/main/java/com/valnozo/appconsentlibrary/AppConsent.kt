package com.valnozo.appconsentlibrary

import consent.sdk.core.AuthorizeGeolocationCompletion
import consent.sdk.core.AuthorizeGeolocationError
import consent.sdk.core.AuthorizeGeolocationMap
import consent.sdk.core.AuthorizeGeolocationSuccess
import consent.sdk.core.CheckForUpdateErrorHandler
import consent.sdk.core.CheckForUpdateResultHandler
import consent.sdk.core.GeolocationBannerError
import consent.sdk.core.GeolocationBannerSuccess
import consent.sdk.core.IdfaErrorHandler
import consent.sdk.core.IdfaMapper
import consent.sdk.core.IdfaSuccessHandler
import consent.sdk.core.RepositoryFactory
import consent.sdk.core.RetryPolicy
import consent.sdk.core.StoreBodyAction
import consent.sdk.core.StoreError
import consent.sdk.core.StoreSuccess
import consent.sdk.core.UpdateFlatMap
import sdk.core.internal.provider.GsonHolder
import consent.sdk.core.preferences.PreferenceProvider
import consent.sdk.core.repository.ConsentRepository
import consent.sdk.core.banner.NoticeBannerLauncher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.valnozo.appconsentlibrary.listener.AppConsentGeolocationCallback
import com.valnozo.appconsentlibrary.listener.AppConsentNoticeCallback
import com.valnozo.appconsentlibrary.listener.AppConsentSetGeolocationPurposeCallback
import com.valnozo.appconsentlibrary.listener.AppConsentUpdateCallback
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.model.Logo
import com.valnozo.appconsentlibrary.model.Notice
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.StoreBody
import com.valnozo.appconsentlibrary.model.UserConsent
import com.valnozo.appconsentlibrary.receiver.AppConsentReceiver
import com.valnozo.appconsentlibrary.ui.geolocation.GeolocationActivity
import com.valnozo.appconsentlibrary.ui.load.LoadNoticeActivity

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

/**
 * `AppConsent` is the class that provides functionality to SDK. It holds all information in
 * `SharedPreferences`.
 */
class AppConsent {
    /**
     * Both are set only by the two-argument constructor. On an instance built with the no-argument
     * constructor, any method that reads them throws UninitializedPropertyAccessException.
     */
    internal lateinit var preferenceProvider: PreferenceProvider
    private lateinit var context: Context
    private val receivers: ArrayList<BroadcastReceiver> = ArrayList()

    private val repositoryLazy: Lazy<ConsentRepository> = lazy(RepositoryFactory.create)
    val repository: ConsentRepository
        get() {
            return repositoryLazy.value
        }

    /**
    Public constructor
     */
    constructor()

    /**
     * This constructor needs to be initiated with application context and [configUrl]. The
     * configuration `URL` is stored in `SharedPreferences`.
     *
     * @param context Application context
     * @param configUrl Configuration `URL`
     */
    constructor(context: Context, configUrl: String) {
        // Any configUrl without the fixed prefix is rejected before the context or any preference
        // is touched.
        if (!configUrl.startsWith("https://cdn.cmp.example")) {
            throw IllegalArgumentException("Invalid url : $configUrl")
        }

        // Only the application context is kept, so the instance never holds an Activity.
        this.context = context.applicationContext
        GsonHolder.appInitializer.init(context)
        preferenceProvider = PreferenceProvider(context)
        // apply() writes asynchronously, but the value is visible to readers of the same
        // preferences immediately.
        preferenceProvider.preferences.edit().putString("appconsent_config_url", configUrl).apply()

        val consentTheme = AppConsentTheme.Builder(context).build()
        AppConsentTheme.Instance.instance = consentTheme

        // When a sync is flagged as pending, the stored body is sent again instead of loading the
        // IDFA. getStoreBody()!! throws if the flag is set but no body is stored.
        val syncNeeded = preferenceProvider
            .preferences.getBoolean("appconsent_sync_needed", false)
        if (syncNeeded) {
            // Each request gets its own CompositeDisposable, handed to both handlers. The instance
            // keeps no reference to it.
            val disposable = CompositeDisposable()
            repository
                .sendToStore(
                    preferenceProvider,
                    preferenceProvider.getStoreBody()!!
                )
                .andThen(Completable.fromAction(StoreBodyAction(this)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    StoreSuccess(disposable),
                    StoreError(disposable)
                ).addTo(disposable)
        } else {
            loadIdfa()
        }
    }

    /**
     * This constructor needs to be initiated with application context, [configUrl] and [consentTheme].
     *
     * @param context Application context
     * @param configUrl Configuration URL
     * @param consentTheme [AppConsentTheme] class which defines custom layouts and style.
     */
    constructor(
        context: Context,
        configUrl: String,
        consentTheme: AppConsentTheme
    ) : this(
        context,
        configUrl
    ) {
        // This runs after the delegated constructor's body, so it replaces the default theme
        // installed there.
        AppConsentTheme.Instance.instance = consentTheme
    }

    fun loadIdfa() {
        val disposable = CompositeDisposable()
        preferenceProvider.idfa
            .map(IdfaMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                IdfaSuccessHandler(disposable),
                IdfaErrorHandler(disposable)
            )
            .addTo(disposable)
    }

    /**
     * Deprecated no-op: the argument is ignored and this is returned for chaining.
     */
    @Deprecated("")
    fun allowNoticeClose(allow: Boolean): AppConsent {
        return this
    }

    /**
     * Checks the remote notice for an update. If no version was stored yet, no update is reported.
     *
     * @return [Single] boolean containing `true` if update was found or `false` if update wasn't
     * found.
     */
    fun checkForUpdate(): Single<Boolean> {
        // Version 0 means no version is stored, so no request is made. This variant retries
        // through RetryPolicy.handler, and the callback variant does not.
        return if (preferenceProvider.getStoredVersion() == 0) {
            Single.just<Boolean>(false)
        } else {
            repository.getNotice(context, preferenceProvider)
                .retryWhen(RetryPolicy.handler)
                .flatMap(UpdateFlatMap(this))
        }
    }

    /**
     * Checks the remote notice for an update. If no version was stored yet, no update is reported.
     *
     * @param callback [AppConsentUpdateCallback] to attach updating callbacks.
     */
    fun checkForUpdate(callback: AppConsentUpdateCallback) {
        // In this case the callback runs synchronously on the caller's thread. Otherwise it runs
        // on the main thread after the fetch.
        if (preferenceProvider.getStoredVersion() == 0) {
            callback.onResult(false)
            return
        }
        val disposable = CompositeDisposable()
        repository.getNotice(context, preferenceProvider)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CheckForUpdateResultHandler(this, callback, disposable),
                CheckForUpdateErrorHandler(callback, disposable)
            )
            .addTo(disposable)
    }

    /**
     * Clear all pending callback receivers.
     *
     */
    fun clearCallbacks() {
        val localBroadcastManager = LocalBroadcastManager
            .getInstance(context)
        // This unregisters every receiver added by setNoticeCallback and setGeolocationCallback on
        // this instance. The list is then emptied, so a repeated call does nothing.
        receivers.forEach {
            localBroadcastManager.unregisterReceiver(it)
        }
        receivers.clear()
    }

    /**
     * Clear all pending callback receivers.
     *
     * @param context Unused.
     */
    @Deprecated("use {@link #clearCallbacks()}",
        ReplaceWith("clearCallbacks()")
    )
    fun clearCallbacks(context: Context) {
        clearCallbacks()
    }

    /**
     * Clear all saved preference keys and notice object.
     *
     */
    fun clearConsent() {
        // This clears both the stored preferences and the in-memory UserConsent singleton.
        preferenceProvider.clear()
        UserConsent.getInstance().reset()
    }

    /**
     * Check for `user` consent.
     *
     * @return Returns true if consent was given or false if it wasn't
     */
    fun consentGiven(): Boolean {
        // A null or empty consent string both count as no consent.
        return !preferenceProvider.getConsentString().isNullOrEmpty()
    }

    /**
     * This method defines whether finish screen will be displayed or not.
     *
     * @param display Whether to display the finish screen.
     */
    fun displayFinishScreen(display: Boolean) {
        preferenceProvider.preferences.edit().putBoolean("appconsent_display_finish", display).apply()
    }

    /**
     * Get status of particular Extra Purpose ID.
     *
     * @param extraPurposeId The ID of the purpose to get the status of. 
     *
     * @return Boolean value of allowed status (true when it is allowed or mixed; otherwise false)
     */
    fun extraPurposeAllowed(extraPurposeId: String?): Boolean {
        // Entries are read as "purposeId_statusId;", the layout createStoreBody writes: "a_1;b_2;"
        // splits to ["a_1", "b_2", ""], and dropLastWhile removes the trailing empty piece. Only
        // the first entry with a matching id counts. A MIXED status also returns true.
        if (extraPurposeId.isNullOrBlank()) return false
        val extraPurposeConsentStrings = preferenceProvider.getPurposeConsents().split(";")
            .dropLastWhile { it.isEmpty() }
        val consentStrings = extraPurposeConsentStrings
            .filter { s ->
                val stringSplit = s.split("_")
                stringSplit[0] == extraPurposeId
            }
            .map { s ->
                s.split("_")
                    .dropLastWhile { it.isEmpty() }
            }
        val allowedString = consentStrings.firstOrNull()
        return allowedString?.let {
            (allowedString[1] == ConsentStatus.ALLOWED.id.toString()
                    || allowedString[1] == ConsentStatus.MIXED.id.toString())
        } ?: kotlin.run { false }
    }

    /**
     * Get status of particular Extra Vendor ID inside an Extra Purpose.
     *
     * @return Boolean value of allowed status (true when it is allowed; otherwise false)
     */
    fun extraVendorAllowedInExtraPurpose(extraVendorId: String?, extraPurposeId: String?): Boolean {
        // Entries are read as "purposeId_vendorId_statusId;". Unlike extraPurposeAllowed, only
        // ALLOWED returns true, and the ids are checked for empty rather than blank.
        if (extraVendorId.isNullOrEmpty()) return false

        if (extraPurposeId.isNullOrEmpty()) return false

        val extraPurposeVendorConsentStrings = preferenceProvider.getExtraVendors().split(";")
            .dropLastWhile { it.isEmpty() }
        val consentStrings = extraPurposeVendorConsentStrings
            .filter { s ->
                val stringSplit = s.split("_")
                stringSplit[0] == extraPurposeId &&
                        stringSplit[1] == extraVendorId
            }
            .map { s ->
                s.split("_")
                    .dropLastWhile { it.isEmpty() }
            }
        val allowedString = consentStrings.firstOrNull()

        return allowedString?.let {
            allowedString[2] == ConsentStatus.ALLOWED.id.toString()
        } ?: kotlin.run { false }
    }

    /**
     * Check for geolocation consent
     *
     * @return Returns true if geolocation consent was given (allowed ). If user didn't give
     * geolocation consent, it will return false.
     */
    @Deprecated("")
    fun geolocationAllowed(): Boolean {
        val statuses =
            preferenceProvider.getConsentStatuses()
        // Only GEOLOC_AD is checked; a GEOLOC_MARKET status does not affect the result.
        return statuses.containsKey("GEOLOC_AD") &&
                statuses["GEOLOC_AD"] == ConsentStatus.ALLOWED
    }

    /**
     * Check whether consent given for geolocation purposes.
     *
     * @return `true` if consent given, otherwise `false`
     */
    fun geolocationConsentGiven(): Boolean {
        return preferenceProvider.isGeolocationConsentGiven()
    }

    /**
     * Get IAB consent string
     *
     * @return IAB consent string. Null if consent wasn't given.
     */
    fun getConsentString(): String? {
        return preferenceProvider.getConsentString()
    }

    /**
     * Get Parsed Purposes string
     *
     * @return String of parsed purposes. Null if consent wasn't given.
     */
    fun getParsedPurposes(): String? {
        return preferenceProvider.preferences.getString("IABConsent_ParsedPurposeConsents", null)
    }

    /**
     * Get Parsed vendors string
     *
     * @return String of parsed vendors. Null if consent wasn't given.
     */
    fun getParsedVendors(): String? {
        return preferenceProvider.preferences.getString("IABConsent_ParsedVendorConsents", null)
    }

    /**
     * If CMP Presents
     *
     * @return `true` if CMP Presents, otherwise `false`.
     */
    fun isCmpPresentValue(): Boolean? {
        // An unset key reads as true. The nullable return type is never null here.
        return preferenceProvider.preferences.getBoolean("IABConsent_CMPPresent", true)
    }

    /**
     * Check whether SubjectToGDPR
     *
     * @return `true` if SubjectToGDPR, otherwise `false`.
     */
    fun isSubjectToGDPR(): Boolean? {
        // An unset key defaults to "1" and so counts as subject to GDPR. Any other stored value
        // gives false.
        return preferenceProvider.preferences.getString("IABConsent_SubjectToGDPR", "1") == "1"
    }

    /**
     * @param context Application context
     */
    @Deprecated("use {@link #presentGeolocationActivity(boolean)}",
        ReplaceWith("presentGeolocationActivity(triggeredByUser)")
    )
    fun presentGeolocationActivity(
        context: Context,
        triggeredByUser: Boolean
    ): Boolean {
        return presentGeolocationActivity(triggeredByUser)
    }

    /**
     * This method handles showing of geolocation consent dialog via [GeolocationActivity]
     *
     * @param triggeredByUser Indicates if user triggered presenting of activity from settings (`true`)
     * or from app (`false`). Dialog will presented from the app and from the user interaction if
     * the time period for automatic popup ends.
     *
     * @return If consent dialog is shown return will be `true`, and `false` otherwise
     */
    fun presentGeolocationActivity(triggeredByUser: Boolean): Boolean {
        val now = Calendar.getInstance()
        val geolocationConsentGiven = preferenceProvider.isGeolocationConsentGiven()
        // The throttle applies only to automatic calls after geolocation consent was given. A
        // user-triggered call, or one made before any consent, always shows the activity.
        if (!triggeredByUser && geolocationConsentGiven) {
            if (preferenceProvider.getGeolocationNextTime() != -1L &&
                preferenceProvider.getGeolocationNextTime() > now.timeInMillis
            ) {
                return false
            }
        }

        // context is the application context, and Android requires FLAG_ACTIVITY_NEW_TASK to start
        // an activity from a non-Activity context.
        context.startActivity(
            GeolocationActivity.createIntent(context).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
        return true
    }

    /**
     * Same throttle as presentGeolocationActivity. true means the notice fetch was started, not
     * that the banner appeared; a failed fetch still returns true.
     */
    fun presentGeolocationBanner(
        parentLayout: ViewGroup,
        triggeredByUser: Boolean
    ): Boolean {
        val now = Calendar.getInstance()
        val geolocationConsentGiven = preferenceProvider.isGeolocationConsentGiven()
        if (!triggeredByUser && geolocationConsentGiven) {
            if (preferenceProvider.getGeolocationNextTime() != -1L &&
                preferenceProvider.getGeolocationNextTime() > now.timeInMillis
            ) {
                return false
            }
        }

        val disposable = CompositeDisposable()
        repository.getNotice(context, preferenceProvider)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GeolocationBannerSuccess(
                    this,
                    parentLayout,
                    disposable
                ),
                GeolocationBannerError(
                    disposable
                )
            )
            .addTo(disposable)
        return true
    }

    /**
     * This method handles showing of consent dialog via [LoadNoticeActivity].
     *
     * @param triggeredByUser Indicates if user triggered presenting of activity from settings (`true`)
     * or from app (`false`). Dialog will presented from the app and from the user interaction if
     * the time period for automatic popup ends.
     *
     * @return If consent dialog is shown return will be `true`, and `false` otherwise
     */
    fun presentNoticeActivity(triggeredByUser: Boolean): Boolean {
        // The trigger flag is written to the singleton before the throttle check, so it is updated
        // even when this returns false.
        val userConsent = UserConsent.getInstance()
        userConsent.setIsTriggeredByUser(triggeredByUser)
        val now = Calendar.getInstance()

        // A pending consent status skips the throttle. Otherwise an automatic call is suppressed
        // while a set next time (-1 means unset) is still in the future. User-triggered calls are
        // never suppressed.
        if (!triggeredByUser && !userConsent.isStatusPending) {
            if (preferenceProvider.getNoticeNextTime() != -1L &&
                preferenceProvider.getNoticeNextTime() > now.timeInMillis
            ) {
                return false
            }
        }

        context.startActivity(
            LoadNoticeActivity.createIntent(
                context,
                triggeredByUser
            )
        )
        return true
    }

    /**
     * Shows the notice banner via [NoticeBannerLauncher] inside [parentLayout].
     *
     * @param parentLayout Layout the banner is shown in.
     * @param triggeredByUser Indicates if user triggered presenting of activity from settings (`true`)
     * or from app (`false`). Dialog will presented from the app and from the user interaction if
     * the time period for automatic popup ends.
     *
     * @return If consent dialog is shown return will be `true`, and `false` otherwise
     */
    fun presentNoticeBanner(
        parentLayout: ViewGroup,
        triggeredByUser: Boolean
    ): Boolean {
        val userConsent = UserConsent.getInstance()
        userConsent.setIsTriggeredByUser(triggeredByUser)
        val now = Calendar.getInstance()

        if (!triggeredByUser && !userConsent.isStatusPending) {
            if (preferenceProvider.getNoticeNextTime() != -1L &&
                preferenceProvider.getNoticeNextTime() > now.timeInMillis
            ) {
                return false
            }
        }

        NoticeBannerLauncher.create(
            parentLayout,
            triggeredByUser
        ).show()

        return true
    }

    /**
     * This will set provided status for all provided purposes
     *
     * @param context Application context
     */
    @Deprecated("use {@link #setGeolocationCallback(AppConsentGeolocationCallback)}",
        ReplaceWith("setGeolocPurposesAuthorization(authorizations, callback)")
    )
    fun setGeolocPurposesAuthorization(
        context: Context,
        authorizations: Map<String, Boolean>,
        callback: AppConsentSetGeolocationPurposeCallback
    ) {
        setGeolocPurposesAuthorization(authorizations, callback)
    }

    /**
     * This will set provided status for all provided purposes
     *
     * @param callback Status of consent received.
     */
    fun setGeolocPurposesAuthorization(
        authorizations: Map<String, Boolean>,
        callback: AppConsentSetGeolocationPurposeCallback
    ) {
        // An empty map reports success synchronously and never fetches the notice.
        if (authorizations.isEmpty()) {
            callback.onSuccess()
            return
        }

        val disposable = CompositeDisposable()
        // The notice is fetched, the authorizations are applied to it, and the resulting
        // completable is run. Both callbacks are delivered on the main thread.
        repository.getNotice(context, preferenceProvider)
            .flatMap(AuthorizeGeolocationMap(this, authorizations))
            .flatMapCompletable(AuthorizeGeolocationCompletion(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AuthorizeGeolocationSuccess(
                    callback,
                    disposable
                ),
                AuthorizeGeolocationError(
                    callback,
                    disposable
                )
            )
            .addTo(disposable)
    }

    /**
     * Geolocation couldn't be directly manipulated. Use this method to get callback on Geolocation
     * consent update.
     *
     * @param context Application context
     */
    @Deprecated("use {@link #setGeolocationCallback(AppConsentGeolocationCallback)}",
        ReplaceWith("setGeolocationCallback(callback)")
    )
    fun setGeolocationCallback(
        context: Context,
        callback: AppConsentGeolocationCallback
    ) {
        setGeolocationCallback(callback)
    }

    /**
     * Geolocation couldn't be directly manipulated. Use this method to get callback on Geolocation
     * consent update.
     */
    fun setGeolocationCallback(callback: AppConsentGeolocationCallback) {
        // One receiver is registered for both actions. Every call adds another receiver, so all
        // registered callbacks receive events until clearCallbacks runs.
        val instance = LocalBroadcastManager.getInstance(context)

        val receiver =
            AppConsentReceiver(callback)
        val filterGranted =
            IntentFilter("appconsent_action_geolocation_consent_given")
        val filterError =
            IntentFilter("appconsent_action_geolocation_consent_error")
        instance.registerReceiver(receiver, filterGranted)
        instance.registerReceiver(receiver, filterError)
        receivers.add(receiver)
    }

    /**
     * Use this method to manipulate geolocation consent. This method doesn't give callback.
     * [setGeolocPurposesAuthorization(Map, AppConsentSetGeolocationPurposeCallback)]
     *
     * @param allowed If set to `true` if consent is allowed, otherwise set as disallowed
     */
    @Deprecated("use {@link #setGeolocPurposesAuthorization(Map, AppConsentSetGeolocationPurposeCallback)}")
    fun setGeolocationConsent(allowed: Boolean) {
        // Nothing is written when no notice or purpose list is stored. Only GEOLOC_AD and
        // GEOLOC_MARKET purposes get a status.
        if (preferenceProvider.getNotice()?.purposes != null) {
            val geolocationStatuses = HashMap<String, ConsentStatus>()

            preferenceProvider.getNotice()!!.purposes!!.forEach {
                if (it.bannerType == "GEOLOC_AD" || it.bannerType == "GEOLOC_MARKET") {
                    geolocationStatuses[it.bannerType] =
                        if (allowed) ConsentStatus.ALLOWED else ConsentStatus.DISALLOWED
                }
            }
            // One calendar year from now, so automatic geolocation prompts are suppressed for a
            // year by the throttle in presentGeolocationActivity.
            val endTime = Calendar.getInstance()
                .also { it.add(Calendar.YEAR, 1) }
                .timeInMillis
            preferenceProvider.setConsentStatuses(geolocationStatuses)
            preferenceProvider.setGeolocationNextTime(endTime)
        }
    }

    /**
     * Set logo drawable from application context to be shown in UI notices.
     *
     * @param logo Drawable from application context.
     */
    @Deprecated("use {@link AppConsentTheme.Builder#iconDrawable(Drawable)}")
    fun setLogo(logo: Drawable) {
        Logo.getInstance().setAppLogoDrawable(logo)
    }

    /**
     * This method registers [callback] to be called on notice consent events.
     *
     * @param context Unused.
     */
    @Deprecated("use {@link #setNoticeCallback(AppConsentNoticeCallback)}",
        ReplaceWith("setNoticeCallback(callback)")
    )
    fun setNoticeCallback(
        context: Context,
        callback: AppConsentNoticeCallback
    ) {
        setNoticeCallback(callback)
    }

    /**
     * This method registers [callback] to be called on notice consent events.
     *
     * @param callback Callback receiving the notice consent events.
     */
    fun setNoticeCallback(callback: AppConsentNoticeCallback) {
        // Same pattern as setGeolocationCallback: each call adds a receiver that stays registered
        // until clearCallbacks.
        val instance = LocalBroadcastManager.getInstance(context)

        val receiver =
            AppConsentReceiver(callback)
        val filterGranted =
            IntentFilter("appconsent_action_consent_given")
        val filterError =
            IntentFilter("appconsent_action_consent_error")
        instance.registerReceiver(receiver, filterGranted)
        instance.registerReceiver(receiver, filterError)
        receivers.add(receiver)
    }

    /**
     * Deprecated no-op: the argument is ignored and this is returned for chaining.
     */
    @Deprecated("")
    fun showVendorsByDefault(show: Boolean): AppConsent {
        return this
    }

    /**
     * Stores the given purpose authorizations and consent strings, and builds the store body
     * for [notice].
     */
    fun createStoreBody(
        purposes: Map<String, Boolean>,
        notice: Notice
    ): Single<StoreBody> {
        // Statuses are keyed by bannerType but selected by purpose id. getValue cannot throw,
        // because the filter keeps only ids present in the map.
        val statuses = HashMap<String, ConsentStatus>()
        if (preferenceProvider.getNotice()?.purposes != null) {
            preferenceProvider.getNotice()?.purposes
                ?.filter { purposes.keys.contains(it.id) }
                ?.forEach {
                    statuses[it.bannerType] =
                        if (purposes.getValue(it.id)) ConsentStatus.ALLOWED else ConsentStatus.DISALLOWED
                }

            // The geolocation next time moves a year ahead whenever a notice is stored, whichever
            // purposes were passed.
            val endTime = Calendar.getInstance()
                .also { it.add(Calendar.YEAR, 1) }
                .timeInMillis
            preferenceProvider.setConsentStatuses(statuses)
            preferenceProvider.setGeolocationNextTime(endTime)

            val newPurposes = ArrayList<Purpose>()
            val purposeConsent = StringBuilder()
            val vendorConsent = StringBuilder()
            // Geolocation purposes take the status just written through setConsentStatuses, or
            // PENDING when none is stored. Other purposes keep their current customStatus.
            preferenceProvider.getNotice()?.purposes?.forEach { purpose ->
                if (purpose.isGeolocation) {
                    val status =
                        preferenceProvider.getConsentStatuses()[purpose.bannerType]
                    if (status != null) {
                        purpose.customStatus = status
                    } else {
                        purpose.customStatus = ConsentStatus.PENDING
                    }
                }
                // Appends one "id_statusId;" entry per purpose. With purpose "a" at status id 1
                // and "b" at 2, the result is "a_1;b_2;", the format extraPurposeAllowed parses.
                purposeConsent.append(purpose.id)
                    .append("_")
                    .append(purpose.customStatus.id)
                    .append(";")

                // Appends one "purposeId_vendorId_statusId;" entry per vendor of each purpose.
                purpose.customVendors.values.forEach {
                    vendorConsent.append(purpose.id)
                        .append("_")
                        .append(it.id)
                        .append("_")
                        .append(it.consentStatus.id)
                        .append(";")
                }
                newPurposes.add(purpose)
            }
            preferenceProvider.setPurposeConsents(purposeConsent.toString())
            preferenceProvider.setVendorConsents(vendorConsent.toString())

            // Account, build, GVL, scope and source come from the notice parameter, while the
            // purposes come from the stored notice. Consents are always an empty
            // SparseArrayCompat.
            return Single.just(
                StoreBody.Builder()
                    .setAccountId(notice.accountId)
                    .setBuildId(notice.buildId)
                    .setGvlVersion(notice.gvlVersion)
                    .setScope(notice.scope)
                    .setSourceId(notice.sourceId)
                    .setAppConsentId(preferenceProvider.getAppConsentId())
                    .setConsents(SparseArrayCompat())
                    .setPurposes(newPurposes)
                    .build()
            )
        } else {
            // With no stored notice, nothing is persisted and an empty body is returned.
            return Single.just(StoreBody.Builder().build())
        }
    }

    companion object {
        /**
         * Version of SDK inside the android client application
         *
         * @return Current version in string format.
         */
        fun versionName() = "2.2.6"

        const val LOCATION_WORK_TAG = "LOCATION_WORK_TAG"
        const val TRUNCATE_LOCATION_WORK_TAG = "TRUNCATE_LOCATION_WORK_TAG"
    }
}
