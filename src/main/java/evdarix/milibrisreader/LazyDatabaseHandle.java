/*
 * Defers opening a database session until one is first requested. The constructor only stores its
 * arguments and builds a LazyValue; getSession forces that value and opens a session from it.
 * close releases the session only if one was ever created, so closing never triggers creation.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class LazyDatabaseHandle implements DatabaseHandle {
    public boolean closed;
    public final Context context;
    public final String name;
    public final VoteResponseCallback settings;
    public final boolean readOnly;
    public final boolean temporary;
    public final LazyValue lazySession;

    public LazyDatabaseHandle(final Context context, String name, VoteResponseCallback settings, boolean readOnly, boolean temporary) {
        super();
        // A null context or null settings fails at once with a NullPointerException; name is not
        // checked.
        if (context==null) {
            throw null;
        } else if (settings!=null) {
            this.context = context;
            this.name = name;
            this.settings = settings;
            this.readOnly = readOnly;
            this.temporary = temporary;
            this.lazySession = new LazyValue(new LoaderCallback(this, 5));
        } else {
            throw null;
        }
    }

    public final SessionHandle getSession() {
        return ((DatabaseSession) this.lazySession.getValue()).openSession(true);
    }

    @Override
    public final void close() {
        if (this.lazySession.isInitialized()) {
            ((DatabaseSession) this.lazySession.getValue()).close();
        }
    }
}
