/*
 * Builds the sdkVersions request fragment. It parses the Android release string into major, minor
 * and patch numbers, then adds the API level and a package:version client origin. The collected
 * pairs are written as a JSON-like object after "&sdkVersions=". A failed lookup leaves a field
 * out or puts a placeholder in its place instead of ending the build.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import io.fenmelio.appconsent.tracer.Tracer
import java.util.regex.Pattern

/** Prépare le paramètre `sdkVersions` */
object SdkInfoTools {

    private const val LOG_TAG = "Tools"

    /**
     * Anchored at the start, with minor and patch optional: "14" gives only 14, "13.0.1" gives 13,
     * 0 and 1, and a suffix such as "-beta" is ignored because find needs only a matching prefix.
     */
    @JvmField
    val VERSION_PATTERN: Pattern =
        Pattern.compile("^(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?")

    @JvmStatic
    fun buildSdkVersionsParam(context: Context, sdkVersionKey: String): String {
        // The empty string on failure makes the matcher find nothing, so no version fields are
        // added.
        val androidVersion = try { Build.VERSION.RELEASE.trim() } catch (e: Throwable) {
            try {
                Tracer.e(
                    LOG_TAG,
                    "A surprising error has occurred: the RELEASE key is not present on your Android version.",
                    e,
                )
            } catch (t: Throwable) {
            }
            ""
        }
        val sdkVersion = try {
            val versionMatcher = VERSION_PATTERN.matcher(androidVersion)
            if (versionMatcher.find()) {
                val major = versionMatcher.group(1)?.toIntOrNull()
                val minor = versionMatcher.group(2)?.toIntOrNull()
                val patch = versionMatcher.group(3)?.toIntOrNull()

                // After a successful find, group 1 is never null because it is required, while
                // groups 2 and 3 are null when absent; toIntOrNull also gives null for digits too
                // large for an Int.
                versionMatcher.group(1)?.let {
                    SdkVersion(
                        major = major,
                        minor = minor,
                        patch = patch,
                    )
                }
            } else {
                null
            }
        } catch (t: Throwable) {
            null
        }
        // mutableMapOf keeps insertion order, so sdkVersion is written first and clientOrigin
        // last.
        val parameters = mutableMapOf<String, String>()
        parameters.put("sdkVersion", sdkVersionKey)
        sdkVersion?.major?.let { parameters.put("majorVersion", it.toString()) }
        sdkVersion?.minor?.let { parameters.put("minorVersion", it.toString()) }
        sdkVersion?.patch?.let { parameters.put("patchVersion", it.toString()) }
        parameters.put("apiLevelVersion", Build.VERSION.SDK_INT.toString())

        val packageName = context.packageName
        val packageManager = context.packageManager
        // On API 33 and above the PackageInfoFlags overload is tried first; if any call throws,
        // the deprecated int overload is retried, and a second failure leaves packageInfo null.
        val packageInfo = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0),
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0)
            }
        } catch (t: Throwable) {
            try {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0)
            } catch (t: Throwable) {
                null
            }
        }

        // This gives "pkg:1.2" normally, "pkg:-1" when versionName is null, and "pkg:unknown" when
        // no package info was found.
        val clientOrigin =
            if (packageInfo == null) {
                "$packageName:unknown"
            } else {
                "${packageInfo.packageName}:${packageInfo.versionName ?: "-1"}"
            }

        parameters.put("clientOrigin", clientOrigin)

        // For example, it produces
        // &sdkVersions={"sdkVersion":"<key>","majorVersion":"14","apiLevelVersion":"34","clientOrigin":"pkg:1.2"}.
        val sdkVersions =
            "&sdkVersions={${parameters.entries.joinToString(",") { "\"${it.key}\":\"${it.value}\"" }}}"
        Tracer.d(LOG_TAG, sdkVersions)
        return sdkVersions
    }
}
