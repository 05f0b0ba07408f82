/*
 * Holds process-wide static state set up once when the class loads: three flags, of which only
 * strictMode starts true, four shared lists, two fixed sizes and two date formats from
 * DateFormatHolder.INSTANCE.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;

public abstract class ReaderBase extends AppConfig {
    public static boolean strictMode;
    public static boolean verboseMode;
    public static boolean debugMode;
    public static final DateFormatHolder EMPTY_FORMAT;
    public static final DateFormatHolder DATE_FORMAT;
    public static final int CACHE_SIZE;
    public static final int PREFETCH_COUNT;
    public static final ArrayList activeSessions;
    public static final ArrayList pendingRequests;
    public static final ArrayList cachedPages;
    public static final ArrayList listeners;

    static {
        strictMode = true;
        activeSessions = new ArrayList();
        pendingRequests = new ArrayList();
        cachedPages = new ArrayList();
        listeners = new ArrayList();
        PREFETCH_COUNT = 2;
        CACHE_SIZE = 8;
        DateFormatFactory dateFormatFactory = DateFormatHolder.INSTANCE;
        // DATE_FORMAT uses the yyyy-MM-dd pattern with both remaining arguments null.
        DATE_FORMAT = (DateFormatHolder) dateFormatFactory.create("yyyy-MM-dd", null, null);
        EMPTY_FORMAT = (DateFormatHolder) dateFormatFactory.create("", null, null);
    }
}
