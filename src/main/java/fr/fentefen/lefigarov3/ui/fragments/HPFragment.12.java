package fr.fentefen.lefigarov3.ui.fragments;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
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
import com.squareup.picasso.Picasso;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.views.transformation.CircleTransform;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for home-page style screens. It holds the shared item list and the adapters that render it
 * and its horizontal sub-lists.
 */
public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback, LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate,
        OnePlusXHostListener, MusicServiceConnectionHost, RecommendationsListener {

    /**
     * Read by HPAdapter through the outer instance. The nested adapters below declare their own
     * mItems, which hides this field inside them.
     */
    protected List<HPItem> mItems = new ArrayList<>();

    public class HPAdapter extends RecyclerView.Adapter<HPAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The returned numbers are view-type keys: RecyclerView only reuses a holder for an
            // item with the same key, so each key must stay tied to one layout and no two item
            // types with different layouts may share a number. The switch throws if position is
            // outside mItems or the item has a null type.
            switch (mItems.get(position).getType()) {
                case FIRST:
                    return 0;
                case EMPHASIS:
                    return 1;
                case NORMAL_WITHOUT_PHOTO:
                    return 3;
                case FLASH:
                    return 9;
                case FAVOURITE:
                    return 26;
                case ELECTION_RESULT:
                    return 54;
                case MADAME_VIDEO:
                    return 75;
                case TRYPTIQUE:
                    if (ArticleCommons.TRYPTIQUE_AS_DANS_NEWS)
                        return 89;
                    break;
                case PALETTE:
                    return 85;
                case KEYWORD_FIRST_ITEM:
                    return 81;
                case AUTHOR_FIRST_ITEM:
                    return 74;
                case GALLERY_WITH_LINK:
                    return 82;
                case SEARCH:
                    return 83;
                case EN_CE_MOMENT:
                    return 86;
                case SERIE_OTHER:
                    return 80;
                case EVENT_MAGAZINE:
                    return 58;
                case EVENT_REST_SINGLE_IMAGE:
                    return 97;
                case EVENT_REST:
                    return 95;
                case SERIE_TOPIC_ITEM:
                    return 87;
                case VERTICAL_VIDEO:
                    return 88;
                case HORIZONTAL_VIDEO:
                    return 98;
                case SUBSCRIPTION_STATUS:
                    return 90;
                case SUBSCRIBE_TOP_ARTICLE:
                    return 66;
                case SUBSCRIBE_ABANDON_ARTICLE:
                    return 67;
                case ZOOM:
                    break;
                case GALLERY:
                    return 49;
                case GALLERY_SINGLE_ITEM:
                    return 45;
                case PELLICULE_SINGLE:
                    return 43;
                case PELLICULE_MULTI:
                    return 44;
                case SUBSCRIBE_SPECIAL_OFFER:
                    return 46;
                case DYNAMIC_WIDGET:
                    return 47;
                case KIOSK:
                    return 50;
                case OPEN_WEBVIEW:
                    return 48;
                case EVENT_PUSH:
                    return 27;
                case ZOOM_SINGLE_ITEM:
                    return 39;
                case ZOOM_PARTNER:
                    return 40;
                case SUBSCRIBE_CUISINE:
                    return 51;
                case RATE_ME:
                    return 15;
                case SUBSCRIBE_NEMO_TOP:
                    return 56;
                case SUBSCRIBE_NEMO_ANNIVERSARY:
                    return 91;
                case ANNIVERSARY_WIDGET:
                    return 92;
                case ANNIVERSARY_VIDEO_CARD:
                    return 93;
                case GAME_APP:
                    return 30;
                case ESSENTIEL:
                    return 52;
                case ENSEMBLE_FIRST_ITEM:
                    return 36;
                case ENSEMBLE_MAIN_ITEM:
                    return 37;
                case ENSEMBLE_NORMAL_ITEM:
                    return 38;
                case ENSEMBLE_MORE_ITEMS:
                    return 41;
                case ENSEMBLE_HORIZONTAL_ITEM:
                    return 96;
                case SEARCH_LOADING:
                    return 32;
                case TOPIC_FIRST_ITEM_MAGAZINE:
                    return 42;
                case TOPIC_FIRST_ITEM:
                    return 33;
                case PARTNER_TOPIC_LAST_ITEM:
                    return 55;
                case AD_SLOT:
                    return 11;
                case EVENT_FIRST_ITEM:
                    return 34;
                case POLL:
                    return 22;
                case RADIO:
                    return 59;
                case LIVE_TV_FENBELIX:
                    return 65;
                case ELECTION_NOTIFICATION:
                    return 53;
                case EMPHASIS_DIAPORAMA:
                    return 60;
                case TABOOLA_AD:
                    return 16;
                case PARTNER_FIRST:
                    return 64;
                case PARTNER_EMPHASIS:
                    return 61;
                case PARTNER_NORMAL:
                    return 62;
                case PARTNER_NORMAL_WITHOUT_PHOTO:
                    return 63;
                case WEATHER:
                    // The weather card gets key 18 when a zip code is saved and 17 otherwise. The
                    // preference is read again on every call, so a saved zip code only changes the
                    // card once the adapter is notified and asks for the type again. getActivity()
                    // must be non-null here, so this only works while the fragment is attached.
                    SharedPreferences sp = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                    if (!TextUtils.isEmpty(sp.getString("fr.fentefen.lefigarov3.settings.weather_zip_code", "")))
                        return 18;
                    else
                        return 17;
                case OUTBRAIN_AD:
                    return 84;
                case MAGAZINE:
                    return 57;
                case PODCAST_SHOW_HEADER:
                    return 68;
                case PODCAST_SHOWS_LINE:
                    return 69;
                case PODCAST_LATEST_EPISODES:
                    return 70;
                case PODCAST_SUBSCRIBED_SHOWS:
                    return 71;
                case PODCAST_STARTED_EPISODES:
                    return 72;
                case PODCAST_MADAME_LIST:
                    return 73;
                case CTA_LINK:
                    return 76;
                case SERIE_IN_HP:
                    return 77;
                case SERIE_IN_TOPIC:
                    return 78;
                case TOPIC_FIRST_ITEM_SERIE:
                    return 79;
                case LIVE_VIDEO_WIDGET:
                    return 94;
                // Any type not listed above shares key 2.
                default:
                    return 2;
            }
            // ZOOM, and TRYPTIQUE when it is not shown as dans news
            return 4;
        }

        /**
         * Counts the items that are real content: null entries, the three ad kinds and the search
         * loading row are skipped. For example, [FIRST, AD_SLOT, NORMAL, TABOOLA_AD, null] gives
         * 2.
         */
        public int getOffset() {
            int res = 0;
            for (HPItem item : mItems) {
                if (item != null && item.getType() != HPItemType.TABOOLA_AD && item.getType() != HPItemType.OUTBRAIN_AD && item.getType() != HPItemType.AD_SLOT && item.getType() != HPItemType.SEARCH_LOADING) {
                    res++;
                }
            }

            return res;
        }

        /**
         * The first row never has a separator, and neither does a row whose previous item's type
         * is in ITEMS_AFTER_NO_SEPARATOR. A position at or past mItems.size(), or one after a null
         * item or null type, shows a separator.
         */
        protected boolean separatorVisible(int position) {
            if (position == 0)
                return false;

            if (position < mItems.size() && mItems.get(position - 1) != null && mItems.get(position - 1).getType() != null && ITEMS_AFTER_NO_SEPARATOR.contains(mItems.get(position - 1).getType()))
                return false;

            return true;
        }

        /**
         * Lets code that receives the adapter reach the enclosing fragment.
         */
        private HPFragment getFragment() {
            return HPFragment.this;
        }

    }

    /**
     * Horizontal list of round-image cards, each backed by either an article or a link profile.
     */
    private class EssentielAdapter extends RecyclerView.Adapter<EssentielAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public EssentielAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public EssentielAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_essentiel_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EssentielAdapter.ViewHolder viewHolder, int i) {
            View itemView = viewHolder.itemView;

            // The article takes precedence over the link profile. When neither is set, only the
            // margins at the end of this method are updated.
            if (mItems.get(i).getArticleBase() != null) {
                final ArticleBase article = mItems.get(i).getArticleBase();

                TextView title = (TextView) itemView.findViewById(R.id.item_title);
                title.setText(Html.fromHtml(article.getTitle()));

                if (!TextUtils.isEmpty(article.getSubTitle())) {
                    // The premium marker is appended only when the article is premium and the home
                    // page is allowed to show premium content. The visibility is set in both
                    // branches because the view may be recycled from another row.
                    String subTitle = article.getSubTitle() + ((article.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM) ? CommonsBase.CHAR_FENBELIX_PREMIUM : "");
                    itemView.findViewById(R.id.item_subtitle).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.item_subtitle)).setText(Html.fromHtml(subTitle));
                } else
                    itemView.findViewById(R.id.item_subtitle).setVisibility(View.GONE);

                if (article.getImage() != null && !TextUtils.isEmpty(article.getImage().getUrl())) {

                    // The same dimension is used for width and height, so the requested image is
                    // square before CircleTransform crops it to a circle.
                    int cornerSize = getResources().getDimensionPixelSize(R.dimen.graphql_essentiel_gfx_size);

                    Picasso
                            .get()
                            .load(UtilsBase.buildImageUrl(article.getImage().getUrl(), cornerSize, cornerSize, true, true))
                            .placeholder(R.drawable.essentiel_image_placeholder)
                            .transform(new CircleTransform())
                            .into(((ImageView) itemView.findViewById(R.id.item_gfx)));


                } else
                    ((ImageView) itemView.findViewById(R.id.item_gfx)).setImageResource(R.drawable.essentiel_image_placeholder);

                itemView.findViewById(R.id.main_view).setOnClickListener(v -> openArticle(EssentielAdapter.this, article, v));
            } else if (mItems.get(i).getLinkProfile() != null) {
                final LinkProfile link = mItems.get(i).getLinkProfile();
                TextView title = (TextView) itemView.findViewById(R.id.item_title);
                title.setText(link.getTitle());

                if (!TextUtils.isEmpty(link.getSubTitle())) {
                    itemView.findViewById(R.id.item_subtitle).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.item_subtitle)).setText(link.getSubTitle());
                } else
                    itemView.findViewById(R.id.item_subtitle).setVisibility(View.GONE);

                if (!TextUtils.isEmpty(link.getImageUrl())) {
                    int cornerSize = getResources().getDimensionPixelSize(R.dimen.graphql_essentiel_gfx_size);
                    UtilsBase.setImage((ImageView) itemView.findViewById(R.id.item_gfx), UtilsBase.buildImageUrl(link.getImageUrl(), cornerSize, cornerSize, true, true), true);
                } else
                    ((ImageView) itemView.findViewById(R.id.item_gfx)).setImageResource(R.drawable.placeholder);

                itemView.findViewById(R.id.main_view).setOnClickListener(v -> openLink(EssentielAdapter.this, link, v));
            }

            // Only the first card gets the leading padding and only the last gets the trailing
            // padding; a one-item list gets both. The else branches reset the margins to 0 because
            // views are recycled across positions.
            if (i == 0)
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = 0;

        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Static with the adapter passed in explicitly; the click lambdas call it with
         * EssentielAdapter.this.
         */
        public static void openArticle(EssentielAdapter adapter, ArticleBase article, View v) {
            forwardProceedWithArticleClick(adapter.getFragment(), article, null);
        }

        public static void openLink(EssentielAdapter adapter, LinkProfile link, View v) {
            // The link is opened only while the fragment is attached and the application
            // implements LeFenbelixApplicationInterface; otherwise the click does nothing.
            if (adapter.getFragment().getActivity() != null && adapter.getFragment().getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl()));
                i.setAction(Intent.ACTION_VIEW);
                i.setFlags(PendingIntent.FLAG_UPDATE_CURRENT);
                adapter.getFragment().getActivity().startActivity(i);
            }
        }

        private HPFragment getFragment() {
            return HPFragment.this;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }

    /**
     * Horizontal list with a staggered vertical offset. The no-argument constructor leaves mItems
     * null until setItems is called.
     */
    private class DansActuAdapter extends RecyclerView.Adapter<DansActuAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public DansActuAdapter() {

        }

        public DansActuAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public DansActuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_dans_actu_single_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DansActuAdapter.ViewHolder viewHolder, int i) {
            View itemView = viewHolder.itemView;
            proceedWithArticleBaseLinkProfile(itemView, mItems.get(i));

            if (i == 0)
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = 0;

            // Odd positions are shifted down by activity_margin and even positions are set back to
            // 0. For example, positions 1 and 3 sit lower than 0 and 2. The reset to 0 is needed
            // because a recycled view may carry the previous offset.
            int offset = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            itemView.setTranslationY((i % 2 != 0) ? offset : 0);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Replaces the list and rebinds everything, since no finer change is reported.
         */
        public void setItems(List<ArticleBaseLinkProfile> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }

    /**
     * Horizontal row of keyword avatars; it uses the smaller small_activity_margin at both ends.
     */
    private class PaletteAdapter extends RecyclerView.Adapter<PaletteAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public PaletteAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public PaletteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_palette_single, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PaletteAdapter.ViewHolder viewHolder, int i) {
            final ArticleBaseLinkProfile item = mItems.get(i);

            View itemView = viewHolder.itemView;
            ((TextView) itemView.findViewById(R.id.keyword_name)).setText(Html.fromHtml(item.getTitle()));
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                // A square avatar request of article_details_keyword_avatar_size on both sides.
                int avatarSize = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_avatar_size);
                UtilsBase.setImage((ImageView) itemView.findViewById(R.id.keyword_avatar), UtilsBase.buildImageUrl(item.getImageUrl(), avatarSize, avatarSize, true, false), true);
            } else
                ((ImageView) itemView.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);

            itemView.findViewById(R.id.keyword_clickable).setOnClickListener(v -> onKeywordClick(PaletteAdapter.this, item, v));

            if (i == 0)
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = 0;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        private HPFragment getFragment() {
            return HPFragment.this;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

        /**
         * An item with an article opens through the article click path. Otherwise, if the fragment
         * is attached and the application context implements LeFenbelixApplicationInterface, it
         * opens activity 17 with the item's url under the "url" key. In any other case the click
         * does nothing.
         */
        public static void onKeywordClick(PaletteAdapter adapter, ArticleBaseLinkProfile item, View v) {
            if (item.getArticleBase() != null)
                forwardProceedWithArticleClick(adapter.getFragment(), item.getArticleBase(), null);
            else if (adapter.getFragment().getActivity() != null && adapter.getFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {

                Map<String, Object> params = new HashMap<>();
                params.put("url", item.getUrl());
                ((LeFenbelixApplicationInterface) adapter.getFragment().getActivity().getApplicationContext()).openActivity(adapter.getFragment().getActivity(), 17, params);
            }
        }
    }

    /**
     * Horizontal ensemble row; the item content is bound by proceedWithArticleBaseLinkProfile and
     * only the outer margins are set here.
     */
    private class EnsembleHorizontalAdapter extends RecyclerView.Adapter<EnsembleHorizontalAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public EnsembleHorizontalAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public EnsembleHorizontalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_ensemble_normal_horizontal, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EnsembleHorizontalAdapter.ViewHolder viewHolder, int i) {
            proceedWithArticleBaseLinkProfile(viewHolder.itemView, mItems.get(i));

            View itemView = viewHolder.itemView;
            if (i == 0)
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = 0;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }

    /**
     * Partner zoom carousel; the layout is chosen once per holder by tablet or phone mode.
     */
    private class ZoomPartnerAdapter extends RecyclerView.Adapter<ZoomPartnerAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public ZoomPartnerAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public ZoomPartnerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate((CommonsBase.sIsTabletVersion) ? R.layout.graphql_hp_zoom_single_item_partner_tablet : R.layout.graphql_hp_zoom_single_item_partner, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ZoomPartnerAdapter.ViewHolder viewHolder, int i) {
            proceedWithArticleBaseLinkProfile(viewHolder.itemView, mItems.get(i));

            View v = viewHolder.itemView;
            // Every card has small_activity_margin on each inner side, so two neighbours end up
            // twice that distance apart. The two outer edges use activity_margin instead. Both
            // sides are assigned on every bind, so recycled views never keep stale margins.
            if (i == 0)
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            else
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            else
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

    }
}
