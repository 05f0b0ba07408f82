package fr.fentefen.lefigarov3.ui.fragments;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.communication.GatewayAccessRestClient;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategoriesComparator;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategory;
import fr.fentefen.lefigarov3.data.model.helper.ArticleShareResponse;
import fr.fentefen.lefigarov3.data.model.helper.ArticlesQuotaResponse;
import fr.fentefen.lefigarov3.data.model.helper.ShareArticleHelper;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.workers.AgoraRefreshTokenWorker;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdarix.milibrisreader.ConsentUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {

    private Article mArticle;

    private int mScreenHeight;
    private RecipeTimer mRecipeTimer;
    private List<Keyword> mRelatedKeywords;
    private boolean mRestrictionBlockStatWasSend;

    private int mArticleFrom;

    private boolean mIsFragmentVisible;
    private boolean mCanSendStat;

    private int mTaboolaImageWidth;

    /**
     * Sends the article view stat once per time mCanSendStat is set, and only while the fragment
     * is visible and the article has a positive creation timestamp. The flag is cleared before
     * sending so later calls do nothing.
     */
    private void sendStat() {
        if (mIsFragmentVisible && mCanSendStat) {
            if (mArticle != null && mArticle.getCreatedTimestamp() > 0) {
                mCanSendStat = false;
                Map<String, Object> map = new HashMap<>();
                map.put("article", mArticle);
                // Only origins 11 and 10 carry a location; any other origin sends the stat without
                // one.
                if (mArticleFrom == 11 || mArticleFrom == 10) {
                    map.put("location", mArticleFrom == 11 ? "toBeRead" : "savedArticles");
                }
                StatsManager.handleStat(getActivity(), 9003, map);

            }
        }
    }

    private void setBottomArticleCLickListeners(View view) {
        if (view != null) {
            view.findViewById(R.id.article_comment_button_text).setOnClickListener(this);
            view.findViewById(R.id.article_serie_explore_open).setOnClickListener(this);
        }
    }

    private void setDimensionsData() {
        int screenWidth = UtilsBase.getScreenWidthWithPossibleReductionForTablet(getActivity());
        mScreenHeight = UtilsBase.getScreenHeight(getActivity());
        // Screen width less the activity margin on both sides. For example, width 1080, margin 32,
        // padding 16 and 2 items per row give availableWidth 1016, then (1016 + 16) / 2 - 16 =
        // 500, halved by integer division to a Taboola image width of 250.
        float availableWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.activity_margin) * 2;
        // half the width of one item when the available width is split into a row of Taboola items
        mTaboolaImageWidth = (int) ((availableWidth + getResources().getDimension(R.dimen.default_items_padding)) / TaboolaUtils.getDetailItemsRowCount() - getResources().getDimension(R.dimen.default_items_padding)) / 2;
    }

    private void shareOfferArticle() {
        // Needs a non-empty Agora token and a loaded article; otherwise the call does nothing. The
        // panel contents are swapped for the spinner while the share id is requested.
        if (getView() != null && getActivity() != null && mArticle != null && !TextUtils.isEmpty(CommonsBase.sAgoraToken)) {
            getView().findViewById(R.id.article_offer_header).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_offer_spinner).setVisibility(View.VISIBLE);
            GatewayAccessRestClient.INSTANCE.getREST_GATEWAY_ACCESS_CLIENT().getShareId("Bearer " + CommonsBase.sAgoraToken, new ShareArticleHelper(mArticle.getId()).getRequestBody()).enqueue(new Callback<ArticleShareResponse>() {
                @Override
                public void onResponse(Call<ArticleShareResponse> call, Response<ArticleShareResponse> response) {
                    // The response arrives asynchronously, so view, activity and article are
                    // checked again; if the fragment has gone, the share is treated as a failure.
                    // A missing or empty shareId also counts as failure.
                    if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getShareId()) && getView() != null && getActivity() != null && mArticle != null) {
                        String shareId = response.body().getData().getShareId();
                        int quota = response.body().getData().getQuota();
                        String shareLink = "https://www.newspaper.example/offrir-article/" + mArticle.getId() + "?shareId=" + shareId + "&utm_source=daily_app_android&utm_medium=share&utm_campaign=offer_article";
                        String shareText = getString(R.string.article_offer_share_mail_body, mArticle.getShareTitle(), shareLink);
                        String snackText = getString(R.string.article_offer_bottom_share_result_many, quota);
                        // quota is the count reported back after this share. Values below 2
                        // (including 0) use the zero/one wording, everything else the plural
                        // wording.
                        if (quota < 2) {
                            snackText = getString(R.string.article_offer_bottom_share_result_zero_one, quota);
                        }
                        // Records that an article has been offered at least once; the flag is
                        // never reset here.
                        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putBoolean("fr.fentefen.lefigarov3.data.article_offer_was_shared", true).apply();
                        startActivity(Intent.createChooser(
                                UtilsBase.buildSimpleShareIntent(getString(R.string.article_offer_share_mail_topic), shareText),
                                getString(R.string.share_other_text)));
                        closeOfferArticle();
                        // The success text is stored rather than shown here, after the offer panel
                        // has been closed and the share chooser started.
                        mArticleOfferPositiveSnack = snackText;
                    } else {
                        // A 401 only schedules an Agora token refresh; the request is not retried,
                        // and the error snack is still shown.
                        if (response.raw() != null && response.raw().code() == 401) {
                            AgoraRefreshTokenWorker.Companion.scheduleWork(true, false, -1);
                        }
                        showOfferArticleError();
                    }
                }

                @Override
                public void onFailure(Call<ArticleShareResponse> call, Throwable t) {
                    showOfferArticleError();
                }
            });
        }
    }

    private void showOfferArticle() {
        // Needs a non-empty Agora token; otherwise nothing is shown and no request is made. The
        // header and info stay hidden behind the spinner until the quota arrives.
        if (getView() != null && getActivity() != null && mArticle != null && !TextUtils.isEmpty(CommonsBase.sAgoraToken)) {
            getView().findViewById(R.id.article_offer_background).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.article_offer_header).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_offer_spinner).setVisibility(View.VISIBLE);
            GatewayAccessRestClient.INSTANCE.getREST_GATEWAY_ACCESS_CLIENT().getArticlesQuota("Bearer " + CommonsBase.sAgoraToken).enqueue(new Callback<ArticlesQuotaResponse>() {
                @Override
                public void onResponse(Call<ArticlesQuotaResponse> call, Response<ArticlesQuotaResponse> response) {
                    if (response.body() != null && response.body().getData() != null && getView() != null && getActivity() != null) {
                        int quota = response.body().getData().getQuota();
                        int maxQuota = response.body().getData().getMaxQuota();
                        getView().findViewById(R.id.article_offer_header).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.article_offer_spinner).setVisibility(View.GONE);

                        ((TextView) getView().findViewById(R.id.article_offer_remaining)).setText("" + quota + "/" + maxQuota);
                        String info;
                        // A zero or negative quota hides the share button, so no share request can
                        // start from this panel.
                        if (quota <= 0) {
                            info = getString(R.string.article_offer_bottom_info_zero_articles, maxQuota);
                            getView().findViewById(R.id.article_offer_share_button).setVisibility(View.GONE);
                        } else if (quota == 1) {
                            info = getString(R.string.article_offer_bottom_info_one_article);
                            getView().findViewById(R.id.article_offer_share_button).setVisibility(View.VISIBLE);
                        } else {
                            info = getString(R.string.article_offer_bottom_info_many_articles, quota);
                            getView().findViewById(R.id.article_offer_share_button).setVisibility(View.VISIBLE);
                        }
                        ((TextView) getView().findViewById(R.id.article_offer_info)).setText(Html.fromHtml(info));
                        ((TextView) getView().findViewById(R.id.article_offer_share_clickable)).setText(CommonsBase.sConfiguration.getOfferArticleCTALabel());
                        ((TextView) getView().findViewById(R.id.article_offer_link)).setText(Html.fromHtml(getString(R.string.article_offer_bottom_ask)));

                    } else {
                        if (response.raw() != null && response.raw().code() == 401) {
                            AgoraRefreshTokenWorker.Companion.scheduleWork(true, false, -1);
                        }
                        showOfferArticleError();
                    }
                }

                @Override
                public void onFailure(Call<ArticlesQuotaResponse> call, Throwable t) {
                    showOfferArticleError();
                }
            });
        }
    }

    /**
     * The offer panel is closed before the error snack, so the spinner does not stay on screen.
     * The stat is sent even when the view is gone, but the snack only when it exists.
     */
    private void showOfferArticleError() {
        closeOfferArticle();
        Map<String, Object> map = new HashMap<>();
        map.put("location","pop_in_offer_article_error");
        map.put("feature","offer_article");
        StatsManager.handleStat(getActivity(), 51, map);

        if (getView() != null) {
            UtilsBase.showNewSnack(getActivity(), getView().findViewById(R.id.tablet_layout_margin), R.id.view_article_bottom_bar, 6000, getString(R.string.article_offer_error), null, null, false, R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }
    }

    private void showOfferArticleMessage(String text) {
        if (getView() != null) {
            UtilsBase.showNewSnack(getActivity(), getView().findViewById(R.id.tablet_layout_margin), R.id.view_article_bottom_bar, 6000, text, null, null, false, R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }
    }

    private void setRecipeCounter() {
        if (getView() != null) {
            // The timer row is shown only while time remains; a missing timer or one that has run
            // out hides it.
            if (mRecipeTimer != null && mRecipeTimer.getRemainingTime() > 0) {
                getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.recipe_timer_top_text)).setText(mRecipeTimer.getRemainingTimeString() );
            } else {
                getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.GONE);
            }
        }
    }

    private void setCountDown() {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.restriction_block_half_price_count_down)).setText(UtilsBase.getTimeRemainingOfSpecialOffer());
        }
    }

    private void setCreateRecipeCollectionViews() {
        if (getView() != null) {
            // Both create controls are enabled only while the collection name is non-empty.
            boolean collectionNameNotEmpty = !TextUtils.isEmpty(((EditText) getView().findViewById(R.id.create_collection_edit_text)).getText().toString());
            getView().findViewById(R.id.create_collection_background).setEnabled(collectionNameNotEmpty);
            getView().findViewById(R.id.create_collection_clickable).setEnabled(collectionNameNotEmpty);
        }
    }

    private void setToolbar() {
        if (getView() != null && mArticle != null) {
            // A configured value of -1 turns the top subscribe banner off entirely, 1 shows it on
            // every article, and any other value shows it only on premium articles. In all cases
            // it is shown only to readers who cannot already see restricted content.
            if (CommonsBase.sConfiguration.getDisplaySubscribeTop() != -1 && (mArticle.isPremium() || CommonsBase.sConfiguration.getDisplaySubscribeTop() == 1) && !UtilsBase.canShowRestrictedContent()) {
                getView().findViewById(R.id.article_subscribe_top_layout).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.article_subscribe_top)).setText(UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn()? R.string.article_restriction_half_top_button : R.string.article_subscribe_top_button );
                getView().findViewById(R.id.article_subscribe_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("article", mArticle);
                        // A churn offer takes precedence over the special subscription offer's
                        // promo id; with neither, no churn_offer key is sent.
                        if (UtilsBase.getChurnOffer() != null) {
                            map.put("churn_offer", UtilsBase.getChurnOffer());
                        } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                            map.put("churn_offer", CommonsBase.sSpecialSubscriptionOffer.getPromoId());
                        }
                        StatsManager.handleStat(getActivity(), 20006, map);

                        // Title, image and url of this article are saved before opening the
                        // subscription screen so they can be read back after it.
                        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                                .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
                                .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", getMainMediaImageUrl())
                                .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
                                .apply();

                        Map<String, Object> params = new HashMap<>();
                        params.put("location", 9);
                        params.put("article_title", mArticle.getTitle());
                        params.put("url", mArticle.getUrl());
                        ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 15, params);
                    }
                });
            } else {
                getView().findViewById(R.id.article_subscribe_top_layout).setVisibility(View.GONE);
            }

            // The placeholder under the top banner is visible only when the article had issues
            // during downloading.
            if (!mArticle.getHadIssuesDuringDownloading()) {
                getView().findViewById(R.id.article_subscribe_top_placeholder).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.article_subscribe_top_placeholder).setVisibility(View.VISIBLE);
            }

            if (CommonsBase.sIsArticleRestricted && ConsentUtils.isSubscriber()) {
                getView().findViewById(R.id.article_subscriber_top_layout).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.article_subscriber_top_layout).setVisibility(View.GONE);
            }

            ((TextView) getView().findViewById(R.id.article_more_font_option)).setText(getResources().getStringArray(R.array.article_more_font)[UtilsBase.getFontSizeIndex(getActivity())]);
            ((Switch) getView().findViewById(R.id.article_more_nigh_switch)).setChecked(getResources().getBoolean(R.bool.is_night));
            // && binds tighter than ||, so live-post-eligible articles always get the bottom bar,
            // and other articles get it only when they are not magazines and
            // SPECIAL_MADAME_CHANGES is off. The bar is never hidden here, so a visibility set
            // elsewhere stays as it is.
            if (!mArticle.isMagazine() && !ArticleCommons.SPECIAL_MADAME_CHANGES || mArticle.isLivePostEligible()) {
                getView().findViewById(R.id.view_article_bottom_bar).setVisibility(View.VISIBLE);
            }
            getView().findViewById(R.id.view_article_bottom_bar_placeholder).setVisibility(View.GONE);
            if (canShowArticleOffer()) {
                getView().findViewById(R.id.article_bottom_offer).setVisibility(View.VISIBLE);
            }
            if (mArticle.shouldShowAlertIcon()) {
                getView().findViewById(R.id.article_new_alerts).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.article_new_alerts).setVisibility(View.GONE);
            }
        }
    }

    private void showRecipeSaveToCategory(String recipeId) {
        if (getView() != null && mArticle != null && mArticle.getRecipe() != null) {
            getView().findViewById(R.id.recipe_bookmark_layout).setVisibility(View.VISIBLE);
            List<SavedCategory> savedCategories = ArticleDirectDatabase.getSavedCategories(getActivity());
            String selectedRecipeId = "";
            if (!TextUtils.isEmpty(mArticle.getRecipe().getCategory())) {
                selectedRecipeId = mArticle.getRecipe().getCategory();
                boolean found = false;
                for (SavedCategory savedCategory : savedCategories) {
                    if (savedCategory.getId() != null && savedCategory.getId().equals(selectedRecipeId)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    String image = "";
                    if (mArticle.getMainMedia() != null && mArticle.getMainMedia().getImage() != null) {
                        image = mArticle.getMainMedia().getImage().getUrl();
                    }
                    // The recipe's category is offered even if nothing has been saved in it yet,
                    // using the article's main image when there is one. This adds to the list
                    // returned by the database, so that list must be mutable.
                    savedCategories.add(new SavedCategory( selectedRecipeId, ArticleCommons.RECIPE_SAVED_CATEGORY, image));
                }
            }
            // Sorting happens after the recipe's own category may have been appended, so the
            // comparator can place the selected id; selectedRecipeId stays empty when the recipe
            // has no category.
            Collections.sort(savedCategories, new SavedCategoriesComparator(selectedRecipeId));

            ViewGroup items_container = getView().findViewById(R.id.recipe_bookmark_items);
            // Cleared first so that opening the panel again does not duplicate items.
            items_container.removeAllViews();
            if (savedCategories.size() > 0) {
                getView().findViewById(R.id.recipe_bookmark_header).setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                for (final SavedCategory category : savedCategories) {
                    View itemView = inflater.inflate(R.layout.view_recipe_save_bookmark_single_item, items_container, false);
                    if (!TextUtils.isEmpty(category.getImage())) {
                        int size_gfx = getResources().getDimensionPixelSize(R.dimen.recipe_save_bookmark_gfx_size);
                        UtilsBase.setImage((ImageView) itemView.findViewById(R.id.recipe_single_category_gfx), UtilsBase.buildImageUrl(category.getImage(), size_gfx, size_gfx, true, true), true);
                    } else {
                        ((ImageView) itemView.findViewById(R.id.recipe_single_category_gfx)).setImageResource(R.drawable.placeholder);
                    }
                    ((TextView) itemView.findViewById(R.id.recipe_single_category_title)).setText(category.getId());

                    // The recipe count line is hidden for categories with no articles rather than
                    // showing zero.
                    if (category.getArticles().size() > 0) {
                        itemView.findViewById(R.id.recipe_single_category_recipes).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.recipe_single_category_recipes)).setText(getResources().getQuantityString(R.plurals.recipe_number_of_recipes, category.getArticles().size(), category.getArticles().size()));
                    } else {
                        itemView.findViewById(R.id.recipe_single_category_recipes).setVisibility(View.GONE);
                    }

                    // The recipeId passed to this method, not the article's, is what gets filed
                    // under the chosen category, and the panel closes after one choice.
                    itemView.findViewById(R.id.recipe_single_category_clickable).setOnClickListener(v -> {
                        handleRead(recipeId, category.getId());
                        hideRecipeSaveToCategory();
                    });
                    items_container.addView(itemView);
                }
            } else {
                getView().findViewById(R.id.recipe_bookmark_header).setVisibility(View.GONE);
            }
        }
    }

}
