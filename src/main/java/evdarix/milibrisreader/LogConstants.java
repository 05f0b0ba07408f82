/*
 * Holds the constant VALUE of 0 and looks up a logger named after the class when loaded.
 */
package evdarix.milibrisreader;

import java.util.logging.Logger;

public abstract class LogConstants {

    public static final int VALUE;

    static {
        VALUE = 0;
        Logger.getLogger(LogConstants.class.getName());
    }
}
