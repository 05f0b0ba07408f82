package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/**
 * A parent screen hosting child list fragments; each child reports whether it has rows to show.
 */
public class NestedParentFragment extends Fragment {
    public boolean hasContent;
}
