package evdarix.milibrisreader;

import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;

/**
 * Receives the picture-in-picture mode changes of an activity.
 */
public interface PictureInPictureListener extends Consumer<PictureInPictureModeChangedInfo> {
}
