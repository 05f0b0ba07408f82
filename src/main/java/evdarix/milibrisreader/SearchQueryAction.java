package evdarix.milibrisreader;

/**
 * Action sent to the summary screen's model when the search text changes: search for query.
 */
public final class SearchQueryAction {
    public final String query;

    public SearchQueryAction(String query) {
        this.query = query;
    }
}
