package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The controls over a video: its full-screen state and the settings popup (speed, audio track). */
public class VideoSettingsControls extends FrameLayout {
    public boolean fullScreen;
    public Player player;
    public SettingsListAdapter settingsAdapter;
    public SpeedAdapter speedAdapter;
    public AudioTrackAdapter audioTrackAdapter;
    public View settingsButton;
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;

    public VideoSettingsControls(Context context) {
        super(context);
        settingsView = new RecyclerView(context);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        settingsWindow = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** Records the full-screen state the controls show. */
    public void updateFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Shows one settings list in the popup, dropped down from the anchor. */
    public void showSettingsWindow(RecyclerView.Adapter adapter, View anchor) {
        settingsView.setAdapter(adapter);
        settingsWindow.dismiss();
        settingsWindow.showAsDropDown(anchor);
    }
}
