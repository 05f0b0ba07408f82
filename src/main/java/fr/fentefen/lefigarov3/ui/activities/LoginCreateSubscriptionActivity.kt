package fr.fentefen.lefigarov3.ui.activities

import android.os.Bundle
import evdarix.milibrisreader.ComponentHost
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.ui.fragments.LoginCreateSubscriptionFragment

/**
 * Hosts [LoginCreateSubscriptionFragment], passing it the screen the login started from
 * (extra "login_from", 0 when absent).
 */
class LoginCreateSubscriptionActivity : ComponentHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val loginFrom = intent.getIntExtra("login_from", 0)
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, LoginCreateSubscriptionFragment.newInstance(loginFrom), "login")
                .commit()
        }
    }
}
