package evdarix.milibrisreader;

/** Owns the delegate that binds list positions, one after another, to their views. */
public final class ViewHolderHost {
    public final Delegate delegate;

    public ViewHolderHost(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Binds one position of the given view type through the binder and creator. */
    public interface Delegate {
        void bind(ViewTypeInfo viewTypeInfo, int position, ViewBinder viewBinder, ViewCreator viewCreator);
    }
}
