package evdarix.milibrisreader;

/**
 * One track a track selector can pick: the renderer it is for, its group and its index in the
 * group, and the track's format. Subclasses rate the track and say which others it may be
 * selected together with.
 */
public abstract class TrackOptionBase {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final TrackFormat format;

    protected TrackOptionBase(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.formats[trackIndex];
    }

    /** How well the track fits the selection; higher is better, 0 means it is not eligible. */
    public abstract int getOverlap();

    /** Whether this track may be selected in the same adaptive selection as the other one. */
    public abstract boolean isCompatibleWith(TrackOptionBase other);
}
