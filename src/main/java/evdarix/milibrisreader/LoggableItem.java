package evdarix.milibrisreader;

/** An object the consent SDK's logs name by its class's simple name. */
public interface LoggableItem {
}
