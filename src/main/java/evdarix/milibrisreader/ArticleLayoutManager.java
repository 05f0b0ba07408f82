package evdarix.milibrisreader;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The live article's post list layout: lays out half a screen beyond the visible area, so nearby
 * posts are ready before they scroll in.
 */
public final class ArticleLayoutManager extends LinearLayoutManager {
    public final int kind;
    public final ArticleFragment3 fragment;

    public ArticleLayoutManager(int kind, Context context, ArticleFragment3 fragment) {
        super(context);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    protected final int getExtraLayoutSpace(RecyclerView.State state) {
        // pageIndex holds the screen height the fragment measured.
        return fragment.pageIndex / 2;
    }
}
