package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;

/** Controls the crash reporter's sessions; once stopped, no more events are written. */
public final class SessionController {
    public final AtomicBoolean stopped = new AtomicBoolean(false);
}
