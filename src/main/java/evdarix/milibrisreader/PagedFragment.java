package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;

/** A screen of pages whose current page follows its pager; {@link #updatePage} shows {@link #page}. */
public abstract class PagedFragment extends Fragment {
    public int page;

    public abstract void updatePage();
}
