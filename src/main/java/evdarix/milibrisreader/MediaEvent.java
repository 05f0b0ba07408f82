package evdarix.milibrisreader;

/** An event about the media loaded for a period. */
public interface MediaEvent {
}
