package evdarix.milibrisreader;

import android.app.Activity;
import android.app.Application;

/**
 * Shows in-app messages over the current activity, one at a time: the message being shown and
 * its callbacks are kept until it is dismissed.
 */
public final class InAppDisplay {
    public final Application host;
    public final Renderer renderer;
    public FiamMessage currentMessage;
    public FiamCallbacks currentCallbacks;

    public InAppDisplay(Application host, Renderer renderer) {
        this.host = host;
        this.renderer = renderer;
    }

    /** Shows the current message over the activity. */
    public void showActiveMessage(Activity activity) {
        renderer.render(activity, currentMessage, currentCallbacks);
    }

    /** Lays out and shows one message. */
    public interface Renderer {
        void render(Activity activity, FiamMessage message, FiamCallbacks callbacks);
    }
}
