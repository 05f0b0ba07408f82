package evdarix.milibrisreader;

/** One load asked of a loader, with the target its result goes to. */
public class LoadRequest {
    public final Object target;

    public LoadRequest(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return this.target;
    }
}
