package evdarix.milibrisreader;

/**
 * Where an ad manager's ad response came from.
 */
public interface ResponseSource {
}
