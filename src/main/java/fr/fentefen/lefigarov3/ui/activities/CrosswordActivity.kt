/*
 * Shows one crossword by hosting a SingleCrosswordFragment built from a path string. On a fresh
 * start, onCreate passes the launching intent through onNewIntent to read the "crossword_path"
 * extra, then adds the fragment. After recreation, the path comes back from the saved state under
 * the same key.
 */
package fr.fentefen.lefigarov3.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.ui.fragments.SingleCrosswordFragment

class CrosswordActivity : AppCompatActivity() {

    private var path: String? = null

    private fun getSavedValues(savedInstanceState: Bundle) {
        path = savedInstanceState.getString("crossword_path")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_crosswords)

        if (savedInstanceState == null) {
            onNewIntent(intent)
        } else {
            getSavedValues(savedInstanceState)
        }

        // Skipped on recreation, where the fragment manager restores the fragment that already
        // exists.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, SingleCrosswordFragment.newInstance(path), null)
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("crossword_path", path)
    }

    /**
     * A later intent only updates path; the fragment already shown is not replaced.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val extras = intent.extras
        if (extras != null) {
            path = intent.getStringExtra("crossword_path")
        }
    }
}
