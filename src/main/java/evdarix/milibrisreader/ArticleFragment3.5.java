package evdarix.milibrisreader;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionLandingV1Activity;

import java.util.ArrayList;

public class ArticleFragment3 extends BaseFragment implements ArticleViewCallbacks, View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback, DataLoadable, ContentLoadListener, LifecycleAware, ArticleDataRequester, FragmentRefreshListener {
    public Article article;
    public String dynamicContentShown = null;

    /**
     * Exactly one restriction view ends up visible. The order of checks sets the precedence: a
     * usable premium subscription first, then the anniversary offer, then the half-price offer,
     * then the default block. Each branch returns early so a later branch cannot undo its
     * visibility changes. Without a view, or without an article, nothing changes.
     */
    public final void applyPaywallRestriction() {
        if (getView() != null) {
            if (article != null) {
                // The paywall applies only when the article is premium and ads are not allowed.
                // Every other case falls through to hiding the restriction blocks and the fading
                // overlay.
                if (article.isPremium() && !AppUtils.isAdsAllowed()) {
                    getView().findViewById(R.id.fading_bottom).setVisibility(View.VISIBLE);
                    // The user already holds a usable premium subscription. The offer blocks are
                    // hidden and the subscription status layout is shown instead.
                    if (AppUtils.hasUsablePremium()) {
                        getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.subscription_status_restriction_block_connect).setOnClickListener(new ArticleActionListener(this, 0));
                        // Each branch registers its visible block for scroll changes. The branch
                        // is identified by index: 0 for status, 1 for anniversary, 2 for the
                        // default block. The listener index likewise tells the click handlers
                        // apart.
                        AppUtils.observeScrollChanges(getView().findViewById(R.id.subscription_status_restriction_block_layout), new RestrictionViewCallback(this, 0));
                        return;
                    }
                    boolean flagEnabled = FeatureFlags.isEnabled;
                    // This is checked before the half-price offer, so the anniversary block wins
                    // when both offers are on.
                    if (AppConstants.appConfiguration.isAnniversaryOfferOn()) {
                        getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);
                        // A logged-in user gets no connect link. Only anonymous users see it and
                        // get a click handler.
                        if (AppConstants.currentUser != null) {
                            StringUtils.setViewVisibility(this, R.id.restriction_anniversary_connect_layout, View.GONE);
                        } else {
                            getView().findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.VISIBLE);
                            ((TextView) getView().findViewById(R.id.restriction_anniversary_connect)).setText(Html.fromHtml(getString(R.string.restricted_anniversary_connect)));
                            getView().findViewById(R.id.restriction_anniversary_connect).setOnClickListener(new ArticleActionListener(this, 1));
                        }

                        // Prices are formatted only when the application is the app's own class.
                        // Otherwise the price labels keep whatever text the layout holds.
                        if (getActivity() != null && getActivity().getApplicationContext() instanceof AppApplication) {
                            ArrayList list = SubscriptionLandingV1Activity.landingTypes;
                            String productIntroTitle = PriceFormatter.format("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
                            String productNoIntroTitle = PriceFormatter.format("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);
                            // If either formatted price is empty, the price labels are left
                            // untouched.
                            if (!TextUtils.isEmpty(productIntroTitle) && !TextUtils.isEmpty(productNoIntroTitle)) {
                                // Equal intro and full prices are taken as meaning no intro price
                                // applies. In that case the special price line is hidden and only
                                // the full price is shown, with the "used" wording.
                                if (!productIntroTitle.equals(productNoIntroTitle)) {
                                    StringUtils.setViewVisibility(this, R.id.restriction_anniversary_special_price, View.VISIBLE);
                                    // Remote offer texts take precedence over string resources.
                                    // Their "$intro_price" and "$full_price" placeholders are
                                    // replaced with the formatted prices.
                                    if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
                                        ((TextView) getView().findViewById(R.id.restriction_anniversary_special_price)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getTitleTop().replace("$intro_price", productIntroTitle));
                                        ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getTitleBottom().replace("$full_price", productNoIntroTitle));
                                    } else {
                                        ((TextView) getView().findViewById(R.id.restriction_anniversary_special_price)).setText(getString(R.string.restricted_anniversary_special_price, productIntroTitle));
                                        ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price, productNoIntroTitle));
                                    }
                                } else {
                                    getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.GONE);
                                    ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price_used, productNoIntroTitle));
                                }
                            }

                            // Without a remote anniversary offer there is no subtitle text, so the
                            // subtitle view is hidden rather than left with its layout default.
                            if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
                                ((TextView) getView().findViewById(R.id.restriction_anniversary_subtitle)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getSubtitle());
                            } else {
                                StringUtils.setViewVisibility(this, R.id.restriction_anniversary_subtitle, View.GONE);
                            }
                        }

                        // The store cancel-info line is shown only while the quick paywall is on.
                        // The same rule is repeated in the half-price and default branches.
                        if (AppConstants.appConfiguration.isQuickPaywallOn()) {
                            getView().findViewById(R.id.restriction_anniversary_google_play_info).setVisibility(View.VISIBLE);
                            AppUtils.setCancelInfoLink(getActivity(), ((TextView) getView().findViewById(R.id.restriction_anniversary_google_play_info)), true);
                        } else {
                            StringUtils.setViewVisibility(this, R.id.restriction_anniversary_google_play_info, View.GONE);
                        }
                        getView().findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(new ArticleActionListener(this, 2));
                        AppUtils.observeScrollChanges(getView().findViewById(R.id.restriction_anniversary_block), new RestrictionViewCallback(this, 1));
                        return;
                    }
                    // Reached only when the anniversary offer is off.
                    if (AppUtils.isHalfSubscriptionActive()) {
                        getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);

                        if (getView() != null) {
                            ((TextView) getView().findViewById(R.id.restriction_block_half_price_count_down)).setText(AppUtils.getCountdownText());
                        }

                        if (AppConstants.currentUser != null) {
                            StringUtils.setViewVisibility(this, R.id.restriction_block_half_price_login, View.GONE);
                        } else {
                            getView().findViewById(R.id.restriction_block_half_price_login).setVisibility(View.VISIBLE);
                            ((TextView) getView().findViewById(R.id.restriction_block_half_price_login)).setText(Html.fromHtml(getString(R.string.article_restriction_half_login)));
                            getView().findViewById(R.id.restriction_block_half_price_login).setOnClickListener(new ArticleActionListener(this, 3));
                        }

                        if (getActivity() != null && getActivity().getApplicationContext() instanceof AppApplication) {
                            ArrayList list = SubscriptionLandingV1Activity.landingTypes;
                            String productIntroTitle = PriceFormatter.format("fr.fentefen.lefigarov3.abo_acc_wb_599m12", true, 1);
                            String productNoIntroTitle = PriceFormatter.format("fr.fentefen.lefigarov3.abo_acc_wb_599m12", false, 1);
                            if (!TextUtils.isEmpty(productIntroTitle) && !TextUtils.isEmpty(productNoIntroTitle)) {
                                // Two prices produce the intro-then-full wording. A single price
                                // produces the trial-used wording.
                                if (!productIntroTitle.equals(productNoIntroTitle)) {
                                    ((TextView) getView().findViewById(R.id.restriction_block_half_price_info)).setText(getString(R.string.article_restriction_half_price_info_price_to_fill, productIntroTitle, productNoIntroTitle));
                                } else {
                                    ((TextView) getView().findViewById(R.id.restriction_block_half_price_info)).setText(getString(R.string.article_restriction_half_price_info_price_to_fill_used_trial, productNoIntroTitle));
                                }
                            }
                        }

                        // This view is null-checked before use, so layouts that lack it are
                        // tolerated.
                        if (getView().findViewById(R.id.restriction_block_half_price_google_play_info) != null) {
                            if (AppConstants.appConfiguration.isQuickPaywallOn()) {
                                getView().findViewById(R.id.restriction_block_half_price_google_play_info).setVisibility(View.VISIBLE);
                                AppUtils.setCancelInfoLink(getActivity(), ((TextView) getView().findViewById(R.id.restriction_block_half_price_google_play_info)), true);
                            } else {
                                StringUtils.setViewVisibility(this, R.id.restriction_block_half_price_google_play_info, View.GONE);
                            }
                        }
                        getView().findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(new ArticleActionListener(this, 4));
                        return;
                    }
                    // Default paywall. Colours and scroll observation are applied before the
                    // labels and visibility are set.
                    ReaderHelpers.applyPaywallColors(getView().findViewById(R.id.view_article_new_restricted_layout));
                    AppUtils.observeScrollChanges(getView().findViewById(R.id.restriction_block), new RestrictionViewCallback(this, 2));
                    // Remote dynamic paywall labels apply only when no flash offer is present.
                    // Each label overrides the layout text only when it is non-empty.
                    if (AppConstants.flashOfferItem == null && AppConstants.appConfiguration.getDynamicPaywall() != null && AppConstants.appConfiguration.getDynamicPaywall().getLabels() != null) {
                        if (!TextUtils.isEmpty(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallTitle())) {
                            ((TextView) getView().findViewById(R.id.restricted_title)).setText(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallTitle());
                        }
                        if (!TextUtils.isEmpty(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallSubtitle())) {
                            ((TextView) getView().findViewById(R.id.restricted_subtitle)).setText(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallSubtitle());
                        }
                        if (!TextUtils.isEmpty(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallSubCta())) {
                            ((TextView) getView().findViewById(R.id.premium_create_account)).setText(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallSubCta());
                        }
                        if (!TextUtils.isEmpty(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallLoginCta())) {
                            ((TextView) getView().findViewById(R.id.login_button_connect)).setText(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallLoginCta());
                        }
                    }
                    getView().findViewById(R.id.restriction_block).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                    getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);

                    if (AppConstants.currentUser != null) {
                        StringUtils.setViewVisibility(this, R.id.login_button_connect_layout, View.GONE);
                    } else {
                        getView().findViewById(R.id.login_button_connect_layout).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.login_button_connect).setOnClickListener(new ArticleActionListener(this, 5));
                    }

                    if (getView().findViewById(R.id.restricted_google_play_info) != null) {
                        if (AppConstants.appConfiguration.isQuickPaywallOn()) {
                            getView().findViewById(R.id.restricted_google_play_info).setVisibility(View.VISIBLE);
                            AppUtils.setCancelInfoLink(getActivity(), ((TextView) getView().findViewById(R.id.restricted_google_play_info)), true);
                        } else {
                            StringUtils.setViewVisibility(this, R.id.restricted_google_play_info, View.GONE);
                        }
                    }

                    // The quick-subscribe button is configured only with the quick paywall on and
                    // the app's own application class. Otherwise the plain create-account button
                    // stays.
                    if (AppConstants.appConfiguration.isQuickPaywallOn() && getActivity() != null && getActivity().getApplicationContext() instanceof AppApplication) {
                        // Offer type 2 matches the pair convention described below.
                        Integer flashOfferType = 2;
                        PremiumSubscription premiumSubscription = PremiumSubscription.PREMIUM;
                        // The configured default plan is resolved by id. PREMIUM is kept when no
                        // plan matches.
                        for (PremiumSubscription plan : PremiumSubscription.values()) {
                            if (plan.getId() == AppConstants.appConfiguration.getDefaultSubscriptionPlan()) {
                                premiumSubscription = plan;
                                break;
                            }
                        }
                        // first: product id, second: offer type (0 regular, 1 half price, 2 anniversary or flash offer)
                        ProductPair planId;
                        if (AppConstants.appConfiguration.isAnniversaryOfferOn()) {
                            planId = new ProductPair("fr.fentefen.lefigarov3.abo_prem_2m12", flashOfferType);
                        } else if (AppUtils.isHalfSubscriptionActive()) {
                            planId = new ProductPair("fr.fentefen.lefigarov3.abo_acc_wb_599m12", 1);
                        } else {
                            // A flash offer prefers its monthly offers over its yearly ones. With
                            // neither, the regular plan is used as offer type 0.
                            if (AppConstants.flashOfferItem != null) {
                                if (AppConstants.flashOfferItem.getMonthlyOffers() != null) {
                                    planId = new ProductPair(AppConstants.flashOfferItem.getMonthlyOffers().getItem(premiumSubscription.getId()).getProductId(), flashOfferType);
                                } else if (AppConstants.flashOfferItem.getYearlyOffers() != null) {
                                    planId = new ProductPair(AppConstants.flashOfferItem.getYearlyOffers().getItem(premiumSubscription.getId()).getProductId(), flashOfferType);
                                } else {
                                    planId = new ProductPair(premiumSubscription.getSubscriptionId(), 0);
                                }
                            } else {
                                // A single-subscription item replaces the plan only when its id
                                // resolves to a known plan. Otherwise the default plan stays.
                                if (AppConstants.appConfiguration.getSingleSubscriptionItem() != null) {
                                    if (PremiumSubscription.Companion.getPremiumSubscriptionById(AppConstants.appConfiguration.getSingleSubscriptionItem().getPlan()) != null) {
                                        premiumSubscription = PremiumSubscription.Companion.getPremiumSubscriptionById(AppConstants.appConfiguration.getSingleSubscriptionItem().getPlan());
                                    }
                                }
                                planId = new ProductPair(premiumSubscription.getSubscriptionId(), 0);
                            }
                        }

                        //Continue paywall flow
                        if (!TextUtils.isEmpty((CharSequence) planId.first)) {
                            String productId = (String) planId.first;
                            ArrayList list = SubscriptionLandingV1Activity.landingTypes;
                            String productIntroTitle = PriceFormatter.format(productId, true, 1);
                            String productNoIntroTitle = PriceFormatter.format(productId, false, 1);
                            // Both texts start empty. Any path that leaves either one empty skips
                            // the quick-subscribe button at the check below. This covers an empty
                            // full price, offer type 1, and offer type 2 without a flash offer.
                            String topButtonText = "";
                            String bottomButtonText = "";
                            String introPriceHeader = null;
                            if (!TextUtils.isEmpty(productNoIntroTitle)) {
                                int offerType = (Integer) planId.second;
                                // A regular offer with two different prices shows the intro price
                                // on top and the full price below. With equal prices it shows the
                                // trial-used wording.
                                if (offerType == 0) {
                                    if (!productNoIntroTitle.equals(productIntroTitle)) {
                                        topButtonText = getString(R.string.subscription_landing_v1_title_new_without_price, productIntroTitle);
                                        bottomButtonText = getString(R.string.subscription_landing_v1_subtitle, productNoIntroTitle);
                                    } else {
                                        topButtonText = getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, productNoIntroTitle);
                                        bottomButtonText = getString(R.string.subscription_landing_v1_subtitle_used_trial);
                                    }
                                } else if (offerType == 2) {
                                    if (AppConstants.flashOfferItem != null) {
                                        if (AppConstants.flashOfferItem.getMonthlyOffers() != null) {
                                            if (!productNoIntroTitle.equals(productIntroTitle)) {
                                                // The top text is the intro price, a space, then the
                                                // offer's own top text. For example, intro price P
                                                // and offer text T give "P T".
                                                topButtonText = HashCombiner.concat(productIntroTitle, " ").append(AppConstants.flashOfferItem.getMonthlyOffers().getTopButtonText()).toString();
                                                bottomButtonText = getString(R.string.subscription_landing_v1_subtitle, productNoIntroTitle);
                                            } else {
                                                topButtonText = getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, productNoIntroTitle);
                                                bottomButtonText = getString(R.string.subscription_landing_v1_subtitle_used_trial);
                                            }
                                        } else if (AppConstants.flashOfferItem.getYearlyOffers() != null) {
                                            if (!productNoIntroTitle.equals(productIntroTitle)) {
                                                topButtonText = HashCombiner.concat(productIntroTitle, " ").append(AppConstants.flashOfferItem.getYearlyOffers().getTopButtonText()).toString();
                                                // Yearly flash offers use the yearly bottom wording
                                                // rather than the monthly subtitle.
                                                bottomButtonText = getString(R.string.subscription_landing_v1_yearly_button_bottom_article_details, productNoIntroTitle);
                                            } else {
                                                topButtonText = getString(R.string.subscription_landing_v1_title_new_yearly_without_price_used_trial, productNoIntroTitle);
                                                bottomButtonText = getString(R.string.subscription_landing_v1_subtitle_used_trial);
                                            }
                                        }
                                        // The promo id is set only for flash offers. It stays null
                                        // for every other path and is passed to the click listener
                                        // with the product pair.
                                        introPriceHeader = AppConstants.flashOfferItem.getPromoId();
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(topButtonText) && !TextUtils.isEmpty(bottomButtonText)) {
                                ((TextView) getView().findViewById(R.id.quick_subscribe_top)).setText(topButtonText);
                                ((TextView) getView().findViewById(R.id.quick_subscribe_bottom)).setText(bottomButtonText);
                                // The quick-subscribe button takes the place of the create-account
                                // button.
                                getView().findViewById(R.id.premium_create_account).setVisibility(View.GONE);
                                getView().findViewById(R.id.quick_subscribe_layout).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.quick_subscribe_layout).setOnClickListener(new ClickActionListener(3, this, planId, introPriceHeader));
                            }
                        }
                    }
                    // The create-account listener is set even when the quick-subscribe button has
                    // hidden that view.
                    getView().findViewById(R.id.premium_create_account).setOnClickListener(new ArticleActionListener(this, 6));
                    return;
                }
                // Not behind the paywall: the offer blocks, the status layout and the fading
                // overlay are hidden.
                getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);
            }
        }
    }

}
