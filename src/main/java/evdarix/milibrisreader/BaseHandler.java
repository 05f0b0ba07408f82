package evdarix.milibrisreader;

/**
 * Common base of the registries of handlers.
 */
public abstract class BaseHandler {
}
