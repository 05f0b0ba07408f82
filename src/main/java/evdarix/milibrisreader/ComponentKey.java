package evdarix.milibrisreader;

/**
 * Type key under which encoders are registered.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ComponentKey {
    int tag();
}
