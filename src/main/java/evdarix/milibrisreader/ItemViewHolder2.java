package evdarix.milibrisreader;

import android.view.View;

public final class ItemViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ItemViewHolder2(View view) {
        super(view);
    }
}
