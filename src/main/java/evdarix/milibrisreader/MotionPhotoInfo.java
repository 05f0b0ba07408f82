package evdarix.milibrisreader;

/**
 * Where the still image and the video of a motion photo lie in its file, and the presentation
 * time of the still within the video (-1 when unknown).
 */
public final class MotionPhotoInfo {
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public MotionPhotoInfo(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public String toString() {
        return "Motion photo metadata: photoStartPosition=" + photoStartPosition + ", photoSize=" + photoSize
                + ", photoPresentationTimestampUs=" + photoPresentationTimestampUs + ", videoStartPosition="
                + videoStartPosition + ", videoSize=" + videoSize;
    }
}
