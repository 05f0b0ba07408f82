// Stand-in for Play in-app updates (com.google.android.play:app-update, not served by the registry):
// the listener of install state updates.
package com.google.android.play.core.listener;

/** Told of each new state. */
public interface StateUpdatedListener<StateT> {
    void onStateUpdate(StateT state);
}
