package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/** Presents the selected route group in the group dialog: its rows by route id and its list. */
public class Presenter {
    public final Map rowsById = new HashMap();
    public GroupRoute selectedGroup;
    public boolean expandable;
    public final RecyclerView recyclerView;

    public Presenter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
