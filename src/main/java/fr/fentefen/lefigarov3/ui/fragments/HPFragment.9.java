package fr.fentefen.lefigarov3.ui.fragments;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLKeywordWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLRecipeDishTypeBySlugWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchAuthorWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchChiefWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLTagWorker;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandlerHost;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SearchSentence;
import fr.fentefen.lefigarov3.utils.RateMeUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import evdarix.milibrisreader.BlockTitleClickListener;
import evdarix.milibrisreader.CtaClickListener;
import evdarix.milibrisreader.EnCeMomentTitleClickListener;
import evdarix.milibrisreader.EnsembleMoreClickListener;
import evdarix.milibrisreader.EpisodesMoreClickListener;
import evdarix.milibrisreader.EssentielTitleClickListener;
import evdarix.milibrisreader.FlashSwitchListener;
import evdarix.milibrisreader.LiveVideoClickListener;
import evdarix.milibrisreader.MainTitleClickListener;
import evdarix.milibrisreader.PlayPauseClickListener;
import evdarix.milibrisreader.VerticalVideoClickListener;
import evdarix.milibrisreader.WebviewButtonClickListener;

/**
 * Base screen for a list of HPItem rows. mCategoryId decides which paging worker the load-more row
 * schedules, and mItems holds the rows HPAdapter draws.
 */
public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback, LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate, OnePlusXHostListener, MusicServiceConnectionHost, RecommendationsListener {

    protected List<HPItem> mItems = new ArrayList<>();
    protected long mCategoryId;
    private final Handler handler = new Handler();

    /**
     * Binds each row by its numeric view type. A holder can be recycled from an earlier item of
     * the same type, so visibility, margins and clickability are set in both branches rather than
     * only turned on.
     */
    public class HPAdapter extends RecyclerView.Adapter<HPAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View v = holder.itemView;
            int type = getItemViewType(position);
            HPItem item = mItems.get(position);

            // Runs on every bind of the last row, so scrolling away and back to the end reports
            // again unless possiblySendReachEndOfRankingStat filters repeats itself.
            if (position == mItems.size() - 1) {
                HPFragment.possiblySendReachEndOfRankingStat(HPFragment.this);
            }

            // Layouts differ per view type, so each optional view is looked up and null-checked
            // before use.
            if (v.findViewById(R.id.separator) != null) {
                v.findViewById(R.id.separator).setVisibility(separatorVisible(position) ? View.VISIBLE : View.GONE);
            }

            if (v.findViewById(R.id.bottom_separator) != null) {
                v.findViewById(R.id.bottom_separator).setVisibility(bottomSeparatorVisible(position) ? View.VISIBLE : View.GONE);
            }

            // Only the last row gets a bottom margin: the mini-player bottom bar height plus half
            // the item padding, so it can scroll clear of that bar. Every other row is reset to 0
            // because a recycled view may keep the last-row margin.
            if (v.findViewById(R.id.layout_margin) != null && v.findViewById(R.id.layout_margin).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)v.findViewById(R.id.layout_margin).getLayoutParams()).bottomMargin = position == getItemCount() - 1 ? (getResources().getDimensionPixelSize(R.dimen.bottom_bar_default_with_mini_player_height) + getResources().getDimensionPixelSize(R.dimen.half_items_padding)) : 0;
            }

            if (v.findViewById(R.id.block_title_layout) != null) {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    v.findViewById(R.id.block_title_layout).setVisibility(View.VISIBLE);

                    // Lowercasing applies only to types 4 and 39, and only when
                    // HP_USE_LOWER_CASE_FOR_ZOOM_HEADERS is on.
                    if ((type == 4 || type == 39) && ArticleHpCommons.HP_USE_LOWER_CASE_FOR_ZOOM_HEADERS && !TextUtils.isEmpty(item.getTitle())) {
                        ((TextView)v.findViewById(R.id.block_title)).setText(item.getTitle().toLowerCase());
                    } else {
                        ((TextView)v.findViewById(R.id.block_title)).setText(item.getTitle());
                    }

                    // Without a URL the arrow is hidden and the title strip is made non-clickable,
                    // which drops the click handling a recycled view may still have.
                    if (v.findViewById(R.id.block_title_arrow) != null) {
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            v.findViewById(R.id.block_title_arrow).setVisibility(View.VISIBLE);
                            v.findViewById(R.id.block_title_layout).setOnClickListener(new BlockTitleClickListener(this, item));
                        } else {
                            v.findViewById(R.id.block_title_arrow).setVisibility(View.GONE);
                            v.findViewById(R.id.block_title_layout).setClickable(false);
                        }
                    }
                } else {
                    v.findViewById(R.id.block_title_layout).setVisibility(View.GONE);
                }
            }

            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 34:
                case 36:
                case 37:
                case 43:
                case 57:
                case 58:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 75:
                case 77:
                case 78:
                case 87:
                case 97:
                    // The event header is shown only when the row's other-object asks for it, and
                    // is hidden otherwise, including when there is no other-object.
                    if (v.findViewById(R.id.event_header) != null) {
                        if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getShowEventHeader()) {
                            v.findViewById(R.id.event_header).setVisibility(View.VISIBLE);
                        } else {
                            v.findViewById(R.id.event_header).setVisibility(View.GONE);
                        }
                    }

                    proceedWithArticleBaseLinkProfile(v, item.getItem());
                    break;
                case 4:
                case 26:
                case 49:
                case 82: {
                    TextView mainTitle = v.findViewById(R.id.main_title);
                    if (type == 4 && ArticleHpCommons.HP_USE_LOWER_CASE_FOR_ZOOM_HEADERS && !TextUtils.isEmpty(item.getTitle())) {
                        mainTitle.setText(item.getTitle().toLowerCase());
                    } else {
                        mainTitle.setText(item.getTitle());
                    }

                    if (v.findViewById(R.id.main_title_gfx) != null) {
                        if (!TextUtils.isEmpty(item.getImageUrl())) {
                            v.findViewById(R.id.main_title_gfx).setVisibility(View.VISIBLE);
                            UtilsBase.setImage((ImageView)v.findViewById(R.id.main_title_gfx), item.getImageUrl(), false);
                        } else {
                            v.findViewById(R.id.main_title_gfx).setVisibility(View.GONE);
                        }
                    }

                    // Only type 82 with a remote id gets a title click. Other types in this branch
                    // leave the layout as inflated.
                    if (v.findViewById(R.id.main_title_layout) != null && type == 82 && !TextUtils.isEmpty(item.getRemoteId())) {
                        v.findViewById(R.id.main_title_layout).setOnClickListener(new MainTitleClickListener(this, item));
                    }

                    RecyclerView recyclerView = v.findViewById(R.id.recycler);
                    int recyclerViewHeight = 0;
                    // Recipe content takes priority over everything else. Otherwise the height
                    // depends on tablet versus phone and on zoom (type 4) versus gallery (26, 49,
                    // 82).
                    if (item.isThereAnyRecipe()) {
                        recyclerViewHeight = CommonsBase.sIsTabletVersion ? getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height_tablet) : getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height);
                    } else {
                        recyclerViewHeight = CommonsBase.sIsTabletVersion ? (type == 4 ? getResources().getDimensionPixelSize(R.dimen.graphql_zoom_height_tablet) : getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height_tablet)) : (type == 4 ? getResources().getDimensionPixelSize(R.dimen.graphql_zoom_height) : getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height));
                    }
                    recyclerView.getLayoutParams().height = recyclerViewHeight;
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    // The third argument is true only for type 4. Type 26 then loads favourites
                    // plus their deeplink and "more" label.
                    ZoomAdapter adapter = new ZoomAdapter(item.getItems(), item.getUrl(), type == 4 ? true : false);
                    if (type == 26) {
                        adapter.setData(getFavouritesItems(HPFragment.this), getString(R.string.favourite_deeplink), getString(R.string.graphql_favourites_block_more));
                    }
                    recyclerView.setAdapter(adapter);
                    break;
                }
                case 9:
                    if (getActivity() != null) {
                        final SharedPreferences sharedPref = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                        boolean isNotificationAllowed = UtilsBase.isSystemAndAppNotificationsEnabled(getActivity());
                        // The enable-notifications prompt appears only when system or app
                        // notifications are off. The switch is reset to unchecked before the new
                        // listener is attached, so that listener never sees the reset.
                        if (isNotificationAllowed) {
                            v.findViewById(R.id.flash_enable_layout).setVisibility(View.GONE);
                        } else {
                            v.findViewById(R.id.flash_enable_layout).setVisibility(View.VISIBLE);
                            ((Switch) v.findViewById(R.id.flash_enable_switch)).setChecked(false);
                            ((Switch) v.findViewById(R.id.flash_enable_switch)).setOnCheckedChangeListener(new FlashSwitchListener(this, sharedPref, v));
                        }

                        // Slot i is shown only if at least i + 1 flashes exist. For example, with
                        // 2 flashes and 4 slots, slots 0 and 1 are filled and slots 2 and 3 are
                        // hidden. Slots missing from this layout are skipped.
                        for (int i = 0; i < getFlashArticles().length; i++) {
                            if (v.findViewById(getFlashArticles()[i]) != null) {
                                if (HPFragment.getFlashes(HPFragment.this).size() > i) {
                                    v.findViewById(getFlashArticles()[i]).setVisibility(View.VISIBLE);
                                    SingleFlashFragment.proceedWithFlashArticle(getActivity(), v.findViewById(getFlashArticles()[i]), (ArticleBase) HPFragment.getFlashes(HPFragment.this).get(i), CommonsBase.MAIN_FLASH_CATEGORY_ID);
                                } else {
                                    v.findViewById(getFlashArticles()[i]).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
                case 11:
                    proceedWithAd(v, item);
                    break;
                case 15:
                    RateMeUtils.INSTANCE.userHasSeenWidget(getActivity());
                    break;
                case 16:
                    onBindTaboola(v);
                    break;
                case 18:
                case 28:
                case 29:
                case 30:
                case 47:
                case 50:
                case 51:
                case 53:
                case 54:
                case 66:
                case 67:
                case 73:
                case 90:
                    bindView(v, type, item, position);
                    break;
                case 22:
                    if (item.getItem() != null && item.getItem().getArticleBase() != null) {
                        proceedWithQCM(v, item.getItem().getArticleBase());
                    }
                    break;
                case 27:
                    forwardBindEvent(HPFragment.this, holder.itemView, item.getRemoteId());
                    break;
                case 32: {
                    // Loads the next page of a search or section listing
                    if (!HPFragment.isLoadingMore(HPFragment.this)) {
                        boolean isSearchListing = (mCategoryId == 74091L || mCategoryId == 74093L)
                                && getParentFragment() != null && getParentFragment() instanceof SearchSentence;
                        boolean isSectionListing = (mCategoryId == 74094L || mCategoryId == 74107L || mCategoryId == 74108L
                                || mCategoryId == 74111L || mCategoryId == 74112L || mCategoryId == 74114L)
                                && getParentFragment() != null && getParentFragment() instanceof SectionContainerFragment;
                        if (isSearchListing || isSectionListing) {
                            HPFragment.setLoadingMore(HPFragment.this, true);
                            int offset = getOffset();
                            if (mCategoryId == 74091L || mCategoryId == 74093L) {
                                // An empty search string schedules nothing.
                                String searchValid = ((SearchSentence) getParentFragment()).isSearchValid();
                                if (!TextUtils.isEmpty(searchValid)) {
                                    GraphQLSearchWorker.Companion.scheduleWork(searchValid, offset, mCategoryId);
                                }
                            } else if (getParentFragment() != null) {
                                if (mCategoryId == 74107L) {
                                    GraphQLSearchAuthorWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getSearchTag(), offset);
                                } else if (mCategoryId == 74108L) {
                                    GraphQLSearchChiefWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getSearchTag(), offset);
                                } else if (mCategoryId == 74114L) {
                                    GraphQLRecipeDishTypeBySlugWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getSearchTag(), offset);
                                } else if (mCategoryId == 74094L) {
                                    GraphQLTagWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getSearchTag(), offset, 74094L);
                                } else if (mCategoryId == 74112L) {
                                    GraphQLKeywordWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getUrl(), offset);
                                } else if (mCategoryId == 74111L) {
                                    Map<String, Object> infos = new HashMap<>();
                                    infos.put("page_category", "diaporama");
                                    infos.put("title", "diaporamaHP");
                                    // The page number sent to stats assumes 30 items per page. For
                                    // example, offset 0 gives 1, offset 30 gives 2, and offset 60
                                    // gives 3.
                                    infos.put("value", String.valueOf(Math.round(offset * 1.0F / 30.0F) + 1));
                                    StatsManager.handleStat(getActivity(), 6003, infos);
                                    // This category pages through the search worker with no query
                                    // string.
                                    GraphQLSearchWorker.Companion.scheduleWork(null, offset, mCategoryId);
                                }
                            }
                        }
                    }
                    break;
                }
                case 33:
                case 42:
                case 79:
                    if (item.getOtherHpItemObject() != null) {
                        HPFragment.bindTopic(HPFragment.this, v, item.getOtherHpItemObject().getTopicFirstItem());
                    }
                    break;
                case 38: {
                    proceedWithArticleBaseLinkProfile(v, item.getItem());

                    boolean hasToAddMargin = false;
                    // Only the last item of its block gets the default bottom padding. Others are
                    // reset to 0 for recycling.
                    if (item.isLast()) {
                        hasToAddMargin = true;
                    }

                    int marginToUse = 0;
                    if (hasToAddMargin) {
                        marginToUse = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                    }

                    ((ViewGroup.MarginLayoutParams)v.findViewById(R.id.main_view).getLayoutParams()).bottomMargin = marginToUse;
                    break;
                }
                case 39:
                case 45:
                    proceedWithArticleBaseLinkProfile(v, item.getItem());
                    if (v.findViewById(R.id.title_gfx) != null) {
                        if (!TextUtils.isEmpty(item.getImageUrl())) {
                            v.findViewById(R.id.title_gfx).setVisibility(View.VISIBLE);
                            UtilsBase.setImage((ImageView)v.findViewById(R.id.title_gfx), item.getImageUrl(), false);
                        } else {
                            v.findViewById(R.id.title_gfx).setVisibility(View.GONE);
                        }
                    }
                    break;
                case 40: {
                    TextView partnerMainTitle = v.findViewById(R.id.main_title);
                    partnerMainTitle.setText(item.getTitle());

                    if (item.getImage() != null && !TextUtils.isEmpty(item.getImage().getUrl())) {
                        v.findViewById(R.id.partner_layout).setVisibility(View.VISIBLE);
                        UtilsBase.setImage((ImageView)v.findViewById(R.id.partner_gfx), item.getImage().getUrl(), true);
                    } else {
                        v.findViewById(R.id.partner_layout).setVisibility(View.GONE);
                    }

                    RecyclerView partnerRecyclerView = v.findViewById(R.id.recycler);
                    partnerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                    ZoomPartnerAdapter partnerAdapter = new ZoomPartnerAdapter(item.getItems());
                    partnerRecyclerView.setAdapter(partnerAdapter);
                    break;
                }
                case 41:
                    if (item.getItems() != null && item.getItems().size() > 0) {
                        ((TextView) v.findViewById(R.id.ensemble_more)).setText(getResources().getQuantityString(R.plurals.graphql_hp_ensemble_more_articles, item.getItems().size(), item.getItems().size()));
                        v.findViewById(R.id.clickable).setOnClickListener(new EnsembleMoreClickListener(this, item));
                    }
                    break;
                case 44:
                    if (item.getItems() != null && item.getItems().size() > 0) {
                        // The third and fourth pellicule slots share one container, shown only
                        // when there are more than 2 items.
                        if (item.getItems().size() > 2) {
                            v.findViewById(R.id.article_3_4).setVisibility(View.VISIBLE);
                        } else {
                            v.findViewById(R.id.article_3_4).setVisibility(View.GONE);
                        }

                        // All slots are hidden first, then the first min(items, slots) are shown.
                        // For example, 3 items and 4 slots fill slots 0 to 2 and leave slot 3
                        // hidden.
                        for (int index:getPelliculeArticles()) {
                            v.findViewById(index).setVisibility(View.GONE);
                        }

                        for (int i = 0; i < item.getItems().size() && i < getPelliculeArticles().length; i++) {
                            v.findViewById(getPelliculeArticles()[i]).setVisibility(View.VISIBLE);
                            proceedWithArticleBaseLinkProfile(v.findViewById(getPelliculeArticles()[i]), item.getItems().get(i));
                        }
                    }
                    break;
                case 48:
                    if (item.getOtherHpItemObject() != null && !TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                        v.findViewById(R.id.webview_button).setOnClickListener(new WebviewButtonClickListener(this, item));
                    }
                    break;
                case 52:
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        v.findViewById(R.id.title_full_view).setVisibility(View.VISIBLE);
                        ((TextView)v.findViewById(R.id.title)).setText(item.getTitle());

                        if (item.getOtherHpItemObject() != null && !TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                            v.findViewById(R.id.title_arrow).setVisibility(View.VISIBLE);
                            v.findViewById(R.id.title_clickable).setClickable(true);
                            v.findViewById(R.id.title_clickable).setOnClickListener(new EssentielTitleClickListener(this, item));
                        } else {
                            v.findViewById(R.id.title_arrow).setVisibility(View.GONE);
                            v.findViewById(R.id.title_clickable).setClickable(false);
                        }
                    } else {
                        v.findViewById(R.id.title_full_view).setVisibility(View.GONE);
                    }

                    if (item.getItems() != null) {
                        RecyclerView essentielRecyclerView = v.findViewById(R.id.recycler);
                        essentielRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        essentielRecyclerView.setAdapter(new EssentielAdapter(item.getItems()));
                    }
                    break;
                case 55:
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        ((TextView) v.findViewById(R.id.topic_partner_bottom)).setText(item.getTitle());
                    }
                    break;
                case 59:
                    forwardHandleSingleRadioView(HPFragment.this, v, false);
                    v.findViewById(R.id.play_pause).setOnClickListener(new PlayPauseClickListener(this, item));
                    break;
                case 65:
                    if (item.getOtherHpItemObject() != null && !TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                        HPFragment.loadWebBlock(HPFragment.this, item.getOtherHpItemObject().getUrl());
                    }
                    break;
                case 68:
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        ((TextView) v.findViewById(R.id.title)).setText(item.getTitle());
                    }
                    break;
                case 69: {
                    final int[] articlesSelection;
                    if (CommonsBase.sIsTabletVersion) {
                        articlesSelection = getPodcastShowsTablet();
                    } else {
                        articlesSelection = getPodcastShows();
                    }

                    // Row height equals one square slot: (screen width - 2 × tablet margin) / slot
                    // count. For example, (1080 - 2 × 60) / 4 = 240 px.
                    int selectionBoxSizeSelection = (UtilsBase.getScreenWidth(getContext()) - UtilsBase.getTabletMargin(getContext()) * 2) / articlesSelection.length;
                    v.findViewById(R.id.main_view).getLayoutParams().height = selectionBoxSizeSelection;

                    for (int articleId:articlesSelection) {
                        final View toFillSingleOnly = v.findViewById(articleId);
                        if (toFillSingleOnly != null) {
                            // INVISIBLE rather than GONE keeps empty slots taking space, so filled
                            // slots keep the same width whatever the show count.
                            toFillSingleOnly.setVisibility(View.INVISIBLE);
                        }
                    }

                    int podcastCurrent = 0;
                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null && item.getOtherHpItemObject().getPodcast().getShows() != null) {
                        for (PodcastShow show:item.getOtherHpItemObject().getPodcast().getShows()) {
                            // Shows beyond the number of slots are ignored.
                            if (podcastCurrent < articlesSelection.length) {
                                proceedWithSingleShow(v.findViewById(articlesSelection[podcastCurrent]), show);
                                podcastCurrent++;
                            }
                        }
                    }
                    break;
                }
                case 70:
                case 72: {
                    ViewGroup recentsLayout = v.findViewById(R.id.episodes_visible);
                    // Both containers are emptied first because a recycled row may still hold
                    // episode views from a previous bind.
                    recentsLayout.removeAllViews();

                    ViewGroup recentsHiddenLayout = v.findViewById(R.id.episodes_hide_show);
                    recentsHiddenLayout.removeAllViews();

                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null) {
                        int podcastRecents = 0;
                        final LayoutInflater inflater = LayoutInflater.from(getContext());

                        if (item.getOtherHpItemObject().getPodcast().getVisibleEpisodes() != null) {
                            for (PodcastEpisode episode:item.getOtherHpItemObject().getPodcast().getVisibleEpisodes()) {
                                View singleView = inflater.inflate(R.layout.graphql_hp_podcast_episode, recentsLayout, false);
                                // The first visible episode hides its top separator. Hidden
                                // episodes keep theirs, since the count continues across both
                                // lists.
                                if (podcastRecents == 0) {
                                    singleView.findViewById(R.id.separator).setVisibility(View.GONE);
                                }

                                final MusicServiceViewHandler musicServiceViewHandler;
                                if (getActivity() != null && getActivity() instanceof MusicServiceViewHandlerHost) {
                                    musicServiceViewHandler = ((MusicServiceViewHandlerHost)getActivity()).getMusicServiceViewHandler();
                                } else {
                                    musicServiceViewHandler = null;
                                }
                                // Each episode is passed as a one-item list. The last flag is true
                                // only for type 72.
                                proceedWithSingleEpisode(singleView, episode, Arrays.asList(episode), HPFragment.this, null, getActivity(), musicServiceViewHandler, type == 72);
                                recentsLayout.addView(singleView);

                                podcastRecents++;
                            }
                        }

                        if (item.getOtherHpItemObject().getPodcast().getNotVisibleEpisodes() != null) {
                            for (PodcastEpisode episode:item.getOtherHpItemObject().getPodcast().getNotVisibleEpisodes()) {
                                View singleView = inflater.inflate(R.layout.graphql_hp_podcast_episode, recentsHiddenLayout, false);

                                final MusicServiceViewHandler musicServiceViewHandler;
                                if (getActivity() != null && getActivity() instanceof MusicServiceViewHandlerHost) {
                                    musicServiceViewHandler = ((MusicServiceViewHandlerHost)getActivity()).getMusicServiceViewHandler();
                                } else {
                                    musicServiceViewHandler = null;
                                }
                                proceedWithSingleEpisode(singleView, episode, Arrays.asList(episode), HPFragment.this, null, getActivity(), musicServiceViewHandler, type == 72);
                                recentsHiddenLayout.addView(singleView);

                                podcastRecents++;
                            }
                        }

                        // "More" is shown only when the visible and hidden lists together hold
                        // more than one episode. When there is no podcast it is left as it was.
                        v.findViewById(R.id.episodes_more).setVisibility(podcastRecents > 1 ? View.VISIBLE : View.GONE);
                    }

                    v.findViewById(R.id.episodes_more).setOnClickListener(new EpisodesMoreClickListener(this, v, type));
                    break;
                }
                case 71: {
                    int podcastSize;
                    if (CommonsBase.sIsTabletVersion) {
                        podcastSize = getPodcastShowsTablet().length;
                    } else {
                        podcastSize = getPodcastShows().length;
                    }

                    // Box size is screen width / slot count minus the default padding. For
                    // example, 1080 / 3 - 24 = 336 px.
                    int selectionBoxSize = (UtilsBase.getScreenWidth(getContext()) / podcastSize) - getResources().getDimensionPixelSize(R.dimen.default_items_padding);

                    holder.itemView.findViewById(R.id.inner_recycler_view).getLayoutParams().height = selectionBoxSize;

                    // The subscribed-shows list lives on the fragment and feeds its own adapter.
                    // It is cleared on every bind, so a row without shows leaves it empty, and the
                    // adapter is always notified afterwards.
                    getSubscribedShows(HPFragment.this).clear();
                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null && item.getOtherHpItemObject().getPodcast().getShows() != null) {
                        getSubscribedShows(HPFragment.this).addAll(item.getOtherHpItemObject().getPodcast().getShows());
                    }

                    getSubscribedShowsAdapter(HPFragment.this).notifyDataSetChanged();
                    break;
                }
                case 74:
                    if (item.getOtherHpItemObject() != null) {
                        HPFragment.bindAuthor(HPFragment.this, v, item.getOtherHpItemObject().getAuthorFirstItem());
                    }
                    break;
                case 76:
                    if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getUrl())) {
                        TextView ctaTitle = v.findViewById(R.id.cta_button);
                        ctaTitle.setText(item.getTitle());
                        v.findViewById(R.id.cta_button).setOnClickListener(new CtaClickListener(this, item));
                    }
                    break;
                case 80:
                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getInnerTopics() != null && item.getOtherHpItemObject().getInnerTopics().size() > 0) {
                        RecyclerView seriesRecycler = v.findViewById(R.id.recycler);
                        // The adapter is taken from the recycler as already set up, not created
                        // here. Only its data is replaced.
                        SerieOtherAdapter seriesAdapter = (SerieOtherAdapter)seriesRecycler.getAdapter();
                        seriesAdapter.setData(item.getOtherHpItemObject().getInnerTopics());

                        TextView seriesTitle = v.findViewById(R.id.serie_other_header);
                        // The plural header is used only for more than one inner topic.
                        seriesTitle.setText(item.getOtherHpItemObject().getInnerTopics().size() > 1 ? R.string.hp_serie_other_serie_header_many : R.string.hp_serie_other_serie_header_single);
                    }
                    break;
                case 81:
                    if (item.getOtherHpItemObject() != null) {
                        HPFragment.bindKeyword(HPFragment.this, v, item.getOtherHpItemObject().getKeywordFirstItem());
                    }
                    break;
                case 84:
                    onBindOutbrain(v);
                    break;
                case 85: {
                    RecyclerView paletteRecycler = v.findViewById(R.id.recycler);
                    paletteRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    paletteRecycler.setAdapter(new PaletteAdapter(item.getItems()));

                    TextView title = v.findViewById(R.id.main_title);
                    title.setText(item.getTitle());

                    break;
                }
                case 86: {
                    ViewGroup mainLayout = v.findViewById(R.id.en_ce_moment_items);
                    mainLayout.removeAllViews();

                    if (item.getItems() != null && getActivity() != null) {
                        LayoutInflater inflaterEnCeMoment = LayoutInflater.from(getActivity());
                        for (int i = 0; i < item.getItems().size(); i++) {
                            final ArticleBaseLinkProfile singleArticle = item.getItems().get(i);

                            View enCeMomentItemView = inflaterEnCeMoment.inflate(R.layout.view_en_ce_moment_single, mainLayout, false);
                            ((TextView) enCeMomentItemView.findViewById(R.id.en_ce_moment_title)).setText(singleArticle.getTitle());
                            enCeMomentItemView.findViewById(R.id.en_ce_moment_title).setOnClickListener(new EnCeMomentTitleClickListener(this, singleArticle));

                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) enCeMomentItemView.findViewById(R.id.en_ce_moment_layout).getLayoutParams();
                            // The first item gets the activity margin on the left. The last gets
                            // it on the right, and the others get item padding on the right as
                            // spacing. A single item gets activity margins on both sides.
                            if (i == 0) {
                                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                            } else {
                                params.leftMargin = 0;
                            }
                            if (i == item.getItems().size() - 1) {
                                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                            } else {
                                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                            }

                            mainLayout.addView(enCeMomentItemView);
                        }
                    }
                    break;
                }
                case 88: {
                    TextView mainTitlePodcast = v.findViewById(R.id.main_title);
                    mainTitlePodcast.setText(item.getTitle());

                    // Items without a link profile are dropped, so positions in links can differ
                    // from item positions.
                    List<LinkProfile> links = new ArrayList<>();
                    if (item.getItems() != null) {
                        for (ArticleBaseLinkProfile itemLinkProfile:item.getItems()) {
                            if (itemLinkProfile.getLinkProfile() != null) {
                                links.add(itemLinkProfile.getLinkProfile());
                            }
                        }
                    }

                    DiscreteScrollView mDiscreteScrollView = v.findViewById(R.id.recycler);
                    // The infinite wrapper makes the carousel loop. Side items are scaled down to
                    // 95%.
                    mDiscreteScrollView.setAdapter(InfiniteScrollAdapter.wrap(new VerticalVideoAdapter(links)));
                    mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.95f).build());
                    break;
                }
                case 89: {
                    RecyclerView questionsRecycler = v.findViewById(R.id.recycler);

                    DansActuAdapter dansActu = (DansActuAdapter) questionsRecycler.getAdapter();
                    dansActu.setItems(item.getItems());
                    break;
                }
                case 94:
                    if (item.getItem() != null && item.getItem().getLinkProfile() != null) {
                        if (v.findViewById(R.id.event_header) != null) {
                            if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getShowEventHeader()) {
                                v.findViewById(R.id.event_header).setVisibility(View.VISIBLE);
                                if (v.findViewById(R.id.separator) != null) {
                                    v.findViewById(R.id.separator).setVisibility(View.GONE);
                                }
                            } else {
                                v.findViewById(R.id.event_header).setVisibility(View.GONE);
                            }
                        }

                        HPFragment.setVideoTitle(HPFragment.this, Html.fromHtml(item.getItem().getLinkProfile().getTitle()).toString());
                        HPFragment.getVideoStatArgs(HPFragment.this).put("video_title", HPFragment.getVideoTitle(HPFragment.this));
                        HPFragment.getVideoStatArgs(HPFragment.this).put("video_id", item.getItem().getLinkProfile().getVideoId());
                        HPFragment.getVideoStatArgs(HPFragment.this).put("location", "LiveVideoWidget");

                        // Live icon placed in front of the title
                        SpannableString liveTitle = new SpannableString(Html.fromHtml(item.getItem().getLinkProfile().getTitle()));
                        // Two spaces: the image span covers only the first, and the second keeps a
                        // gap before the title.
                        SpannableStringBuilder liveIcon = new SpannableStringBuilder("  ");
                        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                        liveIcon.setSpan(new ImageSpan(getContext(), CommonsBase.sIsTabletVersion ? R.drawable.hp_live_gfx_tablet : R.drawable.hp_live_gfx, UtilsBase.getImageSpan()), 0, 1, 18);
                        CharSequence fullTitle = TextUtils.concat(liveIcon, liveTitle);
                        ((TextView) v.findViewById(R.id.title)).setText(fullTitle);

                        ImageView liveImage = v.findViewById(R.id.image);
                        if (!TextUtils.isEmpty(item.getItem().getLinkProfile().getImageUrl())) {
                            // The image URL is built for the measured view size.
                            Size imageViewSize = UtilsBase.getImageViewSize(liveImage);
                            liveImage.setVisibility(View.VISIBLE);
                            UtilsBase.setImage(liveImage, UtilsBase.buildImageUrl(item.getItem().getLinkProfile().getImageUrl(), imageViewSize.getWidth(), imageViewSize.getHeight(), false, false), true);
                        } else {
                            // Without an image URL the view shows the placeholder, and its
                            // visibility is left unchanged.
                            liveImage.setImageResource(R.drawable.placeholder);
                        }

                        String videoId = item.getItem().getLinkProfile().getVideoId();
                        // Because && binds tighter than ||, the full player layout is hidden when
                        // no playing id is held or when a different non-empty id is playing.
                        // Otherwise it is shown.
                        if (!TextUtils.isEmpty(HPFragment.getPlayingVideoId(HPFragment.this)) && !HPFragment.getPlayingVideoId(HPFragment.this).equals(videoId) || HPFragment.getPlayingVideoId(HPFragment.this) == null) {
                            v.findViewById(R.id.new_live_video_full_layout).setVisibility(View.GONE);
                        } else {
                            v.findViewById(R.id.new_live_video_full_layout).setVisibility(View.VISIBLE);
                            if (HPFragment.getPlayerView(HPFragment.this) != null) {
                                // A View can have only one parent, and addView throws
                                // IllegalStateException if it is still attached. So the shared
                                // player view is detached from its previous row before moving
                                // here.
                                if (HPFragment.getPlayerView(HPFragment.this).getParent() != null) {
                                    ((ViewGroup) HPFragment.getPlayerView(HPFragment.this).getParent()).removeView(HPFragment.getPlayerView(HPFragment.this));
                                }
                                ((ViewGroup) v.findViewById(R.id.player_view_layout)).addView(HPFragment.getPlayerView(HPFragment.this));
                                // The control panel is shown only while playback is running.
                                if (HPFragment.getVideoPlayer(HPFragment.this) != null && HPFragment.getVideoPlayer(HPFragment.this).isPlaying()) {
                                    v.findViewById(R.id.live_video_control_panel).setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Position and video id go to the click listener so it can tie playback to
                        // this row.
                        v.findViewById(R.id.clickable).setOnClickListener(new LiveVideoClickListener(this, v, position, videoId));
                    }
                    break;
                case 95: {
                    RecyclerView ensembleZoomRecyclerView = v.findViewById(R.id.recycler);
                    int ensembleZoomRecyclerHeight = CommonsBase.sIsTabletVersion ? getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height_tablet) : getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height);
                    // Height defaults to gallery size. With no article images it switches to the
                    // horizontal ensemble height, and only rows with images can take the recipe
                    // height.
                    if (!item.isThereAnyArticleWithImage()) {
                        ensembleZoomRecyclerHeight = getResources().getDimensionPixelSize(R.dimen.graphql_hp_ensemble_horizontal_height);
                    } else if (item.isThereAnyRecipe()) {
                        ensembleZoomRecyclerHeight = CommonsBase.sIsTabletVersion ? getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height_tablet) : getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height);
                    }

                    ensembleZoomRecyclerView.getLayoutParams().height = ensembleZoomRecyclerHeight;

                    ensembleZoomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    EventAdapter eventAdapter = new EventAdapter(item.getItems());
                    ensembleZoomRecyclerView.setAdapter(eventAdapter);
                    break;
                }
                case 96: {
                    RecyclerView ensembleHorizontal = v.findViewById(R.id.recycler);
                    ensembleHorizontal.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    EnsembleHorizontalAdapter ensembleHorizontalAdapter = new EnsembleHorizontalAdapter(item.getItems());
                    ensembleHorizontal.setAdapter(ensembleHorizontalAdapter);
                    break;
                }
                case 98: {
                    ((TextView) v.findViewById(R.id.main_title)).setText(item.getTitle());

                    List<LinkProfile> links = new ArrayList<>();
                    if (item.getItems() != null) {
                        for (ArticleBaseLinkProfile itemLinkProfile:item.getItems()) {
                            if (itemLinkProfile.getLinkProfile() != null) {
                                links.add(itemLinkProfile.getLinkProfile());
                            }
                        }
                    }

                    // Only the first link is displayed, while the click listener receives the
                    // whole list.
                    if (!links.isEmpty()) {
                        LinkProfile firstLink = links.get(0);
                        if (!TextUtils.isEmpty(firstLink.getImageUrl())) {
                            // The image URL is built for the full screen width, with 0 passed as
                            // height.
                            UtilsBase.setImage((ImageView) v.findViewById(R.id.image), UtilsBase.buildImageUrl(firstLink.getImageUrl(), UtilsBase.getScreenWidth(getActivity()), 0, false, false), true);
                        } else {
                            ((ImageView) v.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
                        }
                        ((TextView) v.findViewById(R.id.title)).setText(Html.fromHtml(firstLink.getTitle()));
                        v.findViewById(R.id.clickable).setOnClickListener(new VerticalVideoClickListener(this, links, firstLink));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

}
