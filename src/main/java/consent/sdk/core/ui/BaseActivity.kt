package consent.sdk.core.ui

import android.app.ProgressDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnozo.appconsentlibrary.model.UserConsent
import com.valnozo.appconsentlibrary.ui.configuration.ConfigurationViewModel
import com.valnozo.appconsentlibrary.ui.geolocation.GeolocationViewModel
import com.valnozo.appconsentlibrary.ui.introduction.IntroductionViewModel
import com.valnozo.appconsentlibrary.ui.load.LoadNoticeViewModel
import consent.sdk.core.RepositoryFactory
import consent.sdk.core.preferences.PreferenceProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the consent screens that read or store consent: it gives them the preferences, the
 * shared [UserConsent], their view models and a loading indicator, and drops their pending
 * requests when they are destroyed.
 */
open class BaseActivity : sdk.consent.core.ui.BaseActivity() {

    val preferenceProvider: PreferenceProvider by lazy { PreferenceProvider(this) }

    val userConsent: UserConsent
        get() = UserConsent.getInstance()!!

    val compositeDisposable = CompositeDisposable()

    val disposables: CompositeDisposable
        get() = compositeDisposable

    /** Builds the consent view models with the shared repository and [UserConsent]. */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val repository = RepositoryFactory.create()
            return when (modelClass) {
                ConfigurationViewModel::class.java -> ConfigurationViewModel(repository, userConsent)
                GeolocationViewModel::class.java -> GeolocationViewModel(repository, userConsent)
                IntroductionViewModel::class.java -> IntroductionViewModel(repository, userConsent)
                LoadNoticeViewModel::class.java -> LoadNoticeViewModel(repository)
                else -> throw IllegalArgumentException("Unknown view model $modelClass")
            } as T
        }
    }

    private var loadingDialog: ProgressDialog? = null

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    fun preferenceProvider(): PreferenceProvider = preferenceProvider

    fun compositeDisposable(): CompositeDisposable = compositeDisposable

    fun consentManager(): UserConsent = userConsent

    /** Shows or hides a blocking progress dialog with [message]. */
    fun showLoading(show: Boolean, message: String) {
        if (show) {
            val dialog = loadingDialog ?: ProgressDialog(this).also {
                it.isIndeterminate = true
                it.setCancelable(false)
                loadingDialog = it
            }
            dialog.setMessage(message)
            if (!isFinishing) dialog.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        compositeDisposable.clear()
        super.onDestroy()
    }
}
