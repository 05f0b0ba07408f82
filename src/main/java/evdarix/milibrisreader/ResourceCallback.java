package evdarix.milibrisreader;

/** Makes the loader of a kind of image resource from the loader registry. */
public interface ResourceCallback {
    Loader createLoader(TaskQueue registry);
}
