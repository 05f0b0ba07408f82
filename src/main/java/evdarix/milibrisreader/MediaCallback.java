package evdarix.milibrisreader;

import android.view.View;

/** Told when the "next" control of a media pager is clicked; true when the click was handled. */
public interface MediaCallback {
    boolean onNextClicked(View view);
}
