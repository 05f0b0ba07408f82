/*
 * Builds and hosts the PDF reader screen. newIntent packs a freshly built ReaderSession into the
 * Intent extras through ReaderSessionBinder, together with an optional shared cover image key and
 * aspect ratio. onCreate styles the system bars and checks the license, then on first creation
 * places a ReaderFragment that carries the cover data. Back presses are routed by the type of
 * fragment currently in the container. When the activity is really finishing, onDestroy releases
 * the tiled renderer reference and clears the app logger.
 */
package com.evdarix.onereader.feature

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.evdarix.onereader.data.session.ReaderListener
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSessionBinder
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.databinding.OneReaderActivityBinding
import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.onereader.repository.PageAdRepository
import com.evdarix.onereader.repository.ProductRepository
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.Logger
import fr.fentefen.lefigarov3.R
import kotlinx.coroutines.launch
import evdarix.milibrisreader.BackPressAwareFragment
import evdarix.milibrisreader.CallbackAdapter2
import evdarix.milibrisreader.ClosableReaderFragment
import evdarix.milibrisreader.LicenseChecker
import evdarix.milibrisreader.LaunchResult
import evdarix.milibrisreader.LicenseException
import evdarix.milibrisreader.OverlayFragment
import evdarix.milibrisreader.PdfTiledZoomRenderer
import evdarix.milibrisreader.ReaderActivity
import evdarix.milibrisreader.ReaderFragment
import evdarix.milibrisreader.ResultContract
import evdarix.milibrisreader.SystemBarStyler

open class OneReaderActivity : ReaderActivity() {

    companion object {

        /**
         * Same value as the shared element name that ArticleFragment passes to
         * makeSceneTransitionAnimation.
         */
        const val SHARED_ELEMENT_TRANSITION_NAME = "oneReaderImageTransition"
        const val ARTICLE_INDEX = "articleIndex"

        /**
         * Extra keys written by newIntent and read back in onCreate for the ReaderFragment cover.
         */
        const val READER_SHARED_IMAGE_URL_KEY = "readerSharedBitmapKey"
        const val READER_SHARED_IMAGE_RATIO = "readerSharedBitmapRatio"

        /**
         * A null sharedBitmapKey or sharedBitmapRatio is still stored as an extra, and onCreate
         * reads it back as null, so the ReaderFragment then gets no cover data.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            readerSettings: ReaderSettings,
            productRepository: ProductRepository,
            listener: ReaderListener?,
            pageAdRepository: PageAdRepository? = null,
            searchProvider: SearchProvider? = null,
            logger: Logger? = null,
            sharedBitmapKey: String? = null,
            sharedBitmapRatio: Float? = null,
        ): Intent {
            val readerSession = ReaderSession(
                context = context,
                productRepository = productRepository,
                readerSettings = readerSettings,
                pageAdRepository = pageAdRepository,
                readerListener = listener,
                searchProvider = searchProvider,
                logger = logger,
            )
            return Intent(context, OneReaderActivity::class.java).apply {
                putExtras(ReaderSessionBinder.from(readerSession))
                putExtra(READER_SHARED_IMAGE_URL_KEY, sharedBitmapKey)
                putExtra(READER_SHARED_IMAGE_RATIO, sharedBitmapRatio)
            }
        }
    }

    /**
     * Assigned in onCreate. Reading it earlier throws, because the property is lateinit.
     */
    lateinit var binding: OneReaderActivityBinding

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, as AndroidX requires.
     */
    val resultLauncher = registerForActivityResult(ResultContract(1)) {
        handleActivityResult(it)
    }

    /** An article picked on the articles screen: the reader scrolls to its first page. */
    private fun handleActivityResult(result: ActivityResult) {
        CallbackAdapter2(this, 0).onArticleSelected(LaunchResult(result.resultCode, result.data))
    }

    /** Closes the reader session once the reader has been left. */
    private fun onReaderClosed() {
        getReaderSession().close()
    }

    /**
     * The checks run in a fixed order: an overlay is dismissed first, then a closable reader is
     * closed, and only then may a back-press-aware fragment consume the event.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.oneReaderContainer)
        // Popping the back stack removes only the overlay and leaves the reader open.
        if (fragment is OverlayFragment) {
            supportFragmentManager.popBackStack()
            return
        }
        // onClose runs before super.onBackPressed() while the fragment is still attached. The
        // session is then closed through lifecycleScope.
        if (fragment is ClosableReaderFragment) {
            fragment.onClose()
            super.onBackPressed()
            lifecycleScope.launch {
                onReaderClosed()
            }
            return
        }
        if (fragment !is BackPressAwareFragment) {
            super.onBackPressed()
            return
        }
        // The fragment consumes the back press when it has something to close itself
        if (!fragment.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        SystemBarStyler.applyDefaultSystemBarStyles(this)
        super.onCreate(savedInstanceState)
        // isNavigationBarContrastEnforced exists only from API 29. Setting it to false stops the
        // system from drawing a contrast scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        binding = OneReaderActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On a license failure, the non-cancellable dialog's OK button finishes the activity. The
        // return stops the reader fragment from being created.
        try {
            LicenseChecker.checkLicense(this)
        } catch (vk: LicenseException) {
            val alertDialog = AlertDialog.Builder(this)
                .setTitle("evdaRix PDFReader SDK")
                .setMessage(vk.message)
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_info)
                .create()
            alertDialog.show()
            return
        }
        val readerSharedImageUrl = intent.extras?.getString(READER_SHARED_IMAGE_URL_KEY)
        // get plus a safe cast yields null for a missing or non-Float extra. getFloat would return
        // 0f instead, which would look like a real ratio.
        val readerSharedImageRatio = intent.extras?.get(READER_SHARED_IMAGE_RATIO) as? Float
        // After recreation the FragmentManager restores the existing fragment, so replacing it
        // again would lose its state. The enter transition stays held until
        // startPostponedEnterTransition is called on this activity.
        if (savedInstanceState == null) {
            postponeEnterTransition()
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.oneReaderContainer,
                    ReaderFragment().apply {
                        coverImageUrl = readerSharedImageUrl
                        coverAspectRatio = readerSharedImageRatio
                    },
                    ReaderFragment::class.java.name,
                )
                .commit()
        }
    }

    /**
     * isFinishing is false on configuration-change recreation, so the renderer reference and the
     * logger survive a rotation.
     */
    final override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            PdfTiledZoomRenderer.releaseRef(this)
            synchronized(AppLogs.filteredLogger) {
                AppLogs.logger = null
            }
        }
    }
}
