package evdarix.milibrisreader;

/**
 * One of the media periods that a merged period combines; once prepared it holds its track
 * groups.
 */
public final class ChildPeriod implements Registrar {
    public MediaTrackGroups groups;

    /** Fails when the period's tracks are read before it is prepared. */
    public void ensurePrepared() {
        if (this.groups == null) {
            throw new IllegalStateException("Media period not prepared");
        }
    }
}
