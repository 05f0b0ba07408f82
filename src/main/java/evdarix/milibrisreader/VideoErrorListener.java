package evdarix.milibrisreader;

import com.devbrackets.android.exomedia.listener.OnErrorListener;

/**
 * Told when the video view's video failed: the player library's listener. By default the error
 * is left to the library (not consumed).
 */
public interface VideoErrorListener extends OnErrorListener {

    @Override
    default boolean onError(Exception e) {
        return false;
    }
}
