package evdarix.milibrisreader;

import java.util.Objects;

/** The disk cache key of original data: the source key with the request signature. */
public final class DataCacheKey {
    public final Object sourceKey;
    public final Object signature;

    public DataCacheKey(Object sourceKey, Object signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataCacheKey && Objects.equals(sourceKey, ((DataCacheKey) other).sourceKey)
                && Objects.equals(signature, ((DataCacheKey) other).signature);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(sourceKey) + Objects.hashCode(signature);
    }
}
