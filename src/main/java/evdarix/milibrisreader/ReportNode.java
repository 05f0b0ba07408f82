package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the key and report objects built from stored or parsed state. Also gives a lifecycle
 * owner's coroutine scope to the screens that start work with it.
 */
public abstract class ReportNode {

    /** The scope cancelled when the owner is destroyed. */
    public static LifecycleScope forFragment(LifecycleOwner owner) {
        return new LifecycleScope(LifecycleScopes.of(owner));
    }

    public static LifecycleScope scopeOf(LifecycleOwner owner) {
        return forFragment(owner);
    }
}
