package evdarix.milibrisreader;

/** Binds an item to a view, with the flags of the view's state. */
public interface ItemBinder {
    void bindTo(Object item, FlagWrapper flags);
}
