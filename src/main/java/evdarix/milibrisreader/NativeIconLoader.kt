package evdarix.milibrisreader

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.withContext
import tv.melsadex.sdk.utils.CoilLoader
import tv.melsadex.sdk.utils.SafeDispatcherContexts
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger
import java.util.Objects

class NativeIconLoader(
    val mapper: MelsadexNativeAdMapper
) {

    suspend fun load() {
        val ctx = mapper.context
        val nativeAd = mapper.nativeAd

        val imageLoader = CoilLoader.a(ctx)
        val iconRequest = ImageRequest.Builder(ctx).data(nativeAd.icon?.url).build()

        when (val iconResult = imageLoader.execute(iconRequest)) {
            is SuccessResult -> {
                // A drawable that is not a BitmapDrawable leaves bitmap null, and the icon is
                // still set, wrapping a null bitmap.
                val bitmapDrawable = iconResult.drawable as? BitmapDrawable
                val bitmap = bitmapDrawable?.bitmap
                mapper.icon =
                    ImageAsset(
                        BitmapDrawable(ctx.resources, bitmap),
                        Objects.requireNonNull(Uri.parse(nativeAd.icon?.url))
                    )
            }

            is ErrorResult -> {
                val error = iconResult.throwable
                MelsadexLog.e(
                    "MelsadexNativeAdMapper",
                    "Failed to get icon ${nativeAd.icon?.url} : ${error.message}"
                )
                // With no latest SumoLogger instance the remote report is skipped; the local log
                // above still runs.
                SumoLogger.latestInstance?.b(
                    "MelsadexNativeAdMapper.mapNativeAd",
                    "Admob failed to get icon ${nativeAd.icon?.url}",
                    SumoLogger.Companion.EventType.Error,
                    error
                )
            }
        }
        // Runs after both success and error, so onIconLoaded fires even when no icon was set; it
        // is switched onto SafeDispatcherContexts.a.
        withContext(SafeDispatcherContexts.a) { mapper.onIconLoaded() }
    }
}
