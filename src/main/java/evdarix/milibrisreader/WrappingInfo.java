package evdarix.milibrisreader;

/** Which package an ad callback was expected from and which package wraps the SDK instead. */
public final class WrappingInfo {
    public String expectedPackage;
    public String wrapperPackage;
}
