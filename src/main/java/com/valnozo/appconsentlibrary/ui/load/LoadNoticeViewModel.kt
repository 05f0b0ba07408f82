/*
 * Gives LoadNoticeActivity the repository's consent load, with MainThreadTransformer applied
 * through compose.
 */
package com.valnozo.appconsentlibrary.ui.load

import consent.sdk.core.preferences.PreferenceProvider
import consent.sdk.core.repository.ConsentRepository
import consent.sdk.core.rx.MainThreadTransformer
import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.Completable

/**
 * ViewModel used by [LoadNoticeActivity] to load the UserConsent
 */
class LoadNoticeViewModel(private val repository: ConsentRepository) : ViewModel() {

    fun loadUserConsentOnMainThread(context: Context, preferenceProvider: PreferenceProvider): Completable {
        // The transformer wraps the repository's Completable and does not otherwise change the
        // load.
        return repository.loadUserConsent(context, preferenceProvider).compose(MainThreadTransformer.instance)
    }
}
