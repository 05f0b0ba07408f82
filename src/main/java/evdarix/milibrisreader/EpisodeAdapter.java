package evdarix.milibrisreader;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.data.product.SlideShowImage;

import java.util.List;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;

/**
 * Adapter of three small horizontal lists: 0 the episodes of a series under an article, 1 the
 * vertical video cards of a home block, 2 the full-width images of the reader's slide show.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.Holder> {

    /** Plain holder; rows are bound through their item view. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public final Object owner;
    public final List items;
    public final int variant;

    public EpisodeAdapter(Object owner, List items, int variant) {
        this.owner = owner;
        this.items = items;
        this.variant = variant;
    }

    /** Slide show pages shown in the given recycler. */
    public EpisodeAdapter(RecyclerView recyclerView, List images) {
        this(recyclerView, images, 2);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (variant == 0) {
            return new Holder(inflater.inflate(R.layout.view_single_serie_episode_inner, parent, false));
        }
        if (variant == 1) {
            int layout = AppConstants.isTabletLayout ? R.layout.card_video_vertical_single_tablet : R.layout.card_video_vertical_single;
            return new Holder(inflater.inflate(layout, parent, false));
        }
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        View view = holder.itemView;
        if (variant == 0) {
            bindEpisode(view, (ArticleBase) items.get(position), position);
        } else if (variant == 1) {
            LinkProfile video = (LinkProfile) items.get(position);
            if (!TextUtils.isEmpty(video.getImageUrl())) {
                AppHelper.loadImage((ImageView) view.findViewById(R.id.image), AppHelper.buildResizedImageUrl(video.getImageUrl(), 0, view.getHeight(), false, false), R.drawable.placeholder);
            } else {
                ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
            }
            ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(video.getTitle()));
            view.findViewById(R.id.clickable).setOnClickListener(new ClickDispatcher3(27, this, video));
        } else {
            AppHelper.loadImage((ImageView) view, ((SlideShowImage) items.get(position)).getUrl(), R.drawable.placeholder);
        }
    }

    private void bindEpisode(View view, ArticleBase item, int position) {
        String title = item.getTitle();
        if (item.isPremium() && AppConstants.hasSeenOnboarding) {
            title += " " + AppConstants.currencySuffix;
        }
        ((TextView) view.findViewById(R.id.serie_inner_title)).setText(Html.fromHtml(title));
        // The episode being read is marked and cannot be opened again.
        fr.fentefen.lefigarov3.data.model.graphql.Article current = owner instanceof ArticleFragment3 ? ((ArticleFragment3) owner).article : null;
        if (current != null && item.getId().equals(current.getId())) {
            view.findViewById(R.id.serie_inner_current).setVisibility(View.VISIBLE);
            view.findViewById(R.id.serie_inner_main_view).setOnClickListener(null);
        } else {
            view.findViewById(R.id.serie_inner_current).setVisibility(View.GONE);
            view.findViewById(R.id.serie_inner_main_view).setOnClickListener(new ClickDispatcher3(9, this, item));
        }
        String image = item.getImage() != null ? item.getImage().getUrl() : null;
        ImageView imageView = (ImageView) view.findViewById(R.id.serie_inner_image);
        if (!TextUtils.isEmpty(image)) {
            AppHelper.loadImage(imageView, AppHelper.buildResizedImageUrl(image,
                    view.getResources().getDimensionPixelSize(R.dimen.article_serie_inner_image_width),
                    view.getResources().getDimensionPixelSize(R.dimen.article_serie_inner_image_height), true, false), R.drawable.placeholder);
        } else {
            imageView.setImageResource(R.drawable.placeholder);
        }
        TextView number = (TextView) view.findViewById(R.id.serie_inner_number);
        if (item.getSerie() != null) {
            number.setVisibility(View.VISIBLE);
            number.setText(ReaderHelpers.getSerieNumberText(item.getSerie()));
            ReaderHelpers.applyTopGradientWithoutOpacity(number);
        } else {
            number.setVisibility(View.GONE);
        }
        // Only the first and last rows get edge padding; recycled rows are reset.
        int padding = view.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = position == 0 ? padding : 0;
        params.rightMargin = position == items.size() - 1 ? padding : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
