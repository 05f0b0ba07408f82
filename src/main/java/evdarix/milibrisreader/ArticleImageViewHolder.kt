/*
 * Binds an article image item to a recycled row: it checks the model type, sets or hides the
 * caption, sizes the image view and builds one Glide request. The request starts at once if the
 * view already has a settled layout, or else from a one-shot layout listener once the view gets a
 * non-zero width. That pending listener is stored so a rebind or a recycle can remove it before it
 * fires for stale data. Recycling also clears the Glide load on the image view.
 */
package evdarix.milibrisreader

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdarix.onereader.feature.article.model.ArticleNativeImageModel
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

class ArticleImageViewHolder(itemView: View) : ModelViewHolder(itemView) {

    val binding: ViewholderArticleImageBinding = ViewholderArticleImageBinding.bind(itemView)

    var imageUrl = ""

    /**
     * Half the screen height in pixels, computed on first use and then cached; it caps the image
     * height in both sizing paths.
     */
    val maxHeightLazy: Lazy<Int> = lazy { itemView.resources.displayMetrics.heightPixels / 2 }

    val maxHeight get() = maxHeightLazy.value

    /**
     * Listener waiting for the image view's first usable layout; it is kept so it can be removed,
     * since a late layout pass would otherwise start a load for an earlier item.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    private fun clearPendingLayoutListener() {
        pendingLayoutListener?.let { binding.articleImage.removeOnLayoutChangeListener(it) }
        pendingLayoutListener = null
    }

    override fun onViewRecycled() {
        clearPendingLayoutListener()
        Glide.with(binding.articleImage).clear(binding.articleImage)
    }

    override fun onModelBound(item: ArticleItemModel) {
        val model = item as? ArticleNativeImageModel ?: run {
            AppLogs.filteredLogger.d("gy8", "onModelBound: model wrong type $item")
            return
        }
        // Removed before binding so a listener left over from the previous item cannot later load
        // into this view.
        clearPendingLayoutListener()
        imageUrl = model.imageContent.url
        var mainImageRequest = Glide.with(binding.articleImage)
            .load(imageUrl)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        with(binding.imageCaption) {
            val caption = model.imageContent.caption.orEmpty()
            if (caption.isEmpty()) {
                hide()
            } else {
                text = caption
                show()
            }
            // The handler reads the imageUrl property when clicked, so it passes the URL from the
            // latest bind.
            binding.articleImage.setOnClickListener { model.onClickListener?.invoke(it, imageUrl) }
        }
        // Face crop is used only for images wider than 400; both the view and the request size are
        // then set to the row width by maxHeight.
        if (model.isFaceCropEnabled && model.imageContent.width > 400) {
            mainImageRequest = mainImageRequest
                .transform(FaceCropTransform())
                .override(itemView.width, maxHeight)
            binding.articleImage.apply {
                layoutParams.width = itemView.width
                layoutParams.height = maxHeight
            }
        } else {
            // Example: with maxHeight 1000, a 1200x1600 image gets height 1000 and aspect ratio
            // 0.75, so the request is overridden to 750x1000; a height of 0 leaves the view at
            // WRAP_CONTENT with no override.
            val height = if (model.imageContent.height > maxHeight) maxHeight else model.imageContent.height
            binding.articleImage.apply {
                layoutParams.height = if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val aspectRatio = model.imageContent.width.toFloat() / model.imageContent.height
            mainImageRequest = mainImageRequest
                .fitCenter()
            if (height > 0) {
                mainImageRequest = mainImageRequest.override((height * aspectRatio).toInt(), height)
            }
        }
        // Only a view that has been laid out and has no pending layout has settled bounds;
        // otherwise the load waits for the listener.
        if (binding.articleImage.isLaidOut && !binding.articleImage.isLayoutRequested) {
            mainImageRequest.into(binding.articleImage)
        } else {
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Zero-width passes are ignored, and the listener stays registered until a
                    // pass gives the view a width.
                    if (right - left > 0) {
                        v.removeOnLayoutChangeListener(this)
                        pendingLayoutListener = null
                        mainImageRequest.into(binding.articleImage)
                    }
                }
            }
            pendingLayoutListener = listener
            binding.articleImage.addOnLayoutChangeListener(listener)
        }
        binding.imageCaption.applyDisplayMode(item.displayMode)
        binding.imageCaption.setTextIsSelectable(model.isArticleTextSelectable)
    }

    override fun onDisplayModeChanged(item: ArticleItemModel) {
        binding.imageCaption.applyDisplayMode(item.displayMode)
    }

}
