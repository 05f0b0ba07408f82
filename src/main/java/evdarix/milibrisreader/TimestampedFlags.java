/*
 * Timestamp plus two flags that convert to a map keyed 0, 1 and 2. Variant 0, from the no-argument
 * constructor, writes the flags as Long; variant 1, parsed from a string, holds and writes them as
 * Boolean.
 */
package evdarix.milibrisreader;

import java.util.HashMap;

public final class TimestampedFlags extends FlagsBase {
    public Long timestamp;
    public Object firstFlag;
    public Object secondFlag;
    public final int variant;

    public TimestampedFlags() {
        this.variant = 0;
    }

    public TimestampedFlags(String str) {
        this.variant = 1;
        HashMap map = FlagsBase.parse(str);
        // If parsing yields null all three fields stay null; otherwise the map must hold a Long at
        // key 0 and Booleans at keys 1 and 2, or the casts throw.
        if (map != null) {
            this.timestamp = (Long) map.get(0);
            this.firstFlag = (Boolean) map.get(1);
            this.secondFlag = (Boolean) map.get(2);
        }
    }

    @Override
    public final HashMap toMap() {
        switch (this.variant) {
            case 0:
                HashMap map = new HashMap();
                map.put(0, this.timestamp);
                map.put(1, (Long) this.firstFlag);
                map.put(2, (Long) this.secondFlag);
                return map;
            default:
                HashMap map2 = new HashMap();
                map2.put(0, this.timestamp);
                map2.put(1, (Boolean) this.firstFlag);
                map2.put(2, (Boolean) this.secondFlag);
                return map2;
        }
    }
}
