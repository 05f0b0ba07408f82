package evdarix.milibrisreader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

/** The lifecycle of the whole app process: started while any screen of the app is visible. */
public final class ProcessLifecycleHolder {
    public static final ProcessLifecycleHolder instance = new ProcessLifecycleHolder();

    public final Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();

    private ProcessLifecycleHolder() {
    }
}
