/*
 * Shows the user's bookmarked recipes as a searchable list grouped by the day each was bookmarked.
 * A CursorLoader reads every row whose favourite timestamp is above zero. onLoadFinished parses
 * each row's JSON into ArticleBase, keeps only entries with a recipe, and sorts them newest
 * bookmark first into mArticles. formatArticles then flattens them into mItems: an optional login
 * banner, a search row, date headers, article cards and a trailing spacer, which the inner adapter
 * renders by cardType. A select mode stores the ids of ticked cards in mListOfArticles and drives
 * the share and remove bar. onCreateView wires the buttons, and onActivityCreated must create
 * mAdapter before starting the loader, because formatArticles notifies it.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationMainWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.UtilsLowerBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.FastDateFormat;

public class RecipesBookmarksFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * View-type codes stored in FavouriteAdapterItem.cardType and returned by getItemViewType;
     * onCreateViewHolder handles TYPE_DATE, and any other unmatched value, in its final else
     * branch.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_DATE = 2;
    private static final int TYPE_SEARCH = 3;
    private static final int TYPE_LOGIN = 4;
    private static final int TYPE_SPACE_IN_END = 5;

    /**
     * Shared formatter for date headers: full weekday, day of month, full month name and
     * four-digit year, in French.
     */
    private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("EEEE d MMMM yyyy", Locale.FRANCE);

    /**
     * Number of ids taken on each side of the tapped article by getArticlesToOpen once the list
     * holds 50 or more articles.
     */
    private static final int MAX_ARTICLES_TO_OPEN_LEFT_RIGHT = 25;

    /**
     * Columns requested by the loader; onLoadFinished reads them back by these same names from the
     * hashtable built for each cursor row.
     */
    public static final String[] PROJECTION = {"article_base", "favourite_timestamp"};

    /**
     * Flattened display rows, cleared and rebuilt by formatArticles on each load or search edit;
     * adapter positions index straight into this list.
     */
    private List<FavouriteAdapterItem> mItems = new ArrayList<>();
    /**
     * Recipe favourites from the last cursor load, sorted newest bookmark first; share and remove
     * look up the selected ids here.
     */
    private List<ArticleBase> mArticles = new ArrayList<>();
    private FavouritesAdapter mAdapter;
    private boolean mIsSelectMode = false;

    /**
     * Ids of the cards ticked in select mode; a click adds or removes an id as its checkbox
     * toggles, and cancel, share and confirmed removal clear the list.
     */
    private List<String> mListOfArticles = new ArrayList<>();

    /**
     * Set only when the adapter creates the search row's view holder, so it stays null until at
     * least one favourite is shown; every user checks it for null.
     */
    private EditText mSentenceEditText;
    /**
     * Queries shorter than this show every favourite: "ta" leaves the list unfiltered, while "tar"
     * filters it.
     */
    private static final int SEARCH_MINIMAL_CHARACTERS = 3;
    /**
     * Raised after each text edit so the rebind caused by formatArticles' notifyDataSetChanged
     * gives focus back to the search field; the bind that consumes it clears it again.
     */
    private boolean mRequestFocus = false;

    private class FavouriteComparator implements Comparator<ArticleBase> {

        /**
         * Orders by update timestamp, descending: 200 sorts before 100 and equal values return 0.
         * onLoadFinished puts the favourite timestamp into that field, so the newest bookmark
         * comes first.
         */
        @Override
        public int compare(ArticleBase lhs, ArticleBase rhs) {
            if (lhs.getUpdateTimestamp() > rhs.getUpdateTimestamp()) return -1;
            else if (lhs.getUpdateTimestamp() < rhs.getUpdateTimestamp()) return 1;

            return 0;
        }
    }

    /**
     * One display row: article is set only for TYPE_ARTICLE rows and date only for TYPE_DATE rows;
     * other rows carry only their type.
     */
    private class FavouriteAdapterItem {
        public int cardType;
        public String date;
        public ArticleBase article;

        public FavouriteAdapterItem(int cardType, ArticleBase article, String date) {
            this.date = date;
            this.article = article;
            this.cardType = cardType;
        }
    }

    public static RecipesBookmarksFragment newInstance() {
        return new RecipesBookmarksFragment();
    }

    /**
     * Reads the fragment's mItems directly and keeps no copy, so each change to mItems must be
     * followed by notifyDataSetChanged before the RecyclerView next queries positions.
     */
    private class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {

        private RecipesBookmarksFragment getOuterFragment() {
            return RecipesBookmarksFragment.this;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

        /**
         * Inflates the layout for each view type and attaches click and text listeners once per
         * created holder rather than on every bind. Creating a search holder replaces
         * mSentenceEditText with that holder's field, so the fragment always refers to the most
         * recently created search row.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;

            if(viewType == TYPE_ARTICLE){
                // The tablet card layout is chosen through a static flag rather than from
                // resources.
                int cardResource = R.layout.card_two_bookmarks;
                if(CommonsBase.sIsTabletVersion){
                    cardResource = R.layout.card_two_bookmarks_tablet;
                }
                v = LayoutInflater.from(parent.getContext()).inflate(cardResource, parent, false);
            } else if(viewType == TYPE_SPACE_IN_END) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_two_bookmarks_end_empty, parent, false);
            } else if(viewType == TYPE_LOGIN) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_bookmark_login, parent, false);
                TextView info = v.findViewById(R.id.bookmark_login_info);
                info.setText(CommonsBase.sConfiguration.getFavoriteBannerText());

                TextView login = v.findViewById(R.id.bookmark_login_connect);
                login.setText(Html.fromHtml(getString(R.string.hp_bookmarks_login)));
                v.findViewById(R.id.bookmark_login_connect).setOnClickListener(v2 -> {
                    Map<String, Object> values = new HashMap<>();
                    // Both login buttons send login_from 13 and pass 13 as the last argument when
                    // opening the login screen; they differ only in stat code (53 or 54) and in
                    // the second argument (6 or 5).
                    values.put("login_from", 13);
                    StatsManager.handleStat(getOuterFragment().getActivity(), 53, values);
                    BaseActivityHelper.openLoginWebViewActivity(getOuterFragment().getActivity(), 6, 13);
                });
                v.findViewById(R.id.bookmark_login_create_account).setOnClickListener(v2 -> {
                    Map<String, Object> values = new HashMap<>();
                    values.put("login_from", 13);
                    StatsManager.handleStat(getOuterFragment().getActivity(), 54, values);
                    BaseActivityHelper.openLoginWebViewActivity(getOuterFragment().getActivity(), 5, 13);
                });
            } else if(viewType == TYPE_SEARCH) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_two_bookmarks_search, parent, false);
                v.findViewById(R.id.favourites_close).setOnClickListener(RecipesBookmarksFragment.this::onClick);
                mSentenceEditText = v.findViewById(R.id.search_edit_text);

                mSentenceEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Each edit logs the query when it is non-empty and then rebuilds the rows.
                    // Short queries still trigger a rebuild, which then shows everything. The
                    // rebuild rebinds the search row, and mRequestFocus makes that bind refocus
                    // the field.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if(mSentenceEditText != null){
                            String query = mSentenceEditText.getText().toString();
                            if(!TextUtils.isEmpty(query)){
                                Map<String, Object> values = new HashMap<>();
                                values.put("location", "recipes");
                                values.put("query", query);
                                StatsManager.handleStat(getActivity(), 90041, values);
                            }

                            mRequestFocus = true;
                        }

                        formatArticles();
                    }
                });
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_two_bookmarks_date, parent, false);
            }

            RecipesBookmarksFragment.FavouritesAdapter.ViewHolder vh = new RecipesBookmarksFragment.FavouritesAdapter.ViewHolder(v);
            return vh;
        }

        /**
         * Holders are recycled, so each bind first forces the row visible and then resets every
         * per-row state (close button, checkbox, separator, margin) from the current fields.
         */
        @Override
        public void onBindViewHolder(RecipesBookmarksFragment.FavouritesAdapter.ViewHolder holder, int position) {
            View v = holder.itemView;
            FavouriteAdapterItem item = mItems.get(position);

            v.setVisibility(View.VISIBLE);

            if(getItemViewType(position) == TYPE_SEARCH){
                if(mSentenceEditText != null) {
                    // The clear button shows only while the search field holds text.
                    v.findViewById(R.id.favourites_close).setVisibility(mSentenceEditText.getText().toString().length() == 0 ? View.GONE : View.VISIBLE);
                    if(mRequestFocus){
                        mRequestFocus = false;
                        mSentenceEditText.requestFocus();
                    }
                }
            } else if(getItemViewType(position) == TYPE_DATE){
                ((TextView)v.findViewById(R.id.date)).setText(item.date);
            } else if(getItemViewType(position) == TYPE_ARTICLE){
                ArticleBase article = item.article;
                boolean showSeparator = true;

                // The separator is hidden when the card directly follows a date header or the
                // search row, so the first card of each day has no separator line.
                if(position > 0){
                    int previousPosition = position - 1;
                    if(getItemViewType(previousPosition) == TYPE_DATE || getItemViewType(previousPosition) == TYPE_SEARCH){
                        showSeparator = false;
                    }
                }

                // Checkbox and highlight state come from mListOfArticles rather than from the
                // recycled view, so ticks stay correct after scrolling.
                if(mIsSelectMode){
                    v.findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.checkbox).setSelected(mListOfArticles.contains(article.getId()));
                    v.findViewById(R.id.layout_margin).setSelected(mListOfArticles.contains(article.getId()));
                } else {
                    v.findViewById(R.id.checkbox).setVisibility(View.GONE);
                    v.findViewById(R.id.layout_margin).setSelected(false);
                }

                v.findViewById(R.id.checkbox).setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);

                proceedWithArticle(v, article, showSeparator);
            } else if(getItemViewType(position) == TYPE_LOGIN) {
                // In select mode the recycler is widened by padding plus checkbox size; the
                // banner's right margin is set to that same extra width, and is reset to 0
                // otherwise.
                int bottomMargin = 0;
                if(mIsSelectMode){
                    bottomMargin = getAdditionalSpaceInSelectMode();
                }

                ((ViewGroup.MarginLayoutParams)v.findViewById(R.id.bookmark_login_main_view).getLayoutParams()).rightMargin = bottomMargin;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).cardType;
        }
    }

    /**
     * Extra width used in select mode: the default item padding plus the checkbox size;
     * onConfigurationChanged adds this to the screen width.
     */
    private int getAdditionalSpaceInSelectMode() {
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding) + getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size);
        return bottomMargin;
    }

    /**
     * Fills one article card: the title with optional premium marker and review note, the image,
     * the freshness label, the type badge, the separator and the click handler. Does nothing if
     * either the view or the article is null.
     */
    private void proceedWithArticle(View v, ArticleBase article, boolean shouldShowSeparator){
        if(v != null && article != null) {
            // The premium marker is appended before HTML parsing, and only when the article is
            // premium and the global flag allows premium.
            String titleText = article.getTitle() + ((article.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM) ? CommonsBase.CHAR_FENBELIX_PREMIUM : "");
            CharSequence formattedString = new SpannableString(Html.fromHtml(titleText));

            // A non-empty review adds a styled segment after the title, with semibold font, medium
            // size and the review colour, each span covering the whole segment.
            if(!TextUtils.isEmpty(article.getHotelReview())){
                String note = "\u00A0\u266A\u00A0" + article.getHotelReview();
                SpannableStringBuilder note2 = new SpannableStringBuilder(note);
                note2.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_semibold)), 0, note.length(), 0);
                note2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, note.length(), 0);
                note2.setSpan(new ForegroundColorSpan(UtilsBase.getColor(getResources(), R.color.hp_hotel_review)), 0, note.length(), 0);
                formattedString = TextUtils.concat(formattedString, note2);
            }

            ((TextView)v.findViewById(R.id.title)).setText(formattedString);
            String imageUrl = article.getFavouriteImage();

            // Image handling runs only on layouts that have an image view. Both image views are
            // hidden first because a recycled card may still show the previous article's image.
            if(v.findViewById(R.id.image) != null){
                v.findViewById(R.id.image).setVisibility(View.GONE);
                if(v.findViewById(R.id.image_recipe) != null){
                    v.findViewById(R.id.image_recipe).setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(imageUrl)){
                    if(v.findViewById(R.id.image_layout) != null){
                        v.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                    }

                    ImageView image = v.findViewById(R.id.image);
                    // Recipe articles use the dedicated recipe image view when the layout provides
                    // one; otherwise the generic image view is used.
                    if(v.findViewById(R.id.image_recipe) != null && article.getInternalType() == ArticleInternalType.RECIPE) {
                        image = (v.findViewById(R.id.image_recipe));
                    }

                    // The measured view size is passed to buildImageUrl so the requested image
                    // matches the view's dimensions.
                    Size requestedSize = UtilsBase.getImageViewSize(image);

                    image.setVisibility(View.VISIBLE);

                    UtilsBase.setImage(image, UtilsBase.buildImageUrl(imageUrl, requestedSize.getWidth(), requestedSize.getHeight(), true, false), true);
                } else {
                    if(v.findViewById(R.id.image_layout) != null){
                        v.findViewById(R.id.image_layout).setVisibility(View.GONE);
                    }
                }
            }

            v.findViewById(R.id.hot).setVisibility(View.GONE);

            // Minutes since creation. From 0 to 59 the label shows the minute count (for example
            // 45), from 60 to 119 it shows the generic hot text, and above that, or for a future
            // timestamp giving a negative value, the label stays hidden.
            long timeDifferenceFromNow = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - article.getCreatedTimestamp());

            if(timeDifferenceFromNow >= 0 && timeDifferenceFromNow < 120) {
                v.findViewById(R.id.hot).setVisibility(View.VISIBLE);
                if(timeDifferenceFromNow < 60){
                    ((TextView)v.findViewById(R.id.hot)).setText(getString(R.string.section_super_hot_time, timeDifferenceFromNow));
                } else {
                    ((TextView)v.findViewById(R.id.hot)).setText(getString(R.string.section_hot_time));
                }
            }

            // The type badge appears only when the internal type exists and has a graphic id other
            // than -1, the value meaning no graphic.
            if(article.getInternalType() != null && article.getInternalType().getGfxId() != -1){
                v.findViewById(R.id.article_type_layout).setVisibility(View.VISIBLE);

                ((ImageView)v.findViewById(R.id.article_type_gfx)).setImageResource(article.getInternalType().getGfxId());
                ((TextView)v.findViewById(R.id.article_type_title)).setText(article.getInternalType().getStringId());
            } else {
                v.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
            }

            v.findViewById(R.id.separator).setVisibility(shouldShowSeparator ? View.VISIBLE : View.GONE);

            // The enclosing fragment is captured so the click lambda can call getArticlesToOpen.
            RecipesBookmarksFragment outerClass = this;
            // In select mode a tap toggles this card's checkbox and highlight directly, updates
            // the id list, logs 90032 or 90033 and refreshes the bottom bar without rebinding.
            // Otherwise it opens the reader through the application interface with the tapped id,
            // neighbouring ids, category id and article_from 10.
            v.findViewById(R.id.clickable).setOnClickListener(v1 -> {
                if(mIsSelectMode) {
                    View checkbox = v.findViewById(R.id.checkbox);
                    checkbox.setSelected(!checkbox.isSelected());
                    v.findViewById(R.id.layout_margin).setSelected(checkbox.isSelected());
                    if(checkbox.isSelected()) {
                        mListOfArticles.add(article.getId());
                    } else {
                        mListOfArticles.remove(article.getId());
                    }
                    Map<String, Object> values = new HashMap<>();
                    values.put("location", "recipes");
                    StatsManager.handleStat(getActivity(), checkbox.isSelected() ? 90032 : 90033, values);
                    handleBottomBarVisibility();
                } else {
                    if(getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface){
                        Map<String, Object> values = new HashMap<>();
                        values.put("category_id", 74092L);
                        values.put("article_id", article.getId());
                        values.put("articles", outerClass.getArticlesToOpen(article.getId()));
                        values.put("article_from", 10);
                        ((LeFenbelixApplicationInterface)(getContext().getApplicationContext())).openActivity(getContext(), 4, values);
                    }
                }
            });
        }
    }

    /**
     * Collects the ids of the article rows currently in mItems in display order, so an active
     * search narrows the set, and records the first position of currentId. Under 50 ids it returns
     * them all. Otherwise it returns a window of up to 25 ids on each side, clamped to the list:
     * with 80 ids, tapping index 40 gives indexes 15 to 65 (51 ids), index 10 gives 0 to 35, index
     * 70 gives 45 to 79, and an id not found gives 0 to 25.
     */
    private String[] getArticlesToOpen(String currentId){
        List<String> realArticles = new ArrayList<>();

        int indexOfArticle = -1;
        int i = 0;
        for(FavouriteAdapterItem item : mItems){
            if(item.article != null){
                ArticleBase article = item.article;
                realArticles.add(article.getId());
                if(indexOfArticle == -1) {
                    if (currentId != null && currentId.equals(article.getId())) {
                        indexOfArticle = realArticles.size() - 1;
                    }
                }
            }
        }

        if(realArticles.size() < 50){
            return realArticles.toArray(new String[realArticles.size()]);
        }

        int endingIndex = MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
        int startingIndex = 0;

        if(indexOfArticle != -1){
            if(indexOfArticle > MAX_ARTICLES_TO_OPEN_LEFT_RIGHT){
                startingIndex = indexOfArticle - MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
            } else {
                startingIndex = 0;
            }

            endingIndex = indexOfArticle + MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
            if(endingIndex >= realArticles.size()){
                endingIndex = realArticles.size() - 1;
            }
        }

        String[] newArticles = new String[endingIndex - startingIndex + 1];
        for(i = 0; i < newArticles.length; i++){
            newArticles[i] = realArticles.get(i + startingIndex);
        }

        return newArticles;
    }

    /**
     * Sets up the list and its adapter before initLoader, so the first onLoadFinished can notify
     * mAdapter. It also schedules favourite synchronization work with argument 1. The keyboard
     * call does nothing while no search row exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RecyclerView recycler = getView().findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecipesBookmarksFragment.FavouritesAdapter();
        recycler.setAdapter(mAdapter);

        GraphQLFavouriteSynchronizationMainWorker.Companion.scheduleWork(1);

        hideKeyboard();
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    /**
     * Dispatches every button click registered on the fragment by view id, and ignores clicks once
     * the fragment's view is gone.
     */
    @Override
    public void onClick(View v) {
        if(getView() == null){
            return;
        }

        if(v.getId() == R.id.select){
            mIsSelectMode = true;
            mAdapter.notifyDataSetChanged();

            getView().findViewById(R.id.select).setVisibility(View.GONE);
            getView().findViewById(R.id.cancel).setVisibility(View.VISIBLE);

            // Widens the recycler beyond the screen by the checkbox plus padding to make room for
            // the checkboxes; cancel, share and removal put the width back to MATCH_PARENT.
            getView().findViewById(R.id.recycler).getLayoutParams().width = UtilsBase.getScreenWidth(getActivity()) + getResources().getDimensionPixelSize(R.dimen.default_items_padding) + getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size);
        } else  if(v.getId() == R.id.cancel){
            mIsSelectMode = false;
            mListOfArticles.clear();
            mAdapter.notifyDataSetChanged();

            getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.cancel).setVisibility(View.GONE);
            getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            Map<String, Object> values = new HashMap<>();
            values.put("location", "recipes");
            StatsManager.handleStat(getActivity(), 90034, values);
            handleOtherVisibility();
            handleBottomBarVisibility();
        } else  if(v.getId() == R.id.favourites_close){
            if(mSentenceEditText != null){
                mSentenceEditText.getText().clear();
            }

            hideKeyboard();
        } else if(v.getId() == R.id.two_bookmarks_move_layout || v.getId() == R.id.two_bookmarks_move_cancel){
            getView().findViewById(R.id.two_bookmarks_move_layout).setVisibility(View.GONE);
            Map<String, Object> values = new HashMap<>();
            values.put("location", "recipes");
            StatsManager.handleStat(getActivity(), 90038, values);
        } else  if(v.getId() == R.id.two_bookmarks_remove_layout || v.getId() == R.id.two_bookmarks_remove_cancel){
            getView().findViewById(R.id.two_bookmarks_remove_layout).setVisibility(View.GONE);
            Map<String, Object> values = new HashMap<>();
            values.put("location", "recipes");
            StatsManager.handleStat(getActivity(), 90036, values);
        } else  if(v.getId() == R.id.two_bookmarks_remove_ok){
            mIsSelectMode = false;

            List<String> selectedList = mListOfArticles;

            if(selectedList.size() > 0){
                for(ArticleBase base : mArticles){
                    if(selectedList.contains(base.getId())){
                        Map<String, Object> values = new HashMap<>();
                        values.put("article_base", base);
                        values.put("is_subsribe", Boolean.FALSE);
                        values.put("location", "recipes");
                        StatsManager.handleStat(getActivity(), 9009, values);
                    }
                }

                ArticleDatabaseService.requestRemoveFavourites(getActivity(), selectedList);
                if(selectedList.size() == 1){
                    showSnackMessage(getString(R.string.two_bookmarks_removed_one));
                } else {
                    showSnackMessage(getString(R.string.two_bookmarks_removed_many));
                }

                mListOfArticles.clear();
            } else {
                mListOfArticles.clear();
                mAdapter.notifyDataSetChanged();
            }

            if(getView() != null){
                getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                getView().findViewById(R.id.two_bookmarks_remove_layout).setVisibility(View.GONE);
            }

            handleOtherVisibility();
        } else  if(v.getId() == R.id.two_bookmarks_share){
            handleShare();
        } else  if(v.getId() == R.id.two_bookmarks_remove){
            handleRemove();
        }
    }

    /**
     * With one selected id it shares that article's share title and URL with tracking parameters;
     * with several it builds one message headed by the app title, in mArticles order (newest
     * bookmark first); with none it opens no chooser. In every case it then leaves select mode and
     * logs 90040.
     */
    private void handleShare() {
        List<String> selectedFrags = mListOfArticles;
        // The count is captured now because selectedFrags is the same list object that is cleared
        // further down, before the stat is sent.
        int sharedCount = selectedFrags.size();

        if(selectedFrags.size() == 1){
            ArticleBase base = null;

            // The loop does not break, so if ids repeat in mArticles the last match is the one
            // shared.
            for(ArticleBase base1 : mArticles){
                if(base1.getId().equals(selectedFrags.get(0))){
                    base = base1;
                }
            }

            if(base != null){
                // always with utm_source
                Intent intent = UtilsBase.buildSimpleShareIntent(base.getShareTitle(), base.getShareTitle() + "\n" + base.getUrl() + "?utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                startActivity(Intent.createChooser(intent, getString(R.string.share_other_text)));
            }
        } else if(selectedFrags.size() > 1){
            String message = getString(R.string.main_app_title) + "\n\n";

            for(ArticleBase base1 : mArticles){
                if(selectedFrags.contains(base1.getId())){
                    // always with utm_source
                    message += base1.getShareTitle() + "\n" + base1.getUrl() + "?utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3\n\n";
                }
            }

            Intent intent = UtilsBase.buildSimpleShareIntent(getString(R.string.main_app_title), message);
            startActivity(Intent.createChooser(intent, getString(R.string.share_other_text)));
        }

        mIsSelectMode = false;
        mListOfArticles.clear();
        mAdapter.notifyDataSetChanged();

        if(getView() != null){
            getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.cancel).setVisibility(View.GONE);
            getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        Map<String, Object> values = new HashMap<>();
        values.put("location", "recipes");
        values.put("number", sharedCount);
        StatsManager.handleStat(getActivity(), 90040, values);
    }

    /**
     * The confirmation panel opens, and 90035 is logged, only when at least one card is ticked;
     * with no selection the tap does nothing.
     */
    private void handleRemove() {
        if(mListOfArticles.size() > 0){
            getView().findViewById(R.id.two_bookmarks_remove_layout).setVisibility(View.VISIBLE);
            Map<String, Object> values = new HashMap<>();
            values.put("location", "recipes");
            StatsManager.handleStat(getActivity(), 90035, values);
        }
    }

    /**
     * Chooses the empty-state text: one message when there are no favourites at all, another for a
     * search with no match. The empty state shows when mItems has 0 rows (no favourites) or 1 row
     * (only the search row). When the login banner is present, a search with no match leaves 2
     * rows, so this branch is not taken.
     */
    private void handleOtherVisibility() {
        if(getView() != null) {
            if (mArticles.size() == 0) {
                ((TextView) getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string.recipes_no_articles_header);
                ((ImageView) getView().findViewById(R.id.favourites_no_articles_gfx)).setImageResource(R.drawable.favourites_no_articles);
            } else {
                ((TextView) getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string.two_bookmarks_no_articles_search_header);
                ((ImageView) getView().findViewById(R.id.favourites_no_articles_gfx)).setImageResource(R.drawable.favourites_no_articles_search);
            }

            if(mItems.size() == 0 || mItems.size() == 1){
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.select).setVisibility(View.GONE);
                getView().findViewById(R.id.cancel).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.GONE);
                if(mIsSelectMode) {
                    getView().findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.select).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                    getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The share and remove bar shows only in select mode with at least one tick.
     */
    private void handleBottomBarVisibility() {
        if(getView() != null) {
            if (mIsSelectMode) {
                if (mListOfArticles.size() > 0) {
                    getView().findViewById(R.id.two_bookmarks_bottom_layout).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.two_bookmarks_bottom_layout).setVisibility(View.GONE);
                }
            } else {
                getView().findViewById(R.id.two_bookmarks_bottom_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows an HTML-formatted snackbar on the main view with the shared bookmark snack duration;
     * does nothing without a view.
     */
    private void showSnackMessage(String message){
        if(getView() != null){
            Snackbar snackbar = Snackbar.make(getView().findViewById(R.id.main_view), Html.fromHtml(message), ArticleCommons.TWO_BOOKMARKS_DEFAULT_SNACK_TIME);
            UtilsBase.formatSnackBar(snackbar.getView());
            snackbar.show();
        }
    }

    /**
     * Screen width changes on rotation, so the widened select-mode width is recomputed; outside
     * select mode the width stays MATCH_PARENT.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mIsSelectMode){
            getView().findViewById(R.id.recycler).getLayoutParams().width = UtilsBase.getScreenWidth(getActivity()) + getAdditionalSpaceInSelectMode();
        }
    }

    /**
     * Only the fragment's own loader id yields a loader. It selects rows whose favourite timestamp
     * is above "0", ordered by last access descending. Because the later sort is stable, that
     * access order survives only among equal favourite timestamps.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if(id == getLoaderId()){
            return new CursorLoader(getActivity(), ArticleDatabaseContract.ArticleEntry.INSTANCE.getCONTENT_URI(),
                    PROJECTION, "favourite_timestamp > ?", new String[]{String.valueOf(0)}, "last_access_timestamp DESC");
        } else {
            return null;
        }
    }

    /**
     * Start of the day of the favourite timestamp, which formatArticles uses as the grouping key
     * for date headers.
     */
    private long getLastDate(ArticleBase article){
        return UtilsBase.getTimeMillisOfStartDay(article.getUpdateTimestamp(), 0);
    }

    /**
     * Expects a start-of-day value: it returns the "today" string when the value equals today's
     * start of day, and otherwise the French full date.
     */
    private String formatDate(long date) {
        String dateString = DATE_FORMAT.format(date);

        if(UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), 0) == date){
            return getString(R.string.two_bookmarks_today);
        } else {
            return dateString;
        }
    }

    /**
     * Rebuilds mItems from mArticles and the current query, then refreshes the empty state, the
     * bottom bar and the adapter, in that order, since the helpers read mItems. For example, two
     * recipes bookmarked today and one yesterday give: search, today header, card, card, yesterday
     * header, card, spacer.
     */
    private void formatArticles(){
        String sentence = "";

        if(mSentenceEditText != null){
            sentence = mSentenceEditText.getText().toString();
        }

        mItems.clear();

        boolean shouldAddSpaceInTheEnd = false;
        long oldDate = 0;

        // The login and search rows are added only when at least one favourite exists, so an empty
        // list produces no rows.
        if(mArticles.size() > 0){
            // The login banner appears when no user is signed in and favourite server
            // synchronization is active.
            if(AppConstants.currentUser == null && CommonsBase.IS_FAVOURITE_SERVER_SYNCHRONIZATION_ACTIVE) {
                mItems.add(new FavouriteAdapterItem(TYPE_LOGIN, null, null));
            }

            mItems.add(new FavouriteAdapterItem(TYPE_SEARCH, null, null));
        }

        for(ArticleBase article : mArticles){
            // With 3 or more characters, an article stays only if its HTML-stripped title contains
            // the query, ignoring case; articles with an empty title are dropped while filtering.
            if(sentence.length() < SEARCH_MINIMAL_CHARACTERS || (!TextUtils.isEmpty(Html.fromHtml(article.getTitle()).toString()) && Html.fromHtml(article.getTitle()).toString().toLowerCase().contains(sentence.toLowerCase()))) {
                long newDate = getLastDate(article);
                // Because mArticles is sorted newest first, each day gets exactly one header;
                // oldDate starts at 0, so the first shown article always gets one.
                if (oldDate != newDate) {
                    oldDate = newDate;
                    mItems.add(new FavouriteAdapterItem(TYPE_DATE, null, formatDate(newDate)));
                }
                mItems.add(new FavouriteAdapterItem(TYPE_ARTICLE, article, null));
                shouldAddSpaceInTheEnd = true;
            }
        }

        // The trailing spacer is added only when at least one article row was added.
        if(shouldAddSpaceInTheEnd) {
            mItems.add(new FavouriteAdapterItem(TYPE_SPACE_IN_END, null, null));
        }

        if(getView() != null) {
            if (getView().findViewById(R.id.favourites_close) != null) {
                getView().findViewById(R.id.favourites_close).setVisibility(sentence.length() == 0 ? View.GONE : View.VISIBLE);
            }
        }

        handleOtherVisibility();
        handleBottomBarVisibility();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fixed loader id, checked by onCreateLoader and onLoadFinished.
     */
    private int getLoaderId(){
        return 86092;
    }

    /**
     * Ignores other loaders, null cursors and closed cursors, leaving the previous list in place.
     * Rows with empty JSON are skipped. A non-empty favourite timestamp replaces the update
     * timestamp, with the creation time as fallback; Long.parseLong throws on non-numeric text.
     * Only articles with a recipe are kept, then sorted and displayed.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if(loader.getId() == getLoaderId()){
            if(data != null && !data.isClosed()){
                mArticles.clear();

                if (data.moveToFirst()) {
                    while (!data.isAfterLast()) {
                        Hashtable<String, String> favourite = UtilsLowerBase.getHashtable(data);

                        if(!TextUtils.isEmpty(favourite.get("article_base"))){
                            ArticleBase base = CommonsLowerBase.sGson.fromJson(favourite.get("article_base"), ArticleBase.class);

                            if(!TextUtils.isEmpty(favourite.get("favourite_timestamp"))){
                                base.setUpdateTimestamp(Long.parseLong(favourite.get("favourite_timestamp")));
                            } else {
                                base.setUpdateTimestamp(base.getCreatedTimestamp());
                            }

                            if(base.getRecipe() != null) {
                                mArticles.add(base);
                            }
                        }

                        data.moveToNext();
                    }
                }

                Collections.sort(mArticles, new RecipesBookmarksFragment.FavouriteComparator());

                formatArticles();
            }
        }
    }

    /**
     * Nothing is released on reset; mArticles keeps the last loaded favourites.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Inflates the layout and routes the selection, share and remove buttons to onClick. The back
     * button hides the keyboard before delegating to the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_recipes_bookmarks, container, false);

        fragmentView.findViewById(R.id.select).setOnClickListener(this);
        fragmentView.findViewById(R.id.cancel).setOnClickListener(this);
        fragmentView.findViewById(R.id.two_bookmarks_remove_layout).setOnClickListener(this);
        fragmentView.findViewById(R.id.two_bookmarks_remove_cancel).setOnClickListener(this);
        fragmentView.findViewById(R.id.two_bookmarks_remove_ok).setOnClickListener(this);
        fragmentView.findViewById(R.id.two_bookmarks_share).setOnClickListener(this);
        fragmentView.findViewById(R.id.two_bookmarks_remove).setOnClickListener(this);

        fragmentView.findViewById(R.id.back).setOnClickListener(v -> {
            hideKeyboard();
            getActivity().onBackPressed();
        });

        // Applies system bar insets as padding: top on the bar, bottom on the list and the action
        // bar. It returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(fragmentView.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            fragmentView.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);

            fragmentView.findViewById(R.id.recycler).setPadding(0, 0, 0, insets.bottom);
            fragmentView.findViewById(R.id.two_bookmarks_bottom_layout).setPadding(0, 0, 0, insets.bottom);

            return windowInsets;
        });

        return fragmentView;
    }

    /**
     * Each start increments a persisted view counter and logs stat 21 with that counter and the
     * current favourite count: a stored 4 is saved and sent as 5.
     */
    @Override
    public void onStart() {
        super.onStart();
        int numberOfFavourites = ArticleDirectDatabase.getNumberOFavouriteArticles(getActivity());
        SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        int views = preferences.getInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", 0) + 1;
        preferences.edit().putInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", views).apply();
        Map<String, Object> values = new HashMap<>();
        values.put("favourite_views", views);
        values.put("favourite_articles", numberOfFavourites);
        StatsManager.handleStat(getActivity(), 21, values);
    }

    /**
     * Hides the keyboard whenever the fragment stops, so the soft input does not stay open over
     * other screens.
     */
    @Override
    public void onStop() {
        super.onStop();

        hideKeyboard();
    }

    /**
     * Does nothing until a search field exists, and uses that field's window token to hide the
     * soft input.
     */
    private void hideKeyboard(){
        if(mSentenceEditText != null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSentenceEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
