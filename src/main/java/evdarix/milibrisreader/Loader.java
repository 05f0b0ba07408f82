package evdarix.milibrisreader;

/** An image model loader that an image loader registry builds from its factories. */
public interface Loader extends ModelDataLoader {
}
