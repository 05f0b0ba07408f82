package evdarix.milibrisreader;

/** Told what the app's startup profile installer did. */
public interface ProfileDiagnostics {
    /** The compressed profile found in the app's assets is used. */
    void reportCompressedProfile();
}
