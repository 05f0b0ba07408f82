package fr.fentefen.lefigarov3.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.card.MaterialCardView

import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.LeFenbelixApplication
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription
import fr.fentefen.lefigarov3.data.stats.FacebookStats
import fr.fentefen.lefigarov3.ui.activities.helper.SettingsContentObserver
import fr.fentefen.lefigarov3.ui.dialogs.LoginAbstractDialog
import fr.fentefen.lefigarov3.ui.dialogs.LoginDialog
import fr.fentefen.lefigarov3.ui.fragments.helpers.SubscriptionPurchaseResult
import fr.fentefen.lefigarov3.utils.Utils
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.lefigarov3.utils.iab.IabHelper

import java.util.HashMap

/**
 * Screen for choosing among the PremiumSubscription plans, with a different layout on tablets.
 */
class NewSubscriptionActivity : AppCompatActivity(), View.OnClickListener, DialogInterface.OnDismissListener {

    private var observer: SettingsContentObserver? = null

    private var articleTitle: String? = null
    private var location: Int = 0

    private var currentSelection : PremiumSubscription = PremiumSubscription.PREMIUM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (CommonsBase.sIsTabletVersion) R.layout.activity_new_premium_tablet else R.layout.activity_new_premium)

        // A fresh start reads the location and article title from the launching intent. A
        // recreated activity reads them from the saved bundle.
        if (savedInstanceState == null) {
            onNewIntent(intent)
        } else {
            getData(savedInstanceState)
        }

        findViewById<View>(R.id.new_premium_close).setOnClickListener(this)
        findViewById<View>(R.id.new_premium_subscribe).setOnClickListener(this)
        findViewById<View>(R.id.new_premium_login).setOnClickListener(this)
        findViewById<View>(R.id.new_premium_access_card_clickable).setOnClickListener(this)
        findViewById<View>(R.id.new_premium_plus_card_clickable).setOnClickListener(this)
        findViewById<View>(R.id.new_premium_extra_card_clickable).setOnClickListener(this)

        // Runs after the click listeners are set, and picks the configured default plan if one
        // matches.
        initialSelection()
    }

    private fun getData(data: Bundle?) {
        location = if (data != null) data.getInt("location", 0) else 0
        articleTitle = if (data != null) data.getString("article_title") else null
    }

    /**
     * Falls back to currentSelection, PLUS unless changed, when no plan id equals the configured
     * default.
     */
    private fun initialSelection() {
        var subscriptionFound = false
        for (premiumSubscription in PremiumSubscription.values()) {
            if (premiumSubscription.id == CommonsBase.sConfiguration.defaultSubscriptionPlan) {
                subscriptionFound = true
                onCardSelected(premiumSubscription)
                break
            }
        }
        if (!subscriptionFound) {
            onCardSelected(currentSelection)
        }

        // On tablets every plan has its own column, showing only its first itemsEnabled strings.
        if (CommonsBase.sIsTabletVersion) {
            val inflater = LayoutInflater.from(this)
            for (premiumSubscription in PremiumSubscription.values()) {
                val itemsView = findViewById<ViewGroup>(premiumSubscription.tabletItemsId)
                itemsView.removeAllViews()
                val items = resources.getStringArray(currentSelection.landingV1ArrayId)
                for (i in items.indices) {
                    // Example: itemsEnabled 3 with 5 strings adds only items 0 to 2.
                    if (i >= premiumSubscription.itemsEnabled) break
                    val view = inflater.inflate(R.layout.view_new_premium_feature, itemsView, false)
                    val text: TextView = view.findViewById(R.id.new_premium_feature_text)
                    text.text = items[i]
                    itemsView.addView(view)
                }
            }
        }
    }

    /**
     * Makes the plan current and updates the phone feature list, the button price, and the text
     * and stroke of every card.
     */
    private fun onCardSelected(premiumSubscription: PremiumSubscription) {
        currentSelection = premiumSubscription
        if (!CommonsBase.sIsTabletVersion) {
            val itemsView = findViewById<ViewGroup>(R.id.new_premium_feature_items)
            val inflater = LayoutInflater.from(this)
            itemsView.removeAllViews()
            val items = resources.getStringArray(currentSelection.landingV1ArrayId)
            // On phones every string is shown; those at index itemsEnabled or above are disabled.
            // Example: itemsEnabled 3 with 5 strings leaves items 3 and 4 disabled.
            for (i in items.indices) {
                val view = inflater.inflate(R.layout.view_new_premium_feature, itemsView, false)
                val text: TextView = view.findViewById(R.id.new_premium_feature_text)
                text.text = items[i]
                view.findViewById<View>(R.id.new_premium_feature_text).isEnabled = i < currentSelection.itemsEnabled
                view.findViewById<View>(R.id.new_premium_feature_gfx).isEnabled = i < currentSelection.itemsEnabled
                itemsView.addView(view)
            }
        }
        val text = findViewById<TextView>(R.id.new_premium_subscribe)
        text.text = getString(R.string.new_premium_subscribe, getString(currentSelection.priceId))

        for (premiumSubscription in PremiumSubscription.values()) {
            val textView = findViewById<View>(premiumSubscription.textId)
            textView.isSelected = (premiumSubscription == currentSelection)
            val cardView = findViewById<MaterialCardView>(premiumSubscription.cardId)
            cardView.strokeColor = UtilsBase.getColor(resources,
                    if (premiumSubscription == currentSelection) R.color.new_premium_selected_stroke else R.color.new_premium_not_selected_stroke
            )
        }
    }

    /**
     * Only the three card clicks set newSelection; clicking the card already selected rebuilds
     * nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        var newSelection : PremiumSubscription? = null

        if (id != null && id == R.id.new_premium_close) {
            onBackPressed()
        } else if (id != null && id == R.id.new_premium_subscribe) {
            // The screen closes only after a successful purchase of the selected plan.
            Utils.makeSubscriptionPurchase(this, location, object : SubscriptionPurchaseResult {
                override fun purchaseSuccessful() {
                    finish()
                }
            }, currentSelection.subscriptionId, articleTitle)
        } else if (id != null && id == R.id.new_premium_login) {
            val loginDialog = LoginDialog.newInstance()
            loginDialog.show(supportFragmentManager, LoginAbstractDialog.TAG)
        } else if (id != null && id == R.id.new_premium_access_card_clickable) {
            newSelection = PremiumSubscription.ACCESS
        } else if (id != null && id == R.id.new_premium_plus_card_clickable) {
            newSelection = PremiumSubscription.PREMIUM
        } else if (id != null && id == R.id.new_premium_extra_card_clickable) {
            newSelection = PremiumSubscription.PREMIUM_PLUS
        }

        if (newSelection != null && newSelection != currentSelection) {
            onCardSelected(newSelection)
        }
    }


    /**
     * Closes the screen after a login broadcast, but only if the user is now premium.
     */
    private val feedbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "fenbelix.action.LOGIN" && UtilsBase.isPremium()) {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        observer = UtilsBase.defineOrientationAndSetListener(this)

        val filter = IntentFilter().apply {
            addAction("fenbelix.action.LOGIN")
        }

        // Registered here and unregistered in onStop, so it receives broadcasts only while the
        // screen is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(feedbackReceiver, filter)

        enableImmersiveMode()
        setMargins()
        val extras = HashMap<String, Int>()
        extras["location"] = location
    }

    private fun sendFacebookStat() {
        FacebookStats.logViewSubscription(currentSelection.subscriptionId)
    }

    private fun enableImmersiveMode() {
        if (UtilsBase.hasKitKat()) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    override fun onStop() {
        super.onStop()

        UtilsBase.unRegisterListener(this, observer)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedbackReceiver)
    }

    /**
     * The landscape margins depend on the screen size, so they are computed again after rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //recalc margins if it's tablet version
        setMargins()
    }

    private fun setMargins() {
        if (CommonsBase.sIsTabletVersion) {
            var size = 0
            if (UtilsBase.isLandscapeOrientation(this)) {
                val width = UtilsBase.getScreenWidth(this)
                val height = UtilsBase.getScreenHeight(this)
                // Example: 1920 by 1200 in landscape gives 360 on each side, so the tagged views
                // span 1200, the screen height. Portrait uses 0.
                size = (width - height) / 2
            }
            val viewsByTag = UtilsBase.getViewsByTag(
                    findViewById<View>(R.id.main_view) as ViewGroup,
                    getString(R.string.settings_margin_view)
            )
            for (v in viewsByTag) {
                (v.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = size
                (v.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = size
            }
        }
    }

    /**
     * System UI flags are set again once the login dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        enableImmersiveMode()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Missing extras give location 0 and a null title.
        location = intent?.getIntExtra("location", 0) ?: 0
        articleTitle = intent?.getStringExtra("article_title")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 2810 are passed to IabHelper, and only if it exists.
        if (requestCode == 2810) {
            val iabHelper: IabHelper? = LeFenbelixApplication.sIabHelper
            if (iabHelper != null) iabHelper.handleActivityResult(requestCode, resultCode, data)
        }

        // Runs for every result, so the full-screen flags are set again after returning from
        // another screen.
        enableImmersiveMode()
    }
}
