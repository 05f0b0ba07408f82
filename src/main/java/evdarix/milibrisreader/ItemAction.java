package evdarix.milibrisreader;

/** What to do with a list item the user acted on. */
public interface ItemAction {
    void invoke(Object item);
}
