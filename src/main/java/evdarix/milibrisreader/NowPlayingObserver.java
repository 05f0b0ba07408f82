package evdarix.milibrisreader;

import android.support.v4.media.MediaMetadataCompat;

import androidx.lifecycle.Observer;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Follows what the audio service plays, for the feed's players.
 */
public final class NowPlayingObserver implements Observer<MediaMetadataCompat> {

    private final HPFragment fragment;

    public NowPlayingObserver(HPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(MediaMetadataCompat metadata) {
        HPFragment.onPlayerMetadataChanged(fragment, metadata);
    }
}
