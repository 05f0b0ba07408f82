/*
 * Horizontal feed adapter whose mode, fixed at construction, picks one of three lists held by the
 * host fragment. Mode 0 shows Outbrain recommendations, mode 1 shows podcast shows from
 * extraItems, and any other value shows Taboola items. getItemCount, onCreateViewHolder and
 * onBindViewHolder all switch on that same mode, so every holder in one adapter is the same kind.
 * Items are read live from the host's fields on each call, and as usual with RecyclerView, list
 * changes appear only after the adapter is notified.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Viewability.OBFrameLayout;
import com.cyratra.android.tblnative.TBLTextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;

import java.util.ArrayList;
import java.util.List;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations;

public final class MultiTypeFeedAdapter extends RecyclerView.Adapter {

    public final HomeSectionFragment host;
    /**
     * This is the adapter-wide mode, not RecyclerView's per-item view type. onCreateViewHolder
     * ignores its own view-type argument.
     */
    public final int viewType;

    public MultiTypeFeedAdapter(HomeSectionFragment fragment, int mode) {
        this.viewType = mode;
        this.host = fragment;
    }

    @Override
    public final int getItemCount() {
        int i = 0;
        switch (this.viewType) {
            case 0:
                // A null Outbrain or Taboola list counts as zero items. extraItems is read without
                // a check, so mode 1 needs it to be non-null.
                if (this.host.outbrainItems != null) {
                    i = this.host.outbrainItems.size();
                }
                return i;
            case 1:
                return this.host.extraItems.size();
            default:
                if (this.host.taboolaItems != null) {
                    i = this.host.taboolaItems.size();
                }
                return i;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int p) {
        int min;
        int size;
        switch (this.viewType) {
            case 0:
                OutbrainViewHolder outbrainHolder = (OutbrainViewHolder) viewHolder;
                List<OBRecommendation> outbrainList = host.outbrainItems;
                if (outbrainList != null) {
                    View view = outbrainHolder.itemView;
                    OBRecommendation recommendation = outbrainList.get(p);
                    // This check guards only the content binding; the margin code below runs
                    // whether or not it passes.
                    if (view != null && recommendation != null) {
                        ImageView image = (ImageView) view.findViewById(R.id.image);
                        // A missing thumbnail or an empty URL shows the placeholder directly.
                        // Otherwise the image loads with the placeholder as fallback.
                        if (recommendation.getThumbnail() == null || TextUtils.isEmpty(recommendation.getThumbnail().getUrl())) {
                            image.setImageResource(R.drawable.placeholder);
                        } else {
                            AppHelper.loadImage(image, recommendation.getThumbnail().getUrl(), R.drawable.placeholder);
                        }
                        ((TextView) view.findViewById(R.id.title)).setText(recommendation.getContent());
                        ((TextView) view.findViewById(R.id.partner_par)).setText("Par " + recommendation.getSourceName());
                        // Holders are recycled, so the hidden branch must also clear the listener
                        // and visibility. Without that, a previous item's disclosure icon and
                        // click target would remain.
                        if (recommendation.shouldDisplayDisclosureIcon()) {
                            ImageView imageView = (ImageView) view.findViewById(R.id.outbrain_rec_disclosure_image_view);
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoader.get().load(recommendation.getDisclosure().getIconUrl()).into(imageView);
                            imageView.setOnClickListener(new OutbrainClickListener(host, recommendation, 0));
                        } else {
                            ImageView imageView = (ImageView) view.findViewById(R.id.outbrain_rec_disclosure_image_view);
                            imageView.setVisibility(View.GONE);
                            imageView.setOnClickListener(null);
                        }
                        // The last argument separates a whole-item tap (1) from a disclosure-icon
                        // tap (0 above).
                        view.findViewById(R.id.main_view).setOnClickListener(new OutbrainClickListener(host, recommendation, 1));
                        OBFrameLayout obFrameLayout = (OBFrameLayout) view.findViewById(R.id.outbrain_rec_container);
                        // Registers this container for viewability tracking of this particular
                        // recommendation.
                        MelsadexAdPlacementRecommendations.Companion.configureViewabilityPerListingFor(obFrameLayout, recommendation);
                    }
                    // The first item gets the wide margin on its left and the last item gets it on
                    // its right, while inner edges use the small margin. For 3 items: p=0 is
                    // wide/small, p=1 is small/small, p=2 is small/wide. A single item is wide on
                    // both sides.
                    if (p == 0) {
                        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = host.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                    } else {
                        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = host.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                    }
                    if (p == host.outbrainItems.size() - 1) {
                        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = host.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                        return;
                    } else {
                        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = host.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                        return;
                    }
                }
                return;
            case 1:
                PodcastViewHolder podcastHolder = (PodcastViewHolder) viewHolder;
                // The flag picks which column array divides the screen width. The tile is square,
                // with side screen width / array length minus the default padding. For example, a
                // 1080 px screen, an array of length 3 and 24 px padding give 1080/3 - 24 = 336
                // px, and integer division drops any remainder.
                if (AppConstants.debugEnabled) {
                    min = AppHelper.getScreenWidth(host.getContext()) / HomeSectionFragment.showViewIdsFour.length;
                    size = host.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                } else {
                    min = AppHelper.getScreenWidth(host.getContext()) / HomeSectionFragment.showViewIdsThree.length;
                    size = host.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                }
                int rawWidth = min - size;
                final View showView = podcastHolder.itemView;
                showView.getLayoutParams().width = rawWidth;
                showView.getLayoutParams().height = rawWidth;
                // Only the outer edges of the row get half padding; inner edges get zero margins,
                // and recycling resets them.
                if (p == 0) {
                    ((ViewGroup.MarginLayoutParams) showView.getLayoutParams()).leftMargin = host.getResources().getDimensionPixelSize(R.dimen.half_items_padding);
                } else {
                    ((ViewGroup.MarginLayoutParams) showView.getLayoutParams()).leftMargin = 0;
                }
                if (p == host.extraItems.size() - 1) {
                    ((ViewGroup.MarginLayoutParams) showView.getLayoutParams()).rightMargin = host.getResources().getDimensionPixelSize(R.dimen.half_items_padding);
                } else {
                    ((ViewGroup.MarginLayoutParams) showView.getLayoutParams()).rightMargin = 0;
                }
                // Each extraItems entry must be a PodcastShow, or the cast throws
                // ClassCastException.
                host.bindPodcastShow(showView, (PodcastShow) host.extraItems.get(p));
                return;
            default:
                TaboolaViewHolder taboolaHolder = (TaboolaViewHolder) viewHolder;
                ArrayList<TaboolaItem> taboolaList = host.taboolaItems;
                if (taboolaList != null) {
                    View taboolaView = taboolaHolder.itemView;
                    TaboolaItem taboolaItem = taboolaList.get(p);
                    ImageView taboolaImage = (ImageView) taboolaView.findViewById(R.id.image);
                    if (!TextUtils.isEmpty(taboolaItem.getImage())) {
                        ImageLoader.get().load(taboolaItem.getImage()).into(taboolaImage);
                    } else {
                        taboolaImage.setImageResource(R.drawable.placeholder);
                    }
                    ((TextView) taboolaView.findViewById(R.id.title)).setText(taboolaItem.getTitle());
                    ((TextView) taboolaView.findViewById(R.id.partner_par)).setText("Par " + taboolaItem.getSource());
                    // The SDK's title view is moved into the hidden placeholder container. It is
                    // first detached from any earlier parent, since addView throws
                    // IllegalStateException for a view that already has a parent.
                    TBLTextView titleView = taboolaItem.getRecommendationItem().getTitleView(host.getContext());
                    if (titleView.getParent() != null) {
                        ((ViewGroup) titleView.getParent()).removeView(titleView);
                    }
                    // Color 0 is fully transparent and text size 0 draws nothing, so the view
                    // stays in the hierarchy without being visible.
                    titleView.setTextColor(0);
                    titleView.setTextSize(0.0f);
                    ((ViewGroup) taboolaView.findViewById(R.id.taboola_fake_view)).addView(titleView);
                    // Code 5 selects the handler's Taboola action for this item.
                    taboolaView.findViewById(R.id.clickable).setOnClickListener(new ClickActionHandler(5, host, taboolaItem));
                    if (p == 0) {
                        ((ViewGroup.MarginLayoutParams) taboolaView.getLayoutParams()).leftMargin = host.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                    } else {
                        ((ViewGroup.MarginLayoutParams) taboolaView.getLayoutParams()).leftMargin = host.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                    }
                    if (p == host.taboolaItems.size() - 1) {
                        ((ViewGroup.MarginLayoutParams) taboolaView.getLayoutParams()).rightMargin = host.getResources().getDimensionPixelSize(R.dimen.activity_margin);
                        return;
                    } else {
                        ((ViewGroup.MarginLayoutParams) taboolaView.getLayoutParams()).rightMargin = host.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        switch (this.viewType) {
            case 0:
                // The same flag that picks the column count also picks the tablet variants of the
                // Outbrain and Taboola item layouts.
                return new OutbrainViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppConstants.debugEnabled ? R.layout.graphql_hp_outbrain_single_item_tablet : R.layout.graphql_hp_outbrain_single_item, parent, false));
            case 1:
                return new PodcastViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_single_show_square_subscribed, parent, false));
            default:
                return new TaboolaViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppConstants.debugEnabled ? R.layout.graphql_hp_taboola_single_item_tablet : R.layout.graphql_hp_taboola_single_item, parent, false));
        }
    }
}
