// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by the registry): the
// index and the actions are kept on the device.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's on-device content index: URL to name. */
public final class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    private final Map<String, String> index = new LinkedHashMap<>();

    private FirebaseAppIndex() {
    }

    public static FirebaseAppIndex getInstance(Context context) {
        return INSTANCE;
    }

    /** Adds or replaces each indexable, keyed by its URL. */
    public synchronized Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            index.put(indexable.url, indexable.name);
        }
        return Tasks.forResult(null);
    }
}
