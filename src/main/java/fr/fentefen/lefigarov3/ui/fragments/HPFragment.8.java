package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;
import com.fentario.OBSDK.Viewability.OBFrameLayout;
import com.squareup.picasso.Picasso;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLTextView;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.activities.ShowDashboardActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SearchSentence;
import fr.fentefen.lefigarov3.utils.QCMUtils;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//Home Page
public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback,
        LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate, OnePlusXHostListener,
        MusicServiceConnectionHost, RecommendationsListener {

    protected HPAdapter mAdapter;
    protected long mCategoryId;
    private boolean mIsFragmentVisible;
    private Map<String, String> mOnePlusXAudience;
    /**
     * Indexes in this list are adapter positions, which updateSection relies on when notifying
     * changes and removals.
     */
    protected List<HPItem> mItems = new ArrayList<>();
    /**
     * Starts false, so until it is set resetView shows the empty hot-tag state.
     */
    private boolean mIsThereAnyHotTagsToShow = false;

    public class HPAdapter extends RecyclerView.Adapter<HPAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * These values are RecyclerView view types, so each must stay distinct or two card layouts
         * would share recycled holders. The protected ones are meant for subclasses.
         */
        static final int CARD_TYPE_ADS = 11;
        static final int CARD_TYPE_ANNIVERSARY_VIDEO_CARD = 93;
        static final int CARD_TYPE_ANNIVERSARY_WIDGET = 92;
        static final int CARD_TYPE_ASTRO = 29;
        static final int CARD_TYPE_ASTRO_IN_HP = 28;
        static final int CARD_TYPE_AUTHOR_FIRST = 74;
        static final int CARD_TYPE_CTA_LINK = 76;
        static final int CARD_TYPE_DANS_ACTU = 89;
        static final int CARD_TYPE_DYNAMIC_WIDGET = 47;
        static final int CARD_TYPE_ELECTION_RESULT = 54;
        static final int CARD_TYPE_ELECTION_SUBSCRIBE = 53;
        static final int CARD_TYPE_EMPHASIS = 1;
        static final int CARD_TYPE_EMPHASIS_DIAPORMA = 60;
        static final int CARD_TYPE_ENSEMBLE_FIRST = 36;
        static final int CARD_TYPE_ENSEMBLE_HORIZONTAL = 96;
        static final int CARD_TYPE_ENSEMBLE_MAIN = 37;
        static final int CARD_TYPE_ENSEMBLE_MORE_ITEMS = 41;
        static final int CARD_TYPE_ENSEMBLE_NORMAL = 38;
        static final int CARD_TYPE_EN_CE_MOMENT = 86;
        static final int CARD_TYPE_ESSENTIEL = 52;
        static final int CARD_TYPE_EVENT_FIRST = 34;
        static final int CARD_TYPE_EVENT_MAGAZINE = 58;
        static final int CARD_TYPE_EVENT_PUSH = 27;
        static final int CARD_TYPE_EVENT_REST = 95;
        static final int CARD_TYPE_EVENT_REST_ONLY_ITEM = 97;
        static final int CARD_TYPE_FAVOURITE_BLOC = 26;
        static final int CARD_TYPE_FIRST = 0;
        protected static final int CARD_TYPE_FLASH = 9;
        static final int CARD_TYPE_GALLERY = 49;
        static final int CARD_TYPE_GALLERY_SINGLE = 45;
        static final int CARD_TYPE_GALLERY_WITH_LINK = 82;
        protected static final int CARD_TYPE_GAME_APP = 30;
        static final int CARD_TYPE_HORIZONTAL_VIDEO = 98;
        static final int CARD_TYPE_KEYWORD_FIRST = 81;
        static final int CARD_TYPE_KIOSK = 50;
        static final int CARD_TYPE_LAST_PARTNER_TOPIC = 55;
        static final int CARD_TYPE_LIVE_TV_FENBELIX = 65;
        static final int CARD_TYPE_LIVE_VIDEO = 94;
        static final int CARD_TYPE_MADAME_VIDEO = 75;
        static final int CARD_TYPE_MAGAZINE = 57;
        static final int CARD_TYPE_NORMAL = 2;
        static final int CARD_TYPE_NO_IMAGE = 3;
        static final int CARD_TYPE_OPEN_WEBVIEW = 48;
        static final int CARD_TYPE_OUTBRAIN = 84;
        static final int CARD_TYPE_PALETTE = 85;
        static final int CARD_TYPE_PARTNER_EMPHASIS = 61;
        static final int CARD_TYPE_PARTNER_FIRST = 64;
        static final int CARD_TYPE_PARTNER_NORMAL = 62;
        static final int CARD_TYPE_PARTNER_NO_IMAGE = 63;
        static final int CARD_TYPE_PELLICULE_MULTI = 44;
        static final int CARD_TYPE_PELLICULE_SINGLE = 43;
        static final int CARD_TYPE_PODCAST_LATEST_EPISODES = 70;
        static final int CARD_TYPE_PODCAST_MADAME_LIST = 73;
        static final int CARD_TYPE_PODCAST_SHOWS_LINE = 69;
        static final int CARD_TYPE_PODCAST_SHOW_HEADER = 68;
        static final int CARD_TYPE_PODCAST_STARTED_EPISODES = 72;
        static final int CARD_TYPE_PODCAST_SUBSCRIBED_SHOWS = 71;
        static final int CARD_TYPE_QCM = 22;
        static final int CARD_TYPE_RADIO = 59;
        static final int CARD_TYPE_RATE_ME = 15;
        static final int CARD_TYPE_SEARCH = 83;
        static final int CARD_TYPE_SEARCH_LOADING = 32;
        static final int CARD_TYPE_SERIE_IN_HP = 77;
        static final int CARD_TYPE_SERIE_IN_TOPIC = 78;
        static final int CARD_TYPE_SERIE_ITEM_TOPIC = 87;
        static final int CARD_TYPE_SERIE_OTHER = 80;
        static final int CARD_TYPE_SUBSCRIBE_ABANDON_ARTICLE = 67;
        static final int CARD_TYPE_SUBSCRIBE_CUISINE = 51;
        static final int CARD_TYPE_SUBSCRIBE_HALF_PRICE = 46;
        static final int CARD_TYPE_SUBSCRIBE_NEMO_ANNIVERSARY = 91;
        static final int CARD_TYPE_SUBSCRIBE_NEMO_TOP = 56;
        static final int CARD_TYPE_SUBSCRIBE_TOP_ARTICLE = 66;
        static final int CARD_TYPE_SUBSCRIPTION_STATUS = 90;
        static final int CARD_TYPE_TABOOLA = 16;
        static final int CARD_TYPE_TOPIC_FIRST = 33;
        static final int CARD_TYPE_TOPIC_FIRST_MAGAZINE = 42;
        static final int CARD_TYPE_TOPIC_FIRST_SERIE = 79;
        static final int CARD_TYPE_VERTICAL_VIDEO = 88;
        protected static final int CARD_TYPE_WEATHER_DATA = 18;
        protected static final int CARD_TYPE_WEATHER_SETUP = 17;
        static final int CARD_TYPE_ZOOM = 4;
        static final int CARD_TYPE_ZOOM_PARTNER = 40;
        static final int CARD_TYPE_ZOOM_SINGLE = 39;
    }

    protected void proceedWithArticleBaseLinkProfile(View bindedCard, ArticleBaseLinkProfile openingObjectCandidate) {
        if (bindedCard == null || openingObjectCandidate == null) {
            return;
        }
        // When both are set, the article wins over the link. When neither is set, the card is left
        // as is.
        if (openingObjectCandidate.getArticleBase() != null) {
            proceedWithArticle(bindedCard, openingObjectCandidate.getArticleBase());
        } else if (openingObjectCandidate.getLinkProfile() != null) {
            proceedWithLink(bindedCard, openingObjectCandidate.getLinkProfile());
        }
    }

    protected void proceedWithOutbrainSingleItem(View outbrainSingleItem, OBRecommendation obRecommendation) {
        if (outbrainSingleItem == null || obRecommendation == null) {
            return;
        }
        ImageView image = outbrainSingleItem.findViewById(R.id.image);
        // A missing thumbnail or an empty thumbnail URL falls back to the placeholder image.
        if (obRecommendation.getThumbnail() != null && !TextUtils.isEmpty(obRecommendation.getThumbnail().getUrl())) {
            UtilsBase.setImage(image, obRecommendation.getThumbnail().getUrl(), true);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        TextView title = outbrainSingleItem.findViewById(R.id.title);
        title.setText(obRecommendation.getContent());
        TextView partnerPar = outbrainSingleItem.findViewById(R.id.partner_par);
        partnerPar.setText("Par " + obRecommendation.getSourceName());
        // The disclosure icon is only made visible here, and tapping it opens the disclosure click
        // URL in the browser.
        if (obRecommendation.shouldDisplayDisclosureIcon()) {
            ImageView disclosureImageView = outbrainSingleItem.findViewById(R.id.outbrain_rec_disclosure_image_view);
            disclosureImageView.setVisibility(View.VISIBLE);
            Picasso.get().load(obRecommendation.getDisclosure().getIconUrl()).into(disclosureImageView);
            disclosureImageView.setOnClickListener(v -> Outbrain.openURLInBrowser(obRecommendation.getDisclosure().getClickUrl(), getActivity()));
        }
        outbrainSingleItem.findViewById(R.id.main_view).setOnClickListener(v -> {
            String link = Outbrain.getUrl(obRecommendation);
            // An empty URL from Outbrain makes the tap do nothing.
            if (!TextUtils.isEmpty(link)) {
                Outbrain.openURLInBrowser(link, getActivity());
            }
        });
        OBFrameLayout progressBar = outbrainSingleItem.findViewById(R.id.outbrain_rec_container);
        // Viewability tracking is attached to the rec container for this particular
        // recommendation.
        Outbrain.configureViewabilityPerListingFor(progressBar, obRecommendation);
    }

    protected void proceedWithQCM(View childCard, ArticleBase articleBase) {
        // Nothing is filled when the fragment is detached or the card lacks a text view.
        // articleBase must be non-null.
        if (getActivity() != null && childCard.findViewById(R.id.text) != null) {
            TextView title = childCard.findViewById(R.id.text);
            title.setText(articleBase.getTitle());
            QCMUtils.proceedWithQCM(getActivity(), LayoutInflater.from(getActivity()), childCard, articleBase.getPoll(), false, "HP", true);
            proceedWithShareAndFavourite(childCard, articleBase, false);
        }
    }

    protected void proceedWithSingleShow(View showCard, PodcastShow show) {
        if (showCard == null || show == null) {
            return;
        }
        showCard.setVisibility(View.VISIBLE);
        // Each link of photo, image and URL is checked, and any gap falls back to the placeholder.
        if (show.getPhoto() != null && show.getPhoto().getImage() != null && !TextUtils.isEmpty(show.getPhoto().getImage().getUrl())) {
            UtilsBase.setImage((ImageView) showCard.findViewById(R.id.image), show.getPhoto().getImage().getUrl(), true);
        } else {
            ((ImageView) showCard.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
        }
        showCard.findViewById(R.id.clickable).setOnClickListener(v -> {
            Intent dashboardIntent = new Intent(getContext(), ShowDashboardActivity.class);
            // This putExtra call compiles only because PodcastShow is Parcelable or Serializable.
            // The dashboard receives it under the article key.
            dashboardIntent.putExtra(BaseFragment.ARG_ARTICLE, show);
            startActivity(dashboardIntent);
        });
    }

    /**
     * No null checks are made here, so callers must pass a non-null view and item, and the item
     * must carry a recommendation item.
     */
    protected void proceedWithTaboolaSingleItem(View taboolaSingleItem, TaboolaItem taboolaItem) {
        ImageView image = taboolaSingleItem.findViewById(R.id.image);
        // An empty image URL shows the placeholder instead of loading.
        if (!TextUtils.isEmpty(taboolaItem.getImage())) {
            Picasso.get().load(taboolaItem.getImage()).into(image);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        TextView title = taboolaSingleItem.findViewById(R.id.title);
        title.setText(taboolaItem.getTitle());
        TextView partnerPar = taboolaSingleItem.findViewById(R.id.partner_par);
        partnerPar.setText("Par " + taboolaItem.getSource());
        // The title view comes from the Taboola item and outlives any one holder, so a rebind may
        // find it still attached to another card. A View can have only one parent, and addView
        // throws if it already has one; detaching it first avoids that.
        TBLTextView tblTextView = taboolaItem.getRecommendationItem().getTitleView(getContext());
        if (tblTextView.getParent() != null) {
            ((ViewGroup) tblTextView.getParent()).removeView(tblTextView);
        }
        // Color 0 is fully transparent ARGB and size 0 takes no space, so the view stays in the
        // hierarchy without showing. The visible title is the separate TextView set above.
        tblTextView.setTextColor(0);
        tblTextView.setTextSize(0);
        ((ViewGroup) taboolaSingleItem.findViewById(R.id.taboola_fake_view)).addView(tblTextView);

        // The stat is recorded before the branch, so it counts every tap, even an organic item
        // with an empty URL that opens nothing.
        taboolaSingleItem.findViewById(fr.fentefen.ads.R.id.clickable).setOnClickListener(v -> {
            if (getContext() != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("ad_provider", "Taboola");
                params.put("ad_type", !taboolaItem.isOrganic() ? "Paid" : "Recommended");
                StatsManager.handleStat(getContext(), 4, params);
            }
            // Paid items are handed to the Taboola SDK's own click handling. Organic items open
            // their URL with the tracking parameters appended, and only when the URL is non-empty.
            if (!taboolaItem.isOrganic()) {
                taboolaItem.getRecommendationItem().handleClick(HPFragment.this.getContext());
            } else if (!TextUtils.isEmpty(taboolaItem.getUrl())) {
                TaboolaUtils.openUrl(getActivity(), taboolaItem.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
            }
        });
    }

    private class TaboolaAdapter extends RecyclerView.Adapter<TaboolaAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Phone and tablet inflate different layouts for the same card, chosen by the global
            // tablet flag.
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_taboola_single_item_tablet : R.layout.graphql_hp_taboola_single_item, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A null list gives a count of 0, so binding is not reached. get(position) relies on
            // the list not shrinking between the count and the bind.
            if (getTaboolaItems(HPFragment.this) != null) {
                proceedWithTaboolaSingleItem(holder.itemView, (TaboolaItem) getTaboolaItems(HPFragment.this).get(position));
                // Position 0 gets the full edge margin on the left and the last position gets it
                // on the right, with small margins between. A one-item list gets edge margins on
                // both sides.
                if (position == 0) {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                }
                if (position == getTaboolaItems(HPFragment.this).size() - 1) {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (getTaboolaItems(HPFragment.this) != null) {
                return getTaboolaItems(HPFragment.this).size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    private class OutbrainAdapter extends RecyclerView.Adapter<OutbrainAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_outbrain_single_item_tablet : R.layout.graphql_hp_outbrain_single_item, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (getOutbrainItems(HPFragment.this) != null) {
                proceedWithOutbrainSingleItem(holder.itemView, (OBRecommendation) getOutbrainItems(HPFragment.this).get(position));
                // Same margin rule as the Taboola row: full edge margins at both ends of the row,
                // small ones between cards.
                if (position == 0) {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                }
                if (position == getOutbrainItems(HPFragment.this).size() - 1) {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (getOutbrainItems(HPFragment.this) != null) {
                return getOutbrainItems(HPFragment.this).size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    private class SubscribedShowsAdapter extends RecyclerView.Adapter<SubscribedShowsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_single_show_square_subscribed, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Phone and tablet use different column arrays, so the computed width changes with the
            // device.
            int[] podcastShows;
            if (CommonsBase.sIsTabletVersion) {
                podcastShows = getPodcastShowsTablet();
            } else {
                podcastShows = getPodcastShows();
            }
            // square items: the screen width shared by the number of columns
            int singleItemWidth = UtilsBase.getScreenWidth(getContext()) / podcastShows.length - getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            holder.itemView.getLayoutParams().width = singleItemWidth;
            holder.itemView.getLayoutParams().height = singleItemWidth;
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.half_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = 0;
            }
            // The first item gets the left edge margin and the last gets the right one, so a
            // single subscribed show gets both.
            if (position == getSubscribedShows(HPFragment.this).size() - 1) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.half_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
            }
            proceedWithSingleShow(holder.itemView, (PodcastShow) getSubscribedShows(HPFragment.this).get(position));
        }

        @Override
        public int getItemCount() {
            // Unlike the Taboola and Outbrain adapters, this count is not null-checked, so
            // getSubscribedShows must return a list.
            return getSubscribedShows(HPFragment.this).size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }
    }

    public void resetView() {
        if (getView() != null) {
            getView().findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
            // Inside a SearchSentence parent, a non-null isSearchValid result shows the
            // placeholder. Otherwise the hot-tag view or its empty state is shown, chosen by
            // mIsThereAnyHotTagsToShow, and the no-result layout is always hidden.
            if (getParentFragment() != null && getParentFragment() instanceof SearchSentence) {
                if (((SearchSentence) getParentFragment()).isSearchValid() != null) {
                    getView().findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
                    getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
                    getView().findViewById(R.id.hp_placeholder).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.hp_placeholder).setVisibility(View.GONE);
                    if (mIsThereAnyHotTagsToShow) {
                        getView().findViewById(R.id.hot_tags_view).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
                    } else {
                        getView().findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
                        getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.VISIBLE);
                    }
                }
                getView().findViewById(R.id.search_no_result_layout).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.hp_placeholder).setVisibility(View.VISIBLE);
            }
        }
        // Runs even when the view is gone, so handleShimmerAnimation has to cope with a null view.
        handleShimmerAnimation();
    }

    @Override
    protected void restoreState(Bundle bundle) {
        populateArguments(bundle);
    }

    @Override
    protected void saveState(Bundle bundle) {
        // restoreState hands this same bundle to populateArguments, so these keys must stay in
        // step with what it reads.
        bundle.putLong("category_id", mCategoryId);
        bundle.putBoolean("visible", mIsFragmentVisible);
    }

    /**
     * Indexing is started or stopped on every call, even when visibility has not changed.
     */
    public void setFragmentVisible(boolean mIsFragmentVisible) {
        this.mIsFragmentVisible = mIsFragmentVisible;
        if (mIsFragmentVisible) {
            startIndexing();
        } else {
            stopIndexing();
        }
    }

    @Override
    public void setOnePlusXAudience(Map<String, String> mOnePlusXAudience) {
        this.mOnePlusXAudience = mOnePlusXAudience;
    }

    protected void showSnack(String message) {
        // An activity implementing SnackMessageSimplified shows the message itself, so the local
        // Snackbar is skipped.
        if (getActivity() != null && getActivity() instanceof SnackMessageSimplified) {
            ((SnackMessageSimplified) getActivity()).showSnack(message);
            return;
        }
        View view = getView();
        // A parent fragment's view replaces this fragment's own view as the anchor. If the parent
        // has no view yet, nothing is shown even when this fragment has one.
        if (getParentFragment() != null) {
            view = getParentFragment().getView();
        }
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            UtilsBase.formatSnackBar(snackbar.getView());
            snackbar.show();
        }
    }

    // action 1 refreshes the first section of the given type, action 2 removes it
    @Override
    public void updateSection(HPItemType type, int action) {
        // action 1 and action 2 are the only values acted on; any other action leaves the list
        // unchanged.
        if (mItems == null || type == null) {
            return;
        }
        // Only the first item of the matching type is touched. Returning right after the removal
        // means the loop never continues over shifted indexes.
        for (int i = 0; i < mItems.size(); i++) {
            if (type.equals(mItems.get(i).getType())) {
                if (action == 1) {
                    mAdapter.notifyItemChanged(i);
                } else if (action == 2) {
                    // The item leaves mItems before notifyItemRemoved, because RecyclerView
                    // expects its data to already reflect a change when it is notified. mAdapter
                    // must be set whenever a matching item exists.
                    mItems.remove(i);
                    mAdapter.notifyItemRemoved(i);
                }
                return;
            }
        }
    }
}
