package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Sends messages to a bound service's messenger, with the messenger its answers go to.
 */
public final class MessengerClient {
    private final Messenger service;

    public MessengerClient(Messenger service) {
        this.service = service;
    }

    public void sendMessage(int what, Bundle data, Messenger replyTo) {
        Message message = Message.obtain(null, what);
        message.setData(data);
        message.replyTo = replyTo;
        try {
            service.send(message);
        } catch (RemoteException e) {
            AppLog.error("MessengerClient", "Unable to send message " + what + ": " + e.getMessage());
        }
    }
}
