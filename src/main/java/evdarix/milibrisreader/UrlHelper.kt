package evdarix.milibrisreader

/**
 * Hosts of the consent collector by backend. The `appconsent.collector.host` system property,
 * when set, replaces them all, so a run can point the collector at this machine.
 */
object UrlHelper {
    @JvmStatic
    fun collectorHost(backend: SdkEnvironment.Backend): String =
        System.getProperty("appconsent.collector.host") ?: when (backend) {
            SdkEnvironment.Backend.PROD -> "collector.appconsent.io"
            SdkEnvironment.Backend.FEATURE_1 -> "collector.feature-1.datalf.chat"
            SdkEnvironment.Backend.FEATURE_2 -> "collector.feature-2.datalf.chat"
            SdkEnvironment.Backend.FEATURE_3 -> "collector.feature-3.datalf.chat"
        }
}
