package evdarix.milibrisreader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's "in the news" strip: one article card per item, odd cards set lower than even
 * ones. items is replaced by the home adapter on each bind.
 */
public final class DansActuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HomeSectionFragment fragment;
    public List<ArticleBaseLinkProfile> items = new ArrayList<>();

    public DansActuAdapter(HomeSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_dans_actu_single_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        fragment.bindArticleCard(itemView, items.get(position), false);
        int padding = fragment.getResources().getDimensionPixelSize(R.dimen.default_items_padding);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.leftMargin = position == 0 ? padding : 0;
        params.rightMargin = position == items.size() - 1 ? padding : 0;
        // A recycled view may carry the other offset, so both are set.
        itemView.setTranslationY(position % 2 != 0 ? fragment.getResources().getDimensionPixelSize(R.dimen.activity_margin) : 0);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
