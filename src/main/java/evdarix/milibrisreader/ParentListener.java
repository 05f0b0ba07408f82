package evdarix.milibrisreader;

/** A search screen that hosts result lists and gives them the query typed by the user. */
public interface ParentListener {
    String getSearchQuery();

    void setQuery(String query);
}
