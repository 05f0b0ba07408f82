package evdarix.milibrisreader;

/**
 * The annotated-method cache as the observer adapter lookup reads it; shares its caches with
 * AnnotationRegistry.
 */
public final class ObserverMethodCache extends AnnotationRegistry {
    public static final ObserverMethodCache INSTANCE = new ObserverMethodCache();
}
