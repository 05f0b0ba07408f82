package evdarix.milibrisreader;

/** The mute control of a video ad player. */
public interface MuteControl {
}
