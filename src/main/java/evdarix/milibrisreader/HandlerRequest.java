package evdarix.milibrisreader;

/** A request handed to a {@link HandlerFactory} to get its handler. */
public interface HandlerRequest {
}
