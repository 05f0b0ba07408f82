/*
 * Static helpers for map fields built on MutableMapBuilder. merge copies entries from one map into
 * another, making a mutable copy first when needed. checkSerializedSize returns normally only when
 * the default entry is null and the map is empty.
 */
package evdarix.milibrisreader;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapFieldOps {
    public static final void checkSerializedSize(Object mapField, Object defaultEntry) {
        MutableMapBuilder mutableMapBuilder = (MutableMapBuilder) mapField;
        if (defaultEntry == null) {
            if (!mutableMapBuilder.isEmpty()) {
                Iterator it = mutableMapBuilder.entrySet().iterator();
                if (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    entry.getKey();
                    entry.getValue();
                    throw null;
                }
            }
            return;
        }
        // A non-null default entry is rejected here before the map contents are examined.
        throw new ClassCastException();
    }

    public static final MutableMapBuilder merge(Object mine, Object theirs) {
        MutableMapBuilder mutableMapBuilder = (MutableMapBuilder) mine;
        // When theirs is empty, mine is returned as it was, even if it is immutable.
        AbstractMap mutableMapBuilder2 = (MutableMapBuilder) theirs;
        if (!mutableMapBuilder2.isEmpty()) {
            if (!mutableMapBuilder.isMutable) {
                // Copying instead of mutating protects an immutable map that other holders may
                // share; the caller must use the returned map.
                mutableMapBuilder = mutableMapBuilder.mutableCopy();
            }
            mutableMapBuilder.ensureMutable();
            if (!mutableMapBuilder2.isEmpty()) {
                // Keys present in both maps take the value from theirs, because putAll overwrites
                // existing entries.
                mutableMapBuilder.putAll(mutableMapBuilder2);
            }
        }
        return mutableMapBuilder;
    }
}
