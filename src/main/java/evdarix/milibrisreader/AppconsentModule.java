package evdarix.milibrisreader;

/**
 * The consent SDK as the app's consent manager holds it; {@link AppconsentFoundation} is the one
 * implementation.
 */
public interface AppconsentModule {

    /** Whether the stored consent string must be asked again; answered from what is stored. */
    void checkForUpdate(kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onResult,
            kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> onError);
}
