package evdarix.milibrisreader;

/** Gives a component on request: Firebase's component provider. */
public interface ValueProvider extends com.google.firebase.inject.Provider<Object> {
}
