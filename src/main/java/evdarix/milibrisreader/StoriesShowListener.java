package evdarix.milibrisreader;

import android.content.DialogInterface;

/** Hears the stories dialog appear: the strip's opening time is taken from then. */
public class StoriesShowListener implements DialogInterface.OnShowListener {
    public final ClickHandler handler;

    public StoriesShowListener(ClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        StoriesContainer container = (StoriesContainer) ((StoryClickContext) handler.host).container;
        container.lastOpenedAt = System.currentTimeMillis();
    }
}
