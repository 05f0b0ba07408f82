/*
 * Callback interface with two no-argument methods, one for a session's start and one for its end.
 */
package evdarix.milibrisreader;

public interface SessionCallbacks {
    void onSessionStart();
    void onSessionEnd();
}
