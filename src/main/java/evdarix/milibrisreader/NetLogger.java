package evdarix.milibrisreader;

import java.util.logging.Logger;

/** The logger the network layer writes its warnings to. */
public final class NetLogger {
    public static final Logger logger = Logger.getLogger("okio.Okio");

    private NetLogger() {
    }
}
