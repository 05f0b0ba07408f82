/*
 * Fetches a native ad's icon with Coil and stores it on the mapper as a bitmap-backed ImageAsset.
 * On failure it logs to MelsadexLog and, when an instance exists, to SumoLogger, leaving
 * mapper.icon unchanged. In both cases it then calls onIconLoaded inside SafeDispatcherContexts.a.
 */
package evdarix.milibrisreader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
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
                // A drawable that is not a BitmapDrawable is rendered into a bitmap before the
                // icon is set.
                val bitmapDrawable = iconResult.drawable as? BitmapDrawable
                val bitmap = bitmapDrawable?.bitmap ?: drawableToBitmap(iconResult.drawable)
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
                SumoLogger.latestInstance?.b(
                    "MelsadexNativeAdMapper.mapNativeAd",
                    "Admob failed to get icon ${nativeAd.icon?.url}",
                    SumoLogger.Companion.EventType.Error,
                    error
                )
            }
        }
        // This runs after success and after failure, so the mapper learns the load finished even
        // when no icon was set.
        withContext(SafeDispatcherContexts.a) { mapper.onIconLoaded() }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes below 1.
        // Clamping turns a -1 by -1 drawable into a 1 by 1 bitmap.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Without bounds the drawable would draw into an empty rectangle and leave the bitmap
        // blank.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return result
    }
}
