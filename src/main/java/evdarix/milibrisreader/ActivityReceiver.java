package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;

/**
 * Broadcasts heard by the video screen. Kind 0 closes the picture-in-picture window; kind 1 runs
 * the window's play, pause and volume buttons and refreshes them.
 */
public final class ActivityReceiver extends BroadcastReceiver {
    private final UnifiedVideoActivity activity;
    private final int kind;

    public ActivityReceiver(UnifiedVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        CastVideoController controller = activity.player;
        MediaPlayer2 player = controller != null ? controller.activePlayer : null;
        String action = intent.getAction();
        if (player == null || action == null) {
            return;
        }
        switch (action) {
            case "fr.fentefen.lefigarov3.ACTION_PLAY":
                player.play();
                break;
            case "fr.fentefen.lefigarov3.ACTION_PAUSE":
                player.pause();
                break;
            // The sound button's action names the state it is drawn in, so either one toggles.
            case "fr.fentefen.lefigarov3.ACTION_VOLUME_ON":
            case "fr.fentefen.lefigarov3.ACTION_VOLUME_OFF":
                player.setVolume(player.getVolume() == 0f ? 1f : 0f);
                break;
            default:
                return;
        }
        activity.updatePipParams();
    }
}
