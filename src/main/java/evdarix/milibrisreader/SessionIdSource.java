package evdarix.milibrisreader;

import java.util.Random;

/** Random source of the playback session ids, shared by every session manager. */
public final class SessionIdSource {
    public static final Random random = new Random();

    private SessionIdSource() {
    }
}
