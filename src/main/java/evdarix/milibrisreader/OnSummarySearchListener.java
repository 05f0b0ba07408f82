package evdarix.milibrisreader;

/**
 * Listens to the summary's search field: each edit of the text, a submitted search and a cancel.
 */
public interface OnSummarySearchListener {
    void onTextChanged(String text);

    void onSearch(String searchedText);

    void onCancel();
}
