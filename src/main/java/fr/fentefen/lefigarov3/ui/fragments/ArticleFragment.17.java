package fr.fentefen.lefigarov3.ui.fragments;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.List;
import java.util.Map;

public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {
    /**
     * These keys are shared by saveState and the arguments read back on restore.
     */
    private final static String ARGUMENT_ARTICLE_ID = "article_id";
    private final static String ARGUMENT_URL = "url";
    private final static String ARGUMENT_POST_ID = "article_post_id";
    private final static String ARGUMENT_ORIGINAL_CATEGORY_ID = "original_category";
    private final static String ARGUMENT_ARTICLE_POSITION_TYPE = "article_position_type";
    private final static String ARGUMENT_POSITION = "position";
    private final static String ARGUMENT_ARTICLE_FROM = "articles_from";
    private final static String ARGUMENT_ACTION = "action";

    private NestedScrollView mScrollView;
    private Map<String, View> mSummaryClickable;

    private Article mArticle;
    private String mId;
    private String mUrl;
    private long mOriginalCategory;
    private int mArticlePositionType;
    private int mPosition;
    private int mArticleFrom;
    private String mPostIdToScroll;
    private String mArticleAction;

    private boolean mIsFragmentVisible;
    private boolean mCanSendStat;
    private boolean mWasRecipeIngredientsCopied;
    private boolean mWasRecipeIngredientsExpanded;
    private boolean mBottomStatWasSent;
    private boolean mElectionWidgetStatWasSent;
    private boolean mRestrictionBlockStatWasSend;

    private String mRecipeStepTimer;

    private Map<String, String> mOnePlusXAudience;

    /**
     * Magazine articles load suggested articles, while the others load cross-links. Trip
     * propositions load in both cases. mArticle must already be set.
     */
    public void proceedWithTopPartOfArticleAfterCreatingBody() {
        if (mArticle.isMagazine()) {
            proceedWithSuggestedArticlesCall();
        } else {
            proceedWithCrossLinkCall();
        }

        proceedWithTripPropositions();
    }

    @Override
    public void putSummaryHeader(String header, View clickable) {
        // Empty headers are ignored. A repeated header replaces the earlier clickable view.
        if (!TextUtils.isEmpty(header)) {
            mSummaryClickable.put(header, clickable);
        }
    }

    @Override
    protected void restoreState(Bundle args) {
        populateArguments(args);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString(ARGUMENT_ARTICLE_ID, mId);
        outState.putString(ARGUMENT_URL, mUrl);
        outState.putString(ARGUMENT_POST_ID, mPostIdToScroll);
        outState.putLong(ARGUMENT_ORIGINAL_CATEGORY_ID, mOriginalCategory);
        outState.putInt(ARGUMENT_ARTICLE_POSITION_TYPE, mArticlePositionType);
        outState.putInt(ARGUMENT_POSITION, mPosition);
        outState.putInt(ARGUMENT_ARTICLE_FROM, mArticleFrom);
        outState.putString(ARGUMENT_ACTION, mArticleAction);
    }

    public void scrollToView(View view) {
        if (view != null && mScrollView != null) {
            final int coordinates[] = new int[2];
            view.getLocationOnScreen(coordinates);

            // keep the target view a quarter of the screen below the top
            final int scrollTo = coordinates[1] - UtilsBase.getScreenHeight(getActivity()) / 4;

            // The offset is relative to the current scroll and can be negative, which scrolls up.
            // For example, a view at y=1200 on a 2000px screen scrolls by 1200 - 500 = 700.
            mScrollView.smoothScrollBy(0, scrollTo);
        }
    }

    @Override
    public void setFragmentVisible(boolean isFragmentVisible) {
        // The bottom and election stat flags reset on every show, so those stats can be sent once
        // per visit. They are cleared before sendStat runs.
        mIsFragmentVisible = isFragmentVisible;
        if (isFragmentVisible) {
            mBottomStatWasSent = false;
            mElectionWidgetStatWasSent = false;

            startIndexing();
            loadSponsoredAds();
            loadOnePlusXAudience();
            sendStat();

            informParentAboutCurrentArticle();
        } else {
            // Hiding re-arms mCanSendStat, so the next time the fragment is shown it can send its
            // stat again.
            mCanSendStat = true;
            mRestrictionBlockStatWasSend = false;
            stopIndexing();
        }
    }

    @Override
    public void setOnePlusXAudience(Map<String, String> audience) {
        mOnePlusXAudience = audience;
    }

    public void setTopArticleClickListeners(View topArticleView) {
        if (topArticleView != null) {
            topArticleView.findViewById(R.id.author_subscribe_clickable).setOnClickListener(this);
            topArticleView.findViewById(R.id.chef_subscribe_clickable).setOnClickListener(this);
            topArticleView.findViewById(R.id.hotel_grade_info).setOnClickListener(this);
            topArticleView.findViewById(R.id.article_details_summary_show_more_clickable).setOnClickListener(this);
            topArticleView.findViewById(R.id.serie_topic_more).setOnClickListener(this);
            topArticleView.findViewById(R.id.serie_open_topic).setOnClickListener(this);
        }
    }

    public void setWasRecipeIngredientsCopied(boolean wasRecipeIngredientsCopied) {
        mWasRecipeIngredientsCopied = wasRecipeIngredientsCopied;
    }

    public void setWasRecipeIngredientsExpanded(boolean wasRecipeIngredientsExpanded) {
        mWasRecipeIngredientsExpanded = wasRecipeIngredientsExpanded;
    }

    public void showRecipeTimerDialog(String instruction, int timeout) {
        if (getView() != null && getActivity() != null) {
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {
                // From Android 12, exact alarms need user permission. Without it, the settings
                // screen opens and no timer is shown, so the user has to ask for the timer again
                // after granting it.
                if (UtilsBase.hasS() && !alarmManager.canScheduleExactAlarms()) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    getActivity().startActivity(intent);
                } else {
                    getView().findViewById(R.id.recipe_set_timer_layout).setVisibility(View.VISIBLE);

                    // The instruction is kept for when the timer is confirmed. It is only set once
                    // the timer layout is shown.
                    mRecipeStepTimer = instruction;

                    // timeout is in seconds. Seconds under a minute are dropped and hours are not
                    // capped at 24. For example, 5430 gives 1 hour and 30 minutes (5430 / 60 = 90,
                    // and 90 % 60 = 30).
                    int minutes = (timeout / 60) % 60;
                    int hours = timeout / 3600;

                    ((EditText) getView().findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(hours));
                    ((EditText) getView().findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(minutes));
                }
            }
        }
    }

    @Override
    public void showSnack(String message) {
        showSnackMessage(message);
    }

    public boolean wasRecipeIngredientsCopied() {
        return mWasRecipeIngredientsCopied;
    }

    public boolean wasRecipeIngredientsExpanded() {
        return mWasRecipeIngredientsExpanded;
    }

    private class SerieInnerAdapter extends RecyclerView.Adapter<SerieInnerAdapter.ViewHolder> {
        private List<ArticleBase> mItems;

        public SerieInnerAdapter(List<ArticleBase> items) {
            mItems = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_single_serie_episode_inner, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final View view = viewHolder.itemView;
            final ArticleBase item = mItems.get(position);

            String title = item.getTitle();
            // The premium marker is added only while articles are restricted. It goes through
            // Html.fromHtml along with the title.
            if (item.isPremium() && CommonsBase.sIsArticleRestricted) {
                title += " " + CommonsBase.CHAR_FENBELIX_PREMIUM;
            }
            ((TextView) view.findViewById(R.id.serie_inner_title)).setText(Html.fromHtml(title));
            // The episode being read is marked and made unclickable. The listener is set to null
            // explicitly because recycled rows may still hold a listener from another episode.
            if (ArticleFragment.getArticle(ArticleFragment.this) != null && item.getId().equals(ArticleFragment.getArticle(ArticleFragment.this).getId())) {
                view.findViewById(R.id.serie_inner_current).setVisibility(View.VISIBLE);
                view.findViewById(R.id.serie_inner_main_view).setOnClickListener(null);
            } else {
                view.findViewById(R.id.serie_inner_current).setVisibility(View.GONE);
                view.findViewById(R.id.serie_inner_main_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A host activity opens the episode in place. Otherwise a new article
                        // activity is started with this fragment's category and origin.
                        if (getActivity() instanceof ArticleFragmentHostActivity) {
                            ((ArticleFragmentHostActivity) getActivity()).openSingleArticleByUrl(item.getUrl());
                        } else {
                            ArticleActivityHelper.openSingleArticleUrlActivity(getActivity(), ArticleFragment.getOriginalCategory(ArticleFragment.this), item.getUrl(), ArticleFragment.getArticleFrom(ArticleFragment.this), false, false);
                        }
                    }
                });
            }

            String image = null;
            if (item.getImage() != null) {
                image = item.getImage().getUrl();
            }
            // A missing or empty image URL falls back to the placeholder. This keeps a recycled
            // row from showing the previous episode's image.
            if (!TextUtils.isEmpty(image)) {
                UtilsBase.setImage((ImageView) view.findViewById(R.id.serie_inner_image), UtilsBase.buildImageUrl(image, getResources().getDimensionPixelSize(R.dimen.article_serie_inner_image_width), getResources().getDimensionPixelSize(R.dimen.article_serie_inner_image_height), true, false), true);
            } else {
                ((ImageView) view.findViewById(R.id.serie_inner_image)).setImageResource(R.drawable.placeholder);
            }

            TextView number = ((TextView) view.findViewById(R.id.serie_inner_number));
            if (item.getSerie() != null) {
                number.setVisibility(View.VISIBLE);
                // "lnum" switches the number to lining figures.
                if (ArticleCommons.SPECIAL_MADAME_CHANGES) {
                    number.setFontFeatureSettings("lnum");
                }
                number.setText(ArticleUtils.getSerieNumberPossiblyWithDot(item.getSerie()));
                ArticleDetailsUtils.applyGradientOnSerieNumberWithoutOpacity(number);
            } else {
                number.setVisibility(View.GONE);
            }

            // Only the first and last rows get edge padding. The other rows reset to 0 because
            // recycled views keep their old margins. A single-item list gets both margins.
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = 0;
            }
            if (position == mItems.size() - 1) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = 0;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }
    }
}
