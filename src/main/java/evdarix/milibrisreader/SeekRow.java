package evdarix.milibrisreader;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the route dialog with a volume slider for its route. */
public abstract class SeekRow extends RecyclerView.ViewHolder {
    public MediaRouterRoute route;
    /** The dialog presenter the row belongs to. */
    public Presenter presenter;
    public final SeekBar volume;

    public SeekRow(View itemView, SeekBar volume) {
        super(itemView);
        this.volume = volume;
    }

    /** Shows the row muted or not; on muting, the volume it had is kept to come back to. */
    public void setActive(boolean muted) {
        if (muted && route != null) {
            presenter.progressMap.put(route.id, volume.getProgress());
        }
        itemView.setActivated(muted);
    }
}
