package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the reader's list adapters, so a screen can hold any of them as its list's adapter. */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
