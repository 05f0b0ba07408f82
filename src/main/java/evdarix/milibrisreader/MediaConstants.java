package evdarix.milibrisreader;

import java.util.UUID;

/** Constants of the media player. */
public final class MediaConstants {
    /** The all-zero UUID, used where no DRM scheme applies. */
    public static final UUID UUID_NIL = new UUID(0L, 0L);

    private MediaConstants() {
    }
}
