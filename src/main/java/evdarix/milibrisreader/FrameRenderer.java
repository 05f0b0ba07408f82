package evdarix.milibrisreader;

/** Draws the decoded video frames of a player onto its output surface. */
public interface FrameRenderer {
}
