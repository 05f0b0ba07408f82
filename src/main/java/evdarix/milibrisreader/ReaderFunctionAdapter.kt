/*
 * Routes a single-argument call to one of several behaviours chosen by dispatchId. Each branch
 * casts the argument, and most also cast the stored receiver, to the types that branch needs. Most
 * branches forward to a method on a fragment, presenter or view model and return Unit. Branches 3
 * and 4 return a Boolean read from the activity or the system settings, and branch 13 returns a
 * kotlin Result built from protobuf bytes. The receiver must match the chosen id, or the cast in
 * that branch throws ClassCastException.
 */
package evdarix.milibrisreader

import kotlin.Result
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.product.ArticleBox
import com.evdarix.onereader.data.product.AudioBox
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.ColumnBox
import com.evdarix.onereader.data.product.ExternalLinkBox
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.onereader.data.product.IconBox
import com.evdarix.onereader.data.product.InternalLinkBox
import com.evdarix.onereader.data.product.InternalVideoBox
import com.evdarix.onereader.data.product.MailLinkBox
import com.evdarix.onereader.data.product.SlideShowBox
import com.evdarix.onereader.feature.article.ArticleFragment
import com.evdarix.onereader.feature.article.BaseArticleFragment
import com.evdarix.onereader.feature.image.SlideShowActivity
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.ThreadExtKt.runOnBGThread
import com.evdarix.onereader.utils.show
import com.evdarix.onereader.utils.translateToBottom
import com.evdarix.onereader.utils.translateToTop

import fr.fentefen.lefigarov3.R

import io.fenmelio.appconsent.exceptions.AppconsentExceptions

// dispatchId selects which referenced function invoke forwards to.
class ReaderFunctionAdapter(arity: Int,receiver: Any?,ownerClass: Class<*>,name: String,signature: String,flags: Int,val dispatchId: Int):FunctionReferenceBase(arity, receiver, ownerClass, name, signature, flags), ToggleNavCallback {
    override fun invoke(value: Any?): Any? {
        // Any dispatchId outside 0 to 13 falls through to the last branch, which hands the
        // argument to the consent view model.
        when (dispatchId) {
            0 -> {
                // A nullable cast, so null is passed on as null, and a non-Boolean argument throws
                // ClassCastException.
                val visible = value as Boolean?
                (receiver as ArticleFragment).toggleNavViewsVisibility(visible)
                return Unit
            }
            1 -> {
                // Null means flip the current bar state. True or false means move to that state,
                // but only if it differs from the current one.
                val targetState = value as Boolean?
                val receiver = receiver as BaseArticleFragment

                val toolbar = receiver.toolbar
                // When the fragment has no toolbar or is not enabled, nothing changes and the
                // branch still returns Unit.
                if (toolbar != null && receiver.enabled) {
                    val needsRefresh = receiver.needsRefresh
                    // if new scroll position is not specified
                    // we update the scrolling to have the opposite value
                    // of what the current value is
                    if (targetState == null) {
                        // Example: needsRefresh false with a null argument becomes true, so the
                        // app bar is translated with true and the bottom buttons follow with the
                        // same value.
                        receiver.needsRefresh = !needsRefresh
                        val appBar = toolbar.appBar
                        val scrollToTop = receiver.needsRefresh
                        appBar.translateToTop(scrollToTop)
                        // The bottom buttons are moved only when personalizeBinding and its
                        // buttons are present.
                        receiver.personalizeBinding?.personalizeBottomButtons?.translateToBottom(scrollToTop) { scrollToBottom ->
                            ArticleUiUpdater(receiver, 5).invoke(scrollToBottom)
                        }
                        // The views tied to both bars are toggled from the field just written, so
                        // they match the new bar state.
                        receiver.toggleViewsWithTopAndBottomBar(receiver.needsRefresh)
                        return Unit
                    } else {
                        val requested: Boolean = targetState
                        // Example: requested true while needsRefresh is already true skips every
                        // update, so a repeated request does not run the translations again.
                        if (requested != needsRefresh) {
                            receiver.needsRefresh = requested
                            val appBar = toolbar.appBar
                            val scrollToTop = receiver.needsRefresh
                            appBar.translateToTop(scrollToTop)
                            receiver.personalizeBinding?.personalizeBottomButtons?.translateToBottom(scrollToTop) { scrollToBottom ->
                                ArticleUiUpdater(receiver, 4).invoke(scrollToBottom)
                            }
                            receiver.toggleViewsWithTopAndBottomBar(receiver.needsRefresh)
                            return Unit
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val throwable = value as Throwable?
                (receiver as ErrorSink).onError(throwable)
                return Unit
            }
            3 -> {
                val activity = value as Activity
                val requestedOrientation = activity.requestedOrientation
                // True only for nine fixed values of requestedOrientation; any other value, such
                // as -1, gives false.
                val isPortraitCompatible = activity.requestedOrientation == 14 || requestedOrientation == 1 || requestedOrientation == 0 || requestedOrientation == 9 || requestedOrientation == 8 || requestedOrientation == 12 || requestedOrientation == 11 || requestedOrientation == 7 || requestedOrientation == 6
                return isPortraitCompatible
            }
            4 -> {
                val context = value as Context
                // Reads the system auto-rotate setting: a stored 1 means on and any other value
                // means off. A missing setting, or any exception from getInt, yields false.
                val isAutoRotateEnabled = try {
                    Settings.System.getInt(
                        context.contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION
                    ) == 1
                } catch (ignored: Exception) {
                    false
                }
                return isAutoRotateEnabled
            }
            5 -> {
                // Branches 5 to 7 pass the same ReaderEvent to three different receiver types, so
                // the receiver has to fit the id that was chosen.
                val readerEvent = value as ReaderEvent
                (receiver as ReaderEventSink).onEvent(readerEvent)
                return Unit
            }
            6 -> {
                val readerEvent = value as ReaderEvent
                (receiver as ReaderPresenter).handleEvent(readerEvent)
                return Unit
            }
            7 -> {
                val readerEvent = value as ReaderEvent
                (receiver as SuspendOwner2).dispatchEvent(readerEvent)
                return Unit
            }
            8 -> {
                // A non-null cast, so a null argument throws here and never reaches setFlag.
                val flag = value as Boolean
                (receiver as SuspendOwner2).setFlag(flag)
                return Unit
            }
            9 -> {
                val box = value as Box
                val fragment = receiver as ReaderFragment
                val session = fragment.session
                // The listener hears about every click before the box is handled, including icon
                // and column boxes that do nothing afterwards.
                if (session != null) {
                    session.readerListener?.onEnrichmentClicked(box)
                }
                // Any Box subtype not listed throws NoWhenBranchMatchedException, so a new subtype
                // needs its own branch here.
                when (box) {
                    is ArticleBox -> fragment.openArticle(box.article)
                    is InternalLinkBox -> fragment.goToPage(box.page, false)
                    is MailLinkBox -> {
                        val activity = fragment.requireActivity()
                        // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps,
                        // and the recipients travel as extras.
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:")
                        // Recipient arrays that are null or empty are left out, while subject and
                        // body are added whenever they are non-null.
                        val to = box.to?.takeIf { it.isNotEmpty() }
                        if (to != null) {
                            intent.putExtra(Intent.EXTRA_EMAIL, to)
                        }
                        val cc = box.cc?.takeIf { it.isNotEmpty() }
                        if (cc != null) {
                            intent.putExtra(Intent.EXTRA_CC, cc)
                        }
                        val bcc = box.bcc?.takeIf { it.isNotEmpty() }
                        if (bcc != null) {
                            intent.putExtra(Intent.EXTRA_BCC, bcc)
                        }
                        val subject = box.subject
                        if (subject != null) {
                            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        }
                        val body = box.body
                        if (body != null) {
                            intent.putExtra(Intent.EXTRA_TEXT, body)
                        }
                        activity.startActivity(intent)
                    }
                    is ExternalLinkBox -> {
                        val activity = fragment.requireActivity()
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(box.url)
                        activity.startActivity(intent)
                    }
                    is InternalVideoBox -> {
                        val activity = fragment.requireActivity()
                        val videoUri = box.videoUri
                        // The player is added over the reader container and pushed on the back
                        // stack under its class name, so Back removes it. commitAllowingStateLoss
                        // lets the commit go through even after the activity has saved its state,
                        // but the change is lost if that state is later restored.
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        val player = MediaPlayerFragment()
                        player.mediaUri = videoUri
                        player.isVideo = true
                        transaction.add(R.id.oneReaderContainer, player, MediaPlayerFragment::class.java.name)
                        transaction.addToBackStack(MediaPlayerFragment::class.java.name)
                        transaction.commitAllowingStateLoss()
                    }
                    is HTMLBox -> {
                        val activity = fragment.requireActivity()
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        // Same transaction pattern as the players, with the tapped box handed to
                        // the fragment before it is added.
                        val htmlFragment = HtmlFragment()
                        htmlFragment.htmlBox = box
                        transaction.add(R.id.oneReaderContainer, htmlFragment, HtmlFragment::class.java.name)
                        transaction.addToBackStack(HtmlFragment::class.java.name)
                        transaction.commitAllowingStateLoss()
                    }
                    is SlideShowBox -> {
                        val activity = fragment.requireActivity()
                        val imageList = box.imageList
                        val title = box.title
                        val description = box.description
                        // Images, title and description go into the intent as extras under fixed
                        // string keys. The image list is copied into an ArrayList because that
                        // extra requires that type.
                        val intent = Intent(activity, SlideShowActivity::class.java)
                        intent.putParcelableArrayListExtra("slideShowImageListKey", ArrayList(imageList))
                        intent.putExtra("titleKey", title)
                        intent.putExtra("descriptionKey", description)
                        activity.startActivity(intent)
                    }
                    is AudioBox -> {
                        val activity = fragment.requireActivity()
                        val audioUri = box.audioUri
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        val player = MediaPlayerFragment()
                        player.mediaUri = audioUri
                        // Same flow as the video branch but with isVideo false, so both players
                        // share one tag and one back stack name.
                        player.isVideo = false
                        transaction.add(R.id.oneReaderContainer, player, MediaPlayerFragment::class.java.name)
                        transaction.addToBackStack(MediaPlayerFragment::class.java.name)
                        transaction.commitAllowingStateLoss()
                    }
                    is IconBox, is ColumnBox -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            10 -> {
                // Example: a scale of 1.0 leaves isZoomed false and shows the badge when the count
                // is 1. A scale of 1.1 or more hides it whatever the count.
                val zoomScale = (value as Number).toFloat()
                val fragment = receiver as ReaderFragment
                val overlay = fragment.binding
                // Without a binding the branch does nothing, and isZoomed keeps its old value.
                if (overlay != null) {
                    val icon = overlay.articlesCountIcon as AppCompatImageView
                    val label = overlay.articlesCountText as TextView
                    fragment.isZoomed = zoomScale >= 1.1f
                    // A missing view model, flow or value counts as zero articles, which hides the
                    // badge.
                    val count = fragment.viewModel?.articleCountFlow?.value as Int? ?: 0
                    // The badge is only shown while the page is not zoomed in
                    if (!fragment.isZoomed && count > 0) {
                        label.show()
                        icon.show()
                    } else {
                        label.hide()
                        icon.hide()
                    }
                    // Runs after isZoomed and the badge are updated, so the refresh sees the new
                    // state.
                    fragment.refreshOverlay()
                }
                return Unit
            }
            11 -> {
                val article = value as IArticle
                (receiver as ReaderFragment).openArticle(article)
                return Unit
            }
            12 -> {
                val position = (value as Number).toInt()
                val fragment = receiver as ReaderFragment
                val context = fragment.context
                // A fragment with no context starts no scroll. Otherwise the scroller gets its
                // target position before it is handed off, together with the fragment, to
                // runOnBGThread.
                if (context != null) {
                    val scroller = ReaderSmoothScroller(context, 2)
                    scroller.targetPosition = position
                    runOnBGThread(ActionDispatcher(22, fragment, scroller))
                }
                return Unit
            }
            13 -> {
                val bytes = value as ByteArray
                val result: Result<UpdateCheckResult> = try {
                    // Parsing can throw on malformed bytes. The catch below turns that, and any
                    // other throwable in this block, into a failure that keeps the cause.
                    val response = CheckForUpdateResponse.parseFrom(bytes)
                    val error = if (response.hasError()) response.error() else null
                    // An error equal to the default instance counts as no error, so an error field
                    // left at its defaults still yields success.
                    if (error != null && error != ResponseError.getDefaultInstance()) {
                        val message = error.errorMessage()
                        // Example: an error with a blank message fails with the fixed fallback
                        // text, while a non-blank message is used as it is.
                        Result.failure(Throwable(if (message.isBlank()) "Unknown protobuf error (CheckForUpdate)" else message))
                    } else {
                        Result.success(UpdateCheckResult(response.result()))
                    }
                } catch (e: Throwable) {
                    Result.failure(Throwable("Failed to process CheckForUpdate", e))
                }
                // The Result is returned boxed as Any?, so callers must cast it back to
                // Result<UpdateCheckResult> before unwrapping it.
                return result
            }
            else -> {
                // A nullable cast, so a null argument is forwarded to onCmpClose as null.
                val exceptions = value as AppconsentExceptions?
                (receiver as AppconsentWebViewModel).onCmpClose(exceptions)
                return Unit
            }
        }
    }
}
