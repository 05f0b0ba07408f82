package evdarix.milibrisreader;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Follows the audio service's playback state and redraws the feed's players' progress, as a
 * change of the playing item does.
 */
public final class PlaybackStateObserver implements Observer<PlaybackStateCompat> {

    private final HPFragment fragment;

    public PlaybackStateObserver(HPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PlaybackStateCompat state) {
        HPFragment.onPlayerMetadataChanged(fragment, null);
    }
}
