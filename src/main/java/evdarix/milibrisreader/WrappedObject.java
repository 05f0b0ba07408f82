package evdarix.milibrisreader;

/**
 * An object handed across the ad manager's binder boundary, such as its ad view.
 */
public interface WrappedObject {
}
