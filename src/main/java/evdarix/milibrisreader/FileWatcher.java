/*
 * FileObserver for one path that passes the path string of each event to every registered
 * FileEventCallback. The copy-on-write listener list lets callbacks be added or removed while
 * events are being delivered.
 */
package evdarix.milibrisreader;

import android.os.FileObserver;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileWatcher extends FileObserver {
    public static final LinkedHashMap WATCHERS = new LinkedHashMap();
    public static final Object LOCK = new Object();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    // Watches for CLOSE_WRITE (128) events only.
    public FileWatcher(String str) {
        super(str, 128);
    }

    @Override
    public final void onEvent(int i, String str) {
        // The iterator walks a snapshot, so a listener added during delivery first hears the next
        // event.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((FileEventCallback) it.next()).invoke(str);
        }
    }
}
