package evdarix.milibrisreader;

/** An injection provider that builds its value from other providers. */
public interface Supplier extends LazyProvider {
}
