package evdarix.milibrisreader;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The mute button of a web video player: it applies the mute state through the player's script
 * bridge in its own scope, and tells its listener when the user asks for the other state.
 */
public class MuteVideoController implements VideoController {
    public final CoroutineScope scope;
    /** Whether the player is muted. */
    public boolean H;
    private SingleArgFunction muteControllerListener;

    public MuteVideoController(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public void setMuted(boolean muted) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                PlayerMuteCoroutineKt.videoMuteCoroutine(this, muted));
    }

    public boolean isMute() {
        return H;
    }

    public void setMute(boolean mute) {
        H = mute;
    }

    public SingleArgFunction getMuteControllerListener() {
        return muteControllerListener;
    }

    public void setMuteControllerListener(SingleArgFunction listener) {
        muteControllerListener = listener;
    }
}
