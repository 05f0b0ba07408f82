package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/** Ends a single-page cell's image load: the cell no longer keeps the finished task. */
public final class SinglePageAction implements BaseListener<Object> {
    public final SinglePageViewHolder holder;
    public final int kind;

    public SinglePageAction(SinglePageViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        holder.uiTask = null;
    }

    @Override
    public void onFailure(ReaderError error) {
        holder.uiTask = null;
    }
}
