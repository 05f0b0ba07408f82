/*
 * Keeps a MediaSourceFactory in step with player events. Repeat and shuffle changes only refresh
 * it. Position changes and non-empty timeline changes reset it first and then refresh it.
 */
package evdarix.milibrisreader;

public final class PlayerStateListener implements PlayerListener {

    public final MediaSourceFactory mediaSourceFactory;

    public PlayerStateListener( MediaSourceFactory mediaSourceFactory ) {
        this.mediaSourceFactory = mediaSourceFactory;
    }

    @Override
    public final void onPositionInfoChanged( PositionInfo oldPosition,
                                        PositionInfo newPosition, int reason ) {
        mediaSourceFactory.reset();
        mediaSourceFactory.refresh();
    }

    @Override
    public final void onRepeatModeChanged( int repeatMode ) {
        mediaSourceFactory.refresh();
    }

    @Override
    public final void onShuffleModeEnabledChanged( boolean shuffleModeEnabled ) {
        mediaSourceFactory.refresh();
    }

    @Override
    public final void onTimelineChanged( Timeline timeline, int reason ) {
        // An empty timeline leaves the factory untouched.
        if (!timeline.isEmpty()) {
            mediaSourceFactory.reset();
            mediaSourceFactory.refresh();
        }
    }
}
