package evdarix.milibrisreader;

import android.view.View;
import java.lang.ref.WeakReference;

/** A weak reference to an ad's view, so a measured session never keeps the view alive. */
public final class ViewReference extends WeakReference<View> {
    public ViewReference(View view) {
        super(view);
    }
}
