package com.evdarix.onereader.utils;

public abstract class AppLogs {
    public static final LevelFilterLogger filteredLogger = new LevelFilterLogger(Logger.Level.DEBUG);
    /**
     * This is public and mutable. Setting it to null silences filteredLogger.
     */
    public static Logger logger = new DefaultLogger(Logger.Level.DEBUG);
}
