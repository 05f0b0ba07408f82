/*
 * Handles strict-mode reporting of fragment reuse. A violation is logged at debug level, and the
 * policy lookup walks the fragment's ancestor chain.
 */
package evdarix.milibrisreader;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentStrictMode {
    public static final Policy DEFAULT_POLICY = Policy.DEFAULT;

    public static void logViolation(Violation violation) {
        // Level 3 is the debug level, so nothing is logged unless FragmentManager debug logging is
        // enabled.
        if (FragmentManager.isLoggingEnabled(3)) {
            Log.d("FragmentManager", "StrictMode violation in ".concat(violation.fragment.getClass().getName()), violation);
        }
    }

    public static Policy findPolicy(Fragment fragment) {
        Fragment fragment2 = fragment;
        // The walk climbs parents until a fragment has none, and the default policy is returned in
        // every case.
        while (fragment2 != null) {
            if (fragment2.isAdded()) {
                fragment2.getParentFragmentManager();
            }
            fragment2 = fragment2.getParentFragment();
        }
        return DEFAULT_POLICY;
    }

    public static final void reportFragmentReuse(Fragment fragment, String str) {
        // The message names the reused fragment and its earlier ID.
        logViolation(new FragmentReuseViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + str));
        findPolicy(fragment);
    }
}
