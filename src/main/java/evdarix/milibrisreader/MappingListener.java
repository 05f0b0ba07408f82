package evdarix.milibrisreader;

/**
 * Told whether a native ad could be mapped to the mediation's native format.
 */
public interface MappingListener {
    void onMappingFailed(String message);

    void onMappingSuccess(MelsadexNativeAdMapper nativeAdMapper);
}
