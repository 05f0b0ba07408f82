package evdarix.milibrisreader;

/** Makes the options an SDK component is set up with. */
public interface SdkOptionsProvider {
    SdkOptions create();
}
