package evdarix.milibrisreader;

/** Reloads a playlist when a newer snapshot of it arrives; {@link #owner} leads to the manager. */
public final class PlaylistRefresher {
    public final Owner owner;

    public PlaylistRefresher(Object manager) {
        this.owner = new Owner(manager);
    }

    /** Holds the playlist manager the refresher serves. */
    public static final class Owner {
        public final Object target;

        Owner(Object target) {
            this.target = target;
        }
    }
}
