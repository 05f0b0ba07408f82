package evdarix.milibrisreader;

/** Makes the model loader of one kind of model from the image loader's registry. */
public interface ModelLoaderFactory {
    ModelDataLoader createLoader(LoaderRegistry registry);
}
