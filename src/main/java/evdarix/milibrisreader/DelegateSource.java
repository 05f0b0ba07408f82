package evdarix.milibrisreader;

/** Hands out the object it forwards to. */
public interface DelegateSource {
    Object getDelegate();
}
