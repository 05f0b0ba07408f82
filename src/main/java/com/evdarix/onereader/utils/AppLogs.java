package com.evdarix.onereader.utils;

public abstract class AppLogs {
    public static final LevelFilterLogger filteredLogger = new LevelFilterLogger(Logger.Level.DEBUG);
    /**
     * This is public and mutable. Setting it to null silences filteredLogger.
     */
    public static Logger logger = new DefaultLogger(Logger.Level.DEBUG);

    /** Guards replacing {@link #logger}. */
    public static final Object lock = new Object();

    /** Logs through filteredLogger at the debug level. */
    public static void d(String tag, String message) {
        filteredLogger.d(tag, message, null);
    }

    /** Logs through filteredLogger at the verbose level. */
    public static void v(String tag, String message) {
        filteredLogger.v(tag, message, null);
    }

    /** Logs through filteredLogger at the error level. */
    public static void e(String tag, String message) {
        filteredLogger.e(tag, message, null);
    }

    /** Logs through filteredLogger at the error level, with the failure. */
    public static void e(String tag, String message, Throwable throwable) {
        filteredLogger.e(tag, message, throwable);
    }
}
