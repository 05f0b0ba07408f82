package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/** Points at the fragment a pending callback reports to. */
public final class FragmentRef {
    public final Fragment fragment;

    public FragmentRef(Fragment fragment) {
        this.fragment = fragment;
    }
}
