// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served by the
// registry): no campaigns are fetched.
package com.google.firebase.inappmessaging;

/** Registers the in-app messaging component with Firebase. */
public class FirebaseInAppMessagingRegistrar {
    /**
     * Builds the messaging component from the component container. With no campaign server to
     * reach, the component is this registrar, which holds no campaigns.
     */
    public static Object a(FirebaseInAppMessagingRegistrar registrar, Object container) {
        return registrar;
    }
}
