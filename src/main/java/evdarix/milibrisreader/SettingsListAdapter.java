package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

/** The main list of the video settings popup: one row per setting with its current value below. */
public abstract class SettingsListAdapter extends RecyclerView.Adapter {
    public final Object mainTexts;
    /** The current value of each row, shown under its name. */
    public final Object subTexts;

    public SettingsListAdapter(String[] mainTexts) {
        this.mainTexts = mainTexts;
        this.subTexts = new String[mainTexts.length];
    }
}
