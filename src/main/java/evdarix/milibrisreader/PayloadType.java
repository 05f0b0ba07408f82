package evdarix.milibrisreader;

/**
 * Type key under which encoders are registered.
 */
public interface PayloadType {
}
