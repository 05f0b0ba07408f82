package evdarix.milibrisreader;

/**
 * Makes loaders: a media loader for a media entry, or an image model loader from a loader
 * registry. An implementation takes the way of its role; the other is refused.
 */
public interface LoaderFactory {
    default BaseLoader createLoader(MediaEntry mediaItem) {
        throw new UnsupportedOperationException("This factory makes no media loader");
    }

    default Loader build(TaskQueue registry) {
        throw new UnsupportedOperationException("This factory makes no model loader");
    }
}
