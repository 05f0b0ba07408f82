package evdarix.milibrisreader;

/**
 * Small callbacks merged into one class, told apart by {@link #variant}; each holds the object
 * it acts for in {@link #target}.
 */
public final class TypedWrapper implements OnSummarySearchListener {
    public final Object target;
    public final int variant;

    public TypedWrapper(Object target, int variant) {
        this.target = target;
        this.variant = variant;
    }

    /** As a search listener (the reader summary's, 29), hands the search on to its target. */
    @Override
    public void onTextChanged(String text) {
        ((OnSummarySearchListener) target).onTextChanged(text);
    }

    @Override
    public void onSearch(String searchedText) {
        ((OnSummarySearchListener) target).onSearch(searchedText);
    }

    @Override
    public void onCancel() {
        ((OnSummarySearchListener) target).onCancel();
    }
}
