package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Settings of a media source factory: the extractor providers to try and the read policy.
 */
public final class ExtractorBuilder {
    public final ArrayList<ExtractorProvider> extractors = new ArrayList<>();
    public Object policy;
}
