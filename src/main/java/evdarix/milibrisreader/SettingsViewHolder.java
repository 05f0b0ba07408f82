package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the video settings popup; a tap opens that setting's list. */
public class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final VideoSettingsControls controls;

    public SettingsViewHolder(View itemView, VideoSettingsControls controls) {
        super(itemView);
        this.controls = controls;
    }

    public int getItemPosition() {
        return getAdapterPosition();
    }
}
