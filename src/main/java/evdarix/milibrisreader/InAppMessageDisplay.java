package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one in-app message at a time over the current activity, with the callbacks it reports
 * to; it is its own controller.
 */
public class InAppMessageDisplay {
    public DisplayCallbacks callbacks;
    public Object inAppMessage;
    public Activity activity;
    public View messageView;

    public InAppMessageDisplay getController() {
        return this;
    }

    public Object getCurrentMessage() {
        return inAppMessage;
    }

    public void setCurrentMessage(Object message) {
        inAppMessage = message;
    }

    /** Takes the message view off the activity's window. */
    public void removeMessage(Activity activity) {
        if (messageView != null && messageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) messageView.getParent()).removeView(messageView);
        }
        messageView = null;
    }

    public void dismiss(Activity activity) {
        removeMessage(activity);
    }
}
