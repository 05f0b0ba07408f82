package evdarix.milibrisreader;

/**
 * Hears a task's successful value.
 */
public interface TaskSuccessListener {
    void zza_3(Object value);
}
