package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message holding the impressions recorded for in-app message campaigns, built through a
 * {@link ListBuilder}.
 */
public class ImpressionList {
    public static final ImpressionList DEFAULT_INSTANCE = new ImpressionList();
    private List<Impression> impressions = Collections.emptyList();

    ImpressionList() {
    }

    public static ListBuilder newBuilder() {
        return new ListBuilder(DEFAULT_INSTANCE);
    }

    /** A builder that starts from the impressions of {@code prototype}. */
    public static ListBuilder builderFrom(ImpressionList prototype) {
        ListBuilder builder = new ListBuilder(DEFAULT_INSTANCE);
        ((ImpressionList) builder.instance).impressions = prototype.impressions;
        return builder;
    }

    public List<Impression> getImpressions() {
        return impressions;
    }

    /** Appends one impression; the list is copied so that a built message never changes. */
    public void addImpression(Impression impression) {
        List<Impression> copy = new ArrayList<>(impressions);
        copy.add(impression);
        impressions = Collections.unmodifiableList(copy);
    }

    @Override
    public String toString() {
        return "ImpressionList" + impressions;
    }
}
