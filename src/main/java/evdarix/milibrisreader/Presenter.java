package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/** Presents the selected route group in the group dialog: its rows by route id and its list. */
public class Presenter {
    public final Map rowsById = new HashMap();
    public GroupRoute selectedGroup;
    public boolean expandable;
    public final RecyclerView recyclerView;
    /** The route whose volume the user is changing, until a short while after the last change. */
    public MediaRouterRoute currentItem;
    /** Volumes the routes had before being muted, by route id. */
    public final Map progressMap = new HashMap();
    /** Message 2 ends the user's volume change. */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 2) {
            currentItem = null;
        }
        return true;
    });

    public Presenter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
