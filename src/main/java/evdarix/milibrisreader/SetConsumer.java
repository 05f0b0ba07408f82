/*
 * Single-method callback interface that receives a raw, untyped Set.
 */
package evdarix.milibrisreader;

import java.util.Set;

public interface SetConsumer {
    void accept(Set set);
}
