package evdarix.milibrisreader;

/**
 * Provides an instance of a component: on its own ({@link #provide}) or from a component
 * container ({@link #create}). An implementation takes the way of its role; the other is refused.
 */
public interface InstanceFactory {
    default Object provide() {
        throw new UnsupportedOperationException("This factory needs a component container");
    }

    default Object create(ComponentRegistry4 container) {
        throw new UnsupportedOperationException("This factory takes no component container");
    }
}
