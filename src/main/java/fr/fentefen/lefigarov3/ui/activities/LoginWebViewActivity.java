/*
 * Opens an AuthFragment tagged "webview" in a web-view layout. It passes it a login type and
 * origin, read from intent extras (default 0) or from saved state.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AuthFragment;

public class LoginWebViewActivity extends ComponentHost {

    public int loginType = 0;
    public int loginFrom = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState == null) {
            // On first creation the values come from the intent; after recreation they come from
            // the keys saved in onSaveInstanceState.
            onNewIntent(getIntent());
        }else{
            loginType = savedInstanceState.getInt("type");
            loginFrom = savedInstanceState.getInt("login_from");
        }
        AppConstants.articleCount--;

        setContentView(R.layout.activity_webview);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored under the "webview" tag means one is already shown with its original
        // arguments, so no second copy is added.
        if(fragmentManager.findFragmentByTag("webview") != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AuthFragment fragment = new AuthFragment();

        Bundle action = new Bundle();
        action.putInt("type",loginType);
        action.putInt("login_from",loginFrom);
        // The fragment receives both values under the same "type" and "login_from" keys the
        // activity uses.
        fragment.setArguments(action);

        transaction.add(R.id.fragment_container, fragment,"webview");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without extras, both fields keep their current values, which are 0 on a new instance.
        if(intent.getExtras() != null) {
            this.loginType = intent.getIntExtra("type", 0);
            this.loginFrom = intent.getIntExtra("login_from", 0);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", loginType);
        outState.putInt("login_from", loginFrom);
    }
}
