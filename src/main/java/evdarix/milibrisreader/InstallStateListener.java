package evdarix.milibrisreader;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.listener.StateUpdatedListener;

import fr.fentefen.lefigarov3.ui.activities.MainActivity;

/** Follows the download of an app update, and offers the restart once it is downloaded. */
public final class InstallStateListener implements StateUpdatedListener<InstallState> {
    /** Install status of a downloaded update. */
    private static final int DOWNLOADED = 11;

    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == DOWNLOADED) {
            activity.showUpdateDownloadedSnackbar();
        }
    }
}
