package evdarix.milibrisreader;

/** Something that hooks its listeners onto what it watches when asked to. */
public interface ListenerRegistration {
    void registerListeners();
}
