/*
 * Callbacks for start, pause and stop, each given the current Context.
 */
package evdarix.milibrisreader;

import android.content.Context;

public interface ContextLifecycle {
    void onStart(Context context);

    void onPause(Context context);

    void onStop(Context context);
}
