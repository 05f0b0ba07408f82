package evdarix.milibrisreader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;

/**
 * Views of the native article screen: its root and the recycler listing the article's blocks.
 */
public final class ArticleFragmentBinding {
    private final View root;
    public final RecyclerView articlesRecycler;

    private ArticleFragmentBinding(View root, RecyclerView articlesRecycler) {
        this.root = root;
        this.articlesRecycler = articlesRecycler;
    }

    public static ArticleFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.or_article_fragment, parent, attachToParent);
        return new ArticleFragmentBinding(root, root.findViewById(R.id.articles_recycler));
    }

    public View getRoot() {
        return root;
    }
}
