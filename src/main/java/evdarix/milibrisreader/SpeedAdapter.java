package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

/** The playback speeds of the video settings popup, with the one selected. */
public abstract class SpeedAdapter extends RecyclerView.Adapter {
    public final String[] texts;
    public final float[] speeds;
    public int selectedIndex;

    public SpeedAdapter(String[] texts, float[] speeds) {
        this.texts = texts;
        this.speeds = speeds;
    }
}
