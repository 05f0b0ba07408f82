/*
 * Pops the back stack of a FragmentManager for a stored id and flags, but first lets the primary
 * navigation fragment's child manager handle a pop when the id is negative.
 */
package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class BackStackPopOperation implements BackStackOperation {
    public final FragmentManager fragmentManager;
    public final int flags;
    public final int popId;

    public BackStackPopOperation(FragmentManager fragmentManager, int popId, int flags) {
        this.fragmentManager = fragmentManager;
        this.popId = popId;
        this.flags = flags;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList isPop) {
        FragmentManager fragmentManager = this.fragmentManager;
        Fragment fragment = fragmentManager.getPrimaryNavigationFragment();
        // When the id is negative and the child manager pops, the pop is used up there, and false
        // means no records were added.
        if (fragment != null && this.popId < 0 && fragment.getChildFragmentManager().popBackStackImmediate()) {
            return false;
        }
        // Passes a null name, so only the id and flags pick the state to pop.
        return androidx.fragment.app.FragmentManagerAccess.popBackStackState(fragmentManager, records, isPop, (String) null, this.popId, this.flags);
    }
}
