package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AuthFragment;
import evdarix.milibrisreader.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in as the article paywall opens it: the web view ends the session, then goes to the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class LoginWebViewActivityTest {

    @Test
    public void webViewLogsOutThenOpensSignIn() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.startLoginWebView(article, 0, 5);
        LoginWebViewActivity login = Robolectric.buildActivity(LoginWebViewActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AuthFragment auth = (AuthFragment) login.getSupportFragmentManager().findFragmentByTag("webview");
        String base = AppConstants.connectBaseUrl;
        assertEquals(base + "logout", shadowOf(auth.webView).getLastLoadedUrl());

        assertTrue(shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, base));
        assertTrue(shadowOf(auth.webView).getLastLoadedUrl().startsWith(base + "login?client="));
    }
}
