package evdarix.milibrisreader;

/** The loader a load runs for, handed to the fetchers and loaders that do the work. */
public interface LoaderContext {
}
