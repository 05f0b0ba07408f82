package evdarix.milibrisreader;

/**
 * What the music service is playing, for the player screens: the media id of the item it started
 * and whether that item is the live radio stream.
 */
public final class PlayerSessionState {
    public static volatile boolean live;
    public static volatile String currentMediaId;

    private PlayerSessionState() {
    }
}
