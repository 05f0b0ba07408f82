package evdarix.milibrisreader;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** Controls the page view of the reader; the registry keeps the render tasks started on pages. */
public class ReaderPageController {
    public static final AtomicReference<Registry> registry = new AtomicReference<>(new Registry());

    public final View view;

    public ReaderPageController(View view) {
        this.view = view;
    }

    /** The render tasks registered so far. */
    public static final class Registry {
        public final Set<ReaderTask> tasks = new LinkedHashSet<>();

        public synchronized void register(ReaderTask task) {
            tasks.add(task);
        }
    }
}
