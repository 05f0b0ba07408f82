package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

/** The audio tracks of the video settings popup; its first row goes back to automatic choice. */
public abstract class AudioTrackAdapter extends RecyclerView.Adapter {
    public final VideoSettingsControls controls;

    public AudioTrackAdapter(VideoSettingsControls controls) {
        this.controls = controls;
    }
}
