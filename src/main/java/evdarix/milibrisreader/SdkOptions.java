package evdarix.milibrisreader;

/** The options an SDK component is set up with. */
public class SdkOptions {
}
