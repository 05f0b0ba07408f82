package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/** A screen with an expandable part; {@link #refresh} shows it as {@link #expanded} says. */
public abstract class ToggleFragment extends Fragment {
    public boolean expanded;

    public abstract void refresh();
}
