/*
 * A PlaybackListener whose every callback has an empty body, so any playback notification sent to
 * it has no effect.
 */
package evdarix.milibrisreader;

public final class EmptyCallback implements PlaybackListener {
    @Override // evdarix.milibrisreader.PlaybackListener
    public final void onResume() {
    }

    @Override // evdarix.milibrisreader.PlaybackListener
    public final void onCreate() {
    }

    @Override // evdarix.milibrisreader.PlaybackListener
    public final void onDestroy() {
    }

    @Override // evdarix.milibrisreader.PlaybackListener
    public final void onEvent(MediaItem mediaItem, String state, String eventDetails) {
    }

    @Override // evdarix.milibrisreader.PlaybackListener
    public final void onPause() {
    }

    @Override // evdarix.milibrisreader.PlaybackListener
    public final void onStop() {
    }
}
