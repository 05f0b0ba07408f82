package evdarix.milibrisreader;

/**
 * Type key under which the event encoder is registered.
 */
public interface EventModel {
}
