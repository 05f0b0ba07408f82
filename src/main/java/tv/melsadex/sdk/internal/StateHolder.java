/*
 * Shared holder for the current SdkConfig. state is volatile so that a write made on one thread is
 * seen by others.
 */
package tv.melsadex.sdk.internal;

public class StateHolder {
    public static StateHolder instance;
    public static boolean initialized;
    public volatile SdkConfig state;
}
