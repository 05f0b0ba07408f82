/*
 * Supplies ViewModel parts scoped to the host fragment's activity: caseIndex 0 gives the
 * activity's ViewModelStore, any other value gives its default ViewModel creation extras.
 */
package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

public final class FragmentViewModelProvider extends LambdaBase implements VoidCallback2 {
    public final int caseIndex;
    public final HostFragment fragment;

    public FragmentViewModelProvider(HostFragment fragment, int i) {
        super(0);
        this.caseIndex = i;

        this.fragment = fragment;
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity
     * when invoke runs.
     */
    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        Fragment fragment = this.fragment;

        switch (i) {
            case 0  :
                return fragment.requireActivity().getViewModelStore();

            default :
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }
}
