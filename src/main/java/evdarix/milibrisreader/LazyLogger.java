/*
 * Creates a java.util.logging Logger for a stored name on first request and caches it, using
 * double-checked locking on a volatile field so concurrent callers get one instance. The
 * constructors set kind, the lock object and the name; getLogger locks on whatever lock was
 * stored, while getKindLogger first casts it to LoggerLock. Logger.getLogger returns the same
 * logger for the same name, so the cache only saves the lookup.
 */
package evdarix.milibrisreader;

import java.util.logging.Logger;

public final class LazyLogger {
    public final int kind;
    public final Object lock;
    public final String name;
    /**
     * Written once under the lock; volatile so a reader on the unlocked fast path sees a fully
     * built Logger.
     */
    public volatile Object logger;
    /** The data store a kind-1 delegate made, set once under the lock. */
    public volatile Object instance;

    public LazyLogger() {
        this.kind = 0;
        this.lock = new Object();
        // Logs under the LogSource class name.
        this.name = LogSource.class.getName();
    }

    public LazyLogger(String name, kotlin.jvm.functions.Function1 corruptionHandler, kotlin.jvm.functions.Function1 produceMigrations, kotlinx.coroutines.CoroutineScope scope) {
        this.kind = 1;
        this.name = name;
        this.lock = new Object();
    }

    /**
     * kind is stored as given; both paths build a LoggerLock lock and take the class name.
     */
    public LazyLogger(Class clazz, int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.lock = new LoggerLock();
                this.name = clazz.getName();
                return;
        }
        this.lock = new LoggerLock();
        this.name = clazz.getName();
    }

    public Logger getLogger() {
        Logger loggerT = (Logger)this.logger;
        // Fast path without locking once the logger is set.
        if(loggerT != null) {
            return loggerT;
        }

        synchronized(this.lock) {
            // Re-read inside the lock because another thread may have set it between the first
            // check and taking the lock.
            loggerT = (Logger)this.logger;
            if(loggerT == null) {
                loggerT = Logger.getLogger(this.name);
                this.logger = loggerT;
            }

            return loggerT;
        }
    }

    /**
     * Both branches cast lock to LoggerLock, so instances built by the first two constructors throw a
     * ClassCastException here while the logger is unset.
     */
    public Logger getKindLogger() {
        switch (this.kind) {
            case 2: {
                Logger logger = (Logger)this.logger;
                if(logger == null) {
                    // Same double-checked scheme as getLogger, locking on the cast lock object.
                    synchronized ((LoggerLock)this.lock) {
                        logger = (Logger)this.logger;
                        if(logger == null) {
                            logger = Logger.getLogger(this.name);
                            this.logger = logger;
                        }
                    }
                }
                return logger;
            }
            default: {
                Logger logger = (Logger)this.logger;
                if(logger == null) {
                    synchronized ((LoggerLock)this.lock) {
                        logger = (Logger)this.logger;
                        if(logger == null) {
                            logger = Logger.getLogger(this.name);
                            this.logger = logger;
                        }
                    }
                }
                return logger;
            }
        }
    }
}
