package evdarix.milibrisreader;

/**
 * The bound views of the summary screen: the rubrics and the articles lists, the search
 * toolbar, the empty-result view and the backdrop. {@link #variant} is kept from the binding.
 */
public final class SearchBindingHolder {
    public final Object root;
    public final Object appBarSpace;
    public final Object articlesRecycler;
    public final Object emptyView;
    public final Object rubricsRecycler;
    public final Object summaryConstraint;
    public final Object toolbar;
    public final Object transparentBackground;
    public final int variant;

    public SearchBindingHolder(Object root, Object appBarSpace, Object articlesRecycler, Object emptyView, Object rubricsRecycler,
            Object summaryConstraint, Object toolbar, Object transparentBackground, int variant) {
        this.root = root;
        this.appBarSpace = appBarSpace;
        this.articlesRecycler = articlesRecycler;
        this.emptyView = emptyView;
        this.rubricsRecycler = rubricsRecycler;
        this.summaryConstraint = summaryConstraint;
        this.toolbar = toolbar;
        this.transparentBackground = transparentBackground;
        this.variant = variant;
    }
}
