package evdarix.milibrisreader;

import android.view.View;

public final class CommentsItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public CommentsItemViewHolder(View view) {
        super(view);
    }
}
