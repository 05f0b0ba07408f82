/*
 * Reacts to banner ad events for the home page fragment's view. When the ad fails, it either shows
 * a premium backfill promo inside that view or hides the whole view. The promo is either the
 * half-price or the standard variant, and the standard one is sized for tablet or phone. Both
 * variants share one BackfillClickListener built from this listener. The static
 * openCategoryActivity helper builds parameters from the fragment's category and asks the
 * application to open screen 15. Audience lookups go to the fragment.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.view.View;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.helpers.BannerHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

import evdarix.milibrisreader.ws1;

class HPFragment$3 implements BannerHostListener {
    /**
     * The fragment supplies the activity, the category id and the audience map. The view is the
     * banner container whose children this listener shows or hides.
     */
    final HPFragment fragment;
    final View view;

    HPFragment$3(final HPFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Does nothing unless the fragment is attached and its application implements
     * LeFenbelixApplicationInterface. "url" is added only when the category lookup returns non-null,
     * so the opened screen may receive "location" alone.
     */
    public static void openCategoryActivity(final HPFragment$3 listener, final View view) {
        if (listener.fragment.getActivity() != null && listener.fragment.getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("location", 5);
            final Category graphQLCategory = ArticleUtils.getGraphQLCategory(listener.fragment.getActivity(), listener.fragment.mCategoryId);
            if (graphQLCategory != null) {
                hashMap.put("url", graphQLCategory.getUrl());
            }
            ((LeFenbelixApplicationInterface) listener.fragment.getActivity().getApplication()).openActivity(listener.fragment.getActivity(), 15, hashMap);
        }
    }

    @Override
    public void adFailed() {
        // The promo appears only when the layout has premium_info and ws1.a() returns false.
        // Otherwise the whole container is set to GONE, so a layout without premium_info loses the
        // banner slot entirely.
        if (this.view.findViewById(R.id.premium_info) != null && !ws1.a()) {
            this.view.findViewById(R.id.premium_info).setVisibility(View.VISIBLE);
            this.view.findViewById(R.id.combined_ads_banner).setVisibility(View.VISIBLE);
            // One listener instance serves whichever clickable area the chosen branch wires, and
            // each branch wires exactly one.
            final BackfillClickListener backfillClickListener = new BackfillClickListener(this);
            // Half-price wins only when the half offer is enabled and the anniversary offer is
            // off. If both are on, the standard variant shows.
            if (UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
                this.view.findViewById(R.id.premium_backfill_standard).setVisibility(View.GONE);
                this.view.findViewById(R.id.premium_backfill_half_price).setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.premium_backfill_clickable_half_price).setOnClickListener(backfillClickListener);
            } else {
                this.view.findViewById(R.id.premium_backfill_standard).setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.premium_backfill_half_price).setVisibility(View.GONE);
                // Sizing and the device-specific children change only when both the smartphone and
                // tablet children exist. Otherwise the standard promo keeps its layout's own size.
                if (this.view.findViewById(R.id.premium_backfill_standard_smartphone) != null && this.view.findViewById(R.id.premium_backfill_standard_tablet) != null) {
                    if (CommonsBase.sIsTabletVersion) {
                        // Tablet pixel dimensions from resources overwrite the standard promo's
                        // width and height in place.
                        this.view.findViewById(R.id.premium_backfill_standard).getLayoutParams().width = this.view.getResources().getDimensionPixelSize(R.dimen.new_premium_backfill_small_banner_width_tablet);
                        this.view.findViewById(R.id.premium_backfill_standard).getLayoutParams().height = this.view.getResources().getDimensionPixelSize(R.dimen.new_premium_backfill_small_banner_height_tablet);
                        this.view.findViewById(R.id.premium_backfill_standard_tablet).setVisibility(View.VISIBLE);
                        this.view.findViewById(R.id.premium_backfill_standard_smartphone).setVisibility(View.GONE);
                    } else {
                        this.view.findViewById(R.id.premium_backfill_standard).getLayoutParams().width = this.view.getResources().getDimensionPixelSize(R.dimen.new_premium_backfill_small_banner_width);
                        this.view.findViewById(R.id.premium_backfill_standard).getLayoutParams().height = this.view.getResources().getDimensionPixelSize(R.dimen.new_premium_backfill_small_banner_height);
                        this.view.findViewById(R.id.premium_backfill_standard_tablet).setVisibility(View.GONE);
                        this.view.findViewById(R.id.premium_backfill_standard_smartphone).setVisibility(View.VISIBLE);
                    }
                }
                this.view.findViewById(R.id.premium_backfill_clickable).setOnClickListener(backfillClickListener);
            }
        } else {
            this.view.setVisibility(View.GONE);
        }
    }

    @Override
    public Map<String, String> getOnePlusXAudience() {
        // The fragment's map is returned directly, so the banner host sees whatever the fragment
        // returns at call time.
        return this.fragment.getOnePlusXAudience();
    }
}
