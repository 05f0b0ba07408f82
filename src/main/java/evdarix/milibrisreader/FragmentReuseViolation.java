package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/**
 * A fragment instance added again after it was removed, under its previous id.
 */
public final class FragmentReuseViolation extends Violation {
    public FragmentReuseViolation(Fragment fragment, String message) {
        super(fragment, message);
    }
}
