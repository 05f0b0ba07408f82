/*
 * Hosts the articles list screen. newIntent packs a new ReaderSession and a starting article
 * position into the Intent. On first creation, onCreate places an ArticlesFragment at that
 * position. The position is saved and restored across recreation, and a finishing activity
 * releases the tiled renderer reference and clears the app logger.
 */
package com.evdarix.onereader.feature

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.evdarix.onereader.data.session.ReaderListener
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSessionBinder
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.databinding.OneReaderActivityBinding
import com.evdarix.onereader.repository.ProductRepository
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.Logger
import fr.fentefen.lefigarov3.R
import evdarix.milibrisreader.ArticlesFragment
import evdarix.milibrisreader.PdfTiledZoomRenderer
import evdarix.milibrisreader.ReaderActivity
import evdarix.milibrisreader.SystemBarStyler

open class OneReaderArticlesActivity : ReaderActivity() {

    companion object {

        /**
         * Used both as the Intent extra key and as the saved-state key.
         */
        private const val CURRENT_ARTICLE_POSITION = "currentArticlePosition"

        /**
         * Unlike the reader intent, the session here is built without page ads or a search
         * provider.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            readerSettings: ReaderSettings,
            productRepository: ProductRepository,
            currentArticlePosition: Int,
            listener: ReaderListener? = null,
            logger: Logger? = null,
        ): Intent {
            val readerSession = ReaderSession(
                context = context,
                productRepository = productRepository,
                readerSettings = readerSettings,
                readerListener = listener,
                logger = logger,
            )
            return Intent(context, OneReaderArticlesActivity::class.java).apply {
                putExtras(ReaderSessionBinder.from(readerSession))
                putExtra(CURRENT_ARTICLE_POSITION, currentArticlePosition)
            }
        }
    }

    lateinit var binding: OneReaderActivityBinding
    /**
     * Starting article position. It comes from the Intent on creation, and from saved state after
     * recreation.
     */
    private var articlePosition = 0

    final override fun onCreate(savedInstanceState: Bundle?) {
        SystemBarStyler.applyDefaultSystemBarStyles(this)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        binding = OneReaderActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getInt gives 0 when the key is missing, and the elvis gives 0 when there are no extras
        // at all.
        articlePosition = intent.extras?.getInt(CURRENT_ARTICLE_POSITION) ?: 0
        // A recreated activity keeps the restored ArticlesFragment, which holds its own position,
        // so initialPosition is only set on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.oneReaderContainer,
                    ArticlesFragment().apply {
                        initialPosition = articlePosition
                    },
                    ArticlesFragment::class.java.name,
                )
                .commit()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Cleanup happens only on a real exit, not on a configuration change.
        if (isFinishing) {
            PdfTiledZoomRenderer.releaseRef(this)
            synchronized(AppLogs.lock) {
                AppLogs.logger = null
            }
        }
    }

    /**
     * This runs after onCreate, so the saved value replaces the one read from the Intent. It falls
     * back to 0 if the key is absent.
     */
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        articlePosition = savedInstanceState.getInt(CURRENT_ARTICLE_POSITION, 0)
    }

    /**
     * Saves the last value taken from the Intent or from restored state.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_ARTICLE_POSITION, articlePosition)
    }
}
