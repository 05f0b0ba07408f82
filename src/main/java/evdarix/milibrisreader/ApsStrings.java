package evdarix.milibrisreader;

/**
 * String checks of the ad partner SDK.
 */
public final class ApsStrings {
    private ApsStrings() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
