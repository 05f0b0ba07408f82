package evdarix.milibrisreader;

/** What a media ad asks of its player, such as a mute control. */
public interface MediaOptions extends SoundController {
    boolean needsMuteControl();
}
