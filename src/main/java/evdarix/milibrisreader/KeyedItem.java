package evdarix.milibrisreader;

/** An item cached under its key. */
public class KeyedItem {
    public final String key;

    public KeyedItem(String key) {
        this.key = key;
    }
}
