package evdarix.milibrisreader;

/**
 * Shared helper object of the recommendation screens, one per kind.
 */
public final class TaboolaCallback {
    public final int kind;

    public TaboolaCallback(int kind) {
        this.kind = kind;
    }
}
