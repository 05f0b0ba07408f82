package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/**
 * A fragment strict-mode violation: what a fragment did that the policy watches for.
 */
public abstract class Violation extends RuntimeException {
    public final Fragment fragment;

    public Violation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
