package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import evdarix.milibrisreader.AppConfig;
import evdarix.milibrisreader.LoginWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pseudonym page a signed-in reader without one gets before commenting; the site's redirect closes it. */
@RunWith(RobolectricTestRunner.class)
public class SetPseudoWebViewActivityTest {

    @Test
    public void pseudoPageLoadsAndItsRedirectClosesIt() {
        Activity comments = TestHost.start();
        comments.startActivity(new Intent(comments, SetPseudoWebViewActivity.class));
        SetPseudoWebViewActivity activity = Robolectric.buildActivity(SetPseudoWebViewActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginWebViewFragment page = (LoginWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
        String redirect = AppConfig.getOauthScheme() + "pseudo";
        assertEquals("https://account.publisher.example/informations-personnelles/pseudo?client=" + AppConfig.getAppId() + "&redirect_uri=" + redirect,
                shadowOf(page.webView).getLastLoadedUrl());

        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, redirect));
        assertTrue(activity.isFinishing());
    }
}
