package evdarix.milibrisreader;

import java.util.ArrayList;

/** State of the audio player shared by the music service and the screens. */
public final class PlayerConstants {
    /** Metadata of the items to play, in play order. */
    public static final ArrayList metadataQueue = fr.fentefen.lefigarov3.RadioCommons.INSTANCE.getPodcastCompatItems();
    /** The items offered to media browsers, built with the queue. */
    public static final ArrayList browsableItems = fr.fentefen.lefigarov3.RadioCommons.INSTANCE.getPodcastMediaItems();
    /** The list sent to browsers asking for children the service does not list. */
    public static final ArrayList EMPTY_ITEMS = new ArrayList();
    /** Artist shown for episodes without a show title. */
    public static final String defaultArtist = "Morning Herald";
    public static String currentMediaId;
    /** Index of the item playing in the queue, or -1 for none. */
    public static int currentIndex = -1;
    public static int playMode;
    public static String currentUrl;
    public static boolean isPlaying;

    private PlayerConstants() {
    }
}
