package evdarix.milibrisreader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.data.model.kiosk.Article;

import java.util.ArrayList;

/**
 * Adapter of the summary dialog: the articles in one flat list, grouped under their
 * rubric titles; sectionOffsets holds where each rubric's articles end, for the sticky headers.
 */
public final class HeaderAdapterData extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object fragment;
    public final ArrayList<Article> articles = new ArrayList<>();
    public final ArrayList<String> sectionTitles = new ArrayList<>();
    public final ArrayList<String> headerTitles = sectionTitles;
    public final ArrayList<Integer> sectionOffsets = new ArrayList<>();

    public HeaderAdapterData(Object fragment) {
        this.fragment = fragment;
    }

    /** Index of the rubric whose article range holds the position; -1 for an empty list. */
    public long getHeaderId(int position) {
        if (getItemCount() == 0) {
            return -1;
        }
        long headerId = 0;
        for (Integer end : sectionOffsets) {
            if (position < end) {
                break;
            }
            headerId++;
        }
        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(fr.fentefen.kiosk.R.layout.view_description_article, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Article article = articles.get(position);
        ((TextView) view.findViewById(fr.fentefen.kiosk.R.id.title)).setText(article.getTitle());
        ((TextView) view.findViewById(fr.fentefen.kiosk.R.id.text)).setText(article.getSummary());
        ((TextView) view.findViewById(fr.fentefen.kiosk.R.id.page)).setText("P." + article.getPage());
        // The last article of a rubric has no separator before the next header.
        view.findViewById(fr.fentefen.kiosk.R.id.separator)
                .setVisibility(sectionOffsets.contains(position + 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
