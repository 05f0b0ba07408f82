package evdarix.milibrisreader;

/** Loads the data of a model an image request names, if it handles that kind of model. */
public interface ModelDataLoader {
    boolean handles(Object model);

    LoadEntry build(Object model, int width, int height, LoadOptions options);
}
