/*
 * Reacts to consent broadcasts by passing results to the notice or geolocation callback the
 * receiver was built with. After each successful consent event it decides whether periodic
 * location work should run. A receiver holds at most one callback, set by its constructor, so the
 * other kind of event reaches no listener. Scheduling reads the stored location interval and
 * consent statuses, then either enqueues or replaces one unique periodic job, or cancels tagged
 * location work.
 */
package com.valnozo.appconsentlibrary.receiver

import consent.sdk.core.preferences.PreferenceProvider
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.valnozo.appconsentlibrary.listener.AppConsentGeolocationCallback
import com.valnozo.appconsentlibrary.listener.AppConsentNoticeCallback
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.worker.GeolocationWorker
import java.util.concurrent.TimeUnit

class AppConsentReceiver : BroadcastReceiver {

    private var noticeCallback: AppConsentNoticeCallback? = null
    private var geolocationCallback: AppConsentGeolocationCallback? = null

    /**
     * The no-argument constructor leaves both callbacks null, so only the scheduling side of
     * onReceive has an effect; Android needs it to instantiate a receiver declared in the
     * manifest.
     */
    constructor() : super()
    constructor(callback: AppConsentGeolocationCallback) : super() {
        geolocationCallback = callback
    }

    constructor(callback: AppConsentNoticeCallback) : super() {
        noticeCallback = callback
    }

    private fun scheduleGeolocationWork(context: Context) {
        val preferenceProvider = PreferenceProvider(context)

        // A missing key yields -1. Any value below 15 minutes, the WorkManager minimum period,
        // leaves existing work untouched, neither enqueuing nor cancelling.
        val interval = preferenceProvider.preferences.getLong("appconsent_share_user_location_interval", -1).toLong()
        if (interval >= 15) {
            val consentStatuses = preferenceProvider.consentStatuses()
            // If either geolocation status is ALLOWED, this gives a plain location job. Otherwise
            // the job also gets the truncate tag, but only when the parsed purpose consents start
            // with "11111". Any other case yields null.
            val workToSchedule = if (consentStatuses["GEOLOC_MARKET"] == ConsentStatus.ALLOWED
                || consentStatuses["GEOLOC_AD"] == ConsentStatus.ALLOWED) {

                PeriodicWorkRequestBuilder<GeolocationWorker>(interval, TimeUnit.MINUTES)
                    .addTag("LOCATION_WORK_TAG")
                    .build()
            } else {
                val allowedPurposes: String? =
                    preferenceProvider.preferences.getString("IABConsent_ParsedPurposeConsents", null)

                if (allowedPurposes != null && allowedPurposes.startsWith("11111")) {
                    PeriodicWorkRequestBuilder<GeolocationWorker>(interval, TimeUnit.MINUTES)
                        .addTag("LOCATION_WORK_TAG")
                        .addTag("TRUNCATE_LOCATION_WORK_TAG")
                        .build()
                } else null
            }

            if (workToSchedule != null) {
                // REPLACE under a fixed unique name means each consent event restarts the job with
                // the latest interval and tags rather than stacking copies.
                WorkManager.getInstance().enqueueUniquePeriodicWork("LOCATION_WORK_TAG", ExistingPeriodicWorkPolicy.REPLACE, workToSchedule)
            } else {
                // Cancelling by tag removes both job kinds, since each carries LOCATION_WORK_TAG.
                WorkManager.getInstance().cancelAllWorkByTag("LOCATION_WORK_TAG")
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "appconsent_action_consent_given" -> {
                noticeCallback?.onConsentGiven()
                scheduleGeolocationWork(context)
            }

            "appconsent_action_geolocation_consent_given" -> {
                val locationAllowed = intent.getBooleanExtra("flag_geolocation_allowed", false)
                geolocationCallback?.onResult(locationAllowed)
                scheduleGeolocationWork(context)
            }

            "appconsent_action_consent_error" -> {
                try {
                    // A missing extras bundle, or a value that is not a Throwable, is caught
                    // below, so the error never reaches the callback.
                    val throwable: Throwable = intent.extras!!.getSerializable("flag_exception") as Throwable

                    noticeCallback?.onError(throwable)
                } catch (e: Throwable) {
                }
            }

            "appconsent_action_geolocation_consent_error" -> {
                try {
                    // Here only a missing extras bundle is caught.
                    val throwable: Throwable = intent.extras!!.getSerializable("flag_exception") as Throwable
                    geolocationCallback?.onError(throwable)
                } catch (ignored: NullPointerException) {
                }
            }
        }
    }
}
