package evdarix.milibrisreader;

/**
 * An ad load event handed to the ad load listener.
 */
public interface AdLoadEvent {
}
