/*
 * Feeds a RecyclerView of home-section rows from HomeSectionFragment.displayItems, turning each
 * HPItem into an integer view type, a layout and bound data. getItemViewType maps the item's
 * HPItemType to a view type number. onCreateViewHolder uses that number to pick a phone or tablet
 * layout and to wire listeners, players and inner adapters that do not depend on an item, once per
 * holder. onBindViewHolder then fills item data, visibility and click handlers. Much state lives
 * on the fragment and is shared across rows: the display list, the live video PlayerView and
 * controllers, inner adapters, the search field and paging flags. Attach and detach callbacks
 * start and stop per-row media, and a spinner row enqueues the next page, using the count of
 * content rows as its offset.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.work.GraphQLKeywordWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLRecipeDishTypeBySlugWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchAuthorWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchChiefWorker;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The only state this adapter holds is the owning fragment, so every list, flag, player and inner
 * adapter it reads or writes is seen by the fragment and by every row. Holders are always
 * ItemViewHolder. The view type integers used in getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree, so adding a type means touching all three switches.
 */
public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every call and never copied, so the fragment must notify this adapter after it
     * changes displayItems, as RecyclerView requires.
     */
    public final HomeSectionFragment fragment;

    public HomeAdapter(HomeSectionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Decides whether a row's bottom_separator shows, looking only at the next row;
     * onBindViewHolder calls it for each row whose layout has that view. Example: with
     * displayItems [A, B] and B's type in emptyItems, position 0 returns false and position 1, the
     * last, returns true.
     */
    public final boolean shouldShowBottomSeparator(int position) {
        ArrayList<HPItem> displayItems = fragment.displayItems;
        // Returns false only when the next item exists and its type is in
        // HomeSectionFragment.emptyItems. The last position, any out-of-range position, a null
        // next item or a null type all show the separator. The size check runs first so
        // get(position + 1) never goes out of bounds. On an empty list size() - 1 is -1, so every
        // position returns true.
        if (position >= displayItems.size() - 1 || position < 0 || displayItems.get(position + 1) == null || displayItems.get(position + 1).getType() == null || !HomeSectionFragment.emptyItems.contains(displayItems.get(position + 1).getType())) {
            return true;
        }
        return false;
    }

    /**
     * Counts rows that carry content, skipping null items, the three ad types and SEARCH_LOADING;
     * the spinner row sends this count as the offset of the next page request. Example: [article,
     * AD_SLOT, article, SEARCH_LOADING] gives 2, so the next page starts at offset 2.
     */
    public final int countContentItems() {
        ArrayList<HPItem> displayItems = fragment.displayItems;
        int count = 0;
        for (HPItem item : displayItems) {
            if (!(item == null || item.getType() == HPItemType.TABOOLA_AD || item.getType() == HPItemType.OUTBRAIN_AD || item.getType() == HPItemType.AD_SLOT || item.getType() == HPItemType.SEARCH_LOADING)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getItemCount() {
        // Every entry of displayItems is a row, ads and loaders included.
        return fragment.displayItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // HpItemArticleTypeSwitchMap turns the item type's ordinal into a case number, and each
        // case returns a view type number. The item at position and its type are used without null
        // checks, so each displayed item must have a non-null type.
        switch (HpItemArticleTypeSwitchMap.$SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[fragment.displayItems.get(position).getType().ordinal()]) {
            case 1:
                return 22;
            case 2:
                return 33;
            case 3:
                return 74;
            case 4:
                return 81;
            case 5:
                return 55;
            case 6:
                return 48;
            case 7:
                return 42;
            case 8:
                return 34;
            case 9:
                return 58;
            case 10:
                return 95;
            case 11:
                return 97;
            case 12:
                return 36;
            case 13:
                return 37;
            case 14:
                return 38;
            case 15:
                return 41;
            case 16:
                return 96;
            case 17:
                return 39;
            case 18:
                return 45;
            case 19:
                return 43;
            case 20:
                return 44;
            case 21:
                return 26;
            case 22:
                return 9;
            case 23:
                return 30;
            case 24:
                return 46;
            case 25:
                return 51;
            case 26:
                return 56;
            case 27:
                return 91;
            case 28:
                return 92;
            case 29:
                return 93;
            case 30:
                return 11;
            case 31:
                return 15;
            case 32:
                return 59;
            case 33:
                return 47;
            case 34:
                return 27;
            case 35:
                // The weather block layout depends on whether a zip code was saved
                if (TextUtils.isEmpty(fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getString("fr.fentefen.lefigarov3.settings.weather_zip_code", ""))) {
                    // Both 17 and 18 take their layout from fragment.getItemLayout and get
                    // bindFooter at creation; only 18 has its own case in onBindViewHolder.
                    return 17;
                }
                return 18;
            case 36:
                return 16;
            case 37:
                return 84;
            case 38:
                return 1;
            case 39:
                return 75;
            case 40:
                return 60;
            case 41:
                return 0;
            case 42:
                return 57;
            case 43:
                return 3;
            case 44:
                return 63;
            case 45:
                return 62;
            case 46:
                return 61;
            case 47:
                return 64;
            case 48:
                return 4;
            case 49: {
                Map sportLabels = NewsCache.sportMap;
                return 4;
            }
            case 50:
                return 86;
            case 51:
                return 49;
            case 52:
                return 85;
            case 53:
                return 82;
            case 54:
                return 83;
            case 55:
                return 50;
            case 56:
                return 90;
            case 57:
                return 66;
            case 58:
                return 40;
            case 59:
                return 52;
            case 60:
                return 32;
            case 61:
                return 54;
            case 62:
                return 53;
            case 63:
                return 65;
            case 64:
                return 68;
            case 65:
                return 69;
            case 66:
                return 70;
            case 67:
                return 72;
            case 68:
                return 71;
            case 69:
                return 73;
            case 70:
                return 76;
            case 71:
                return 77;
            case 72:
                return 78;
            case 73:
                return 79;
            case 74:
                return 80;
            case 75:
                return 87;
            case 76:
                return 88;
            case 77:
                return 98;
            case 78:
                return 94;
            case 79:
                return 99;
            case 80:
                return 100;
            case 81:
                return 101;
            case 82:
                return 102;
            case 83:
                return 103;
            case 84:
                return 104;
            // Any case number not listed falls back to view type 2, which onCreateViewHolder
            // inflates with the normal layout and onBindViewHolder binds as an article card.
            default:
                return 2;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders only come from onCreateViewHolder, which always returns an ItemViewHolder, so
        // this cast holds.
        View itemView = ((ItemViewHolder) holder).itemView;
        // Recomputed from the current item rather than read from the holder, so for the weather
        // item it rereads the zip code setting on every bind.
        final int itemViewType = getItemViewType(position);
        // These locals alias the fragment's own collections, so changes made through them, such as
        // the clear for view type 71, change the fragment's data.
        final ArrayList pendingCards = fragment.pendingCards;
        final ArrayList extraItems = fragment.extraItems;
        final HashMap videoParams = fragment.videoParams;
        final ArrayList<HPItem> displayItems = fragment.displayItems;
        final HPItem item = displayItems.get(position);
        // Sends tracking event 13019 with the parent's params when the last row is bound, the list
        // has at least three rows, no event was sent yet and the parent fragment is a
        // TrackingProvider. isLiveSpinning is set only when the params are non-empty, so the event
        // goes out once; with null or empty params it is tried again on each later bind of the
        // last row.
        if (position == displayItems.size() - 1 && !fragment.isLiveSpinning && fragment.displayItems.size() >= 3 && fragment.getActivity() != null && fragment.getParentFragment() != null && (fragment.getParentFragment() instanceof TrackingProvider)) {
            HashMap trackingParams = ((TrackingProvider) fragment.getParentFragment()).getTrackingParams();
            if (trackingParams != null && trackingParams.size() > 0) {
                fragment.isLiveSpinning = true;
                Analytics2.trackEvent(fragment.getActivity(), 13019, trackingParams);
            }
        }
        // The top separator, bottom separator, last-row margin and block title below apply to any
        // layout that contains those ids, whatever its view type.
        if (itemView.findViewById(R.id.separator) != null) {
            View separator = itemView.findViewById(R.id.separator);
            ArrayList<HPItem> items = fragment.displayItems;
            // The top separator is hidden (GONE) at position 0 and below any item whose type is
            // in bigCardTypes. Holders are recycled, so both visibilities are always set.
            separator.setVisibility((position != 0 && (position >= items.size() || items.get(position - 1) == null || items.get(position - 1).getType() == null || !HomeSectionFragment.bigCardTypes.contains(items.get(position - 1).getType()))) ? View.VISIBLE : View.GONE);
        }
        if (itemView.findViewById(R.id.bottom_separator) != null) {
            itemView.findViewById(R.id.bottom_separator).setVisibility(shouldShowBottomSeparator(position) ? View.VISIBLE : View.GONE);
        }
        // The last row gets a bottom margin of bottom_bar_default_with_mini_player_height plus
        // half_items_padding, and every other row gets 0, which also clears the extra margin when
        // a holder that once showed the last row is reused. Only MarginLayoutParams can carry the
        // margin, hence the instanceof check.
        if (itemView.findViewById(R.id.layout_margin) != null && (itemView.findViewById(R.id.layout_margin).getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.layout_margin).getLayoutParams()).bottomMargin = position == getItemCount() - 1 ? fragment.getResources().getDimensionPixelSize(R.dimen.bottom_bar_default_with_mini_player_height) + fragment.getResources().getDimensionPixelSize(R.dimen.half_items_padding) : 0;
        }
        // Shared block title: shown with the item's title when it has one, hidden otherwise. The
        // arrow and a click listener of mode 0 appear only when the item has a URL; without one
        // the arrow is hidden and the title layout made non-clickable.
        if (itemView.findViewById(R.id.block_title_layout) != null) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                itemView.findViewById(R.id.block_title_layout).setVisibility(View.VISIBLE);
                if (itemViewType == 4 || itemViewType == 39) {
                    boolean debugMode = ReaderBase.debugMode;
                }
                ((TextView) itemView.findViewById(R.id.block_title)).setText(item.getTitle());
                if (itemView.findViewById(R.id.block_title_arrow) != null) {
                    if (TextUtils.isEmpty(item.getUrl())) {
                        itemView.findViewById(R.id.block_title_arrow).setVisibility(View.GONE);
                        itemView.findViewById(R.id.block_title_layout).setClickable(false);
                    } else {
                        // ViewHelper.showAndFind gets the arrow id, 0 (the value of View.VISIBLE)
                        // and the title layout id, and the listener is set on the view it returns.
                        ViewHelper.showAndFind(R.id.block_title_arrow, 0, R.id.block_title_layout, itemView).setOnClickListener(new HomeItemClickListener(this, item, 0));
                    }
                }
            } else {
                itemView.findViewById(R.id.block_title_layout).setVisibility(View.GONE);
            }
        }
        // Per-type filling. Every case returns directly, so only one branch runs per bind. A type
        // with no case here, such as 17, 46, 56 or 83, gets nothing beyond the shared title,
        // separators and margin above.
        switch (itemViewType) {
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
            case 104:
                // The event header shows only when the item's other object asks for it, and is
                // hidden otherwise so a reused holder does not keep it.
                if (itemView.findViewById(R.id.event_header) != null) {
                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getShowEventHeader()) {
                        itemView.findViewById(R.id.event_header).setVisibility(View.VISIBLE);
                    } else {
                        itemView.findViewById(R.id.event_header).setVisibility(View.GONE);
                    }
                }
                // Only type 0 passes true to bindArticleCard.
                fragment.bindArticleCard(itemView, item.getItem(), itemViewType == 0);
                return;
            case 4:
            case 26:
            case 49:
            case 82:
                if (itemViewType == 4) {
                    boolean debugMode = ReaderBase.debugMode;
                }
                ((TextView) itemView.findViewById(R.id.main_title)).setText(item.getTitle());
                if (itemView.findViewById(R.id.main_title_gfx) != null) {
                    if (TextUtils.isEmpty(item.getImageUrl())) {
                        itemView.findViewById(R.id.main_title_gfx).setVisibility(View.GONE);
                    } else {
                        AppHelper.loadImage((ImageView) ViewHelper.showAndFind(R.id.main_title_gfx, 0, R.id.main_title_gfx, itemView), item.getImageUrl(), R.drawable.placeholder);
                    }
                }
                // Only view type 82 with a non-empty remote id makes the title layout clickable,
                // with listener mode 4.
                if (!(itemView.findViewById(R.id.main_title_layout) == null || itemViewType != 82 || TextUtils.isEmpty(item.getRemoteId()))) {
                    itemView.findViewById(R.id.main_title_layout).setOnClickListener(new HomeItemClickListener(this, item, 4));
                }
                RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
                // Carousel height: an item with a recipe uses the zoom recipe height; otherwise
                // type 4 uses the zoom height and types 26, 49 and 82 the gallery height, each
                // with a tablet variant. Example: on a phone, type 49 with no recipe gets
                // graphql_gallery_height.
                recyclerView.getLayoutParams().height = item.isThereAnyRecipe() ? AppConstants.isTabletLayout ? fragment.getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height_tablet) : fragment.getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height) : AppConstants.isTabletLayout ? itemViewType == 4 ? fragment.getResources().getDimensionPixelSize(R.dimen.graphql_zoom_height_tablet) : fragment.getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height_tablet) : itemViewType == 4 ? fragment.getResources().getDimensionPixelSize(R.dimen.graphql_zoom_height) : fragment.getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height);
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed; the same
                // horizontal setup is used for every inner carousel in this method.
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
                // A new ShareFragment adapter is made on each bind from the item's children and
                // URL, with a flag that is true only for type 4, and replaces whatever adapter the
                // recycler held before.
                ShareFragment shareFragment = new ShareFragment(fragment, item.getItems(), item.getUrl(), itemViewType == 4);
                // Type 26 also gets the fragment's favouriteItems, the favourite deeplink and the
                // more label, and the adapter is notified before it is attached.
                if (itemViewType == 26) {
                    ArrayList favouriteItems = fragment.favouriteItems;
                    String deeplink = fragment.getString(R.string.favourite_deeplink);
                    String moreLabel = fragment.getString(R.string.graphql_favourites_block_more);
                    shareFragment.favourites = favouriteItems;
                    shareFragment.deeplink = deeplink;
                    shareFragment.moreLabel = moreLabel;
                    shareFragment.notifyDataSetChanged();
                }
                recyclerView.setAdapter(shareFragment);
                return;
            case 9:
                // The flash block needs an activity for its preferences, the push check and
                // article binding; without one the row is not filled.
                if (fragment.getActivity() != null) {
                    SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                    // When push notifications are enabled the opt-in layout is hidden. Otherwise
                    // the switch is reset to unchecked before FlashSwitchListener is attached, so
                    // that reset is not reported to the new listener.
                    if (AppHelper.isPushNotificationEnabled(fragment.getActivity())) {
                        itemView.findViewById(R.id.flash_enable_layout).setVisibility(View.GONE);
                    } else {
                        ((Switch) ViewHelper.showAndFind(R.id.flash_enable_layout, 0, R.id.flash_enable_switch, itemView)).setChecked(false);
                        ((Switch) itemView.findViewById(R.id.flash_enable_switch)).setOnCheckedChangeListener(new FlashSwitchListener(this, sharedPreferences, itemView));
                    }
                    // Fills the fixed flash slots in order from pendingCards: slot i shows card i
                    // when it exists and is hidden otherwise. Example: with three slots and two
                    // pending cards, slots 0 and 1 show and slot 2 is hidden. Slot ids missing
                    // from the layout are skipped.
                    for (int index = 0; index < HomeSectionFragment.flashViewIds.length; index++) {
                        if (itemView.findViewById(HomeSectionFragment.flashViewIds[index]) != null) {
                            if (pendingCards.size() > index) {
                                itemView.findViewById(HomeSectionFragment.flashViewIds[index]).setVisibility(View.VISIBLE);
                                FlashListFragment.bindArticle(fragment.getActivity(), itemView.findViewById(HomeSectionFragment.flashViewIds[index]), (ArticleBase) pendingCards.get(index), AppConstants.lastSyncTime);
                            } else {
                                itemView.findViewById(HomeSectionFragment.flashViewIds[index]).setVisibility(View.GONE);
                            }
                        }
                    }
                    return;
                }
                return;
            case 11:
                fragment.bindAdSlot(itemView, item);
                return;
            case 15:
                Context activity = fragment.getActivity();
                // Event 5001 is sent on every bind of this row, even when the activity is null.
                Analytics2.trackEvent(activity, 5001, null);
                // RateMeHelper.hasPendingVote is static, so it is shared by every fragment in the
                // process. The first bind that finds it false sets it and saves the current time
                // under rate_me_last_seeing_timestamp in the data preferences; with a null
                // activity the flag is still set and no time is saved.
                if (!RateMeHelper.hasPendingVote) {
                    RateMeHelper.hasPendingVote = true;
                    if (activity != null) {
                        SharedPreferences dataPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
                        if (dataPreferences != null) {
                            SharedPreferences.Editor editor = dataPreferences.edit();
                            if (editor != null) {
                                SharedPreferences.Editor timestampEditor = editor.putLong("fr.fentefen.lefigarov3.data.rate_me_last_seeing_timestamp", System.currentTimeMillis());
                                if (timestampEditor != null) {
                                    timestampEditor.apply();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 16:
                fragment.loadTaboola(itemView);
                return;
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
            case 73:
            case 90:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
                // bindItem receives the view type, so it must handle each of the types listed in
                // these cases.
                fragment.bindItem(itemView, itemViewType, item);
                return;
            case 22:
                // A text card needs both the item's inner item and its ArticleBase; otherwise the
                // row is left as it was.
                if (item.getItem() != null && item.getItem().getArticleBase() != null) {
                    fragment.bindTextCard(itemView, item.getItem().getArticleBase());
                    return;
                }
                return;
            case 27:
                fragment.bindPushEvent(itemView, item.getRemoteId());
                return;
            case 32:
                // Loading spinner at the end of the list: request the next page once
                if (!fragment.favouriteLoaded) {
                    // Paging applies to two groups. Sections 74091 and 74093 need a parent that is
                    // a ParentListener; sections 74094, 74107, 74108, 74111, 74112 and 74114 need
                    // a CategoryFragment parent. Any other case returns without setting
                    // favouriteLoaded, so a later bind of the spinner checks again.
                    if (!((fragment.sectionId == 74091L || fragment.sectionId == 74093L) && fragment.getParentFragment() != null && (fragment.getParentFragment() instanceof ParentListener))) {
                        if (!((fragment.sectionId == 74094L || fragment.sectionId == 74107L || fragment.sectionId == 74108L || fragment.sectionId == 74111L || fragment.sectionId == 74112L || fragment.sectionId == 74114L) && fragment.getParentFragment() != null && (fragment.getParentFragment() instanceof CategoryFragment))) {
                            return;
                        }
                    }
                    // The flag is set before any request is built and stays set even when a branch
                    // below enqueues nothing because of an empty query, label or URL, so while it
                    // is true this spinner requests nothing more.
                    fragment.favouriteLoaded = true;
                    // Offset of the next page: the number of content rows already shown, from
                    // countContentItems.
                    int contentCount = countContentItems();
                    if (fragment.sectionId == 74091L || fragment.sectionId == 74093L) {
                        // Search sections page with the parent's current query; an empty query
                        // enqueues nothing.
                        String searchQuery = ((ParentListener) fragment.getParentFragment()).getSearchQuery();
                        if (!TextUtils.isEmpty(searchQuery)) {
                            CodecUtils.enqueueSearch(contentCount, fragment.sectionId, searchQuery);
                            return;
                        }
                        return;
                    } else if (fragment.getParentFragment() == null) {
                        return;
                    } else {
                        if (fragment.sectionId == 74107L) {
                            String label = ((CategoryFragment) fragment.getParentFragment()).label;
                            if (label == null || label.length() <= 0) {
                                return;
                            }
                            // Work input for section 74107 is the parent's label under search and
                            // the offset under offset. The input goes through
                            // WorkDataHelper.validate before the GraphQLSearchAuthorWorker request
                            // is built.
                            LinkedHashMap inputValues = new LinkedHashMap();
                            inputValues.put("search", label);
                            inputValues.put("offset", contentCount);
                            WorkData inputData = new WorkData(inputValues);
                            WorkDataHelper.validate(inputData);
                            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLSearchAuthorWorker.class);
                            builder.workSpec.input = inputData;
                            WorkItem request = builder.build();
                            // WorkManagerHolder.getInstance can return null; then a warning is
                            // logged, nothing is enqueued and favouriteLoaded stays true.
                            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                            if (workManager != null) {
                                workManager.enqueue(request);
                                return;
                            }
                            Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            return;
                        } else if (fragment.sectionId == 74108L) {
                            String label = ((CategoryFragment) fragment.getParentFragment()).label;
                            if (label == null || label.length() <= 0) {
                                return;
                            }
                            // Same steps as section 74107, with GraphQLSearchChiefWorker as the
                            // worker.
                            LinkedHashMap inputValues = new LinkedHashMap();
                            inputValues.put("search", label);
                            inputValues.put("offset", contentCount);
                            WorkData inputData = new WorkData(inputValues);
                            WorkDataHelper.validate(inputData);
                            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLSearchChiefWorker.class);
                            builder.workSpec.input = inputData;
                            WorkItem request = builder.build();
                            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                            if (workManager != null) {
                                workManager.enqueue(request);
                                return;
                            }
                            Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            return;
                        } else if (fragment.sectionId == 74114L) {
                            String label = ((CategoryFragment) fragment.getParentFragment()).label;
                            if (label == null || label.length() <= 0) {
                                return;
                            }
                            // Same steps as section 74107, with GraphQLRecipeDishTypeBySlugWorker
                            // as the worker.
                            LinkedHashMap inputValues = new LinkedHashMap();
                            inputValues.put("search", label);
                            inputValues.put("offset", contentCount);
                            WorkData inputData = new WorkData(inputValues);
                            WorkDataHelper.validate(inputData);
                            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLRecipeDishTypeBySlugWorker.class);
                            builder.workSpec.input = inputData;
                            WorkItem request = builder.build();
                            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                            if (workManager != null) {
                                workManager.enqueue(request);
                                return;
                            }
                            Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            return;
                        } else if (fragment.sectionId == 74094L) {
                            // Section 74094 hands the offset, its own id and the parent's label to
                            // TagWorkHelper.enqueueTagWork, with the label passed as is.
                            TagWorkHelper.enqueueTagWork(contentCount, 74094L, ((CategoryFragment) fragment.getParentFragment()).label);
                            return;
                        } else if (fragment.sectionId == 74112L) {
                            String url = ((CategoryFragment) fragment.getParentFragment()).url;
                            if (url == null || url.length() <= 0) {
                                return;
                            }
                            // Section 74112 keys the request by the parent's url instead of a
                            // label and uses GraphQLKeywordWorker.
                            LinkedHashMap inputValues = new LinkedHashMap();
                            inputValues.put("url", url);
                            inputValues.put("offset", contentCount);
                            WorkData inputData = new WorkData(inputValues);
                            WorkDataHelper.validate(inputData);
                            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLKeywordWorker.class);
                            builder.workSpec.input = inputData;
                            WorkItem request = builder.build();
                            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                            if (workManager != null) {
                                workManager.enqueue(request);
                                return;
                            }
                            Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            return;
                        } else if (fragment.sectionId == 74111L) {
                            // Section 74111 first sends event 6003 with a page value of
                            // round(contentCount / 30) + 1. Example: 45 content rows give
                            // round(1.5) = 2, so value is 3, and 0 rows give 1. The search request
                            // then goes out with no query.
                            HashMap params = AnalyticsParams.mapOf("page_category", "diaporama", "title", "diaporamaHP");
                            params.put("value", String.valueOf(Math.round((((float) contentCount) * 1.0f) / 30.0f) + 1));
                            Analytics2.trackEvent(fragment.getActivity(), 6003, params);
                            CodecUtils.enqueueSearch(contentCount, fragment.sectionId, null);
                            return;
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 33:
            case 42:
            case 79:
                // Topic-first row, bound from the item's other object and left as it was when that
                // object is absent.
                if (item.getOtherHpItemObject() != null) {
                    fragment.bindTopicFirst(itemView, item.getOtherHpItemObject().getTopicFirstItem());
                    return;
                }
                return;
            case 38:
                fragment.bindArticleCard(itemView, item.getItem(), false);
                ((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.main_view).getLayoutParams()).bottomMargin = item.isLast() ? fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding) : 0;
                return;
            case 39:
            case 45:
                fragment.bindArticleCard(itemView, item.getItem(), false);
                if (itemView.findViewById(R.id.title_gfx) != null) {
                    if (TextUtils.isEmpty(item.getImageUrl())) {
                        itemView.findViewById(R.id.title_gfx).setVisibility(View.GONE);
                        return;
                    } else {
                        AppHelper.loadImage((ImageView) ViewHelper.showAndFind(R.id.title_gfx, 0, R.id.title_gfx, itemView), item.getImageUrl(), R.drawable.placeholder);
                        return;
                    }
                } else {
                    return;
                }
            case 40:
                ((TextView) itemView.findViewById(R.id.main_title)).setText(item.getTitle());
                // The partner block shows only when the item has an image with a URL;
                // ArticleCarouselAdapter mode 4 fills the carousel.
                if (item.getImage() == null || TextUtils.isEmpty(item.getImage().getUrl())) {
                    itemView.findViewById(R.id.partner_layout).setVisibility(View.GONE);
                } else {
                    AppHelper.loadImage((ImageView) ViewHelper.showAndFind(R.id.partner_layout, 0, R.id.partner_gfx, itemView), item.getImage().getUrl(), R.drawable.placeholder);
                }
                RecyclerView partnerRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                partnerRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
                partnerRecycler.setAdapter(new ArticleCarouselAdapter(fragment, item.getItems(), 4));
                return;
            case 41:
                // With no children the row is left as it was. Otherwise ensemble_more shows the
                // plural count text; example: 3 children pick the plural form for 3 and pass 3 as
                // its argument. The clickable area gets listener mode 2.
                if (item.getItems() == null || item.getItems().size() <= 0) {
                    return;
                }
                ((TextView) itemView.findViewById(R.id.ensemble_more)).setText(fragment.getResources().getQuantityString(R.plurals.graphql_hp_ensemble_more_articles, item.getItems().size(), Integer.valueOf(item.getItems().size())));
                itemView.findViewById(R.id.clickable).setOnClickListener(new HomeItemClickListener(this, item, 2));
                return;
            case 44:
                if (item.getItems() == null || item.getItems().size() <= 0) {
                    return;
                }
                // article_3_4 shows only when there are more than two children.
                if (item.getItems().size() > 2) {
                    itemView.findViewById(R.id.article_3_4).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.article_3_4).setVisibility(View.GONE);
                }
                // All slots are hidden first, then the first min(children, slots) are shown and
                // bound in order. Example: with 3 children and four slots, slots 0 to 2 are bound
                // and slot 3 stays hidden.
                for (int articleViewId : HomeSectionFragment.articleViewIds) {
                    itemView.findViewById(articleViewId).setVisibility(View.GONE);
                }
                int articleIndex = 0;
                while (articleIndex < item.getItems().size() && articleIndex < HomeSectionFragment.articleViewIds.length) {
                    itemView.findViewById(HomeSectionFragment.articleViewIds[articleIndex]).setVisibility(View.VISIBLE);
                    fragment.bindArticleCard(itemView.findViewById(HomeSectionFragment.articleViewIds[articleIndex]), item.getItems().get(articleIndex), false);
                    articleIndex++;
                }
                return;
            case 48:
                // The webview button is wired, with listener mode 3, only when the other object
                // carries a URL.
                if (item.getOtherHpItemObject() == null || TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                    return;
                }
                itemView.findViewById(R.id.webview_button).setOnClickListener(new HomeItemClickListener(this, item, 3));
                return;
            case 52:
                // With a title, title_full_view is shown, and the arrow plus listener mode 6
                // appear only when the other object has a URL. setClickable is set in both
                // branches because holders are reused.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    ((TextView) ViewHelper.showAndFind(R.id.title_full_view, 0, R.id.title, itemView)).setText(item.getTitle());
                    if (item.getOtherHpItemObject() == null || TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                        itemView.findViewById(R.id.title_arrow).setVisibility(View.GONE);
                        itemView.findViewById(R.id.title_clickable).setClickable(false);
                    } else {
                        itemView.findViewById(R.id.title_arrow).setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.title_clickable).setClickable(true);
                        itemView.findViewById(R.id.title_clickable).setOnClickListener(new HomeItemClickListener(this, item, 6));
                    }
                } else {
                    itemView.findViewById(R.id.title_full_view).setVisibility(View.GONE);
                }
                // The carousel, ArticleCarouselAdapter mode 1, is attached only when the item has
                // children.
                if (item.getItems() != null) {
                    RecyclerView essentielRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                    essentielRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
                    essentielRecycler.setAdapter(new ArticleCarouselAdapter(fragment, item.getItems(), 1));
                    return;
                }
                return;
            case 55:
                if (!TextUtils.isEmpty(item.getTitle())) {
                    ((TextView) itemView.findViewById(R.id.topic_partner_bottom)).setText(item.getTitle());
                    return;
                }
                return;
            case 59:
                // The bind passes false to updateRadioWave, as the attach callback does; detach
                // passes true.
                fragment.updateRadioWave(itemView, false);
                itemView.findViewById(R.id.play_pause).setOnClickListener(new HomeItemClickListener(this, item, 5));
                return;
            case 65:
                if (item.getOtherHpItemObject() != null && !TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                    // Only the URL is stored here; the live TV player is built in
                    // onCreateViewHolder and recreated in onViewAttachedToWindow.
                    fragment.fenbelixTvUrl = item.getOtherHpItemObject().getUrl();
                    return;
                }
                return;
            case 68:
                if (!TextUtils.isEmpty(item.getTitle())) {
                    ((TextView) itemView.findViewById(R.id.title)).setText(item.getTitle());
                    return;
                }
                return;
            case 69:
                // Tablets use the four-slot id set and phones the three-slot set.
                int[] showViewIds = AppConstants.isTabletLayout ? HomeSectionFragment.showViewIdsFour : HomeSectionFragment.showViewIdsThree;
                // Row height is the screen width minus both tablet side margins, divided by the
                // slot count. Example: a 1080 px screen with no side margin and three slots gives
                // 360 px.
                itemView.findViewById(R.id.main_view).getLayoutParams().height = (AppHelper.getScreenWidth(fragment.getContext()) - (AppHelper.getTabletSideMargin(fragment.getContext()) * 2)) / showViewIds.length;
                for (int showViewId : showViewIds) {
                    View showView = itemView.findViewById(showViewId);
                    if (showView != null) {
                        // Slots are made INVISIBLE rather than GONE, so they keep their width
                        // and fewer shows do not stretch the rest.
                        showView.setVisibility(View.INVISIBLE);
                    }
                }
                // Shows fill slots in order; shows beyond the slot count are skipped, and slots
                // without a show stay invisible.
                if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null && item.getOtherHpItemObject().getPodcast().getShows() != null) {
                    ArrayList<PodcastShow> shows = item.getOtherHpItemObject().getPodcast().getShows();
                    int showIndex = 0;
                    for (PodcastShow show : shows) {
                        if (showIndex < showViewIds.length) {
                            fragment.bindPodcastShow(itemView.findViewById(showViewIds[showIndex]), show);
                            showIndex++;
                        }
                    }
                    return;
                }
                return;
            case 70:
            case 72:
                ((ViewGroup) itemView.findViewById(R.id.episodes_visible)).removeAllViews();
                ((ViewGroup) itemView.findViewById(R.id.episodes_hide_show)).removeAllViews();
                if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null) {
                    LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
                    // episodeCount counts visible and hidden episodes together and decides whether
                    // episodes_more shows. Example: one visible and two hidden episodes give 3, so
                    // it shows; a single visible episode hides it.
                    int episodeCount = 0;
                    if (item.getOtherHpItemObject().getPodcast().getVisibleEpisodes() != null) {
                        ViewGroup visibleGroup = (ViewGroup) itemView.findViewById(R.id.episodes_visible);
                        ArrayList<PodcastEpisode> visibleEpisodes = item.getOtherHpItemObject().getPodcast().getVisibleEpisodes();
                        for (PodcastEpisode episode : visibleEpisodes) {
                            View episodeView = inflater.inflate(R.layout.graphql_hp_podcast_episode, visibleGroup, false);
                            // Only the first visible episode drops its separator; hidden episodes
                            // all keep theirs.
                            if (episodeCount == 0) {
                                episodeView.findViewById(R.id.separator).setVisibility(View.GONE);
                            }
                            // The podcast player view comes from the activity only when it is an
                            // ArticleLoadListener, else null is passed. Each episode is bound with
                            // a one-element list holding only itself, and the last argument is
                            // true only for view type 72.
                            PodcastPlayerView podcastPlayer = (fragment.getActivity() == null || !(fragment.getActivity() instanceof ArticleLoadListener)) ? null : ((ArticleLoadListener) fragment.getActivity()).getPodcastPlayerView();
                            List episodeList = Arrays.asList(new PodcastEpisode[]{episode});
                            FragmentActivity fragmentActivity = fragment.getActivity();
                            ViewStyleUtils.bindEpisodeView(episodeView, episode, episodeList, fragment, null, fragmentActivity, podcastPlayer, itemViewType == 72);
                            visibleGroup.addView(episodeView);
                            episodeCount++;
                        }
                    }
                    if (item.getOtherHpItemObject().getPodcast().getNotVisibleEpisodes() != null) {
                        ViewGroup hiddenGroup = (ViewGroup) itemView.findViewById(R.id.episodes_hide_show);
                        ArrayList<PodcastEpisode> notVisibleEpisodes = item.getOtherHpItemObject().getPodcast().getNotVisibleEpisodes();
                        for (PodcastEpisode episode : notVisibleEpisodes) {
                            View episodeView = inflater.inflate(R.layout.graphql_hp_podcast_episode, hiddenGroup, false);
                            PodcastPlayerView podcastPlayer = (fragment.getActivity() == null || !(fragment.getActivity() instanceof ArticleLoadListener)) ? null : ((ArticleLoadListener) fragment.getActivity()).getPodcastPlayerView();
                            ViewStyleUtils.bindEpisodeView(episodeView, episode, Arrays.asList(new PodcastEpisode[]{episode}), fragment, null, fragment.getActivity(), podcastPlayer, itemViewType == 72);
                            hiddenGroup.addView(episodeView);
                            episodeCount++;
                        }
                    }
                    itemView.findViewById(R.id.episodes_more).setVisibility(episodeCount > 1 ? View.VISIBLE : View.GONE);
                }
                // This listener is set even when the item has no podcast; it receives the row view
                // and the view type.
                itemView.findViewById(R.id.episodes_more).setOnClickListener(new ClickHandler4(this, itemView, itemViewType, 1));
                return;
            case 71:
                int[] showLayoutIds = AppConstants.isTabletLayout ? HomeSectionFragment.showViewIdsFour : HomeSectionFragment.showViewIdsThree;
                // Inner list height is the screen width divided by the slot count, minus
                // default_items_padding. Example: 1080 px over three slots is 360 px, less the
                // padding.
                itemView.findViewById(R.id.inner_recycler_view).getLayoutParams().height = AppHelper.getScreenWidth(fragment.getContext()) / showLayoutIds.length - fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                // extraItems and extraAdapter are single objects on the fragment, so every type-71
                // row shows the shows of the most recently bound one. The adapter is created in
                // onCreateViewHolder for this view type.
                extraItems.clear();
                if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null && item.getOtherHpItemObject().getPodcast().getShows() != null) {
                    extraItems.addAll(item.getOtherHpItemObject().getPodcast().getShows());
                }
                fragment.extraAdapter.notifyDataSetChanged();
                return;
            case 74:
                if (item.getOtherHpItemObject() != null) {
                    fragment.bindAuthorFirst(itemView, item.getOtherHpItemObject().getAuthorFirstItem());
                    return;
                }
                return;
            case 76:
                // The call-to-action button needs both a title and a URL; it gets listener mode 1.
                if (TextUtils.isEmpty(item.getTitle()) || TextUtils.isEmpty(item.getUrl())) {
                    return;
                }
                ((TextView) itemView.findViewById(R.id.cta_button)).setText(item.getTitle());
                itemView.findViewById(R.id.cta_button).setOnClickListener(new HomeItemClickListener(this, item, 1));
                return;
            case 80:
                if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getInnerTopics() != null && item.getOtherHpItemObject().getInnerTopics().size() > 0) {
                    // The SerieInnerAdapter attached in onCreateViewHolder for type 80 is fetched
                    // back and given the inner topics. The header uses the many-series string when
                    // there is more than one topic.
                    SerieInnerAdapter innerAdapter = (SerieInnerAdapter) ((RecyclerView) itemView.findViewById(R.id.recycler)).getAdapter();
                    innerAdapter.innerTopics = item.getOtherHpItemObject().getInnerTopics();
                    innerAdapter.notifyDataSetChanged();
                    ((TextView) itemView.findViewById(R.id.serie_other_header)).setText(item.getOtherHpItemObject().getInnerTopics().size() > 1 ? R.string.hp_serie_other_serie_header_many : R.string.hp_serie_other_serie_header_single);
                    return;
                }
                return;
            case 81:
                if (item.getOtherHpItemObject() != null) {
                    fragment.bindKeywordFirst(itemView, item.getOtherHpItemObject().getKeywordFirstItem());
                    return;
                }
                return;
            case 84:
                fragment.loadOutbrain();
                return;
            case 85:
                ((TextView) itemView.findViewById(R.id.main_title)).setText(item.getTitle());
                RecyclerView paletteRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                paletteRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
                // Palette carousel uses ArticleCarouselAdapter mode 3.
                paletteRecycler.setAdapter(new ArticleCarouselAdapter(fragment, item.getItems(), 3));
                return;
            case 86:
                ViewGroup enCeMomentGroup = (ViewGroup) itemView.findViewById(R.id.en_ce_moment_items);
                // Items go into a plain container, not a RecyclerView, so it is cleared on each
                // bind or a reused holder would show duplicates.
                enCeMomentGroup.removeAllViews();
                if (!(item.getItems() == null || fragment.getActivity() == null)) {
                    LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                    for (int index = 0; index < item.getItems().size(); index++) {
                        final ArticleBaseLinkProfile articleBaseLinkProfile = item.getItems().get(index);
                        View singleView = inflater.inflate(R.layout.view_en_ce_moment_single, enCeMomentGroup, false);
                        ((TextView) singleView.findViewById(R.id.en_ce_moment_title)).setText(articleBaseLinkProfile.getTitle());
                        singleView.findViewById(R.id.en_ce_moment_title).setOnClickListener(new ArticleProfileClickListener(24, this, articleBaseLinkProfile));
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) singleView.findViewById(R.id.en_ce_moment_layout).getLayoutParams();
                        // The first item gets activity_margin on the left and the last gets
                        // activity_margin on the right; the others get default_items_padding on
                        // the right as the gap. Example: with three items, item 1 has left 0 and
                        // right default_items_padding; a single item gets activity_margin on both
                        // sides.
                        if (index == 0) {
                            marginLayoutParams.leftMargin = fragment.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                        } else {
                            marginLayoutParams.leftMargin = 0;
                        }
                        if (index == item.getItems().size() - 1) {
                            marginLayoutParams.rightMargin = fragment.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                        } else {
                            marginLayoutParams.rightMargin = fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                        }
                        enCeMomentGroup.addView(singleView);
                    }
                    return;
                }
                return;
            case 88:
                ((TextView) itemView.findViewById(R.id.main_title)).setText(item.getTitle());
                // Only children with a link profile become slides.
                ArrayList<LinkProfile> verticalVideoProfiles = new ArrayList<>();
                if (item.getItems() != null) {
                    ArrayList<ArticleBaseLinkProfile> items = item.getItems();
                    for (ArticleBaseLinkProfile profile : items) {
                        if (profile.getLinkProfile() != null) {
                            verticalVideoProfiles.add(profile.getLinkProfile());
                        }
                    }
                }
                DiscreteScrollView discreteScrollView = (DiscreteScrollView) itemView.findViewById(R.id.recycler);
                // InfiniteScrollAdapter.wrap makes the slides loop, and the ScaleTransformer
                // scales items away from the centre down to 95 percent of their size.
                discreteScrollView.setAdapter(InfiniteScrollAdapter.wrap(new EpisodeAdapter(fragment, verticalVideoProfiles, 1)));
                discreteScrollView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.95f).build());
                return;
            case 89:
                // The DansActuAdapter was created in onCreateViewHolder for type 89; binding only
                // swaps its items.
                DansActuAdapter dansActuAdapter = (DansActuAdapter) ((RecyclerView) itemView.findViewById(R.id.recycler)).getAdapter();
                dansActuAdapter.items = item.getItems();
                dansActuAdapter.notifyDataSetChanged();
                return;
            case 94:
                // The live video row needs the item's link profile; without one the row is left as
                // it was.
                if (item.getItem() == null || item.getItem().getLinkProfile() == null) {
                    return;
                }
                if (itemView.findViewById(R.id.event_header) != null) {
                    // When the event header is shown, the row's separator is hidden instead.
                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getShowEventHeader()) {
                        if (ViewHelper.showAndFind(R.id.event_header, 0, R.id.separator, itemView) != null) {
                            itemView.findViewById(R.id.separator).setVisibility(View.GONE);
                        }
                    } else {
                        itemView.findViewById(R.id.event_header).setVisibility(View.GONE);
                    }
                }
                // The title with its HTML markup removed is stored in fragment.liveVideoAdUnit and
                // in videoParams, along with the video id and location; videoParams is one
                // fragment-level map shared by every live video row.
                videoParams.put("video_title", fragment.liveVideoAdUnit = Html.fromHtml(item.getItem().getLinkProfile().getTitle()).toString());
                videoParams.put("video_id", item.getItem().getLinkProfile().getVideoId());
                videoParams.put("location", "LiveVideoWidget");
                SpannableString html = new SpannableString(Html.fromHtml(item.getItem().getLinkProfile().getTitle()));
                // Two spaces are used as a prefix. The first character is replaced by the live
                // icon ImageSpan and the second keeps a gap before the title. ImageSpan alignment
                // ALIGN_CENTER exists only from API 29, so older versions use ALIGN_BASELINE.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("  ");
                spannableStringBuilder.setSpan(new ImageSpan(fragment.getContext(), AppConstants.isTabletLayout ? R.drawable.hp_live_gfx_tablet : R.drawable.hp_live_gfx, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence concat = TextUtils.concat(spannableStringBuilder, html);
                ((TextView) itemView.findViewById(R.id.title)).setText(concat);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
                // With an image URL, the image is loaded resized to the ImageView's size from
                // AppHelper.getViewSize; otherwise the placeholder is shown.
                if (!TextUtils.isEmpty(item.getItem().getLinkProfile().getImageUrl())) {
                    Size viewSize = AppHelper.getViewSize(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    AppHelper.loadImage(imageView, AppHelper.buildResizedImageUrl(item.getItem().getLinkProfile().getImageUrl(), viewSize.getWidth(), viewSize.getHeight(), false, false), R.drawable.placeholder);
                } else {
                    imageView.setImageResource(R.drawable.placeholder);
                }
                final String videoId = item.getItem().getLinkProfile().getVideoId();
                // The inline player area shows when fragment.liveVideoTitle equals this row's
                // video id; a different non-empty value, or null, hides it.
                if (!TextUtils.isEmpty(fragment.liveVideoTitle) && !fragment.liveVideoTitle.equals(videoId) || fragment.liveVideoTitle == null) {
                    itemView.findViewById(R.id.new_live_video_full_layout).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(R.id.new_live_video_full_layout).setVisibility(View.VISIBLE);
                    // The one shared playerView is first removed from its current parent, because
                    // a View can have only one parent and addView would throw otherwise, then
                    // moved into this row. The control panel is shown if the live player is
                    // playing.
                    View playerView = fragment.playerView;
                    if (playerView != null) {
                        if (playerView.getParent() != null) {
                            ((ViewGroup) fragment.playerView.getParent()).removeView(fragment.playerView);
                        }
                        ((ViewGroup) itemView.findViewById(R.id.player_view_layout)).addView(fragment.playerView);
                        CastVideoController liveVideoPlayer = fragment.liveVideoPlayer;
                        if (liveVideoPlayer != null && liveVideoPlayer.isPlayerPlaying()) {
                            itemView.findViewById(R.id.live_video_control_panel).setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The click listener gets the row view, the adapter position and the video id.
                itemView.findViewById(R.id.clickable).setOnClickListener(new LiveVideoClickListener(this, itemView, position, videoId));
                return;
            case 95:
                RecyclerView eventRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                // Height: with an image and a recipe, the zoom recipe height; with an image and no
                // recipe, the gallery height; with no image, the ensemble horizontal height. Only
                // the first two have tablet variants.
                eventRecycler.getLayoutParams().height = item.isThereAnyArticleWithImage() ? item.isThereAnyRecipe() ? AppConstants.isTabletLayout ? fragment.getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height_tablet) : fragment.getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height) : AppConstants.isTabletLayout ? fragment.getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height_tablet) : fragment.getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height) : fragment.getResources().getDimensionPixelSize(R.dimen.graphql_hp_ensemble_horizontal_height);
                eventRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
                // Carousels for types 95 and 96 use ArticleCarouselAdapter modes 2 and 0.
                eventRecycler.setAdapter(new ArticleCarouselAdapter(fragment, item.getItems(), 2));
                return;
            case 96:
                RecyclerView ensembleRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                ensembleRecycler.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
                ensembleRecycler.setAdapter(new ArticleCarouselAdapter(fragment, item.getItems(), 0));
                return;
            case 98:
                ((TextView) itemView.findViewById(R.id.main_title)).setText(item.getTitle());
                // Only the first video with a link profile is shown; the click listener receives
                // the full list and that first profile.
                final ArrayList<LinkProfile> horizontalVideoProfiles = new ArrayList<>();
                if (item.getItems() != null) {
                    ArrayList<ArticleBaseLinkProfile> items = item.getItems();
                    for (ArticleBaseLinkProfile profile : items) {
                        if (profile.getLinkProfile() != null) {
                            horizontalVideoProfiles.add(profile.getLinkProfile());
                        }
                    }
                }
                if (!horizontalVideoProfiles.isEmpty()) {
                    final LinkProfile linkProfile = horizontalVideoProfiles.get(0);
                    if (!TextUtils.isEmpty(linkProfile.getImageUrl())) {
                        // The image is requested resized to the screen width with a height of 0.
                        AppHelper.loadImage((ImageView) itemView.findViewById(R.id.image), AppHelper.buildResizedImageUrl(linkProfile.getImageUrl(), AppHelper.getScreenWidth(fragment.getActivity()), 0, false, false), R.drawable.placeholder);
                    } else {
                        ((ImageView) itemView.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
                    }
                    ((TextView) itemView.findViewById(R.id.title)).setText(Html.fromHtml(linkProfile.getTitle()));
                    itemView.findViewById(R.id.clickable).setOnClickListener(new ClickActionListener(12, this, horizontalVideoProfiles, linkProfile));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A layout is picked per view type, some with a tablet variant; any type not listed uses
        // the normal layout for the device.
        boolean isTablet = AppConstants.isTabletLayout;
        int layoutId;
        int defaultLayoutId = isTablet ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
        switch (viewType) {
            case 0:
                layoutId = isTablet ? R.layout.graphql_hp_first_item_tablet : R.layout.graphql_hp_first_item;
                break;
            case 1:
                layoutId = isTablet ? R.layout.graphql_hp_emphasis_tablet : R.layout.graphql_hp_emphasis;
                break;
            case 3:
                layoutId = isTablet ? R.layout.graphql_hp_emphasis_tablet : R.layout.graphql_hp_emphasis;
                break;
            case 4:
            case 26:
                layoutId = isTablet ? R.layout.graphql_hp_zoom_main_tablet : R.layout.graphql_hp_zoom_main;
                break;
            case 9:
                layoutId = R.layout.card_new_flash_hp;
                break;
            case 11:
                layoutId = isTablet ? R.layout.view_combined_ads_small : R.layout.view_combined_ads_big;
                break;
            case 15:
                layoutId = R.layout.graphql_hp_rate_me;
                break;
            case 16:
                layoutId = isTablet ? R.layout.graphql_hp_taboola_main_tablet : R.layout.graphql_hp_taboola_main;
                break;
            case 17:
            case 18:
            case 28:
            case 29:
            case 30:
            case 47:
            case 50:
            case 51:
            case 53:
            case 54:
            case 56:
            case 66:
            case 73:
            case 90:
            case 91:
            case 92:
            case 93:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
                // getItemLayout returns -1 when there is no special layout, and the default
                // normal layout is used instead.
                layoutId = fragment.getItemLayout(viewType);
                if (layoutId == -1) {
                    layoutId = defaultLayoutId;
                    break;
                }
                break;
            case 22:
                layoutId = R.layout.card_new_article_qcm;
                break;
            case 27:
                layoutId = R.layout.card_event_push_susbcribe;
                break;
            case 32:
                layoutId = R.layout.view_spinner_view;
                break;
            case 33:
                layoutId = R.layout.graphql_hp_first_topic;
                break;
            case 34:
                layoutId = isTablet ? R.layout.graphql_hp_event_main_tablet : R.layout.graphql_hp_event_main;
                break;
            case 36:
                layoutId = isTablet ? R.layout.graphql_hp_ensemble_main_first_tablet : R.layout.graphql_hp_ensemble_main_first;
                break;
            case 37:
                layoutId = isTablet ? R.layout.graphql_hp_ensemble_main_tablet : R.layout.graphql_hp_ensemble_main;
                break;
            case 38:
                layoutId = R.layout.graphql_hp_ensemble_normal;
                break;
            case 39:
                layoutId = isTablet ? R.layout.graphql_hp_zoom_single_tablet : R.layout.graphql_hp_zoom_single;
                break;
            case 40:
                layoutId = isTablet ? R.layout.graphql_hp_zoom_main_partner_tablet : R.layout.graphql_hp_zoom_main_partner;
                break;
            case 41:
                layoutId = R.layout.graphql_hp_ensemble_more;
                break;
            case 42:
                layoutId = R.layout.graphql_hp_first_topic_magazine;
                break;
            case 43:
                layoutId = isTablet ? R.layout.graphql_hp_pellicule_single_tablet : R.layout.graphql_hp_pellicule_single;
                break;
            case 44:
                layoutId = isTablet ? R.layout.graphql_hp_pellicule_multi_tablet : R.layout.graphql_hp_pellicule_multi;
                break;
            case 45:
                layoutId = isTablet ? R.layout.graphql_hp_gallery_single_tablet : R.layout.graphql_hp_gallery_single;
                break;
            case 46:
                layoutId = R.layout.graphql_hp_subscribe_special_offer;
                break;
            case 48:
                layoutId = R.layout.graphql_hp_webview_button;
                break;
            case 49:
                layoutId = isTablet ? R.layout.graphql_hp_gallery_main_tablet : R.layout.graphql_hp_gallery_main;
                break;
            case 52:
                layoutId = R.layout.graphql_hp_essentiel_main;
                break;
            case 55:
                layoutId = R.layout.graphql_hp_last_topic_partner;
                break;
            case 57:
                layoutId = R.layout.graphql_hp_magazine;
                break;
            case 58:
                layoutId = R.layout.graphql_hp_magazine_event;
                break;
            case 59:
                layoutId = R.layout.graphql_hp_radio;
                break;
            case 60:
                layoutId = isTablet ? R.layout.graphql_hp_emphasis_diaporama_tablet : R.layout.graphql_hp_emphasis_diaporama;
                break;
            case 61:
                layoutId = R.layout.graphql_hp_partner_emphasis;
                break;
            case 62:
            case 63:
                layoutId = R.layout.graphql_hp_partner_normal;
                break;
            case 64:
                layoutId = R.layout.graphql_hp_partner_first_item;
                break;
            case 65:
                layoutId = R.layout.graphql_hp_live_tv_fenbelix;
                break;
            case 68:
                layoutId = R.layout.graphql_hp_show_header;
                break;
            case 69:
                layoutId = R.layout.graphql_hp_showes_line;
                break;
            case 70:
            case 72:
                layoutId = R.layout.graphql_hp_podcast_latest_episodes;
                break;
            case 71:
                layoutId = R.layout.graphql_hp_podcast_subscribed_shows;
                break;
            case 74:
                layoutId = R.layout.graphql_hp_first_author;
                break;
            case 75:
                layoutId = isTablet ? R.layout.graphql_hp_madame_video_tablet : R.layout.graphql_hp_madame_video;
                break;
            case 76:
                layoutId = R.layout.graphql_hp_ctalink;
                break;
            case 77:
                layoutId = R.layout.graphql_hp_serie;
                break;
            case 78:
                layoutId = R.layout.graphql_hp_serie_in_topic;
                break;
            case 79:
                layoutId = R.layout.graphql_hp_first_topic_serie;
                break;
            case 80:
                layoutId = R.layout.graphql_hp_serie_other_main;
                break;
            case 81:
                layoutId = R.layout.graphql_hp_first_keyword;
                break;
            case 82:
                layoutId = isTablet ? R.layout.graphql_hp_gallery_main_tablet_with_link : R.layout.graphql_hp_gallery_main_with_link;
                break;
            case 83:
                layoutId = R.layout.graphql_hp_search_item;
                break;
            case 84:
                layoutId = isTablet ? R.layout.graphql_hp_outbrain_main_tablet : R.layout.graphql_hp_outbrain_main;
                break;
            case 85:
                layoutId = R.layout.graphql_hp_palette_main;
                break;
            case 86:
                layoutId = R.layout.graphql_hp_en_ce_moment_main;
                break;
            case 87:
                layoutId = R.layout.graphql_hp_serie_topic_item;
                break;
            case 88:
                layoutId = isTablet ? R.layout.graphql_hp_vertical_video_main_tablet : R.layout.graphql_hp_vertical_video_main;
                break;
            case 89:
                layoutId = R.layout.graphql_hp_dans_actu_main;
                break;
            case 94:
                layoutId = R.layout.graphql_hp_live_video;
                break;
            case 95:
                layoutId = isTablet ? R.layout.graphql_hp_event_rest_tablet : R.layout.graphql_hp_event_rest;
                break;
            case 96:
                layoutId = R.layout.graphql_hp_ensemble_horizontal_main;
                break;
            case 97:
                layoutId = R.layout.graphql_hp_event_rest_only_item;
                break;
            case 98:
                layoutId = R.layout.graphql_hp_horizontal_video;
                break;
            case 104:
                layoutId = R.layout.graphql_hp_emphasis_live_match;
                break;
            default:
                layoutId = defaultLayoutId;
                break;
        }
        // Inflated with the parent for its layout params but not attached, as RecyclerView
        // requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Setup that does not depend on an item runs here once per holder; per-item data is set in
        // onBindViewHolder.
        if (viewType == 46) {
            view.findViewById(R.id.hp_subscribe_half_price_subscribe).setOnClickListener(new HomeActionListener(this, 4));
        } else if (viewType == 47 || viewType == 50 || viewType == 51) {
            // bindFooter runs at creation for types 17, 18, 28, 29, 30, 47, 50, 51, 56, 66, 73, 90
            // to 93 and 99 to 103.
            fragment.bindFooter(view, viewType);
        } else if (viewType == 65) {
            // Each new type-65 holder builds a new live TV player and stores it, with its
            // PlayerView and CastContext, on the fragment, replacing earlier ones. If
            // CastContext.getSharedInstance throws, the error is logged, fenbelixTvCastContext
            // keeps its previous value and the player is still built.
            fragment.fenbelixTvPlayerView = (PlayerView) view.findViewById(R.id.player_view);
            try {
                fragment.fenbelixTvCastContext = CastContext.getSharedInstance();
                bindCastStateListener(view, fragment.fenbelixTvCastContext, new CastStateChangeListener(this, 1));
            } catch (Exception e) {
                AppHelper.logError(e);
            }
            FragmentActivity activity = fragment.getActivity();
            Context applicationContext = fragment.getActivity().getApplicationContext();
            SourceOptions sourceOptions = new SourceOptions(11, (byte) 0);
            PlayerDataSourceFactory dataSourceFactory = new PlayerDataSourceFactory(applicationContext, new HttpSourceConfig(10000L, null), sourceOptions);
            fragment.fenbelixTvPlayer = new CastVideoController(activity, fragment.fenbelixTvPlayerView, fragment.fenbelixTvCastContext, dataSourceFactory, new LiveTvPlayerCallback(26, this, view, false));
            // Player controls are off; the row's volume, play and full-screen buttons use
            // HomeActionListener modes 6, 1 and 2, and picture-in-picture uses ViewActionListener
            // mode 0.
            fragment.fenbelixTvPlayerView.setUseController(false);
            CastButtonFactory.setUpMediaRouteButton(fragment.getActivity(), (MediaRouteButton) view.findViewById(R.id.media_route_button));
            view.findViewById(R.id.live_video_volume).setOnClickListener(new HomeActionListener(this, 6));
            view.findViewById(R.id.live_video_play).setOnClickListener(new HomeActionListener(this, 1));
            view.findViewById(R.id.live_video_full_screen).setOnClickListener(new HomeActionListener(this, 2));
            view.findViewById(R.id.live_video_pip).setVisibility(View.VISIBLE);
            view.findViewById(R.id.live_video_pip).setOnClickListener(new ViewActionListener(this, view, 0));
        } else if (viewType == 66) {
            fragment.bindFooter(view, viewType);
        } else if (viewType == 77 || viewType == 78) {
            ReaderHelpers.applyTopGradient((TextView) view.findViewById(R.id.serie_number));
        } else if (viewType == 83) {
            // The search box is stored on the fragment, section 74113 gets its own hint, and a
            // SwitchingTextWatcher of mode 4 follows text changes.
            EditText searchEditText = fragment.searchField = (EditText) view.findViewById(R.id.search_edit_text);
            if (fragment.sectionId == 74113L) {
                searchEditText.setHint(R.string.hp_mes_stars_select_search_hint);
            }
            fragment.searchField.addTextChangedListener(new SwitchingTextWatcher(this, 4));
        } else if (viewType == 84) {
            fragment.outbrainAdapter = new MultiTypeFeedAdapter(fragment, 0);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
            recyclerView.setAdapter(fragment.outbrainAdapter);
            view.findViewById(R.id.outbrain_clickable).setOnClickListener(new HomeActionListener(this, 0));
        } else if (viewType == 2) {
            Map sportLabels = NewsCache.sportMap;
        } else if (viewType == 9) {
            // The flash go-to link is wired only when the host is MainActivity and hidden
            // otherwise.
            if (fragment.getActivity() == null || !(fragment.getActivity() instanceof MainActivity)) {
                view.findViewById(R.id.flash_go_to).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.flash_go_to).setOnClickListener(new HomeActionListener(this, 5));
            }
        } else if (viewType == 56) {
            fragment.bindFooter(view, viewType);
        } else if (viewType == 59) {
            // The radio_tag tag is how the attach and detach callbacks find this row.
            view.setTag("radio_tag");
            LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.animation);
            animationView.addLottieOnCompositionLoadedListener(new LottieLoadListener(view, 0));
        } else if (viewType == 80) {
            // The type-80 and type-89 inner adapters are made once per holder here and fetched
            // back with getAdapter in onBindViewHolder.
            SerieInnerAdapter innerAdapter = new SerieInnerAdapter(fragment);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
            recyclerView.setAdapter(innerAdapter);
        } else if (viewType == 89) {
            DansActuAdapter dansActuAdapter = new DansActuAdapter(fragment);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
            recyclerView.setAdapter(dansActuAdapter);
        } else if (viewType == 90 || viewType == 91 || viewType == 92 || viewType == 93) {
            fragment.bindFooter(view, viewType);
        } else if (viewType == 94) {
            // One PlayerView and one CastVideoController serve every live-video holder. They are
            // created only if absent, and onBindViewHolder moves the view between holders.
            if (fragment.playerView == null) {
                fragment.playerView = new PlayerView(fragment.getActivity());
            }
            // The volume button starts selected.
            view.findViewById(R.id.live_video_volume).setSelected(true);
            try {
                // As for type 65, a failing getSharedInstance is logged and castContext keeps its
                // previous value, which the controller created next then uses.
                fragment.castContext = CastContext.getSharedInstance();
                bindCastStateListener(view, fragment.castContext, new CastStateChangeListener(this, 0));
            } catch (Exception e) {
                AppHelper.logError(e);
            }
            if (fragment.liveVideoPlayer == null) {
                FragmentActivity activity = fragment.getActivity();
                Context applicationContext = fragment.getActivity().getApplicationContext();
                SourceOptions sourceOptions = new SourceOptions(11, (byte) 0);
                PlayerDataSourceFactory dataSourceFactory = new PlayerDataSourceFactory(applicationContext, new HttpSourceConfig(10000L, null), sourceOptions);
                fragment.liveVideoPlayer = new CastVideoController(activity, fragment.playerView, fragment.castContext, dataSourceFactory, new LiveVideoCallback(26, this, view, false));
            }
            // Player controls are off; volume uses HomeActionListener mode 3, and play, full
            // screen and picture-in-picture use ViewActionListener modes 1, 2 and 3.
            fragment.playerView.setUseController(false);
            CastButtonFactory.setUpMediaRouteButton(fragment.getActivity(), (MediaRouteButton) view.findViewById(R.id.media_route_button));
            view.findViewById(R.id.live_video_volume).setOnClickListener(new HomeActionListener(this, 3));
            view.findViewById(R.id.live_video_play).setOnClickListener(new ViewActionListener(this, view, 1));
            view.findViewById(R.id.live_video_full_screen).setOnClickListener(new ViewActionListener(this, view, 2));
            view.findViewById(R.id.live_video_pip).setVisibility(View.VISIBLE);
            view.findViewById(R.id.live_video_pip).setOnClickListener(new ViewActionListener(this, view, 3));
        } else if (viewType == 15) {
            // Rate-me listeners need the fragment's root view to find the popup background;
            // without a root view the buttons stay unwired.
            if (fragment.getView() != null) {
                View popUpBackground = fragment.getView().findViewById(R.id.rate_me_pop_up_background);
                view.findViewById(R.id.rate_me_close).setOnClickListener(new RateMePopupClickListener(view, 1));
                view.findViewById(R.id.rate_me_not_happy_clickable).setOnClickListener(new RateMeClickListener(view, popUpBackground, fragment, 0));
                view.findViewById(R.id.rate_me_neutral_clickable).setOnClickListener(new RateMeClickListener(view, popUpBackground, fragment, 1));
                view.findViewById(R.id.rate_me_happy_clickable).setOnClickListener(new RateMePopupClickListener(view, 2));
            }
        } else if (viewType == 16) {
            fragment.taboolaAdapter = new MultiTypeFeedAdapter(fragment, 2);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
            recyclerView.setAdapter(fragment.taboolaAdapter);
        } else if (viewType == 17 || viewType == 18 || viewType == 28 || viewType == 29 || viewType == 30) {
            fragment.bindFooter(view, viewType);
        } else if (viewType == 71) {
            // extraAdapter is created once and shared by every type-71 holder.
            if (fragment.extraAdapter == null) {
                fragment.extraAdapter = new MultiTypeFeedAdapter(fragment, 1);
            }
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.inner_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), 0, false));
            recyclerView.setAdapter(fragment.extraAdapter);
        } else if (viewType == 72) {
            ((TextView) view.findViewById(R.id.episodes_header)).setText(R.string.podcast_shows_last_listen_header);
        } else if (viewType == 73 || viewType == 99 || viewType == 100 || viewType == 101 || viewType == 102 || viewType == 103) {
            fragment.bindFooter(view, viewType);
        }
        // Any layout containing image_flipper gets it configured once at creation.
        if (view.findViewById(R.id.image_flipper) != null) {
            AppHelper.configureFlipper((ViewFlipper) view.findViewById(R.id.image_flipper));
        }
        return new ItemViewHolder(view);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        super.onViewAttachedToWindow(itemViewHolder);
        // On tablets, the row's layout_margin view gets fragment.horizontalPadding on both sides
        // on every attach.
        if (AppConstants.isTabletLayout && itemViewHolder.itemView.findViewById(R.id.layout_margin) != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemViewHolder.itemView.findViewById(R.id.layout_margin).getLayoutParams();
            marginLayoutParams.rightMargin = marginLayoutParams.leftMargin = fragment.horizontalPadding;
        }
        View view = itemViewHolder.itemView;
        // Radio row: event 25001 is sent on each attach and updateRadioWave gets false; detach
        // passes true.
        if ("radio_tag".equals(view.getTag())) {
            Analytics2.trackEvent(fragment.getContext(), 25001, null);
            fragment.updateRadioWave(view, false);
        }
        // Live TV row: on every attach the player is released and createPlayers is called again.
        // The volume follows the volume button: 1.0 when it is selected, else 0.0.
        if (view.findViewById(R.id.live_video_full_layout) != null) {
            ViewGroup liveLayout = (ViewGroup) view.findViewById(R.id.live_video_full_layout);
            if (!(liveLayout == null || fragment.fenbelixTvPlayerView == null)) {
                CastVideoController liveTvPlayer = fragment.fenbelixTvPlayer;
                if (liveTvPlayer != null) {
                    liveTvPlayer.release();
                    liveLayout.findViewById(R.id.player_view).setVisibility(View.VISIBLE);
                    fragment.fenbelixTvPlayer.createPlayers();
                    if (liveLayout.findViewById(R.id.live_video_volume).isSelected()) {
                        fragment.fenbelixTvPlayer.setVolumeLevel(1.0f);
                    } else {
                        fragment.fenbelixTvPlayer.setVolumeLevel(0.0f);
                    }
                    fragment.fenbelixTvPlayerView.setOnClickListener(new PlayerClickListener(fragment, 3));
                    // The ad is fetched and the autoplay event sent only when play is not already
                    // selected, the fragment is started, and no UnifiedVideoActivity instance exists.
                    if (!liveLayout.findViewById(R.id.live_video_play).isSelected() && fragment.isStarted && UnifiedVideoActivity.instanceCount == 0) {
                        fragment.fetchFenbelixTvAd();
                        Analytics2.trackEvent(fragment.getActivity(), 20022, fragment.adParams);
                    }
                }
            }
        }
        // Flippers and web views inside the row get mode 1 only while the fragment is resumed;
        // detach always sends mode 2.
        if (fragment.isResumed() && (view instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) view;
            AppHelper.controlViewFlippers(viewGroup, 1);
            AppHelper.controlWebViews(viewGroup, 1);
        }
        // bindFooterView runs with the row view on both attach and detach.
        fragment.bindFooterView(view);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        super.onViewDetachedFromWindow(itemViewHolder);
        View view = itemViewHolder.itemView;
        if ("radio_tag".equals(view.getTag())) {
            fragment.updateRadioWave(view, true);
        }
        // The live TV player is released whenever a row with live_video_full_layout leaves the
        // window; the next attach recreates it.
        if (view.findViewById(R.id.live_video_full_layout) != null && fragment.fenbelixTvPlayer != null) {
            fragment.fenbelixTvPlayer.release();
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            AppHelper.controlViewFlippers(viewGroup, 2);
            AppHelper.controlWebViews(viewGroup, 2);
        }
        fragment.bindFooterView(view);
    }

    /**
     * Keeps the cast state listener registered only while the row view is attached to a window.
     */
    public static void bindCastStateListener(View view, final CastContext castContext, final CastStateListener listener) {
        // No listener is added without a CastContext, for example when getSharedInstance failed
        // and the field was never set.
        if (castContext == null) {
            return;
        }
        // Called while a holder is built, before its view is attached, so the first attach
        // registers the listener and each detach removes it. Each call adds one more attach-state
        // listener to the view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                castContext.addCastStateListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                castContext.removeCastStateListener(listener);
            }
        });
    }
}
