package evdarix.milibrisreader;

public interface Refreshable {
    /**
     * Asks the implementer to reload its current content.
     */
    void refresh();
}
