/*
 * Global map with weakly held keys, so entries go once a key is otherwise unreachable; each call
 * is synchronized.
 */
package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakRegistry
{
    public static final Map registry;

    static {
        registry = Collections.synchronizedMap(new WeakHashMap());
    }
}
