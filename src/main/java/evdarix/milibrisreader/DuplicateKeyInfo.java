/*
 * Keeps a key together with the two values that collided on it, and builds the
 * IllegalArgumentException that reports the clash.
 */
package evdarix.milibrisreader;

public final class DuplicateKeyInfo {
    public final Object key;
    public final Object existingValue;
    public final Object newValue;

    public DuplicateKeyInfo(Object key, Object existingValue, Object newValue) {
        this.key = key;
        this.existingValue = existingValue;
        this.newValue = newValue;
    }

    public final IllegalArgumentException toIllegalArgumentException() {
        Object obj = this.key;
        String str = "Multiple entries with same key: ";
        Object obj2 = this.existingValue;
        Object obj3 = this.newValue;
        // String.valueOf prints a null key or value as the text null, so building the message
        // never fails on nulls.
        return new IllegalArgumentException(StringUtils.concat(AnalyticsParams.builderOf(str, String.valueOf(obj), "=", String.valueOf(obj2), " and "), String.valueOf(obj), "=", String.valueOf(obj3)));
    }
}
