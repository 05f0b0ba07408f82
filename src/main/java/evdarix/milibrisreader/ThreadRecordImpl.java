package evdarix.milibrisreader;

import java.util.List;

/**
 * The recorded thread of a crash report, as {@link ThreadEncoder} writes it.
 */
public final class ThreadRecordImpl extends ThreadRecord {
    public final String name;
    public final int importance;
    public final List frames;

    public ThreadRecordImpl(String name, int importance, List frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
