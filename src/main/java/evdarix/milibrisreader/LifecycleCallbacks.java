package evdarix.milibrisreader;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

/** A Play services lifecycle callback that records whether its host has been started. */
public abstract class LifecycleCallbacks extends LifecycleCallback {
    public boolean started;

    protected LifecycleCallbacks(LifecycleFragment fragment) {
        super(fragment);
    }
}
