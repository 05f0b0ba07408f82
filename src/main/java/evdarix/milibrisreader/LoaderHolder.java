package evdarix.milibrisreader;

/** Holds the running loader of a request and the callback its result goes to. */
public final class LoaderHolder {
    public LoaderTask loader;
    public Object callback;
}
