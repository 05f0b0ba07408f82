package evdarix.milibrisreader;

/** Makes the handler that carries out one request. */
public interface HandlerFactory {
    RequestHandler create(HandlerRequest request);
}
