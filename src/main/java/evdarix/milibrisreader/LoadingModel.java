package evdarix.milibrisreader;

/** A placeholder row of a summary list, shown while its content loads, with or without the shimmer. */
public class LoadingModel extends BaseModel {
    public final boolean showShimmer;

    public LoadingModel(Object type, boolean showShimmer) {
        super(type);
        this.showShimmer = showShimmer;
    }
}
