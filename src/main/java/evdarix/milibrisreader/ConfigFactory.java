package evdarix.milibrisreader;

/** Makes the configuration an SDK component is set up with. */
public interface ConfigFactory {
    SdkConfig create();
}
