package evdarix.milibrisreader;

/**
 * Hears a task's successful value.
 */
public interface rk0 {
    void zza_3(Object value);
}
