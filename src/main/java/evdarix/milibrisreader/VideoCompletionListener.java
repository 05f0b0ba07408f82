package evdarix.milibrisreader;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

/**
 * Told when the video view's video has played to its end: the player library's listener.
 */
public interface VideoCompletionListener extends OnCompletionListener {
}
