/*
 * Coroutine body that mutes or unmutes the ad video player. It sets the ExoPlayer volume to 0 or 1
 * and tells the optional mute controller. When $updateLayers is set, it also reports the player's
 * volume to the measurement session of the active layer and queues a MUTE or UNMUTE event with the
 * playback position. invoke creates a fresh instance and runs invokeSuspend directly, so the whole
 * body runs at once with no suspension point. exoPlayer must already be set, and
 * videoLayersController too when layers are updated.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import android.view.View;
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager;

import androidx.media3.exoplayer.ExoPlayer;

public final class MuteVideoLambda extends SuspendLambda implements BinaryFunction {
    public final boolean $mute;
    public final boolean $updateLayers;
    public final VideoAdController this$0;

    public MuteVideoLambda(boolean mute, VideoAdController readerPresenter, boolean updateLayers, Continuation continuation) {
        // The 2 is the arity: a scope and a continuation.
        super(2, continuation);
        this.$mute = mute;
        this.this$0 = readerPresenter;
        this.$updateLayers = updateLayers;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MuteVideoLambda(this.$mute, this.this$0, this.$updateLayers, continuation);
    }

    @Override // evdarix.milibrisreader.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance through create. The captured flags are copied, so a
        // running body never shares state with another call.
        MuteVideoLambda muteVideoLambda = (MuteVideoLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        muteVideoLambda.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown before any volume changes.
        ResultKt.throwOnFailure(obj);
        boolean z = this.$mute;
        VideoAdController readerPresenter = this.this$0;
        // MUTE is the default, and the unmute branch replaces it, so the queued event matches the
        // volume set below.
        VolumeEvent volumeEvent = VolumeEvent.MUTE;
        if (z) {
            ExoPlayer exoPlayer2 = readerPresenter.exoPlayer;
            // When exoPlayer is null, throwUninitialized is called with the field name. If it
            // returns, throw null still ends the call. The same check guards each read below.
            if (exoPlayer2 == null) {
                Equality.throwUninitialized("exoPlayer");
                throw null;
            }
            ((PlayerImpl) exoPlayer2).setVolume(0.0f);
        } else {
            volumeEvent = VolumeEvent.UNMUTE;
            ExoPlayer exoPlayer3 = readerPresenter.exoPlayer;
            if (exoPlayer3 == null) {
                Equality.throwUninitialized("exoPlayer");
                throw null;
            }
            ((PlayerImpl) exoPlayer3).setVolume(1.0f);
        }
        // The mute controller is optional. Without one, the volume change still stands.
        final MuteController muteControl = readerPresenter.getMuteController();
        if (muteControl != null) {
            muteControl.setMuted(z);
        }
        ExoPlayer exoPlayer4 = readerPresenter.exoPlayer;
        if (exoPlayer4 == null) {
            Equality.throwUninitialized("exoPlayer");
            throw null;
        }
        // The position is read once, after the volume change, and travels with the queued event.
        final long currentPosition = ((PlayerImpl) exoPlayer4).getCurrentPosition();
        // When false, measurement and the event queue are skipped, and only the volume and the
        // mute controller change.
        if (this.$updateLayers) {
            SCSOpenMeasurementManager adSessions = readerPresenter.adSessions;
            VideoLayersController videoLayersController = readerPresenter.videoLayersController;
            if (videoLayersController == null) {
                Equality.throwUninitialized("videoLayersController");
                throw null;
            }
            // The session is looked up by the active layer view. Without a session there is no
            // measurement report, but the volume event is still queued.
            final SCSOpenMeasurementManager.AdViewSession session = adSessions.getSession((View) videoLayersController.activeLayer);
            if (session != null) {
                ExoPlayer exoPlayer5 = readerPresenter.exoPlayer;
                if (exoPlayer5 == null) {
                    Equality.throwUninitialized("exoPlayer");
                    throw null;
                }
                PlayerImpl player = (PlayerImpl) exoPlayer5;
                // verifyThread runs before the player's volume field is read directly.
                player.verifyThread();
                final float volume = player.volume;
                // The session posts the change to the main handler itself.
                session.onVolumeChange(volume);
            }
            ComponentRegistry componentRegistry = readerPresenter.eventQueue;
            // The event is wrapped in a QueuedTask and appended after any tasks already queued.
            // Then process() is called right away.
            QueuedTask queuedTask = new QueuedTask(new VolumeEventTask(readerPresenter, volumeEvent, currentPosition));
            componentRegistry.queue.add(queuedTask);
            componentRegistry.process();
        }
        return Unit.INSTANCE;
    }
}
