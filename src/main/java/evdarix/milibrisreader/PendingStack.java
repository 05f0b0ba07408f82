package evdarix.milibrisreader;

import java.util.ArrayDeque;

/** The elements a queue reader has opened and not finished, innermost first. */
public final class PendingStack {
    public final int kind;
    public final ArrayDeque<StackEntry> entries = new ArrayDeque<>();

    public PendingStack(int kind) {
        this.kind = kind;
    }
}
