package evdarix.milibrisreader;

/** Handles a click on a custom format ad's asset; the kind says which ad path it serves. */
public final class CustomClickHandler {
    public final int kind;

    public CustomClickHandler(int kind) {
        this.kind = kind;
    }
}
