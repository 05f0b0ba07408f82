package fr.fentefen.lefigarov3.ui.fragments;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.TopicInnerInfo;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleHPActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for home-page fragments. The inner adapters are non-static so they can reach the fragment's
 * resources, getString() and activity. Binding therefore needs the fragment attached.
 */
public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback, LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate, OnePlusXHostListener, MusicServiceConnectionHost, RecommendationsListener {

    // List of items to be shown on the screen
    protected List<HPItem> mItems = new ArrayList<>();
    /**
     * Adapter for vertical video cards. The phone or tablet layout is chosen by
     * CommonsBase.sIsTabletVersion.
     */
    private class VerticalVideoAdapter extends RecyclerView.Adapter<VerticalVideoAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<LinkProfile> mItems;

        public VerticalVideoAdapter(List<LinkProfile> items) {
            mItems = items;
        }

        @Override
        public VerticalVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int resId;
            if (CommonsBase.sIsTabletVersion) {
                resId = R.layout.card_video_vertical_single_tablet;
            } else {
                resId = R.layout.card_video_vertical_single;
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(resId, parent, false);
            return new VerticalVideoAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VerticalVideoAdapter.ViewHolder holder, final int position) {
            final LinkProfile item = mItems.get(position);
            final View view = holder.itemView;

            // The image is requested by the card's current height with a width of 0, so its size
            // follows whatever height the view has at bind time.
            int imageHeight = view.getHeight();
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                UtilsBase.setImage((ImageView) view.findViewById(R.id.image), UtilsBase.buildImageUrl(item.getImageUrl(), 0, imageHeight, false, false), true);
            } else {
                ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
            }

            ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(item.getTitle()));

            view.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is passed along with the tapped item's video id, not just
                    // that single video.
                    MediaActivityHelper.openMultiVideoActivity(requireActivity(), mItems, item.getVideoId(), false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * This only swaps the list. Unlike the other adapters' setData, it does not call
         * notifyDataSetChanged().
         */
        public void setData(List<LinkProfile> items) {
            mItems = items;
        }

    }

    /**
     * Horizontal row of other series. It starts empty until setData supplies topics.
     */
    private class SerieOtherAdapter extends RecyclerView.Adapter<SerieOtherAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<TopicInnerInfo> mTopics = new ArrayList<>();

        @Override
        public SerieOtherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphql_hp_serie_other_item, parent, false);
            return new SerieOtherAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SerieOtherAdapter.ViewHolder holder, final int position) {
            final View view = holder.itemView;
            final TopicInnerInfo topic = mTopics.get(position);

            // Margins are set on every bind because holders are recycled. The first card gets the
            // activity margin on its left and the last gets it on its right; inner edges use the
            // item padding. A single card gets the activity margin on both sides.
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            }
            if (position == getItemCount() - 1) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            }

            // An episode count of 0 hides the label. Above 1 it uses the plural string with the
            // count. Any other value, 1 or negative, uses the singular string.
            if (topic.getEpisodeCount() == 0) {
                view.findViewById(R.id.article_serie_explore_episodes).setVisibility(View.GONE);
            } else if (topic.getEpisodeCount() > 1){
                // Visibility is restored here because a recycled holder may still be GONE from a
                // zero-count topic.
                view.findViewById(R.id.article_serie_explore_episodes).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.article_serie_explore_episodes)).setText(getString(R.string.article_details_serie_explore_episodes_many, topic.getEpisodeCount()));
            } else {
                view.findViewById(R.id.article_serie_explore_episodes).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.article_serie_explore_episodes)).setText(R.string.article_details_serie_explore_episodes_one);
            }

            ((TextView) view.findViewById(R.id.article_serie_explore_title)).setText(Html.fromHtml(topic.getTitle()));


            if (!TextUtils.isEmpty(topic.getImage())) {
                // The image is sized by the fixed item width dimension with a height of 0.
                UtilsBase.setImage((ImageView) view.findViewById(R.id.article_serie_explore_topic_image), UtilsBase.buildImageUrl(topic.getImage(), getResources().getDimensionPixelSize(R.dimen.hp_serie_other_serie_single_width), 0, false, false), true);
            } else {
                ((ImageView) view.findViewById(R.id.article_serie_explore_topic_image)).setImageResource(R.drawable.placeholder);
            }

            view.findViewById(R.id.article_serie_explore_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The decoded plain-text title is passed as both title arguments.
                    ArticleHPActivityHelper.INSTANCE.openSingleSectionCategoryActivity(getActivity(),
                            74096L, Html.fromHtml(topic.getTitle()).toString(),
                            Html.fromHtml(topic.getTitle()).toString(), CommonsBase.TOPIC_DEFAULT_RANKING_TYPE, topic.getUrl());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTopics.size();
        }

        public void setData(List<TopicInnerInfo> topics) {
            mTopics = topics;
            notifyDataSetChanged();
        }

    }

    /**
     * Row of zoom or gallery cards. When url is non-empty, one extra "more" card is added after
     * the items.
     */
    private class ZoomAdapter extends RecyclerView.Adapter<ZoomAdapter.ViewHolder> {
        private static final int CARD_TYPE_IMAGE = 1;
        private static final int CARD_TYPE_NO_IMAGE = 2;
        private static final int CARD_TYPE_MORE = 3;
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<ArticleBaseLinkProfile> mItems;
        /**
         * When this is null or empty, the more card falls back to the default string.
         */
        private String moreText = null;
        private String url;
        /**
         * Picks the zoom layouts over the gallery layouts. It is fixed at construction; setData
         * does not change it.
         */
        private boolean isZoom;

        public ZoomAdapter(List<ArticleBaseLinkProfile> items, String url, boolean isZoom) {
            mItems = items;
            this.url = url;
            this.isZoom = isZoom;
        }

        @Override
        public ZoomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int cardType) {
            int resId;
            switch (cardType) {
                // Unknown view types fall through to the no-image layout.
                default:
                case CARD_TYPE_NO_IMAGE:
                    if (CommonsBase.sIsTabletVersion) {
                        if (isZoom) {
                            resId = R.layout.graphql_hp_zoom_single_no_image_item_tablet;
                        } else {
                            resId = R.layout.graphql_hp_gallery_single_no_image_item_tablet;
                        }
                    } else {
                        if (isZoom) {
                            resId = R.layout.graphql_hp_zoom_single_no_image_item;
                        } else {
                            resId = R.layout.graphql_hp_gallery_single_no_image_item;
                        }
                    }
                    break;
                case CARD_TYPE_IMAGE:
                    if (CommonsBase.sIsTabletVersion) {
                        if (isZoom) {
                            resId = R.layout.graphql_hp_zoom_single_item_tablet;
                        } else {
                            resId = R.layout.graphql_hp_gallery_single_item_tablet;
                        }
                    } else {
                        if (isZoom) {
                            resId = R.layout.graphql_hp_zoom_single_item;
                        } else {
                            resId = R.layout.graphql_hp_gallery_single_item;
                        }
                    }
                    break;
                // The more card has the same layout whether zoom or gallery.
                case CARD_TYPE_MORE:
                    if (CommonsBase.sIsTabletVersion) {
                        resId = R.layout.graphql_hp_zoom_more_tablet;
                    } else {
                        resId = R.layout.graphql_hp_zoom_more;
                    }
                    break;
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(resId, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ZoomAdapter.ViewHolder holder, final int position) {
            // Only non-more positions index mItems. The more card sits one past the list's end.
            if (getItemViewType(position) != CARD_TYPE_MORE) {
                proceedWithArticleBaseLinkProfile(holder.itemView, mItems.get(position));
            } else {
                // Each optional view is null-checked, and binding skips any that the inflated
                // layout lacks.
                if (holder.itemView.findViewById(R.id.zoom_more_background) != null) {
                    int height;
                    // If any item is a recipe, the more card's height is taken from the image
                    // width dimension; otherwise it uses the image height dimension.
                    if (isThereAnyRecipe()) {
                        if (CommonsBase.sIsTabletVersion) {
                            height = getResources().getDimensionPixelSize(R.dimen.graphql_zoom_image_width_tablet);
                        } else {
                            height = getResources().getDimensionPixelSize(R.dimen.graphql_zoom_image_width);
                        }
                    } else {
                        if (CommonsBase.sIsTabletVersion) {
                            height = getResources().getDimensionPixelSize(R.dimen.graphql_zoom_image_height_tablet);
                        } else {
                            height = getResources().getDimensionPixelSize(R.dimen.graphql_zoom_image_height);
                        }
                    }
                    holder.itemView.findViewById(R.id.zoom_more_background).getLayoutParams().height = height;
                }
                if (holder.itemView.findViewById(R.id.more_text) != null) {
                    if (!TextUtils.isEmpty(moreText)) {
                        ((TextView) holder.itemView.findViewById(R.id.more_text)).setText(moreText);
                    } else {
                        ((TextView) holder.itemView.findViewById(R.id.more_text)).setText(R.string.graphql_hp_zoom_more);
                    }
                }
                holder.itemView.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap does nothing unless there is an activity and the application
                        // implements LeFenbelixApplicationInterface. The url goes in the data map
                        // under the key "url".
                        if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("url", url);
                            ((LeFenbelixApplicationInterface)getActivity().getApplicationContext()).openActivity(getActivity(), 17, data);
                        }
                    }
                });
            }

            // Only the outer edges of the row get padding; inner cards get 0. Both sides are reset
            // on every bind for recycled holders.
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = 0;
            }
            if (position == getItemCount() - 1) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
            }

        }

        /**
         * This check skips null items and items without an article base. It scans the full list on
         * each bind of the more card.
         */
        private boolean isThereAnyRecipe() {
            for (ArticleBaseLinkProfile item : mItems) {
                if (item != null && item.getArticleBase() != null && item.getArticleBase().getType() == ArticleType.RECIPE) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public int getItemCount() {
            // For example, 5 items with a non-empty url give 6 positions, and position 5 is the
            // more card. An empty url gives 5.
            int moreCount = 0;
            if (!TextUtils.isEmpty(url)) {
                moreCount = 1;
            }
            return mItems.size() + moreCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The url check must come first. At the more position, mItems.get(position) would be
            // out of range.
            if (!TextUtils.isEmpty(url) && position == getItemCount() - 1) {
                return CARD_TYPE_MORE;
            } else {
                // An item counts as having an image if its article base has an image object, or if
                // its link profile has a non-empty image url. Null items map to the no-image card.
                if (mItems.get(position) != null && ((mItems.get(position).getArticleBase() != null
                    && mItems.get(position).getArticleBase().getImage() != null) || (mItems.get(position).getLinkProfile() != null && !TextUtils.isEmpty(mItems.get(position).getLinkProfile().getImageUrl())))) {
                    return CARD_TYPE_IMAGE;
                }

                return CARD_TYPE_NO_IMAGE;
            }
        }

        /**
         * The items, url and more text are replaced together. Changing url also changes the item
         * count and whether the last card is the more card.
         */
        public void setData(List<ArticleBaseLinkProfile> items, String url, String moreText) {
            mItems = items;
            this.url = url;
            this.moreText = moreText;
            notifyDataSetChanged();
        }

    }

    /**
     * Horizontal row of event cards. There is no more card, so positions map one-to-one to mItems.
     */
    private class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
        private static final int CARD_TYPE_IMAGE = 1;
        private static final int CARD_TYPE_NO_IMAGE = 2;
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<ArticleBaseLinkProfile> mItems;

        public EventAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public EventAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int cardType) {
            int resId;
            switch (cardType) {
                // Unknown types fall back to the no-image card. That card uses a single layout for
                // phone and tablet.
                default:
                case CARD_TYPE_NO_IMAGE:
                    resId = R.layout.graphql_hp_ensemble_normal_horizontal;
                    break;
                case CARD_TYPE_IMAGE:
                    if (CommonsBase.sIsTabletVersion) {
                        resId = R.layout.graphql_hp_gallery_single_item_tablet;
                    } else {
                        resId = R.layout.graphql_hp_gallery_single_item;
                    }
                    break;
            }

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(resId, parent, false);
            return new EventAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EventAdapter.ViewHolder holder, final int position) {
            proceedWithArticleBaseLinkProfile(holder.itemView, mItems.get(position));
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = 0;
            }
            if (position == getItemCount() - 1) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
            }

        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Here the card type depends only on the item's own image url, unlike the zoom row's
            // checks.
            if (mItems.get(position) != null && !TextUtils.isEmpty(mItems.get(position).getImageUrl())) {
                return CARD_TYPE_IMAGE;
            } else {
                return CARD_TYPE_NO_IMAGE;
            }
        }

        public void setData(List<ArticleBaseLinkProfile> items) {
            mItems = items;
            notifyDataSetChanged();
        }

    }

    /**
     * Lets a host obtain the HPFragment for a section id and video flag.
     */
    public interface HPFragmentInterface {
        HPFragment getHPFragment(long sectionId, boolean isVideo);
    }

}
