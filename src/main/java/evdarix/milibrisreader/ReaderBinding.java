package evdarix.milibrisreader;

/** The views of the reader's issue screen that the article list is scrolled through. */
public class ReaderBinding {
    public final Object root;
    public final Object recyclerView;

    public ReaderBinding(Object root, Object recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
