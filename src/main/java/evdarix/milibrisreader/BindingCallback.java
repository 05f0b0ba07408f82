package evdarix.milibrisreader;

import android.view.View;

import com.evdarix.onereader.databinding.OrToolbarBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applies the window insets to the reader summary's views: the top inset pads the toolbar, the
 * side insets pad both lists and the bottom inset pads the end of the article list.
 */
public final class BindingCallback implements Function1<EdgeInsets, Unit> {
    public final SearchBindingHolder binding;
    public final int kind;

    public BindingCallback(SearchBindingHolder binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public Unit invoke(EdgeInsets insets) {
        View toolbar = ((OrToolbarBinding) binding.toolbar).getRoot();
        toolbar.setPadding(toolbar.getPaddingLeft(), insets.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        View rubrics = (View) binding.rubricsRecycler;
        rubrics.setPadding(insets.left, rubrics.getPaddingTop(), insets.right, rubrics.getPaddingBottom());
        View articles = (View) binding.articlesRecycler;
        articles.setPadding(insets.left, articles.getPaddingTop(), insets.right, insets.bottom);
        return Unit.INSTANCE;
    }
}
