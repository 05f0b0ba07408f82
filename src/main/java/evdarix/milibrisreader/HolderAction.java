package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/** Ends a double-page cell's image load: the cell no longer keeps the task its pages shared. */
public final class HolderAction implements BaseListener<Object> {
    public final DoublePageViewHolder holder;
    public final int kind;

    public HolderAction(DoublePageViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        holder.firstPageTask = null;
        holder.secondPageTask = null;
    }

    @Override
    public void onFailure(ReaderError error) {
        holder.firstPageTask = null;
        holder.secondPageTask = null;
    }
}
