/*
 * A player listener whose behaviour is chosen by kind and which acts on the view container held in
 * target. Kind 0 sends a pauseVideo event when playback reaches PLAYING while neither playback nor
 * background playback is allowed. Kind 1 handles the ready event once: it marks the container
 * ready, clears pending callbacks and unregisters itself. Errors, and the events a kind does not
 * handle, go to the base listener.
 */
package evdarix.milibrisreader;

import android.view.KeyEvent;

import java.util.Iterator;

public final class YouTubeCallbackAdapter extends PlayerListenerBase {

    // 0: pauses playback when not allowed, 1: flushes the ready state
    public final int kind;
    public final KeyEvent.Callback target;

    public YouTubeCallbackAdapter(KeyEvent.Callback callback, int i) {
        super();
        this.kind = i;
        this.target = callback;
    }

    @Override
    public void onError(PlayerHandle player, PlayerErrorEnum playerErrorEnum) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            default:
                super.onError(player, playerErrorEnum);
                break;
        }
    }

    @Override
    public void onReady(PlayerHandle player) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 1:
                // getClass forces a NullPointerException on a null player before any state
                // changes.
                player.getClass();
                PlayerViewContainer playerView = (PlayerViewContainer) callback;
                playerView.setYouTubePlayerReady$core_release(true);
                // If any pending callback exists, the exception built by Errors.unexpectedElement
                // is thrown. The clear below therefore runs only on a list that is already empty.
                Iterator it = playerView.pendingCallbacks.iterator();
                if (it.hasNext()) {
                    throw Errors.unexpectedElement(it);
                }
                playerView.pendingCallbacks.clear();
                // The player must be a ListenerRegistry. Removal happens under its lock so it does
                // not interleave with other changes to the listener list, and later ready events
                // no longer reach this listener.
                ListenerRegistry listenerRegistry = (ListenerRegistry) player;
                synchronized (listenerRegistry.lock) {
                    listenerRegistry.listeners.remove(this);
                }
                break;
            default:
                super.onReady(player);
                break;
        }
    }

    @Override
    public void onStateChange(PlayerHandle player, PlayerStateEnum playerStateEnum) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                player.getClass();
                if (playerStateEnum == PlayerStateEnum.PLAYING) {
                    PlayerViewContainer playerView = (PlayerViewContainer) callback;
                    // Pauses only when both flags are false; either one being true lets playback
                    // continue.
                    if (!playerView.playbackAllowed && !playerView.webPlayer.backgroundPlaybackEnabled) {
                        ListenerRegistry listenerRegistry = (ListenerRegistry) player;
                        listenerRegistry.postEvent(listenerRegistry.eventBus, "pauseVideo");
                    }
                    break;
                }
                break;
            default:
                super.onStateChange(player, playerStateEnum);
                break;
        }
    }
}
