package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The header row of the group dialog, which grows to show the group's volume when expanded. */
public class GroupHeader extends RecyclerView.ViewHolder {
    public final int expandedHeight;

    public GroupHeader(View itemView, int expandedHeight) {
        super(itemView);
        this.expandedHeight = expandedHeight;
    }
}
