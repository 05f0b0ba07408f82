package evdarix.milibrisreader;

/**
 * The native crash files attached to a crash report.
 */
public abstract class NdkPayloadInfo {
}
