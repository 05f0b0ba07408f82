package evdarix.milibrisreader;

import android.view.Choreographer;

/** Gives frame callbacks the choreographer of the thread it was made on. */
public final class FrameProvider {
    public final Object choreographer;

    public FrameProvider() {
        this.choreographer = Choreographer.getInstance();
    }
}
