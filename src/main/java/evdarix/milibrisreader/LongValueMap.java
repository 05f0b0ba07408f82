/*
 * Each toMap call builds a new map from the five fields, so later changes to either side are not
 * shared.
 */
package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * Holds five optional long values and exposes them as a map keyed by their index.
 */
public final class LongValueMap extends FieldValues{
    public Long value0;
    public Long value1;
    public Long value2;
    public Long value3;
    public Long value4;

    @Override
    public final HashMap toMap() {
        HashMap<Integer, Object> hashMap = new HashMap<>();
        // Null fields are still put, so the map always holds the keys 0 to 4.
        hashMap.put(Integer.valueOf(((Integer) 0).intValue()), this.value0);
        hashMap.put(Integer.valueOf(((Integer) 1).intValue()), this.value1);
        hashMap.put(Integer.valueOf(((Integer) 2).intValue()), this.value2);
        hashMap.put(Integer.valueOf(((Integer) 3).intValue()), this.value3);
        hashMap.put(Integer.valueOf(((Integer) 4).intValue()), this.value4);
        return hashMap;
    }
}
