/*
 * Immutable value holder for five settings. Its equals, hashCode and toString all cover those five
 * stored fields. The hash and string forms also carry two flags that are not stored and are fixed
 * at false. Because of that, two instances compare equal exactly when their five fields match, and
 * their hash codes then agree too.
 */
package evdarix.milibrisreader;

public final class AdShield2Options {
    /**
     * Used in equals, hashCode and toString without a null check, so each of those calls
     * dereferences it.
     */
    public final String clientVersion;
    public final boolean shouldGetAdvertisingId;
    public final boolean isGooglePlayServicesAvailable;
    public final long querySignalsTimeoutMs;
    public final long querySignalsCacheTtlSeconds;

    public AdShield2Options(
                     String clientVersion,
                     boolean shouldGetAdvertisingId,
                     boolean isGooglePlayServicesAvailable,
                     long querySignalsTimeoutMs,
                     long querySignalsCacheTtlSeconds) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
        this.querySignalsTimeoutMs = querySignalsTimeoutMs;
        this.querySignalsCacheTtlSeconds = querySignalsCacheTtlSeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check returns true at once. Otherwise the object must be an
        // AdShield2Options whose clientVersion matches by equals and whose four primitive fields
        // match by ==.
        if (obj != this) {
            if (obj instanceof AdShield2Options) {
                AdShield2Options other = (AdShield2Options) obj;
                if (this.clientVersion.equals(other.clientVersion)
                        && this.shouldGetAdvertisingId == other.shouldGetAdvertisingId
                        && this.isGooglePlayServicesAvailable == other.isGooglePlayServicesAvailable
                        && this.querySignalsTimeoutMs == other.querySignalsTimeoutMs
                        && this.querySignalsCacheTtlSeconds == other.querySignalsCacheTtlSeconds)
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by multiplying the running hash by 1000003 and XOR-ing the
        // field's hash. 1231 and 1237 are the values Boolean.hashCode gives for true and false, so
        // a boolean field hashes the same way a Boolean would.
        int hash = this.clientVersion.hashCode() ^ 1000003;
        hash = hash * 1000003 ^ (this.shouldGetAdvertisingId ? 1231 : 1237);
        hash = hash * 1000003 ^ (this.isGooglePlayServicesAvailable ? 1231 : 1237);
        // enableQuerySignalsTimeout is always false
        hash = hash * 1000003 ^ 1237;
        // The cast keeps only the low 32 bits. Two timeouts that differ only above bit 31
        // therefore hash alike, which is still consistent with equals.
        hash = hash * 1000003 ^ (int) this.querySignalsTimeoutMs;
        // enableQuerySignalsCache is always false
        hash = hash * 1000003 ^ 1237;
        hash = hash * 1000003 ^ (int) this.querySignalsCacheTtlSeconds;
        return hash;
    }

    @Override
    public final String toString() {
        // The fields are copied to locals so that the capacity estimate and the appends work from
        // the same values.
        boolean shouldGetAdvertisingId = this.shouldGetAdvertisingId;
        boolean isGooglePlayServicesAvailable = this.isGooglePlayServicesAvailable;
        long querySignalsTimeoutMs = this.querySignalsTimeoutMs;
        long querySignalsCacheTtlSeconds = this.querySignalsCacheTtlSeconds;
        String clientVersion = this.clientVersion;
        int length = clientVersion.length();
        int length2 = String.valueOf(shouldGetAdvertisingId).length();
        int length3 = String.valueOf(isGooglePlayServicesAvailable).length();
        int length4 = String.valueOf(querySignalsTimeoutMs).length();
        int length5 = String.valueOf(querySignalsCacheTtlSeconds).length();
        // The capacity is the sum of the fixed label lengths plus each variable part's printed
        // length. This lets the builder usually avoid regrowing; if the estimate is short,
        // StringBuilder still expands as needed.
        StringBuilder stringBuilder = new StringBuilder(((((((56 + length + length2) + 32) + length3) + 57) + length4) + 61) + length5 + 1);
        stringBuilder.append("AdShield2Options{clientVersion=");
        stringBuilder.append(clientVersion);
        stringBuilder.append(", shouldGetAdvertisingId=");
        stringBuilder.append(shouldGetAdvertisingId);
        stringBuilder.append(", isGooglePlayServicesAvailable=");
        stringBuilder.append(isGooglePlayServicesAvailable);
        stringBuilder.append(", enableQuerySignalsTimeout=false, querySignalsTimeoutMs=");
        stringBuilder.append(querySignalsTimeoutMs);
        stringBuilder.append(", enableQuerySignalsCache=false, querySignalsCacheTtlSeconds=");
        stringBuilder.append(querySignalsCacheTtlSeconds);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
