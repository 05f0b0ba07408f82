// Stand-in for Firebase Remote Config (firebase-config is not served): no backend is reached, so
// nothing is fetched and the app keeps its own configuration values.
package com.google.firebase.remoteconfig;

import java.util.HashSet;
import java.util.Set;

/** The app's handle on Remote Config. */
public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The fetched keys starting with the prefix: none, as nothing is fetched. */
    public Set<String> getKeysByPrefix(String prefix) {
        return new HashSet<>();
    }
}
