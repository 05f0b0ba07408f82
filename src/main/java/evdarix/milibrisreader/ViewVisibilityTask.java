package evdarix.milibrisreader;

import android.view.View;

/** Sets a view's visibility when run, for posting to the main thread. */
public class ViewVisibilityTask implements Runnable {
    private final View view;
    private final int visibility;

    public ViewVisibilityTask(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        view.setVisibility(visibility);
    }
}
