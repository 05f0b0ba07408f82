package evdarix.milibrisreader;

import androidx.media.session.MediaButtonReceiver;

/**
 * Receiver of the media buttons (headset, notification), handing them to the audio service.
 */
public class MediaButtonBase extends MediaButtonReceiver {
}
