/*
 * Shows a landing screen for one PremiumSubscription tier: a line about its users and a list of
 * feature rows. The tier's id round-trips through the "subscription_id" bundle key, written by
 * saveState and read by readArguments and restoreState; otherwise it defaults to ACCESS.
 * onCreateView builds the content from the app configuration and the tier's string resources.
 * applyMargins sets the card's margins and the containers' padding. It runs again on start, on
 * configuration change and on multi-window change, and picks a different set of dimension
 * resources when AppConstants.debugEnabled is set.
 */
package evdarix.milibrisreader;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.SubscriptionBeneficiaryInfo;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;

public final class PremiumLandingFragment extends BaseFragment {
    /**
     * The tier shown; it stays ACCESS unless a bundle carries an id that matches a tier.
     */
    public PremiumSubscription subscription = PremiumSubscription.ACCESS;

    @Override
    public final void restoreState(Bundle bundle) {
        readArguments(bundle);
    }

    @Override
    public final void readArguments(Bundle bundle) {
        // With no bundle the id is null and the loop keeps the current tier. A non-null bundle
        // without the key yields 0 from getInt, which is then matched like any other id.
        Integer valueOf = bundle != null ? Integer.valueOf(bundle.getInt("subscription_id")) : null;
        for (PremiumSubscription premiumSubscription : PremiumSubscription.values()) {
            // The first tier with a matching id wins; an id that matches no tier leaves
            // subscription unchanged.
            if (valueOf != null && premiumSubscription.getId() == valueOf.intValue()) {
                this.subscription = premiumSubscription;
                return;
            }
        }
    }

    @Override
    public final void saveState(Bundle bundle) {
        // A null bundle is ignored, so nothing is saved.
        if (bundle != null) {
            bundle.putInt("subscription_id", this.subscription.getId());
        }
    }

    public final void applyMargins() {
        // Skips all work before the view exists, since the callbacks below can run then.
        if (getView() != null) {
            if (AppConstants.debugEnabled) {
                // All three card_view lookups reach the same view's LayoutParams, which are
                // changed in place.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.card_view).getLayoutParams();
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin);
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.card_view).getLayoutParams();
                layoutParams2.rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin);
                ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.card_view).getLayoutParams();
                layoutParams3.topMargin = getResources().getDimensionPixelSize(R.dimen.activity_triple_margin);
                View view = getView();
                View findViewById = view != null ? view.findViewById(R.id.layout) : null;
                if (findViewById != null) {
                    // The layout container gets zero bottom padding; its sides and top use margin
                    // dimensions.
                    findViewById.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_triple_margin), getResources().getDimensionPixelSize(R.dimen.activity_double_margin), getResources().getDimensionPixelSize(R.dimen.activity_triple_margin), 0);
                }
                View view2 = getView();
                View findViewById2 = view2 != null ? view2.findViewById(R.id.items_top_layout) : null;
                if (findViewById2 != null) {
                    findViewById2.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_triple_margin), getResources().getDimensionPixelSize(R.dimen.activity_triple_margin), getResources().getDimensionPixelSize(R.dimen.activity_triple_margin), getResources().getDimensionPixelSize(R.dimen.activity_triple_margin));
                    return;
                }
                return;
            }
            // Non-debug path: the same views are adjusted with other dimension resources, and here
            // the card's left and right margins come from two different resources.
            ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.card_view).getLayoutParams();
            layoutParams4.leftMargin = getResources().getDimensionPixelSize(R.dimen.half_items_padding);
            ViewGroup.MarginLayoutParams layoutParams5 = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.card_view).getLayoutParams();
            layoutParams5.rightMargin = getResources().getDimensionPixelSize(R.dimen.half_default_elevation);
            ViewGroup.MarginLayoutParams layoutParams6 = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.card_view).getLayoutParams();
            layoutParams6.topMargin = getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin);
            View view3 = getView();
            View findViewById3 = view3 != null ? view3.findViewById(R.id.layout) : null;
            if (findViewById3 != null) {
                findViewById3.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin), getResources().getDimensionPixelSize(R.dimen.small_activity_margin), getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin), 0);
            }
            View view4 = getView();
            View findViewById4 = view4 != null ? view4.findViewById(R.id.items_top_layout) : null;
            if (findViewById4 != null) {
                findViewById4.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_margin), getResources().getDimensionPixelSize(R.dimen.activity_margin), getResources().getDimensionPixelSize(R.dimen.activity_margin), getResources().getDimensionPixelSize(R.dimen.activity_margin));
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The margins depend on the current configuration, so they are recomputed after each
        // change.
        applyMargins();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_subscription_landing_v1, viewGroup, false);
        // Beneficiary info is looked up by tier id. When present, its count drives a plural
        // string; otherwise the tier's fixed user-text resource is shown.
        SubscriptionBeneficiaryInfo subscriptionBeneficiaryInfo = (SubscriptionBeneficiaryInfo) AppConstants.appConfiguration.getSubscriptionBeneficiaryInfoMap().get(this.subscription.getId());
        if (subscriptionBeneficiaryInfo != null) {
            TextView textView = (TextView) inflate.findViewById(R.id.subscription_users);
            Resources resources = getResources();
            // The count both picks the plural form and fills the format argument.
            textView.setText(resources.getQuantityString(R.plurals.new_premium_users, subscriptionBeneficiaryInfo.getBeneficiaryCount(), Integer.valueOf(subscriptionBeneficiaryInfo.getBeneficiaryCount())));
        } else {
            ((TextView) inflate.findViewById(R.id.subscription_users)).setText(getString(this.subscription.getUserStringId()));
        }
        ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(R.id.items);
        // Clears the container so it holds exactly one row per string in the tier's array.
        viewGroup2.removeAllViews();
        String[] stringArray = getResources().getStringArray(this.subscription.getLandingV1ArrayId());
        // Example: if getItemsEnabled() returns 2 and the array has 4 strings, rows 0 and 1 are
        // selected and rows 2 and 3 are not.
        for (int i = 0; i < stringArray.length; i++) {
            String str = stringArray[i];
            View inflate2 = layoutInflater.inflate(R.layout.view_premium_landing_v1_item, viewGroup2, false);
            ((TextView) inflate2.findViewById(R.id.text)).setText(Html.fromHtml(str));
            // Only the first items enabled for this subscription are shown as selected
            ((TextView) inflate2.findViewById(R.id.text)).setSelected(i < this.subscription.getItemsEnabled());
            ((ImageView) inflate2.findViewById(R.id.gfx)).setSelected(i < this.subscription.getItemsEnabled());
            viewGroup2.addView(inflate2);
        }
        return inflate;
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The window size can change with multi-window mode, so the margins are applied again.
        applyMargins();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs once getView() is set after onCreateView, so the first display already has the
        // margins.
        applyMargins();
    }
}
