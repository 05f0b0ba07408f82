package evdarix.milibrisreader;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Shows a switch row; flipping the switch hands the row's item to {@link #onToggle}. */
public class SwitchItemHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final CompoundButton toggle;
    public ItemAction onToggle;

    public SwitchItemHolder(View itemView, TextView title, CompoundButton toggle) {
        super(itemView);
        this.title = title;
        this.toggle = toggle;
    }

    public void bind(SwitchItem item) {
        title.setText(item.title);
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(item.checked);
        toggle.setOnCheckedChangeListener(new CheckedChangeHandler(1, this, item));
    }
}
