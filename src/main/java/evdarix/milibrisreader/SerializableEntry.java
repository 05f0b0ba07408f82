/*
 * Pairs a key with an EntryValue as a read-only map entry: getValue returns the EntryValue itself,
 * and setValue always throws UnsupportedOperationException.
 */
package evdarix.milibrisreader;

import java.io.Serializable;

public final class SerializableEntry extends EntryBase implements Serializable {
    public final Object key;
    public final EntryValue value;

    public SerializableEntry(Object key, EntryValue value) {
        super(false);

        this.key = key;
        this.value = value;
    }

    @Override public Object getKey() {
        return key;
    }

    @Override public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object oldValue) {
        throw new UnsupportedOperationException();
    }

}
