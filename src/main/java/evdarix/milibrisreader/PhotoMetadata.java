package evdarix.milibrisreader;

/**
 * The metadata entry a motion photo's still-image track carries: the layout of the motion photo.
 */
public final class PhotoMetadata {
    public final MotionPhotoInfo info;

    public PhotoMetadata(MotionPhotoInfo info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
