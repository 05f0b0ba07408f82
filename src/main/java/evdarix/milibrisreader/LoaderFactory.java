package evdarix.milibrisreader;

/** Makes an image model loader from the loader registry. */
public interface LoaderFactory {
    Loader build(TaskQueue registry);
}
