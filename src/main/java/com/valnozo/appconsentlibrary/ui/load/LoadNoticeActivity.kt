/*
 * A screen that loads the user consent when it starts. onCreate applies the theme background color
 * and reads from the launching intent whether the user opened it. It then gets a
 * LoadNoticeViewModel from the base activity's factory and subscribes to the load with error and
 * success callbacks. The subscription is added to the activity's disposables.
 */
package com.valnozo.appconsentlibrary.ui.load

import consent.sdk.core.ui.BaseActivity
import consent.sdk.core.ui.load.LoadErrorCallback
import consent.sdk.core.ui.load.LoadSuccessCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class LoadNoticeActivity : BaseActivity() {

    private lateinit var viewModel: LoadNoticeViewModel
    /** Whether or not the load of this activity has been triggered by the user */
    private var triggeredByUser: Boolean = false

    companion object {

        private const val EXTRA_TRIGGERED_BY_USER = "extra_trigger_by_user"

        /**
         * Gives other code in the module the flag read from the launching intent.
         */
        internal fun isTriggeredByUser(activity: LoadNoticeActivity) = activity.triggeredByUser

        fun createIntent(context: Context, triggeredByUser: Boolean): Intent {
            val intent = Intent(context, LoadNoticeActivity::class.java)
            intent.putExtra(EXTRA_TRIGGERED_BY_USER, triggeredByUser)
            // NEW_TASK allows the intent to be started from a context that is not an activity,
            // such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load)
        val theme = AppConsentTheme.Instance.instance
        findViewById<RelativeLayout>(R.id.content).setBackgroundColor(theme.onboardingBackgroundColor)

        //Retrieve the triggeredByUser extra
        triggeredByUser = intent.extras!!.getBoolean(EXTRA_TRIGGERED_BY_USER, false)

        //Gets the viewModel instance for this activity
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoadNoticeViewModel::class.java)

        //Loads the UserConsent, observed on the main thread
        viewModel.loadUserConsentOnMainThread(this, preferenceProvider).subscribeBy(LoadErrorCallback(this), LoadSuccessCallback(this, theme)).addTo(disposables)
    }
}
