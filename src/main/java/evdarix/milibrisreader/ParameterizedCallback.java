package evdarix.milibrisreader;

import androidx.lifecycle.Observer;

/**
 * Observes the music service's now-playing item (0) or playback state (1) for a home section,
 * which then redraws its players.
 */
public final class ParameterizedCallback implements Observer<Object> {
    public final HomeSectionFragment fragment;
    public final int source;

    public ParameterizedCallback(HomeSectionFragment fragment, int source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onChanged(Object value) {
        fragment.updatePlaybackState();
    }
}
