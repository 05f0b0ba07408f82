package evdarix.milibrisreader;

import androidx.media3.common.PlaybackException;

/**
 * Error raised during playback: renderers store it and player listeners receive it.
 */
public class PlaybackError extends PlaybackException {

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
