/*
 * Wraps a java.util.logging logger that writes FINER records to standard output through a
 * StreamHandler.
 */
package evdarix.milibrisreader;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public abstract class DebugLog {

    public static final Logger logger =
        Logger.getLogger(DebugLog.class.getName());

    static {
        logger.addHandler(new StreamHandler(System.out, new SimpleFormatter()));
        // Logger and handler are both set to OFF, so no record prints until both levels are
        // lowered.
        logger.setLevel(Level.OFF);
        for (Handler handler : logger.getHandlers()) {
            handler.setLevel(Level.OFF);
        }
    }

    public static void log(String msg) {
        logger.log(Level.FINER, msg);
    }

    /** Logs the message under its tag. */
    public static void log(String tag, String msg) {
        logger.log(Level.FINER, tag + ": " + msg);
    }

}
