/*
 * Layout listeners that wait until a view has been laid out, then do work that needs its measured
 * size. Most of them remove themselves on the first callback, so the work runs once. Each subclass
 * holds its own target, such as a fragment, view holder, zoom view, activity or consent sheet, and
 * acts on it with the size it reads. The Taboola listener stays registered and reacts to every
 * layout whose bounds are not all zero.
 */
package evdarix.milibrisreader

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.evdarix.onereader.feature.article.BaseArticleFragment
import com.evdarix.onereader.feature.image.ZoomableImageFullScreenActivity
import com.evdarix.onereader.feature.zoom.PdfZoomView
import com.cyratra.android.tblweb.TBLWebViewManager
import fr.fentefen.lefigarov3.R
import io.fenmelio.appconsent.ui.web.internal.view.AppconsentModalSheetView

/**
 * Line budget shared by the ACP title and its text: the lines the title already uses are
 * subtracted before the text gets a limit.
 */
private const val MAX_ACP_TEXT_LINES = 3

internal sealed class LayoutChangeListener() : View.OnLayoutChangeListener {
    class CheckEavesdrop(private val fragment: BaseArticleFragment) : LayoutChangeListener() {
        /**
         * Passes the laid-out view height to [AudioPlayerUtils.updateBottomMargin]
         */
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removing the listener first makes this run once, so later layouts don't apply the
            // bottom margin again.
            view.removeOnLayoutChangeListener(this)
            // view.height is read inside the layout callback, so it is the measured height and not
            // the zero a view has before layout.
            AudioPlayerUtils.updateBottomMargin(
                fragment.requireActivity(),
                view.height,
            )
        }
    }

    class ExploreMoreCapture(private val fragment: ExploreMoreFragment) : LayoutChangeListener() {
        /**
         * Once the view is laid out, captures it and stores the cropped capture, with the overlay color, in the fragment.
         */
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            val fullBitmap = ExploreMoreFragment.captureBitmap(v)
            // Only portrait leaves space for fragment.bottomMargin() at the bottom of the crop.
            // Landscape, or a null activity, resources or configuration, fails the check and crops
            // nothing from the bottom.
            val bottomMargin = if (fragment.activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fragment.bottomMargin()
            } else {
                0F
            }
            val statusBarOffset = fragment.statusBarHeight() * 0.5f
            // The top offset is half the status bar plus 40dp in pixels. For example, a 96px
            // status bar at density 3 gives 48 + 120 = 168.
            val capturedImageOffset = (statusBarOffset + 40 * fragment.resources.displayMetrics.density).toInt()
            // The capture is cropped first and then tinted with the overlay color, and the result
            // replaces the fragment's capturedBackground.
            fragment.capturedBackground = BitmapUtils.applyOverlay(
                BitmapUtils.crop(fullBitmap, bottomMargin, capturedImageOffset),
                fragment.requireContext().getColor(R.color.explore_more_bottom_sheet_background_overlay_color),
            )
        }
    }

    class Exception() : LayoutChangeListener() {
        override fun onLayoutChange(p0: View?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
            throw NullPointerException()
        }
    }

    class PdfView(private val pdfViewHolder: PdfPageViewHolder) : LayoutChangeListener() {
        /**
         * Sets up the zoom view once the view is laid out
         */
        override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
            view.removeOnLayoutChangeListener(this)
            // The holder's zoom view is set up only after this view has a size, and only once
            // because the listener was just removed.
            pdfViewHolder.setupZoomView()
        }
    }

    class PdfZoom(private val pdfViewZoom: PdfZoomView) : LayoutChangeListener() {
        /**
         * Configures the zoom view once the view is laid out
         */
        override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
            view.removeOnLayoutChangeListener(this)
            pdfViewZoom.configureAndLoad()
        }
    }

    class Taboola(private val taboolaLayout: TBLWebViewManager) : LayoutChangeListener() {
        /**
         * Notifies the manager as soon as the view has non-empty bounds
         */
        override fun onLayoutChange(p0: View?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
            // p1 to p4 are the new left, top, right and bottom. The manager is notified when any
            // of them is nonzero, and because the listener stays registered, every such layout
            // notifies it again.
            if (p1 != 0 || p2 != 0 || p3 != 0 || p4 != 0) {
                TBLWebViewManager.onLayoutBoundsChanged(taboolaLayout)
            }
        }
    }

    class Image(private val imageActivity: ZoomableImageFullScreenActivity) : LayoutChangeListener() {
        /**
         * Starts the postponed enter transition once the image is laid out.
         */
        override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
            view.removeOnLayoutChangeListener(this)
            // Resumes the activity's postponed enter transition now that the image view has been
            // laid out.
            imageActivity.startPostponedEnterTransition()
        }
    }

    class FaceBook(private val facebookNativeView: AppconsentModalSheetView) : LayoutChangeListener() {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            view.removeOnLayoutChangeListener(this)
            // The host view's height stands for the screen height here.
            val screenHeight = facebookNativeView.height
            // The expanded offset is 20% of that height, and the sheet is resized to the remaining
            // 80%. For example, a height of 2000 gives an offset of 400 and a sheet of 1600, so
            // the expanded sheet fills exactly the space below the offset.
            val expandedOffset = (screenHeight * 0.20f).toInt()
            facebookNativeView.sheetBehavior.setExpandedOffset(expandedOffset)
            val params = facebookNativeView.sheet.layoutParams as ViewGroup.LayoutParams
            params.height = screenHeight - expandedOffset
            facebookNativeView.sheet.layoutParams = params
        }
    }

    class ACP(private val acpText: ClampController) : LayoutChangeListener() {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            val textViewHeight = acpText.textView.height
            // A height of 0 means the text view has no size yet, so its maxLines is left
            // unchanged.
            if (textViewHeight != 0) {
                val lineHeight = acpText.textView.lineHeight
                // Integer division counts the whole lines that fit. For example, 130px / 40px per
                // line gives 3.
                val maxLineCount = textViewHeight / lineHeight
                val titleLineCount = acpText.titleView.lineCount
                // The text gets the lines the title leaves over: a 1-line title leaves 2, and a
                // title of 3 or more lines leaves 0.
                val maxTextLines = (MAX_ACP_TEXT_LINES - titleLineCount).coerceAtLeast(0)
                // maxLines becomes the smaller of the lines that fit and the remaining budget. For
                // example, 3 lines fit with a budget of 2 gives 2.
                if (maxLineCount > maxTextLines) {
                    acpText.textView.maxLines = maxTextLines
                } else {
                    acpText.textView.maxLines = maxLineCount
                }
            }
        }
    }
}
