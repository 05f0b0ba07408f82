package com.valnozo.appconsentlibrary.worker

import sdk.core.internal.provider.GsonHolder
import consent.sdk.core.preferences.PreferenceProvider
import consent.sdk.core.repository.ConsentRepository
import consent.sdk.core.rx.MainThreadTransformer
import sdk.core.internal.worker.ErrorHandler
import sdk.core.internal.worker.SuccessHandler
import sdk.core.internal.worker.WorkerResolver

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.Bundle

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture

import io.reactivex.rxkotlin.subscribeBy

/**
 * Worker that sets up the shared preference provider and hands completion of its future to
 * WorkerResolver.
 */
class GeolocationWorker(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : ListenableWorker(context, workerParameters) {

  override fun startWork(): ListenableFuture<Result> {
    // Runs before the provider lookup below so shared setup exists on every run, including when
    // the process starts only for this worker.
    GsonHolder.appInitializer.init(context)
    // The shared preference provider is created on first use
    if (GsonHolder.preferenceProvider == null) {
      // Uses the application context so the shared holder keeps no reference to this worker's
      // context.
      GsonHolder.preferenceProvider = PreferenceProvider(context.applicationContext)
    }
    val preferenceProvider = GsonHolder.preferenceProvider!!
    // The returned future finishes only when the completer given to WorkerResolver is set.
    return CallbackToFutureAdapter.getFuture(WorkerResolver(this, preferenceProvider))
  }

  /**
   * Saves each reported location with the consent flag, then saves the stored notice's build id,
   * and reports the outcome to the completer.
   */
  class LocationUpdateListener(
      private val userRepository: ConsentRepository,
      val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
      private val consentGiven: Boolean,
      private val preferenceProvider: PreferenceProvider
  ) : LocationListener {

    override fun onLocationChanged(location: Location?) {
      val message = "onLocationChanged:$location"
      val idfa = preferenceProvider.getIdfa()
      val notice = preferenceProvider.getNotice()
      // Throws if the location or the stored notice is null. The notice is saved only after the
      // location save completes, and an error in either goes to ErrorHandler.
      userRepository.saveLocation(idfa, location!!, consentGiven)
          .andThen(userRepository.saveNotice(notice!!.buildId, idfa))
          .compose(MainThreadTransformer.INSTANCE)
          .subscribeBy(
              onComplete = SuccessHandler(this),
              onError = ErrorHandler(this)
          )
    }

    /**
     * Only location changes are used; status and provider changes are ignored.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String?) {}

    override fun onProviderDisabled(provider: String?) {}

  }

}
