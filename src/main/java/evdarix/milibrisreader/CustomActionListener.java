package evdarix.milibrisreader;

/** Handles the custom actions of a media session (mute, unmute, speed...). */
public interface CustomActionListener {
    void onCustomAction(MediaPlayerHandle player, String action);
}
