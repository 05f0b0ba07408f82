/*
 * Immutable configuration that pairs a name with a framework config, an optional source entry
 * config, settings and metadata. equals and hashCode cover all five fields. hashCode accepts a
 * null sourceEntryConfig but calls hashCode directly on the other four, so those four must be
 * non-null. Class initialization sets the shared DEFAULT to an EntryCreator built with 10.
 */
package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

public final class RequestConfig implements Marker10 {

    public static final EntryCreator DEFAULT;
    public final FrameworkConfig frameworkConfig;
    public final String name;
    public final SourceEntryConfig sourceEntryConfig;
    public final EntrySettings settings;
    public final EntryMetadata metadata;

    static {
        FrameworkConfigBuilder builder = new FrameworkConfigBuilder();
        EntryList emptyEntries = EntryList.EMPTY;
        EntryTable emptyTable = EntryTable.EMPTY;
        List emptyList = Collections.EMPTY_LIST;
        EntryList otherEmptyEntries = EntryList.EMPTY;
        EntryTable otherEmptyTable = EntryTable.EMPTY;
        new FrameworkConfig(builder);
        EntryMetadata emptyMetadata = EntryMetadata.EMPTY;
        DEFAULT = new EntryCreator(10);
    }

    /**
     * A null name, settings, frameworkConfig or metadata is accepted here but makes hashCode throw
     * later.
     */
    public RequestConfig(String name, FrameworkConfig frameworkConfig, SourceEntryConfig sourceEntryConfig, EntrySettings settings, EntryMetadata metadata) {
        this.name = name;
        this.sourceEntryConfig = sourceEntryConfig;
        this.settings = settings;
        this.metadata = metadata;
        this.frameworkConfig = frameworkConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RequestConfig) {
                RequestConfig other = (RequestConfig) obj;
                // settings and frameworkConfig are compared with their own equals, so they must be
                // non-null on this side; the other three go through ArrayUtils.areEqual.
                if (ArrayUtils.areEqual(this.name, other.name) && this.frameworkConfig.equals(other.frameworkConfig) && ArrayUtils.areEqual(this.sourceEntryConfig, other.sourceEntryConfig) && this.settings.equals(other.settings) && ArrayUtils.areEqual(this.metadata, other.metadata)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.name.hashCode() * 31;
        SourceEntryConfig sourceEntryConfig = this.sourceEntryConfig;
        // A null sourceEntryConfig adds 0. For example, a name hashing to 97 gives 97 * 31 = 3007,
        // then (3007 + 0) * 31 = 93217.
        hash = (hash + (sourceEntryConfig != null ? sourceEntryConfig.hashCode() : 0)) * 31;
        hash = (this.settings.hashCode() + hash) * 31;
        hash = (this.frameworkConfig.hashCode() + hash) * 31;
        return this.metadata.hashCode() + hash;
    }
}
