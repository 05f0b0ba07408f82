package evdarix.milibrisreader;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;

import java.util.HashMap;
import java.util.List;

/**
 * A horizontal row of the home page; kind picks the row: 0 ensemble, 1 essentials (round image,
 * title and subtitle), 2 event (cards with or without image), 3 keyword palette, 4 partner zoom.
 */
public final class ArticleCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CARD_TYPE_IMAGE = 1;
    private static final int CARD_TYPE_NO_IMAGE = 2;

    public final HomeSectionFragment fragment;
    public final List<ArticleBaseLinkProfile> items;
    public final int kind;

    public ArticleCarouselAdapter(HomeSectionFragment fragment, List<ArticleBaseLinkProfile> items, int kind) {
        this.fragment = fragment;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (kind == 2) {
            ArticleBaseLinkProfile item = items.get(position);
            return item != null && !TextUtils.isEmpty(item.getImageUrl()) ? CARD_TYPE_IMAGE : CARD_TYPE_NO_IMAGE;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (kind) {
            case 1:
                layout = R.layout.graphql_hp_essentiel_item;
                break;
            case 2:
                if (viewType == CARD_TYPE_IMAGE) {
                    layout = AppConstants.isTabletLayout ? R.layout.graphql_hp_gallery_single_item_tablet : R.layout.graphql_hp_gallery_single_item;
                } else {
                    layout = R.layout.graphql_hp_ensemble_normal_horizontal;
                }
                break;
            case 3:
                layout = R.layout.graphql_hp_palette_single;
                break;
            case 4:
                layout = AppConstants.isTabletLayout ? R.layout.graphql_hp_zoom_single_item_partner_tablet : R.layout.graphql_hp_zoom_single_item_partner;
                break;
            default:
                layout = R.layout.graphql_hp_ensemble_normal_horizontal;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        ArticleBaseLinkProfile item = items.get(position);
        int endMargin;
        int innerMargin = 0;
        switch (kind) {
            case 1:
                bindEssential(itemView, item);
                endMargin = R.dimen.default_items_padding;
                break;
            case 3:
                bindKeyword(itemView, item);
                endMargin = R.dimen.small_activity_margin;
                break;
            case 4:
                fragment.bindArticleCard(itemView, item, false);
                endMargin = R.dimen.activity_margin;
                innerMargin = fragment.getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                break;
            default:
                fragment.bindArticleCard(itemView, item, false);
                endMargin = R.dimen.default_items_padding;
        }
        // Views are recycled across positions, so inner margins are set back as well.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        int end = fragment.getResources().getDimensionPixelSize(endMargin);
        params.leftMargin = position == 0 ? end : innerMargin;
        params.rightMargin = position == items.size() - 1 ? end : innerMargin;
    }

    /** The article wins over the link; with neither, only the margins are set. */
    private void bindEssential(View itemView, ArticleBaseLinkProfile item) {
        TextView title = itemView.findViewById(R.id.item_title);
        TextView subtitle = itemView.findViewById(R.id.item_subtitle);
        ImageView image = itemView.findViewById(R.id.item_gfx);
        int size = fragment.getResources().getDimensionPixelSize(R.dimen.graphql_essentiel_gfx_size);
        if (item.getArticleBase() != null) {
            ArticleBase article = item.getArticleBase();
            title.setText(Html.fromHtml(article.getTitle()));
            if (!TextUtils.isEmpty(article.getSubTitle())) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(Html.fromHtml(article.getSubTitle() + (article.isPremium() ? AppConstants.currencySuffix : "")));
            } else {
                subtitle.setVisibility(View.GONE);
            }
            if (article.getImage() != null && !TextUtils.isEmpty(article.getImage().getUrl())) {
                ImageRequest request = ImageLoader.getInstance().load(AppHelper.buildResizedImageUrl(article.getImage().getUrl(), size, size, true, true));
                request.placeholder = R.drawable.essentiel_image_placeholder;
                request.transform(new ImageTransform()).into(image);
            } else {
                image.setImageResource(R.drawable.essentiel_image_placeholder);
            }
            itemView.findViewById(R.id.main_view).setOnClickListener(v -> openArticle(article));
        } else if (item.getLinkProfile() != null) {
            LinkProfile link = item.getLinkProfile();
            title.setText(link.getTitle());
            if (!TextUtils.isEmpty(link.getSubTitle())) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(link.getSubTitle());
            } else {
                subtitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(link.getImageUrl())) {
                AppHelper.loadImage(image, AppHelper.buildResizedImageUrl(link.getImageUrl(), size, size, true, true), R.drawable.placeholder);
            } else {
                image.setImageResource(R.drawable.placeholder);
            }
            itemView.findViewById(R.id.main_view).setOnClickListener(v -> {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && activity.getApplication() instanceof AppApplication) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
                }
            });
        }
    }

    /** A keyword with an article opens it; otherwise its page opens by url. */
    private void bindKeyword(View itemView, ArticleBaseLinkProfile item) {
        ((TextView) itemView.findViewById(R.id.keyword_name)).setText(Html.fromHtml(item.getTitle()));
        ImageView avatar = itemView.findViewById(R.id.keyword_avatar);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            int size = fragment.getResources().getDimensionPixelSize(R.dimen.article_details_keyword_avatar_size);
            AppHelper.loadImage(avatar, AppHelper.buildResizedImageUrl(item.getImageUrl(), size, size, true, false), R.drawable.placeholder);
        } else {
            avatar.setImageResource(R.drawable.placeholder);
        }
        itemView.findViewById(R.id.keyword_clickable).setOnClickListener(v -> {
            FragmentActivity activity = fragment.getActivity();
            if (item.getArticleBase() != null) {
                openArticle(item.getArticleBase());
            } else if (activity != null && activity.getApplicationContext() instanceof AppApplication) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", item.getUrl());
                ((LeFenbelixApplication) ((AppApplication) activity.getApplicationContext())).openActivity(activity, 17, params);
            }
        });
    }

    private void openArticle(ArticleBase article) {
        HomeSectionFragment.openArticle(fragment.getActivity(), article, null, fragment.sectionId,
                fragment.getArticleIds(article.getId()));
    }
}
