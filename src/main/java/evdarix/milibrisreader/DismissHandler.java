package evdarix.milibrisreader;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Hears a dialog closing; kind 1 is the stories dialog: the strip may open another one, and the
 * activity is released from the portrait lock.
 */
public class DismissHandler implements DialogInterface.OnDismissListener {
    public final ClickHandler handler;
    public final int kind;

    public DismissHandler(ClickHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        StoriesContainer container = (StoriesContainer) ((StoryClickContext) handler.host).container;
        StoriesDialog storiesDialog = container.dialog;
        container.dialog = null;
        if (container.lockPortrait && storiesDialog != null && storiesDialog.activity != null) {
            ((Activity) storiesDialog.activity).setRequestedOrientation(-1);
        }
    }
}
