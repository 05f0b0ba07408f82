package evdarix.milibrisreader;

/** The targeting settings of an ad request. */
public class TargetConfig {
}
