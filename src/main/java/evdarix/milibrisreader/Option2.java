/*
 * A named option with a default value and a codec, identified only by its non-empty key.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

public final class Option2 {
    public static final OmidBridge defaultCodec = new OmidBridge(13);
    public final String key;
    public final Object defaultValue;
    public final CacheKeyUpdater codec;
    public volatile byte[] keyBytes;

    public Option2(String key, Object defaultValue, CacheKeyUpdater valueCoder) {
        // TextUtils.isEmpty is also true for null, so both null and empty keys are refused.
        if (TextUtils.isEmpty(key)) {
            BundleRestorer.throwIllegalArgument("Must not be null or empty");
            throw null;
        }

        this.key = key;
        this.defaultValue = defaultValue;
        this.codec = valueCoder;
    }

    /**
     * The default value comes before the key here, and the shared defaultCodec is used.
     */
    public static Option2 create(Object defaultValue, String key) {
        return new Option2(key, defaultValue, defaultCodec);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option2) {
            return key.equals(((Option2) o).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.concat(new StringBuilder("Option{key='"), key, "'}");
    }
}
