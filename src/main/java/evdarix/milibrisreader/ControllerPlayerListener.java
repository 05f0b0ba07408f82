/*
 * Connects player events to a PlaybackControls. Position and timeline changes refresh both the
 * timeline and the navigation of the controls. Repeat-mode and shuffle changes refresh only
 * navigation. The old and new positions, the timeline, the modes and the reasons passed in are not
 * used.
 */
package evdarix.milibrisreader;

public final class ControllerPlayerListener implements PlayerListener {
    public final PlaybackControls controller;

    public ControllerPlayerListener(PlaybackControls controller) {
        this.controller = controller;
    }

    @Override // evdarix.milibrisreader.PlayerListener
    public final void onPositionInfoChanged(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        PlaybackControls controller = this.controller;
        // Timeline is refreshed before navigation, the same order as in onTimelineChanged.
        controller.updateTimeline();
        controller.updateNavigation();
    }

    @Override // evdarix.milibrisreader.PlayerListener
    public final void onRepeatModeChanged(int repeatMode) {
        // Only navigation is refreshed. The timeline display is left as it is.
        this.controller.updateNavigation();
    }

    @Override // evdarix.milibrisreader.PlayerListener
    public final void onShuffleModeEnabledChanged(boolean z) {
        this.controller.updateNavigation();
    }

    @Override // evdarix.milibrisreader.PlayerListener
    public final void onTimelineChanged(Timeline timeline, int reason) {
        // An empty timeline refreshes the controls too, so they no longer show the removed media.
        PlaybackControls controller = this.controller;
        controller.updateTimeline();
        controller.updateNavigation();
    }
}
