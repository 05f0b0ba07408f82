package evdarix.milibrisreader;

/** The one value a {@link SingletonProvider} hands out, made once per provider. */
public final class SingletonValue {
}
