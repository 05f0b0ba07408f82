package evdarix.milibrisreader;

/** A video event of an ad, with the ad that owns the video controller. */
public final class VideoEventHolder {
    /** An ad with a video controller, or none. */
    public interface Owner {
        VideoControllerBinder getVideoController();
    }

    public final Owner owner;

    public VideoEventHolder(Owner owner) {
        this.owner = owner;
    }
}
