package evdarix.milibrisreader;

import java.util.Locale;
import java.util.UUID;

/**
 * The stored session data of the app's session tracking, with the generator that starts a new
 * session when the stored one is missing or unreadable.
 */
public class SessionStore {
    public final Generator sessionGenerator = new Generator();
    /** The same generator, as the store's error handler names it. */
    public final Generator sessionFactory = sessionGenerator;

    /** Makes the details of a new session following the given one (null for the first). */
    public static final class Generator {
        public SessionDetails generate(SessionDetails current) {
            String id = UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.ROOT);
            String firstId = current != null ? current.firstSessionId : id;
            int index = current != null ? current.sessionIndex + 1 : 0;
            return new SessionDetails(id, firstId, System.currentTimeMillis() * 1000L, index);
        }

        public SessionDetails create(SessionDetails current) {
            return generate(current);
        }
    }
}
