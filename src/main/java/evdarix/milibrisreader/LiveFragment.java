package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/** A screen following a live article, whose posts can be shared. */
public abstract class LiveFragment extends Fragment {
}
