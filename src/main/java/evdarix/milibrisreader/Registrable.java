package evdarix.milibrisreader;

/** Registers a part that has become ready with whoever waits for it. */
public interface Registrable {
    void register(Registrar source);
}
