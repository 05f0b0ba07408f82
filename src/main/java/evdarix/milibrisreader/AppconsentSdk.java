package evdarix.milibrisreader;

/**
 * The consent SDK as its public entry point: the module the app's consent manager drives, whose
 * one implementation is {@link AppconsentFoundation}.
 */
public interface AppconsentSdk extends AppconsentModule {
}
