package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/**
 * A page shown over the app's screens whose back button closes it, going back to the screen
 * below.
 */
public abstract class NestedPageFragment extends Fragment {
}
