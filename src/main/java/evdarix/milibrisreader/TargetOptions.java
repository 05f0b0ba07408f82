package evdarix.milibrisreader;

/** The targeting options of an ad placement. */
public class TargetOptions {
}
