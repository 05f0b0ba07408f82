package evdarix.milibrisreader;

/** Gives the value a map entry shows, from the entry's key and its stored value. */
public interface EntryBinder {
    Object mapSecond(Object key, Object value);
}
