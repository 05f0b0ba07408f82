package evdarix.milibrisreader;

/** The consent SDK's environment settings: which backends the consent screens and collector use. */
public class ConsentHolder {
    public final SdkEnvironment environment;

    public ConsentHolder(SdkEnvironment environment) {
        this.environment = environment;
    }
}
