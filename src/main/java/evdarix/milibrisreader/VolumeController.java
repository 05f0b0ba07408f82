package evdarix.milibrisreader;

/**
 * Control over the volume of a playback route: set an absolute level or change it by a step.
 */
public abstract class VolumeController {
    public abstract void setVolume(int volume);

    public abstract void updateVolume(int delta);
}
