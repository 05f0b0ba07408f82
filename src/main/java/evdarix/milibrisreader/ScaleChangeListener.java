package evdarix.milibrisreader;

/**
 * A callback run when its event happens.
 */
public interface ScaleChangeListener {
    void a();
}
