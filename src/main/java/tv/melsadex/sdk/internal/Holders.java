/*
 * Groups several empty nested holder classes with a shared scheduled thread pool of four core
 * threads, which is created when the class loads.
 */
package tv.melsadex.sdk.internal;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class Holders {

    public static class BaseHolder {
    }

    public static class FirstHolder {
    }

    public static class DerivedHolder extends BaseHolder {
    }

    public static class SecondHolder {
    }

    public static class ThirdHolder {
    }
    public static final ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(4);
}
