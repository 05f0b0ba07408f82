/*
 * Holds an optional lower and upper time bound and turns them into a new map keyed by the Integers
 * 0 and 1, with null bounds kept as null values.
 */
package evdarix.milibrisreader;

import java.util.HashMap;

public final class TimeRangeData extends MapConvertible {
    public Long lowerBound;
    public Long upperBound;

    @Override
    public final HashMap toMap() {
        HashMap hashMap = new HashMap<>();
        hashMap.put(0, this.lowerBound);
        hashMap.put(1, this.upperBound);
        return hashMap;
    }
}
