package evdarix.milibrisreader;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that restores its fields from the saved state, or else from its arguments, when
 * created, and saves them with the instance state. Subclasses override either pair of hooks.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /** Reads the fields back from a saved state or the arguments (null when there are none). */
    public void restoreState(Bundle state) {
        onRestoreState(state);
    }

    /** Writes the fields into the outgoing state. */
    public void saveState(Bundle outState) {
        onSaveState(outState);
    }

    /** Hook for sheets that keep no field of their own: nothing to read by default. */
    public void onRestoreState(Bundle state) {
    }

    /** Hook for sheets that keep no field of their own: nothing to write by default. */
    public void onSaveState(Bundle outState) {
    }
}
