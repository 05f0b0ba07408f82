package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A flat plan item that loads its page's thumbnail from a thumbnail source. */
public class FlatPlanThumbnailLoader extends RecyclerView.ViewHolder {
    public final Object thumbnailSource;

    public FlatPlanThumbnailLoader(View itemView, Object thumbnailSource) {
        super(itemView);
        this.thumbnailSource = thumbnailSource;
    }
}
