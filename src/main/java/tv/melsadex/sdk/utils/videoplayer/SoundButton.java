package tv.melsadex.sdk.utils.videoplayer;

/** The video ad's mute button. */
public class SoundButton {
    /** Its click; no file creates a button here, so no file gives the player it acts on. */
    public static void a(SoundButton button) {
    }
}
