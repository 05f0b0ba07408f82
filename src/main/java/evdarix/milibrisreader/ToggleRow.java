package evdarix.milibrisreader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

/** A route row of the group dialog with a check box adding the route to the group or taking it out. */
public class ToggleRow extends SeekRow {
    public final LayoutHolder layoutHolder;
    public final CheckBox checkBox;

    public ToggleRow(View itemView, SeekBar volume, CheckBox checkBox, LayoutHolder layoutHolder) {
        super(itemView, volume);
        this.checkBox = checkBox;
        this.layoutHolder = layoutHolder;
    }

    /** Whether the route is a member of the selected group. */
    public boolean isSelected(MediaRouterRoute route) {
        GroupRoute group = ((Presenter) layoutHolder.presenter).selectedGroup;
        return group != null && group.members.contains(route);
    }

    /** Shows the row checked or not; the volume slider follows when asked. */
    public void updateState(boolean selected, boolean updateVolume) {
        checkBox.setChecked(selected);
        if (updateVolume) {
            volume.setEnabled(selected);
        }
    }
}
