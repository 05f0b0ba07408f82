package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/** A screen listing items, whose rows can lead to the subscription screen. */
public abstract class ListingFragment extends Fragment {
}
