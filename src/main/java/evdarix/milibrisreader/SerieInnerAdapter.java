package evdarix.milibrisreader;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.TopicInnerInfo;
import fr.fentefen.lefigarov3.utils.ArticleHPActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's row of other series: one card per topic with its episode count; a card opens
 * the topic's page. innerTopics is replaced by the home adapter on each bind.
 */
public final class SerieInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HomeSectionFragment fragment;
    public List<TopicInnerInfo> innerTopics = new ArrayList<>();

    public SerieInnerAdapter(HomeSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_serie_other_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        TopicInnerInfo topic = innerTopics.get(position);
        int outer = fragment.getResources().getDimensionPixelSize(R.dimen.activity_margin);
        int inner = fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = position == 0 ? outer : inner;
        params.rightMargin = position == getItemCount() - 1 ? outer : inner;

        TextView episodes = view.findViewById(R.id.article_serie_explore_episodes);
        if (topic.getEpisodeCount() == 0) {
            episodes.setVisibility(View.GONE);
        } else {
            episodes.setVisibility(View.VISIBLE);
            if (topic.getEpisodeCount() > 1) {
                episodes.setText(fragment.getString(R.string.article_details_serie_explore_episodes_many, topic.getEpisodeCount()));
            } else {
                episodes.setText(R.string.article_details_serie_explore_episodes_one);
            }
        }
        ((TextView) view.findViewById(R.id.article_serie_explore_title)).setText(Html.fromHtml(topic.getTitle()));
        ImageView image = view.findViewById(R.id.article_serie_explore_topic_image);
        if (!TextUtils.isEmpty(topic.getImage())) {
            AppHelper.loadImage(image, AppHelper.buildResizedImageUrl(topic.getImage(),
                    fragment.getResources().getDimensionPixelSize(R.dimen.hp_serie_other_serie_single_width), 0, false, false), R.drawable.placeholder);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        view.findViewById(R.id.article_serie_explore_open).setOnClickListener(v -> {
            String label = Html.fromHtml(topic.getTitle()).toString();
            ArticleHPActivityHelper.INSTANCE.openSingleSectionCategoryActivity(fragment.getActivity(), 74096L,
                    label, label, fr.fentefen.lefigarov3.CommonsBase.TOPIC_DEFAULT_RANKING_TYPE, topic.getUrl(), null);
        });
    }

    @Override
    public int getItemCount() {
        return innerTopics == null ? 0 : innerTopics.size();
    }
}
