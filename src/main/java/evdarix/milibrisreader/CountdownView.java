package evdarix.milibrisreader;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;

/** The remaining-time counter of a video ad; its countdown job runs in the view's own scope. */
public interface CountdownView {
    View getView();

    CoroutineScope getScope();
}
