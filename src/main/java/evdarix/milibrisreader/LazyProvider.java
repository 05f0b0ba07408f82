package evdarix.milibrisreader;

/** Hands out an object on request; the common form of the app's injection providers. */
public interface LazyProvider extends javax.inject.Provider<Object> {
}
