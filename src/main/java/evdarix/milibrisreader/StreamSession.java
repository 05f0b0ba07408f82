package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/** A session of open streams; opening and releasing them is done under the session's lock. */
public class StreamSession {
    public final List<StreamHandle> handles = new ArrayList<>();

    public synchronized void releaseAll() {
        for (StreamHandle handle : handles) {
            handle.release();
        }
        handles.clear();
    }
}
