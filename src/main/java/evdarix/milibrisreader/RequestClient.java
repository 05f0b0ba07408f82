package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * The client the video callback's kind 23 builds from a builder's providers and read policy. No
 * file sends a request through it.
 */
public final class RequestClient {
    public final List<ExtractorProvider> providers;
    public final Object policy;

    public RequestClient(ExtractorBuilder builder) {
        this.providers = new ArrayList<>(builder.extractors);
        this.policy = builder.policy;
    }
}
