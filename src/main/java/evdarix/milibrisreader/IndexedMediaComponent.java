package evdarix.milibrisreader;

/** Media component a provider factory of kind 3 or 4 hands out, by index; no file gives its data. */
public final class IndexedMediaComponent {
    public final int index;

    public IndexedMediaComponent(int index) {
        this.index = index;
    }
}
