package evdarix.milibrisreader;

import java.util.List;

/** A list handed to a task, with the kind of task it is for. */
public final class ListTask {
    public final List list;
    public final int kind;

    public ListTask(List list, int kind) {
        this.list = list;
        this.kind = kind;
    }
}
