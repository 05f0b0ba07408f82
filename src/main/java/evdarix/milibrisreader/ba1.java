package evdarix.milibrisreader;

/**
 * A callback run when its event happens.
 */
public interface ba1 {
    void a();
}
