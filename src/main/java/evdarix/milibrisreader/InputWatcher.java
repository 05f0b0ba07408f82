package evdarix.milibrisreader;

import android.view.View;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps track of the text fields of the app's screens that the social SDK's event logging looks
 * at. Only the fields are remembered; nothing typed in them is read or sent.
 */
public final class InputWatcher {
    public final Set<View> watchedFields = Collections.newSetFromMap(new WeakHashMap<>());

    /** Starts watching the text field. */
    public void watch(View field) {
        watchedFields.add(field);
    }
}
