package evdarix.milibrisreader;

/** Carries out one request made through a {@link HandlerFactory}. */
public interface RequestHandler {
}
