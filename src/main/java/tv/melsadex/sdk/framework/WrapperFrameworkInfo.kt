package tv.melsadex.sdk.framework

/**
 * Information about a wrapper framework (Flutter or React Native).
 *
 * Use factory methods to create instances:
 * - [flutter] for Flutter integration
 * - [reactNative] for React Native integration
 *
 * For native apps, use `null` instead of creating an instance.
 */
data class WrapperFrameworkInfo private constructor(
    val type: FrameworkType,
    val version: FrameworkVersion,
) {
    /**
     * Only FLUTTER and REACT_NATIVE pass this check, and any other FrameworkType throws
     * IllegalArgumentException. A native integration passes null rather than an instance.
     */
    init {
        require(type in listOf(FrameworkType.FLUTTER, FrameworkType.REACT_NATIVE)) {
            "WrapperFrameworkInfo can only be used with Flutter or React Native. " +
                "Native integration should use null."
        }
    }

    companion object {
        /**
         * Creates a Flutter framework info with the given version.
         * @param version The Flutter version (e.g., "3.24.3").
         */
        @JvmStatic
        fun flutter(version: String): WrapperFrameworkInfo = WrapperFrameworkInfo(FrameworkType.FLUTTER, FrameworkVersion(version))

        /**
         * Creates a React Native framework info with the given version.
         * @param version The React Native version (e.g., "0.73.0").
         */
        @JvmStatic
        fun reactNative(version: String): WrapperFrameworkInfo =
            WrapperFrameworkInfo(
                FrameworkType.REACT_NATIVE,
                FrameworkVersion(version),
            )
    }
}
