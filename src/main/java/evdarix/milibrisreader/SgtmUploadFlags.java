/*
 * Holds one boolean flag read through a content URI, created when the class loads.
 */
package evdarix.milibrisreader;

public final class SgtmUploadFlags {
    public static final FlagValue uploadOnBackgroundedDev = new ExecutorHolder2(FlagUris.contentUri(), true, true).booleanFlag("measurement.sgtm.client.upload_on_backgrounded.dev", false);
}
