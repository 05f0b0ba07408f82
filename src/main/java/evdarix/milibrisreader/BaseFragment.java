package evdarix.milibrisreader;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: hands the arguments and the saved state to hooks the fragments
 * override, and lets them write their state when it is saved.
 */
public abstract class BaseFragment extends Fragment {

    /** Reads the fragment's arguments, when it has some. */
    public void readArguments(Bundle args) {
    }

    /** Restores what {@link #saveState} wrote, when the fragment is recreated. */
    public void restoreState(Bundle savedInstanceState) {
    }

    /** Restores the saved state when the fragment is recreated; by default through restoreState. */
    public void restoreArguments(Bundle savedState) {
        restoreState(savedState);
    }

    /** Writes the state kept across recreation; by default through saveState. */
    public void writeArguments(Bundle outState) {
        saveState(outState);
    }

    /** Restores view state once the view hierarchy has been restored. */
    public void restoreViewState(Bundle savedInstanceState) {
    }

    /** Writes the fragment's state into the bundle kept across recreation. */
    public void saveState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            restoreViewState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        writeArguments(outState);
    }

    /** Whether the fragment is between onStart and onStop. */
    public boolean isStarted;

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }
}
