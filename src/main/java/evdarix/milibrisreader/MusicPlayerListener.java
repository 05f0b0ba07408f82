package evdarix.milibrisreader;

import androidx.media3.common.Player;
import fr.fentefen.lefigarov3.music.media.MusicService;

/** The music service's listener on its ExoPlayer and cast player. */
public final class MusicPlayerListener implements Player.Listener {
    public final MusicService service;

    public MusicPlayerListener(MusicService service) {
        this.service = service;
    }
}
