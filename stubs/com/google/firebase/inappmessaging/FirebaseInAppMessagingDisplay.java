// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging(-display), not served by the
// registry): no campaigns are fetched.
package com.google.firebase.inappmessaging;

import evdarix.milibrisreader.FiamCallbacks;
import evdarix.milibrisreader.FiamMessage;

/** Shows an in-app message and reports the user's response through the callbacks. */
public interface FirebaseInAppMessagingDisplay {
    void displayMessage(FiamMessage message, FiamCallbacks callbacks);
}
