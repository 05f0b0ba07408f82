package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;

import java.util.HashMap;
import java.util.List;

/**
 * A home page row of zoom or gallery cards. With a url, a last "more" card opens that page. The
 * favourites row sets favourites, deeplink and moreLabel, which then stand for the items, the url
 * and the more card's text.
 */
public final class ShareFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CARD_TYPE_IMAGE = 1;
    private static final int CARD_TYPE_NO_IMAGE = 2;
    private static final int CARD_TYPE_MORE = 3;

    public final HomeSectionFragment fragment;
    public final List<ArticleBaseLinkProfile> items;
    public final String url;
    public final boolean isZoom;
    public List<ArticleBaseLinkProfile> favourites;
    public String deeplink;
    public String moreLabel;

    public ShareFragment(HomeSectionFragment fragment, List<ArticleBaseLinkProfile> items, String url, boolean isZoom) {
        this.fragment = fragment;
        this.items = items;
        this.url = url;
        this.isZoom = isZoom;
    }

    private List<ArticleBaseLinkProfile> cards() {
        return favourites != null ? favourites : items;
    }

    private String moreUrl() {
        return deeplink != null ? deeplink : url;
    }

    @Override
    public int getItemCount() {
        return cards().size() + (TextUtils.isEmpty(moreUrl()) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (!TextUtils.isEmpty(moreUrl()) && position == getItemCount() - 1) {
            return CARD_TYPE_MORE;
        }
        ArticleBaseLinkProfile item = cards().get(position);
        if (item != null && ((item.getArticleBase() != null && item.getArticleBase().getImage() != null)
                || (item.getLinkProfile() != null && !TextUtils.isEmpty(item.getLinkProfile().getImageUrl())))) {
            return CARD_TYPE_IMAGE;
        }
        return CARD_TYPE_NO_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean tablet = AppConstants.isTabletLayout;
        int layout;
        if (viewType == CARD_TYPE_MORE) {
            layout = tablet ? R.layout.graphql_hp_zoom_more_tablet : R.layout.graphql_hp_zoom_more;
        } else if (viewType == CARD_TYPE_IMAGE) {
            layout = isZoom
                    ? (tablet ? R.layout.graphql_hp_zoom_single_item_tablet : R.layout.graphql_hp_zoom_single_item)
                    : (tablet ? R.layout.graphql_hp_gallery_single_item_tablet : R.layout.graphql_hp_gallery_single_item);
        } else {
            layout = isZoom
                    ? (tablet ? R.layout.graphql_hp_zoom_single_no_image_item_tablet : R.layout.graphql_hp_zoom_single_no_image_item)
                    : (tablet ? R.layout.graphql_hp_gallery_single_no_image_item_tablet : R.layout.graphql_hp_gallery_single_no_image_item);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (getItemViewType(position) != CARD_TYPE_MORE) {
            fragment.bindArticleCard(itemView, cards().get(position), false);
        } else {
            bindMore(itemView);
        }
        int padding = fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.leftMargin = position == 0 ? padding : 0;
        params.rightMargin = position == getItemCount() - 1 ? padding : 0;
    }

    /** The more card matches the image height of the row's cards (recipes are square). */
    private void bindMore(View itemView) {
        boolean tablet = AppConstants.isTabletLayout;
        View background = itemView.findViewById(R.id.zoom_more_background);
        if (background != null) {
            int dimen = hasRecipe()
                    ? (tablet ? R.dimen.graphql_zoom_image_width_tablet : R.dimen.graphql_zoom_image_width)
                    : (tablet ? R.dimen.graphql_zoom_image_height_tablet : R.dimen.graphql_zoom_image_height);
            background.getLayoutParams().height = fragment.getResources().getDimensionPixelSize(dimen);
        }
        TextView more = itemView.findViewById(R.id.more_text);
        if (more != null) {
            if (!TextUtils.isEmpty(moreLabel)) {
                more.setText(moreLabel);
            } else {
                more.setText(R.string.graphql_hp_zoom_more);
            }
        }
        itemView.findViewById(R.id.clickable).setOnClickListener(v -> {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null && activity.getApplicationContext() instanceof AppApplication) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("url", moreUrl());
                ((LeFenbelixApplication) ((AppApplication) activity.getApplicationContext())).openActivity(activity, 17, data);
            }
        });
    }

    private boolean hasRecipe() {
        for (ArticleBaseLinkProfile item : cards()) {
            if (item != null && item.getArticleBase() != null && item.getArticleBase().getType() == ArticleType.RECIPE) {
                return true;
            }
        }
        return false;
    }
}
