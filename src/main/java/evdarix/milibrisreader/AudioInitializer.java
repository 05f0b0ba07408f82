package evdarix.milibrisreader;

/** Sets up audio once the shared audio manager is known. */
public interface AudioInitializer {
    void initialize();
}
