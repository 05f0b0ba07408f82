// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served by the
// registry): no campaigns are fetched.
package com.google.firebase.inappmessaging.display;

/** Registers the in-app message display component with Firebase. */
public class FirebaseInAppMessagingDisplayRegistrar {
    /**
     * Builds the display component from the component container. No message ever arrives, so the
     * component is this registrar, which displays nothing.
     */
    public static Object a(FirebaseInAppMessagingDisplayRegistrar registrar, Object container) {
        return registrar;
    }
}
