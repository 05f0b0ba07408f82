package evdarix.milibrisreader;

import android.view.View;

/** Told when an animation of a view starts, is cancelled and ends (with the animated view). */
public interface AnimationHandler {
    void onStart();

    void onCancel();

    void onEnd(View view);
}
