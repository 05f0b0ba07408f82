/*
 * Shows a subscription landing page for one PremiumSubscription. It writes the tier's user line
 * and fills a list of feature rows from that tier's string array, marking the first itemsEnabled
 * rows as selected. The tier is chosen by its integer id, stored under "subscription_id" by
 * newInstance and saveState and read back by restoreState. setMargins sets the card's margins and
 * paddings for tablet or phone, and runs on start, on configuration change and on multi-window
 * change.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView

import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription

class SubscriptionLandingV1Fragment : BaseFragment() {

    /**
     * Falls back to ACCESS when no bundle is given or no tier matches the stored id.
     */
    private var premiumSubscription: PremiumSubscription = PremiumSubscription.ACCESS

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setMargins()
    }

    /**
     * Tier selection goes through the same id lookup as state restoration.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }

    override fun saveState(outState: Bundle?) {
        if (outState != null) {
            outState.putInt("subscription_id", premiumSubscription.id)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 when the key is absent, so a bundle without "subscription_id" is
        // looked up as id 0.
        val subscriptionId: Int? = if (savedInstanceState != null) savedInstanceState.getInt("subscription_id") else null

        // Picks the first tier whose id matches. If none matches, the current value is kept.
        for (subscription in PremiumSubscription.values()) {
            if (subscriptionId != null && subscription.id == subscriptionId) {
                premiumSubscription = subscription
                break
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_subscription_landing_v1, container, false)

        rootView.findViewById<TextView>(R.id.subscription_users).setText(getString(premiumSubscription.userStringId))

        val items = rootView.findViewById<ViewGroup>(R.id.items)
        // Clears the container so only the rows built below are shown.
        items.removeAllViews()

        val itemsStringArray = resources.getStringArray(premiumSubscription.landingV1ArrayId)

        // One row is inflated per array entry, with its text parsed as HTML. For example, with
        // five strings and itemsEnabled = 3, rows 0 to 2 are selected and rows 3 and 4 are not.
        for (i in itemsStringArray.indices) {
            val itemString = itemsStringArray[i]
            val itemRootView = inflater.inflate(R.layout.view_premium_landing_v1_item, items, false)

            itemRootView.findViewById<TextView>(R.id.text).text = Html.fromHtml(itemString)
            // The selected state on both text and icon is what tells enabled features apart from
            // the rest.
            itemRootView.findViewById<TextView>(R.id.text).isSelected = i < premiumSubscription.itemsEnabled
            itemRootView.findViewById<ImageView>(R.id.gfx).isSelected = (i < premiumSubscription.itemsEnabled)

            items.addView(itemRootView)
        }

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Margins are applied here, once the view exists, as well as on later layout changes.
        setMargins()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        setMargins()
    }

    /**
     * Writes margins straight into the card_view's existing layout params and sets paddings on the
     * inner layouts. It does nothing before the view exists or after it is gone.
     */
    private fun setMargins() {
        if (view == null) {
            return
        }

        // Tablets get wider side margins and triple-margin paddings. Phones get smaller values,
        // with left and right card margins taken from different dimensions.
        if (CommonsBase.sIsTabletVersion) {
            (requireView().findViewById<View>(R.id.card_view).layoutParams as MarginLayoutParams).leftMargin = resources.getDimensionPixelSize(R.dimen.activity_one_and_half_margin)
            (requireView().findViewById<View>(R.id.card_view).layoutParams as MarginLayoutParams).rightMargin = resources.getDimensionPixelSize(R.dimen.activity_one_and_half_margin)
            (requireView().findViewById<View>(R.id.card_view).layoutParams as MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.activity_triple_margin)
            view?.findViewById<View>(R.id.layout)?.setPadding(resources.getDimensionPixelSize(R.dimen.activity_triple_margin), resources.getDimensionPixelSize(R.dimen.activity_double_margin), resources.getDimensionPixelSize(R.dimen.activity_triple_margin), 0)
            view?.findViewById<View>(R.id.items_top_layout)?.setPadding(resources.getDimensionPixelSize(R.dimen.activity_triple_margin), resources.getDimensionPixelSize(R.dimen.activity_triple_margin), resources.getDimensionPixelSize(R.dimen.activity_triple_margin), resources.getDimensionPixelSize(R.dimen.activity_triple_margin))
        } else {
            (requireView().findViewById<View>(R.id.card_view).layoutParams as MarginLayoutParams).leftMargin = resources.getDimensionPixelSize(R.dimen.half_items_padding)
            (requireView().findViewById<View>(R.id.card_view).layoutParams as MarginLayoutParams).rightMargin = resources.getDimensionPixelSize(R.dimen.half_default_elevation)
            (requireView().findViewById<View>(R.id.card_view).layoutParams as MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.activity_one_and_half_margin)
            view?.findViewById<View>(R.id.layout)?.setPadding(resources.getDimensionPixelSize(R.dimen.activity_one_and_half_margin), resources.getDimensionPixelSize(R.dimen.small_activity_margin), resources.getDimensionPixelSize(R.dimen.activity_one_and_half_margin), 0)
            view?.findViewById<View>(R.id.items_top_layout)?.setPadding(resources.getDimensionPixelSize(R.dimen.activity_margin), resources.getDimensionPixelSize(R.dimen.activity_margin), resources.getDimensionPixelSize(R.dimen.activity_margin), resources.getDimensionPixelSize(R.dimen.activity_margin))
        }
    }

    companion object {
        /**
         * The tier id is stored as an argument under the same key that saveState and restoreState
         * use.
         */
        fun newInstance(premiumSubscription: PremiumSubscription): SubscriptionLandingV1Fragment {
            val bundle = Bundle()
            bundle.putInt("subscription_id", premiumSubscription.id)
            val fragment = SubscriptionLandingV1Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
