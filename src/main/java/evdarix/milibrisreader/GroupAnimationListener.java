package evdarix.milibrisreader;

import android.view.View;

/**
 * Told when a group of view animations starts and when its last animation ends.
 */
public interface GroupAnimationListener {
    void onAnimationStart();

    void onAnimationEnd(View view);
}
