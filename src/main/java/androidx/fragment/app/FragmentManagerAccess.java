package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/** Reaches the fragment manager's own back-stack pop and its state view model, which the library keeps to its package. */
public final class FragmentManagerAccess {
    private FragmentManagerAccess() {
    }

    @SuppressWarnings("unchecked")
    public static boolean popBackStackState(FragmentManager manager, ArrayList records, ArrayList isPop, String name, int id, int flags) {
        return manager.popBackStackState(records, isPop, name, id, flags);
    }

    public static ViewModel newManagerViewModel(boolean stateAutomaticallySaved) {
        return new FragmentManagerViewModel(stateAutomaticallySaved);
    }
}
