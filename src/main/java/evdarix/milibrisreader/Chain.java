package evdarix.milibrisreader;

/** Two steps of the campaign fetch chain run one after the other; kind says how they join. */
public final class Chain {
    public final Object first;
    public final Object second;
    public final int kind;

    public Chain(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
