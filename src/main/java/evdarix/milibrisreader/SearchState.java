package evdarix.milibrisreader;

/** The state of a search: the query that was typed. */
public final class SearchState {
    private final String query;

    public SearchState(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
