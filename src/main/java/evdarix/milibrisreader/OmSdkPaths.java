package evdarix.milibrisreader;

/** Path of the OM SDK script under the video player host; no file gives its value. */
public final class OmSdkPaths {
    public static String suffix = "";
}
