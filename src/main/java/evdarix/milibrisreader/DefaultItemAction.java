package evdarix.milibrisreader;

/** The action a summary row runs when no specific one is set; kind tells which row type it serves. */
public final class DefaultItemAction {
    public final int kind;

    public DefaultItemAction(int kind) {
        this.kind = kind;
    }
}
