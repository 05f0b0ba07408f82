package evdarix.milibrisreader;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Runs one action when the app comes to the foreground and another when it goes to the background. */
public final class ForegroundObserver implements DefaultLifecycleObserver {
    public final VoidCallback2 onForeground;
    public final VoidCallback2 onBackground;

    public ForegroundObserver(VoidCallback2 onForeground, VoidCallback2 onBackground) {
        this.onForeground = onForeground;
        this.onBackground = onBackground;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onForeground.invoke();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        onBackground.invoke();
    }
}
