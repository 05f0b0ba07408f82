package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.CommentsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.CommentsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Fragment which represent article content
 */

@SuppressWarnings({"deprecation", "ConstantConditions"})
public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener,
		FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost,
		RecommendationsListener, SnackMessageSimplified {

	private Article mArticle;

	private String mMainMediaImageUrl = null;

	// Chooses and wires the paywall shown under a premium article the user cannot read in full.
	// The branches are tried in a fixed order (subscription from another app, simple subscription,
	// anniversary offer, half-price offer, then the default block), and each earlier branch
	// returns early so the default block's setup never runs on top of it. Reordering them changes
	// which offer wins when several apply.
	private void processRestrictionBlock() {
		// Requires both the view and the article. Calls made before the view exists or the article
		// loads do nothing, so this must be called again once both are set.
		if (getView() == null || mArticle == null) {
			return;
		}
		if (mArticle.isPremium() && !UtilsBase.canShowRestrictedContent()) {
			getView().findViewById(R.id.fading_bottom).setVisibility(View.VISIBLE);
			if (UtilsBase.isThereAnyUsableSubscriptionFromOtherApps()) {
				getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
				getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.subscription_status_restriction_block_connect).setOnClickListener(v -> BaseActivityHelper.openShareDataActivity(getActivity()));

				// Sends stat 14009 once, when the block's vertical centre first lies strictly
				// inside the screen. The shared "stat was sent" flag is set before sending, and
				// all four variant listeners and the default one check it, so a later scroll never
				// sends it again.
				getView().findViewById(R.id.subscription_status_restriction_block_layout).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					private int screenHeight = 0, viewHeight = 0;

					@Override
					public void onScrollChanged() {
						if (!ArticleFragment.getRestrictionBlockStatWasSend(ArticleFragment.this) && ArticleFragment.isFragmentVisible(ArticleFragment.this)) {
							// Heights are cached after the first read. They are read again while
							// either is still 0, because a view that has not been laid out yet
							// reports a height of 0.
							if (screenHeight == 0 || viewHeight == 0) {
								screenHeight = UtilsBase.getScreenHeight(getContext());
								viewHeight = getView().findViewById(R.id.subscription_status_restriction_block_layout).getHeight();
							}
							final int[] location = new int[2];
							getView().findViewById(R.id.subscription_status_restriction_block_layout).getLocationOnScreen(location);
							// The centre is the top on screen plus half the height. Example:
							// screen 2000, block 600 tall. A top at 1750 gives a centre of 2050,
							// which is not sent. A top at 1500 gives 1800, which is below 2000 and
							// above 0, so the stat is sent. A block scrolled above the screen
							// gives a negative centre and is skipped.
							if (location[1] + viewHeight / 2 < screenHeight && location[1] + viewHeight / 2 > 0) {
								ArticleFragment.setRestrictionBlockStatWasSend(ArticleFragment.this, true);
								Map<String, Object> statsParams = new HashMap<>();
								String paywallHeightStatParam = ArticleFragment.getArticle(ArticleFragment.this).getPaywallHeightStatParam();
								if (!TextUtils.isEmpty(paywallHeightStatParam)) {
									statsParams.put("paywall_height", paywallHeightStatParam);
								}
								StatsManager.handleStat(getActivity(), 14009, statsParams);
							}
						}
					}
				});

				return;
			} else if (CommentsCommons.SIMPLE_SUBSCRIPTION) {
				getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.VISIBLE);
				// Recipes use their own header, and the fade over the article bottom is removed
				// for them.
				if (mArticle.getType() == ArticleType.RECIPE) {
					((TextView) getView().findViewById(R.id.restriction_block_simple_subscribe_header)).setText(R.string.article_simple_subscription_header_recipe);
					getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);
				}
				CommentsUtils.setTextInSimpleRestrictedLayout(getView());
				// The login row is shown only to anonymous users.
				if (CommonsBase.sUser != null) {
					getView().findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(View.GONE);
				} else {
					getView().findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(View.VISIBLE);
					// The login tap acts only if the application implements
					// LeFenbelixApplicationInterface. It logs stat 43 with location "article" before
					// opening the login web view.
					getView().findViewById(R.id.login_button_connect_simple_subscribe).setOnClickListener((View v) -> {
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							Map<String, Object> params = new HashMap<>();
							params.put("location", "article");
							StatsManager.handleStat(getActivity(), 43, params);
							BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 5);
						}
					});
				}
				getView().findViewById(R.id.premium_create_account_simple_subscribe).setOnClickListener(v -> {
					// The article is read at tap time, not at setup time, so a tap after it
					// becomes null does nothing.
					if (mArticle != null) {
						Map<String, Object> params = new HashMap<>();
						params.put("article", mArticle);
						// The churn offer's promo id goes into the stat only when a special offer
						// is loaded.
						FlashOfferSubscriptionItem specialOffer = CommonsBase.sSpecialSubscriptionOffer;
						if (specialOffer != null) {
							params.put("churn_offer", specialOffer.getPromoId());
						}
						StatsManager.handleStat(getActivity(), 14002, params);
						// Title, image and URL of this article are saved before the subscription
						// screen opens. This uses apply(), so the write is asynchronous. When
						// mMainMediaImageUrl is null, putString(null) removes the stored image key
						// rather than keeping an older value.
						getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
								.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
								.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", mMainMediaImageUrl)
								.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
								.apply();
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							Map<String, Object> loggingParams = new HashMap<>();
							loggingParams.put("location", 1);
							loggingParams.put("article_title", mArticle.getTitle());
							loggingParams.put("url", mArticle.getUrl());
							((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, loggingParams);
						}
					}
				});

				getView().findViewById(R.id.restriction_block_simple_subscribe).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					private int screenHeight = 0, viewHeight = 0;

					@Override
					public void onScrollChanged() {
						if (!ArticleFragment.getRestrictionBlockStatWasSend(ArticleFragment.this) && ArticleFragment.isFragmentVisible(ArticleFragment.this)) {
							if (screenHeight == 0 || viewHeight == 0) {
								screenHeight = UtilsBase.getScreenHeight(getContext());
								viewHeight = getView().findViewById(R.id.restriction_block_simple_subscribe).getHeight();
							}
							final int[] location = new int[2];
							getView().findViewById(R.id.restriction_block_simple_subscribe).getLocationOnScreen(location);
							if (location[1] + viewHeight / 2 < screenHeight && location[1] + viewHeight / 2 > 0) {
								ArticleFragment.setRestrictionBlockStatWasSend(ArticleFragment.this, true);
								Map<String, Object> statsParams = new HashMap<>();
								String paywallHeightStatParam = ArticleFragment.getArticle(ArticleFragment.this).getPaywallHeightStatParam();
								if (!TextUtils.isEmpty(paywallHeightStatParam)) {
									statsParams.put("paywall_height", paywallHeightStatParam);
								}
								StatsManager.handleStat(getActivity(), 14009, statsParams);
							}
						}
					}
				});
				return;
			} else if (CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
				getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);

				if (CommonsBase.sUser != null) {
					getView().findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.GONE);
				} else {
					getView().findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.VISIBLE);
					((TextView) getView().findViewById(R.id.restriction_anniversary_connect)).setText(Html.fromHtml(getString(R.string.restricted_anniversary_connect)));
					getView().findViewById(R.id.restriction_anniversary_connect).setOnClickListener((View v) -> {
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							Map<String, Object> params = new HashMap<>();
							params.put("location", "article");
							StatsManager.handleStat(getActivity(), 43, params);
							BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 5);
						}
					});
				}

				// The first call asks for the introductory price and the second for the full price
				// of the same product. If either is empty, the price texts keep their layout
				// defaults.
				if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
					String priceFirst = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
					String priceFull = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);
					if (!TextUtils.isEmpty(priceFirst) && !TextUtils.isEmpty(priceFull)) {
						// Equal prices mean no introductory price is offered, so only the full
						// price is shown, using the "used" wording. Different prices show both.
						if (!priceFirst.equals(priceFull)) {
							getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.VISIBLE);
							// A configured anniversary offer supplies the texts, with $intro_price
							// and $full_price replaced by the prices. Without one, local string
							// resources are used.
							if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
								((TextView) getView().findViewById(fr.fentefen.comments.R.id.restriction_anniversary_special_price)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getTitleTop().replace("$intro_price", priceFirst));
								((TextView) getView().findViewById(fr.fentefen.comments.R.id.restriction_anniversary_normal_price)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getTitleBottom().replace("$full_price", priceFull));
							} else {
								((TextView) getView().findViewById(R.id.restriction_anniversary_special_price)).setText(getString(R.string.restricted_anniversary_special_price, priceFirst));
								((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price, priceFull));
							}
						} else {
							getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.GONE);
							((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price_used, priceFull));
						}
					}
					if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
						((TextView) getView().findViewById(R.id.restriction_anniversary_subtitle)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getSubtitle());
					} else {
						getView().findViewById(R.id.restriction_anniversary_subtitle).setVisibility(View.GONE);
					}
				}

				// With the quick paywall on, the store's cancellation info is shown under the
				// block.
				if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
					getView().findViewById(R.id.restriction_anniversary_google_play_info).setVisibility(View.VISIBLE);
					UtilsBase.handleCancelInfoInSubscription(getActivity(), getView().findViewById(R.id.restriction_anniversary_google_play_info), true);
				} else {
					getView().findViewById(R.id.restriction_anniversary_google_play_info).setVisibility(View.GONE);
				}

				// With the quick paywall on, the purchase goes through in-app billing, and only
				// when the host is an ArticleActivity. In any other host the tap does nothing.
				// With it off, stat 14007 is logged with the anniversary churn id, the article is
				// saved for the subscription screen, and screen 15 opens.
				getView().findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(v -> {
					if (mArticle != null) {
						//check if GooglePlay QuickPaywall is On
						if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
							if (getActivity() != null && getActivity() instanceof ArticleActivity) {
								((ArticleActivity) getActivity()).setAppBillingClientData(mArticle.getUrl(), mArticle.getShareTitle(), UtilsBase.getAnniversaryOfferChurnId());
								((ArticleActivity) getActivity()).makeAppBillingClientPurchase("fr.fentefen.lefigarov3.abo_prem_2m12");
							}
						} else {
							Map<String, Object> params = new HashMap<>();
							params.put("article", mArticle);
							params.put("churn_offer", UtilsBase.getAnniversaryOfferChurnId());
							StatsManager.handleStat(getActivity(), 14007, params);
							getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", mMainMediaImageUrl)
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
									.apply();
							if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
								Map<String, Object> loggingParams = new HashMap<>();
								loggingParams.put("location", 1);
								loggingParams.put("article_title", mArticle.getTitle());
								loggingParams.put("url", mArticle.getUrl());
								((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, loggingParams);
							}
						}
					}
				});

				getView().findViewById(R.id.restriction_anniversary_block).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					private int screenHeight = 0, viewHeight = 0;

					@Override
					public void onScrollChanged() {
						if (!ArticleFragment.getRestrictionBlockStatWasSend(ArticleFragment.this) && ArticleFragment.isFragmentVisible(ArticleFragment.this)) {
							if (screenHeight == 0 || viewHeight == 0) {
								screenHeight = UtilsBase.getScreenHeight(getContext());
								viewHeight = getView().findViewById(R.id.restriction_anniversary_block).getHeight();
							}
							final int[] location = new int[2];
							getView().findViewById(R.id.restriction_anniversary_block).getLocationOnScreen(location);
							if (location[1] + viewHeight / 2 < screenHeight && location[1] + viewHeight / 2 > 0) {
								ArticleFragment.setRestrictionBlockStatWasSend(ArticleFragment.this, true);
								Map<String, Object> statsParams = new HashMap<>();
								String paywallHeightStatParam = ArticleFragment.getArticle(ArticleFragment.this).getPaywallHeightStatParam();
								if (!TextUtils.isEmpty(paywallHeightStatParam)) {
									statsParams.put("paywall_height", paywallHeightStatParam);
								}
								StatsManager.handleStat(getActivity(), 14009, statsParams);
							}
						}
					}
				});
				return;
			} else if (UtilsBase.isHalfSubscriptionOfferEnable()) {
				getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);
				// Starts the countdown shown in the half-price block.
				setCountDown();

				if (CommonsBase.sUser != null) {
					getView().findViewById(R.id.restriction_block_half_price_login).setVisibility(View.GONE);
				} else {
					getView().findViewById(R.id.restriction_block_half_price_login).setVisibility(View.VISIBLE);
					((TextView) getView().findViewById(R.id.restriction_block_half_price_login)).setText(Html.fromHtml(getString(R.string.article_restriction_half_login)));
					getView().findViewById(R.id.restriction_block_half_price_login).setOnClickListener((View v) -> {
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							Map<String, Object> params = new HashMap<>();
							params.put("location", "article");
							StatsManager.handleStat(getActivity(), 43, params);
							BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 5);
						}
					});
				}

				if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
					String priceFirst = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_acc_wb_599m12", true, 1);
					String priceFull = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_acc_wb_599m12", false, 1);
					// Both prices are needed. Different prices show both, and equal prices show
					// the full price with the used-trial wording.
					if (!TextUtils.isEmpty(priceFirst) && !TextUtils.isEmpty(priceFull)) {
						if (!priceFirst.equals(priceFull)) {
							((TextView) getView().findViewById(R.id.restriction_block_half_price_info)).setText(getString(R.string.article_restriction_half_price_info_price_to_fill, priceFirst, priceFull));
						} else {
							((TextView) getView().findViewById(R.id.restriction_block_half_price_info)).setText(getString(R.string.article_restriction_half_price_info_price_to_fill_used_trial, priceFull));
						}
					}
				}
				// This view may be absent from the layout, so the store info is handled only when
				// it exists.
				if (getView().findViewById(R.id.restriction_block_half_price_google_play_info) != null) {
					if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
						getView().findViewById(R.id.restriction_block_half_price_google_play_info).setVisibility(View.VISIBLE);
						UtilsBase.handleCancelInfoInSubscription(getActivity(), getView().findViewById(R.id.restriction_block_half_price_google_play_info), true);
					} else {
						getView().findViewById(R.id.restriction_block_half_price_google_play_info).setVisibility(View.GONE);
					}
				}

				// Same flow as the anniversary subscribe tap, but with the half-price product and
				// the churn offer from UtilsBase.getChurnOffer().
				getView().findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(v -> {
					if (mArticle != null) {
						//check if GooglePlay QuickPaywall is On
						if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
							if (getActivity() != null && getActivity() instanceof ArticleActivity) {
								((ArticleActivity) getActivity()).setAppBillingClientData(mArticle.getUrl(), mArticle.getShareTitle(), UtilsBase.getChurnOffer());
								((ArticleActivity) getActivity()).makeAppBillingClientPurchase("fr.fentefen.lefigarov3.abo_acc_wb_599m12");
							}
						} else {
							Map<String, Object> params = new HashMap<>();
							params.put("article", mArticle);
							params.put("churn_offer", UtilsBase.getChurnOffer());
							StatsManager.handleStat(getActivity(), 14007, params);
							getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", mMainMediaImageUrl)
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
									.apply();
							if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
								Map<String, Object> loggingParams = new HashMap<>();
								loggingParams.put("location", 1);
								loggingParams.put("article_title", mArticle.getTitle());
								loggingParams.put("url", mArticle.getUrl());
								((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, loggingParams);
							}
						}
					}
				});
				return;
			}
			// Default paywall, reached only when none of the offer branches returned.
			CommentsUtils.setColorsAndTextInRestrictedLayout(getView().findViewById(R.id.view_article_new_restricted_layout));
			getView().findViewById(R.id.restriction_block).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				private int screenHeight = 0, viewHeight = 0;

				@Override
				public void onScrollChanged() {
					if (!ArticleFragment.getRestrictionBlockStatWasSend(ArticleFragment.this) && ArticleFragment.isFragmentVisible(ArticleFragment.this)) {
						if (screenHeight == 0 || viewHeight == 0) {
							screenHeight = UtilsBase.getScreenHeight(getContext());
							viewHeight = getView().findViewById(R.id.restriction_block).getHeight();
						}
						final int[] location = new int[2];
						getView().findViewById(R.id.restriction_block).getLocationOnScreen(location);
						if (location[1] + viewHeight / 2 < screenHeight && location[1] + viewHeight / 2 > 0) {
							ArticleFragment.setRestrictionBlockStatWasSend(ArticleFragment.this, true);
							Map<String, Object> statsParams = new HashMap<>();
							String paywallHeightStatParam = ArticleFragment.getArticle(ArticleFragment.this).getPaywallHeightStatParam();
							if (!TextUtils.isEmpty(paywallHeightStatParam)) {
								statsParams.put("paywall_height", paywallHeightStatParam);
							}
							StatsManager.handleStat(getActivity(), 14009, statsParams);
						}
					}
				}
			});
			// Configured dynamic labels apply only when no special subscription offer is loaded.
			// Each label replaces the layout text only when it is non-empty.
			if (CommonsBase.sSpecialSubscriptionOffer == null && CommonsBase.sConfiguration.getDynamicPaywall() != null && CommonsBase.sConfiguration.getDynamicPaywall().getLabels() != null) {
				if (!TextUtils.isEmpty(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallTitle())) {
					((TextView) getView().findViewById(R.id.restricted_title)).setText(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallTitle());
				}
				if (!TextUtils.isEmpty(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallSubtitle())) {
					((TextView) getView().findViewById(R.id.restricted_subtitle)).setText(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallSubtitle());
				}
				if (!TextUtils.isEmpty(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallSubCta())) {
					((TextView) getView().findViewById(R.id.premium_create_account)).setText(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallSubCta());
				}
				if (!TextUtils.isEmpty(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallLoginCta())) {
					((TextView) getView().findViewById(R.id.login_button_connect)).setText(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallLoginCta());
				}
			}
			// Shows the default block and hides every other variant.
			getView().findViewById(R.id.restriction_block).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
			getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
			getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
			getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);

			if (CommonsBase.sUser != null) {
				getView().findViewById(R.id.login_button_connect_layout).setVisibility(View.GONE);
			} else {
				getView().findViewById(R.id.login_button_connect_layout).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.login_button_connect).setOnClickListener((View v) -> {
					if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
						Map<String, Object> params = new HashMap<>();
						params.put("location", "article");
						StatsManager.handleStat(getActivity(), 43, params);
						BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 5);
					}
				});
			}

			if (getView().findViewById(R.id.restricted_google_play_info) != null) {
				if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
					getView().findViewById(R.id.restricted_google_play_info).setVisibility(View.VISIBLE);
					UtilsBase.handleCancelInfoInSubscription(getActivity(), getView().findViewById(R.id.restricted_google_play_info), true);
				} else {
					getView().findViewById(R.id.restricted_google_play_info).setVisibility(View.GONE);
				}
			}

			// Quick subscribe button with the default subscription's prices
			if (CommonsBase.sConfiguration.isQuickPaywallOn() && getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
				// component1 is the product id and component2 is the subscription type. Only types
				// 0 and 2 produce button texts. Any other type, or an empty product id or full
				// price, leaves both strings empty, and the plain create-account button stays.
				Pair<String, Integer> subscriptionData = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getDefaultSubscriptionIdAndType();
				if (!TextUtils.isEmpty(subscriptionData.component1())) {
					String priceFirst = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice(subscriptionData.component1(), true, 1);
					String priceFull = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice(subscriptionData.component1(), false, 1);
					String firstString = "";
					String secondString = "";
					String promoId = null;
					if (!TextUtils.isEmpty(priceFull)) {
						int subscriptionType = subscriptionData.component2();
						// Type 0 uses local strings. When the introductory and full prices are
						// equal, the used-trial wording is used.
						if (subscriptionType == 0) {
							if (!priceFull.equals(priceFirst)) {
								firstString = getString(R.string.subscription_landing_v1_title_new_without_price, priceFirst);
								secondString = getString(R.string.subscription_landing_v1_subtitle, priceFull);
							} else {
								firstString = getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, priceFull);
								secondString = getString(R.string.subscription_landing_v1_subtitle_used_trial);
							}
						} else if (subscriptionType == 2) {
							// Type 2 needs a loaded special offer. Monthly offers take precedence
							// over yearly ones, and with neither the strings stay empty. The promo
							// id is taken whenever the offer exists.
							if (CommonsBase.sSpecialSubscriptionOffer != null) {
								if (CommonsBase.sSpecialSubscriptionOffer.getMonthlyOffers() != null) {
									if (!priceFull.equals(priceFirst)) {
										firstString = priceFirst + " " + CommonsBase.sSpecialSubscriptionOffer.getMonthlyOffers().getTopButtonText();
										secondString = getString(R.string.subscription_landing_v1_subtitle, priceFull);
									} else {
										firstString = getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, priceFull);
										secondString = getString(R.string.subscription_landing_v1_subtitle_used_trial);
									}
								} else if (CommonsBase.sSpecialSubscriptionOffer.getYearlyOffers() != null) {
									if (!priceFull.equals(priceFirst)) {
										firstString = priceFirst + " " + CommonsBase.sSpecialSubscriptionOffer.getYearlyOffers().getTopButtonText();
										secondString = getString(R.string.subscription_landing_v1_yearly_button_bottom_article_details, priceFull);
									} else {
										firstString = getString(R.string.subscription_landing_v1_title_new_yearly_without_price_used_trial, priceFull);
										secondString = getString(R.string.subscription_landing_v1_subtitle_used_trial);
									}
								}
								promoId = CommonsBase.sSpecialSubscriptionOffer.getPromoId();
							}
						}
					}
					// The quick subscribe button replaces the create-account button only when both
					// texts were built.
					if (!TextUtils.isEmpty(firstString) && !TextUtils.isEmpty(secondString)) {
						((TextView) getView().findViewById(R.id.quick_subscribe_top)).setText(firstString);
						((TextView) getView().findViewById(R.id.quick_subscribe_bottom)).setText(secondString);
						getView().findViewById(R.id.premium_create_account).setVisibility(View.GONE);
						getView().findViewById(R.id.quick_subscribe_layout).setVisibility(View.VISIBLE);
						// Copied into a final local because promoId is reassigned above and a
						// lambda can capture only effectively final variables.
						String promoIdForClick = promoId;
						getView().findViewById(R.id.quick_subscribe_layout).setOnClickListener(v -> {
							// The purchase runs only when the host is an ArticleActivity.
							// Otherwise the tap does nothing.
							if (getActivity() != null && getActivity() instanceof ArticleActivity) {
								((ArticleActivity) getActivity()).setAppBillingClientData(mArticle.getUrl(), mArticle.getShareTitle(), promoIdForClick);
								((ArticleActivity) getActivity()).makeAppBillingClientPurchase(subscriptionData.component1());
							}
						});
					}
				}
			}

			// The listener is set even when quick subscribe has hidden this button, so it applies
			// again if the button is shown. Unlike the other variants, it sends stat 14002 without
			// a churn offer.
			getView().findViewById(R.id.premium_create_account).setOnClickListener(v -> {
				if (mArticle != null) {
					Map<String, Object> params = new HashMap<>();
					params.put("article", mArticle);
					StatsManager.handleStat(getActivity(), 14002, params);
					getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
							.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
							.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", mMainMediaImageUrl)
							.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
							.apply();
					if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
						Map<String, Object> loggingParams = new HashMap<>();
						loggingParams.put("location", 1);
						loggingParams.put("article_title", mArticle.getTitle());
						loggingParams.put("url", mArticle.getUrl());
						((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, loggingParams);
					}
				}
			});
		} else {
			// The article is free or the user may read restricted content, so all paywall variants
			// and the bottom fade are hidden.
			getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
			getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
			getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
			getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);
		}
	}

}
