package evdarix.milibrisreader;

/** An item added to a game once its settings have loaded: its id and data. */
public class Item {
    public final String id;
    public final Object data;

    public Item(String id, Object data) {
        this.id = id;
        this.data = data;
    }
}
