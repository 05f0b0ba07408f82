package evdarix.milibrisreader;

import java.util.HashMap;

/** A fixed map built from alternating keys and values: the first size pairs of the array. */
public final class ModuleMap extends HashMap<Object, Object> {
    public ModuleMap(Object[] keysAndValues, int size) {
        super(size);
        for (int i = 0; i < size; i++) {
            put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
    }
}
