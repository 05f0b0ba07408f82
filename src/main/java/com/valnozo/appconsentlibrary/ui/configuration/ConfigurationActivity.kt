/*
 * Shows the purpose configuration screen. It reads how it was opened from intent extras, builds a
 * view model, and sets up an action bar and a purpose list. On each start it reloads the formatted
 * purposes and applies the theme. Purpose rows talk back through a ConfigurationListener bound to
 * this activity, which can ask it to refresh the list or save consent. Saving runs through the
 * view model as a Completable observed on the main thread, with success and failure handled by
 * separate action objects that also get a local broadcast manager. Leaving the screen sets a
 * result code telling the caller whether the notice may be closed.
 */
package com.valnozo.appconsentlibrary.ui.configuration

import appconsent.common.android.utils.DimensionUtils
import consent.sdk.core.ui.BaseActivity
import appconsent.sdk.core.ui.configuration.ConfigurationListener
import appconsent.sdk.core.ui.configuration.ConsentSaveErrorAction
import appconsent.sdk.core.ui.configuration.ConsentSavedAction
import appconsent.sdk.core.ui.configuration.IconLoadListener
import appconsent.sdk.core.ui.purpose.PurposeAdapter
import consent.sdk.core.rx.MainThreadTransformer as RxTransformers
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ConfigurationActivity : BaseActivity() {

    private lateinit var mViewModel: ConfigurationViewModel
    /**
     * Both flags are read from extras in onCreate. notFromIntroduction starts true and becomes
     * false only when the frm_introduction extra is set.
     */
    private var triggeredByUser = false

    private val mPurposeAdapter by lazy { PurposeAdapter() }
    private val listener = ConfigurationListener(this)
    private var notFromIntroduction = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_configuration)

        if (intent != null) {
            if (intent.getBooleanExtra("frm_introduction", false)) {
                notFromIntroduction = false
            }

            if (intent.getBooleanExtra("triggered_by_user", false)) {
                triggeredByUser = true
            }
        }

        mViewModel = ViewModelProviders.of(this, viewModelFactory)[ConfigurationViewModel::class.java]

        val actionBar = supportActionBar
        // When no action bar is present, the layout's toolbar is shown and installed, so the
        // non-null assertion below holds.
        if (actionBar == null) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar.visibility = View.VISIBLE

            setSupportActionBar(findViewById(R.id.toolbar))
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        setTitle(R.string.appconsent_pc)

        mPurposeAdapter.setListener(listener)

        findViewById<RecyclerView>(R.id.config_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mPurposeAdapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloading in onStart rather than onCreate re-reads the consent each time the screen
        // becomes visible again.
        updatePurposesView()
    }

    override fun onResume() {
        super.onResume()
        mPurposeAdapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // onBackPressed sets the result and finishes, so the home arrow behaves like the back
            // key.
            onBackPressed()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    internal fun refreshPurposes() {
        // While the consent status is pending, both refreshing and saving are skipped.
        if (!userConsent.isStatusPending) {
            mPurposeAdapter.notifyDataSetChanged()
        }
    }

    internal fun saveConsent() {
        if (!userConsent.isStatusPending) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            showLoading(true, getString(R.string.appconsent_loading))
            // Adding the subscription to compositeDisposable ties its lifetime to the other
            // subscriptions held there.
            mViewModel.saveUserConsent(preferenceProvider)
                .compose(RxTransformers.mainThreadCompletable)
                .subscribeBy(
                    onComplete = ConsentSavedAction(this, localBroadcastManager),
                    onError = ConsentSaveErrorAction(this, localBroadcastManager)
                )
                .addTo(compositeDisposable)
        }
    }

    private fun updatePurposesView() {
        // With gvlVersion 0 the screen finishes before touching the theme or the list.
        if (userConsent.gvlVersion == 0) {
            finish()
            return
        }

        // Any nonzero noticeActions value counts as opened from the notice.
        val fromNotice = userConsent.noticeActions != 0

        AppConsentTheme.Instance.instance.apply {
            // Theme colors of 0 are treated as unset and keep the default look.
            if (actionBarColor != 0) {
                supportActionBar?.setBackgroundDrawable(ColorDrawable(actionBarColor))
            }

            if (0 != actionBarTextColor) {
                // The span covers the whole title, for example 0 to 26 for a 26-character title,
                // so all of the text takes the theme color.
                val spannableTitle = SpannableString(supportActionBar?.title)
                spannableTitle.setSpan(
                    ForegroundColorSpan(actionBarTextColor),
                    0,
                    spannableTitle.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                supportActionBar?.title = spannableTitle
            }

            if (null != actionBarIconUrl) {
                // A remote icon is fetched at 24 units converted to pixels and handed to
                // IconLoadListener. Otherwise the theme's local icon becomes the up indicator.
                Glide.with(this@ConfigurationActivity)
                    .asDrawable()
                    .load(actionBarIconUrl)
                    .override(DimensionUtils.toPixels(this@ConfigurationActivity, "context", "context.resources", 1, 24.0F).toInt())
                    .addListener(IconLoadListener(this@ConfigurationActivity))
                    .submit()
            } else {
                supportActionBar?.run {
                    setHomeAsUpIndicator(actionBarIcon)
                }
            }
        }

        val purposes = userConsent.getPurposesFormatted(this, notFromIntroduction,
            triggeredByUser,
            fromNotice, true,true
        )

        // An empty list returns early, leaving whatever the adapter showed before.
        if (purposes.size == 0) {
            return  // nothing to display
        }

        mPurposeAdapter.submitList(purposes)

        if (!userConsent.isStatusPending) {
            mPurposeAdapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        // When the user opened the screen, the result is RESULT_CANCELED. Otherwise it is
        // RESULT_FIRST_USER if the theme forbids closing the notice, and RESULT_CANCELED if it
        // allows it.
        if (!triggeredByUser) {
            if (!(AppConsentTheme.Instance.instance.allowNoticeClose)) {
                setResult(RESULT_FIRST_USER)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
        } else {
            setResult(Activity.RESULT_CANCELED)
        }

        finish()
    }

    companion object {

        /**
         * The extra keys written here must match those read in onCreate.
         */
        fun createIntent(
            context: Context,
            triggeredByUser: Boolean,
            fromIntroduction: Boolean
        ): Intent {
            return Intent(context, ConfigurationActivity::class.java).apply {
                putExtra("triggered_by_user", triggeredByUser)
                putExtra("frm_introduction", fromIntroduction)
            }
        }
    }
}
