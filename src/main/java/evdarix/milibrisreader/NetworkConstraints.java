/*
 * Immutable set of run conditions: network type, charging, idle, battery, storage, content-trigger
 * delays and URIs, plus a wrapped NetworkRequest. It offers a default, a full constructor and a
 * copy constructor, with value-based equals and hashCode over every field.
 */
package evdarix.milibrisreader;

import android.net.NetworkRequest;

import java.util.Set;

public final class NetworkConstraints {

    /**
     * Shared default: network type 1, no device conditions, delays of -1 and no content URIs.
     */
    public static final NetworkConstraints DEFAULT = new NetworkConstraints();

    public final NetworkRequestHolder requestHolder;
    public final int requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    public final Set contentUriTriggers;

    public NetworkConstraints(NetworkRequestHolder networkRequestHolder, int i2, boolean z, boolean z2, boolean z3, boolean z4, long j, long j2, Set set) {
        // A network type of 0 is rejected. throw null raises NullPointerException before any field
        // is set.
        if (i2 == 0) {
            throw null;
        }
        this.requestHolder = networkRequestHolder;
        this.requiredNetworkType = i2;
        this.requiresCharging = z;
        this.requiresDeviceIdle = z2;
        this.requiresBatteryNotLow = z3;
        this.requiresStorageNotLow = z4;
        this.contentTriggerUpdateDelayMillis = j;
        this.contentTriggerMaxDelayMillis = j2;
        this.contentUriTriggers = set;
    }

    public NetworkConstraints() {
        // The default holder wraps a null request, so getNetworkRequest returns null for DEFAULT.
        this.requestHolder = new NetworkRequestHolder(null);
        this.requiredNetworkType = 1;
        this.requiresCharging = false;
        this.requiresDeviceIdle = false;
        this.requiresBatteryNotLow = false;
        this.requiresStorageNotLow = false;
        this.contentTriggerUpdateDelayMillis = -1L;
        this.contentTriggerMaxDelayMillis = -1L;
        this.contentUriTriggers = EmptySets.INSTANCE;
    }

    public NetworkConstraints(NetworkConstraints networkConstraints) {
        // A null source fails here with NullPointerException.
        networkConstraints.getClass();
        this.requiresCharging = networkConstraints.requiresCharging;
        this.requiresDeviceIdle = networkConstraints.requiresDeviceIdle;
        // The holder and the trigger set are assigned by reference, so the copy shares them with
        // the source.
        this.requestHolder = networkConstraints.requestHolder;
        this.requiredNetworkType = networkConstraints.requiredNetworkType;
        this.requiresBatteryNotLow = networkConstraints.requiresBatteryNotLow;
        this.requiresStorageNotLow = networkConstraints.requiresStorageNotLow;
        this.contentUriTriggers = networkConstraints.contentUriTriggers;
        this.contentTriggerUpdateDelayMillis = networkConstraints.contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = networkConstraints.contentTriggerMaxDelayMillis;
    }

    public final NetworkRequest getNetworkRequest() {
        // Casts whatever the holder stores to NetworkRequest; a non-null object of another type
        // would throw ClassCastException.
        return (NetworkRequest) this.requestHolder.request;
    }

    @Override
    public final boolean equals(Object obj) {
        NetworkConstraints other;
        if (this == obj) {
            return true;
        }
        // Objects of a subclass never compare equal, because the runtime classes must match
        // exactly. The trigger sets are compared only after every scalar field and the request
        // have matched.
        if (obj != null && NetworkConstraints.class.equals(obj.getClass()) && this.requiresCharging == (other = (NetworkConstraints) obj).requiresCharging && this.requiresDeviceIdle == other.requiresDeviceIdle && this.requiresBatteryNotLow == other.requiresBatteryNotLow && this.requiresStorageNotLow == other.requiresStorageNotLow && this.contentTriggerUpdateDelayMillis == other.contentTriggerUpdateDelayMillis && this.contentTriggerMaxDelayMillis == other.contentTriggerMaxDelayMillis && Equality.areEqual(getNetworkRequest(), other.getNetworkRequest()) && this.requiredNetworkType == other.requiredNetworkType) {
            return this.contentUriTriggers.equals(other.contentUriTriggers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard multiply-by-31 chain. The network type enters through StringUtils.ordinal, and
        // each flag adds 1 or 0.
        int x = ((((((((StringUtils.ordinal(this.requiredNetworkType) * 31) + (this.requiresCharging ? 1 : 0)) * 31) + (this.requiresDeviceIdle ? 1 : 0)) * 31) + (this.requiresBatteryNotLow ? 1 : 0)) * 31) + (this.requiresStorageNotLow ? 1 : 0)) * 31;
        long j = this.contentTriggerUpdateDelayMillis;
        long j2 = this.contentTriggerMaxDelayMillis;
        // Each long is folded by XOR of its high and low halves. A delay of -1 gives 0xFFFFFFFF ^
        // 0xFFFFFFFF = 0 in the low bits, so the default delays add nothing.
        int hashCode = (this.contentUriTriggers.hashCode() + ((((x + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31)) * 31;
        NetworkRequest networkRequest = getNetworkRequest();
        // A null request adds 0 to the hash.
        return hashCode + (networkRequest != null ? networkRequest.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The network type is printed through HashCombiner.nameOf rather than as its raw int.
        return "Constraints{requiredNetworkType=" + HashCombiner.nameOf(this.requiredNetworkType) + ", requiresCharging=" + this.requiresCharging + ", requiresDeviceIdle=" + this.requiresDeviceIdle + ", requiresBatteryNotLow=" + this.requiresBatteryNotLow + ", requiresStorageNotLow=" + this.requiresStorageNotLow + ", contentTriggerUpdateDelayMillis=" + this.contentTriggerUpdateDelayMillis + ", contentTriggerMaxDelayMillis=" + this.contentTriggerMaxDelayMillis + ", contentUriTriggers=" + this.contentUriTriggers + ", }";
    }
}
