package evdarix.milibrisreader;

/** What a tracking session is set up with: the entries of its primary and secondary trackers (null when none). */
public final class SessionConfig {
    public final Iterable<?> primaryEntries;
    public final Iterable<?> secondaryEntries;

    public SessionConfig(Iterable<?> primaryEntries, Iterable<?> secondaryEntries) {
        this.primaryEntries = primaryEntries;
        this.secondaryEntries = secondaryEntries;
    }
}
