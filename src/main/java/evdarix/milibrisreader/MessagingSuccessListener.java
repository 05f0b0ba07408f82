/*
 * Success callback for FirebaseMessaging tasks, with callbackKind choosing how the result is
 * handled. Kind 0 receives a TopicSyncer and syncs it only while auto-init is enabled. Any other
 * kind receives a TokenResult, saves its token, then calls f on the messaging instance.
 */
package evdarix.milibrisreader;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingSuccessListener implements SuccessListener {

    public final FirebaseMessaging messaging;
    public final int callbackKind;

    public MessagingSuccessListener(final FirebaseMessaging messaging, final int callbackKind) {
        this.callbackKind = callbackKind;
        this.messaging = messaging;
    }

    @Override
    public final void onSuccess(final Object o) {
        switch (this.callbackKind) {
            default: {
                final TokenResult tokenResult = (TokenResult)o;
                // A null token result is ignored: nothing is saved and f is not called.
                if (tokenResult != null) {
                    TokenStore.save(tokenResult.token);
                    this.messaging.f();
                    return;
                }
                return;
            }
            case 0: {
                final TopicSyncer topicSyncer = (TopicSyncer)o;
                if (this.messaging.isAutoInitEnabled()) {
                    topicSyncer.syncIfNeeded();
                    return;
                }
                return;
            }
        }
    }
}
