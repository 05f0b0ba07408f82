package evdarix.milibrisreader;

/** Supplies the ad SDK configuration a service is built with. */
public interface ConfigSource {
    SdkConfig get();
}
