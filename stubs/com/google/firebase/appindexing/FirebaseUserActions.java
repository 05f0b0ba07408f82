// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by the registry): the
// index and the actions are kept on the device.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** Records the user's actions on content: an action is open from start() to end(). */
public final class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final List<String> openActions = new ArrayList<>();

    private FirebaseUserActions() {
    }

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized Task<Void> start(Action action) {
        openActions.add(action.type + " " + action.url);
        return Tasks.forResult(null);
    }

    /** Ends the action; ending one that was not started fails. */
    public synchronized Task<Void> end(Action action) {
        if (!openActions.remove(action.type + " " + action.url)) {
            return Tasks.forException(new IllegalStateException("Action was not started: " + action.url));
        }
        return Tasks.forResult(null);
    }
}
