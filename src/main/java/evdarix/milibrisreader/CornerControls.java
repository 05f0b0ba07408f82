package evdarix.milibrisreader;

/** The control buttons shown in a corner of an ad. */
public interface CornerControls {
}
