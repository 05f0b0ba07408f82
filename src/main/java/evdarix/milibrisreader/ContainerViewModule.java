package evdarix.milibrisreader;

/** Module of an ad request graph that provides the view the ad is shown in. */
public final class ContainerViewModule {
    public final Object containerView;
    public final int kind;

    public ContainerViewModule(Object containerView, int kind) {
        this.containerView = containerView;
        this.kind = kind;
    }
}
