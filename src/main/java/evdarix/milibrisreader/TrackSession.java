package evdarix.milibrisreader;

/** A session of a track output; the output's events count only while it is the active one. */
public final class TrackSession {
    public final AudioTrackOutput owner;

    public TrackSession(AudioTrackOutput owner) {
        this.owner = owner;
    }
}
