package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/**
 * A fragment that hosts an inner fragment and shares its activity's view models.
 */
public class HostFragment extends Fragment {
}
