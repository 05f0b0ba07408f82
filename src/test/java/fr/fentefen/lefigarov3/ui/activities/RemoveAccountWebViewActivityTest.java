package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import evdarix.milibrisreader.AppConfig;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.DeleteAccountFragment;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account removal from the settings: the account site's deletion page, whose confirmation ends the session. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAccountWebViewActivityTest {

    @Test
    public void deletionPageLoadsAndItsConfirmationEndsTheSession() {
        Activity settings = TestHost.start();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        prefs.edit().putString("fr.fentefen.lefigarov3.settings.agora_token", "t1").commit();
        BaseActivityHelper.openRemoveAccountWebViewActivity(settings);
        RemoveAccountWebViewActivity activity = Robolectric.buildActivity(RemoveAccountWebViewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeleteAccountFragment page = (DeleteAccountFragment) activity.getSupportFragmentManager().findFragmentByTag("webview");
        String query = "?client=" + AppConfig.getAppId() + "&redirect_uri=" + AppConfig.getOauthScheme() + "delete-account";
        assertEquals(AppConstants.connectBaseUrl + "delete-account" + query, shadowOf(page.webView).getLastLoadedUrl());

        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, AppConstants.connectBaseUrl + "delete-account/confirm" + query, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("fr.fentefen.lefigarov3.settings.agora_token"));
    }
}
