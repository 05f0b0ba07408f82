/*
 * Serializable singleton whose deserialized copies resolve back to the one shared instance.
 */
package evdarix.milibrisreader;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class SerializedSingleton implements Serializable {
    public static final SerializedSingleton INSTANCE = new SerializedSingleton();

    /**
     * Java serialization calls this after reading, so every deserialized copy is replaced by
     * INSTANCE and identity checks still hold.
     */
    private Object readResolve() throws ObjectStreamException {
        return INSTANCE;
    }
}
