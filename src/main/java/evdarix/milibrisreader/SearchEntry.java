package evdarix.milibrisreader;

/** A decoder found for a kind of samples: its name and the sample type it decodes. */
public class SearchEntry {
    public final String name;
    public final String type;

    public SearchEntry(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /** Whether this decoder takes the samples the query describes; strictly, only its own type. */
    public boolean matches(SearchQuery query, boolean strict) {
        return !strict || type.equals(query.sampleType);
    }
}
