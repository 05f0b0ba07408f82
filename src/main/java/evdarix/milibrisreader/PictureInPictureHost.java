/*
 * Lets listeners register for and unregister from picture-in-picture mode change notifications.
 */
package evdarix.milibrisreader;

public interface PictureInPictureHost {
    void addOnPictureInPictureModeChangedListener(PictureInPictureListener listener);

    void removeOnPictureInPictureModeChangedListener(PictureInPictureListener listener);
}
