package evdarix.milibrisreader;

/**
 * Holds the layout controller a deferred callback applies to.
 */
public final class Wrapper2 {
    public final LayoutController controller;

    public Wrapper2(LayoutController controller) {
        this.controller = controller;
    }
}
