package evdarix.milibrisreader;

/** The choice made among one track group's formats. */
public interface TrackSelectionItem {
    TrackFormat getSelectedFormat();
}
